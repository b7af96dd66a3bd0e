package cz.obrirel.stats

/** An event for the stats, known by its name. */
abstract class SznBaseEvent(val name: String)
