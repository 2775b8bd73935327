package com.belmeza.api

import com.belmeza.api.data.Increments
import com.belmeza.api.data.Instrument
import com.belmeza.api.data.events.TreeEvent

/** Tree is a representation of the logic by which aggregation could be performed, both from the data objects and from
 * other trees
 *
 * For each aggregation of the last lvl, all necessary aggregations should be provided based on [levels] and
 * [treeLastLevelAggregations] fixed parameters of the tree. Resulting tree is full binary tree
 *
 * For several consequential calls to [moveToNextLastLevelAggregation] tree object should produce full structure as
 * described above for each batch of events
 */
public interface Tree<T : Aggregation, E : TreeEvent> {
    public val levels: Int
    public val instrument: Instrument

    /** Number of aggregations on the last level of the tree
     *
     * It defines batching actions:
     * after [treeLastLevelAggregations] consequential [onEvent] calls should be followed by a call to
     * [moveToNextLastLevelAggregation] */
    public val treeLastLevelAggregations: Int get() = 1 shl (levels - 1)

    public fun onEvent(event: E)

    /** Inward call notifying that a leaf aggregation is over. So current events should be aggregated for this
     * aggregation and then be forgotten.
     *
     * It is expected that [lastEventTime] will be greater than the timestamp of all Sequence events seen
     * previously. If null is passed, last seen events' last timestamp is used, thus it is not profitable to pass the
     * null, as it gives more control to the ones who knows their data */
    public fun moveToNextLastLevelAggregation(lastEventTime: Long? = null): List<PublishedAggregation<T>>

    public data class InitResult(val nextIndex: Long)

    /**
     * Initializes the tree using historical data loaded through the provided [treeAccessor].
     * The initialization process reads aggregations from the internal storage and uses them to set up the tree state.
     *
     * @param treeAccessor  The tree accessor responsible for retrieving historical aggregations from storage.
     * @param lastLevelAbsoluteIndexForEmptyTree
     *                      The absolute index of the aggregation for which the tree is being initialized. This value
     *                      should be calculated based on the time span provided via [AddOnCoreApi.addTree], and the
     *                      tree's time scale.
     *                      The formula for calculating this value is as follows:
     *                      initialEventTimestamp = treeRunConfiguration.timeSpan.startMillis
     *                      lastLevelAbsoluteIndexForEmptyTree = initialEventTimestamp / this.treeXXX.timeScale
     * @return              The result of the initialization containing the index of the next aggregation to be processed.
     *                      This is mainly used to calculate [SaveEachNthReducer.globalAggregationCount] in your tree.
     *
     */
    public fun init(
        treeAccessor: TreeAccessor<T>,
        lastLevelAbsoluteIndexForEmptyTree: Long
    ): InitResult

    /**
     * This function ensures that the given index does not have an `empty` offset within its tree node
     * at the last level, i.e. that it is a multiple of [treeLastLevelAggregations].
     * For example:
     * If the index offset within the tree is 22, but the tree has only 16 cells in its last
     * level (making the total tree size the same), then the index is considered invalid.
     */
    public fun Tree<T, E>.checkInitParam(lastLevelAbsoluteIndexForEmptyTree: Long) {
        require(lastLevelAbsoluteIndexForEmptyTree.mod(treeLastLevelAggregations) == 0)
    }

    public data class PublishedAggregation<T>(val aggregation: T, val increments: Increments, val level: Int)
}
