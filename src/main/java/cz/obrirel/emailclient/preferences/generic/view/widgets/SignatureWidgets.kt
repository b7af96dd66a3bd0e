/*
 * Builds the settings screen for editing an email signature: a multi-line text field with a switch
 * below it for attaching the signature. Each edit goes straight to the model, and the model is
 * told to save when the composable leaves composition. The column's height, the field's bottom
 * edge and its focus state are measured during layout and passed to LaunchKeyboardScroll together
 * with the scroll state.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.util.StringResolver
import cz.obrirel.emailclient.userreport.view.widgets.LaunchKeyboardScroll

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Signature settings
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignatureItem(model: SettingsModel.SignatureModel, scrollState: ScrollState) {

    // Keyed on model, so the save runs when the screen leaves composition or a different model is
    // passed in, not on every edit.
    DisposableEffect(model) {
        onDispose {
            model.saveSignature()
        }
    }

    // Recomposes whenever the model's signature flow emits.
    val signature by model.signature.collectAsState()

    // These start at zero or false until the first layout pass and focus event fill them in.
    var screenHeight by remember { mutableStateOf(0) }
    var keyboardVisibleButtonY by remember { mutableStateOf(0) }
    var isTextFieldFocused by remember { mutableStateOf(false) }

    LaunchKeyboardScroll(isTextFieldFocused, scrollState, screenHeight, keyboardVisibleButtonY)

    // Built once from the signature at first composition, with the cursor at the end (for "Best"
    // the selection is 4). Because remember has no key, later emissions of the flow do not replace
    // the field's text.
    var textFieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                signature,
                selection = TextRange(signature.length)
            )
        )
    }

    // The label acts as a hint only when the field is unfocused and empty. It is then drawn at
    // 16sp with 28dp end padding; otherwise it shrinks to 12sp with no padding.
    val isHintVisible = !isTextFieldFocused && textFieldValue.text.isEmpty()
    val fontSize = if (isHintVisible) 16.sp else 12.sp
    val paddingEnd = if (isHintVisible) 28.dp else 0.dp

    Column(
        modifier = Modifier.imePadding()
            .padding(horizontal = 0.dp, vertical = 16.dp)
            .fillMaxSize()
            .onSizeChanged {
                // This is the size measured inside the IME and vertical padding, so it shrinks
                // when the keyboard takes up space.
                screenHeight = it.height
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each change updates the local value, keeping cursor and selection, and pushes only the
        // text to the model.
        OutlinedTextField(
            value = textFieldValue,
            onValueChange = {
                textFieldValue = it
                model.setSignature(it.text)
            },
            modifier = Modifier
                .defaultMinSize(minHeight = 92.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .onFocusEvent { isTextFieldFocused = it.hasFocus }
                .onGloballyPositioned {
                    // This is the field's bottom edge within the column: its top y plus its
                    // height. For example, y 16 and height 250 gives 266 px.
                    keyboardVisibleButtonY = it.positionInParent().y.toInt() + it.size.height
                },
            textStyle = TextStyle(
                color = EmailTheme.colors.text.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            ), label = {
                Text(
                    text = stringResource(R.string.emailclient_hint_signature),
                    modifier = Modifier.padding(end = paddingEnd),
                    fontSize = fontSize
                )
            }
        )

        // The switch reads and writes the model's signature-enabled state through the given flow
        // and setter.
        SwitchItem(
            SettingsModel.SwitchModel(
                StringResolver(R.string.emailclient_preference_attach_signature),
                model.signatureEnabled,
                model.setSignatureEnabled,
                MutableStateFlow(true)
            )
        )
    }
}
