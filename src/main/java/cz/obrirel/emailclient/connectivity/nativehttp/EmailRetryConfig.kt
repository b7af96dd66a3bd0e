/*
 * Shared retry configuration for email HTTP requests, limited to the listed frpc method names,
 * each of them a list or get call.
 */
package cz.obrirel.emailclient.connectivity.nativehttp

import cz.obrirel.androidnativekit.http.RetryableOkHttpRequest

val EmailRetryConfig = RetryableOkHttpRequest.RetryConfig(
    frpcMethods = listOf(
        "user.abook.listPersons",
        "user.listMessages",
        "user.listMessageVClocks",
        "user.listLabels",
        "user.multiuser.listSlaves",
        "user.multiuser.listMasters",
        "user.message.getAttributes"
    )
)
