/*
 * Shows one game's details by reading the "_id" extra, loading that game's field map through
 * DataManager and filling a header. The same map goes to a DetailGamePageAdapter, which feeds a
 * tabbed ViewPager. The es_favorito flag is read once from the map, drives the star icon in
 * onPrepareOptionsMenu, and is flipped and persisted when the star is tapped. A sponsor banner is
 * picked at random through SponsorManager, with a bundled image used when no bitmap comes back. If
 * the game cannot be found, returnToList ends the activity with an error for the caller.
 */
package com.obtevo.apps.airsoftgames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevo.apps.airsoftgames.adapters.DetailGamePageAdapter;
import com.obtevo.apps.airsoftgames.auxiliar.AppHelper;
import com.obtevo.apps.airsoftgames.persistencia.DataManager;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider.GameContract;
import com.obtevo.apps.airsoftgames.persistencia.SponsorManager;

import java.util.HashMap;

public class DetailGameActivity extends MainActivity {

	private String idGame;

	/**
	 * Mirrors the favourite column of the loaded game and decides which star icon the menu shows.
	 */
	private boolean es_favorito;
	private HashMap<String, String> dataGame;

	/**
	 * Holds the index from getRandomSponsor so the banner click opens the URL of the same sponsor
	 * whose image was shown.
	 */
	private int selectedSponsor = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_detail_game);
		
		Intent i = getIntent();
		Bundle b = i.getExtras();

		// Missing extras, a missing id and a game that is not stored each send the same error back
		// instead of leaving an empty screen.
		if (b == null) {
			returnToList(getString(R.string.cant_find_game));
		} else {
			idGame = b.getString("_id");
			if (idGame == null) {
				returnToList(getString(R.string.cant_find_game));
			} else {
				// A null map is treated as not found. Otherwise a favourite value of exactly "1"
				// marks the game as a favourite, and any other string counts as not a favourite.
				dataGame = DataManager.getJuego(getApplicationContext(), idGame);
				if (dataGame == null) {
					returnToList(getString(R.string.cant_find_game));
				} else {
					// Seteo los datos

					if (dataGame.get(GameContract._FAVORITO).equals("1")) {
						es_favorito = true;
					} else {
						es_favorito = false;
					}
					
					setHeaderData();

					ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
					DetailGamePageAdapter adapter = new DetailGamePageAdapter(
							getSupportFragmentManager(), dataGame,
							getApplicationContext());
					viewPager.setAdapter(adapter);

					PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_strip);
					pagerTabStrip.setTabIndicatorColor(getResources().getColor(
							R.color.color_olive_green));

					getSupportActionBar().setHomeButtonEnabled(true);
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);

					sendActionInfo("G_GAME_DETAIL", idGame);
		            
					// The sponsor index is chosen here and reused by the click listener below.
					// When no banner bitmap exists for it, a bundled image chosen by area takes
					// its place.
					selectedSponsor = SponsorManager.getRandomSponsor(this.getApplicationContext());
					Bitmap imgBitmap = SponsorManager.getBannerDeSponsor(this.getApplicationContext(), selectedSponsor);
					
					if (imgBitmap != null) {

						AppHelper.log("SPONSOR","Detail - Seteando IMG DETAIL");

						ImageView imgBanner = (ImageView) findViewById(R.id.imgSponsor);

						imgBanner.setImageBitmap(imgBitmap);
						imgBanner.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent();
								i.setAction(Intent.ACTION_VIEW);
								i.addCategory(Intent.CATEGORY_BROWSABLE);
								i.setData(SponsorManager.getURLDeSponsor(DetailGameActivity.this.getApplicationContext(),selectedSponsor));
								startActivity(i);

							}
						});
						
					} else {
						
						ImageView imgBanner = (ImageView) findViewById(R.id.imgSponsor);
						
						// Area "AR" gets the detalle_es drawable with its own link, and any other
						// area value gets detalle_en with a different link.
						if(AppHelper.getArea(getApplicationContext()).equals("AR")){
							imgBanner.setImageResource(R.drawable.detalle_es);
							imgBanner.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent();
									i.setAction(Intent.ACTION_VIEW);
									i.addCategory(Intent.CATEGORY_BROWSABLE);
									i.setData(Uri.parse("http://www.youtube.com/user/exampleChannel"));
									startActivity(i);
								}
							});							
						} else {
							imgBanner.setImageResource(R.drawable.detalle_en);
							imgBanner.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent();
									i.setAction(Intent.ACTION_VIEW);
									i.addCategory(Intent.CATEGORY_BROWSABLE);
									i.setData(Uri.parse("http://www.sponsor.example"));
									startActivity(i);
								}
							});							
						}
					}

		            

					
				}
			}
		}

	}

	/**
	 * Runs each time the menu is prepared, so the star on the first menu item follows es_favorito.
	 * The favourite item is expected at index 0 of menu_detail_game.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (es_favorito) {
			menu.getItem(0).setIcon(R.drawable.btn_star_big_on);
		} else {
			menu.getItem(0).setIcon(R.drawable.btn_star_big_off);
		}

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_detail_game, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
		}

		if (id == R.id.action_suggest) {
			sugerirJuego();
		}

		// The icon and the flag change together, and the change is written through DataManager so
		// the stored row matches the new state.
		if (id == R.id.action_fav) {
			if (es_favorito) {
				item.setIcon(R.drawable.btn_star_big_off);
				es_favorito = false;
				quitarDeFavorito();
			} else {
				item.setIcon(R.drawable.btn_star_big_on);
				agregarFavorito();
				es_favorito = true;
			}

		}

		return super.onOptionsItemSelected(item);
	}

	private void quitarDeFavorito() {
		DataManager.cancelFavorito(getApplicationContext(), idGame);
	}

	private void agregarFavorito() {
		DataManager.setFavorito(getApplicationContext(), idGame);
	}

	/**
	 * Returns RESULT_CANCELED with the message under "error_msg", so the caller can show why the
	 * detail screen closed.
	 */
	private void returnToList(String txt) {
		Intent i = new Intent();
		i.putExtra("error_msg", txt);

		setResult(RESULT_CANCELED, i);
		finish();
	}

	/**
	 * The title and type are read with the keys that DataManager.getGameField gives for each
	 * contract column. A type of "1" shows the battle icon, and any other value shows the scope
	 * icon.
	 */
	private void setHeaderData() {
		TextView txt_titulo = (TextView) findViewById(R.id.txt_titulo);
		txt_titulo.setText(dataGame.get(DataManager.getGameField(getApplicationContext(), GameContract._TITULO)));

		String tipo = dataGame.get(DataManager.getGameField(getApplicationContext(), GameContract._TIPO));

		ImageView img = (ImageView) findViewById(R.id.ic_juego);
		if (tipo.equals("1")) {
			img.setImageResource(R.drawable.ic_battle_transp);
		} else {
			img.setImageResource(R.drawable.btn_scope);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}


}
