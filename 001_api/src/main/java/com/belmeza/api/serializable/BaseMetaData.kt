/*
 * Declares a marker interface that extends Serializable and adds no members of its own.
 */
package com.belmeza.api.serializable

import com.belmeza.api.Serializable

interface BaseMetaData : Serializable
