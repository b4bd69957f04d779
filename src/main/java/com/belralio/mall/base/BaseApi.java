package com.belralio.mall.base;

public interface BaseApi {

	/**
	 * The mall's back end; the system property mall.base.url points it elsewhere (the stub server).
	 */
	String BASE_URL = System.getProperty("mall.base.url", "http://api.shop.example");
}
