package com.belmeza.api.logging

import kotlin.reflect.KClass

internal actual fun extractClassName(clazz: KClass<*>): String? = clazz.java.name
