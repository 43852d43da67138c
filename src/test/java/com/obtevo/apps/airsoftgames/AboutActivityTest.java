/*
 * Robolectric test of the About screen. It checks the title text, then taps the support mail, web,
 * privacy and terms views and checks the intent that each tap starts.
 */
package com.obtevo.apps.airsoftgames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndOpensMailAndWebIntents() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Airsoft Games version 2.3", ((TextView) about.findViewById(R.id.txt_title_app)).getText().toString());

        // Each click starts one activity. getNextStartedActivity takes them off the shadow's queue
        // in order, so each assertion reads the intent of the click just before it.
        about.findViewById(R.id.txt_email_support).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The recipient travels as a string array under EXTRA_EMAIL, the form ACTION_SEND mail
        // intents use.
        assertArrayEquals(new String[] {"contact@gameserver.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        about.findViewById(R.id.txt_web).performClick();
        assertEquals("http://www.gameserver.example", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.button_privacy).performClick();
        assertEquals("http://www.gameserver.example/privacy_policy_en.html",
                shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.button_terms).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://www.gameserver.example/terms_of_service_en.html", terms.getDataString());
    }
}
