package com.belralio.mall.http.utils;

/**
 * Charset of query strings and form bodies.
 */
public interface Encodings {

    String ENCODING = "UTF-8";
}
