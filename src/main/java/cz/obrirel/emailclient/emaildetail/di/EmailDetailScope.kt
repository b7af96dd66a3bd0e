/*
 * Builds the dependency scope for EmailDetailFragment by registering three factories, for the
 * detail view, its view model and its view actions, each wrapped in a SingletonFactory. Each
 * factory resolves its collaborators through scope.obtain only when it runs, so whatever it needs
 * must be obtainable from this scope or its parents by then. The view model goes through
 * ViewModelProvider on the fragment, while the actions hold the fragment itself and its
 * permissionManager, so an actions instance is bound to one fragment.
 */
package cz.obrirel.emailclient.emaildetail.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.attachment.IAttachmentProvider
import cz.obrirel.emailclient.attachment.downloader.AttachmentDownloader
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.core.jni.attachment.NAttachmentProvider
import cz.obrirel.emailclient.emaildetail.EmailDetailFragment
import cz.obrirel.emailclient.emaildetail.view.EmailDetailView
import cz.obrirel.emailclient.emaildetail.view.EmailDetailViewActions
import cz.obrirel.emailclient.emaildetail.view.IEmailDetailView
import cz.obrirel.emailclient.emaildetail.view.IEmailDetailViewActions
import cz.obrirel.emailclient.emaildetail.viewmodel.EmailDetailViewModel
import cz.obrirel.emailclient.emaildetail.viewmodel.IEmailDetailViewModel
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.messageui.IMessageActions
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.emailclient.uiflow.web.IWebUrlOpener
import cz.obrirel.emailclient.utils.contact.IContactFormatter
import cz.obrirel.emailclient.utils.date.IDateFormatter

/**
 * The registrations run inside apply, so all three are in place before anything reads
 * emailDetailScope.
 */
val emailDetailScope = FragmentScopeDefinition(
    clazz = EmailDetailFragment::class.java,
).apply {
    registerInstanceFactory(
        SingletonFactory(IEmailDetailView::class.java) { val scope = this
            // The view is built only from UI-level services and takes neither the view model nor
            // the actions from this scope.
            EmailDetailView(
                messageActions = scope.obtain<IMessageActions>(),
                urlOpener = scope.obtain<IWebUrlOpener>(),
                scrollListenerProperty = scope.obtain<AppScrollListenerProperty>(),
                menuClickListenerProperty = scope.obtain<MenuItemClickListenerProperty>(),
                insets = scope.obtain<SystemBarsWindowInsets>(),
                themeManager = scope.obtain<IThemeManager>(),
            )
        },
        "",
    )
    // ViewModelProvider.get returns the EmailDetailViewModel already held by the fragment's store
    // if there is one; in that case create is never called and none of the obtain calls below run.
    registerInstanceFactory(
        SingletonFactory(IEmailDetailViewModel::class.java) { val scope = this
            // The view model is kept by the fragment's ViewModelStore, so it survives configuration changes
            ViewModelProvider(
                getFragment(scope),
                object : ViewModelProvider.Factory {
                    // The cast is unchecked because create ignores modelClass and always builds an
                    // EmailDetailViewModel, which only holds because get below asks for exactly
                    // that class.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = EmailDetailViewModel(
                        emailRepository = scope.obtain<IEmailRepository>(),
                        dateFormatter = scope.obtain<IDateFormatter>(),
                        contactFormatter = scope.obtain<IContactFormatter>(),
                        attachmentProvider = scope.obtain<IAttachmentProvider>(),
                        repositoryNotifier = scope.obtain<IRepositoryNotifier>(),
                        notificationChannel = scope.obtain<EmailNotificationChannel>(),
                        connectivityService = scope.obtain<IConnectivityService>(),
                        attachmentDownloader = scope.obtain<AttachmentDownloader>(),
                    ) as T
                },
            ).get(EmailDetailViewModel::class.java)
        },
        "",
    )
    registerInstanceFactory(
        SingletonFactory(IEmailDetailViewActions::class.java) { val scope = this
            // getFragment(scope) is resolved twice here, once for the fragment and once for its
            // permissionManager, and the provider is obtained as the concrete NAttachmentProvider,
            // whereas the view model receives IAttachmentProvider.
            EmailDetailViewActions(
                fragment = getFragment(scope),
                uiFlowController = scope.obtain<IUiFlowController>(),
                attachmentDownloader = scope.obtain<AttachmentDownloader>(),
                inboxManager = scope.obtain<IInboxManager>(),
                permissionManager = getFragment(scope).permissionManager,
                attachmentProvider = scope.obtain<NAttachmentProvider>(),
            )
        },
        "",
    )
}
