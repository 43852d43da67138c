/*
 * Holds app-wide constants; the service and banner base URLs come from the SERVER system property
 * when it is set, or from a built-in host otherwise.
 */
package com.obtevo.apps.airsoftgames.auxiliar;

public class AppConfig {
	
	public static final boolean DEBUG = false;

	/**
	 * System property that, when set (e.g. to "http://127.0.0.1:8089"), replaces the server of the
	 * web service and the banners.
	 */
	public static final String SERVER = "airsoftgames.server";
	
	/**
	 * The refresh interval is in milliseconds: 1000 * 10 gives 10000, which is ten seconds.
	 */
	public static final int getTimeRefreshApp(){		
		return 1000 * 10;
	}
	
	public static final String getHttpCommsUrlBase(){
		// The result always ends in /control/, so callers append only a script name such as
		// public.service.php.
		return System.getProperty(SERVER, "http://www.gameserver.example") + "/control/";
	}
	
	public static final String getLogID(){
		return "AG";
	}
	
	public static final String getVersion(){
		return "2.3";
	}
	
	public static final String getContactEmail(){
		return "contact@gameserver.example";
	}
	
	public static final String getWebsite(){
		return "www.gameserver.example";
	}
	
	public static final String getContactApp(){
		return "contact@gameserver.example";
	}

	public static final String getLinkPrivacyPolicy(){
		return "http://www.gameserver.example/";
	}
	
	public static final String getLinkTermsOfService(){
		return "http://www.gameserver.example/";
	}
	
	public static final String getURLBanners(){
		// Unlike the service URL, the default here has no www prefix.
		return System.getProperty(SERVER, "http://gameserver.example") + "/contenido/";
	}
	
}
