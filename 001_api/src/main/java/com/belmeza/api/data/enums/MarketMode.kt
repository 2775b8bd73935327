/*
 * Three market states, each carrying a fixed byte code: OPEN 0, HALTED 1, END_OF_DAY 2.
 */
package com.belmeza.api.data.enums

enum class MarketMode(public val code: Byte) {
    OPEN(0),
    HALTED(1),
    END_OF_DAY(2)
}
