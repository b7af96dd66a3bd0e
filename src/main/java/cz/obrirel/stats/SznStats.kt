package cz.obrirel.stats

import android.content.Context

/**
 * The app's stats: each logged event is handed to every client given to [withClients]. [rusId]
 * and [said] name the signed-in user (null when nobody is); the clients send them with each event.
 */
object SznStats {

    @Volatile
    var rusId: Long? = null

    @Volatile
    var said: String? = null

    @Volatile
    private var clients: List<SznStatsClient> = emptyList()

    /** Replaces the clients, so a repeated app start does not add them twice. */
    @Suppress("UNUSED_PARAMETER")
    fun withClients(context: Context, vararg clients: SznStatsClient) {
        this.clients = clients.toList()
    }

    fun logEvent(event: SznBaseEvent) {
        clients.forEach { it.logEvent(event) }
    }
}
