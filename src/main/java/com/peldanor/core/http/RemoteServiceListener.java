package com.peldanor.core.http;

/**
 * Same callbacks as RemoteCallListener, but ok receives a value of type T.
 */
public interface RemoteServiceListener<T>{
	/*
	 * @param body 请求返回内容时的监听方法。此方法在主线程中运行。
	 * 返回的body内容，在此方法中需要自己实现转换。
	 */
     void ok(T body);
    
    
    /*
     * @param errorCode 请求失败，错误码。 
     * @param errMsg 请求失败，错误信息。
     */
     void failue(int errorCode, String errMsg);
}
