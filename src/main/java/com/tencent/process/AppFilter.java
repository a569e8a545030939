/*
 * Holds a name/value pair in public fields; a static list of two excluded package names is filled
 * when the class loads.
 */
package com.tencent.process;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 程序过滤器
 */
public class AppFilter{
	public String name;
	public String value;
	
	private static List<String> excludedPackages = new ArrayList<String>();
	static {
		excludedPackages.add("com.taobao.browser");
		excludedPackages.add("com.snda.wifilocating");
	}

	public AppFilter(String name, String value){
		this.name = name;
		this.value = value;
	}
}
