/*
 * Adds no members beyond the inherited API key requirement.
 */
package com.belmeza.api.addons

public interface AddOnGeneralTreesAccess : AddOnDataAccessControl
