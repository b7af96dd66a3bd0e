/*
 * Shows the reporting user's contact email under a localized subheader as a single-line, read-only
 * outlined text field. A preview function renders the same item with a sample address inside a
 * given theme. The field keeps its own text state, and the cursor starts after the last character.
 */
package cz.obrirel.emailclient.userreport.view.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview

@Composable
fun UserReportEmailItem(
    email: String
) {
    Column {
        UserReportSubheader(stringResource(R.string.emailclient_userreport_contact_email))

        // The remember block has no key, so the field keeps the first email it received for as
        // long as this composable stays in composition, even if the caller later passes a
        // different one.
        var textFieldValue by remember {
            mutableStateOf(TextFieldValue(email, TextRange(email.length)))
        }

        // readOnly blocks typing, but onValueChange still reports cursor and selection changes,
        // and storing them keeps those changes visible.
        OutlinedTextField(
            value = textFieldValue,
            onValueChange = { textFieldValue = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            readOnly = true,
            textStyle = TextStyle(
                color = EmailTheme.colors.text.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            ),
            singleLine = true
        )
    }
}

@Composable
fun UserReportEmailItemPreview(
    theme: AppTheme
) {
    // Uses a fixed sample address so the item can be viewed in each AppTheme.
    EmailThemePreview(theme) {
        UserReportEmailItem(email = "test@example.com")
    }
}
