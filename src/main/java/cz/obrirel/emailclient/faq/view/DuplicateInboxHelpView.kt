package cz.obrirel.emailclient.faq.view

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.faq.viewmodel.IDuplicateInboxHelpViewModel
import cz.obrirel.emailclient.mvvm.ComposeBindableView
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.ui.theme.EmailTheme

class DuplicateInboxHelpView(
    themeManager: IThemeManager,
    private val scrollListenerProperty: AppScrollListenerProperty
) : ComposeBindableView<IDuplicateInboxHelpViewModel, IDuplicateInboxHelpViewActions>(
    themeManager
), IDuplicateInboxHelpView {

    override fun propagateScrollState() {
        // Always reports a zero offset under this screen's id, so listeners treat it as
        // unscrolled.
        scrollListenerProperty.get().onScrolled(scrollViewId, 0, 0)
    }

    override val scrollViewId: EmailAppView = EmailAppView.FaqDuplicateInboxes

    @Composable
    override fun createContent(
        viewModel: IDuplicateInboxHelpViewModel,
        viewActions: IDuplicateInboxHelpViewActions?
    ) {
        Surface(color = EmailTheme.colors.surface) {
            // viewActions must be set before content is composed; a null here throws
            // NullPointerException.
            DuplicateInboxHelpScreen(viewModel, viewActions!!)
        }
    }
}
