/*
 * Holds a seconds-plus-nanoseconds delay and converts it to truncated milliseconds or total
 * nanoseconds; zero means no delay.
 */
package com.belmeza.api.data

data class DataDelay(
    val seconds: Long,
    val nanoseconds: Long
) {
    fun inMillis() = seconds * 1000 + nanoseconds / 1000000

    fun inNanos() = seconds * 1000000000 + nanoseconds

    fun isDelayed() = seconds > 0 || nanoseconds > 0

    companion object {
        @JvmStatic
        val zero = DataDelay(0, 0)
    }
}
