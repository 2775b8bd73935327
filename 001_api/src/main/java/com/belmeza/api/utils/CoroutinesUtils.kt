/*
 * Launches child coroutines named after their parent coroutine's name.
 */
package com.belmeza.api.utils

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchChild(suffix: String, block: suspend CoroutineScope.() -> Unit): Job {
    val parentCoroutineName = coroutineContext[CoroutineName]?.name ?: "Root"
    // A parent named "Worker" with suffix "sync" gives "Worker/sync", and an unnamed parent gives
    // "Root/sync".
    val coroutineName = CoroutineName("$parentCoroutineName/$suffix")
    return launch(coroutineName, block = block)
}
