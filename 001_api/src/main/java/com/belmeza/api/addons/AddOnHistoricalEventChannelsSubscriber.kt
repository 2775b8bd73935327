package com.belmeza.api.addons

import kotlin.Pair

/** Add-On interface to do a historical access to chosen MDE channels */
public interface AddOnHistoricalEventChannelsSubscriber : AddOnEventChannelsSubscriber {
    /** List of timestamps which are required to historical subscription */
    public val requiredHistoricalIntervals: List<Pair<Long, Long>>
}
