/*
 * Keeps a static registry of service instances keyed by tag, each holding a base URL and its own
 * HttpParams. A tag must be registered with newBuild before get can return it. doGet and doPost
 * wrap the stored URL and parameters, the route and the request object in an HttpContext, set the
 * method, and hand it to SimpleHttpRequest.
 */
package com.peldanor.core.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.peldanor.core.http.volley.SimpleHttpRequest;
import com.peldanor.core.http.volley.SingleRequestQueue;

import java.util.HashMap;
import java.util.Map;

public class HttpService {
	
	private static final String default_tag = "default_service" ;
	private HttpParams httpParams = new HttpParams();
	private String url;
	/**
	 * Static, so it is shared by all callers, and nothing here removes entries; each tag can be
	 * built once for the life of the process.
	 */
	private static Map<String, HttpService> services = new HashMap<String,HttpService>();
	
	private HttpService(){
		
	}
	public static HttpService newBuild(String tag, Context context, String url, Map<String, String> netparams){
		HttpService service = new HttpService();
		if(netparams!=null) service.httpParams.putAll(netparams);
		service.url = url;
		String dtag = default_tag;
		if(tag!=null) dtag = tag;
		// A second build under the same tag throws HttpServiceExistException, and so do two
		// untagged builds, since both use the default tag.
		if(services.containsKey(dtag)){
			throw new HttpServiceExistException();
		}
		services.put(dtag,service);
		return services.get(dtag);
	}
	
	public static HttpService newBuild(Context context, String url,Map<String, String> netparams){
		return newBuild(default_tag, context, url, netparams);
	}
	
	public static HttpService newBuild(Context context, String url){
		return newBuild(default_tag, context, url, null);
	}
	
	 public static HttpService newBuild(String tag, Context context, String url){
		 return newBuild(tag, context, url, null);
	}
	
	public static HttpService get(String tag){
		String dtag = default_tag;
		// A null or blank tag such as "  " falls back to the default tag, while newBuild
		// substitutes only for null.
		if(tag!=null && tag.trim().length()>0) dtag = tag;
		if(!services.containsKey(dtag)){
			throw new HttpServiceNoFoundException();
		}
		return services.get(dtag);
	}
	
	public static HttpService get(){
		return get(default_tag);
	}
	
	public String  doGet(Context context,String route, Object requestpramas, RemoteCallListener listener) {
    	
		// The context receives this service's own HttpParams object, so later changes to it reach
		// every later request.
		HttpContext hc = new HttpContext(context, url, httpParams);
    	hc.setMethod(Request.Method.GET);
    	hc.setRequestParams(requestpramas);
    	hc.setRoute(route);
    	SimpleHttpRequest request = new SimpleHttpRequest(hc);
    	return request.go(listener);
    }
    
    public String  doPost(Context context, String route, Object requestpramas, RemoteCallListener listener)  {
    	HttpContext hc = new HttpContext(context, url, httpParams);
    	hc.setMethod(Request.Method.POST);
    	hc.setRequestParams(requestpramas);
    	hc.setRoute(route);
    	SimpleHttpRequest request = new SimpleHttpRequest(hc);
    	return request.go(listener);
    }
    
    public static void cancel(Context context){
    	RequestQueue q =SingleRequestQueue.getInstance(context).getRequestQueue();
    	// Volley cancels only requests whose tag is this context object; requests tagged otherwise
    	// keep running.
    	q.cancelAll(context);
    }

}
