/*
 * Sends one action log entry to the server: the form post comes from
 * HttpCommsConfig.getActionPost, HttpHelper sends it, and the parsed reply is returned, or null
 * when the request or parsing fails.
 */
package com.obtevo.apps.airsoftgames.auxiliar;

import android.content.Context;

public class ActionLog {

	
	public static JsonStandardMessage SendActionMSG(String log, String txt, Context ctx){
		// Defaults are id "0" and an empty related id.
		return SendActionMSG(log, txt, ctx, "0", "");
	}
	
	public static JsonStandardMessage SendActionMSG(String log, String txt, Context ctx, String id){
		return SendActionMSG(log, txt, ctx, id, "");	
	}
	
	public static JsonStandardMessage SendActionMSG(String log, String txt, Context ctx, String id, String idRel){
		AppHelper.log("LOG SERVICE", "Iniciado");
		
		HttpHelper http = new HttpHelper();
		HttpCommsConfig cfg = new HttpCommsConfig();
		
		HttpStandardPost post = cfg.getActionPost(ctx, log, txt, id, idRel);
		
		JsonStandardMessage msg = http.postToJSONMessage(post);
		
		if (msg == null){
			AppHelper.error("LOG SERVICE", "ERROR:"+log+" - " + txt + " - " + http.getError() );
			return null;
		}
		
		AppHelper.log("LOG SERVICE", "RTA OK");
		return msg;
	}
	
}
