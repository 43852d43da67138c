/*
 * Fills each game row from a cursor with its title, short description, an icon chosen by game type
 * and a favourite checkbox. The row id is stored as a String tag on every clickable view, and each
 * listener reads it back from the clicked view, so a click acts on the game shown in that row.
 * Clicks on the title, description or icon call the activity's gotoDetailGame, and checkbox clicks
 * call setFavGame or cancelFavGame.
 */
package com.obtevo.apps.airsoftgames.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevo.apps.airsoftgames.GamesActivity;
import com.obtevo.apps.airsoftgames.R;
import com.obtevo.apps.airsoftgames.persistencia.DataManager;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider;

/**
 * Adpatador para cargar los juegos en la lista.
 */
public class AdapterGameList extends CursorAdapter {

    private LayoutInflater inflater;
    private GamesActivity activity;
    /**
     * Only 1 and 2 set an icon in bindView; any other value leaves the ImageView as the inflated
     * or recycled view had it.
     */
    private int tipoJuego;      //1 = Battle, 2 = Scope

    public AdapterGameList(Activity ac, Context context, Cursor c, int flags, int tipo) {

        super(context, c, flags);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast throws ClassCastException unless the activity is a GamesActivity.
        activity = (GamesActivity) ac;

        tipoJuego = tipo;

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.list_item_game, parent, false);
    }

    @Override
    public void bindView(final View view, Context context, Cursor cursor) {

        // The id column is read by its contract name directly, while the other columns go through
        // DataManager.getGameField.
        int id = cursor.getInt(cursor.getColumnIndex(GamesProvider.GameContract._ID));
        String titulo = cursor.getString(cursor.getColumnIndex(DataManager.getGameField(context, GamesProvider.GameContract._TITULO)));
        int likes = cursor.getInt(cursor.getColumnIndex(DataManager.getGameField(context, GamesProvider.GameContract._LIKES)));
        int favorito = cursor.getInt(cursor.getColumnIndex(DataManager.getGameField(context, GamesProvider.GameContract._FAVORITO)));
        String desc = cursor.getString(cursor.getColumnIndex(DataManager.getGameField(context, GamesProvider.GameContract._BREVE_DESCRIPCION)));
        // Turns escaped sequences in the stored text into real breaks: a backslash followed by n
        // becomes a newline, so text stored as A, backslash, n, B shows on two lines.
        desc = desc.replace("\\n", "\n").replace("\\r", "\r");

        //Set icono y enlazar a pantalla detalle
        ImageView img_icono = (ImageView) view.findViewById(R.id.ic_juego);
        // Tags are Strings because every listener below casts getTag to String.
        img_icono.setTag(String.valueOf(id));

        if (tipoJuego == 1)
            img_icono.setImageResource(R.drawable.btn_battle);
        if (tipoJuego == 2)
            img_icono.setImageResource(R.drawable.btn_scope);

        //Setear descripción y enlazar a pantalla detalle
        TextView txt_desc = (TextView) view.findViewById(R.id.txt_desc);
        txt_desc.setText(desc);
        txt_desc.setTag(String.valueOf(id));

        //Setear título y enlazar a pantalla detalle
        TextView txt_titulo = (TextView) view.findViewById(R.id.txt_titulo);
        txt_titulo.setText(titulo);
        txt_titulo.setTag(String.valueOf(id));

        //Setear check de favorito
        final CheckBox favorito_check = (CheckBox) view.findViewById(R.id.check_fav);
        favorito_check.setTag(String.valueOf(id));
        //no trigger-ar la acción
        if (favorito == 1) {
            // Only 1 counts as favourite, and any other value unchecks. Both branches are needed
            // because a recycled row would otherwise keep the previous row's check. setChecked
            // does not fire the OnClickListener, so restoring state here does not call the
            // activity.
            favorito_check.setChecked(true);
        } else
            favorito_check.setChecked(false);

        //Tratar check
        favorito_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox chk = (CheckBox) v;
                // When onClick runs the box has already toggled, so isChecked is the new state: a
                // check just made calls setFavGame and an uncheck calls cancelFavGame.
                if (chk.isChecked()) {

                    activity.setFavGame((String) v.getTag());

                } else {

                    activity.cancelFavGame((String) v.getTag());

                }

            }
        });

        //Enlazar a pantalla de detalle
        txt_titulo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.gotoDetailGame((String) v.getTag());
            }
        });
        txt_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.gotoDetailGame((String) v.getTag());
            }
        });
        img_icono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.gotoDetailGame((String) v.getTag());
            }
        });

    }
}
