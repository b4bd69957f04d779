/*
 * Holds the fixed platform name, "android", for this project.
 */
package com.belralio.mall.base;

/**
 * 针对本项目的配置
 * 
 */
public class Platform {

	public static final String PLATFORM = "android";
}
