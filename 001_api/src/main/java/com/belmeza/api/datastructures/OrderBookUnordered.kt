package com.belmeza.api.datastructures

import com.belmeza.api.utils.doubleEquals

/**
 * Default OrderBook implementation. It contains two HashMap's, one for bid and one for asks. These maps
 * can be accessed directly, but this is not recommended. Use OrderBook functions if possible.
 */
class OrderBookUnordered : OrderBook {

    @PublishedApi
    internal val bids: HashMap<Double, Double> = hashMapOf()
    @PublishedApi
    internal val asks: HashMap<Double, Double> = hashMapOf()

    override fun getBidsSize(): Int {
        return bids.size
    }

    override fun getAsksSize(): Int {
        return asks.size
    }

    override fun update(isBid: Boolean, price: Double, size: Double) {
        (if (isBid) bids else asks).let {
            if (size doubleEquals 0.0) {
                it.remove(price)
            } else {
                it.put(price, size)
            }
        }
    }

    override fun clear() {
        bids.clear()
        asks.clear()
    }

    override fun getSize(isBid: Boolean, price: Double): Double {
        return (if (isBid) bids[price] else asks[price]) ?: 0.0
    }

    override inline fun forEach(isBid: Boolean, action: (Double, Double) -> Unit) {
        if (isBid) {
            bids.forEach { action(it.key, it.value) }
        } else {
            asks.forEach { action(it.key, it.value) }
        }
    }

    fun forEachNoInline(isBid: Boolean, action: PriceSizeCallback) {
        forEach(isBid) { price, size -> action.onPriceSize(price, size) }
    }
}
