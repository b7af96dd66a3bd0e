package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.core.jni.data.NContact

internal fun recipientsSuggestionsUpdate(model: WriteViewModel, suggestions: List<NContact>) {
    // Replaces earlier suggestions; an empty list clears them.
    model.recipientsSuggestions.value = suggestions
}
