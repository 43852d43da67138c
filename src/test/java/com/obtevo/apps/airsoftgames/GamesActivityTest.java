/*
 * Robolectric tests of the games list, opened with a tipo extra. They cover title order, the
 * Spanish columns, text search and its suggestion block, and favourites from the row star and the
 * menu filter. They also cover the advanced search round trip through SearchGamesActivity with its
 * remembered criteria, and the dialog shown after a detail finds no game. The static helpers list,
 * row and titles build a list and read its rows through the adapter, and DetailGameActivityTest
 * reuses list and row.
 */
package com.obtevo.apps.airsoftgames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevo.apps.airsoftgames.auxiliar.MultiSpinner;
import com.obtevo.apps.airsoftgames.persistencia.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest {

    static GamesActivity list(String tipo) {
        return Robolectric.buildActivity(GamesActivity.class, new Intent().putExtra("tipo", tipo)).setup().get();
    }

    /**
     * Rows are built through the adapter's getView, so a row can be read whether or not the
     * ListView has laid it out.
     */
    static View row(GamesActivity games, int position) {
        ListView lv = (ListView) games.findViewById(R.id.list_games);
        return lv.getAdapter().getView(position, null, lv);
    }

    static String[] titles(GamesActivity games) {
        ListView lv = (ListView) games.findViewById(R.id.list_games);
        String[] titles = new String[lv.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) row(games, i).findViewById(R.id.txt_titulo)).getText().toString();
        }
        return titles;
    }

    @Test
    public void gamesAndTrainingListTheirTypeSortedByTitle() {
        GamesActivity games = list("1");
        assertArrayEquals(new String[] {"Base defence", "Capture the flag", "Defuse the bomb", "Free for all", "VIP escort"},
                titles(games));
        // The suggest block stays hidden while the list has rows.
        assertEquals(View.GONE, games.findViewById(R.id.block_suggest).getVisibility());
        View first = row(games, 0);
        assertEquals("One team defends a base and the other attacks it.",
                ((TextView) first.findViewById(R.id.txt_desc)).getText().toString());
        assertEquals(R.drawable.btn_battle,
                shadowOf(((ImageView) first.findViewById(R.id.ic_juego)).getDrawable()).getCreatedFromResId());

        // Tapping the title opens DetailGameActivity with the row's game id as a string _id extra.
        // Base defence, the first row, is game 4.
        first.findViewById(R.id.txt_titulo).performClick();
        Intent detail = shadowOf(games).getNextStartedActivity();
        assertEquals(DetailGameActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("_id"));

        GamesActivity training = list("2");
        assertArrayEquals(new String[] {"Buddy bounding", "Room clearing", "Target practice"}, titles(training));
        assertEquals(R.drawable.btn_scope,
                shadowOf(((ImageView) row(training, 0).findViewById(R.id.ic_juego)).getDrawable()).getCreatedFromResId());

        // A tipo other than 1 or 2 still yields a five-row list here.
        assertEquals(5, titles(list("7")).length);
    }

    /**
     * The es qualifier runs the test under a Spanish locale. Titles then come from the Spanish
     * columns and are sorted by them, so the order differs from the English one.
     */
    @Test
    @Config(qualifiers = "es")
    public void spanishDevicesSortAndShowTheSpanishColumns() {
        assertArrayEquals(new String[] {"Captura la bandera", "Defensa de la base", "Desactivar la bomba", "Escolta VIP",
                "Todos contra todos"}, titles(list("1")));
    }

    @Test
    public void textSearchListsMatchingTitlesAndAnEmptyResultOffersASuggestion() {
        // An ACTION_SEARCH intent carrying SearchManager.QUERY makes the list search at creation
        // instead of listing a type, and the matches keep the title order.
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, " the ");
        GamesActivity games = Robolectric.buildActivity(GamesActivity.class, search).setup().get();
        assertArrayEquals(new String[] {"Capture the flag", "Defuse the bomb"}, titles(games));

        // the search view of the trainings list starts its search through the activity
        list("2").startActivity(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "ing"));
        // The search started from the trainings list is read back from the application's shadow.
        // That same intent then builds a new list, which shows the two training titles containing
        // ing.
        search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        games = Robolectric.buildActivity(GamesActivity.class, search).setup().get();
        assertArrayEquals(new String[] {"Buddy bounding", "Room clearing"}, titles(games));

        search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zzz");
        games = Robolectric.buildActivity(GamesActivity.class, search).setup().get();
        assertEquals(0, titles(games).length);
        // A search with no matches shows the suggest block, and its button opens a mail with a
        // fixed subject and recipient.
        assertEquals(View.VISIBLE, games.findViewById(R.id.block_suggest).getVisibility());

        games.findViewById(R.id.btn_suggest).performClick();
        Intent mail = shadowOf(games).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Airsoft Games: I suggest a game", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[] {"contact@gameserver.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void aRowStarMarksAFavouriteAndTheMenuStarShowsOnlyFavourites() {
        // In the type 1 list sorted by title, row 3 is Free for all, game 2. Clicking its checkbox
        // stores favorito 1.
        GamesActivity games = list("1");
        ((CheckBox) row(games, 3).findViewById(R.id.check_fav)).performClick();
        assertEquals("1", DataManager.getJuego(games, "2").get("favorito"));

        // The same menu item object is passed on both toggles, so the icon the activity sets on it
        // can be read after each one: ic_action_star_10 with the favourites filter on,
        // ic_action_star_0 with it off.
        RoboMenuItem star = new RoboMenuItem(R.id.action_fav);
        games.onOptionsItemSelected(star);
        assertArrayEquals(new String[] {"Free for all"}, titles(games));
        assertTrue(((CheckBox) row(games, 0).findViewById(R.id.check_fav)).isChecked());
        assertEquals(R.drawable.ic_action_star_10, shadowOf(star.getIcon()).getCreatedFromResId());

        ((CheckBox) row(games, 0).findViewById(R.id.check_fav)).performClick();
        // Unticking the only favourite stores 0. Toggling the filter off then brings back all five
        // rows.
        assertEquals("0", DataManager.getJuego(games, "2").get("favorito"));
        games.onOptionsItemSelected(star);
        assertEquals(5, titles(games).length);
        assertEquals(R.drawable.ic_action_star_0, shadowOf(star.getIcon()).getCreatedFromResId());
    }

    @Test
    public void advancedSearchListsTheMatchingGamesAndKeepsItsCriteria() {
        ActivityController<GamesActivity> controller =
                Robolectric.buildActivity(GamesActivity.class, new Intent().putExtra("tipo", "1")).setup();
        GamesActivity games = controller.get();
        // The advanced search is started for a result. The request's intent builds the form and
        // later carries the result back to the list.
        games.onOptionsItemSelected(new RoboMenuItem(R.id.action_adv_search));
        ShadowActivity.IntentForResult request = shadowOf(games).getNextStartedActivityForResult();

        ActivityController<SearchGamesActivity> form =
                Robolectric.buildActivity(SearchGamesActivity.class, request.intent).setup();
        SearchGamesActivity search = form.get();
        ((Spinner) search.findViewById(R.id.spinner_what_time_of_day)).setSelection(2);
        MultiSpinner items = (MultiSpinner) search.findViewById(R.id.multi_want_to_play);
        // performClick opens the MultiSpinner's multi-choice dialog, and items 0 and 4 are ticked.
        // OK cancels the dialog, which is what reaches onCancel.
        items.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(0);
        shadowOf(dialog.getListView()).performItemClick(4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog cancel is delivered as a message. Idling lets onCancel run, which rebuilds the
        // spinner's one-row adapter with the ticked labels joined by commas.
        ShadowLooper.idleMainLooper();
        assertEquals("Grenades, Stopwatch", items.getSelectedItem());

        // A recreate must keep the chosen time of day and the two ticked items.
        form.recreate();
        search = form.get();
        assertEquals(2, ((Spinner) search.findViewById(R.id.spinner_what_time_of_day)).getSelectedItemPosition());
        assertEquals(2, ((MultiSpinner) search.findViewById(R.id.multi_want_to_play)).getSelectedItems().size());

        // Search finishes the form with RESULT_OK. The list gets that result by hand through
        // receiveResult, then shows only the matching games along with the new-search block.
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(games).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertArrayEquals(new String[] {"Base defence", "Defuse the bomb"}, titles(games));
        assertEquals(View.VISIBLE, games.findViewById(R.id.block_new_search).getVisibility());
        // The form is destroyed before another is built, and the new one has no intent. It still
        // shows Night and the two items, so the criteria outlive the activity instance.
        form.pause().stop().destroy();

        SearchGamesActivity again = Robolectric.buildActivity(SearchGamesActivity.class).setup().get();
        Spinner time = (Spinner) again.findViewById(R.id.spinner_what_time_of_day);
        assertEquals("Night", time.getSelectedItem().toString());
        assertEquals("Grenades, Stopwatch",
                ((MultiSpinner) again.findViewById(R.id.multi_want_to_play)).getSelectedItem());
    }

    @Test
    public void aDetailThatCannotFindItsGameIsReportedOnTheList() {
        GamesActivity games = list("1");
        // gotoDetailGame starts the detail for a result. Id 99 has no game, so the detail finishes
        // at once with its cancel result.
        games.gotoDetailGame("99");
        ShadowActivity.IntentForResult request = shadowOf(games).getNextStartedActivityForResult();
        DetailGameActivity detail = Robolectric.buildActivity(DetailGameActivity.class, request.intent).setup().get();
        assertTrue(detail.isFinishing());

        shadowOf(games).receiveResult(request.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Idling lets the list show the dialog it opens for that result. Its txt_texto must hold
        // the cant_find_game text passed back under error_msg.
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cant_find_game),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_texto)).getText().toString());
    }
}
