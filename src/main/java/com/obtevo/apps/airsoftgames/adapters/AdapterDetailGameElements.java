/*
 * Shows each cursor row as a list item that holds only its name. As a CursorAdapter, newView
 * inflates the row layout and bindView fills its text view from the current cursor row.
 */
package com.obtevo.apps.airsoftgames.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevo.apps.airsoftgames.DetailGameActivity;
import com.obtevo.apps.airsoftgames.R;
import com.obtevo.apps.airsoftgames.persistencia.DataManager;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider;

public class AdapterDetailGameElements extends CursorAdapter {

    private LayoutInflater inflater;
    private DetailGameActivity activity;

    public AdapterDetailGameElements(Activity ac, Context context, Cursor c, int flags) {

        super(context, c, flags);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast throws ClassCastException if the activity passed in is not a
        // DetailGameActivity.
        activity = (DetailGameActivity) ac;

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.list_item_elementos_requeridos, parent, false);
    }

    @Override
    public void bindView(final View view, Context context, Cursor cursor) {

        // The column name is resolved through DataManager.getItemField at run time, so it must be
        // in the cursor's projection; otherwise getColumnIndex gives -1.
        String titulo = cursor.getString(cursor.getColumnIndex(DataManager.getItemField(context, GamesProvider.ItemContract._NOMBRE)));

        TextView txt_titulo = (TextView) view.findViewById(R.id.txt_item);
        txt_titulo.setText(titulo);

    }
}
