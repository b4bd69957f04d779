/*
 * Single-method callback that receives a string value together with a boolean fromHistory flag.
 */
package com.belralio.mall.activity;

interface ValueCallback {
    void onValueChange(String value, boolean fromHistory);
}
