/*
 * Carries login details whose token is read through a supplier, so callers can pass either a fixed
 * string or a function that yields the current token.
 */
package com.belmeza.api.data

class LoginData private constructor(
    private val getToken: () -> String,
    val authUrl: String,
    val isBypassToken: Boolean,
    val sessionId: String?
) {
    /**
     * Calls the supplier on every read; nothing is cached here.
     */
    val token: String
        get() = getToken()

    companion object {
        @JvmStatic
        fun from(
            token: String,
            url: String,
            isBypassToken: Boolean,
            sessionId: String?
        ): LoginData = LoginData({ token }, url, isBypassToken, sessionId)

        @JvmStatic
        fun from(
            getToken: () -> String,
            url: String,
            isBypassToken: Boolean,
            sessionId: String?
        ): LoginData = LoginData(getToken, url, isBypassToken, sessionId)
    }
}
