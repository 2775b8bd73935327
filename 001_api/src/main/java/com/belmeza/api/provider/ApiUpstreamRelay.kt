package com.belmeza.api.provider

import com.belmeza.api.data.Instrument
import com.belmeza.api.data.enums.SessionError
import com.belmeza.api.data.events.ClearDepthEvent
import com.belmeza.api.data.events.CurrentTimeEvent
import com.belmeza.api.data.events.DepthEvent
import com.belmeza.api.data.events.LiquidationEvent
import com.belmeza.api.data.events.MarketModeEvent
import com.belmeza.api.data.events.TradeEvent
import com.belmeza.api.listeners.AdminListener
import com.belmeza.api.listeners.ApiListener
import com.belmeza.api.listeners.DataListener
import com.belmeza.api.listeners.InstrumentListener
import com.belmeza.api.listeners.InstrumentStateListener

/**
 * Useful class to forward all method calls from [AdminListener], [InstrumentListener], [InstrumentStateListener] and [DataListener] to multiple public collections of listeners.
 *
 * ```
 * class MyDataProvider : ApiUpstreamRelay()
 * ```
 *
 * When attempting to notify of a change, the relay checks whether there is a single listener of the particular type.
 * In such case, this one listener will be notified directly, without using iterator.
 * @see ApiRelay
 */
open class ApiUpstreamRelay : BaseApiListenable(), ApiListener {

    // Admin
    override fun onLoginSuccessful() =
        notifyListeners(adminListeners, theOnlyAdminListener) { it.onLoginSuccessful() }

    override fun onLoginFailed(reason: String) =
        notifyListeners(adminListeners, theOnlyAdminListener) { it.onLoginFailed(reason) }

    override fun onConnectionEstablished(instrument: Instrument) =
        notifyListeners(adminListeners, theOnlyAdminListener) { it.onConnectionEstablished(instrument) }

    override fun onConnectionLost(instrument: Instrument, reason: String) =
        notifyListeners(adminListeners, theOnlyAdminListener) { it.onConnectionLost(instrument, reason) }

    override fun onInvalidSession(instrument: Instrument, error: SessionError) =
        notifyListeners(adminListeners, theOnlyAdminListener) { it.onInvalidSession(instrument, error) }

    // Instrument
    override fun onInstrumentAdded(alias: String, instrument: Instrument) =
        notifyListeners(instrumentListeners, theOnlyInstrumentListener) { it.onInstrumentAdded(alias, instrument) }

    override fun onInstrumentAlreadySubscribed(alias: String) =
        notifyListeners(instrumentListeners, theOnlyInstrumentListener) { it.onInstrumentAlreadySubscribed(alias) }

    override fun onInstrumentRemoved(alias: String) =
        notifyListeners(instrumentListeners, theOnlyInstrumentListener) { it.onInstrumentRemoved(alias) }

    override fun onInstrumentNotFound(alias: String) =
        notifyListeners(instrumentListeners, theOnlyInstrumentListener) { it.onInstrumentNotFound(alias) }

    override fun onInstrumentUnavailable(alias: String) =
        notifyListeners(instrumentStateListeners, theOnlyInstrumentStateListener) { it.onInstrumentUnavailable(alias) }

    // Data
    override fun onClearDepthEvent(alias: String, event: ClearDepthEvent) =
        notifyListeners(dataListeners, theOnlyDataListener) { it.onClearDepthEvent(alias, event) }

    override fun onDepthEvent(alias: String, event: DepthEvent) =
        notifyListeners(dataListeners, theOnlyDataListener) { it.onDepthEvent(alias, event) }

    override fun onLiquidationEvent(alias: String, event: LiquidationEvent) =
        notifyListeners(dataListeners, theOnlyDataListener) { it.onLiquidationEvent(alias, event) }

    override fun onMarketModeEvent(alias: String, event: MarketModeEvent) =
        notifyListeners(dataListeners, theOnlyDataListener) { it.onMarketModeEvent(alias, event) }

    override fun onTradeEvent(alias: String, event: TradeEvent) =
        notifyListeners(dataListeners, theOnlyDataListener) { it.onTradeEvent(alias, event) }

    override fun onTimeEvent(alias: String, event: CurrentTimeEvent) =
        notifyListeners(dataListeners, theOnlyDataListener) { it.onTimeEvent(alias, event) }

    /**
     * If [theOnlyListenerOrNull] is present, perform [action] on it directly,
     * otherwise perform [action] on every listener of [listenersList]
     *
     * ```
     * override fun onTimeEvent(alias: String, event: CurrentTimeEvent) =
     *     notifyListeners(dataListeners, theOnlyDataListener) { it.onTimeEvent(alias, event) }
     * ```
     *
     * @param action action to be used on single listener or on every listener in the list
     */
    private inline fun <T> notifyListeners(listenersList: List<T>, theOnlyListenerOrNull: T?, action: (T) -> Unit) {
        if (theOnlyListenerOrNull != null) {
            action(theOnlyListenerOrNull)
        } else {
            listenersList.forEach { action(it) }
        }
    }
}
