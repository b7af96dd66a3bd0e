/*
 * Renders the current Material 3 color scheme as a debug grid of swatches, plus a few sample
 * widgets, each shown through previews that run once per AppTheme supplied by ThemePreviewData
 * inside EmailThemePreview. ColorsScreen reads MaterialTheme.colorScheme, turns it into
 * background, foreground and name triples via generateData, and lays them out four per row, with
 * ColorItem drawing each cell. Because the scheme is read during composition, the swatches follow
 * whichever theme the enclosing EmailThemePreview installs.
 */
package cz.obrirel.emailclient.compose.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview
import cz.obrirel.emailclient.ui.theme.ThemePreviewData

@Composable
private fun ColorsScreen() {
    // The list is rebuilt on every recomposition from the scheme in scope; its 18 entries fill
    // four rows of four and a last row of two.
    val items = generateData(MaterialTheme.colorScheme)
    // Top padding adds 16dp to the status bar inset and bottom padding is only the navigation bar
    // inset, so the first and last rows clear the system bars when drawn edge to edge.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        contentPadding = PaddingValues(
            start = 8.dp,
            top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 16.dp,
            end = 8.dp,
            bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
        ),
        verticalArrangement = Arrangement.spacedBy(32.dp),
    ) {
        // Lazy grid keys must be unique, which holds because every name in generateData is
        // distinct.
        items(items, key = { it.name }) {
            ColorItem(Modifier.width(80.dp), it)
        }
    }
}

/**
 * Produces one preview per AppTheme value that ThemePreviewData yields.
 */
@Preview
@Composable
private fun ColorsScreenPreview(
    @PreviewParameter(ThemePreviewData::class) theme: AppTheme
) = EmailThemePreview(theme) { ColorsScreen() }

/**
 * Each entry pairs a scheme role with the color used for the label drawn on it; roles given no
 * matching on-color in this list (inversePrimary, surfaceTint, outline, outlineVariant, scrim) use
 * onPrimary. List order sets grid order.
 */
private fun generateData(scheme: ColorScheme): List<ColorItemData> = listOf(
    ColorItemData(scheme.primary, scheme.onPrimary, "primary"),
    ColorItemData(scheme.primaryContainer, scheme.onPrimaryContainer, "primaryContainer"),
    ColorItemData(scheme.inversePrimary, scheme.onPrimary, "inversePrimary"),
    ColorItemData(scheme.secondary, scheme.onSecondary, "secondary"),
    ColorItemData(scheme.secondaryContainer, scheme.onSecondaryContainer, "secondaryContainer"),
    ColorItemData(scheme.tertiary, scheme.onTertiary, "tertiary"),
    ColorItemData(scheme.tertiaryContainer, scheme.onTertiaryContainer, "tertiaryContainer"),
    ColorItemData(scheme.surface, scheme.onSurface, "surface"),
    ColorItemData(scheme.surfaceVariant, scheme.onSurfaceVariant, "surfaceVariant"),
    ColorItemData(scheme.surfaceTint, scheme.onPrimary, "surfaceTint"),
    ColorItemData(scheme.surfaceBright, scheme.onSurface, "surfaceBright"),
    ColorItemData(scheme.background, scheme.onBackground, "background"),
    ColorItemData(scheme.error, scheme.onError, "error"),
    ColorItemData(scheme.errorContainer, scheme.onErrorContainer, "errorContainer"),
    ColorItemData(scheme.outline, scheme.onPrimary, "outline"),
    ColorItemData(scheme.outlineVariant, scheme.onPrimary, "outlineVariant"),
    ColorItemData(scheme.inverseSurface, scheme.inverseOnSurface, "inverseSurface"),
    ColorItemData(scheme.scrim, scheme.onPrimary, "scrim"),
)

@Composable
private fun ColorItem(modifier: Modifier = Modifier, data: ColorItemData) {

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The caller's modifier is applied again here, so the 80dp width from ColorsScreen also
        // bounds the box, and aspectRatio(1f) makes it an 80 by 80 square.
        Box(
            modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(MaterialTheme.shapes.small)
                .background(data.colorBackground),
            contentAlignment = Alignment.Center
        ) {
            // Fixed bold text in the foreground color shows how readable that color is on the
            // swatch.
            Text(
                "TBD",
                color = data.colorForeground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge.copy(fontSize = 30.sp)
            )
        }
        // Reusing the modifier makes this spacer 80dp wide as well as 4dp tall.
        Spacer(modifier.height(4.dp))
        // The small size and 12sp line height keep long names such as onSecondaryContainer pairs'
        // labels compact when they wrap inside the 80dp column.
        Text(
            data.name,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp, lineHeight = 12.sp),
        )
    }

}


@Composable
private fun TestWidgets() {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // A checked switch with a no-op callback, so it never toggles; its thumb colors are
        // overridden, and the empty thumbContent still counts as content, which sets the thumb
        // size Material 3 uses for thumbs with content.
        Switch(
            true, {}, thumbContent = {},
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.surfaceVariant,
                checkedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        )
        // Unchecked switch with default colors, for comparison with the one above.
        Switch(
            false, {}, thumbContent = {}
        )
        // An empty card shows only the elevated-card elevation against the current theme.
        Card(elevation = CardDefaults.elevatedCardElevation()) { }

    }
}

@Preview
@Composable
private fun TestWidgetsPreview(
    @PreviewParameter(ThemePreviewData::class) theme: AppTheme
) = EmailThemePreview(theme) { TestWidgets() }
