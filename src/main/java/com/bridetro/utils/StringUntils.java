package com.bridetro.utils;

public class StringUntils {

	private static boolean isTest = false;   //是否是测试环境

	/**
	 * 地址
	 */
	public static String getHostName(){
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
