/*
 * Exposes tree metadata as a list whose aggregation and aggregateable types are out-projected, so
 * one list can hold trees of different kinds.
 */
package com.belmeza.api.addons

import com.belmeza.api.Aggregateable
import com.belmeza.api.Aggregation
import com.belmeza.api.treestructure.TreeInfo

public interface AddOnCustomTreeInfoProvider {
    /** List of information associated with [com.belmeza.api.treestructure.TreeId] */
    public val treesInfo: List<TreeInfo<out Aggregation, out Aggregateable<out Aggregation>>>
}
