/*
 * Advanced-search form: onCreate fills six single-choice spinners from AdvSearchAdapter options
 * and a multi-spinner from the games content provider, then restores the last choices saved in
 * preferences. The option list from getListaOpciones drives four mirror-image loops that copy each
 * option, keyed by its option name and handled by its type, between the controls and either a
 * Bundle or the activity's private SharedPreferences. Values are strings: a spinner item id,
 * comma-joined ids, or "1"/"0" for checkboxes. Search returns the Bundle to the caller and
 * finishes, while onPause and instance-state saving keep the form across sessions and recreation.
 */
package com.obtevo.apps.airsoftgames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.obtevo.apps.airsoftgames.adapters.AdvSearchAdapter;
import com.obtevo.apps.airsoftgames.auxiliar.AppHelper;
import com.obtevo.apps.airsoftgames.auxiliar.MultiSpinner;
import com.obtevo.apps.airsoftgames.auxiliar.SpinnerItem;
import com.obtevo.apps.airsoftgames.persistencia.DataManager;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider;

import java.util.ArrayList;

public class SearchGamesActivity extends MainActivity implements MultiSpinner.MultiSpinnerListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_games);
		
		AdvSearchAdapter adv = new AdvSearchAdapter();
		setSpinner(R.id.spinner_how_many_players,adv.getOptions("how_many_players", getApplicationContext()));
		setSpinner(R.id.spinner_type_of_field,adv.getOptions("type_of_field", getApplicationContext()));
		setSpinner(R.id.spinner_how_big_field,adv.getOptions("how_big_field", getApplicationContext()));
		setSpinner(R.id.spinner_how_strategical,adv.getOptions("how_strategical", getApplicationContext()));
		setSpinner(R.id.spinner_how_many_time,adv.getOptions("how_many_time", getApplicationContext()));
		setSpinner(R.id.spinner_what_time_of_day,adv.getOptions("what_time_of_day", getApplicationContext()));
			
		MultiSpinner multiSpinner = (MultiSpinner) findViewById(R.id.multi_want_to_play);

		// Null selection returns every row, with the id and both name columns; an empty string is
		// passed as the sort order.
		Cursor cursor = this.getContentResolver().query(GamesProvider.ItemContract.CONTENT_URI, 
				new String[] { GamesProvider.ItemContract._ID, GamesProvider.ItemContract._NOMBRE,GamesProvider.ItemContract._NOMBRE_EN}, 
		        null, null, "");

		// The display column is chosen by getLocale from the current locale and the base name
		// column, and ids come from _ID; this activity is the listener.
		multiSpinner.setItemsWithCursor(cursor, getString(R.string.select), this,
				GamesProvider.ItemContract.getLocale(DataManager.getLocale(this), GamesProvider.ItemContract._NOMBRE), GamesProvider.ItemContract._ID);
		
		Button btnSearch = (Button) findViewById(R.id.btn_search);
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				buscar();
				
			}
		});
		
		// This must run after every control is populated, because restoring a spinner searches its
		// current items for the saved id.
		preferencesToSearch();
		
	}
	
	/**
	 * No immediate action on selection changes; selections are read only when the search is built
	 * or saved.
	 */
	@Override
	public void onItemsSelected(boolean[] selected) {
    }
	
	/**
	 * The criteria go back to the calling activity as a result under the key "bundle", which
	 * reaches the caller only if it used startActivityForResult.
	 */
	public void buscar(){
		
		Bundle b = searchToBundle();
		Intent i = new Intent();
	    i.putExtra("bundle", b);
	    setResult(Activity.RESULT_OK, i);
	    finish();

	}

	/**
	 * Produces one string per option, keyed by option name; any option whose type is not one of
	 * the three handled is skipped.
	 */
	private Bundle searchToBundle(){
		Bundle b = new Bundle();
		
		AdvSearchAdapter ad = new AdvSearchAdapter();
		ArrayList<AdvSearchAdapter.AdvSearchItem> listaOpciones = ad.getListaOpciones();
		
		for(AdvSearchAdapter.AdvSearchItem item : listaOpciones){
		
			switch(item.getType()){
			
				case "spinner":
					
					b.putString(item.getOptionName(), getSelectedFromSpinner(item.getIdControl()));
					
					break;
					
				case "multi_spinner":
					
					b.putString(item.getOptionName(), getSelectedItemsFromMultiSpinner(item.getIdControl()));										
	
					break;
					
				case "checkbox":
					
					b.putString(item.getOptionName(), getCheckedCheckbox(item.getIdControl()));										
	
					break;
					
			}
		}
		
		return b;
	}
	
	/**
	 * Same mapping as searchToBundle, written to activity-private preferences; commit writes
	 * synchronously before onPause returns.
	 */
	private void searchToPreferences(){
		SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);

		SharedPreferences.Editor ed = sharedPref.edit();
		
		AdvSearchAdapter ad = new AdvSearchAdapter();
		ArrayList<AdvSearchAdapter.AdvSearchItem> listaOpciones = ad.getListaOpciones();
		
		for(AdvSearchAdapter.AdvSearchItem item : listaOpciones){
		
			switch(item.getType()){
			
				case "spinner":
					
					ed.putString(item.getOptionName(), getSelectedFromSpinner(item.getIdControl()));
					
					break;
					
				case "multi_spinner":
					
					ed.putString(item.getOptionName(), getSelectedItemsFromMultiSpinner(item.getIdControl()));										
	
					break;
					
				case "checkbox":
					
					ed.putString(item.getOptionName(), getCheckedCheckbox(item.getIdControl()));										
	
					break;
					
			}
		}
		
		ed.commit();
	}
	
	private void preferencesToSearch(){
		
		
		SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
		
		
		AdvSearchAdapter ad = new AdvSearchAdapter();
		ArrayList<AdvSearchAdapter.AdvSearchItem> listaOpciones = ad.getListaOpciones();
		
		for(AdvSearchAdapter.AdvSearchItem item : listaOpciones){
			
			// A missing key reads as "": spinners then keep their default selection unless an item
			// id is "", and checkboxes become unchecked.
			String data = sharedPref.getString(item.getOptionName(), "");
		
			switch(item.getType()){
			
				case "spinner":
				
						Spinner sp = (Spinner) findViewById(item.getIdControl());
						

						// Selects the item whose id, as a string, equals the saved value; the loop
						// does not stop, so with duplicate ids the last match wins.
						for(int i=0; i < sp.getCount(); i++){
							SpinnerItem it = (SpinnerItem) sp.getItemAtPosition(i);
							
							if(String.valueOf(it.getId()).equals(data))	sp.setSelection(i);
						}
					
					break;
					
				case "multi_spinner":

						MultiSpinner msp = (MultiSpinner) findViewById(item.getIdControl());
						// Receives the comma-joined id string that
						// getSelectedItemsFromMultiSpinner produced.
						msp.setSelectedStringItems(data);										


						
					break;
					
				case "checkbox":
					
						CheckBox ch = (CheckBox) findViewById(item.getIdControl());
						if("1".equals(data)){
							ch.setChecked(true);
						}else{
							ch.setChecked(false);
						}
					
					break;
					
			}
		}
		
	}
	
	/**
	 * Inverse of searchToBundle: an option absent from the bundle reads as null, which matches no
	 * spinner id and leaves checkboxes unchecked.
	 */
	private void bundleToSearch(Bundle b){
		
		AdvSearchAdapter ad = new AdvSearchAdapter();
		ArrayList<AdvSearchAdapter.AdvSearchItem> listaOpciones = ad.getListaOpciones();
		
		for(AdvSearchAdapter.AdvSearchItem item : listaOpciones){		
			
			String data = b.getString(item.getOptionName());
		
			switch(item.getType()){
			
				case "spinner":
				
						Spinner sp = (Spinner) findViewById(item.getIdControl());

						for(int i=0; i < sp.getCount(); i++){
							SpinnerItem it = (SpinnerItem) sp.getItemAtPosition(i);
							
							if(String.valueOf(it.getId()).equals(data))	sp.setSelection(i);
						}
					
					break;
					
				case "multi_spinner":

						MultiSpinner msp = (MultiSpinner) findViewById(item.getIdControl());
						msp.setSelectedStringItems(data);										


						
					break;
					
				case "checkbox":
					
						CheckBox ch = (CheckBox) findViewById(item.getIdControl());
						if("1".equals(data)){
							ch.setChecked(true);
						}else{
							ch.setChecked(false);
						}
					
					break;
					
			}
		}
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		AppHelper.log("onSaveInstanceState");
		// Saves the form under "search_state" before the superclass saves its own view state.
		outState.putBundle("search_state", searchToBundle());
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		
		// Runs after super and after onCreate, so these saved values override both the restored
		// view state and the preference-based restore.
		super.onRestoreInstanceState(savedState);
		
		Bundle b = savedState.getBundle("search_state");
		bundleToSearch(b);
		AppHelper.log("onRestoreInstanceState");
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		// Saving on every pause, including the one after buscar calls finish, lets the next
		// onCreate restore the last form through preferencesToSearch.
		searchToPreferences();
	}
	
	
}
