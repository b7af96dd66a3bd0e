package cz.obrirel.stats

/** One destination of the app's stats (see [SznStats.withClients]). */
interface SznStatsClient {
    fun logEvent(event: SznBaseEvent)
}
