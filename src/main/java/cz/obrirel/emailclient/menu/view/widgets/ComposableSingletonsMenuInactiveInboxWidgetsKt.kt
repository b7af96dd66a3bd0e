/*
 * Provides one stored composable lambda that builds a complete, hard-coded menu model and shows an
 * inactive inbox row stacked above an add-account button. The model is an anonymous
 * IMainInboxMenuModel whose flows and avatar are plain preview objects, so nothing outside the
 * lambda feeds or observes them. Trace events bracket the whole body when tracing is on, and the
 * body is skipped under the same rule used by the other singleton lambdas.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.account.userinfo.UserInfoModel
import cz.obrirel.emailclient.app.IInboxUnreadCountModel
import cz.obrirel.emailclient.imgloading.model.ComposeImageSourcePreview
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.menu.viewmodel.model.IMainInboxMenuModel

import kotlinx.coroutines.flow.MutableStateFlow

internal object ComposableSingletonsMenuInactiveInboxWidgetsKt {
    internal var lambda_1: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -268823067,
            false,
        ) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -268823067,
                        i,
                        -1,
                        "cz.obrirel.emailclient.menu.view.widgets.ComposableSingletons\$MenuInactiveInboxWidgetsKt.lambda-1.<anonymous> (MenuInactiveInboxWidgets.kt:94)"
                    )
                }
                // Fixed user details are passed positionally: a display name, an address and three
                // flags, all true.
                val userInfoModel = UserInfoModel(
                    "Email Name",
                    "preview.user@mail.example",
                    true,
                    true,
                    true,
                )
                // The model is built inside the body without remember, so each run of the body
                // creates a new model, new flows and a new avatar source.
                val iMainInboxMenuModel = object : IMainInboxMenuModel {
                    override val inbox: Inbox =
                        Inbox(0, "preview.user@mail.example")
                    override val email: String
                        get() = "email@mail.example"
                    override val avatarUrl: String?
                        get() = ""
                    override val avatar: ComposeImageSourcePreview =
                        ComposeImageSourcePreview()
                    override val unreadCountModel: IInboxUnreadCountModel =
                        object : IInboxUnreadCountModel {
                            // The unread count starts at 10 and stays there, because nothing here
                            // ever updates the flow.
                            override val unreadCount: MutableStateFlow<Int?> =
                                MutableStateFlow(10)
                        }
                    override val isActive: Boolean
                        get() = true
                    override val userInfoModel: MutableStateFlow<UserInfoModel> =
                        MutableStateFlow(userInfoModel)
                }
                // The Column uses top arrangement and start alignment, so the row and the button
                // are stacked from the top in call order and aligned to the start edge.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    MenuInactiveInboxRow(
                        iMainInboxMenuModel,
                        {},
                        composer,
                        56
                    )
                    // The button label is resolved through stringResource on the current composer,
                    // so it follows the app's string resources for the active locale. The icon is
                    // the add-account drawable.
                    MenuButton(
                        R.drawable.ic_add_account,
                        stringResource(
                            R.string.emailclient_menu_add_account,
                            composer,
                            0
                        ),
                        {},
                        composer,
                        384
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
