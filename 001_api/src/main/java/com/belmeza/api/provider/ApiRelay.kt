package com.belmeza.api.provider

import com.belmeza.api.data.Instrument
import com.belmeza.api.data.LoginData
import com.belmeza.api.listeners.AdminListenable
import com.belmeza.api.listeners.AdminListener
import com.belmeza.api.listeners.ApiListenable
import com.belmeza.api.listeners.DataListenable
import com.belmeza.api.listeners.DataListener
import com.belmeza.api.listeners.InstrumentListenable
import com.belmeza.api.listeners.InstrumentListener
import com.belmeza.api.listeners.InstrumentStateListener
import com.belmeza.api.listeners.Listenable
import com.belmeza.api.listeners.Listener

/**
 * Useful extended version of [ApiUpstreamRelay],
 * which implements [GenericProvider] interface and
 * forwards methods from it to provider given in constructor
 *
 * ```
 * class MyRelay : ApiRelay(MyGenericProvider())
 * ```
 *
 * @see ApiUpstreamRelay
 */
open class ApiRelay(private val provider: GenericProvider) : ApiUpstreamRelay(), GenericProvider {

    /**
     * Must be called by subclass to activate [Listenable] of [provider]
     */
    fun subscribeToProvider() = addListeners(provider, this)

    /**
     * Add to [listenable] as many [Listener]s from [listener]
     * as listenable supports
     */
    private fun addListeners(listenable: Listenable, listener: Listener) {
        if (listenable is AdminListenable && listener is AdminListener) {
            listenable.addListener(listener)
        }

        if (listenable is InstrumentListenable && listener is InstrumentListener) {
            listenable.addListener(listener)
        }

        if (listenable is ApiListenable && listener is InstrumentStateListener) {
            listenable.addListener(listener)
        }

        if (listenable is DataListenable && listener is DataListener) {
            listenable.addListener(listener)
        }
    }

    override fun login(data: LoginData) = provider.login(data)

    override fun subscribe(alias: String) = provider.subscribe(alias)

    override fun unsubscribe(alias: String) = provider.unsubscribe(alias)

    override val instruments: Map<String, Instrument> get() = provider.instruments

    override suspend fun close() = provider.close()
}

/**
 * Call [ApiRelay.subscribeToProvider] to activate [Listenable] of given
 * [ApiRelay.provider] and return the same object
 */
fun <T : ApiRelay> T.init(): T {
    subscribeToProvider()
    return this
}
