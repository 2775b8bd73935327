package com.belmeza.api.addons

/** This interface does not declare any methods, it is a marker interface to allow dependency injection libraries
 * to determine what to do with a particular instance of this interface.
 *
 */
public interface OldApiDataInterface
