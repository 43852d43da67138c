/*
 * Robolectric tests of the game detail screen, which is opened through a string _id extra. They
 * cover its title, icon and banner, its four tabs and their texts, and tabs that survive a
 * recreate. They also cover placeholders for empty texts, a menu star kept in step with the stored
 * game and the list, and the cancel result when no game matches. GamesActivityTest's list and row
 * helpers are borrowed to check the list side.
 */
package com.obtevo.apps.airsoftgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtevo.apps.airsoftgames.persistencia.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DetailGameActivityTest {

    static DetailGameActivity detail(String id) {
        return Robolectric.buildActivity(DetailGameActivity.class, new Intent().putExtra("_id", id)).setup().get();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh menu and runs create, then prepare, as the framework does before showing it.
     * This makes the first item's icon reflect the current favourite state, and the icon's
     * resource id tells which star is drawn.
     */
    static int menuStar(DetailGameActivity detail) {
        RoboMenu menu = new RoboMenu(detail);
        detail.onCreateOptionsMenu(menu);
        detail.onPrepareOptionsMenu(menu);
        return shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheGameInFourTabsWithABundledBanner() {
        DetailGameActivity detail = detail("4");
        View root = detail.findViewById(android.R.id.content);
        assertEquals("Base defence", text(root, R.id.txt_titulo));
        assertEquals(R.drawable.ic_battle_transp,
                shadowOf(((ImageView) detail.findViewById(R.id.ic_juego)).getDrawable()).getCreatedFromResId());
        // With no sponsor image at hand, the banner shows the bundled detalle_en art.
        assertEquals(R.drawable.detalle_en,
                shadowOf(((ImageView) detail.findViewById(R.id.imgSponsor)).getDrawable()).getCreatedFromResId());

        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        // Four pages, with page 1 titled How to play. The General fields below are read while page
        // 0 is current.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("How to play", pager.getAdapter().getPageTitle(1));

        // the General tab: toTime's three forms (h:mm, whole hours, minutes) and the other fields
        assertEquals("1:30 to 3 hours", text(root, R.id.txt_estimated_time));
        assertEquals("40 minutes", text(root, R.id.txt_estimated_planning_time));
        assertEquals("8 to 50", text(root, R.id.txt_number_players));
        assertEquals("Yes", text(root, R.id.txt_supports_milsim));
        assertEquals("Night", text(root, R.id.txt_time_to_play));
        assertEquals(7, ((ProgressBar) detail.findViewById(R.id.progress_strategy)).getProgress());

        // ViewPager builds only the current page and its neighbours. Moving to page 2 and idling
        // the looper creates that fragment's views, so findViewById on the root can reach them.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("Tape to mark the base.", text(root, R.id.txt_materiales_extra));
        ListView required = (ListView) detail.findViewById(R.id.lista_elementos_requeridos);
        // The required items come through a list adapter. Each row is built with getView and read
        // through its txt_item view.
        assertEquals(2, required.getAdapter().getCount());
        assertEquals("Flag", text(required.getAdapter().getView(0, null, required), R.id.txt_item));
        assertEquals("Smoke grenade", text(required.getAdapter().getView(1, null, required), R.id.txt_item));

        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals("The defenders have limited reinforcements.", text(root, R.id.txt_variations));
    }

    @Test
    public void theTabsKeepTheGameWhenTheScreenIsRecreated() {
        // Page 1 is made current before the recreate. The restored pager then shows page 1, whose
        // neighbours 0 and 2 hold the two texts checked afterwards, both rebuilt from the same
        // _id.
        ActivityController<DetailGameActivity> controller =
                Robolectric.buildActivity(DetailGameActivity.class, new Intent().putExtra("_id", "4")).setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View root = controller.recreate().get().findViewById(android.R.id.content);
        assertEquals("8 to 50", text(root, R.id.txt_number_players));
        assertEquals("Tape to mark the base.", text(root, R.id.txt_materiales_extra));
    }

    @Test
    public void emptyTextsShowTheirPlaceholders() {
        // Game 2 has empty extra-materials and variations texts. Making page 3 current builds
        // pages 2 and 3, where the placeholder strings appear instead.
        DetailGameActivity detail = detail("2");
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        View root = detail.findViewById(android.R.id.content);
        assertEquals("No extra materials needed.", text(root, R.id.txt_materiales_extra));
        assertEquals("This game has no variations.", text(root, R.id.txt_variations));
    }

    @Test
    public void theMenuStarStaysInStepWithTheList() {
        DetailGameActivity detail = detail("3");
        assertEquals(R.drawable.btn_star_big_off, menuStar(detail));

        // action_fav toggles the stored favorito between 0 and 1. The star is then read from a
        // rebuilt menu and from a fresh detail screen, showing the state comes from the data and
        // not from the activity.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_fav));
        assertEquals("1", DataManager.getJuego(detail, "3").get("favorito"));
        assertEquals(R.drawable.btn_star_big_on, menuStar(detail));
        assertEquals(R.drawable.btn_star_big_on, menuStar(detail("3")));
        // In the type 1 list, sorted by title, game 3 sits at row 4, and its row checkbox must
        // show the same favourite.
        GamesActivity games = GamesActivityTest.list("1");
        assertTrue(((CheckBox) GamesActivityTest.row(games, 4).findViewById(R.id.check_fav)).isChecked());

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_fav));
        assertEquals("0", DataManager.getJuego(detail, "3").get("favorito"));

        // action_suggest starts a mail intent with ACTION_SEND.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_suggest));
        assertEquals(Intent.ACTION_SEND, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void aMissingOrUnknownIdReturnsToTheListWithTheMessage() {
        String message = RuntimeEnvironment.getApplication().getString(R.string.cant_find_game);
        // Three cases: no extras, an extra under another name, and an id with no game. Each must
        // finish at once with RESULT_CANCELED and the cant_find_game text under error_msg.
        for (Intent i : new Intent[] {new Intent(), new Intent().putExtra("other", "1"), new Intent().putExtra("_id", "99")}) {
            DetailGameActivity detail = Robolectric.buildActivity(DetailGameActivity.class, i).setup().get();
            assertTrue(detail.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
            assertEquals(message, shadowOf(detail).getResultIntent().getStringExtra("error_msg"));
        }
    }
}
