package com.belmeza.api

import com.belmeza.api.data.Increments

/** It is assumed that Framework has a resource that is able to accumulate information about every aggregation from the
 * tree but in a significantly more compact way. It is in instances in [IndexedAggregation]
 *
 * It is up to the Framework how to represent the order of [IndexedAggregation] on a certain level, and it could change
 * it on w request, but one thing must hold
 *
 * It should be possible for the framework to reconstruct the initial data set on the tree if history was not evicted.
 * It is done by aggregating up in the tree consequential portion of aggregations from each levels.
 * In such case each received from [getLastAggregationAtLevel] should be returned to accumulator at some point of time.
 * If Treeable is SaveEachNthReducer with N == 1, this is the reason why it works as the exact same function as aggregation function only
 * if underlying aggregation's [Tree] implements it in symmetrical manners (with no scaling or scaling up)
 *
 */
public interface TreeAccessor<T : Aggregation> {
    /** Lowest level Tree from which the data could accessed.
     *
     * In case of 0, the Framework has internal data about the Tree from the root
     *
     * In bigger case values Framework has stored Tree's root that for all the tree levels below from 0 to
     * ([minLevel] - 1) it stores only the last aggregation */
    public val minLevel: Int

    public data class IndexedAggregation<T>(val storageIndex: Long, val increments: Increments, val aggregation: T)

    /** Method to get an indexed aggregation on the specified [level].
     *
     * If the aggregation index is `15, 16, 17, 18` on the specific level, it makes perfect sense to group in pairs
     * the result vector instances; i.e. `15, 16` correspond to and are summed into [IndexedAggregation] result on the
     * next level with the index of 7
     *
     * [IndexedAggregation] instances should appear in [getLastAggregationAtLevel] as their [IndexedAggregation.storageIndex]s on its level
     * follow in increasing order. This is done in order to reuse Framework eviction logic */
    public fun getLastAggregationAtLevel(level: Int): IndexedAggregation<T>?

    /** Clears up data on the specific level for aggregations with storage index greater or equal to
     * [storageIndex]. Methods from the same interface could be used in case the requested index is more recent */
    public fun clearFromIndex(level: Int, storageIndex: Long)
}
