package com.obtevo.apps.airsoftgames.services;

import android.app.IntentService;
import android.content.Intent;

import com.obtevo.apps.airsoftgames.auxiliar.AppHelper;
import com.obtevo.apps.airsoftgames.auxiliar.HttpCommsConfig;
import com.obtevo.apps.airsoftgames.auxiliar.HttpHelper;
import com.obtevo.apps.airsoftgames.auxiliar.JsonStandardMessage;

/**
 * Asks the server in the background for the sponsors of the device's area and stores them.
 * Started by the alarm of MainActivity.alarmForSponsorsVerification.
 */
public class SponsorsVerificationService extends IntentService {

	public SponsorsVerificationService() {
		super("SponsorsVerificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		HttpCommsConfig cfg = new HttpCommsConfig();
		HttpHelper http = new HttpHelper();

		JsonStandardMessage msg = http.postToJSONMessage(
				cfg.getSponsorsPost(getApplicationContext(), AppHelper.getArea(getApplicationContext())));

		if (msg == null) {
			AppHelper.error("SPONSOR", "ERROR: " + http.getError());
			return;
		}
		cfg.processSponsors(msg, getApplicationContext());
	}
}
