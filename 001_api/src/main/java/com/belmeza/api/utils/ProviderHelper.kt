/*
 * Closes a provider from non-suspending code by blocking the calling thread until its suspending
 * close returns.
 */
package com.belmeza.api.utils

import com.belmeza.api.provider.GenericProvider
import kotlinx.coroutines.runBlocking

object ProviderHelper {

    @JvmStatic
    fun closeBlocking (liveDataProvider: GenericProvider) {
        runBlocking {
            liveDataProvider.close()
        }
    }
}
