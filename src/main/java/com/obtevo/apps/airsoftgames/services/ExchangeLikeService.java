package com.obtevo.apps.airsoftgames.services;

import android.app.IntentService;
import android.content.Intent;

import com.obtevo.apps.airsoftgames.auxiliar.AppHelper;
import com.obtevo.apps.airsoftgames.auxiliar.HttpCommsConfig;
import com.obtevo.apps.airsoftgames.auxiliar.HttpHelper;
import com.obtevo.apps.airsoftgames.auxiliar.JsonStandardMessage;

/**
 * Sends the device's favourites to the server in the background and stores the like counts it
 * answers with. Started by the alarm of MainActivity.alarmForExchangeLike.
 */
public class ExchangeLikeService extends IntentService {

	public ExchangeLikeService() {
		super("ExchangeLikeService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		HttpCommsConfig cfg = new HttpCommsConfig();
		HttpHelper http = new HttpHelper();

		JsonStandardMessage msg = http.postToJSONMessage(cfg.getExchangeLikePost(getApplicationContext()));

		if (msg == null) {
			AppHelper.error("LIKES", "ERROR: " + http.getError());
			return;
		}
		cfg.processExchangeLike(msg, getApplicationContext());
	}
}
