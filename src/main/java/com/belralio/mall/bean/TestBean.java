/*
 * Response parser that only logs the full response JSON at info level under the TestBean tag and
 * keeps nothing from it.
 */
package com.belralio.mall.bean;

import app.storage.LogUtils;

import com.belralio.mall.http.ResponseParser;

import org.json.JSONObject;

public class TestBean extends ResponseParser {
	
	private static final String TAG = "TestBean";
	
	@Override
	public void parse(JSONObject jo) throws Exception {
		LogUtils.logInfo(TAG, "------" + jo.toString());
	}
}
