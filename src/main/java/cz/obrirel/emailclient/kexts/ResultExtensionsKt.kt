/*
 * Runs a suspending action only when the Result succeeded and ignores its value.
 */
package cz.obrirel.emailclient.kexts

suspend fun <T: Any?> Result<T>.ifSuccess(function: suspend () -> Unit) {
    if (isSuccess) {
        function()
    }
}
