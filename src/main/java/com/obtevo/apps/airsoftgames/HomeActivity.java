/*
 * Shows a splash image for five seconds, then swaps in the home layout, whose four buttons open
 * the games list, the trainings list, the about screen and the help screen. Each banner slot
 * (splash, platinum, gold 1, gold 2) first asks SponsorManager for a bitmap. When there is one, a
 * click opens the URL that SponsorManager supplies; otherwise the slot falls back to a bundled
 * drawable chosen by AppHelper.getArea and a fixed URL. Every banner click sends a browsable
 * ACTION_VIEW intent. The countdown is kept in a field so onDestroy can cancel it, and the back
 * key asks for confirmation before finishing.
 */
package com.obtevo.apps.airsoftgames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obtevo.apps.airsoftgames.auxiliar.AppHelper;
import com.obtevo.apps.airsoftgames.persistencia.SponsorManager;

public class HomeActivity extends MainActivity{

	/**
	 * Request codes for the four child screens launched from the home buttons.
	 */
	public final int GAMES_REQUEST = 1;
	public final int TRAIN_REQUEST = 2;	
	public final int ABOUT_REQUEST = 3;	
	public final int HELP_REQUEST = 4;

	/**
	 * Fallback gold URLs, set only when the bundled drawable is used, and read by the click
	 * listeners when the banner is tapped.
	 */
	private String url2;
	private String url3;

	/**
	 * Held so onDestroy can cancel it; otherwise onFinish could still call setContentView on a
	 * destroyed activity.
	 */
	private CountDownTimer splashTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Muestro splash
		setContentView(R.layout.splash);

		//Splash dinamica
		AppHelper.log("SPONSOR", "Home - Buscando IMG SPLASH");
		// A null bitmap selects the bundled drawable branch below.
		Bitmap imgBitmap = SponsorManager.getImageSplash(getApplicationContext());
		if(imgBitmap != null){
			AppHelper.log("SPONSOR", "Home - Seteando IMG SPLASH");
			ImageView imgBanner = (ImageView) findViewById(R.id.imageView);
			imgBanner.setImageBitmap(imgBitmap);
			imgBanner.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(SponsorManager.getURLPlatinum(getApplicationContext()));
					startActivity(intent);
				}
			});
		}
		else{
			ImageView imgBanner = (ImageView) findViewById(R.id.imageView);
			// Area "AR" picks one of the two bundled splash drawables; any other area, or a
			// differently cased value, gets the other.
			if(AppHelper.getArea(getApplicationContext()).equals("AR")) imgBanner.setImageResource(R.drawable.splash_es);
			else imgBanner.setImageResource(R.drawable.splash_en);
			imgBanner.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse("http://www.sponsor-main.example"));
					startActivity(intent);
				}
			});
		}	
		
		sendActionInfo("HOME_SPLASH");
		
		//Muestro splash por 5 segundos y realizo operaciones necesarias
		splashTimer = new CountDownTimer(5000, 1000) {

			// Ticks arrive every 1000 ms but do nothing; only onFinish, after 5000 ms, does any
			// work.
			public void onTick(long millisUntilFinished) { }

			public void onFinish() {
				// Replacing the content view drops the splash views, so every findViewById below
				// looks in activity_home.
				setContentView(R.layout.activity_home);

				//Seteo botones
				Button iconGames = (Button) findViewById(R.id.icon_game);
				iconGames.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						gotoGames();						
					}
				});	

				Button iconTrain = (Button) findViewById(R.id.icon_training);
				iconTrain.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						gotoEntrenamiento();						
					}
				});	

				Button iconInfo = (Button) findViewById(R.id.icon_info);
				iconInfo.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						gotoInfo();						
					}
				});	

				Button iconHelp = (Button) findViewById(R.id.icon_help);
				iconHelp.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						gotoHelp();						
					}
				});	

				//Preparo alarma para la verificacion de sponsors
				alarmForSponsorsVerification();
				// Both alarm setups run each time the splash finishes, which means once per
				// onCreate.
				alarmForExchangeLike();

				//Platino
				Bitmap imgBitmap = SponsorManager.getImageHomePlatinum(getApplicationContext());
				// Same pattern as the splash: the SponsorManager bitmap and URL when present, else
				// an area-based drawable and a fixed URL.
				if(imgBitmap != null){
					ImageView imgBanner = (ImageView) findViewById(R.id.imgPlatinum);
					imgBanner.setImageBitmap(imgBitmap);			
					imgBanner.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setData(SponsorManager.getURLPlatinum(getApplicationContext()));
							startActivity(intent);
						}
					});
				}
				else{
					ImageView imgBanner = (ImageView) findViewById(R.id.imgPlatinum);
					if(AppHelper.getArea(getApplicationContext()).equals("AR")) imgBanner.setImageResource(R.drawable.home_platino_es);
					else imgBanner.setImageResource(R.drawable.home_platino_en);
					imgBanner.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setData(Uri.parse("http://www.sponsor-main.example"));
							startActivity(intent);
						}
					});
				}

				//GOLD 1
				Bitmap imgBitmap2 = SponsorManager.getImageHomeGold1(getApplicationContext());
				if(imgBitmap2 != null){
					ImageView imgBanner2 = (ImageView) findViewById(R.id.imgGold1);
					imgBanner2.setImageBitmap(imgBitmap2);			
					imgBanner2.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setData(SponsorManager.getURLGold1(getApplicationContext()));					
							startActivity(intent);
						}
					});
				}
				else{
					ImageView imgBanner2 = (ImageView) findViewById(R.id.imgGold1);
					if(AppHelper.getArea(getApplicationContext()).equals("AR")){ 
						imgBanner2.setImageResource(R.drawable.home_gold_1_es);
						// url2 is assigned only in this fallback branch; the sponsor branch above
						// asks SponsorManager for its URL at click time instead.
						url2 = "http://www.sponsor-gold.example";
					}
					else { 
						imgBanner2.setImageResource(R.drawable.home_gold_1_en);
						url2 = "http://www.sponsor-gold-en.example";
					}
					imgBanner2.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							// The field is read when the click happens, so the URL is the one
							// assigned just above.
							intent.setData(Uri.parse(url2));					
							startActivity(intent);
						}
					});
				}

				//GOLD 2
				Bitmap imgBitmap3 = SponsorManager.getImageHomeGold2(getApplicationContext());
				if(imgBitmap3 != null){
					ImageView imgBanner3 = (ImageView) findViewById(R.id.imgGold2);
					imgBanner3.setImageBitmap(imgBitmap3);			
					imgBanner3.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setData(SponsorManager.getURLGold2(getApplicationContext()));					
							startActivity(intent);
						}
					});
				}
				else{
					ImageView imgBanner3 = (ImageView) findViewById(R.id.imgGold2);
					if(AppHelper.getArea(getApplicationContext()).equals("AR")){
						imgBanner3.setImageResource(R.drawable.home_gold_2_es);
						// Like url2, url3 is set only in this fallback branch, with the value
						// chosen by area.
						url3 = "http://www.youtube.com/user/examplechannel";
					}
					else { 
						imgBanner3.setImageResource(R.drawable.home_gold_2_en);
						url3 = "http://www.sponsor-gold.example";
					}
					imgBanner3.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setData(Uri.parse(url3));					
							startActivity(intent);
						}
					});
				}

				// Sent only after the home layout is fully built; leaving during the splash
				// cancels the timer, so this event is never sent.
				sendActionInfo("HOME");
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling first keeps onFinish from building the home layout after the activity is
		// gone, for example when back is confirmed during the splash.
		splashTimer.cancel();
		super.onDestroy();
	}

	private void gotoGames() {
		Intent i = new Intent(this, GamesActivity.class);
		// GamesActivity reads this string: "1" lists games and "2" lists trainings.
		i.putExtra("tipo", "1");
		startActivityForResult(i, GAMES_REQUEST);
	}

	private void gotoEntrenamiento() {
		Intent i = new Intent(this, GamesActivity.class);
		i.putExtra("tipo", "2");
		startActivityForResult(i, TRAIN_REQUEST);
	}

	private void gotoInfo() {
		Intent i = new Intent(this, AboutActivity.class);
		startActivityForResult(i, ABOUT_REQUEST);
	}

	private void gotoHelp() {
		Intent i = new Intent(this, HelpActivity.class);
		startActivityForResult(i, HELP_REQUEST);
	}

	@Override
	public void onBackPressed() {

		// Back never finishes the activity directly; the dialog cannot be dismissed, so only Yes
		// finishes and No just closes the dialog, during the splash as well.
		new AlertDialog.Builder(this)
		.setMessage(getString(R.string.want_to_exit))
		.setCancelable(false)
		.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		})
		.setNegativeButton(getString(R.string.no), null)
		.show();
	}
}
