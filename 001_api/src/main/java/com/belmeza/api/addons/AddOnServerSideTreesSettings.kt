package com.belmeza.api.addons

import com.belmeza.api.treestructure.TreeId

public interface AddOnServerSideTreesSettings {
    /** Map, aggregating [TreeRunConfiguration] with corresponding [TreeId]. It is used to define run settings of trees */
    public val treesRunConfigurations: Map<TreeId, TreeRunConfiguration>
}
