package cz.obrirel.stats.wastatsclient

/**
 * What a [WAStatsClient] needs: the [service] its events are counted under and the [host] they go
 * to. The app passes eight further settings after these (all zero, false or null); this client
 * reads none of them.
 */
class WAConfig(
    val service: String,
    val host: Host,
    @Suppress("UNUSED_PARAMETER") vararg settings: Any?
)
