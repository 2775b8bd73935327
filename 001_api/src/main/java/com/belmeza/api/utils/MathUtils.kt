/*
 * Double and Float helpers: a tolerant equality and an exact equality that both treat two NaNs as
 * equal, floor and ceil conversions, fractional parts, and angle and distance between integer
 * points.
 */
package com.belmeza.api.utils

import kotlin.math.abs

infix fun Double.doubleEquals(other: Double): Boolean {
    val tnan = this.isNaN()
    val onan = other.isNaN()

    return if (tnan && onan) {
        true
    } else if (!tnan && !onan) {
        val tinf = this.isInfinite()
        val oinf = other.isInfinite()

        // Infinities are equal only when they share a sign, and an infinity never equals a finite
        // value.
        if (tinf && oinf) {
            Math.signum(this) == Math.signum(other)
        } else if (!tinf && !oinf) {
            // Finite values match when they differ by less than three ulps of the larger-magnitude
            // operand, so 1.0 and 1.0 + 2 * ulp(1.0) are equal.
            abs(this - other) < Math.max(Math.ulp(this), Math.ulp(other)) * 3
        } else {
            false
        }

    } else {
        false
    }
}

infix fun Double.exactDoubleEqualsNanSafe(other: Double): Boolean {
    val tnan = this.isNaN()
    val onan = other.isNaN()

    return when {
        tnan && onan -> {
            true
        }

        else -> {
            // IEEE comparison here makes 0.0 and -0.0 equal.
            this == other
        }

    }
}

fun Double.floorToInt(): Int = kotlin.math.floor(this).toInt()
fun Double.floorToLong(): Long = kotlin.math.floor(this).toLong()

fun Double.ceilToInt(): Int = kotlin.math.ceil(this).toInt()
fun Double.ceilToLong(): Long = kotlin.math.ceil(this).toLong()

fun Float.floorToInt(): Int = kotlin.math.floor(this).toInt()
fun Float.floorToLong(): Long = kotlin.math.floor(this).toLong()

fun Float.ceilToInt(): Int = kotlin.math.ceil(this).toInt()
fun Float.ceilToLong(): Long = kotlin.math.ceil(this).toLong()

/**
 * Using floor keeps the result in [0, 1) even for negative inputs, so -1.25 gives 0.75.
 */
fun Double.fractionalPart(): Double = (this - kotlin.math.floor(this))
fun Float.fractionalPart(): Float = (this - kotlin.math.floor(this))

/**
 * Calculates angle (in degrees) between two points specified by [x1] [y1] [x2] and [y2]
 */
fun getAngleDegrees(x1: Int, y1: Int, x2: Int, y2: Int): Double {
    val dx = (x2 - x1).toDouble()
    val dy = (y2 - y1).toDouble()
    // atan2 returns radians in (-pi, pi], so the result lies in (-180, 180]; from (0,0) to (0,1)
    // it gives 90.
    return Math.atan2(dy, dx) * 180 / Math.PI
}

/**
 * Calculates euclidean distance between two points specified by [x1] [y1] [x2] and [y2]
 */
fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Double {
    val dx = (x2 - x1).toDouble()
    val dy = (y2 - y1).toDouble()
    return Math.hypot(dx, dy)
}
