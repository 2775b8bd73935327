/*
 * Combines general tree access with custom tree metadata, declaring nothing new.
 */
package com.belmeza.api.addons

public interface AddOnCustomTreesAccess : AddOnGeneralTreesAccess, AddOnCustomTreeInfoProvider
