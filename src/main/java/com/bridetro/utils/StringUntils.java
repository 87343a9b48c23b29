package com.bridetro.utils;

public class StringUntils {

	private static boolean isTest = false;   //是否是测试环境

	/**
	 * 地址; the system property bridetro.host, where set, points it elsewhere (this machine's backend stand-in).
	 */
	public static String getHostName(){
		String host = System.getProperty("bridetro.host");
		if (host != null) {
			return host;
		}
		if(isTest){
			return "http://203.0.113.2:8088";
		} else {
			return "http://203.0.113.1:8080";
		}
	}
	
	/***
	 * 版本号
	 */
	public static String getVistion(){
		return "1";
	}
}
