package com.belmeza.api.data.enums

enum class SessionError {
    /**
     * Indicates that the session was closed.
     */
    SESSION_CLOSED,

    /**
     * Indicates that the session disconnected because a connection limit was reached.
     */
    SESSION_CONNECTION_OVERFLOW
}
