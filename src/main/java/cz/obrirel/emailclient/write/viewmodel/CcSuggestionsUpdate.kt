/*
 * Publishes the contact suggestions offered for the Cc field.
 */
package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.core.jni.data.NContact

internal fun ccSuggestionsUpdate(model: WriteViewModel, suggestions: List<NContact>) {
    model.ccRecipientsSuggestions.value = suggestions
}
