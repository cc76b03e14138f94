/*
 * Collects device details, mostly straight from android.os.Build. The manufacturer can be
 * overridden by a system property, and the UUID and IMEI getters return "".
 */
package com.lib.feiyou.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 设备类信息获取工具类
 *
 */
public class DeviceUtil {
	
	public static String getMobileManufacturer(){
		Process mProcess = null;
		String result = "";
		try{
			// A non-empty first line from getprop wins. If the command fails, prints nothing, or
			// readLine returns null (the null throws on toUpperCase and is caught), the Build
			// manufacturer is used instead. Either way the result is upper-cased.
			mProcess = Runtime.getRuntime().exec("getprop apps.customerservice.device");
			BufferedReader mReader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
			result = mReader.readLine();
			result=result.toUpperCase();
			mProcess.destroy();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(null != mProcess){
				mProcess.destroy();
			}
		}
		if(TextUtils.isEmpty(result)){
			result=android.os.Build.MANUFACTURER;
		}
		return result.toUpperCase();
	}
	
	
	
	public static String getMobileModel(){		
		return android.os.Build.MODEL;
	}	
	
	public static String getSystemVersionRelease(){		
		return android.os.Build.VERSION.RELEASE;
	}	

	public static String getSystemName(){		
		return android.os.Build.PRODUCT;
	}	
	
	public static String getDeviceUUID(Context context){
		return "";
	}
	
	/**
	 * 始终返回空字符串
	 */
	public static String getIMEI(Context context){
		return "";
	}
}
