package cz.obrirel.emailclient.sync.worker

/**
 * Breadcrumb for the error logger: a sync started, with the source that requested it.
 */
class SyncStartException(source: String) : Exception("Sync start: $source")
