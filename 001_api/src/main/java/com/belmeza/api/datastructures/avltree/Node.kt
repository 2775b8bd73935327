/*
 * Holds one key-value entry with child links and a cached height, which AvlTree recomputes after
 * each structural change; a leaf has height 0.
 */
package com.belmeza.api.datastructures.avltree

class Node<K, V>(
    internal var key  : K,
    internal var value: V
) {
    internal var left: Node<K, V>? = null

    internal var right: Node<K, V>? = null

     internal var height: Int = 0

    fun setData(key: K, value: V) {
         this.key = key
         this.value = value
    }

     fun getValue(): V {
        return value
    }

    override fun toString(): String {
        return "($key, $value)"
    }
}
