/*
 * Composition local carrying EmailColors; reading it with no value provided above throws.
 */
package cz.obrirel.emailclient.compose

import androidx.compose.runtime.compositionLocalOf

import cz.obrirel.emailclient.ui.theme.EmailColors

val LocalEmailColors = compositionLocalOf<EmailColors> {
    error("EmailColors not set!")
}
