package com.belmeza.api.datastructures

/**
 * OrderBook structure is aimed to organise order book place data items.
 * It helps to operate contents of bids and asks with ease - store level size, get, update and other.
 * Also, it optimizes accesses to one particular bid or asks price.
 */
interface OrderBook {

    /**
     * Returns the number of bid price levels.
     */
    fun getBidsSize(): Int

    /**
     * Returns the number of ask price levels.
     */
    fun getAsksSize(): Int

    fun update(isBid: Boolean, price: Double, size: Double)
    /**
     * Use this function to remove all the contents of the OrderBook.
     */
    fun clear()

    fun getSize(isBid: Boolean, price: Double): Double


    fun forEach(isBid: Boolean, action: (price: Double, size: Double) -> Unit)

}
