/*
 * Records wall-clock milliseconds at construction; each stop call returns the time elapsed since
 * then as a Duration.
 */
package cz.obrirel.emailclient.utils.time

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Simple time measurement tool
 */
class DurationTimer {

    val start = System.currentTimeMillis()

    fun stop() = (System.currentTimeMillis() - start).toDuration(DurationUnit.MILLISECONDS)
}
