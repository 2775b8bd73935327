package com.belmeza.api.provider

import com.belmeza.api.data.Instrument
import com.belmeza.api.data.LoginData
import com.belmeza.api.listeners.ApiListenable

/**
 * Should initialize the connection to the external data source.
 *
 */
interface GenericProvider : ApiListenable {
	fun login(data: LoginData)

	fun subscribe(alias: String)
	fun unsubscribe(alias: String)

	suspend fun close()
	val instruments: Map<String, Instrument>
}
