/*
 * start gives the device a fixed id and calls launch. It then runs each scheduled alarm's service
 * directly, calls launch again, and waits for background posts to drain. launch builds the
 * launcher activity, idles the main looper, and prints what the splash, buttons and banners show.
 * image tells bundled art apart from a stored sponsor file.
 */
package com.obtevo.apps.airsoftgames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's start in its host, Robolectric, which plays the device: it launches the manifest's
 * launcher activity, lets the splash run out and prints the home screen; then, as the device
 * would, it fires the alarms the home screen set (sponsor check, likes exchange) and starts the
 * app again. Not one of the tests: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Gives the device a fixed ANDROID_ID, the value AppHelper.getDeviceID reads, so every run
        // sends the same id.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        launch(ctx);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        // Each alarm's PendingIntent keeps the intent it was made from, and its component names
        // the service. The service is built and run here on the test thread instead of waiting for
        // the alarm's time.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("== alarm starts " + i.getComponent().getShortClassName());
            Robolectric.buildIntentService(Class.forName(i.getComponent().getClassName()).asSubclass(IntentService.class), i)
                    .create().handleIntent();
        }
        // The second launch shows whether the sponsors and images stored by the services now
        // replace the bundled splash and banners.
        launch(ctx);

        // Posts sent through AsyncTask run on its shared pool. Polling up to 100 times at 50 ms,
        // about 5 seconds in all, lets pending ones finish before the run ends.
        ThreadPoolExecutor posts = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 100 && posts.getActiveCount() + posts.getQueue().size() > 0; i++) Thread.sleep(50);
    }

    private static void launch(Context ctx) throws Exception {
        Intent main = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // The class comes from the manifest's launch intent, so the run follows whatever activity
        // the manifest names as launcher.
        Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, main).setup().get();
        System.out.println("== " + launcher.getSimpleName() + " (area " + ctx.getResources().getConfiguration().locale.getCountry() + ")");
        System.out.println("splash: " + image(home, R.id.imageView));
        // Advancing the main looper 5 seconds lets the splash's posted work run before the buttons
        // and banners are read from the same activity.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        for (int id : new int[] {R.id.icon_game, R.id.icon_training, R.id.icon_info, R.id.icon_help}) {
            System.out.println("button: " + ((Button) home.findViewById(id)).getText());
        }
        for (int id : new int[] {R.id.imgPlatinum, R.id.imgGold1, R.id.imgGold2}) {
            System.out.println("banner " + ctx.getResources().getResourceEntryName(id) + ": " + image(home, id));
        }
    }

    /**
     * A drawable built from a resource reports its id, which is printed as the bundled art's name.
     * Otherwise the drawable is treated as a BitmapDrawable decoded from a file, whose sponsor_
     * file name shows which stored image is on screen.
     */
    private static String image(Activity activity, int id) {
        Drawable d = ((ImageView) activity.findViewById(id)).getDrawable();
        int res = shadowOf(d).getCreatedFromResId();
        if (res > 0) return "bundled " + activity.getResources().getResourceEntryName(res);
        return "sponsor image " + new File(shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromPath()).getName();
    }
}
