@file:JvmName("IncrementsKt")

package com.belmeza.api.data

/**
 * Convenience function that allows to get [Increments] from an [Instrument]
 */
fun Instrument.getIncrements() = Increments(minPriceInc, minSizeInc)
