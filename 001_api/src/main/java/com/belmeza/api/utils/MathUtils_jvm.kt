/*
 * Rounds to the nearest whole number with halves going up, so -2.5 gives -2.0.
 */
package com.belmeza.api.utils

fun Double.roundStable(): Double {
    return Math.round(this).toDouble()
}
