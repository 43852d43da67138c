/*
 * Exposes the app's SQLite data on airsoft games, the items they need and sponsors as a
 * read-mostly content provider. Each request URI is matched to an integer code, and that code
 * selects a branch in query, update or getType. Plain list and id lookups go through
 * SQLiteQueryBuilder on a single table. Wizard searches and required-item lookups are assembled as
 * raw SQL by the nested contract classes, which pass every column name through checkIdentifier
 * first. The database handle is opened once in onCreate and then shared by every later call.
 */
package com.obtevo.apps.airsoftgames.persistencia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.obtevo.apps.airsoftgames.auxiliar.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Content provider para el manejo de consultas de juegos
 *
 */
public class GamesProvider extends ContentProvider {

    /**
     * Holds the item table and column names and the two item URIs, plus the helpers that pick a
     * localized column and build the required-items SQL.
     */
    public static class ItemContract {
        public static String ANDROID_NAME = "items";
        public static String TABLENAME = "air_item";
        public static String REQUIRED = "required";
        public static final Uri CONTENT_URI = Uri.parse("content://" +
                PROVIDER_NAME + '/' + ANDROID_NAME);
        /**
         * To match TYPE_ITEMS_REQUIRED, this URI needs a numeric game id appended as a further
         * segment, for example ".../required/4".
         */
        public static final Uri CONTENT_URI_REQUIRED = Uri.parse("content://" +
                PROVIDER_NAME + '/' + REQUIRED);

        public static String _ID = "_id";
        public static String _NOMBRE = "nombre";
        public static String _NOMBRE_EN = "nombre_en";

        /**
         * Maps a base column to its column for the given language, falling back to the English map
         * when the language is unknown. For example, ("es", "nombre") gives "nombre", ("fr",
         * "nombre") gives "nombre_en", and any field not in the map comes back unchanged.
         */
        public static String getLocale(String locale, String field){
            HashMap<String,String> lan = getLenguaje(locale);
            if(lan == null){
                lan = getLenguaje("en");
            }

            String result = lan.get(field);

            if(result != null){
                return result;
            }else{
                return field;
            }
        }

        /**
         * Builds the maps afresh on every call and returns null for any key other than "en" or
         * "es"; getLocale relies on that null to choose English.
         */
        public static HashMap<String,String> getLenguaje(String locale){
            HashMap<String, String> lan_en = new HashMap<>();
            lan_en.put(_NOMBRE, _NOMBRE_EN);

            HashMap<String, String> lan_es = new HashMap<>();
            lan_es.put(_NOMBRE, _NOMBRE);

            HashMap<String,HashMap<String,String>> lenguajes = new HashMap<>();
            lenguajes.put("en", lan_en);
            lenguajes.put("es", lan_es);

            return lenguajes.get(locale);
        }

        /**
         * Arma una sentencia SQL para obtener los items requeridos por un juego específico.
         *
         * @param projection campos que se recuperarán.
         * @param requiredSelection id del juego cuyos items requeridos se buscan.
         * @param sortOrder  campo por el que se hará el ordenamiento.
         * @return sentencia SQL.
         */
        public static String getSqlRequired(String[] projection, String requiredSelection, String sortOrder) {

            // Each projected name must pass checkIdentifier and is prefixed with "i.", the alias
            // of air_item. Projection {"_id","nombre"}, game "4" and sortOrder "nombre" give
            // "SELECT i._id,i.nombre FROM air_item_requisito_game irg LEFT JOIN air_item i ON
            // i._id=irg.id_item WHERE irg.id_game=4 GROUP BY i._id,i.nombre ORDER BY i.nombre".
            String[] sqlListFields = new String[projection.length];

            //calificar con la letra "i" al nombre de cada campo
            for (int i = 0; i < projection.length; i++) {
                sqlListFields[i] = "i." + checkIdentifier(projection[i]);
            }

            // The same field list is reused in GROUP BY, so an item linked to the game more than
            // once comes back as a single row.
            String sqlFields = TextUtils.join(",", sqlListFields);

            // requiredSelection goes into the text as is; query passes the id segment of a
            // "required/#" URI, which the matcher accepts only when it is made of digits.
            // sortOrder must be a bare column name: "nombre DESC" or null makes checkIdentifier
            // throw.
            String sql = "SELECT " + sqlFields + " FROM air_item_requisito_game irg LEFT JOIN air_item i ON i._id=irg.id_item WHERE irg.id_game=" + requiredSelection + " " +
                    "GROUP BY " + sqlFields + " " +
                    "ORDER BY i." + checkIdentifier(sortOrder);
            return sql;
        }
    }

    /**
     * The "sponsor" path is not registered in uriMatcher, so a query on this CONTENT_URI throws;
     * sponsor rows are read through GameContract.GET_SPONSORS_URI instead.
     */
    public static class SponsorContract {
        public static String TABLENAME = "air_sponsor";
        public static String ANDROID_NAME = "sponsor";
        public static final Uri CONTENT_URI = Uri.parse("content://" +
                PROVIDER_NAME + '/' + ANDROID_NAME);
    }

    /**
     * Holds the game table name, one path and URI per supported operation, the column names, the
     * localization helpers and the builder for the search wizard SQL.
     */
    public static class GameContract {
        public static String ANDROID_NAME = "games";
        public static String TABLENAME = "air_game";
        public static String ANDROID_ADV_SEARCH = "search";
        public static String ANDROID_SET_FAVORITE = "setfav";
        public static String ANDROID_CANCEL_FAVORITE = "cancelfav";
        public static String ANDROID_UPDATE_LIKE = "updatelike";
        public static String ANDROID_GET_SPONSORS = "getsponsors";
        public static final Uri CONTENT_URI = Uri.parse("content://" +
                PROVIDER_NAME + '/' + ANDROID_NAME);
        /**
         * The search and getsponsors URIs match exactly as written, while setfav, cancelfav and
         * updatelike need a numeric game id appended, as in ".../setfav/12".
         */
        public static final Uri ADV_SEARCH_CONTENT_URI = Uri.parse("content://" +
                PROVIDER_NAME + '/' + ANDROID_ADV_SEARCH);
        public static final Uri SET_FAV_CONTENT_URI = Uri.parse("content://" +
                PROVIDER_NAME + '/' + ANDROID_SET_FAVORITE);
        public static final Uri CANCEL_FAV_CONTENT_URI = Uri.parse("content://" +
                PROVIDER_NAME + '/' + ANDROID_CANCEL_FAVORITE);
        public static final Uri UPDATE_LIKE_URI = Uri.parse("content://" +
                PROVIDER_NAME + '/' + ANDROID_UPDATE_LIKE);
        public static final Uri GET_SPONSORS_URI = Uri.parse("content://" +
                PROVIDER_NAME + '/' + ANDROID_GET_SPONSORS);


        public static String _ID = "_id";
        public static String _TITULO = "titulo";
        public static String _LIKES = "likes";
        public static String _BREVE_DESCRIPCION = "breve_descripcion";
        public static String _DESCRIPCION = "descripcion";
        public static String _MATERIALES_EXTRA = "materiales_extra";
        public static String _VARIACIONES = "variaciones";
        public static String _DURACION_ESTIMADA_MIN = "duracion_estimada_minutos_min";
        public static String _DURACION_ESTIMADA_MAX = "duracion_estimada_minutos_max";
        public static String _NIVEL_ESTRATEGIA = "nivel_estrategia";
        public static String _APTO_MILSIM = "apto_milsim";
        public static String _FAVORITO = "favorito";
        public static String _TIEMPO_PREPARACION = "tiempo_estimado_preparacion";

        public static String _CANT_PLAYER_MIN = "cant_player_min";
        public static String _CANT_PLAYER_MAX = "cant_player_max";

        public static String _ID_HORARIO = "id_horario";
        public static String _TIPO = "tipo";

        /**
         * For example, ("en", "titulo") gives "titulo_en", ("pt", "descripcion") falls back to
         * English and gives "descripcion_en", and ("es", "likes") has no entry and comes back as
         * "likes".
         */
        public static String getLocale(String locale, String field) {
            HashMap<String, String> lan = getLenguaje(locale);
            if (lan == null) {
                lan = getLenguaje("en");
            }

            String result = lan.get(field);

            if (result != null) {
                return result;
            } else {
                return field;
            }
        }

        /**
         * Only the five text columns have per-language entries; numeric and flag columns are
         * absent and pass through getLocale unchanged.
         */
        public static HashMap<String, String> getLenguaje(String locale) {
            HashMap<String, String> lan_en = new HashMap<>();
            lan_en.put(_TITULO, "titulo_en");
            lan_en.put(_BREVE_DESCRIPCION, "breve_descripcion_en");
            lan_en.put(_DESCRIPCION, "descripcion_en");
            lan_en.put(_MATERIALES_EXTRA, "materiales_extra_en");
            lan_en.put(_VARIACIONES, "variaciones_en");

            HashMap<String, String> lan_es = new HashMap<>();
            lan_es.put(_TITULO, "titulo");
            lan_es.put(_BREVE_DESCRIPCION, "breve_descripcion");
            lan_es.put(_DESCRIPCION, "descripcion");
            lan_es.put(_MATERIALES_EXTRA, "materiales_extra");
            lan_es.put(_VARIACIONES, "variaciones");

            HashMap<String, HashMap<String, String>> lenguajes = new HashMap<>();
            lenguajes.put("en", lan_en);
            lenguajes.put("es", lan_es);

            return lenguajes.get(locale);
        }

        /**
         * Arma la consulta SQL (en base a los parametros recibidos que contienen las opciones del asistente de búsqueda de juegos
         * y las califica con la letra "g" que es el prefijo que utilizamos para diferenciar los campos de la tabla juegos
         *
         * @param projection    los campos que debe contener la selección de la query SQL.
         * @param selection     nombres de las opciones separados por coma, por ejemplo:
         *                      "how_many_players,type_of_field,how_big_field,how_strategical,how_many_time,what_time_of_day,only_milsim,tipo,want_to_play"
         * @param args          el valor elegido por el jugador para la opción que está en la misma posición de selection.
         *                      Cada valor se traduce en una condición que se agrega al WHERE; por ejemplo, "2" en
         *                      "how_many_players" genera "AND cant_player_min <=2".
         * @param sortOrder     el ordenamiento aplicado a la consulta SQL.
         * @return la sentencia SQL.
         */

        public static String getSqlSearchString(String[] projection, String selection, String[] args, String sortOrder) {

            // Names are checked and then qualified with "g." so they do not clash with columns of
            // the joined tables.
            String[] sqlListFields = new String[projection.length];
            //calificar con la letra "g" al nombre de cada campo
            for (int i = 0; i < projection.length; i++) {
                sqlListFields[i] = "g." + checkIdentifier(projection[i]);
            }

            String sqlFields = TextUtils.join(",", sqlListFields);

            // The LEFT JOINs make the field-size, field-type and item link tables available to the
            // conditions below. A game with no rows in them still matches until a condition tests
            // that alias. "WHERE 1=1" lets every added condition start with AND.
            String sqlSelect = "SELECT " + sqlFields + " FROM " + TABLENAME + " g " +
                    "LEFT JOIN air_fsize_game fs ON fs.id_game=g." + GameContract._ID + " " +
                    "LEFT JOIN air_ftype_game ft ON ft.id_game=g." + GameContract._ID + " " +
                    "LEFT JOIN air_item_game ig ON ig.id_game=g." + GameContract._ID + " " +
                    "WHERE 1=1 ";

            // A game linked to several sizes, types or items yields one joined row per
            // combination; grouping by the selected fields merges them back into one row per game.
            String sqlGroupBy = "GROUP BY " + sqlFields + " ";
            // Ascending order is always used, and sortOrder must be a single bare column name.
            String sqlOrderBy = "ORDER BY g." + checkIdentifier(sortOrder) + " ASC ";


            // The option at position j is paired with args[j], so args needs at least as many
            // entries as selection has names, or the loop throws ArrayIndexOutOfBoundsException.
            // Names not listed in the switch add nothing.
            String[] conditionals = selection.split(",");

            ArrayList<String> sqlconditionals = new ArrayList<>();
            for (int j = 0; j < conditionals.length; j++) {
                switch (conditionals[j]) {
                    case "how_many_players":
                        // Across all options, "1" or any value not listed adds no condition. For
                        // example, "3" here keeps games whose cant_player_min is between 3 and 6
                        // inclusive.
                        switch (args[j]) {
                            case "2":
                                sqlconditionals.add("AND cant_player_min <=2");
                                break;
                            case "3":
                                sqlconditionals.add("AND cant_player_min >= 3 AND cant_player_min <= 6");
                                break;
                            case "4":
                                sqlconditionals.add("AND cant_player_min >= 6 AND cant_player_min <= 10");
                                break;
                            case "5":
                                sqlconditionals.add("AND cant_player_min >= 10");
                                break;
                            case "1":
                            default:
                                break;
                        }
                        break;
                    case "type_of_field":
                        switch (args[j]) {
                            case "2":
                                sqlconditionals.add("AND ft.id_type=1");
                                break;
                            case "3":
                                sqlconditionals.add("AND ft.id_type=2");
                                break;
                            case "4":
                                sqlconditionals.add("AND ft.id_type=3");
                                break;
                            case "1":
                            default:
                                break;
                        }
                        break;
                    case "how_big_field":
                        switch (args[j]) {
                            case "2":
                                sqlconditionals.add("AND fs.id_size =1");
                                break;
                            case "3":
                                sqlconditionals.add("AND fs.id_size =2");
                                break;
                            case "4":
                                sqlconditionals.add("AND fs.id_size =3");
                                break;
                            case "5":
                                sqlconditionals.add("AND fs.id_size =4");
                                break;
                            case "6":
                                sqlconditionals.add("AND fs.id_size =5");
                                break;
                            case "1":
                            default:
                                break;
                        }
                        break;
                    case "how_strategical":
                        switch (args[j]) {
                            case "2":
                                sqlconditionals.add("AND nivel_estrategia < 4");
                                break;
                            case "3":
                                sqlconditionals.add("AND nivel_estrategia > 3 AND nivel_estrategia < 7");
                                break;
                            case "4":
                                sqlconditionals.add("AND nivel_estrategia > 6");
                                break;
                            case "1":
                            default:
                                break;
                        }
                        break;
                    case "how_many_time":
                        // A game with a minimum duration of 20 and a preparation time of 10 adds
                        // up to 30 and passes option "2"; 25 plus 10 makes 35 and does not. "4"
                        // adds no limit, the same as "1".
                        switch (args[j]) {
                            case "2":
                                sqlconditionals.add("AND duracion_estimada_minutos_min+tiempo_estimado_preparacion <= 30");
                                break;
                            case "3":
                                sqlconditionals.add("AND duracion_estimada_minutos_min+tiempo_estimado_preparacion <= 120");
                                break;
                            case "4":
                                break;
                            case "1":
                            default:
                                break;
                        }
                        break;
                    case "what_time_of_day":
                        // Both "3" and "4" accept rows with id_horario 3; any other value, "2"
                        // included, adds no condition.
                        switch (args[j]) {
                            case "3":
                                sqlconditionals.add("AND (id_horario=1 OR id_horario=3)");
                                break;
                            case "4":
                                sqlconditionals.add("AND (id_horario=2 OR id_horario=3)");
                                break;
                            case "1":
                            default:
                                break;
                        }
                        break;
                    case "only_milsim":
                        // Only "1" filters; any other value leaves the flag unrestricted.
                        switch (args[j]) {
                            case "1":
                                sqlconditionals.add("AND apto_milsim=1");
                                break;
                            default:
                                break;
                        }
                        break;
                    case "tipo":
                        switch (args[j]) {
                            case "1":
                                sqlconditionals.add("AND tipo=1");
                                break;
                            case "2":
                                sqlconditionals.add("AND tipo=2");
                                break;
                            default:
                                break;
                        }
                        break;
                    case "want_to_play":
                        // Here the value is itself a comma-separated list of item ids, and a blank
                        // value adds nothing. Each id is trimmed and parsed as a long, so " 7, 12"
                        // becomes "IN(7,12)" and "007" becomes "7". A non-numeric id throws
                        // NumberFormatException.
                        String data = args[j];
                        if (!data.trim().equals("")) {
                            ArrayList<String> idList = new ArrayList<>();
                            for (String idItem : data.split(",")) {
                                idList.add(String.valueOf(Long.parseLong(idItem.trim())));
                            }
                            sqlconditionals.add("AND ig.id_item IN(" + TextUtils.join(",", idList) + ")");
                        }
                        break;
                    default:
                        break;
                }
            }

            // Conditions join with spaces. With selection "how_many_players,only_milsim" and args
            // {"3","1"}, the WHERE clause ends up as "1=1 AND cant_player_min >= 3 AND
            // cant_player_min <= 6 AND apto_milsim=1", followed by the group and order clauses.
            String sqlFinalConditional = TextUtils.join(" ", sqlconditionals);
            String sqlFinal = sqlSelect + " " + sqlFinalConditional + " " + sqlGroupBy + " " + sqlOrderBy;

            AppHelper.log("SQL", sqlFinal);
            return sqlFinal;
        }
    }

    /**
     * Serves as the authority in every CONTENT_URI and every matcher registration. The content
     * resolver routes a URI here only when this value equals the authority declared for the
     * provider in the manifest.
     */
    static final String PROVIDER_NAME = "com.obtevo.apps.airsoftgames.persistencia.GamesProvider";
    static final int DATABASE_VERSION = 1;
    static final String DATABASE_NAME = "airgames";

    /**
     * These are the codes uriMatcher.match returns. query handles 1 to 5, 9 and 10, update handles
     * 6 to 8, and getType handles only 1 and 2; each throws IllegalArgumentException for any other
     * code.
     */
    static final int TYPE_GAMES = 1;
    static final int TYPE_GAMES_ID = 2;
    static final int TYPE_ITEMS = 3;
    static final int TYPE_ITEMS_ID = 4;
    static final int TYPE_GAMES_ADV_SEARCH = 5;
    static final int TYPE_GAMES_SET_FAV = 6;
    static final int TYPE_GAMES_CANCEL_FAV = 7;
    static final int TYPE_GAMES_UPDATE_LIKE = 8;
    static final int TYPE_ITEMS_REQUIRED = 9;
    static final int TYPE_SPONSORS = 10;
    static final UriMatcher uriMatcher;
    static {
        // "#" matches one segment made only of digits, so "games" and "games/12" get different
        // codes, and "games/abc" gets NO_MATCH and falls to the default branches.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, GameContract.ANDROID_NAME, TYPE_GAMES);
        uriMatcher.addURI(PROVIDER_NAME, GameContract.ANDROID_NAME + "/#", TYPE_GAMES_ID);
        uriMatcher.addURI(PROVIDER_NAME, GameContract.ANDROID_ADV_SEARCH, TYPE_GAMES_ADV_SEARCH);
        uriMatcher.addURI(PROVIDER_NAME, GameContract.ANDROID_SET_FAVORITE + "/#", TYPE_GAMES_SET_FAV);
        uriMatcher.addURI(PROVIDER_NAME, GameContract.ANDROID_CANCEL_FAVORITE + "/#", TYPE_GAMES_CANCEL_FAV);
        uriMatcher.addURI(PROVIDER_NAME, GameContract.ANDROID_UPDATE_LIKE + "/#", TYPE_GAMES_UPDATE_LIKE);
        uriMatcher.addURI(PROVIDER_NAME, ItemContract.ANDROID_NAME, TYPE_ITEMS);
        uriMatcher.addURI(PROVIDER_NAME, ItemContract.ANDROID_NAME + "/#", TYPE_ITEMS_ID);
        uriMatcher.addURI(PROVIDER_NAME, ItemContract.REQUIRED + "/#", TYPE_ITEMS_REQUIRED);
        uriMatcher.addURI(PROVIDER_NAME, GameContract.ANDROID_GET_SPONSORS, TYPE_SPONSORS);
    }

    /**
     * Accepts a letter or underscore followed by letters, digits or underscores, such as "titulo"
     * or "_id". "g.titulo", "titulo DESC", an empty string and null all throw. Every name placed
     * into the raw SQL strings above passes through this check first.
     */
    private static String checkIdentifier(String name) {
        if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("Invalid column: " + name);
        }
        return name;
    }

    /**
     * Set once in onCreate and used by every query and update afterwards.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper dbHelper = new DatabaseHelper(context);

        db = dbHelper.getWritableDatabase();

        // Reports success to the platform only when a database handle was obtained.
        return (db == null) ? false : true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // The builder serves the four single-table cases, where selection keeps its "?"
        // placeholders bound to selectionArgs.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor c;
        switch (uriMatcher.match(uri)) {
            case TYPE_GAMES:
                qb.setTables(GameContract.TABLENAME);
                c = qb.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TYPE_GAMES_ID:
                qb.setTables(GameContract.TABLENAME);
                // The "#" pattern ensures segment 1 is numeric. SQLiteQueryBuilder combines this
                // clause with any caller selection using AND.
                qb.appendWhere(GameContract._ID + "=" + uri.getPathSegments().get(1));
                c = qb.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            // Here selection holds wizard option names and selectionArgs their chosen values
            // rather than SQL. rawQuery gets no bind arguments because the values are already
            // written into the text.
            case TYPE_GAMES_ADV_SEARCH:
                qb.setTables(GameContract.TABLENAME);
                String sqlSearchAdv = GameContract.getSqlSearchString(projection, selection, selectionArgs, sortOrder);
                c = db.rawQuery(sqlSearchAdv, null);
                break;
            case TYPE_ITEMS:
                qb.setTables(ItemContract.TABLENAME);
                c = qb.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TYPE_ITEMS_ID:
                qb.setTables(ItemContract.TABLENAME);
                qb.appendWhere(ItemContract._ID + "=" + uri.getPathSegments().get(1));
                c = qb.query(
                        db,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            case TYPE_ITEMS_REQUIRED:
                qb.setTables(ItemContract.TABLENAME);
                // For "required/#", path segment 1 is the game id.
                String sql = ItemContract.getSqlRequired(
                        projection,
                        uri.getPathSegments().get(1),
                        sortOrder);
                c = db.rawQuery(sql, null);
                break;
            case TYPE_SPONSORS:
                // Uses a fixed column list and no filter or order; the caller's projection,
                // selection and sortOrder are ignored.
                String sql_sponsor = "SELECT _id, tipo_sponsor, orden_sponsor, url_img_splash, url_img_home_platinum, url_img_home_gold, url_img_detail, url_img_credits, area FROM " + SponsorContract.TABLENAME;
                c = db.rawQuery(sql_sponsor, null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Registers the requested URI on the cursor so that a later notifyChange on it tells
        // observers such as loaders to requery.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // A MIME type is defined only for games: "dir" for the list and "item" for a single game.
        String retorno = "";

        switch (uriMatcher.match(uri)) {
            case TYPE_GAMES:
                retorno = "vnd.android.cursor.dir/vnd.jsa.apps.airsoftgames.game";
                break;
            case TYPE_GAMES_ID:
                retorno = "vnd.android.cursor.item/vnd.jsa.apps.airsoftgames.game";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return retorno;

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case TYPE_GAMES_SET_FAV:
                ContentValues v = new ContentValues();
                v.put(GameContract._FAVORITO, 1);
                String id = uri.getPathSegments().get(1);
                // Sets favorito to 1 on the game whose id is in the path; count is 1 when that row
                // exists and 0 otherwise.
                count = db.update(
                        GameContract.TABLENAME,
                        v,
                        GameContract._ID + " = " + id,
                        null
                );
                AppHelper.log("SQL ", "TYPE_GAMES_SET_FAV id=" + id);
                break;
            case TYPE_GAMES_CANCEL_FAV:
                ContentValues v2 = new ContentValues();
                v2.put(GameContract._FAVORITO, 0);
                // Clears the flag the same way, writing favorito 0 for the id taken from path
                // segment 1.
                String id2 = uri.getPathSegments().get(1);
                AppHelper.log("SQL", "TYPE_GAMES_CANCEL_FAV id=" + id2);
                count = db.update(
                        GameContract.TABLENAME,
                        v2,
                        GameContract._ID + " = " + id2,
                        null
                );
                break;
            case TYPE_GAMES_UPDATE_LIKE:
                String id3 = uri.getPathSegments().get(1);
                AppHelper.log("SQL", "TYPE_GAMES_UPDATE_LIKE id=" + id3);
                // Writes whatever columns the caller put in values, such as likes, to that single
                // game.
                count = db.update(
                        GameContract.TABLENAME,
                        values,
                        GameContract._ID + " = " + id3,
                        null
                );
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Runs after each of the three updates, even when no row matched, and tells the observers of
        // the games uri. An unknown uri throws before reaching this line.
        getContext().getContentResolver().notifyChange(GameContract.CONTENT_URI, null);
        return count;
    }
}
