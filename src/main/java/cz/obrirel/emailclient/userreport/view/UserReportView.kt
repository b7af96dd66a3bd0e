/*
 * Binds an IUserReportViewModel and its view actions into Compose content, placing the user report
 * screen on a surface colored from the current email color scheme. It also reports a fixed scroll
 * position for the UserReport view to the shared app scroll listener.
 */
package cz.obrirel.emailclient.userreport.view

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.mvvm.ComposeBindableView
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.userreport.view.widgets.UserReportScreen
import cz.obrirel.emailclient.userreport.viewmodel.IUserReportViewModel

class UserReportView(
    themeManager: IThemeManager,
    private val scrollListenerProperty: AppScrollListenerProperty
) :
    ComposeBindableView<IUserReportViewModel, IUserReportViewActions>(themeManager),
    IUserReportView {

    override val scrollViewId: EmailAppView = EmailAppView.UserReport

    @Composable
    override fun createContent(
        viewModel: IUserReportViewModel,
        viewActions: IUserReportViewActions?
    ) {
        Surface(color = LocalEmailColors.current.surface) {
            // The `!!` throws if no actions were supplied, so content must only be created once
            // view actions are bound.
            UserReportScreen(viewModel, viewActions!!)
        }
    }

    /**
     * Sends offsets of 0 and 0 on every call, so listeners always see this view as unscrolled.
     */
    override fun propagateScrollState() {
        // no scrolling
        scrollListenerProperty.get().onScrolled(scrollViewId, 0, 0)
    }
}
