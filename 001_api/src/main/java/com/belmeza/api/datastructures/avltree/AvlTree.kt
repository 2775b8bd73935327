/*
 * Stores key-value pairs in a self-balancing binary search tree ordered by the keys' compareTo, so
 * each lookup, insert and delete walks down one path from the root. The public set and delete each
 * call a recursive helper that returns the new subtree root, and every caller stores that result
 * back into its child link or into root. On the way back up, each node's cached height is
 * recomputed, and the node is rotated if its two subtree heights differ by more than one. _size
 * changes only where a node is created or unlinked.
 */
package com.belmeza.api.datastructures.avltree

import com.belmeza.api.logging.Log
import kotlin.math.max

/**
 * Implementation of an AVL tree.
 */
class AvlTree<K : Comparable<K>, V> : Tree<K, V> {
    private var root: Node<K, V>? = null

    private var _size: Int = 0

    override val size: Int
        get() = _size

    override val minNode: Node<K, V>?
        get() = getMinNode(root)

    override val maxNode: Node<K, V>?
        get() = getMaxNode(root)

    /**
     * Follows left links down to the smallest key; returns null for an empty tree.
     */
    private fun getMinNode(node: Node<K, V>?): Node<K, V>? {
        val leftNode = node?.left
        return if (leftNode != null) {
            getMinNode(leftNode)
        } else {
            node
        }
    }

    private fun getMaxNode(node: Node<K, V>?): Node<K, V>? {
        val rightNode = node?.right
        return if (rightNode != null) {
            getMaxNode(rightNode)
        } else {
            node
        }
    }

    override val minKey: K?
        get() = this.minNode?.key

    override val maxKey: K?
        get() = this.maxNode?.key


    /**
     * @param function key and value passed to it.
     */
    fun forEach(function: (K, V) -> Unit) {
        val root = this.root
        if (root != null) {
            forEachRecursive(root, function)
        }
    }

    /**
     * Visits entries in ascending key order: left subtree, then the node, then the right subtree.
     */
    private fun forEachRecursive(node: Node<K, V>, function: (K, V) -> Unit) {
        node.left?.let { forEachRecursive(it, function) }
        function(node.key, node.value)
        node.right?.let { forEachRecursive(it, function) }
    }

    override fun set(key: K, value: V) {
        root = set(root, key, value)
    }


    /**
     * Returns the subtree root after the insert. An equal key only replaces the value and leaves
     * size unchanged.
     */
    private fun set(node: Node<K, V>?, key: K, value: V): Node<K, V> {
        if (node == null) {
            this._size++
            return Node(key, value)
        }

        val compareResult = key.compareTo(node.key)
        if (compareResult == 0) {
            node.value = value
        } else if (compareResult < 0) {
            node.left = set(node.left, key, value)
        } else {
            node.right = set(node.right, key, value)
        }
        // The height must be refreshed before the balance check, because getBalance reads the
        // children's cached heights.
        node.height = max(height(node.left), height(node.right)) + 1
        // Example: inserting 3, 2, 1 leaves node 3 with left height 1 and right height -1, so its
        // balance is 2; 1 is less than the left key 2, so one right rotation makes 2 the subtree
        // root.
        return checkBalanceAndRotate(key, node)
    }

    override fun isEmpty(): Boolean {
        return root == null
    }

    override fun delete(key: K) {
        root = delete(root, key)
    }

    /**
     * Returns the new subtree root; an absent key reaches null and leaves both the tree and size
     * unchanged.
     */
    private fun delete(node: Node<K, V>?, key: K): Node<K, V>? {
        if (node == null) {
            return null
        }

        val compareResult = key.compareTo(node.key)
        if (compareResult < 0) {
            node.left = delete(node.left, key)
        } else if (compareResult > 0) {
            node.right = delete(node.right, key)
        } else {
            // A node with at most one child is unlinked by returning that child, and this is the
            // only place size drops.
            if (node.left == null || node.right == null) {
                this._size--
                return (node.left ?: node.right)
            } else {
                // With two children, the largest entry of the left subtree is copied into this
                // node and then removed from the left subtree. That entry has no right child, so
                // its removal takes the branch above.
                val tempNode = getPredecessor(node.left!!)
                node.setData(tempNode.key, tempNode.value)
                node.left = delete(node.left, tempNode.key)
            }
        }

        node.height = max(height(node.left), height(node.right)) + 1
        return checkBalanceAndRotate(node)
    }

    /**
     * Chooses the insert case by where the new key went under the heavy child: the same side needs
     * one rotation, and the opposite side needs a double rotation.
     */
    private fun checkBalanceAndRotate(key: K, node: Node<K, V>): Node<K, V> {
        val balance = getBalance(node)

        if (balance > 1) {
            if (key.compareTo(node.left?.key!!) < 0) {
                return rightRotation(node)
            }
        }
        if (balance < -1) {
            if (key.compareTo(node.right?.key!!) > 0) {
                return leftRotation(node)
            }
        }
        if (balance > 1) {
            if (key.compareTo(node.left?.key!!) > 0) {
                node.left = leftRotation(node.left!!)
                return rightRotation(node)
            }
        }
        if (balance < -1) {
            if (key.compareTo(node.right?.key!!) < 0) {
                node.right = rightRotation(node.right!!)
                return leftRotation(node)
            }
        }
        return node
    }


    /**
     * After a delete there is no key to steer by, so the heavy child's own balance picks the case;
     * a child balance of zero gets a single rotation.
     */
    private fun checkBalanceAndRotate(node: Node<K, V>): Node<K, V> {
        val balance = getBalance(node)
        return when {
            balance > 1 -> {
                if (getBalance(node.left) < 0) {
                    node.left = leftRotation(node.left!!)
                }
                rightRotation(node)
            }

            balance < -1 -> {
                if (getBalance(node.right) > 0) {
                    node.right = rightRotation(node.right!!)
                }
                leftRotation(node)
            }

            else -> {
                node
            }
        }
    }

    /**
     * Lifts the left child to be the subtree root, and its old right subtree becomes the demoted
     * node's left, which keeps in-order key order.
     */
    private fun rightRotation(node: Node<K, V>): Node<K, V> {
        val newParentNode = node.left!!
        newParentNode.right.also {
            newParentNode.right = node
            node.left = it
        }
        // The demoted node's height is computed first, because the new parent's height depends on
        // it.
        node.height = max(height(node.left), height(node.right)) + 1
        newParentNode.height = max(height(newParentNode.left), height(newParentNode.right)) + 1
        return newParentNode
    }

    private fun leftRotation(node: Node<K, V>): Node<K, V> {
        val newParentNode = node.right!!
        newParentNode.left.also {
            newParentNode.left = node
            node.right = it
        }
        node.height = max(height(node.left), height(node.right)) + 1
        newParentNode.height = max(height(newParentNode.left), height(newParentNode.right)) + 1
        return newParentNode
    }

    private fun getBalance(node: Node<K, V>?): Int {
        return if (node == null) 0 else height(node.left) - height(node.right)
    }

    /**
     * An absent child counts as -1, so a leaf has height 0 and balance 0.
     */
    private fun height(node: Node<K, V>?): Int {
        return node?.height ?: -1
    }

    private fun getPredecessor(node: Node<K, V>): Node<K, V> {
        var predecessor: Node<K, V> = node
        while (predecessor.right != null) {
            predecessor = predecessor.right!!
        }
        return predecessor
    }

    override fun find(key: K): V? {
        return findNode(root, key)?.value
    }

    override fun findNode(key: K): Node<K, V>? {
        return findNode(root, key)
    }

    private fun findNode(node: Node<K, V>?, key: K): Node<K, V>? {
        if (node == null) {
            return null
        }
        val compareResult = key.compareTo(node.key)
        return if (compareResult == 0) {
            node
        } else if (compareResult < 0) {
            findNode(node.left, key)
        } else {
            findNode(node.right, key)
        }
    }

    override fun setNodeValue(node: Node<K, V>, value: V) {
        node.value = value
    }

    override fun clear() {
        this._size = 0
        root = null
    }

    override fun show() {
        if (root != null) {
            show(root!!)
        }
    }

    /**
     * Logs every entry in ascending key order.
     */
    private fun show(node: Node<K, V>) {
        if (node.left != null) {
            show(node.left!!)
        }
        Log.info(node.toString())
        if (node.right != null) {
            show(node.right!!)
        }
    }
}
