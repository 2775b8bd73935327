/*
 * Creates thread-safe JVM collections: a concurrent map with initial capacity zero, a concurrent
 * key set, and a copy-on-write list.
 */
package com.belmeza.api.utils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

fun <K, V> newConcurrentHashMap(): MutableMap<K, V> = ConcurrentHashMap(0)
fun <K> newConcurrentHashSet(): MutableSet<K> = ConcurrentHashMap.newKeySet()
fun <T> newCopyOnWriteList(): MutableList<T> = CopyOnWriteArrayList()
