package com.obtevo.apps.airsoftgames.auxiliar;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Logging and device helpers shared by the screens, services and HTTP classes.
 */
public class AppHelper {

	private static final String TAG = "AIRSOFTGAMES";

	/**
	 * Debug messages are written only while AppConfig.DEBUG is on.
	 */
	public static void log(String msg){
		log(TAG, msg);
	}

	public static void log(String tag, String msg){
		if (AppConfig.DEBUG) Log.d(tag, msg);
	}

	public static void error(String tag, String msg){
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * The device's country code, such as "AR", taken from its locale; "" when the locale has none.
	 */
	public static String getArea(Context ctx){
		return ctx.getResources().getConfiguration().locale.getCountry();
	}

	public static String getDeviceID(Context ctx){
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
