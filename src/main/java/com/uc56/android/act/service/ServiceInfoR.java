/*
 * Stores one phone string under key "num" in the private "Num" SharedPreferences file.
 * readUserInfo falls back to its given default when nothing has been written.
 */
package com.uc56.android.act.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储信息的类
 * */

public class ServiceInfoR {
	public static void writeNum(Context context,String phone) {
		
		SharedPreferences sp_user_info = context.getSharedPreferences("Num", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor ed_user_info = sp_user_info.edit();
		
		ed_user_info.putString("num", phone);
		// commit writes synchronously on the calling thread. Its boolean result is not checked
		// here.
		ed_user_info.commit();
	}
	
	public static String readUserInfo(Context context) {
		
		SharedPreferences sp_user_info = context.getSharedPreferences("Num", Context.MODE_PRIVATE);
		
		return sp_user_info.getString("num", "");
	}
}
