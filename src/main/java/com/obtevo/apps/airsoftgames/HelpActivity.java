/*
 * Help screen whose pager shows one tab for each fragment HelpPageAdapter supplies, under an olive
 * tab indicator. Its up arrow closes the screen. It builds on MainActivity's onCreate and reports
 * its opening through the inherited sendActionInfo.
 */
package com.obtevo.apps.airsoftgames;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;

import com.obtevo.apps.airsoftgames.adapters.HelpPageAdapter;

/**
 * Help screen: one tab for each screen that HelpPageAdapter explains.
 */
public class HelpActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		sendActionInfo("HELP");

		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new HelpPageAdapter(getSupportFragmentManager(), getApplicationContext()));

		PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_strip);
		pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.color_olive_green));

		// Without these two calls the action bar shows no up arrow, and onSupportNavigateUp below
		// is never reached.
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Closes this screen instead of navigating to a parent activity.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
}
