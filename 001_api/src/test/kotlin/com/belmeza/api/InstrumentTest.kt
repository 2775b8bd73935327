/*
 * Checks what Instrument derives from its fields, how two instruments compare, how Increments
 * picks an allowed step, and how DataDelay converts and reports delay. Every instrument comes from
 * one helper whose defaults describe a futures contract, and each case overrides only the field it
 * is about.
 */
package com.belmeza.api

import com.belmeza.api.data.DataDelay
import com.belmeza.api.data.IncrementException
import com.belmeza.api.data.Increments
import com.belmeza.api.data.Instrument
import com.belmeza.api.data.getIncrements
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class InstrumentTest {

    /**
     * Defaults give a 0.25 price step and a 1.0 size step, and the same pair fills both increment
     * slots of the constructor.
     */
    private fun instrument(
        symbol: String = "ESZ6",
        type: String = "FUT",
        priceInc: Double = 0.25,
        sizeInc: Double = 1.0,
        exchanges: Array<String> = arrayOf("CME"),
        underlying: Instrument? = null,
    ) = Instrument(symbol, "CME", type, "E-mini", "", priceInc, sizeInc, priceInc, sizeInc,
        underlyingExchanges = exchanges, underlyingInstrument = underlying)

    @Test
    fun instrumentAliasSourcedSymbolAndIncrements() {
        val underlying = instrument(symbol = "ES")
        val future = instrument(underlying = underlying)
        // The alias joins symbol, exchange and type with colons, and an empty type drops its
        // segment: "ESZ6:CME:FUT" versus "ESZ6:CME".
        assertEquals("ESZ6:CME:FUT", future.alias)
        assertEquals("ESZ6:CME", instrument(type = "").alias)
        // sourcedSymbol takes the underlying's symbol when there is one, and otherwise the
        // instrument's own.
        assertEquals("ES", future.sourcedSymbol)
        assertEquals("ES", underlying.sourcedSymbol)
        assertEquals(Increments(0.25, 1.0), future.getIncrements())

        // Correction maps a 0.3 price step to 0.1, the largest allowed step that divides it, while
        // 0.0001 passes through unchanged.
        val corrected = instrument(priceInc = 0.3, sizeInc = 0.0001).toInstrumentWithCorrectIncrements()
        assertEquals(Increments(0.1, 0.0001), corrected.getIncrements())
    }

    @Test
    fun equalityComparesArraysByContent() {
        // Arrays inside an Instrument count by content for both equals and hashCode, so two
        // separately built arrays match while a shorter list does not.
        val a = instrument(exchanges = arrayOf("CME", "CBOT"))
        val b = instrument(exchanges = arrayOf("CME", "CBOT"))
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertNotEquals(a, instrument(exchanges = arrayOf("CME")))
    }

    @Test
    fun underlyingOfUnderlyingIsRefused() {
        // A one-level underlying is fine, but using an instrument that already has an underlying
        // as another instrument's underlying throws IllegalStateException.
        val underlying = instrument(underlying = instrument(symbol = "ES"))
        assertThrows<IllegalStateException> { instrument(underlying = underlying) }
    }

    @Test
    fun allowedIncrementIsTheLargestThatDividesTheValue() {
        // The result is not always the value itself: 15.0 yields 5.0 and 2.5 yields 0.5, while
        // NaN, infinity and a value as small as 1e-12 are rejected with IncrementException.
        assertEquals(0.25, Increments.getAllowedIncrement(0.25))
        assertEquals(0.1, Increments.getAllowedIncrement(0.3))
        assertEquals(5.0, Increments.getAllowedIncrement(15.0))
        assertEquals(0.5, Increments.getAllowedIncrement(2.5))
        assertThrows<IncrementException> { Increments.getAllowedIncrement(Double.NaN) }
        assertThrows<IncrementException> { Increments.getAllowedIncrement(Double.POSITIVE_INFINITY) }
        assertThrows<IncrementException> { Increments.getAllowedIncrement(1e-12) }
    }

    @Test
    fun dataDelayConversions() {
        // The arguments are whole seconds and extra nanoseconds: 2 s plus 500000000 ns gives 2500
        // ms and 2500000000 ns.
        val delay = DataDelay(2, 500_000_000)
        assertEquals(2500, delay.inMillis())
        assertEquals(2_500_000_000, delay.inNanos())
        assertTrue(delay.isDelayed())
        // Any nonzero part counts as delayed, even a single nanosecond; only the zero delay does
        // not.
        assertTrue(DataDelay(0, 1).isDelayed())
        assertFalse(DataDelay.zero.isDelayed())
    }
}
