package com.peldanor.core.http;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Per-request settings passed to SimpleHttpRequest: url, params, HTTP method, route and request
 * body object.
 */
public class HttpContext {
	private Context context;
	private String url;
	private HttpParams httpParams = new HttpParams();
	private int method;
	
	/**
	 * Static, so every HttpContext shares this one value.
	 */
	public static long curTime;
	
	private FragmentManager fm;
    private Object requestParams = null;
	private String route;
	
	
	public HttpContext(){
		
	}
	public HttpContext(Context context, String url, HttpParams httpParams) {
		super();
		this.context = context;
		this.url = url;
		this.httpParams = httpParams;
	}
	
	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}
	/**
	 * @return the httpParams
	 */
	public HttpParams getHttpParams() {
		// A null passed to the constructor or setHttpParams is replaced here by an empty map, so
		// this getter never returns null.
		if(httpParams==null) httpParams = new HttpParams();
		return httpParams;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param context the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Always returns null.
	 */
	public String getCookies(){
		return null;
	}
	
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @param httpParams the httpParams to set
	 */
	public void setHttpParams(HttpParams httpParams) {
		this.httpParams = httpParams;
	}
	/**
	 * @return the method
	 */
	public int getMethod() {
		return method;
	}
	/**
	 * @param method the method to set
	 */
	public void setMethod(int method) {
		this.method = method;
	}
	
	public Object getRequestParams() {
		return requestParams;
	}
	public void setRequestParams(Object requestParams) {
		this.requestParams = requestParams;
	}
	public String getRoute() {
		return route;
	}
	public void setRoute(String route) {
		this.route = route;
	}
	
}
