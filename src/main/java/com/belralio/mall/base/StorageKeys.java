/*
 * Shared-preferences file name and the keys under which session data is saved.
 */
package com.belralio.mall.base;

public interface StorageKeys {

	public static final String USER_KEY = "user";
    public static final String TYPE_KEY = "type";

    public static final String PREF_NAME = "belralio";
}
