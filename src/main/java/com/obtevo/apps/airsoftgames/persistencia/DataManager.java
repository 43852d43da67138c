/*
 * Static helpers that turn screen requests into ContentResolver queries and updates against the
 * games and items content URIs. Most game and item column names are localized: the device language
 * from getLocale is passed with a base field name to GameContract.getLocale or
 * ItemContract.getLocale, and the resulting names are used in projections, selections and sort
 * orders. The game projection is shared by the listing queries and by getJuego, which reads one
 * row back into a map keyed by those same localized names.
 */
package com.obtevo.apps.airsoftgames.persistencia;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.obtevo.apps.airsoftgames.persistencia.GamesProvider.GameContract;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider.ItemContract;

import java.util.ArrayList;
import java.util.HashMap;

public class DataManager {
	/**
	 * Obtiene el locale del dispositivo, con el cual se obtendran los campos
	 * 
	 * @param context
	 *            El contexto de la actividad
	 * @return El locale
	 */
	public static String getLocale(Context context) {
		// Only the language code of the configured locale is used, for example "es", so region
		// variants share the same columns.
		String locale = context.getResources().getConfiguration().locale
				.getLanguage();
		return locale;
	}

	public static String getGameField(Context ctx, String field) {
		String locale = getLocale(ctx);
		return GameContract.getLocale(locale, field);
	}

	public static String getItemField(Context ctx, String field) {
		String locale = getLocale(ctx);
		return ItemContract.getLocale(locale, field);
	}

	/**
	 * Column order matters to callers that read the cursor by position: the id comes first, then
	 * the name.
	 */
	public static String[] getItemProjection(String locale) {
		String[] projection = {
				ItemContract.getLocale(locale, ItemContract._ID),
				ItemContract.getLocale(locale, ItemContract._NOMBRE) };
		return projection;
	}

	/**
	 * These names are fixed, unlike the game and item projections, and none of them go through a
	 * locale lookup.
	 */
	public static String[] getSponsorProjection() {
		String[] projection = { "_id", "tipo_sponsor", "orden_sponsor",
				"url_img_splash", "url_img_home_platinum", "url_img_home_gold",
				"url_img_detail", "url_img_credits" };
		return projection;
	}

	public static String[] getGameProjection(String locale) {
		String[] projection = { GameContract.getLocale(locale, GameContract._ID),
				GameContract.getLocale(locale, GameContract._TITULO),
				GameContract.getLocale(locale, GameContract._LIKES),
				GameContract
						.getLocale(locale, GameContract._BREVE_DESCRIPCION),
				GameContract.getLocale(locale, GameContract._DESCRIPCION),
				GameContract.getLocale(locale, GameContract._MATERIALES_EXTRA),
				GameContract.getLocale(locale, GameContract._VARIACIONES),
				GameContract
						.getLocale(locale, GameContract._DURACION_ESTIMADA_MIN),
				GameContract
						.getLocale(locale, GameContract._DURACION_ESTIMADA_MAX),
				GameContract
						.getLocale(locale, GameContract._NIVEL_ESTRATEGIA),
				GameContract.getLocale(locale, GameContract._APTO_MILSIM),
				GameContract.getLocale(locale, GameContract._FAVORITO),
				GameContract.getLocale(locale, GameContract._TIEMPO_PREPARACION),
				GameContract.getLocale(locale, GameContract._CANT_PLAYER_MIN),
				GameContract.getLocale(locale, GameContract._CANT_PLAYER_MAX),
				GameContract.getLocale(locale, GameContract._ID_HORARIO),
				GameContract.getLocale(locale, GameContract._TIPO) };
		return projection;
	}

	public static Cursor getListadoJuegos(Context ctx, int tipo) {
		Uri games = GameContract.CONTENT_URI;
		String locale = getLocale(ctx);
		String[] projection = getGameProjection(locale);
		String sortOrder = GameContract.getLocale(locale, GameContract._TITULO);
		// The tipo column is not localized. For tipo 2 the selection is " tipo = 2", so no
		// selection arguments are needed.
		String selection = " tipo = " + String.valueOf(tipo);
		String[] selectionArgs = {};
		Cursor c = ctx.getContentResolver().query(games, projection, selection,
				selectionArgs, sortOrder);
		return c;
	}

	/**
	 * Matches rows whose localized favourite column equals 1 and whose tipo matches, sorted by
	 * localized title.
	 */
	public static Cursor getListadoJuegosFavoritos(Context ctx, int tipo) {
		String locale = getLocale(ctx);
		String selection = GameContract.getLocale(locale, GameContract._FAVORITO)
				+ " = 1 AND tipo = " + String.valueOf(tipo);
		String sortOrder = GameContract.getLocale(locale, GameContract._TITULO);
		String[] projection = getGameProjection(locale);
		Uri games = GameContract.CONTENT_URI;
		Cursor c = ctx.getContentResolver().query(games, projection, selection,
				new String[] {}, sortOrder);
		return c;
	}

	public static Cursor getListadoJuegosFiltrado(Context ctx, String txt,
			int tipo) {
		String locale = getLocale(ctx);
		String[] projection = getGameProjection(locale);
		String selection = GameContract.getLocale(locale, GameContract._TITULO)
				+ " LIKE ? AND tipo = " + String.valueOf(tipo);
		// The text is bound through the ? placeholder rather than joined into the SQL. Wrapping it
		// in % makes LIKE match anywhere in the title, so "bomb" becomes "%bomb%".
		String[] selectionArgs = new String[] { "%" + txt + "%" };
		String sortOrder = GameContract.getLocale(locale, GameContract._TITULO);
		Uri games = GameContract.CONTENT_URI;
		Cursor c = ctx.getContentResolver().query(games, projection, selection,
				selectionArgs, sortOrder);
		return c;
	}

	public static Cursor getListadoJuegosFiltroAvanzado(Context ctx, 
			ArrayList<String> filtros, ArrayList<String> options) {
		String locale = getLocale(ctx);
		String[] projection = getGameProjection(locale);
		String[] selectionArgs = filtros.toArray(new String[filtros.size()]);
		String sortOrder = GameContract.getLocale(locale, GameContract._TITULO);
		// The options are joined with commas rather than AND, so ["a","b"] becomes "a,b". This is
		// handed to the advanced-search URI, whose provider decides how to read it, with filtros
		// as its positional arguments.
		String selection = TextUtils.join(",", options);
		Uri games = GameContract.ADV_SEARCH_CONTENT_URI;
		Cursor c = ctx.getContentResolver().query(games, projection, selection,
				selectionArgs, sortOrder);
		return c;
	}

	public static int setFavorito(Context ctx, String id) {
		// The id must parse as a long, or Long.parseLong throws NumberFormatException. No values
		// are sent, so the URI alone selects the action. The return value is the count reported by
		// the provider.
		Uri singleUri = ContentUris.withAppendedId(GameContract.SET_FAV_CONTENT_URI,
				Long.parseLong(id));
		return ctx.getContentResolver().update(singleUri, null, null, null);

	}

	public static int cancelFavorito(Context ctx, String id) {
		Uri singleUri = ContentUris.withAppendedId(
				GameContract.CANCEL_FAV_CONTENT_URI, Long.parseLong(id));
		return ctx.getContentResolver().update(singleUri, null, null, null);
	}

	public static int updateLikes(Context ctx, String id, int likes) {
		Uri singleUri = ContentUris.withAppendedId(GameContract.UPDATE_LIKE_URI,
				Long.parseLong(id));
		ContentValues v = new ContentValues();
		// The key is the base likes field, not the localized name.
		v.put(GameContract._LIKES, likes);
		return ctx.getContentResolver().update(singleUri, v, null, null);

	}

	public static HashMap<String, String> getJuego(Context ctx, String id) {
		HashMap<String, String> map = null;
		Uri singleUri = ContentUris.withAppendedId(GameContract.CONTENT_URI,
				Long.parseLong(id));
		// A null projection asks for all columns, so the localized names looked up below must be
		// among the columns the provider returns.
		Cursor c = ctx.getContentResolver().query(singleUri, null, null, null,
				null);
		// Any row count other than exactly one, including zero, leaves map null, and the cursor is
		// still closed.
		if (c.getCount() == 1) {
			c.moveToNext();
			HashMap<String, String> hash = new HashMap<String, String>();
			String data[] = getGameProjection(getLocale(ctx));
			for (int i = 0; i < data.length; i++) {
				// Each value passes through unescapeSqliteData, so text stored with escaped line
				// breaks reaches the caller as real line breaks.
				hash.put(data[i], unescapeSqliteData(c.getString(c.getColumnIndex(data[i]))));
			}
			map = hash;
		}
		c.close();
		return map;
	}

	public static Cursor getElementosRequeridos(Context ctx, String id) {
		String[] projection = getItemProjection(getLocale(ctx));
		String sortOrder = ItemContract.getLocale(getLocale(ctx),
				ItemContract._NOMBRE);
		// The game id is appended to the required-items URI, and the provider resolves it to that
		// game's items, sorted by localized name.
		Uri singleUri = ContentUris.withAppendedId(
				ItemContract.CONTENT_URI_REQUIRED, Long.parseLong(id));
		return ctx.getContentResolver().query(singleUri, projection, null,
				null, sortOrder);
	}

	public static String unescapeSqliteData(String description) {
		// The first pattern matches a literal backslash followed by n and replaces it with a
		// newline character. The second removes each literal backslash followed by r, so "a\r\nb"
		// becomes "a", a line break, then "b".
		return description.replaceAll("\\\\n", "\\\n").replaceAll("\\\\r", "");
	}

}
