/*
 * Writes the given body and abstract text into the view model's matching value holders.
 */
package cz.obrirel.emailclient.write.viewmodel

private fun WriteViewModel.setBodyAndAbstract(body: String, abstract: String) {
    this.body.value = body
    this.abstract.value = abstract
}
