/*
 * Holds request settings as a string-to-string map and reads the timeout and retry count from it,
 * returning fixed defaults when a key is absent.
 */
package com.peldanor.core.http;

import java.util.HashMap;

public class HttpParams extends HashMap<String, String>{
	private static final long serialVersionUID = -2775302530830033193L;
	public static String TIME_OUT = "TIME_OUT";
	public static String RETRY_COUNT = "RETRY_COUNT";
	
	private final int defalut_time_out = 15000;
	private final int default_retry_count = 0;
	
	public int getTimeOut(){ 
		return containsKey(TIME_OUT)?  Integer.valueOf(get(TIME_OUT)):defalut_time_out; 
		}

	public int getRetryCount(){
		// A missing key and a non-numeric value such as "abc" both give 0 retries.
		if(!containsKey(RETRY_COUNT)) return default_retry_count;
		try {
			return Integer.valueOf(get(RETRY_COUNT));
		} catch (NumberFormatException e) {
			return default_retry_count;
		}
	}
	
	
	
}
