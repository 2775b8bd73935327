/*
 * Checks both order book variants through update, lookups, iteration and clear. Updating a price
 * with size 0 removes its level, and any other size replaces it. The ordered book is expected to
 * iterate each side by ascending price and to report the highest bid and lowest ask as best
 * prices; a randomized run compares it with a TreeMap kept by the same rules. The unordered book
 * is checked only for counts, sizes and callback iteration.
 */
package com.belmeza.api

import com.belmeza.api.datastructures.OrderBookOrdered
import com.belmeza.api.datastructures.OrderBookUnordered
import com.belmeza.api.datastructures.PriceSizeCallback
import java.util.TreeMap
import kotlin.random.Random
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class OrderBookTest {

    @Test
    fun orderedBookKeepsLevelsSortedAndBestPrices() {
        val book = OrderBookOrdered()
        // Bids arrive out of price order, and 100.0 is then updated from 2.0 to 9.0, which
        // replaces the size rather than adding a level, so four bid levels remain.
        listOf(99.0 to 5.0, 101.0 to 1.0, 100.0 to 2.0, 98.0 to 7.0).forEach { (p, s) -> book.update(true, p, s) }
        listOf(103.0 to 4.0, 102.0 to 3.0).forEach { (p, s) -> book.update(false, p, s) }
        book.update(true, 100.0, 9.0)

        val bids = mutableListOf<Pair<Double, Double>>()
        // Iteration runs from the lowest price up on the bid side as well, even though the best
        // bid is the highest.
        book.forEach(true) { p, s -> bids += p to s }
        assertEquals(listOf(98.0 to 7.0, 99.0 to 5.0, 100.0 to 9.0, 101.0 to 1.0), bids)
        assertEquals(101.0, book.getBestPrice(true))
        assertEquals(102.0, book.getBestPrice(false))
        assertEquals(4, book.getBidsSize())
        assertEquals(2, book.getAsksSize())
        assertEquals(3.0, book.getSize(false, 102.0))
        // A price with no level reads as size 0.0, not as missing.
        assertEquals(0.0, book.getSize(false, 110.0))

        // Size 0 removes the level: dropping 101.0 makes 100.0 the best bid and leaves three
        // levels.
        book.update(true, 101.0, 0.0)
        assertEquals(100.0, book.getBestPrice(true))
        assertEquals(3, book.getBidsSize())

        book.clear()
        assertEquals(0, book.getBidsSize())
        // After clear, a side with no levels reports null as its best price.
        assertNull(book.getBestPrice(false))
    }

    @Test
    fun orderedBookStaysConsistentThroughInsertsAndRemovals() {
        val book = OrderBookOrdered()
        val expected = TreeMap<Double, Double>()
        // The fixed seed makes the run repeatable; 3000 updates over prices 0 to 199 hit the same
        // levels often, and about one in three removes a level, so inserts, overwrites and
        // removals are all mixed.
        val random = Random(7)
        repeat(3000) {
            val price = random.nextInt(200).toDouble()
            val size = if (random.nextInt(3) == 0) 0.0 else random.nextInt(1, 50).toDouble()
            book.update(false, price, size)
            if (size == 0.0) expected.remove(price) else expected[price] = size
        }
        val actual = mutableListOf<Pair<Double, Double>>()
        book.forEach(false) { p, s -> actual += p to s }
        // The TreeMap mirror applies the same rule, so its ascending entries must equal what the
        // book yields on the ask side.
        assertEquals(expected.map { it.key to it.value }, actual)
        assertEquals(expected.size, book.getAsksSize())
        // The best ask is the lowest price, the TreeMap's first key.
        assertEquals(expected.firstKey(), book.getBestPrice(false))
    }

    @Test
    fun unorderedBook() {
        val book = OrderBookUnordered()
        book.update(true, 10.0, 1.0)
        book.update(true, 11.0, 2.0)
        book.update(false, 12.0, 3.0)
        // Removing 10.0 leaves one bid, and reading that price afterwards gives 0.0.
        book.update(true, 10.0, 0.0)
        assertEquals(1, book.getBidsSize())
        assertEquals(2.0, book.getSize(true, 11.0))
        assertEquals(0.0, book.getSize(true, 10.0))

        val asks = mutableListOf<Pair<Double, Double>>()
        // forEachNoInline takes a PriceSizeCallback object instead of a lambda and visits the same
        // levels.
        book.forEachNoInline(false, object : PriceSizeCallback {
            override fun onPriceSize(price: Double, size: Double) {
                asks += price to size
            }
        })
        assertEquals(listOf(12.0 to 3.0), asks)

        book.clear()
        assertEquals(0, book.getAsksSize())
    }
}
