/*
 * Callbacks on the session: login success or failure with a reason, and, per instrument, a
 * connection made, lost with a reason, or refused with a SessionError.
 */
package com.belmeza.api.listeners

import com.belmeza.api.data.Instrument
import com.belmeza.api.data.enums.SessionError

interface AdminListener : Listener {
    fun onLoginSuccessful()
    fun onLoginFailed(reason: String)
    fun onConnectionEstablished(instrument: Instrument)
    fun onConnectionLost(instrument: Instrument, reason: String)
    fun onInvalidSession(instrument: Instrument, error: SessionError)
}
