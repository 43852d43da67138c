/*
 * Opens the app's SQLite database and builds it from SQL scripts bundled as assets. On first
 * creation it runs a create script and then a data script for each table. On upgrade it runs a
 * drop script and then repeats the full creation.
 */
package com.obtevo.apps.airsoftgames.persistencia;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Kept so executeSQLFile can open the asset scripts.
	 */
	private Context ctx;

	DatabaseHelper(Context context) {
		// Raising DATABASE_VERSION is what triggers onUpgrade.
		super(context, GamesProvider.DATABASE_NAME, null, GamesProvider.DATABASE_VERSION);
		this.ctx = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		executeSQLFile(db, "air_game_create_table.sql");
		executeSQLFile(db, "air_game_data.sql");
		// Each create script runs before its matching data script, because the inserts need the
		// table to exist.
		executeSQLFile(db, "air_item_create_table.sql");
		executeSQLFile(db, "air_item_data.sql");
		executeSQLFile(db, "air_item_game_create_table.sql");
		executeSQLFile(db, "air_item_game_data.sql");
		executeSQLFile(db, "air_fsize_game_create_table.sql");
		executeSQLFile(db, "air_fsize_game_data.sql");
		executeSQLFile(db, "air_ftype_game_create_table.sql");
		executeSQLFile(db, "air_ftype_game_data.sql");
		executeSQLFile(db, "air_item_requisito_game_create_table.sql");
		executeSQLFile(db, "air_item_requisito_game_data.sql");
		executeSQLFile(db, "air_sponsor_create_table.sql");
		executeSQLFile(db, "air_sponsor_data.sql");
	}

	private void executeSQLFile(SQLiteDatabase db, String file) {
		AssetManager manager = ctx.getAssets();
		InputStream inStream = null;
		try {
			inStream = manager.open(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		BufferedReader buffer = new BufferedReader(new InputStreamReader(
				inStream));
		String sqlInstruction;
		db.beginTransaction();
		try {
			// Each line is run as one complete statement, so a statement split across lines would
			// fail.
			while ((sqlInstruction = buffer.readLine()) != null) {
				db.execSQL(sqlInstruction);
			}
			buffer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Each file runs in its own transaction. An IOException while reading is caught, and the
		// statements already run are still committed.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		executeSQLFile(db, "air_game_drop_table.sql");
		onCreate(db);
	}
}
