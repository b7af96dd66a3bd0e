/*
 * Phases of a sync run, from idle through error outcomes.
 */
package cz.obrirel.emailclient.sync.data

enum class SyncStatus {

    Idle,

    Waiting,

    InProgress,

    Error,

    AuthorizationError
}
