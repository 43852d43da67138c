/*
 * Shows a list of games or trainings from DataManager, chosen by the "tipo" extra, and rebuilds
 * that list after a text search, an advanced search result or a favorites toggle. Each path gets a
 * Cursor and shows block_suggest only when the cursor has no rows. It then wraps the cursor in a
 * new AdapterGameList and sets it on list_games, closing the previous adapter's cursor when one is
 * being replaced. tipo_juego is read once in onCreate and then steers every query, every
 * sendActionInfo event and the type attached to outgoing search intents. The detail and advanced
 * search screens are started for a result, which onActivityResult handles.
 */
package com.obtevo.apps.airsoftgames;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obtevo.apps.airsoftgames.adapters.AdapterGameList;
import com.obtevo.apps.airsoftgames.adapters.AdvSearchAdapter;
import com.obtevo.apps.airsoftgames.auxiliar.AppHelper;
import com.obtevo.apps.airsoftgames.persistencia.DataManager;

import java.util.ArrayList;

public class GamesActivity extends MainActivity{

	/**
	 * Request codes that onActivityResult matches to tell which child screen returned.
	 */
	public final int SEARCH_GAMES_REQUEST = 1;
	public final int DETAIL_GAME_REQUEST = 2;

	/**
	 * Flipped by verJuegosFavoritos; true while the list holds only favorites, and read by
	 * onOptionsItemSelected before the flip to pick the new icon.
	 */
	public boolean show_only_favs = false;

	public int tipo_juego = 1; //1 Juegos - 2 Entrenamientos

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_games);

		Cursor c = null;

		Intent intent = getIntent();
		// getExtras() must not be null here; the home screen and the search intent built in
		// startActivity both put a "tipo" extra.
		String tipo = intent.getExtras().getString("tipo");

		// A missing extra, or any value other than "1" or "2", keeps the default type 1.
		if(tipo != null){
			if (tipo.equals("1")) tipo_juego = 1;
			if (tipo.equals("2")) tipo_juego = 2;
		}

		//Verifico si es una busqueda por texto
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);

			//Verifico parametro
			if(!query.trim().equals("")){
				// Runs only for a non-blank query; for example "  " trims to empty, so c stays
				// null, no search event is sent and the full list below is loaded instead.
				c = DataManager.getListadoJuegosFiltrado(getApplicationContext(), query.trim(), tipo_juego);

				if(tipo_juego == 1) sendActionInfo("G_SEARCH");
				if(tipo_juego == 2) sendActionInfo("T_SEARCH");
			}
		}

		//Si no se uso el buscador por texto listo todos
		if (c==null){
			// Reached when no text search ran or the query was blank.
			c = DataManager.getListadoJuegos(getApplicationContext(), tipo_juego);
			if(tipo_juego == 1) sendActionInfo("G_LIST");
			if(tipo_juego == 2) sendActionInfo("T_LIST");
		}

		// A null cursor from either DataManager call leaves the list, both buttons and the action
		// bar unset.
		if (c==null) {error("Cursor con error");}
		else{
			if(c.getCount() == 0) findViewById(R.id.block_suggest).setVisibility(View.VISIBLE);
			else findViewById(R.id.block_suggest).setVisibility(View.GONE);

			// Creamos el adaptador
			AdapterGameList adaptador = new AdapterGameList(this, getApplicationContext(), c, 0, tipo_juego);

			// Obtenemos el control ListView y establecemos el adaptador.
			ListView lista = (ListView) findViewById(R.id.list_games);
			// On first creation there is no earlier adapter, so unlike the refresh methods no
			// cursor is closed here.
			lista.setAdapter(adaptador);

			//Buscar mas juegos para sugerir
			Button btnSuggest = (Button) findViewById(R.id.btn_suggest);
			btnSuggest.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					sugerirJuego();
				}
			});	

			//Btn. para volver a hacer otra busqueda
			Button btnBackToSearch = (Button) findViewById(R.id.btn_back_to_search);
			btnBackToSearch.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					gotoAdvancedSearch();
				}
			});	

			//ACTION BAR
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true); 	        
		}

	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * The search view starts its search through here; the search takes this list's type along.
	 */
	@Override
	public void startActivity(Intent intent) {
		// With the extra in place, the onCreate of the launched search finds a "tipo" that matches
		// this list.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) intent.putExtra("tipo", String.valueOf(tipo_juego));
		super.startActivity(intent);
	}

	public void gotoDetailGame(String id_game){		
		Intent i = new Intent(this, DetailGameActivity.class);
		i.putExtra("_id", id_game);
		// If the detail screen returns RESULT_CANCELED with an "error_msg" extra, onActivityResult
		// shows that text to the user.
		startActivityForResult(i, DETAIL_GAME_REQUEST);	
	}

	public void gotoAdvancedSearch(){		
		Intent i = new Intent(this, SearchGamesActivity.class);
		// On RESULT_OK the returned "bundle" extra becomes the filter set in
		// filterWithAdvancedSearch.
		startActivityForResult(i, SEARCH_GAMES_REQUEST);	
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_games, menu);

		// The SearchView gets its searchable config only on API 11 and above; on older versions
		// the search item is left unconfigured.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			// Obtenemos la instancia del buscador
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
			//Establecemos la configuracion de busqueda de esta activity
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_adv_search) {
			gotoAdvancedSearch();
		}
		if (id == R.id.action_suggest) {
			sugerirJuego();
		}
		if (id == R.id.action_fav) {

			// The icon reflects the state after the flip: if favorites are showing it changes to
			// star_0 for the full list, otherwise to star_10.
			if(show_only_favs) item.setIcon(R.drawable.ic_action_star_0);
			else item.setIcon(R.drawable.ic_action_star_10);				
			verJuegosFavoritos();
		}
		// Every item, including those handled above, still goes through the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {

		super.onActivityResult(requestCode, resultCode, i);

		//Si la activity de busqueda avanzada me retorno filtros
		//vuelvo a hacer la consulta
		if (requestCode == SEARCH_GAMES_REQUEST){
			if (resultCode == Activity.RESULT_OK){       
				// Expects a non-null result intent with a "bundle" extra whenever RESULT_OK comes
				// back.
				filterWithAdvancedSearch(i.getExtras().getBundle("bundle"));
			}			
		}
		if (requestCode == DETAIL_GAME_REQUEST){
			// A message appears only for a cancelled detail screen that sent an "error_msg"
			// string; a null intent, null extras or a null string are skipped.
			if (resultCode == Activity.RESULT_CANCELED){
				if (i!=null){
					Bundle b = i.getExtras();

					if (b!=null){
						String txt = b.getString("error_msg");
						if (txt!=null) informUser(txt);
					}   				
				}
			}
		}	
		AppHelper.log("onActivityResult");	
	}

	/**
	 * Flips between the two lists: from the full list it loads favorites, sets show_only_favs and
	 * sends the filter event; from favorites it reloads everything and sends no event.
	 */
	private void verJuegosFavoritos(){

		Cursor c;

		if(show_only_favs){
			c = DataManager.getListadoJuegos(getApplicationContext(), tipo_juego);
			show_only_favs = false;
		}
		else{
			c = DataManager.getListadoJuegosFavoritos(getApplicationContext(), tipo_juego);
			show_only_favs = true;
			if(tipo_juego == 1) sendActionInfo("G_FILTER_FAVS");
			if(tipo_juego == 2) sendActionInfo("T_FILTER_FAVS");
		}

		if (c==null) {
			error("Cursor con error");
		}
		else{
			if(c.getCount() == 0) findViewById(R.id.block_suggest).setVisibility(View.VISIBLE);
			else findViewById(R.id.block_suggest).setVisibility(View.GONE);

			// Creamos el adaptador
			AdapterGameList adaptador = new AdapterGameList(this, getApplicationContext(), c, 0, tipo_juego);

			// Obtenemos el control ListView y establecemos el adaptador.
			ListView lista = (ListView) findViewById(R.id.list_games);
			// Closes the cursor of the adapter being replaced, because the new adapter brings its
			// own cursor.
			if (lista.getAdapter() != null) ((AdapterGameList) lista.getAdapter()).getCursor().close();
			lista.setAdapter(adaptador);
		}
	}

	/**
	 * Builds two parallel lists, option names and their values from the bundle in AdvSearchAdapter
	 * order, then appends "tipo" and tipo_juego. For example, two options give three entries in
	 * each list, which DataManager.getListadoJuegosFiltroAvanzado receives together, index for
	 * index.
	 */
	private void filterWithAdvancedSearch(Bundle b){

		//Obtengo las opciones disponibles para el filtro.
		AdvSearchAdapter ad = new AdvSearchAdapter();		
		ArrayList<AdvSearchAdapter.AdvSearchItem> listaOpciones = ad.getListaOpciones();

		ArrayList<String> options = new ArrayList<String>();
		ArrayList<String> filtros = new ArrayList<String>();

		for (AdvSearchAdapter.AdvSearchItem item : listaOpciones) {	
			options.add(item.getOptionName());
			// getString returns null for an option missing from the bundle, so filtros may hold
			// nulls at those indexes.
			filtros.add( b.getString(item.getOptionName()) );   		
		}

		//Agrego filtro del tipo de juego
		options.add("tipo");
		filtros.add(String.valueOf(tipo_juego));

		if(tipo_juego == 1) sendActionInfo("G_ADV_SEARCH");
		if(tipo_juego == 2) sendActionInfo("T_ADV_SEARCH");

		//Llamo al Data Manager para obtener el listado filtrado
		Cursor c = DataManager.getListadoJuegosFiltroAvanzado(getApplicationContext(), filtros, options);

		// On a null cursor the list is left unchanged and block_new_search stays hidden.
		if (c==null) error("Cursor con error");
		else {		

			//Controlo bloque de sugerencia
			if(c.getCount() == 0) findViewById(R.id.block_suggest).setVisibility(View.VISIBLE);
			else findViewById(R.id.block_suggest).setVisibility(View.GONE);

			//Muestro boton para hacer una nueva busqueda
			findViewById(R.id.block_new_search).setVisibility(View.VISIBLE);

			// Creamos el adaptador
			AdapterGameList adaptador = new AdapterGameList(this, getApplicationContext(), c, 0, tipo_juego);

			// Obtenemos el control ListView y establecemos el adaptador.
			ListView lista = (ListView) findViewById(R.id.list_games);
			if (lista.getAdapter() != null) ((AdapterGameList) lista.getAdapter()).getCursor().close();
			lista.setAdapter(adaptador);
		}
	}

	public void setFavGame(String id) {	
		DataManager.setFavorito(getApplicationContext(), id);
		// The id must parse as an integer, or this throws NumberFormatException.
		if(tipo_juego == 1) sendActionInfo("G_FAVORITE", Integer.parseInt(id) );
		if(tipo_juego == 2) sendActionInfo("T_FAVORITE", Integer.parseInt(id) );
	}

	/**
	 * Mirrors setFavGame with the un-favorite events; the id must also parse as an integer here.
	 */
	public void cancelFavGame(String id) {		
		DataManager.cancelFavorito(getApplicationContext(), id);
		if(tipo_juego == 1) sendActionInfo("G_NO_FAVORITE", Integer.parseInt(id) );
		if(tipo_juego == 2) sendActionInfo("T_NO_FAVORITE", Integer.parseInt(id) );
	}	
}
