/*
 * Lists the advanced-search controls, each pairing a view id with an option name and a control
 * type, and builds the numbered choices for the option names that use a spinner. getOptions
 * switches on those same option names. Six of the eight listed names have a case, while
 * "only_milsim" and "want_to_play" match none and get an empty array. Every list starts with value
 * 1 for the "doesn't matter" label, and the values then climb by one, except in what_time_of_day.
 */
package com.obtevo.apps.airsoftgames.adapters;

import android.content.Context;

import com.obtevo.apps.airsoftgames.R;
import com.obtevo.apps.airsoftgames.auxiliar.SpinnerItem;

import java.util.ArrayList;
import java.util.Arrays;

public class AdvSearchAdapter {

    //Array con toda la info de las opciones para cruzar con los controles
    private ArrayList<AdvSearchItem> search_options = new ArrayList<>(Arrays.asList(
            new AdvSearchItem(R.id.spinner_how_many_players, "how_many_players", "spinner"),
            new AdvSearchItem(R.id.spinner_how_many_time, "how_many_time", "spinner"),
            new AdvSearchItem(R.id.spinner_how_strategical, "how_strategical", "spinner"),
            new AdvSearchItem(R.id.spinner_what_time_of_day, "what_time_of_day", "spinner"),
            new AdvSearchItem(R.id.spinner_how_big_field, "how_big_field", "spinner"),
            new AdvSearchItem(R.id.spinner_type_of_field, "type_of_field", "spinner"),
            new AdvSearchItem(R.id.check_only_milsim, "only_milsim", "checkbox"),
            new AdvSearchItem(R.id.multi_want_to_play, "want_to_play", "multi_spinner")
    ));

    /**
     * Returns the field itself, so changes a caller makes alter this adapter's list.
     */
    public ArrayList<AdvSearchItem> getListaOpciones() {
        return search_options;
    }

    /**
     * Obtener las opciones que hay que asignar a cada spinner via ITEM
     *
     * @param type,spinner type
     * @param ctx,context
     * @return spinner items
     */
    public SpinnerItem[] getOptions(String type, Context ctx) {

        // Starts as an empty array, so an unmatched type returns length 0 rather than null.
        SpinnerItem[] lista = {};

        // A switch on a String throws NullPointerException when type is null, and a case label
        // matches only on exact, case-sensitive equality.
        switch (type) {

            case "how_many_players":

                // The first argument is the numeric value and the second is the localized label.
                // Here each value equals its list position plus one, so position 2 holds value 3.
                lista = new SpinnerItem[]{
                        new SpinnerItem(1, ctx.getResources().getString(R.string.option_doestn_matter)),    //valor
                        new SpinnerItem(2, ctx.getResources().getString(R.string.how_many_players_option_2)),
                        new SpinnerItem(3, ctx.getResources().getString(R.string.how_many_players_option_6)),
                        new SpinnerItem(4, ctx.getResources().getString(R.string.how_many_players_option_10)),
                        new SpinnerItem(5, ctx.getResources().getString(R.string.how_many_players_option_10_more)),
                };
                break;

            case "type_of_field":
                lista = new SpinnerItem[]{
                        new SpinnerItem(1, ctx.getResources().getString(R.string.option_doestn_matter)),    //valor
                        new SpinnerItem(2, ctx.getResources().getString(R.string.type_of_field_option_plain)),
                        new SpinnerItem(3, ctx.getResources().getString(R.string.type_of_field_option_selvatic)),
                        new SpinnerItem(4, ctx.getResources().getString(R.string.type_of_field_option_cqb))
                };
                break;

            // Six choices with values 1 to 6, running from a big field down to a room.
            case "how_big_field":
                lista = new SpinnerItem[]{
                        new SpinnerItem(1, ctx.getResources().getString(R.string.option_doestn_matter)),    //valor
                        new SpinnerItem(2, ctx.getResources().getString(R.string.how_big_field_option_big)),
                        new SpinnerItem(3, ctx.getResources().getString(R.string.how_big_field_option_middle)),
                        new SpinnerItem(4, ctx.getResources().getString(R.string.how_big_field_option_small)),
                        new SpinnerItem(5, ctx.getResources().getString(R.string.how_big_field_option_backyard)),
                        new SpinnerItem(6, ctx.getResources().getString(R.string.how_big_field_option_room))
                };
                break;

            case "how_strategical":
                lista = new SpinnerItem[]{
                        new SpinnerItem(1, ctx.getResources().getString(R.string.option_doestn_matter)),    //valor
                        new SpinnerItem(2, ctx.getResources().getString(R.string.how_strategical_option_very_tactical)),
                        new SpinnerItem(3, ctx.getResources().getString(R.string.how_strategical_option_both)),
                        new SpinnerItem(4, ctx.getResources().getString(R.string.how_strategical_option_strategical))
                };
                break;

            case "how_many_time":
                lista = new SpinnerItem[]{
                        new SpinnerItem(1, ctx.getResources().getString(R.string.option_doestn_matter)),    //valor
                        new SpinnerItem(2, ctx.getResources().getString(R.string.how_many_time_option_halfhour)),
                        new SpinnerItem(3, ctx.getResources().getString(R.string.how_many_time_option_2hours)),
                        new SpinnerItem(4, ctx.getResources().getString(R.string.how_many_time_option_2hours_more)),
                };
                break;

            case "what_time_of_day":
                // Value 2 is skipped, so position 1 carries value 3 and position 2 carries value
                // 4; a selection's index does not give its value here.
                lista = new SpinnerItem[]{
                        new SpinnerItem(1, ctx.getResources().getString(R.string.option_doestn_matter)),    //valor
                        new SpinnerItem(3, ctx.getResources().getString(R.string.what_time_of_day_option_day)),
                        new SpinnerItem(4, ctx.getResources().getString(R.string.what_time_of_day_option_night))
                };
                break;
        }

        // Labels are read from resources on every call, so each call builds new SpinnerItem
        // objects in the context's current locale.
        return lista;
    }

    //----------------------------------------------------------
    // Clases internas
    //----------------------------------------------------------

    /**
     * Clase interna que contiene la info de una opción de búsqueda avanzada (control, nombre y tipo).
     */
    public class AdvSearchItem {

        /**
         * In the list above this holds "spinner", "checkbox" or "multi_spinner".
         */
        private String type;
        /**
         * A view id from R.id that names the control this option belongs to.
         */
        private int idControl;
        /**
         * Holds the same strings that getOptions switches on.
         */
        private String optionName;

        //------------------------------------------------------
        // GETERS and SETTERS
        //------------------------------------------------------

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The arguments are the control id, the option name and then the type, as used in the list
         * above. Because AdvSearchItem is an inner class, creating one needs an enclosing
         * AdvSearchAdapter instance.
         */
        public AdvSearchItem(int id, String txt, String type) {

            this.idControl = id;
            this.optionName = txt;
            this.type = type;

        }

        /**
         * Leaves type and optionName null and idControl 0 until the setters are called.
         */
        public AdvSearchItem() {
        }

        public int getIdControl() {
            return idControl;
        }

        public void setIdControl(int id) {
            this.idControl = id;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String txt) {
            this.optionName = txt;
        }

    }
}
