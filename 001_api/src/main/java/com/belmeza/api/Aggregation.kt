/*
 * Marks a type as both Serializable and SizeAware, adding no members.
 */
package com.belmeza.api

interface Aggregation: Serializable, SizeAware
