package com.belmeza.api

/** Marker for objects that can be written and read by a [Serializer] */
public interface Serializable
