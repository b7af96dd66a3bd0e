/*
 * Hosts an MVVM bindable view inside a full-size FrameLayout wrapper, so the inner view can be
 * rebuilt in place when the theme changes. onCreateView creates the wrapper, calls onBind on the
 * view model and builds the first view. recreateView unbinds, inflates with a themed inflater,
 * binds again and swaps the wrapper's child. A theme-settings observer, registered against the
 * view lifecycle, triggers a rebuild only when the emitted settings differ from the snapshot taken
 * at the last build.
 */
package cz.obrirel.emailclient

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cz.obrirel.di.getScope
import cz.obrirel.emailclient.preferences.data.ThemeSettings
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.kommons.mvvm.IBindableView
import cz.obrirel.kommons.mvvm.IViewActions
import cz.obrirel.kommons.mvvm.IViewModel

abstract class BaseFragment<M : IViewModel, A : IViewActions> : Fragment() {

    abstract val viewModel: M?
    abstract val viewActions: A?
    abstract val bindableView: IBindableView<M, A>?

    open fun onViewCreated() {
        // override if needed
    }

    private var isBound: Boolean = false
    private var layoutWrapper: FrameLayout? = null
    /**
     * Snapshot of the settings used for the last built view; it is refreshed in recreateView.
     */
    private var currentThemeSettings = ThemeSettings(AppTheme.Default, false)

    private val themeManager: IThemeManager
        get() = EmailClientApplication.appScope.obtain()

    private val themeObserver = Observer<ThemeSettings> {
        if (it != currentThemeSettings) {
            recreateView()
        }
    }

    private fun getThemedLayoutInflater(): LayoutInflater {
        // Falls back to R.style.EmailTheme when the scope, manager or theme is unavailable.
        val theme = getScope()?.obtain<IThemeManager>()?.getTheme(requireContext())?.themeRes
            ?: R.style.EmailTheme
        val wrappedContext = ContextThemeWrapper(context, theme)

        return layoutInflater.cloneInContext(wrappedContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewModel = viewModel
        val inflaterInput = getThemedLayoutInflater()
        layoutWrapper = FrameLayout(inflaterInput.context)
        layoutWrapper!!.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Paired with onUnbind in onDestroyView.
        viewModel?.onBind()
        recreateView()

        return layoutWrapper
    }

    private fun recreateView() {
        // Returns without building if the view, view model or wrapper is missing.
        val bindableView = bindableView ?: return
        val viewModel = viewModel ?: return
        val wrapper = layoutWrapper ?: return

        // Unbinds only if a view is already bound, so the first build skips it.
        if (isBound) {
            bindableView.unbind(this)
        }
        currentThemeSettings = ThemeSettings(themeManager.userSelectedTheme, themeManager.followSystemTheme)
        val view = bindableView.createView(getThemedLayoutInflater(), this, wrapper)

        bindableView.bind(viewModel, viewActions, this)
        isBound = true

        // The old child is removed only after the new view has been created and bound.
        wrapper.removeAllViews()
        wrapper.addView(view)

        onViewCreated()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themeManager.themeSettingsChanged.observe(viewLifecycleOwner, themeObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        bindableView?.unbind(this)
        viewModel?.onUnbind()
        isBound = false
        themeManager.themeSettingsChanged.removeObserver(themeObserver)
    }

}
