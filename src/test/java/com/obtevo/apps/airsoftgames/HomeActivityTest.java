/*
 * Drives HomeActivity under Robolectric from launch past the splash to its menu and what each tap
 * opens. The activity is built fresh in each test and the main looper is idled by hand, so the
 * splash's timed switch to the home layout happens only when a test advances the clock. The three
 * helpers are shared with other tests: startPastSplash gives a home already past the splash,
 * imageRes tells which bundled drawable a view shows, and clickUrl taps a banner and returns the
 * address it opens. With no sponsor stored, the banners and their links come from the locale's
 * bundled art.
 */
package com.obtevo.apps.airsoftgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;

import com.obtevo.apps.airsoftgames.services.ExchangeLikeService;
import com.obtevo.apps.airsoftgames.services.SponsorsVerificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Five seconds of idling is enough for the splash to give way, as the first test pins that
     * switch between four and five seconds.
     */
    static HomeActivity startPastSplash() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return home;
    }

    /**
     * Returns the resource id the drawable was inflated from, which lets a test tell one bundled
     * image from another without comparing pixels.
     */
    static int imageRes(HomeActivity home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Takes the next activity the tap started and fails unless it is an ACTION_VIEW, so a banner
     * that opens a screen instead of an address fails here before its data is read.
     */
    static String clickUrl(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    @Test
    public void startShowsTheSplashThenHomeWithButtonsBundledBannersAndChecks() {
        // The splash is already shown right after setup, with the English art for the default
        // locale.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(R.drawable.splash_en, imageRes(home, R.id.imageView));
        // After four seconds the home layout is not yet inflated, so icon_game cannot be found and
        // is null.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(null, home.findViewById(R.id.icon_game));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Games", ((Button) home.findViewById(R.id.icon_game)).getText().toString());
        assertEquals("Training", ((Button) home.findViewById(R.id.icon_training)).getText().toString());
        assertEquals("Info", ((Button) home.findViewById(R.id.icon_info)).getText().toString());
        assertEquals("Help", ((Button) home.findViewById(R.id.icon_help)).getText().toString());
        // No sponsor is stored in a fresh database, so every banner shows the bundled English art
        // and links to the bundled English address.
        assertEquals(R.drawable.home_platino_en, imageRes(home, R.id.imgPlatinum));
        assertEquals(R.drawable.home_gold_1_en, imageRes(home, R.id.imgGold1));
        assertEquals(R.drawable.home_gold_2_en, imageRes(home, R.id.imgGold2));
        assertEquals("http://www.sponsor-gold-en.example", clickUrl(home, R.id.imgGold1));

        // Each scheduled PendingIntent is unwrapped to the class of the service it starts; both
        // background jobs must be among them, while their count, order and timing are not checked.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        List<String> started = new ArrayList<String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            started.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(started.contains(SponsorsVerificationService.class.getName()));
        assertTrue(started.contains(ExchangeLikeService.class.getName()));

        // Training opens the same GamesActivity as the games list and is set apart only by the
        // "tipo" extra, here "2".
        home.findViewById(R.id.icon_training).performClick();
        Intent training = shadowOf(home).getNextStartedActivity();
        assertEquals(GamesActivity.class.getName(), training.getComponent().getClassName());
        assertEquals("2", training.getStringExtra("tipo"));
    }

    @Test
    @Config(qualifiers = "es-rAR")
    public void areaArGetsTheSpanishArtAndLinks() {
        // The es-rAR qualifier sets Spanish and the country AR, so both the splash and the banners
        // switch to the Spanish art and the Spanish link.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(R.drawable.splash_es, imageRes(home, R.id.imageView));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(R.drawable.home_gold_2_es, imageRes(home, R.id.imgGold2));
        assertEquals("http://www.youtube.com/user/examplechannel", clickUrl(home, R.id.imgGold2));
    }

    @Test
    public void backAsksBeforeExiting() {
        // The first back press is declined with the negative button and the second accepted with
        // the positive one; idling after each click lets whatever the button posts run before
        // isFinishing is read.
        HomeActivity home = startPastSplash();
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpOpensFromHomeWithThreeTabs() {
        // The intent the help button really started is fed to HelpActivity, so the test checks the
        // screen the home asks for and not one built by hand.
        HomeActivity home = startPastSplash();
        home.findViewById(R.id.icon_help).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, i).setup().get();
        ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Home", pager.getAdapter().getPageTitle(0));
        assertEquals("Games", pager.getAdapter().getPageTitle(1));
        assertEquals("Game detail", pager.getAdapter().getPageTitle(2));
        // Up navigation reports that it was handled and finishes the help screen.
        assertTrue(help.onSupportNavigateUp());
        assertTrue(help.isFinishing());
    }
}
