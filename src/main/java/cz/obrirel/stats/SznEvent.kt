/*
 * A plain named event, built only through createEvent.
 */
package cz.obrirel.stats

/** A plain named event. */
class SznEvent private constructor(name: String) : SznBaseEvent(name) {

    companion object {
        /**
         * Java callers can write SznEvent.createEvent without Companion.
         */
        @JvmStatic
        fun createEvent(name: String): SznBaseEvent = SznEvent(name)
    }
}
