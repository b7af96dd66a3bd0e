/*
 * Hosts the mail client's home screen: a sliding-pane drawer with a menu child fragment and a
 * folder message list child fragment, plus a themed snackbar for short notifications.
 * Collaborators come from `getScope()`: listener holders and the URL opener in `onCreate`, the
 * view model, flow controller and PIN controller in `onCreateView`. In `onViewCreated`,
 * active-inbox changes either route to the login screen or request a sync. In `onAttach`, the
 * menu's label selection is tied to the folder list, and inbox changes close the drawer. Theme
 * changes recolor the snackbar, and the listeners and references are released in `onDestroyView`
 * and `onDestroy`.
 */
package cz.obrirel.emailclient.home

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cz.obrirel.di.getScope
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.account.AccountActionListenerProperty
import cz.obrirel.emailclient.account.IAccountActionListener
import cz.obrirel.emailclient.account.InboxState
import cz.obrirel.emailclient.account.getInboxIds
import cz.obrirel.emailclient.app.AppScrollListener
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.databinding.FragmentEmailClientBinding
import cz.obrirel.emailclient.foldermessages.FolderMessagesFragment
import cz.obrirel.emailclient.foldermessages.notification.EmailNotification
import cz.obrirel.emailclient.home.viewmodel.IHomeViewModel
import cz.obrirel.emailclient.intent.IIntentHandler
import cz.obrirel.emailclient.kexts.closeDrawer
import cz.obrirel.emailclient.kexts.getThemeColor
import cz.obrirel.emailclient.kexts.isDrawerOpen
import cz.obrirel.emailclient.kexts.openDrawer
import cz.obrirel.emailclient.kexts.startOneTimeUiTimer
import cz.obrirel.emailclient.menu.IMenuItemClickListener
import cz.obrirel.emailclient.menu.MenuFragment
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.menu.viewmodel.ActiveLabelState
import cz.obrirel.emailclient.permission.EmailAppPermissions
import cz.obrirel.emailclient.permission.PermissionManager
import cz.obrirel.emailclient.pin.IPinController
import cz.obrirel.emailclient.preferences.data.ThemeSettings
import cz.obrirel.emailclient.rating.RatingRequestManager
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.emailclient.uiflow.web.CompositeWebUrlOpener
import cz.obrirel.emailclient.uiflow.web.IWebUrlOpener
import cz.obrirel.kommons.kexts.logD
import cz.obrirel.kommons.kexts.setVisible
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.slidingpanelayout.widget.SlidingPaneLayout

class EmailClientFragment : Fragment(), INotificationView, IAppWindow, CoroutineScope {

    /**
     * Looked up again on every access, so it is null whenever no scope can be found for this
     * fragment.
     */
    private val insets get() = getScope()?.obtain<SystemBarsWindowInsets>()
    private val themeManager: IThemeManager get() = EmailClientApplication.appScope.obtain()

    private var viewModel: IHomeViewModel? = null
    var uiFlowController: IUiFlowController? = null
    private var pinController: IPinController? = null
    private var ratingRequestManager: RatingRequestManager? = null
    /**
     * Built during construction, before any lifecycle callback; it checks notification permission
     * only on API 33 and above, and below that the list is empty.
     */
    private val permissionManager = PermissionManager(
        this,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(EmailAppPermissions.postNotifications)
        } else {
            emptyList()
        }
    )

    /**
     * Filled in `onCreate`; until then the public getter returns null and the setter discards the
     * listener.
     */
    private var _menuItemClickListener: MenuItemClickListenerProperty? = null
    var menuItemClickListener: IMenuItemClickListener?
        get() = _menuItemClickListener?.get()
        set(listener) {
            _menuItemClickListener?.set(listener)
        }

    private var _appScrollListener: AppScrollListenerProperty? = null
    var appScrollListener: AppScrollListener?
        get() = _appScrollListener?.get()
        set(listener) {
            _appScrollListener?.set(listener)
        }

    private var _accountActionsListener: AccountActionListenerProperty? = null
    var accountActionsListener: IAccountActionListener?
        get() = _accountActionsListener?.get()
        set(listener) {
            _accountActionsListener?.set(listener)
        }

    /**
     * Stored here as well as forwarded, so a value set before `onCreate` is re-applied once
     * `urlOpener` has been obtained.
     */
    var defaultUrlOpener: IWebUrlOpener? = null
        set(value) {
            field = value
            urlOpener?.setDefaultUrlOpener(value)
        }

    private var urlOpener: CompositeWebUrlOpener? = null

    private var menuFragment: MenuFragment? = null
    internal var folderFragment: FolderMessagesFragment? = null

    /**
     * Set in `onViewCreated` to the negation of `drawer.isOpen`, then updated by
     * `panelSlideListener`, which stores true on panel close and false on panel open.
     */
    override val isMenuOpened = MutableLiveData<Boolean>()
    val bottomOffset = BottomOffset()

    internal var viewBinding: FragmentEmailClientBinding? = null

    /**
     * Pending auto-hide job for the snackbar; it is cancelled when a new notification arrives or
     * its action is tapped, so an old timer cannot hide a newer message.
     */
    internal var notificationTimer: Job? = null

    /**
     * Assigned in `onCreate`; reading `coroutineContext` before then throws because the property
     * is `lateinit`.
     */
    private lateinit var job: Job

    private var currentThemeSettings = ThemeSettings(AppTheme.Default, false)

    /**
     * Recolors only when the settings differ from the last ones seen, so repeated equal emissions
     * do nothing.
     */
    private val themeObserver = Observer<ThemeSettings> { themeSettings ->
        if (themeSettings != currentThemeSettings) {
            currentThemeSettings = themeSettings
            recreateSnackbar()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logD("onActivityResult: requestCode=$requestCode, data: $data")
        // Results are passed on to the scope's `ActivityResultHandler` if one is registered; with
        // no scope or handler they are only logged.
        getScope()?.obtain<ActivityResultHandler>()?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A fresh job is created on each `onCreate`, so coroutines launched on this fragment as a
        // `CoroutineScope` start under it until `onDestroy` cancels it.
        job = Job()
        EmailClientApplication.initialize(requireActivity().application)

        urlOpener = getScope()?.obtain()
        // Re-applies a default opener that was set before this fragment was created.
        urlOpener?.setDefaultUrlOpener(defaultUrlOpener)

        _menuItemClickListener = getScope()?.obtain()
        _appScrollListener = getScope()?.obtain()
        _accountActionsListener = getScope()?.obtain()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each lookup may yield null; later steps use safe calls and skip whatever is missing.
        viewModel = getScope()?.obtain()
        uiFlowController = getScope()?.obtain()
        // Observes the fragment lifecycle, not the view lifecycle, and is removed again in
        // `onDestroy`.
        pinController = getScope()?.obtain<IPinController>()?.also {
            lifecycle.addObserver(it)
        }
        ratingRequestManager = getScope()?.obtain()
        // The inflater is cloned with the current app theme, so the layout's theme attributes
        // resolve against the user's chosen theme.
        val inflaterWithTheme = inflater.cloneInContext(ContextThemeWrapper(context, getThemeRes()))
        val bindingLocal = FragmentEmailClientBinding.inflate(inflaterWithTheme).apply {
            this.lifecycleOwner = viewLifecycleOwner
            this.mainContent.setOnHierarchyChangeListener(InternalHierarchyChangeListener())
            this.systemBarInsets = insets
            insets?.registerWindowInsets(root)
        }
        this.viewBinding = bindingLocal
        // The drawer always starts closed on each new view.
        bindingLocal.drawer.closeDrawer()

        return bindingLocal.root
    }

    override val coroutineContext: CoroutineContext
        get() {
            // Work launched directly on this fragment runs on the default dispatcher and ends when
            // `job` is cancelled in `onDestroy`.
            return Dispatchers.Default.plus(job)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both flows are collected in the view lifecycle scope, so collection stops when the view
        // is destroyed and restarts with the next view.
        viewModel?.let { localViewModel ->
            localViewModel.activeInbox
                .filter { inboxState -> inboxState !is InboxState.Initializing }
                .onEach { inboxState ->
                    logD("active inbox state changed: $inboxState")

                    val activeInboxId = inboxState.getInboxIds()

                    // The two checks are independent. For a `Data` state whose inbox is not
                    // synchronized, both run: the login request is shown and a sync is requested.
                    // For a synchronized `Data` inbox, only the sync is requested.
                    if (
                        activeInboxId == null ||
                        !localViewModel.isInboxSynchronized(activeInboxId) ||
                        inboxState is InboxState.LoadingError
                    ) {
                        logD("${activeInboxId}: No active inbox, not synchronized or inbox loading error - showing login screen")
                        uiFlowController?.showLoginRequest()
                    }
                    if (activeInboxId != null && inboxState is InboxState.Data) {
                        logD("Requesting active inbox sync: $activeInboxId")
                        localViewModel.requestInboxSync(activeInboxId)
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Only true values pass the filter; the flag is set before showing the tutorial, so
            // later true emissions never show it again.
            localViewModel.hasDuplicateInboxes
                .filter { it }
                .onEach {
                    if (!localViewModel.sharedInboxTutorialShown) {
                        localViewModel.sharedInboxTutorialShown = true
                        (uiFlowController)?.showShareboxTutorial()
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        viewBinding?.let {
            isMenuOpened.setValue(!(it.drawer.isOpen))
            it.drawer.addPanelSlideListener(panelSlideListener)
        }

        // Moves the snackbar by the inverse bottom offset; a null value resets it to 0.
        bottomOffset.inverseOffset.observe(viewLifecycleOwner) {
            viewBinding?.snackbar?.root?.translationY = it?.toFloat() ?: 0f
        }
        themeManager.themeSettingsChanged.observe(viewLifecycleOwner, themeObserver)
        // Colors the new snackbar once now, because `themeObserver` recolors only when the
        // settings change.
        recreateSnackbar()

        // Makes this fragment the primary navigation fragment of its parent manager.
        parentFragmentManager.beginTransaction().setPrimaryNavigationFragment(this).commit()
    }

    private fun getThemeRes() = themeManager.getTheme(requireContext()).themeRes

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Catches both child fragments as they attach and keeps references to them; those
        // references are cleared in `onDestroy`.
        childFragmentManager.addFragmentOnAttachListener { _, childFragment ->
            if (childFragment is MenuFragment) {
                menuFragment = childFragment
                // Find out if user selected an inbox or an inbox folder
                // Close the drawer when the active inbox changes
                childFragment.lifecycleScope.launchWhenStarted {
                    childFragment.viewModel?.let {
                        it.activeLabelState
                            .onEach { activeLabelState ->
                                if (activeLabelState is ActiveLabelState.ActiveLabel) {
                                    folderFragment?.viewModel?.loadFolder(
                                        activeLabelState.inbox, activeLabelState.labelId
                                    )
                                } else {
                                    folderFragment?.viewModel?.clear()
                                }
                            }.launchIn(viewLifecycleOwner.lifecycleScope)
                        // Every emission closes the drawer, including the first value the flow
                        // delivers.
                        it.activeInbox
                            .onEach {
                                viewBinding?.drawer?.closeDrawer()
                            }.launchIn(viewLifecycleOwner.lifecycleScope)
                    }
                }
            }
            if (childFragment is FolderMessagesFragment) {
                folderFragment = childFragment
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; `requestNotificationPermissionIfNeeded` decides whether a prompt
        // is actually shown.
        requestNotificationPermissionIfNeeded()
    }

    fun canHandleIntent(intent: Intent): Boolean {
        return IIntentHandler.canHandleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
        logD("handleIntent($intent)")
        // Deferred until the fragment is resumed, so an intent delivered earlier is handled only
        // once the screen is in front.
        lifecycleScope.launchWhenResumed {
            getScope()?.obtain<IIntentHandler>()?.handleIntent(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels every coroutine started on this fragment's own `coroutineContext`.
        job.cancel()

        pinController?.let {
            lifecycle.removeObserver(it)
        }

        // The binding is released here, after `onDestroyView` has already cleared its lifecycle
        // owner and slide listener.
        viewBinding?.unbind()
        viewBinding = null
        menuFragment = null
        folderFragment = null
        pinController = null
        urlOpener = null
        ratingRequestManager = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding?.let {
            it.lifecycleOwner = null
            it.drawer.removePanelSlideListener(panelSlideListener)
        }
        themeManager.themeSettingsChanged.removeObserver(themeObserver)
    }

    override fun openDrawerMenu() {
        // Reported on every toggle, whether the drawer ends up open or closed.
        ratingRequestManager?.onUserInteraction("openDrawerMenu")
        viewBinding?.drawer?.let {
            if (it.isDrawerOpen()) {
                it.closeDrawer()
            } else {
                it.openDrawer()
            }
        }
    }

    override fun closeDrawerMenu() {
        viewBinding?.drawer?.closeDrawer()
    }

    override fun showNotification(notification: EmailNotification) {
        // Cancels the previous timer before the content is replaced.
        notificationTimer?.cancel()

        viewBinding?.run {
            snackbar.snackbarMessage.text = notification.message

            // The action button is shown only when both a label resource (a value above 0) and an
            // action exist; with `actionLabel` 0 it stays hidden even if an action is set.
            if (notification.actionLabel > 0 && notification.action != null) {
                snackbar.snackbarAction.run {
                    setText(notification.actionLabel)
                    // Tapping runs the action, hides the snackbar at once and cancels the
                    // auto-hide timer.
                    setOnClickListener {
                        notification.action.invoke()
                        snackbar.root.setVisible(false)
                        notificationTimer?.cancel()
                    }
                    setVisible(true)
                }
            } else {
                snackbar.snackbarAction.run {
                    setVisible(false)
                }
            }
            snackbar.root.setVisible(true)
            // Hide the notification after five seconds
            notificationTimer = lifecycleScope.startOneTimeUiTimer(5.toDuration(DurationUnit.SECONDS)) {
                snackbar.root.setVisible(false)
                notificationTimer = null
            }
        }
    }

    // Clears the translucent status bar flag and lets the content lay out behind the system bars
    fun setupFullscreen() {
        val resources: Resources = requireContext().resources
        // The identifier serves only as a guard: the window changes below run only when the
        // platform defines this dimension (id above 0).
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val window = requireActivity().window
            val lp = window.attributes
            // Clears just that one bit by AND-ing with its inverse and leaves the other window
            // flags intact.
            lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.attributes = lp
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    private fun recreateSnackbar() {
        // Does nothing while the fragment is detached, because there is no context to resolve
        // theme colors against.
        val context = context ?: return
        val themedContext = ContextThemeWrapper(context, getThemeRes())
        viewBinding?.snackbar?.run {
            snackbarMessage.setTextColor(themedContext.getThemeColor(R.attr.snackbarTextColor))
            (root as? CardView)?.setCardBackgroundColor(
                themedContext.getThemeColor(R.attr.snackbarBackgroundColor)
            )
        }
    }

    private fun requestNotificationPermissionIfNeeded() {
        // Initialised with the current activity on every call, since this runs on each resume.
        permissionManager.init(requireActivity())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val postNotifications = PermissionManager.getCompletePermissionState(
                requireActivity(),
                EmailAppPermissions.postNotifications
            )
            // Prompts only when the permission is missing and was not already denied during this
            // run, so a denial does not bring the prompt back on every resume.
            if (!postNotifications.isGranted && !postNotifications.wasDeniedThisRun) {
                lifecycleScope.launch {
                    permissionManager.requestPermissionIfNeeded(
                        requireActivity(),
                        EmailAppPermissions.postNotifications
                    )
                }
            }
        }
    }

    private inner class InternalHierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View?, child: View?) {
            // do nothing
        }

        /**
         * When a child of `mainContent` is removed and exactly one is left, scroll state is passed
         * on from the fragment that stays visible: the menu if `drawer.isOpen`, otherwise the
         * folder list.
         */
        override fun onChildViewRemoved(parent: View?, child: View?) {
            val localViewBinding = this@EmailClientFragment.viewBinding ?: return

            if (localViewBinding.mainContent.childCount == 1) {
                if (localViewBinding.drawer.isOpen) {
                    this@EmailClientFragment.menuFragment?.propagateViewScrollState()
                } else {
                    this@EmailClientFragment.folderFragment?.propagateViewScrollState()
                }
            }
        }
    }

    /**
     * Listener of the sliding pane holding the menu. Updates [isMenuOpened] and propagates
     * the scroll state of the fragment that becomes visible.
     */
    private val panelSlideListener = object : SlidingPaneLayout.PanelSlideListener {
        // Logs the menu-opened statistic, stores true in `isMenuOpened` and passes on the folder
        // list's scroll state.
        override fun onPanelClosed(panel: View) {
            EmailStats.logMenuOpened()
            isMenuOpened.setValue(true)
            folderFragment?.propagateViewScrollState()
        }

        override fun onPanelOpened(panel: View) {
            // Stores false in `isMenuOpened` and passes on the menu's scroll state.
            isMenuOpened.setValue(false)
            menuFragment?.propagateViewScrollState()
        }

        override fun onPanelSlide(panel: View, slideOffset: Float) {
            // do nothing
        }
    }
}
