/*
 * Checks how ApiUpstreamRelay fans callbacks out and how ApiRelay sits between a caller and a
 * GenericProvider. Recorder implements every listener method by appending to a shared log, fireAll
 * invokes each callback once, and calls holds the log entries those invocations should produce.
 * The first test covers delivery order and adding or removing listeners per kind. The second
 * expects commands to pass down to the provider, and provider events to reach the relay's
 * listeners only after init.
 */
package com.belmeza.api

import com.belmeza.api.data.Instrument
import com.belmeza.api.data.LoginData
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
import com.belmeza.api.provider.ApiRelay
import com.belmeza.api.provider.ApiUpstreamRelay
import com.belmeza.api.provider.GenericProvider
import com.belmeza.api.provider.init
import com.belmeza.api.utils.ProviderHelper
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ProviderRelayTest {

    /**
     * Every callback appends "name:call" to a shared log, so one list records both which listener
     * heard an event and in what order.
     */
    private class Recorder(val name: String, val log: MutableList<String>) : ApiListener {
        private fun record(call: String) {
            log += "$name:$call"
        }

        override fun onLoginSuccessful() = record("loginOk")
        override fun onLoginFailed(reason: String) = record("loginFailed $reason")
        override fun onConnectionEstablished(instrument: Instrument) = record("connected ${instrument.alias}")
        override fun onConnectionLost(instrument: Instrument, reason: String) = record("lost $reason")
        override fun onInvalidSession(instrument: Instrument, error: SessionError) = record("invalid $error")
        override fun onInstrumentAdded(alias: String, instrument: Instrument) = record("added $alias")
        override fun onInstrumentAlreadySubscribed(alias: String) = record("already $alias")
        override fun onInstrumentRemoved(alias: String) = record("removed $alias")
        override fun onInstrumentNotFound(alias: String) = record("notFound $alias")
        override fun onInstrumentUnavailable(alias: String) = record("unavailable $alias")
        override fun onClearDepthEvent(alias: String, event: ClearDepthEvent) = record("clear ${event.time}")
        override fun onDepthEvent(alias: String, event: DepthEvent) = record("depth ${event.price}")
        override fun onLiquidationEvent(alias: String, event: LiquidationEvent) = record("liquidation ${event.price}")
        override fun onMarketModeEvent(alias: String, event: MarketModeEvent) = record("mode ${event.mode}")
        override fun onTradeEvent(alias: String, event: TradeEvent) = record("trade ${event.price}")
        override fun onTimeEvent(alias: String, event: CurrentTimeEvent) = record("time ${event.time}")
    }

    /**
     * ApiListener implements all four listener kinds, so each cast picks one addListener overload;
     * an uncast call would match all four and not compile.
     */
    private fun ApiUpstreamRelay.addAll(listener: ApiListener) {
        addListener(listener as AdminListener)
        addListener(listener as InstrumentListener)
        addListener(listener as InstrumentStateListener)
        addListener(listener as DataListener)
    }

    /**
     * An empty type gives the alias "BTC:X", which the expected "connected" entry relies on.
     */
    private val instrument = Instrument("BTC", "X", "", "Bitcoin", "", 0.5, 0.001, 0.5, 0.001)

    /**
     * Fires every callback once, in the same order as calls lists them.
     */
    private fun ApiUpstreamRelay.fireAll() {
        onLoginSuccessful()
        onLoginFailed("bad")
        onConnectionEstablished(instrument)
        onConnectionLost(instrument, "net")
        onInvalidSession(instrument, SessionError.SESSION_CLOSED)
        onInstrumentAdded("a", instrument)
        onInstrumentAlreadySubscribed("a")
        onInstrumentRemoved("a")
        onInstrumentNotFound("a")
        onInstrumentUnavailable("a")
        onClearDepthEvent("a", ClearDepthEvent(1))
        onDepthEvent("a", DepthEvent(2, 10.0, 1.0, true))
        onLiquidationEvent("a", LiquidationEvent(3, 11.0, 1.0, false))
        onMarketModeEvent("a", MarketModeEvent(4, com.belmeza.api.data.enums.MarketMode.HALTED))
        onTradeEvent("a", TradeEvent(5, 12.0, 1.0, true))
        onTimeEvent("a", CurrentTimeEvent(6))
    }

    private val calls = listOf(
        "loginOk", "loginFailed bad", "connected BTC:X", "lost net", "invalid SESSION_CLOSED",
        "added a", "already a", "removed a", "notFound a", "unavailable a",
        "clear 1", "depth 10.0", "liquidation 11.0", "mode HALTED", "trade 12.0", "time 6",
    )

    @Test
    fun upstreamRelayFansEveryEventOutToItsListeners() {
        val log = mutableListOf<String>()
        val relay = ApiUpstreamRelay()
        val first = Recorder("1", log)
        relay.addAll(first)
        relay.fireAll()
        // A single listener receives all sixteen callbacks in order.
        assertEquals(calls.map { "1:$it" }, log)

        log.clear()
        // Listeners hear each event in the order they were added, and both receive one event
        // before the next is delivered.
        relay.addAll(Recorder("2", log))
        relay.onDepthEvent("a", DepthEvent(2, 10.0, 1.0, true))
        relay.onInstrumentUnavailable("a")
        assertEquals(listOf("1:depth 10.0", "2:depth 10.0", "1:unavailable a", "2:unavailable a"), log)

        log.clear()
        // Removal is per listener kind: dropping first as a DataListener stops its depth events,
        // but it still hears loginOk through its admin registration.
        relay.removeListener(first as DataListener)
        relay.onDepthEvent("a", DepthEvent(2, 10.0, 1.0, true))
        relay.onLoginSuccessful()
        assertEquals(listOf("2:depth 10.0", "1:loginOk", "2:loginOk"), log)
    }

    /**
     * The fake provider is itself an ApiUpstreamRelay, so it can fire events at whatever listens
     * to it, and it logs each command it receives.
     */
    private class Provider(val log: MutableList<String>) : ApiUpstreamRelay(), GenericProvider {
        override fun login(data: LoginData) {
            log += "login ${data.token}"
        }

        override fun subscribe(alias: String) {
            log += "subscribe $alias"
        }

        override fun unsubscribe(alias: String) {
            log += "unsubscribe $alias"
        }

        override suspend fun close() {
            log += "close"
        }

        override val instruments = mapOf("BTC:X" to Instrument("BTC", "X", "", "Bitcoin", "", 0.5, 0.001, 0.5, 0.001))
    }

    @Test
    fun relayForwardsCallsToItsProviderAndRelaysItsEvents() {
        val log = mutableListOf<String>()
        val provider = Provider(log)
        val relay = ApiRelay(provider)
        relay.addAll(Recorder("r", log))

        // Before init, an event fired by the provider reaches no listener of the relay.
        provider.onLoginSuccessful()
        assertEquals(emptyList<String>(), log)

        // After init, commands pass through to the provider in call order, closeBlocking runs the
        // suspending close, instruments matches the provider's, and provider events reach the
        // relay's recorder.
        relay.init()
        relay.login(LoginData.from("token", "url", false, null))
        relay.subscribe("BTC:X")
        relay.unsubscribe("BTC:X")
        ProviderHelper.closeBlocking(relay)
        assertEquals(provider.instruments, relay.instruments)
        provider.fireAll()
        assertEquals(listOf("login token", "subscribe BTC:X", "unsubscribe BTC:X", "close") + calls.map { "r:$it" }, log)
    }
}
