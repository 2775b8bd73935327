/*
 * Turns a Kotlin class into its JVM binary name through the Java class object.
 */
package com.belmeza.api.logging

import kotlin.reflect.KClass

/**
 * Nested classes come back in binary form, such as Outer$Inner.
 */
internal fun extractClassName(clazz: KClass<*>): String? = clazz.java.name
