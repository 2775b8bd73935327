package com.belmeza.api.addons

import com.belmeza.api.data.Instrument
import com.belmeza.api.data.events.Event
import kotlin.reflect.KClass

/** This interface is used to point if data aggregation (regardless of its logic) for certain key instruments should be
 * performed or not and with what logic (defined on [AggregationFactory]).
 *
 * It is expected that the logic of how aggregateable and aggregation are bound (i.e. how the data on Tree Level is
 * converted to the data on the top level of this tree) would not be checked, and the final package would contain
 * aggregating functions and aggregateable data at disjoint time instances, so neither [Pair] or [Map] is able to
 * guarantee the integrity
 */
public interface TreeRunConfiguration {
    public fun getRunParameterByKey(parameterKey: String): String = ""
    public val customMetaData: String? get() = null
    public val listenedInstruments: List<Instrument>
    public val listenedEventTypes: List<KClass<out Event>>
}
