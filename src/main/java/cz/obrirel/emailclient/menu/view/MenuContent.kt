/*
 * Builds the navigation drawer content of the email client with Jetpack Compose. The view-model
 * overload collects six flows and bundles them into a MenuViewState. The state overload shows a
 * spinner when there is no active inbox, and otherwise unpacks the state into the parameter
 * overload. That overload lays out one scrolling column: top inset, active-inbox header, folders,
 * labels, non-empty custom sections, other accounts, then settings and problem report. Taps go to
 * IMenuViewActions, except that folder and label picks go through onFolderSelected, which the
 * view-model overload routes to setSelectedLabelId.
 */
package cz.obrirel.emailclient.menu.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.Insets
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.menu.data.LabelModel
import cz.obrirel.emailclient.menu.data.LabelType
import cz.obrirel.emailclient.menu.data.MenuItem
import cz.obrirel.emailclient.menu.data.MenuSectionModel
import cz.obrirel.emailclient.menu.view.widgets.MenuHeader
import cz.obrirel.emailclient.menu.view.widgets.MenuInactiveInboxRow
import cz.obrirel.emailclient.menu.view.widgets.MenuButton
import cz.obrirel.emailclient.menu.view.widgets.MenuColoredLabel
import cz.obrirel.emailclient.menu.view.widgets.MenuDivider
import cz.obrirel.emailclient.menu.view.widgets.MenuFolder
import cz.obrirel.emailclient.menu.view.widgets.MenuSection
import cz.obrirel.emailclient.menu.viewmodel.ActiveLabelState
import cz.obrirel.emailclient.menu.viewmodel.IMenuViewModel
import cz.obrirel.emailclient.menu.viewmodel.MenuViewState
import cz.obrirel.emailclient.menu.viewmodel.model.IMainInboxMenuModel
import cz.obrirel.emailclient.menu.viewmodel.model.InboxGroupMenuModel
import cz.obrirel.emailclient.menu.view.util.MenuPreviewDataProvider
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailLightDarkThemesPreview
import cz.obrirel.emailclient.ui.theme.EmailThemePreview
import cz.obrirel.emailclient.ui.util.pxToDp

/** The menu content layout, fed by the states of the [IMenuViewModel]. */

@Composable
fun MenuContent(
    viewModel: IMenuViewModel,
    viewActions: IMenuViewActions,
) {
    // Each collectAsState keeps a subscription while this composable is in composition, and a new
    // value from any flow recomposes it and rebuilds the view state below.
    val selectedInbox by viewModel.activeInboxModel.collectAsState()
    val inactiveInboxes by viewModel.inactiveInboxModels.collectAsState()
    val labels by viewModel.labels.collectAsState()
    val selectedLabel by viewModel.activeLabelState.collectAsState()
    val customSections by viewModel.customSections.collectAsState()
    val insets by viewModel.systemBarsWindowInsets.collectAsState()

    // MenuViewState is built positionally, so the argument order must follow its constructor. A
    // folder or label tap hands its id back to the view model.
    MenuContent(
        viewState = MenuViewState(
            selectedInbox,
            inactiveInboxes,
            labels,
            selectedLabel,
            customSections,
            insets
        ),
        viewActions = viewActions,
        onFolderSelected = { viewModel.setSelectedLabelId(it) }
    )
}

/**
 * Fills the whole drawer with a centered spinner and takes no state, so it can stand in whenever
 * no inbox is active.
 */
@Composable
internal fun NoAccountMenuContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Stateless layout: every value arrives as a parameter. Both the view-model entry point and the
 * previews can therefore drive it.
 */
@Composable
fun MenuContent(
    insets: Insets,
    activeInbox: InboxGroupMenuModel,
    inactiveInboxes: List<IMainInboxMenuModel>,
    labelModels: List<LabelModel>,
    activeLabel: ActiveLabelState,
    customSections: List<MenuSectionModel>,
    viewActions: IMenuViewActions,
    onFolderSelected: (labelId: Int) -> Unit,
) {
    // Remembered across recompositions, so the scroll position survives state updates and is reset
    // only by the effect below.
    val scrollState = rememberScrollState()
    // Scroll back to the top whenever the active inbox changes
    LaunchedEffect(activeInbox) {
        // The effect restarts whenever activeInbox is not equal to its previous value, and it also
        // runs on first composition, where scrolling to 0 has no visible effect.
        scrollState.scrollTo(0)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.Start,
    ) {
        // insets.top is in pixels and is converted to dp so the first row starts below the system
        // bar. A fixed 8dp gap follows it.
        Spacer(Modifier.height(pxToDp(insets.top)))
        Spacer(modifier = Modifier.height(8.dp))

        // Tapping the header opens account options. Choosing an inbox from it passes that item's
        // inbox to setActiveInbox, which changes activeInbox and scrolls the list back to the top.
        MenuHeader(
            model = activeInbox,
            onHeaderClicked = { viewActions.showAccountOptions() },
            onInboxSelected = {
                viewActions.setActiveInbox(it.inbox)
            })

        Spacer(modifier = Modifier.requiredHeight(8.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp),
            horizontalAlignment = Alignment.Start,
        ) {

            // Inside with, size refers to the filtered folder list, so stats log a position among
            // folders only. For example, tapping the third of five folders logs (2, 5). A row is
            // selected only when activeLabel is ActiveLabel with a matching id, so None selects
            // nothing. Spam folders hide their unread counter.
            with(labelModels.filter { it.type == LabelType.Folder }) {
                forEachIndexed { index, labelModel ->
                    MenuFolder(
                        labelModel = labelModel,
                        selected = activeLabel is ActiveLabelState.ActiveLabel && activeLabel.labelId == labelModel.id,
                        showUnreadCounter = !labelModel.isSpam,
                    ) {
                        // The drawer closes and the click is logged before the selection callback
                        // runs.
                        viewActions.closeDrawer()
                        EmailStats.logMenuFolderClick(index, size)
                        onFolderSelected(labelModel.id)
                    }
                }
            }

            // The labeled section header is drawn even when there are no labels.
            MenuSection(label = stringResource(R.string.emailclient_labeled))

            // Built-in labels reuse the folder row, and user labels get a colored row. Index and
            // size count across both kinds within the Label list, so a built-in label at position
            // 0 and a colored label at position 1 log 0 and 1 of the same total.
            with(labelModels.filter { it.type == LabelType.Label }) {
                forEachIndexed { index, labelModel ->
                    if (labelModel.isBuiltIn) {
                        MenuFolder(
                            labelModel = labelModel,
                            selected = activeLabel is ActiveLabelState.ActiveLabel && activeLabel.labelId == labelModel.id,
                        ) {
                            viewActions.closeDrawer()
                            EmailStats.logMenuLabelClick(index, size)
                            onFolderSelected(labelModel.id)
                        }
                    } else {
                        MenuColoredLabel(
                            labelModel = labelModel,
                            selected = activeLabel is ActiveLabelState.ActiveLabel && activeLabel.labelId == labelModel.id,
                        ) {
                            viewActions.closeDrawer()
                            EmailStats.logMenuLabelClick(index, size)
                            onFolderSelected(labelModel.id)
                        }
                    }
                }
            }
        }

        // Custom sections
        customSections
            .filter { it.items.isNotEmpty() }
            .forEach { section ->
                if (section.hasLabel) {
                    // Sections reach this point only with at least one item, so an empty section
                    // never leaves a header or divider behind. A section without a label is
                    // separated by a divider instead, and section.label is read only when hasLabel
                    // is true.
                    MenuSection(label = stringResource(section.label), modifier = Modifier.padding(horizontal = 6.dp))
                } else {
                    MenuDivider()
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each item renders its own icon and label resource. A tap passes the whole
                    // MenuItem to onMenuItemClicked, and unlike folder rows, this code neither
                    // closes the drawer nor logs stats first.
                    with(section.items) {
                        forEach { item ->
                            MenuButton(
                                iconId = item.icon,
                                stringResource(item.label)
                            ) {
                                viewActions.onMenuItemClicked(item)
                            }
                        }
                    }
                }

            }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // can only add other account(s) if there is already at least one logged in
            MenuSection(stringResource(R.string.emailclient_menu_other_accounts))

            // With no inactive inboxes, this part shows only the section header and the
            // add-account button. Tapping a row's main inbox makes that inbox active.
            inactiveInboxes.forEach {
                MenuInactiveInboxRow(
                    model = it,
                    onMainInboxClick = {
                        viewActions.setActiveInbox(it.inbox)
                    },
                )
            }

            // The add-account button is always present, whatever the number of inactive inboxes.
            MenuButton(
                iconId = R.drawable.ic_add_account,
                stringResource(R.string.emailclient_menu_add_account),
                onClick = {
                    viewActions.addAccount()
                },
            )
        }
        // Separates the account area from the app-level actions below it.
        MenuDivider()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            MenuButton(
                iconId = R.drawable.ic_settings,
                label = stringResource(R.string.emailclient_menu_settings),
                onClick = { viewActions.openPreferences() },
            )
            MenuButton(
                iconId = R.drawable.ic_menu_report,
                label = stringResource(R.string.emailclient_menu_report_problem),
                onClick = { viewActions.openProblemReport() },
            )
            // Adds trailing space after the last button so it does not sit flush against the end
            // of the scroll area.
            Spacer(modifier = Modifier.height(8.dp))
        }

    }
}

/**
 * Copying activeInbox into a local val lets Kotlin smart-cast it to non-null for the call below.
 * The positional arguments follow the parameter overload's order, which starts with insets.
 */
@Composable
fun MenuContent(
    viewState: MenuViewState,
    viewActions: IMenuViewActions,
    onFolderSelected: (labelId: Int) -> Unit,
) {
    val active = viewState.activeInbox
    if (active == null) {
        NoAccountMenuContent()
    } else {
        MenuContent(
            viewState.insets,
            active,
            viewState.inactiveInboxes,
            viewState.labels,
            viewState.activeLabel,
            viewState.customSections,
            viewActions,
            onFolderSelected
        )
    }
}

/**
 * Renders the no-account spinner in both the light and the dark theme.
 */
@EmailLightDarkThemesPreview
@Composable
private fun MenuNoAccountPreview() {
    EmailLightDarkThemesPreview {
        NoAccountMenuContent()
    }
}

/**
 * Runs once per theme the annotation supplies. No inactive inboxes and ActiveLabelState.None are
 * passed, so no folder appears selected and the other-accounts part shows only the add button.
 */
@EmailThemePreview
@Composable
private fun MenuContentPreview(theme: AppTheme) {
    EmailThemePreview(theme) {
        Surface {
            MenuContent(
                insets = Insets.NONE,
                activeInbox = MenuPreviewDataProvider.generatePreviewData(0),
                inactiveInboxes = listOf(),
                labelModels = MenuPreviewDataProvider.generateLabels(),
                activeLabel = ActiveLabelState.None,
                customSections = MenuPreviewDataProvider.generateCustomSections(),
                viewActions = object : IMenuViewActions {
                    // Every stub action is empty, so taps in the preview change nothing.
                    override fun closeDrawer() {
                    }

                    override fun openPreferences() {
                    }

                    override fun openProblemReport() {
                    }

                    override fun setActiveInbox(inbox: Inbox) {
                    }

                    override fun showAccountOptions() {
                    }

                    override fun openAccountPreferences() {
                    }

                    override fun addAccount() {
                    }

                    override fun onMenuItemClicked(item: MenuItem) {
                    }
                },
                onFolderSelected = {}
            )
        }
    }
}
