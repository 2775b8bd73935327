/*
 * Requires every implementer to supply an API key as a string.
 */
package com.belmeza.api.addons

public interface AddOnDataAccessControl {
     public fun getApiKey(): String
}
