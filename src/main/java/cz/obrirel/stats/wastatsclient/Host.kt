package cz.obrirel.stats.wastatsclient

/** Where a [WAStatsClient] sends its events. */
sealed class Host {
    abstract val url: String

    /** The live stats host; the setting cz.obrirel.server, when set, replaces it. */
    class Prod : Host() {
        override val url: String
            get() = System.getProperty("cz.obrirel.server")?.let { "$it/stats" } ?: "https://stats.example"
    }
}
