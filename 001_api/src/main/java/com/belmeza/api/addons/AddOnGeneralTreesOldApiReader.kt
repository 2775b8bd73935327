/*
 * Joins general tree access with the old-API reader role, adding no members.
 */
package com.belmeza.api.addons

public interface AddOnGeneralTreesOldApiReader : AddOnGeneralTreesAccess, AddOnOldApiReader
