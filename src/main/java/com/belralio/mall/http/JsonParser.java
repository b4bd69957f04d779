package com.belralio.mall.http;

/**
 * Adds nothing to ResponseParser. BaseBean extends it.
 */
public abstract class JsonParser extends ResponseParser {

}
