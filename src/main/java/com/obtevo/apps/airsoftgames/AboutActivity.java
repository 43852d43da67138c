/*
 * Fills an informational screen with the app version, two contact addresses, a website and privacy
 * and terms buttons, all read from AppConfig. Each tap hands off to the inherited sendEmail or
 * sendWebsite helpers and then records an action name with sendActionInfo. An "INFO" action is
 * recorded when the screen opens.
 */
package com.obtevo.apps.airsoftgames;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtevo.apps.airsoftgames.auxiliar.AppConfig;

public class AboutActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below, or those lookups return
		// null.
		this.setContentView(R.layout.activity_about);

	    sendActionInfo("INFO");

		TextView txt_version = (TextView) findViewById(R.id.txt_title_app);
		// The version is appended directly to the localized title prefix, so any separator has to
		// be part of that string resource.
		txt_version.setText(getString(R.string.airsoft_games_version)	+ AppConfig.getVersion());

		TextView txt_email = (TextView) findViewById(R.id.txt_email);
		txt_email.setText(AppConfig.getContactEmail());
		txt_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEmail(AppConfig.getContactEmail(), "");
				sendActionInfo("SEND_EMAIL");
			}
		});
		TextView txt_email2 = (TextView) findViewById(R.id.txt_email_support);
		txt_email2.setText(AppConfig.getContactApp());
		txt_email2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEmail(AppConfig.getContactApp(), "");
				sendActionInfo("SEND_EMAIL");
			}
		});

		
		TextView txt_web = (TextView) findViewById(R.id.txt_web);
		txt_web.setText(AppConfig.getWebsite());
		txt_web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendWebsite("http://" + AppConfig.getWebsite());
				sendActionInfo("VISIT_WEBSITE");
			}
		});

		Button btn_policy = (Button) findViewById(R.id.button_privacy);
		btn_policy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The privacy address joins a base link from AppConfig with a file name from
				// string resources, so the file name can vary with the device locale.
				sendWebsite(AppConfig.getLinkPrivacyPolicy() + getString(R.string.politica_privacidad_file));
				sendActionInfo("WATCH_PRIVACY");
			}
		});
		
		Button btn_terms = (Button) findViewById(R.id.button_terms);
		btn_terms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendWebsite(AppConfig.getLinkTermsOfService() + getString(R.string.terms_of_service_file));
				sendActionInfo("WATCH_TERMS");
			}
		});

	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	
}
