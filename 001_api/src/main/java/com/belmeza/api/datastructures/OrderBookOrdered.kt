/*
 * Holds an order book as two AVL trees keyed by price, one for bids and one for asks, each storing
 * size as the value. update deletes a level when its size doubleEquals zero and sets it otherwise,
 * so to getSize an absent level and a zero-size level look the same.
 */
package com.belmeza.api.datastructures

import com.belmeza.api.datastructures.avltree.AvlTree
import com.belmeza.api.datastructures.avltree.Node
import com.belmeza.api.utils.doubleEquals

/**
 * A fully ordered OrderBook implementation with AVL-trees.
 * It is recommended to use if you want better performance, if your need forEach operation often.
 */
class OrderBookOrdered : OrderBook {

    private val bids: AvlTree<Double, Double> = AvlTree()
    private val asks: AvlTree<Double, Double> = AvlTree()


    override fun getBidsSize(): Int {
        return bids.size
    }

    override fun getAsksSize(): Int {
        return asks.size
    }

    override fun update(isBid: Boolean, price: Double, size: Double) {
        val tree = if (isBid) bids else asks

        if (size doubleEquals 0.0) {
            tree.delete(price)
        } else {
            tree.set(price, size)
        }
    }

    override fun clear() {
        bids.clear()
        asks.clear()
    }

    fun getBestPrice(isBid: Boolean): Double? {
        // The best bid is the highest key and the best ask the lowest; the result is null when
        // that side is empty.
        val node: Node<Double, Double>? = if (isBid) bids.maxNode else asks.minNode
        return node?.key
    }

    /**
     * A price with no level returns 0.0 rather than null.
     */
    override fun getSize(isBid: Boolean, price: Double): Double {
        return (if (isBid) bids else asks).find(price) ?: 0.0
    }

    /**
     * Hands the action to one side's tree only; the other side is never visited.
     */
    override fun forEach(isBid: Boolean, action: (Double, Double) -> Unit) {
        if (isBid) {
            bids.forEach(action)
        } else {
            asks.forEach(action)
        }
    }

}
