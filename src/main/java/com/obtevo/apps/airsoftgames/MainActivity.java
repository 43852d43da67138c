/*
 * Abstract base activity that gives its subclasses shared helpers: reading spinner, multi-spinner
 * and checkbox selections as strings, filling spinners, showing dialogs, launching send-email and
 * view-URL intents, scheduling one-shot alarms that start background services, and posting action
 * records off the UI thread. Dialog output funnels through simpleDialog, and every sendActionInfo
 * overload ends in the four-argument form, which runs PostActionTask with the log ID as first
 * argument. Subclasses must set a content view before calling the findViewById-based helpers.
 */
package com.obtevo.apps.airsoftgames;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.obtevo.apps.airsoftgames.auxiliar.ActionLog;
import com.obtevo.apps.airsoftgames.auxiliar.AppConfig;
import com.obtevo.apps.airsoftgames.auxiliar.AppHelper;
import com.obtevo.apps.airsoftgames.auxiliar.DialogSimple;
import com.obtevo.apps.airsoftgames.auxiliar.ItemForSelection;
import com.obtevo.apps.airsoftgames.auxiliar.JsonStandardMessage;
import com.obtevo.apps.airsoftgames.auxiliar.MultiSpinner;
import com.obtevo.apps.airsoftgames.auxiliar.SpinnerItem;
import com.obtevo.apps.airsoftgames.negocio.Sponsor;
import com.obtevo.apps.airsoftgames.persistencia.SponsorManager;
import com.obtevo.apps.airsoftgames.services.ExchangeLikeService;
import com.obtevo.apps.airsoftgames.services.SponsorsVerificationService;

import java.util.ArrayList;
import java.util.List;

public abstract class MainActivity extends ActionBarActivity {

	protected void dialog(String title, String msg){
		simpleDialog (title, msg);	
	}
	private ArrayList<Sponsor> listaSponsors;
	
	/**
	 * Replaces listaSponsors with the sponsors loaded through SponsorManager using the application
	 * context.
	 */
	protected void getSponsors(){
		listaSponsors = SponsorManager.getSponsors(getApplicationContext());
	}
	
	protected void error(String msg){
		// The dialog appears only when the mode_developer string resource is exactly "1";
		// otherwise the message is silently dropped.
		if(getResources().getString(R.string.mode_developer).equals("1")) dialog("ERROR", msg);
	}
	
	protected void informUser(String msg){
		dialog(getString(R.string.warning),msg);
	}
	
	/**
	 * Returns the id of the selected SpinnerItem as a string, so the spinner's adapter must hold
	 * SpinnerItem objects, as setSpinner installs, and a selection must exist.
	 */
	protected String getSelectedFromSpinner(final int id){
		Spinner sp = (Spinner) findViewById(id);
		SpinnerItem item = (SpinnerItem) sp.getSelectedItem();
			return String.valueOf(item.getId());
		}

	/**
	 * Joins the ids of the selected items with commas, so ids 3 and 7 give "3,7"; with nothing
	 * selected it returns an empty string. SearchGamesActivity later passes this same format back
	 * to setSelectedStringItems.
	 */
	protected String getSelectedItemsFromMultiSpinner(final int id) {
		MultiSpinner sp = (MultiSpinner) findViewById(id);
		List<ItemForSelection> l = sp.getSelectedItems();
		ArrayList<String> spinnerBuffer = new ArrayList<String>();

		for (int i = 0 ; i <l.size();i++)
                spinnerBuffer.add(l.get(i).getId());

		String spinnerText = "";
		if(spinnerBuffer.size()>0){
            spinnerText = TextUtils.join(",", spinnerBuffer);
		}
				
		return spinnerText;
	}

	/**
	 * Encodes the checkbox state as "1" or "0", the same values the restore code in
	 * SearchGamesActivity compares against.
	 */
	protected String getCheckedCheckbox(final int id) {
		CheckBox ch = (CheckBox) findViewById(id);
        return ch.isChecked() ? "1" : "0";
	}

	protected void setSpinner(int id, SpinnerItem[] options) {
		Spinner spinner = (Spinner) findViewById(id);
		// The platform simple_spinner_item layout shows each SpinnerItem by its toString text.
		ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, options);
		spinner.setAdapter(spinnerArrayAdapter);

	}

	protected void sugerirJuego(){
		Intent i = new Intent(Intent.ACTION_SEND);                       
		i.setType("text/plain");
		
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject_suggest_game));
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.getContactEmail()});	
		// The action record is posted asynchronously, so it does not hold up the email chooser.
		sendActionInfo("SUGGEST");
			
		startActivity(i);
	}
	
	public void realizarConsulta(){
		Intent i = new Intent(Intent.ACTION_SEND);                       
		i.setType("text/plain");
	
		i.putExtra(Intent.EXTRA_SUBJECT, "");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.getContactEmail()});	
		sendActionInfo("MESSAGE");
				
		startActivity(i);
	}

	protected void sendEmail(String to, String asunto){
		Intent i = new Intent(Intent.ACTION_SEND);                       
		i.setType("text/plain");
	
		i.putExtra(Intent.EXTRA_SUBJECT, asunto);
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{to});	
				
		startActivity(i);
	}
	protected void sendWebsite(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
		
	}

	protected void alarmForExchangeLike(){
		
		AlarmManager alarmMgr = (AlarmManager)getApplicationContext().getSystemService(ALARM_SERVICE);
		Intent i = new Intent(getApplicationContext(), ExchangeLikeService.class);
		// Both alarm methods use request code 0 with no flags, but their intents target different
		// services, so the two PendingIntents stay distinct.
		PendingIntent alarmIntent = PendingIntent.getService(getApplicationContext(), 0, i, 0);
		
		AppHelper.log("ALARMA","SETEADA");
		
		// One-shot alarm: it wakes the device once, getTimeRefreshApp milliseconds of elapsed
		// realtime from now, and starts ExchangeLikeService; nothing here makes it repeat.
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AppConfig.getTimeRefreshApp() , alarmIntent);
	}
	
	protected void alarmForSponsorsVerification(){
		
		AlarmManager alarmMgr = (AlarmManager)getApplicationContext().getSystemService(ALARM_SERVICE);
		Intent i = new Intent(getApplicationContext(), SponsorsVerificationService.class);
		PendingIntent alarmIntent = PendingIntent.getService(getApplicationContext(), 0, i, 0);
		
		AppHelper.log("ALARMA SPONSORS","SETEADA");
		
		// Same one-shot timing as alarmForExchangeLike, but it starts SponsorsVerificationService.
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AppConfig.getTimeRefreshApp() , alarmIntent);
	}
	
	protected void simpleDialog(String title, String text){
		// Create an instance of the dialog fragment and show it
        DialogSimple dialog = new DialogSimple();
        
        dialog.setTitle(title);
        dialog.setText(text);
        
        // The tag "DialogSimple" identifies the fragment in the support fragment manager.
        dialog.show(getSupportFragmentManager(), "DialogSimple");

	}
	
	protected void sendActionInfo(String txt){
		// Defaults to id 0 and an empty related id.
		sendActionInfo(txt,0,"");
	}
	
	protected void sendActionInfo(String txt, int id){
		
		sendActionInfo(txt,id,"");
	}
	
	protected void sendActionInfo(String txt, int id, String idRel){
		// Arguments go in as strings in the order log ID, action, id, related id; doInBackground
		// reads them by these positions.
		new PostActionTask().execute(AppConfig.getLogID(),txt,String.valueOf(id),idRel);
	}
	
	protected void sendActionInfo(String txt, String id){
		// Integer.parseInt throws NumberFormatException when id is not a decimal integer.
		sendActionInfo(txt,Integer.parseInt(id),"");
	}
	
	 /**
	  * Sends one action record per execution. Failures are logged with all four arguments and
	  * stored in exception rather than rethrown.
	  */
	 class PostActionTask extends AsyncTask<String, Void, JsonStandardMessage> {
	        private Exception exception;

	        protected JsonStandardMessage doInBackground(String... args) {
	            try {
					return ActionLog.SendActionMSG(args[0],args[1],getApplicationContext(),args[2],args[3]);
				} catch (Exception e) {
					AppHelper.log("ERROR PostActionTask",args[0] + " - " +args[1] + " - " +args[2] + " - " +args[3]);

					this.exception = e;
					return null;
				}
	        }

	        /**
	         * The server response is not used.
	         */
	        protected void onPostExecute(JsonStandardMessage msg) {
	        }
	 }
}
