package com.belralio.mall.base;

public interface BaseApi {

	String BASE_URL = "http://api.shop.example";
}
