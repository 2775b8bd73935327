/*
 * Feeds each data line of the file named first on the command line into an order book, echoing it
 * with its block index, then prints asks, bids and the best prices.
 */
package com.belmeza.example

import com.belmeza.api.datastructures.OrderBookOrdered
import com.belmeza.api.lineardata.FixedLinearInterval
import java.io.File

/** Reads depth updates `<time in ms> <bid|ask> <price> <size>` into an order book and into one-second blocks. */
fun main(args: Array<String>) {
    val book = OrderBookOrdered()
    val interval = FixedLinearInterval.ofSeconds("1s", 1)
    var firstNanos: Long? = null

    File(args[0]).readLines().filter { it.isNotBlank() && !it.startsWith("#") }.forEach { line ->
        val (time, side, price, size) = line.trim().split(Regex("\\s+"))
        // Milliseconds become nanoseconds, e.g. 1500 becomes 1,500,000,000.
        val nanos = time.toLong() * 1_000_000
        // The first event's time is saved once and passed as the origin to every blockIndexOf
        // call.
        val first = firstNanos ?: nanos.also { firstNanos = it }
        book.update(side == "bid", price.toDouble(), size.toDouble())
        println("$line -> block ${interval.blockIndexOf(first, nanos)}")
    }

    for (isBid in listOf(false, true)) {
        println(if (isBid) "Bids:" else "Asks:")
        book.forEach(isBid) { price, size -> println("  $price x $size") }
    }
    println("Best bid ${book.getBestPrice(true)}, best ask ${book.getBestPrice(false)}")
}
