/*
 * Supplies the common parameters that BaseHttpClient.request merges into each request it builds.
 */
package com.belralio.mall.http;

import java.util.HashMap;

/**
 * 网络请求配置
 *
 */
public interface HttpConfig {

    HashMap<String, String> getCommonParams();
}
