/*
 * Describes a tradable instrument by symbol, exchange, type, price and size increments, and an
 * optional underlying instrument that may be nested only one level deep. The alias is built once
 * from symbol, exchange and type, while sourcedSymbol prefers the underlying's symbol when one
 * exists. equals and hashCode are overridden so that the two array fields compare by content,
 * keeping both methods consistent for use in sets and maps.
 */
package com.belmeza.api.data

data class Instrument @JvmOverloads constructor(
    val symbol: String,
    val exchange: String,
    val type: String,
    val fullName: String,
    val description: String,
    val minPriceInc: Double,
    val minSizeInc: Double,
    val defaultPriceInc: Double,
    val defaultSizeInc: Double,
    val dataDelay: DataDelay = DataDelay.zero,
    val underlyingExchanges: Array<String> = emptyArray(),
    val underlyingExchangesThatSupportLiquidations: Array<String> = emptyArray(),
    val underlyingInstrument: Instrument? = null,
    val expirationDate: Long? = null
) {

    /**
     * Rejects nesting deeper than one level: an underlying that has its own underlying makes check
     * throw IllegalStateException during construction, including construction through copy.
     */
    init {
        underlyingInstrument?.let {
            check(it.underlyingInstrument == null) { "Underlying instrument should be null" }
        }
    }

    /**
     * Computed at construction, so copy() recomputes it; e.g. symbol "ABC", exchange "EX", type
     * "spot" gives "ABC:EX:spot".
     */
    val alias: String = createAlias(symbol, exchange, type)
    /**
     * Evaluated on every read, so it follows the underlying instrument rather than a stored value.
     */
    val sourcedSymbol: String
        get() = underlyingInstrument?.symbol ?: symbol

    /**
     * Only the minimum increments change; the default increments and all other fields are carried
     * over unchanged by copy.
     */
    fun toInstrumentWithCorrectIncrements(): Instrument {
        val priceIncrement = Increments.getAllowedIncrement(minPriceInc)
        val sizeIncrement = Increments.getAllowedIncrement(minSizeInc)

        return copy(minPriceInc = priceIncrement, minSizeInc = sizeIncrement)
    }

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Instrument

        if (symbol != other.symbol) return false
        if (exchange != other.exchange) return false
        if (type != other.type) return false
        if (fullName != other.fullName) return false
        if (description != other.description) return false
        if (minPriceInc != other.minPriceInc) return false
        if (minSizeInc != other.minSizeInc) return false
        if (defaultPriceInc != other.defaultPriceInc) return false
        if (defaultSizeInc != other.defaultSizeInc) return false
        if (dataDelay != other.dataDelay) return false
        if (!underlyingExchanges.contentEquals(other.underlyingExchanges)) return false
        if (!underlyingExchangesThatSupportLiquidations.contentEquals(other.underlyingExchangesThatSupportLiquidations)) return false
        if (underlyingInstrument != other.underlyingInstrument) return false
        if (expirationDate != other.expirationDate) return false

        return true
    }

    /**
     * Uses the same fields as equals, with contentHashCode for the arrays, so equal instances hash
     * equally; alias is left out because it is derived from symbol, exchange and type.
     */
    override fun hashCode(): Int {
        var result = symbol.hashCode()
        result = 31 * result + exchange.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + minPriceInc.hashCode()
        result = 31 * result + minSizeInc.hashCode()
        result = 31 * result + defaultPriceInc.hashCode()
        result = 31 * result + defaultSizeInc.hashCode()
        result = 31 * result + dataDelay.hashCode()
        result = 31 * result + underlyingExchanges.contentHashCode()
        result = 31 * result + underlyingExchangesThatSupportLiquidations.contentHashCode()
        result = 31 * result + (underlyingInstrument?.hashCode() ?: 0)
        result = 31 * result + (expirationDate?.hashCode() ?: 0)
        return result
    }

    companion object {
        fun createAlias(symbol: String, exchange: String, type: String): String {
            val symbolExchange = "$symbol:$exchange"

            // An empty type drops the trailing part, e.g. "ABC" and "EX" give "ABC:EX".
            return if (type.isNotEmpty()) "$symbolExchange:$type" else symbolExchange
        }
    }
}
