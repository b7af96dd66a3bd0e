/*
 * Renders the menu screen in Compose and reports its scroll state to a shared app-wide scroll
 * listener. The menu content is drawn on a Surface filled with the current theme's surface color,
 * and clicks are passed to the view actions object.
 */
package cz.obrirel.emailclient.menu.view

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.menu.viewmodel.IMenuViewModel
import cz.obrirel.emailclient.mvvm.ComposeBindableView
import cz.obrirel.emailclient.theme.IThemeManager

class MenuComposeView(
    themeManager: IThemeManager,
    private val scrollListenerProperty: AppScrollListenerProperty,
) : ComposeBindableView<IMenuViewModel, IMenuViewActions>(themeManager), IMenuView {

    override val scrollViewId: EmailAppView = EmailAppView.Menu

    @Composable
    override fun createContent(
        viewModel: IMenuViewModel,
        viewActions: IMenuViewActions?,
    ) {
        Surface(color = LocalEmailColors.current.surface) {
            // The view actions must be non-null here, or this throws a NullPointerException when
            // the content is composed.
            MenuContent(viewModel, viewActions!!)
        }
    }

    override fun propagateScrollState() {
        // The listener is read from the property on each call, and it always receives zero deltas
        // tagged with the Menu id.
        scrollListenerProperty.get().onScrolled(
            view = scrollViewId,
            dx = 0,
            dy = 0,
        )
    }
}
