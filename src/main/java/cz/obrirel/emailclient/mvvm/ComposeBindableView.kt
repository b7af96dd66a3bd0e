/*
 * Hosts a Compose UI in a classic view: createView builds a ComposeView themed by the theme
 * manager, which shows subclass content only while a view model is bound. bind and unbind replace
 * a Compose state value, so the composition redraws whenever they are called, before or after
 * createView.
 */
package cz.obrirel.emailclient.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.kommons.mvvm.IBindableView
import cz.obrirel.kommons.mvvm.IViewActions
import cz.obrirel.kommons.mvvm.IViewModel

abstract class ComposeBindableView<V : IViewModel, A : IViewActions>(
    private val themeManager: IThemeManager
) : IBindableView<V, A> {

    /**
     * Observable Compose state: writes from bind or unbind recompose ViewContent, and null means
     * nothing is drawn.
     */
    private val bindComponents = mutableStateOf<BindComponents?>(null)
    private var isDarkModeForced = false

    override fun createView(
        inflater: LayoutInflater,
        viewLifecycleOwner: LifecycleOwner,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            // Disposes the composition when the view lifecycle is destroyed, not when the view
            // detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                EmailTheme(themeManager.getTheme(isSystemInDarkTheme())) {
                    ViewContent()
                }
            }
        }
    }

    override fun bind(viewModel: V, actions: A?, lifecycleOwner: LifecycleOwner) {
        bindComponents.value = BindComponents(viewModel, actions)
    }

    override fun unbind(lifecycleOwner: LifecycleOwner) {
        bindComponents.value = null
    }

    @Composable
    internal fun ViewContent() {
        // Draws nothing until bind runs, and draws nothing again after unbind.
        bindComponents.value?.let {
            createContent(it.viewModel, it.viewActions)
        }
    }

    @Composable
    abstract fun createContent(viewModel: V, viewActions: A?)

    private inner class BindComponents(
        val viewModel: V,
        val viewActions: A?
    )

    open fun isDarkModeForced(): Boolean = isDarkModeForced
}
