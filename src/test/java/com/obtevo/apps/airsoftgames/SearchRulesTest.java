/*
 * Checks, on the games shipped in the bundled database, the filters DataManager's advanced search
 * applies and the rule that picks a language column. search builds the two parallel lists the
 * search takes, values and option names, always adding the game type as the last pair, and turns
 * the matching ids into a sorted comma string. Each case can then be written as a plain expected
 * set of ids. The column tests call the contracts' getLocale directly and read one stored
 * description back through getJuego.
 */
package com.obtevo.apps.airsoftgames;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.obtevo.apps.airsoftgames.persistencia.DataManager;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider.GameContract;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider.ItemContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules the lists and the advanced search rest on, run through GamesProvider on the bundled data.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Value i pairs with option i; for example search("1", "how_many_players", "2") passes values
     * [2, 1] and options [how_many_players, tipo] and gets back "2".
     */
    private String search(String tipo, String option, String value) {
        Cursor c = DataManager.getListadoJuegosFiltroAvanzado(ctx,
                new ArrayList<String>(Arrays.asList(value, tipo)), new ArrayList<String>(Arrays.asList(option, "tipo")));
        List<Integer> ids = new ArrayList<Integer>();
        while (c.moveToNext()) ids.add(c.getInt(c.getColumnIndex(GameContract._ID)));
        c.close();
        // Sorting drops the cursor's order, which is not under test, and the replaceAll strips
        // brackets and spaces, so [1, 3, 4] becomes "1,3,4".
        Collections.sort(ids);
        return ids.toString().replaceAll("[\\[\\] ]", "");
    }

    @Test
    public void eachAdvancedSearchOptionKeepsOnlyTheGamesThatFitIt() {
        // Each row is option, value and the expected ids among the type 1 games, 1 to 5; rows that
        // expect all five show values that filter nothing out.
        String[][] cases = {
                {"how_many_players", "1", "1,2,3,4,5"}, {"how_many_players", "2", "2"},
                {"how_many_players", "3", "1,5"}, {"how_many_players", "4", "1,3,4"}, {"how_many_players", "5", "3"},
                {"type_of_field", "2", "1,2,4"}, {"type_of_field", "3", "2,3"}, {"type_of_field", "4", "2,5"},
                {"how_big_field", "2", "1,3,4"}, {"how_big_field", "3", "1,2,4"}, {"how_big_field", "4", "2"},
                {"how_big_field", "5", "2,5"}, {"how_big_field", "6", "5"},
                {"how_strategical", "2", "2"}, {"how_strategical", "3", "1,5"}, {"how_strategical", "4", "3,4"},
                {"how_many_time", "2", "2,5"}, {"how_many_time", "3", "1,2,3,5"}, {"how_many_time", "4", "1,2,3,4,5"},
                {"what_time_of_day", "1", "1,2,3,4,5"}, {"what_time_of_day", "3", "1,2,3,5"},
                {"what_time_of_day", "4", "1,4,5"},
                {"only_milsim", "1", "3,4"}, {"only_milsim", "0", "1,2,3,4,5"},
                {"want_to_play", " 2,004", "1,3,4"}, {"want_to_play", "", "1,2,3,4,5"},
        };
        for (String[] c : cases) {
            // The message names option=value, so a failing row can be found in the table at once.
            assertEquals(c[0] + "=" + c[1], c[2], search("1", c[0], c[1]));
        }
        // Type 2 holds games 6, 7 and 8, so an empty want_to_play keeps the whole type and the
        // type filter alone decides the result.
        assertEquals("6,7,8", search("2", "want_to_play", ""));
        assertEquals("7", search("2", "want_to_play", "3"));
    }

    @Test
    public void columnsFollowTheLanguageAndAnyOtherFallsBackToEnglish() {
        // Translated columns take the "_en" suffix for any language but Spanish, which reads the
        // bare name, so fr and de fall back to English; an untranslated column such as likes comes
        // back unchanged.
        assertEquals("titulo", GameContract.getLocale("es", GameContract._TITULO));
        assertEquals("titulo_en", GameContract.getLocale("en", GameContract._TITULO));
        assertEquals("descripcion_en", GameContract.getLocale("fr", GameContract._DESCRIPCION));
        assertEquals("likes", GameContract.getLocale("es", GameContract._LIKES));
        assertEquals("nombre", ItemContract.getLocale("es", ItemContract._NOMBRE));
        assertEquals("nombre_en", ItemContract.getLocale("de", ItemContract._NOMBRE));

        // stored line breaks are escaped; the detail map holds real ones
        assertEquals("Each team guards its flag at its base.\nThe first team to bring the enemy flag to its own base wins.",
                DataManager.getJuego(ctx, "1").get("descripcion_en"));
    }
}
