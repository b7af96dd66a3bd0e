/*
 * Hosts an OAuth login page in a WebView and turns a navigation to the configured redirect URL
 * into an authorization-code exchange through the view model. loadLoginForm builds the login URL
 * from view-model values and loads it with an instance-id header, or shows an offline error when
 * there is no connection. It runs on retry, on each resetLogin emission, and when connectivity
 * returns before any page has loaded. CustomWebViewClient routes every navigation and sets the
 * pageLoaded and lastRequestedUrlFailed flags, which decide whether a finished page is shown and
 * whether a reconnect reloads. The binding exists only between onCreateView and onDestroyView, so
 * every UI step checks it.
 */
package cz.obrirel.auth.app.login

import android.content.res.Configuration
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import cz.obrirel.auth.R
import cz.obrirel.auth.SznAccountManager
import cz.obrirel.auth.app.IBackKeyCallback
import cz.obrirel.auth.app.IBackKeyHandler
import cz.obrirel.auth.app.login.di.LoginComponents
import cz.obrirel.auth.app.login.viewmodel.ILoginViewModel
import cz.obrirel.auth.app.web.IWebUrlOpener
import cz.obrirel.auth.connectivity.IConnectivityService
import cz.obrirel.auth.databinding.FragmentLoginBinding
import cz.obrirel.auth.dimodule.ActivityComponents
import cz.obrirel.auth.token.oauth.CodeParseException
import cz.obrirel.auth.token.oauth.CodeParser
import cz.obrirel.auth.token.oauth.OAuthUrlBuilder
import cz.obrirel.auth.utils.TintUtils

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Registered as a back-key callback only while resumed, so the back key first walks the WebView's
 * history.
 */
internal class LoginFragment : Fragment(), IBackKeyCallback {

	companion object {
		private const val TAG = "SznLogin"
	}

	/**
	 * Null before onCreateView and after onDestroyView; late WebView callbacks and loadLoginForm
	 * check it and skip UI work when it is null.
	 */
	private var uiBind: FragmentLoginBinding? = null
	/**
	 * Set only by onPageFinished when no error was reported for the current load; the connectivity
	 * subscription reloads only while this is false.
	 */
	private var pageLoaded = false
	/**
	 * Set by the error callbacks for login URLs so the following onPageFinished, which also fires
	 * for error pages, does not reveal the WebView; loadLoginForm resets it.
	 */
	private var lastRequestedUrlFailed = false
	/**
	 * One-shot flag: set before a reset-triggered load and consumed by the next
	 * doUpdateVisitedHistory.
	 */
	private var clearHistoryOnLoad = false
	private var resetLoginJob: Job? = null
	private var connectivityDisposable: Disposable? = null
	private var connectivityService: IConnectivityService? = null

	private val components = LoginComponents()

	/**
	 * Fetched from components on each access; requireContext throws if the fragment is not
	 * attached.
	 */
	private val backKeyHandler: IBackKeyHandler
		get() {
			return this.components.provideBackKeyHandler(
				activity = requireContext()
			)
		}

	private val webUrlOpener: IWebUrlOpener
		get() {
			return this.components.provideWebUrlOpener(
				activity = requireContext()
			)
		}

	/**
	 * Lazy, so its first access must happen while the fragment is attached.
	 */
	private val viewModel: ILoginViewModel by lazy {
		this.components.provideLoginViewModel(
			activity = requireContext()
		)
	}
	/**
	 * Bound to the environment of the view model's authorization info at first use and reused for
	 * building and recognising login URLs.
	 */
	val urlBuilder by lazy {
		OAuthUrlBuilder(environment = this.viewModel.authorizationInfo.environment)
	}

	val isNightModeActive
		get() = (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

	/**
	 * Built anew on each access and passed with every loadUrl this fragment issues itself.
	 */
	val httpHeaders: Map<String, String>
		get() = mapOf(
			"X-Instance-Id" to this.viewModel.instanceId
		)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.connectivityService = ActivityComponents.provideConnectivityService(this.requireActivity())
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		val binding = FragmentLoginBinding.inflate(inflater, container, false)

		with(binding.webView) {
			with(settings) {
				javaScriptEnabled = true
				allowFileAccess = false
				allowContentAccess = false
				savePassword = false

				if(this@LoginFragment.isNightModeActive) {
					// On API 33 and above only algorithmic darkening is tried; FORCE_DARK is used
					// only on older versions, and if neither feature is supported the page keeps
					// its own colours.
					when {
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
							if(WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
								WebSettingsCompat.setAlgorithmicDarkeningAllowed(this, true)
							}
						}

						WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) -> {
							WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_ON)
						}
					}
				}
			}

			val toolbarElevationPx = this@LoginFragment.resources.getDimensionPixelSize(R.dimen.toolbar_elevation)

			this.webViewClient = CustomWebViewClient()
			this.setBackgroundColor(this@LoginFragment.resources.getColor(R.color.sznauth_color_background))
			// Flat toolbar at the top, raised otherwise: scrollY 0 gives 0f, scrollY 40 gives
			// toolbarElevationPx.
			this.setScrollChangeListener {
				binding.toolbar.elevation = if(binding.webView.scrollY == 0) 0f else toolbarElevationPx.toFloat()
			}
		}

		binding.retryButton.setOnClickListener {
			this.loadLoginForm()
		}

		binding.toolbar.setNavigationOnClickListener {
			// Goes through the activity's dispatcher, so the toolbar arrow takes the same path as
			// the system back key.
			this.requireActivity().onBackPressedDispatcher.onBackPressed()
		}
		binding.toolbar.navigationIcon = TintUtils.getTintedDrawable(
			context = this.context,
			drawableRes = R.drawable.ic_back,
			colorRes = R.color.sznauth_color_accent
		)

		// Stored before subscribing to resetLogin, so an emission that reaches loadLoginForm finds
		// a view.
		this.uiBind = binding

		// History is cleared once the new form is committed, so the back key cannot return to
		// pages from the previous attempt.
		this.resetLoginJob = this.viewModel.resetLogin
			.onEach {
				// Clear history once the login form has been loaded again
				this.clearHistoryOnLoad = true
				this.loadLoginForm()
			}
			.launchIn(this.lifecycleScope)

		return this.uiBind!!.root
	}

	override fun onResume() {
		super.onResume()
		this.backKeyHandler.addCallback(this)
		// A new subscription is made on every resume and disposed in onPause; doFinally clears the
		// field. Example: the form failed while offline, so pageLoaded is false, and a connected
		// event reloads it; once a page has loaded, further events are filtered out.
		this.connectivityDisposable = this.connectivityService
			?.connectivityChangeFlowable
			?.doFinally { this.connectivityDisposable = null }
			?.filter { !this.pageLoaded && it.connected }
			?.subscribe { this.loadLoginForm() }
	}

	override fun onPause() {
		super.onPause()
		this.backKeyHandler.removeCallback(this)
		this.connectivityDisposable?.dispose()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The job runs in the fragment's lifecycleScope, which outlives the view, so without this
		// a recreated view would gain a second collector.
		this.resetLoginJob?.cancel()
		this.resetLoginJob = null
		this.uiBind = null
	}

	/**
	 * True means the WebView went back a page; false leaves the back event to the caller.
	 */
	override fun onBackKeyClicked(): Boolean {
		this.uiBind?.webView?.also {
			if(it.canGoBack()) {
				it.goBack()
				return true
			}
		}

		return false
	}

	private fun loadLoginForm() {
		// Without a view there is nothing to show, and the flags keep their values.
		if(this.uiBind == null) return

		this.pageLoaded = false
		this.lastRequestedUrlFailed = false

		// A null service counts as offline; INVISIBLE rather than GONE keeps the WebView's layout.
		if(this.connectivityService?.isConnected == true) {
			this.showLoadingIndicator()
			val loginUrl = this.urlBuilder.buildLoginUrl(
				username = this.viewModel.accountName,
				redirectUrl = this.viewModel.authorizationInfo.sznOauthRedirect,
				serviceId = this.viewModel.scopes,
				clientId = this.viewModel.clientId,
				state = this.viewModel.state,
				titleId = this.viewModel.titleId,
				lang = this.viewModel.language
			)

			Log.d("LoginUrl", loginUrl)

			this.uiBind!!.webView.loadUrl(
				loginUrl,
				this.httpHeaders
			)
		} else {
			with(this.uiBind!!) {
				this.errorLayout.visibility = View.VISIBLE
				this.errorMessage.setText(R.string.sznauth_notification_no_internet)
				this.progressIndicator.visibility = View.GONE
				this.webView.visibility = View.INVISIBLE
			}
		}
	}

	private fun showLoadingIndicator() {
		this.uiBind?.also { binding ->
			binding.progressIndicator.visibility = View.VISIBLE
			binding.errorLayout.visibility = View.GONE
			binding.webView.visibility = View.INVISIBLE
		}
	}

	/**
	 * The WebView stays hidden behind the progress indicator while the code is exchanged; a parse
	 * failure is handed to the view model instead of being thrown.
	 */
	private fun onRedirect(url: String) {
		this.uiBind?.also { binding ->
			binding.webView.visibility = View.INVISIBLE
			binding.progressIndicator.visibility = View.VISIBLE
		}

		try {
			val authCode = CodeParser().parseCodeFromUrl(url)
			this.viewModel.loadTokenForCode(authCode)
		} catch(exception: CodeParseException) {
			this.viewModel.dispatchError(exception)
		}
	}

	private inner class CustomWebViewClient : WebViewClient() {
		override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
			// A detached fragment swallows the navigation, so nothing loads.
			if(!this@LoginFragment.isAdded) {
				return true
			}

			val uri = Uri.parse(url)
			// The query may carry the authorization code, so only scheme, host and path are logged
			Log.d(TAG, "Redirect: ${uri.scheme}://${uri.host}${uri.path}")

			// Each branch returns true, so the WebView never navigates on its own. Redirect URLs
			// go to onRedirect, other non-login URLs open outside the app, and login URLs are
			// reloaded here so they carry httpHeaders. The redirect prefix is tested first, so a
			// redirect is never treated as a non-login URL and opened externally.
			when {
				url.startsWith(this@LoginFragment.viewModel.authorizationInfo.sznOauthRedirect) -> this@LoginFragment.onRedirect(url = url)

				!this@LoginFragment.urlBuilder.isLoginUrl(uri.toString()) -> this@LoginFragment.webUrlOpener.openWebUrl(url = url)

				else -> {
					if(this@LoginFragment.urlBuilder.isLoginUrl(uri.toString())) {
						this@LoginFragment.showLoadingIndicator()
					}

					this@LoginFragment.uiBind?.webView?.loadUrl(url, this@LoginFragment.httpHeaders)
				}

			}

			return true
		}

		override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
			super.doUpdateVisitedHistory(view, url, isReload)
			// Clearing here, after the new page has entered history, drops every entry before it.
			if(this@LoginFragment.clearHistoryOnLoad) {
				this@LoginFragment.clearHistoryOnLoad = false
				view.clearHistory()
			}
		}

		override fun onPageFinished(view: WebView, url: String) {
			super.onPageFinished(view, url)

			// After an error for the current load, the error layout stays visible.
			if(!this@LoginFragment.lastRequestedUrlFailed) {
				this@LoginFragment.uiBind?.also { binding ->
					binding.progressIndicator.visibility = View.GONE
					binding.errorLayout.visibility = View.GONE
					binding.webView.visibility = View.VISIBLE
				}
				this@LoginFragment.pageLoaded = true
			}
		}

		override fun onReceivedError(
			view: WebView,
			errorCode: Int,
			description: String,
			failingUrl: String
		) {
			super.onReceivedError(view, errorCode, description, failingUrl)
			// Errors for non-login URLs, such as external pages or sub-resources, leave the UI
			// untouched.
			if(!this@LoginFragment.urlBuilder.isLoginUrl(failingUrl)) return

			val logger = SznAccountManager.logger
			logger?.logError(RuntimeException("Error received: $errorCode - $description ($failingUrl)"))

			// getString needs the fragment's resources, so the UI is changed only while the
			// lifecycle is at least CREATED.
			if(this@LoginFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
				val errorMessage = this@LoginFragment.getString(R.string.sznauth_error_internal)
				this@LoginFragment.lastRequestedUrlFailed = true
				this@LoginFragment.pageLoaded = false

				this@LoginFragment.uiBind?.also { binding ->
					binding.webView.visibility = View.INVISIBLE
					binding.progressIndicator.visibility = View.GONE
					binding.errorLayout.visibility = View.VISIBLE
					binding.errorMessage.text = errorMessage
				}
			}
		}

		override fun onReceivedHttpError(
			view: WebView,
			request: WebResourceRequest,
			errorResponse: WebResourceResponse
		) {
			super.onReceivedHttpError(view, request, errorResponse)
		}

		override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
			if(!this@LoginFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return

			// Non-login URLs get only the default handling, which cancels the load.
			if(!this@LoginFragment.urlBuilder.isLoginUrl(error.url)) {
				super.onReceivedSslError(view, handler, error)
				return
			}

			val sznHandler = SznAccountManager.logger
			// The default handling cancels the load before the error is logged and shown.
			super.onReceivedSslError(view, handler, error)

			Log.e("LoginFragment:SSL", error.toString())

			sznHandler?.logError(RuntimeException("SSL error: $error"))

			val errorMessage = this@LoginFragment.getString(R.string.sznauth_error_internal)
			this@LoginFragment.lastRequestedUrlFailed = true
			this@LoginFragment.pageLoaded = false

			this@LoginFragment.uiBind?.also { binding ->
				binding.webView.visibility = View.INVISIBLE
				binding.progressIndicator.visibility = View.GONE
				binding.errorLayout.visibility = View.VISIBLE
				binding.errorMessage.text = errorMessage
			}
		}
	}
}
