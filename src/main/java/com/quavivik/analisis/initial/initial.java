/*
 * Uploads a device and app profile for analytics. It makes one GET request that carries the shared
 * parameters from MGAnalysis.getCommonParams(), plus the OS version, phone model, app version,
 * market source, network type and the "alias" value stored in shared preferences. Several fields
 * are sent as empty strings.
 */
package com.quavivik.analisis.initial;

import android.content.Context;

import com.quavivik.analisis.MGAnalysis;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class initial  {
	
	
	/**
	 * 画像处理
	 */
	public void profile(Context mcontext,String pp){
		
		// The shared parameters go in first, and the fixed keys are added on top of them; the id
		// "0001" tags this request type.
		OkHttpUtils.get()
		  .url("http://analytics.example/_")
		  .params(MGAnalysis.getCommonParams())//公用参数
		  .addParams("opsystem","Android")      
		  .addParams("id","0001")
		  .addParams("opsystemversion", CommonUtils.getSystemInfo(mcontext)) 
		  .addParams("phonemodel", CommonUtils.getInstance().getInfo(mcontext))
		  .addParams("appname", "DemoApp")
		  .addParams("appversion", CommonUtils.getVersion(mcontext))
		  .addParams("appsource", CommonUtils.market) 
		  .addParams("screenresolution", "")
		  .addParams("phonenumber", "")
		  .addParams("longitude", "")
		  .addParams("latitude", "")
		  .addParams("serviceproviders", "")//移动，联通，电信
	      .addParams("sourcechannel", CommonUtils.GetNetworkType(mcontext))
		  .addParams("startfrom", "")
		  .addParams("devicetoken", SharedPreferenceUtils.getValueByKey(mcontext, "alias"))
		  .build()
		  .execute(null);
		
		
	}
}
