/*
 * Compose view that shows FaqScreen on a themed surface, using the bound view model and actions.
 * For scroll propagation it reports a zero offset under the EmailAppView.Faq id to the listener
 * held by the app-wide scroll property.
 */
package cz.obrirel.emailclient.faq.view

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.faq.viewmodel.IFaqViewModel
import cz.obrirel.emailclient.mvvm.ComposeBindableView
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.ui.theme.EmailTheme

class FaqView(
    themeManager: IThemeManager,
    private val scrollListenerProperty: AppScrollListenerProperty
) : ComposeBindableView<IFaqViewModel, IFaqViewActions>(themeManager), IFaqView {

    override val scrollViewId = EmailAppView.Faq

    override fun propagateScrollState() {
        // directly restore to 0, 0
        scrollListenerProperty.get().onScrolled(scrollViewId, 0, 0)
    }

    @Composable
    override fun createContent(viewModel: IFaqViewModel, actions: IFaqViewActions?) {
        Surface(
            color = EmailTheme.colors.surface,
        ) {
            // Actions must be bound before composition; a null here throws NullPointerException.
            FaqScreen(viewModel = viewModel, viewActions = actions!!)
        }
    }
}
