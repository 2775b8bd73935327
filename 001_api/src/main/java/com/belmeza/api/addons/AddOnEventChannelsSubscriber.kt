package com.belmeza.api.addons

import com.belmeza.api.data.Instrument
import com.belmeza.api.data.events.Event
import kotlin.reflect.KClass

public interface AddOnEventChannelsSubscriber : AddOnDataAccessControl {

    /**
     * The server will only send data for the requested instruments
     */
    public fun getSubscriptionMap(instrumentMapFromServer: Map<Instrument, List<KClass<out Event>>>):
            Map<Instrument, List<KClass<out Event>>>
}
