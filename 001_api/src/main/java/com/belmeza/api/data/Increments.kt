/*
 * Maps an arbitrary increment onto a fixed ladder of allowed increments. The companion builds the
 * ladder once, largest first, and getAllowedIncrement scans it for the first entry that divides
 * the input into a whole number, throwing IncrementException when none fits.
 */
package com.belmeza.api.data

import com.belmeza.api.utils.doubleEquals
import kotlin.math.roundToLong

/**
 * Represents typical increments used as a minimum to adjust price and size
 */
data class Increments(val priceIncrement: Double, val sizeIncrement: Double) {

    companion object {

        private val ALLOWED_INCREMENTS = generateAllowedIncrementsInDecreasingOrder()

        /**
         * Builds 51 values: 1.0, then 5 and 10 times each power of ten up to 1e10, and halves,
         * quarters and tenths of 1 down to 1e-9.
         */
        private fun generateAllowedIncrementsInDecreasingOrder(): List<Double> {
            val result = mutableListOf<Double>()
            result.add(1.0)
            var largerOne = 1.0
            var smallerOne = 1.0
            repeat(10) {
                result.add(largerOne * 5)
                result.add(largerOne * 10)
                largerOne *= 10

                result.add(smallerOne / 2)
                result.add(smallerOne / 4)
                result.add(smallerOne / 10)
                smallerOne /= 10
            }
            result.sort()
            result.reverse() //last takes the precedence
            return result
        }

        /**
         * Zero returns the first entry, 1e10, because every quotient is 0.
         */
        fun getAllowedIncrement(increment: Double): Double {
            if (increment.isNaN() || increment.isInfinite()) {
                throw IncrementException("Unsupported increment value: $increment")
            }
            ALLOWED_INCREMENTS.forEach { allowedIncrement ->
                val quotient = increment / allowedIncrement
                if (quotient doubleEquals quotient.roundToLong().toDouble()) {
                    return allowedIncrement
                }
            }
            throw IncrementException("Cannot find supported increment for $increment")
        }

    }
}
