/*
 * Saves an Auth as Gson JSON in private SharedPreferences when its remember flag is set, and
 * otherwise stores an empty string. getAuthInfo reads it back and returns null when the stored
 * value is empty.
 */
package com.peldanor.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.peldanor.core.security.Auth;

public class RemberPwdUtil {
	public static void remberPwd(Context context,Auth auth){
		SharedPreferences sp=context.getSharedPreferences("RUDDER_REMEMBER_AUTH", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor= sp.edit();

		if(auth.isRember()){
			Gson gson = new Gson();
			editor.putString("auth", gson.toJson(auth));
		}else{
			editor.putString("auth", "");
		}
		// commit writes synchronously, so a getAuthInfo call made right after sees the new value.
		editor.commit();
	}
	public static Auth getAuthInfo(Context context){
		SharedPreferences sp=context.getSharedPreferences("RUDDER_REMEMBER_AUTH", Context.MODE_PRIVATE);
		String authjson=  sp.getString("auth", "");
		Auth auth=null;
		if(authjson.equals("")){
			
		}else{
			Gson gson = new Gson();
			auth=gson.fromJson(authjson,Auth.class);
		}
		return auth;
	}
}
