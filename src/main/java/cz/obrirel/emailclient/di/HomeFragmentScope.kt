/*
 * Declares the dependency bindings available inside an EmailClientFragment scope, each registered
 * as a factory or singleton with an empty qualifier. Fragment-derived values (the host activity,
 * context, lifecycleScope and the fragment itself under several interfaces) feed the UI
 * controllers, dialogs and helpers built here, while `obtain()` resolves every other constructor
 * argument by type. Bindings that call `requireActivity()` or `requireContext()` throw
 * IllegalStateException if resolved while the fragment is not attached. The UI flow controller and
 * the rating manager depend on each other, and a `lazy` wrapper is what keeps resolving them from
 * recursing.
 */
package cz.obrirel.emailclient.di

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import cz.obrirel.auth.SznAccountListener
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.AppUi
import cz.obrirel.emailclient.EmailClientInsets
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.account.AccountActionListener
import cz.obrirel.emailclient.account.AccountActionListenerProperty
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.app.AppScrollListener
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.attachment.downloader.AttachmentDownloader
import cz.obrirel.emailclient.developer.DeveloperEmailSender
import cz.obrirel.emailclient.developer.IDeveloperEmailSender
import cz.obrirel.emailclient.home.ActivityResultHandler
import cz.obrirel.emailclient.home.BottomOffset
import cz.obrirel.emailclient.home.EmailClientFragment
import cz.obrirel.emailclient.home.IAppWindow
import cz.obrirel.emailclient.home.INotificationView
import cz.obrirel.emailclient.home.viewmodel.HomeViewModel
import cz.obrirel.emailclient.home.viewmodel.IHomeViewModel
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.intent.IIntentHandler
import cz.obrirel.emailclient.intent.StandardIntentHandler
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.messageui.IMessageActions
import cz.obrirel.emailclient.messageui.MessageActions
import cz.obrirel.emailclient.messageui.folderselection.FolderSelectionDialog
import cz.obrirel.emailclient.messageui.labelmessage.LabelSelectionDialog
import cz.obrirel.emailclient.pin.IPinController
import cz.obrirel.emailclient.pin.PinController
import cz.obrirel.emailclient.rating.RatingRequestManager
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.emailclient.uiflow.UiFlowController
import cz.obrirel.emailclient.uiflow.web.CompositeWebUrlOpener
import cz.obrirel.emailclient.uiflow.web.IWebUrlOpener
import cz.obrirel.emailclient.userreport.UserReportDataProvider

import kotlinx.coroutines.CoroutineScope

val homeFragmentScope: FragmentScopeDefinition<EmailClientFragment> =
	FragmentScopeDefinition(EmailClientFragment::class.java).apply {
		// Fragment / context providers
		factory<Activity>(qualifier = "") { getFragment(this).requireActivity() }
		// `requireContext()` throws IllegalStateException when the fragment has no context, so
		// this resolves only while attached.
		factory<Context>(qualifier = "") { getFragment(this).requireContext() }
		// Goes through the Activity binding above, so it carries the same attachment requirement.
		factory<Application>(qualifier = "") { obtain<Activity>().application }
		// The fragment itself serves as the CoroutineScope here, which is separate from the
		// `lifecycleScope` handed to the controllers below.
		singleton<CoroutineScope>(qualifier = "") { getFragment(this) }

		// The cast to AppCompatActivity throws ClassCastException if the host activity is another
		// type. RatingRequestManager is wrapped in `lazy` because its own binding obtains this
		// IUiFlowController, and resolving it eagerly would recurse between the two blocks.
		singleton<IUiFlowController>(qualifier = "") {
			UiFlowController(
			activity = getFragment(this).requireActivity() as AppCompatActivity,
			fragmentManager = getFragment(this).childFragmentManager,
			webUrlOpener = obtain(),
				repository = obtain(),
				coroutineScope = getFragment(this).lifecycleScope,
				emailAccountManager = obtain(),
				inboxManager = obtain(),
				ratingRequestManager = lazy { obtain<RatingRequestManager>() },
				appWindow = obtain(),
				themeManager = obtain()
			)
		}

		// Other
		singleton<RatingRequestManager>(qualifier = "") {
			// `flowController = obtain()` resolves the IUiFlowController binding above, which
			// refers back here only through its `lazy`.
			RatingRequestManager(
				activity = getFragment(this).requireActivity() as AppCompatActivity,
				coroutineScope = getFragment(this).lifecycleScope,
				flowController = obtain(),
				inboxNotifier = obtain(),
				connectivityService = obtain()
			)
		}
        // Arguments are positional: the middle one is the fragment's lifecycleScope, and the other
        // two are resolved by type.
        singleton<IDeveloperEmailSender>(qualifier = "") {
	        DeveloperEmailSender(obtain(), getFragment(this).lifecycleScope, obtain())
        }

		singleton<IAppWindow>(qualifier = "") { getFragment(this) }
		// Requests for the interface resolve to the CompositeWebUrlOpener binding below, so both
		// types yield what that block produces.
		factory<IWebUrlOpener>(qualifier = "") { obtain<CompositeWebUrlOpener>() }
		singleton<CompositeWebUrlOpener>(qualifier = "") {
			CompositeWebUrlOpener(
				context = obtain<Context>(),
				homeFragment = getFragment(this),
				inboxManager = obtain(),
				lifecycleOwner = getFragment(this)
			)
		}

		// Registered Properties
		// Menu item clicks are ignored by default
		singleton<MenuItemClickListenerProperty>(qualifier = "") { MenuItemClickListenerProperty({ }) }
		// The property starts out holding a fresh AppScrollListener.
		singleton<AppScrollListenerProperty>(qualifier = "") {
			AppScrollListenerProperty(AppScrollListener())
		}
		// The listener is built with one dependency resolved by type and then wrapped as the
		// property's initial value.
		singleton<AccountActionListenerProperty>(qualifier = "") {
			val listener = AccountActionListener(obtain())
			AccountActionListenerProperty(listener)
		}

		// Each resolution builds a new MessageActions tied to the fragment's lifecycleScope.
		factory<IMessageActions>(qualifier = "") {
			MessageActions(
				coroutineScope = getFragment(this).lifecycleScope,
				homeFragment = getFragment(this),
				inboxManager = obtain(),
				repository = obtain(),
				flowController = obtain(),
				notificationChannel = obtain()
			)
		}

		// ViewModelProvider returns a HomeViewModel already stored for this fragment, so `create`,
		// and the `obtain()` calls inside it, run only when none exists yet. The unchecked cast
		// holds because the provider is only asked for HomeViewModel::class.java.
		singleton<IHomeViewModel>(qualifier = "") {
			ViewModelProvider(getFragment(this), object : ViewModelProvider.Factory {
				@Suppress("UNCHECKED_CAST")
				override fun <T : ViewModel> create(modelClass: Class<T>): T {
					return HomeViewModel(
						inboxManager = obtain(),
						inboxNotifier = obtain(),
						syncController = obtain(),
						shareBoxSettings = obtain()
					) as T
				}
			})[HomeViewModel::class.java]
		}
		singleton<SystemBarsWindowInsets>(qualifier = "") { EmailClientInsets() }
		factory<AppUi>(qualifier = "") { AppUi() }

		// `inbox!!` throws NullPointerException when no inbox is active at resolution time, and
		// the dialog keeps whichever inbox was active when it was obtained.
		factory<FolderSelectionDialog>(qualifier = "") {
			FolderSelectionDialog(
				coroutineScope = getFragment(this).lifecycleScope,
				context = obtain<Activity>(),
				inbox = obtain<IInboxManager>().activeInboxState.value.inbox!!,
				repository = obtain(),
				themeManager = obtain()
			)
		}
		// Same inbox rule as the folder dialog: it fails on no active inbox and captures the inbox
		// at creation.
		factory<LabelSelectionDialog>(qualifier = "") {
			LabelSelectionDialog(
				coroutineScope = getFragment(this).lifecycleScope,
				context = obtain<Activity>(),
				inbox = obtain<IInboxManager>().activeInboxState.value.inbox!!,
				repository = obtain(),
				themeManager = obtain()
			)
		}
		singleton<AttachmentDownloader>(qualifier = "") { AttachmentDownloader(obtain<Context>()) }

		// The account manager is handed out under the SznAccountListener type, so IAccountManager
		// has to be a subtype of it.
		factory<SznAccountListener>(qualifier = "") { obtain<IAccountManager>() }

		// The handler receives the account manager through the SznAccountListener binding just
		// above.
		factory<ActivityResultHandler>(qualifier = "") { ActivityResultHandler(obtain<SznAccountListener>()) }

		factory<IIntentHandler>(qualifier = "") {
			StandardIntentHandler(
				flowController = obtain(),
				accountManager = obtain(),
				inboxManager = obtain(),
				lifecycleOwner = getFragment(this),
				emailRepository = obtain()
			)
		}
		// The fragment itself also acts as the INotificationView.
		factory<INotificationView>(qualifier = "") { getFragment(this) }
		// PinController takes the host Activity and the shared IUiFlowController.
		singleton<IPinController>(qualifier = "") { PinController(obtain<Activity>(), obtain<IUiFlowController>()) }

		singleton<UserReportDataProvider>(qualifier = "") {
			UserReportDataProvider(
				appInfo = obtain(),
				inboxManager = obtain(),
				syncController = obtain(),
				instanceIdProvider = obtain(),
				emailRepository = obtain(),
				crashlyticsIdProvider = obtain()
			)
		}

		// Returns the fragment's `bottomOffset` value as read at the moment this block runs.
		singleton<BottomOffset>(qualifier = "") { getFragment(this).bottomOffset }
	}
