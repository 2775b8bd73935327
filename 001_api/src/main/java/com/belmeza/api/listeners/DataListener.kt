/*
 * Receives market data, one method per event type, each call carrying the alias of the instrument
 * it concerns: depth updates and clears, liquidations, market mode changes, trades and time
 * events.
 */
package com.belmeza.api.listeners

import com.belmeza.api.data.events.ClearDepthEvent
import com.belmeza.api.data.events.CurrentTimeEvent
import com.belmeza.api.data.events.DepthEvent
import com.belmeza.api.data.events.LiquidationEvent
import com.belmeza.api.data.events.MarketModeEvent
import com.belmeza.api.data.events.TradeEvent

interface DataListener : Listener {
    fun onClearDepthEvent(alias: String, event: ClearDepthEvent)
    fun onDepthEvent(alias: String, event: DepthEvent)
    fun onLiquidationEvent(alias: String, event: LiquidationEvent)
    fun onMarketModeEvent(alias: String, event: MarketModeEvent)
    fun onTradeEvent(alias: String, event: TradeEvent)
    fun onTimeEvent(alias: String, event: CurrentTimeEvent)
}
