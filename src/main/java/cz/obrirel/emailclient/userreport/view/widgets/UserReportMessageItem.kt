/*
 * Renders the message input of the user report: a subheader, an outlined text field that passes
 * each edit to setMessage, and an error line when validation is on and the message is empty. The
 * field records its own focus and the y position of its bottom edge, and hands both to
 * LaunchKeyboardScroll. While the keyboard is shown, LaunchKeyboardScroll scrolls the shared
 * ScrollState so that this edge, plus a fixed margin, stays within screenHeight.
 */
package cz.obrirel.emailclient.userreport.view.widgets

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview
import cz.obrirel.emailclient.ui.theme.MultipleThemePreviews

import kotlin.math.max

/**
 * Margin kept between the field's bottom edge and the bottom of the screen height when the scroll
 * target is computed.
 */
private val KEYBOARD_PADDING_DP = 120.dp

@Composable
fun UserReportMessageItem(
    message: String,
    isValidationEnabled: Boolean,
    scrollState: ScrollState,
    screenHeight: Int,
    setMessage: (newMessage: String) -> Unit,
) {
    var isTextFieldFocused by remember { mutableStateOf(false) }
    // Despite its name, this holds the text field's bottom edge in its parent, in pixels. It is 0
    // until the first layout pass fills it in.
    var confirmButtonY by remember { mutableStateOf(0) }

    LaunchKeyboardScroll(
        isTextFieldFocused = isTextFieldFocused,
        scrollState = scrollState,
        screenHeight = screenHeight,
        confirmButtonY = confirmButtonY
    )

    // True exactly when the error state and error text are shown, that is, when validation is
    // enabled and the message is empty.
    val isValid = isValidationEnabled && message.isEmpty()
    Column {
        UserReportSubheader(text = stringResource(id = R.string.emailclient_userreport_message_label))
        // Remembered without keys, so a later change to message from the caller does not replace
        // the field's content. The cursor starts at the end of the initial text.
        var textFieldValue by remember { mutableStateOf(TextFieldValue(text = message, selection = TextRange(message.length))) }

        // The label is shown large, like placeholder text, only while the field is unfocused and
        // empty. Otherwise it shrinks to 12 sp.
        val labelSize = if (!isTextFieldFocused && textFieldValue.text.isEmpty()) {
            16.sp
        } else {
            12.sp
        }

        // The extra end padding applies only in the same resting state as the large label.
        val labelPadding = if (!isTextFieldFocused && textFieldValue.text.isEmpty()) {
            28.dp
        } else {
            0.dp
        }

        OutlinedTextField(
            value = textFieldValue,
            onValueChange = {
                textFieldValue = it
                setMessage(it.text)
            },
            modifier = Modifier
                .defaultMinSize(minHeight = 92.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .onFocusEvent { focusState -> isTextFieldFocused = focusState.hasFocus }
                .onGloballyPositioned { coordinates ->
                    confirmButtonY = coordinates.positionInParent().y.toInt() + coordinates.size.height
                },
            textStyle = TextStyle(
                color = LocalEmailColors.current.text.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            ),
            label = {
                Text(
                    text = stringResource(id = R.string.emailclient_userreport_message_hint),
                    modifier = Modifier.padding(end = labelPadding),
                    fontSize = labelSize
                )
            },
            isError = isValid
        )

        if (isValid) {
            TextFieldErrorText(
                text = stringResource(id = R.string.emailclient_userreport_message_no_message_error)
            )
        }
    }
}

// Scrolls the content so that the focused text field stays above the keyboard.
@Composable
fun LaunchKeyboardScroll(
    isTextFieldFocused: Boolean,
    scrollState: ScrollState,
    screenHeight: Int,
    confirmButtonY: Int
) {
    // The dp margin is converted to pixels with the current density, so it can be compared with
    // layout coordinates.
    val keyboardPadding = with(LocalDensity.current) { KEYBOARD_PADDING_DP.roundToPx() }
    // The keyboard counts as visible whenever the IME inset has any bottom height.
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0

    // Restarts when the field's bottom moves, the keyboard appears or disappears, or the
    // scrollable range changes. Focus is not one of the keys.
    LaunchedEffect(confirmButtonY, isImeVisible, scrollState.maxValue) {
        val maxScroll = scrollState.maxValue
        // screenHeight is mixed with pixel values here. Example: maxValue 500, screenHeight 1000,
        // field bottom 700 and margin 120 px give 500 - (1000 - 700 - 120) = 320.
        val scrollAmount = maxScroll - (screenHeight - confirmButtonY - keyboardPadding)

        if (isTextFieldFocused && isImeVisible) {
            // A negative target, which happens when the field already fits above the margin, is
            // clamped to 0.
            scrollState.animateScrollTo(
                value = max(scrollAmount, 0),
                animationSpec = tween(durationMillis = 100)
            )
        }
    }
}

/**
 * Preview of the empty field without validation. The fixed ScrollState and screenHeight only
 * satisfy the parameters.
 */
@MultipleThemePreviews
@Composable
fun UserReportMessageItemPreview(theme: AppTheme) {
    EmailThemePreview(theme = theme) {
        UserReportMessageItem(
            message = "",
            isValidationEnabled = false,
            scrollState = ScrollState(0),
            screenHeight = 100,
            setMessage = {}
        )
    }
}

/**
 * Preview with text entered, so the label is shown in its small, raised form.
 */
@MultipleThemePreviews
@Composable
fun UserReportMessageItemMessagePreview(theme: AppTheme) {
    EmailThemePreview(theme = theme) {
        UserReportMessageItem(
            message = "This is a test message in a text field",
            isValidationEnabled = false,
            scrollState = ScrollState(0),
            screenHeight = 100,
            setMessage = {}
        )
    }
}

/**
 * Preview of the error state: validation is on and the message is empty.
 */
@MultipleThemePreviews
@Composable
fun UserReportMessageItemErrorPreview(theme: AppTheme) {
    EmailThemePreview(theme = theme) {
        UserReportMessageItem(
            message = "",
            isValidationEnabled = true,
            scrollState = ScrollState(0),
            screenHeight = 100,
            setMessage = {}
        )
    }
}
