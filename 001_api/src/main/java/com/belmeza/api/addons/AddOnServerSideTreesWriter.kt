/*
 * Joins custom tree access with server-side tree settings, adding no members.
 */
package com.belmeza.api.addons

public interface AddOnServerSideTreesWriter : AddOnCustomTreesAccess, AddOnServerSideTreesSettings
