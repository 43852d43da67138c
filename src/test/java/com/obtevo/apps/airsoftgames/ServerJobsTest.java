/*
 * Runs the jobs that talk to the app's server against AppServerStub, which each test starts and
 * then points AppConfig.SERVER at through a system property, putting the earlier value back
 * afterwards. run calls an IntentService's handler at once on the test thread, so whatever it
 * writes to the database can be asserted on the next line. imagePath tells which downloaded
 * sponsor file a view shows, since SponsorManager keeps each image as "sponsor_" plus its name
 * with '/' turned into '_'. The tests cover the action log, the like exchange, failing answers and
 * a stopped server, sponsors reaching the screens, and a sponsor being replaced by its id.
 */
package com.obtevo.apps.airsoftgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.widget.ImageView;

import com.obtevo.apps.airsoftgames.auxiliar.AppConfig;
import com.obtevo.apps.airsoftgames.auxiliar.HttpCommsConfig;
import com.obtevo.apps.airsoftgames.auxiliar.HttpHelper;
import com.obtevo.apps.airsoftgames.auxiliar.HttpStandardPost;
import com.obtevo.apps.airsoftgames.auxiliar.JsonStandardMessage;
import com.obtevo.apps.airsoftgames.negocio.Sponsor;
import com.obtevo.apps.airsoftgames.persistencia.DataManager;
import com.obtevo.apps.airsoftgames.persistencia.SponsorManager;
import com.obtevo.apps.airsoftgames.services.ExchangeLikeService;
import com.obtevo.apps.airsoftgames.services.SponsorsVerificationService;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.AppServerStub;

/**
 * The jobs that talk to the app's server, against the stub from stubs/ on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private AppServerStub server;
    private String previous;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The earlier value is kept for stopServer, and server.url() is read only after start, so
        // the address the stub really listens on is used.
        previous = System.getProperty(AppConfig.SERVER);
        server = AppServerStub.start(0);
        System.setProperty(AppConfig.SERVER, server.url());
        // A fixed ANDROID_ID is what AppHelper.getDeviceID reads, so the logged "device" field can
        // be checked as "device-1".
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() {
        server.stop();
        System.setProperty(AppConfig.SERVER, previous);
    }

    static void run(Class<? extends IntentService> service) {
        // handleIntent runs the service's onHandleIntent synchronously, so there is no need to
        // wait on a worker thread.
        Robolectric.buildIntentService(service, new Intent()).create().handleIntent();
    }

    static String imagePath(ImageView view) {
        // getCreatedFromPath gives the file the bitmap was decoded from; only the end of the path
        // is compared, since the files folder differs between runs.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    @Test
    public void openingAboutLogsTheActionOnTheServer() throws Exception {
        Robolectric.buildActivity(AboutActivity.class).setup();
        // The log entry reaches the stub asynchronously, so the test polls for up to 100 × 50 ms =
        // 5 s before reading the first entry.
        for (int i = 0; i < 100 && server.actions.isEmpty(); i++) Thread.sleep(50);
        Map<String, String> entry = server.actions.get(0);
        assertEquals("device-1", entry.get("device"));
        assertEquals("AG", entry.get("log"));
        assertEquals("INFO", entry.get("txt"));
        assertEquals("0", entry.get("id"));
        assertEquals("", entry.get("id_rel"));
    }

    @Test
    public void likesExchangeStoresTheCountsTheServerSendsBack() {
        DataManager.setFavorito(ctx, "3");
        run(ExchangeLikeService.class);
        assertEquals("1", DataManager.getJuego(ctx, "3").get("likes"));
        assertEquals("0", DataManager.getJuego(ctx, "1").get("likes"));
    }

    @Test
    public void anErrorAnswerOrADownServerChangesNoLikes() {
        // The count is set to 5 first, so any change made by the error answer would show. The
        // second pair of the post, which must be accion, is swapped for an unknown action so that
        // the stub answers with its error flag.
        DataManager.updateLikes(ctx, "3", 5);
        HttpStandardPost post = new HttpCommsConfig().getExchangeLikePost(ctx);
        post.getData().set(1, new BasicNameValuePair("accion", "unknown"));
        JsonStandardMessage msg = new HttpHelper().postToJSONMessage(post);
        assertTrue(msg.isError());
        new HttpCommsConfig().processExchangeLike(msg, ctx);
        assertEquals("5", DataManager.getJuego(ctx, "3").get("likes"));

        // With the server stopped, postToJSONMessage returns null and both services log and return
        // early, so neither the likes nor the sponsor table change.
        server.stop();
        run(ExchangeLikeService.class);
        run(SponsorsVerificationService.class);
        assertEquals("5", DataManager.getJuego(ctx, "3").get("likes"));
        assertEquals(0, SponsorManager.getSponsors(ctx).size());
    }

    @Test
    @Config(qualifiers = "es-rAR")
    public void sponsorsOfTheAreaFeedTheSplashHomeAndDetailBanners() {
        // Before the service has run there is no platinum sponsor, so the splash getter gives null
        // and getRandomSponsor gives 0.
        assertNull(SponsorManager.getImageSplash(ctx));
        assertEquals(0, SponsorManager.getRandomSponsor(ctx));
        run(SponsorsVerificationService.class);
        // Under es-rAR, getArea returns "AR", so the service asks for the AR sponsors and stores
        // the three the stub sends.
        assertEquals(3, SponsorManager.getSponsors(ctx).size());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The splash is read right after setup, before idling, while it still shows the platinum
        // sponsor's downloaded splash file.
        assertTrue(imagePath((ImageView) home.findViewById(R.id.imageView)).endsWith("ar_platinum_splash.png"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(imagePath((ImageView) home.findViewById(R.id.imgPlatinum)).endsWith("ar_platinum_home.png"));
        assertTrue(imagePath((ImageView) home.findViewById(R.id.imgGold1)).endsWith("ar_gold1_home.png"));
        assertTrue(imagePath((ImageView) home.findViewById(R.id.imgGold2)).endsWith("ar_gold2_home.png"));
        assertEquals("http://gold2-ar.example", HomeActivityTest.clickUrl(home, R.id.imgGold2));
        assertEquals("http://platinum-ar.example", HomeActivityTest.clickUrl(home, R.id.imgPlatinum));

        // The detail banner shows a sponsor picked at random, so both its image and its link are
        // matched against any of the three.
        DetailGameActivity detail = DetailGameActivityTest.detail("1");
        ImageView banner = (ImageView) detail.findViewById(R.id.imgSponsor);
        assertTrue(imagePath(banner).matches(".*ar_(platinum|gold1|gold2)_detail.png"));
        banner.performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().matches("http://(platinum|gold1|gold2)-ar.example"));
    }

    @Test
    @Config(qualifiers = "es-rAR")
    public void aSponsorSentAgainIsUpdatedNotDuplicated() {
        run(SponsorsVerificationService.class);
        // Sponsor 2 is sent again as gold with orden 2 and a new link, and replace by _id keeps
        // three rows. findGold takes the first row ordered by orden_sponsor then _id, so gold 2
        // now gives the new link, while no gold sponsor is left with orden 1.
        SponsorManager.addOrUpdateSponsor(ctx, new Sponsor(2, SponsorManager.GOLD, 2, "", "", "ar_gold1_home.png",
                "", "", "AR", "http://moved.example", 20261215));
        assertEquals(3, SponsorManager.getSponsors(ctx).size());
        assertEquals("http://moved.example", SponsorManager.getURLGold2(ctx).toString());
        assertNull(SponsorManager.getURLGold1(ctx));
    }
}
