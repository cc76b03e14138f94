/*
 * Reads SDK settings from three sources: the asset file sdk.properties, the app's own manifest
 * meta-data, and the installed APK. loadConfig and getReferer pass property values through
 * DecryptUtil.decrypt. The meta-data getters each look up this package's ApplicationInfo and
 * return a fixed fallback such as "-1", "" or true when that lookup fails. getChannelId tries a
 * content provider track id first, then the referer property, then a META-INF/mtchannel entry name
 * in the APK. The static ret keeps a found entry name across calls, so a later scan that finds
 * nothing still reuses it.
 */
package com.lib.feiyou.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lib.feiyou.sdk.TeltaDexSDKConfigInfo;
import com.lib.feiyou.sdk.utils.decrypt.DecryptUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtil {
	
	/**
	 * getTrackId queries this provider with the package name as its only selection argument and
	 * reads the columns at the INDEX_ positions below.
	 */
	private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
	/**
	 * These columns are read only when the row has more than INDEX_TRACKID (4) columns, which
	 * keeps all three indexes in range.
	 */
	private static final int INDEX_ENTER_AG_TIME = 1;
	private static final int INDEX_START_DOWNLOAD_TIME = 2;
	private static final int INDEX_TRACKID = 4;
	private static String channel;
	// 渠道文件名，找到后在多次调用之间保留
	private static String ret;
	
	/**
	 * 拿到安全的配置信息
	 */
	public static TeltaDexSDKConfigInfo loadConfig(Context context, String[] keys) {
		// Error code 1 means sdk.properties could not be opened or read, and no keys are filled
		// in; 0 means it loaded.
		TeltaDexSDKConfigInfo configInfo = new TeltaDexSDKConfigInfo();
		Properties pConfig = new Properties();
		try (InputStream in = context.getAssets().open("sdk.properties")) {
			pConfig.load(in);
		} catch (IOException e) {
			configInfo.setErrorCode(1);
			return configInfo;
		}
		configInfo.setErrorCode(0);
		for(String key : keys) {
			// Every requested key gets an entry even when it is absent from the file, because
			// getProperty falls back to "" before trim and decrypt. A key listed twice just
			// overwrites its own entry.
			configInfo.put(key, DecryptUtil.decrypt(pConfig.getProperty(key, "").trim()));
		}
		configInfo.setGameName(pConfig.getProperty("game", ""));
		
		// Any debug value other than "0", compared case-insensitively, turns on LogUtil logging
		// and marks the info as debug. A missing property counts as "0". A later call with "0"
		// does not switch LogUtil back off here.
		if(!"0".equalsIgnoreCase(pConfig.getProperty("debug", "0"))) {
			LogUtil.setProLog(true);
			configInfo.setProDebug(true);
		}else{
			configInfo.setProDebug(false);
		}
		
		return configInfo;
	}

	//获取Manifest里面的元素
	 public static String getAppgameAppId(Context context) {
		 // A failed package lookup is swallowed and gives "-1". The id is read as an int, so an
		 // absent key or a non-int value gives "0" rather than "-1".
		 ApplicationInfo appInfo = null;
		 try {
			 appInfo = context.getPackageManager()
					 .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

		 } catch (PackageManager.NameNotFoundException e) {

		 }
		 if (appInfo == null) {
			 return "-1";
		 }
		 Log.e("tag","获取Manifest中的gameId=="+appInfo.metaData.getInt("JS_APPGAME_APPID"));
		 return String.valueOf(appInfo.metaData.getInt("JS_APPGAME_APPID"));

	 };

	/**
	 * Same lookup as getAppgameAppId, but for the key passed in str; for example, a stored 3 comes
	 * back as "3".
	 */
	public static String getSWP(Context context,String str) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {

		}
		if (appInfo == null) {
			return "-1";
		}
		Log.e("tag","获取Manifest中的CS_SWP=="+appInfo.metaData.getInt(str));
		return String.valueOf(appInfo.metaData.getInt(str));

	};

	/**
	 * Unlike the int getters, a failed lookup gives "", while an absent CS_SubChannel key gives
	 * null from getString.
	 */
	public static String getSubChannel(Context context){
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {

		}
		if (appInfo == null) {
			return "";
		}
		Log.e("tag","获取Manifest中的SubChannel=="+appInfo.metaData.getString("CS_SubChannel"));
		return appInfo.metaData.getString("CS_SubChannel");

	};

	/**
	 * The result is the inverse of the flag: only IS_COMBINE equal to 1 gives false. An absent key
	 * (read as 0), any other number, or a failed lookup gives true.
	 */
	public static boolean isCombine(Context context){
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {

		}
		if (appInfo == null) {
			return true;
		}
		Log.e("tag","获取Manifest中的IS_COMBINE=="+appInfo.metaData.getInt("IS_COMBINE"));
		return 1!=appInfo.metaData.getInt("IS_COMBINE");

	};

	/**
	 * Returns "-1" on a failed lookup and null when the key is absent. Unlike the other getters,
	 * it does not log the value.
	 */
	public static String getAppgameAppSecret(Context context) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {

		}
		if (appInfo == null) {
			return "-1";
		}
		return appInfo.metaData.getString("APPGAME_SECRET");

	};

	/**
	 * get() plus toString() accepts a number or a string, so an int 1002 comes back as "1002". An
	 * absent key or a failed lookup gives "".
	 */
	public static String getAppgameCpsId(Context context){
		ApplicationInfo appInfo = null;
		String cps_id = null;
		try {
			appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			if(appInfo.metaData.get("CPS_ID")==null){
				return "";
			}
			cps_id = appInfo.metaData.get("CPS_ID").toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			cps_id = null;
		}

		return  cps_id==null?"":cps_id;

	};

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Any exception is printed and null is returned rather than thrown.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}
	
	public static String getChannel(Context context) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {

		}
		if (appInfo == null) {
			return "-1";
		}
		return appInfo.metaData.getString("CHANNEL");

	};

	/**
	 * The first non-null source wins, so a provider track id overrides the referer property, which
	 * overrides the APK entry name.
	 */
	public static String getChannelId(Context context) {
		String channelId = getTrackId(context);
		if (channelId != null) {
			return channelId;
		}
		channelId = getReferer(context);
		if (channelId != null) {
			return channelId;
		}

		ZipFile zipfile = null;
		try {
//			获取安装包的路径
			String sourceDir = context.getApplicationInfo().sourceDir;
			Log.e("tag", "sourceDir:" + sourceDir);
			// The scan stops at the first entry whose name starts with META-INF/mtchannel. The
			// finally block closes the zip whether or not reading failed.
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();
				if (entryName.startsWith("META-INF/mtchannel")) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (zipfile != null) {
					zipfile.close();
					zipfile = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The channel is everything after the first underscore. For example,
		// "META-INF/mtchannel_abc_1" splits into three parts, and substring(18+1) returns "abc_1",
		// keeping the later underscore. A name with no underscore, or only a trailing one, gives a
		// split length of 1 and so "".
		if (ret != null){
			String [] str=ret.split("_");
			if (str!=null&&str.length>=2){
				channel=ret.substring(str[0].length()+1);
				Log.e("tag","广告渠道："+channel);
				return ret.substring(str[0].length()+1);
			}
		}
		return "";

	};

	/**
	 * Reloads sdk.properties on each call. A read failure or an empty decrypted value both become
	 * null, so getChannelId moves on to the APK scan.
	 */
	private static String getReferer(Context context) {
		Properties pConfig = new Properties();
		try (InputStream in = context.getAssets().open("sdk.properties")) {
			pConfig.load(in);
		} catch (IOException e) {
			return null;
		}
		String result = DecryptUtil.decrypt(pConfig.getProperty("referer", "").trim());
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		return result;
	}

	private static String getTrackId(Context context) {
		String trackid = null;
		String packageName = context.getPackageName();
		Uri appMarket = Uri.parse(PROVIDER_URI);

		// query data
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(appMarket, null, null,
					new String[] { packageName }, null);
			if (cursor != null) {
				cursor.moveToFirst();
				String enterTime = null;
				String startDownloadTime = null;
				Log.i("zendeno_libMaster", "packageName=" + packageName);
				// parse data
				if (cursor.getColumnCount() > INDEX_TRACKID) {
					// The two time columns are only logged; the track id column alone feeds the
					// result.
					enterTime = cursor.getString(INDEX_ENTER_AG_TIME);
					startDownloadTime = cursor
							.getString(INDEX_START_DOWNLOAD_TIME);
					trackid = cursor.getString(INDEX_TRACKID);
					Log.i("zendeno_libMaster",
							"enter appgallery time=" + enterTime);
					Log.i("zendeno_libMaster", "donwload time=" + startDownloadTime);
					Log.i("zendeno_libMaster", "track id=" + trackid);
				} else {
					Log.e("zendeno_libMaster", "appgallery not support");
				}
			}

		} catch (Exception e) {
			Log.e("zendeno_libMaster", e.toString());
		} finally {
			// close cursor
			if (cursor != null) {
				cursor.close();
			}
		}

		// calculate
		if (!TextUtils.isEmpty(trackid)) {
			JSONObject trackJs = null;
			try {
				// The track id column holds JSON, and only its channel field is returned; for
				// example, {"channel":"x","callback":1,"taskid":2} gives "x". get() throws when
				// callback or taskid is missing, and the catch then turns the whole result into
				// null.
				trackJs = new JSONObject(trackid);
				Log.i("zendeno_libMaster", "json channel id=" + trackJs.getString("channel"));
				Log.i("zendeno_libMaster", "json callback=" + trackJs.get("callback"));
				Log.i("zendeno_libMaster", "json taskid=" + trackJs.get("taskid"));
				trackid = trackJs.getString("channel");
			} catch (JSONException e) {
				e.printStackTrace();
				trackid = null;
			}


		}

		return trackid;
	}
}
