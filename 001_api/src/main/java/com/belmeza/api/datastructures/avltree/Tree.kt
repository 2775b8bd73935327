/*
 * Declares an ordered key-value map contract whose findNode and setNodeValue let callers update a
 * value through a node handle without another search.
 */
package com.belmeza.api.datastructures.avltree

interface Tree<K, V> {

    fun set(key: K, value: V)


    fun find(key: K): V?


    fun delete(key: K)


    fun setNodeValue(node: Node<K, V>, value: V)


    fun findNode(key: K): Node<K, V>?


    fun clear()


    fun show()


    val minKey: K?


    val maxKey: K?


    fun isEmpty(): Boolean


    val size: Int

    val minNode: Node<K, V>?

    val maxNode: Node<K, V>?

}
