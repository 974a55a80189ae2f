package com.solsario.tracking.config;

/**
 * SDK 配置
 */
public class ConstConfig {
	public static boolean DebugMode = false;
	/**
	 * The tracking server; every API path is appended to it.
	 */
	public static String ServerUrl = "http://localhost:8080/";
}
