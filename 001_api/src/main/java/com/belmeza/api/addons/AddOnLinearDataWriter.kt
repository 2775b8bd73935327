/*
 * Declares the linear data an add-on writes and its run settings, alongside the inherited API key.
 */
package com.belmeza.api.addons

import com.belmeza.api.Serializable
import com.belmeza.api.lineardata.LinearDataId
import com.belmeza.api.lineardata.LinearDataInfo

public interface AddOnLinearDataWriter : AddOnDataAccessControl {

    /**
     * Defaults to an empty list, so overriding is optional.
     */
    public val linearDataInfo: List<LinearDataInfo<out Serializable>> get() = listOf()

    /**
     * Keyed by LinearDataId and empty unless overridden.
     */
    public val linearDataRunConfigurations: Map<LinearDataId, LinearDataRunConfiguration> get() = mapOf()
}
