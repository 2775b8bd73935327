package com.belmeza.api.addons

import com.belmeza.api.data.Instrument

/** Add-On interface returned by [AddOnLinearDataWriter.linearDataRunConfigurations]
 *
 * This class is used to point if the chart for Linear Data generation should get updates for certain instruments only */
public interface LinearDataRunConfiguration {
    public val listenedInstruments: List<Instrument>
    public val customMetaData: String? get() = null
}
