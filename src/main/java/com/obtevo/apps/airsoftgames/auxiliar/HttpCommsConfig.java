/*
 * Builds the form posts the app sends to the server's service scripts, and applies parsed replies
 * to local data. Each get...Post method returns an HttpStandardPost whose url sits under the
 * configured base, and most posts carry device and accion fields. The caller sends the post, for
 * example through HttpHelper.postToJSONMessage, and passes the resulting JsonStandardMessage to
 * the matching process method. That method writes the reply rows into local storage through
 * DataManager or SponsorManager.
 */
package com.obtevo.apps.airsoftgames.auxiliar;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obtevo.apps.airsoftgames.negocio.Sponsor;
import com.obtevo.apps.airsoftgames.persistencia.DataManager;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider;
import com.obtevo.apps.airsoftgames.persistencia.SponsorManager;

import java.util.ArrayList;
import java.util.HashMap;

public class HttpCommsConfig {

	/**
	 * The base URL is read once from AppConfig when the object is made, so a later change of the
	 * server property needs a new instance.
	 */
	private String urlBase;
	
	public HttpCommsConfig(){
		this.urlBase = AppConfig.getHttpCommsUrlBase();
	}
	
	public HttpStandardPost getExchangeLikePost(Context ctx){
		
		HttpStandardPost post = new HttpStandardPost();
		
		String device = AppHelper.getDeviceID(ctx);
		String accion = "exchangeLike";
		
		post.setUrl(urlBase + "public.service.php");
		
		post.addData("device", device);
		post.addData("accion", accion);
		
		Uri games = GamesProvider.GameContract.CONTENT_URI;
		
		Cursor c = ctx.getContentResolver().query(games, null, "", new String[] {}, null);
		
		
		// Games are sent as indexed pairs: the first row gives id_game[0] and game_favorite[0],
		// and the next gives id_game[1] and game_favorite[1], so each id lines up with its
		// favorite flag by index.
		int i = 0;
		while (c.moveToNext()) {
			String idGame = i + "";
			post.addData("id_game[" + idGame + "]" , c.getString(c.getColumnIndex(GamesProvider.GameContract._ID)));
			post.addData("game_favorite[" + idGame + "]" , c.getString(c.getColumnIndex(GamesProvider.GameContract._FAVORITO)));
			i++;
		}
		c.close();
		
		return post;
	}
	
	public void processExchangeLike(JsonStandardMessage msg, Context ctx){
		
		// On an error reply only the server's error text is logged, and no local data changes.
		if (msg.isError()) {
			AppHelper.error("SERVER",msg.getErrores());
			
		}else{
			ArrayList<HashMap<String, String>> data = msg.getRows();
			
			for (HashMap<String, String> item : data) {			
				String id = item.get("_id");
				String likes = item.get("likes");
				
				// Each row must carry _id and a numeric likes field; a missing or non-numeric
				// likes value makes parseInt throw NumberFormatException.
				DataManager.updateLikes(ctx, id, Integer.parseInt(likes));
			}
		}
		
	}
	
	public HttpStandardPost getActionPost(Context ctx, String log, String txt, String id, String idRel){
		HttpStandardPost post = new HttpStandardPost();
		
		String device = AppHelper.getDeviceID(ctx);
		String accion = "actionLogAG";
		
		post.setUrl(urlBase + "mobile.service.php");
		post.addData("device", device);
		post.addData("accion", accion);
		post.addData("log", log);
		post.addData("txt", txt);
		post.addData("id", id);
		post.addData("id_rel", idRel);
		
		return post;
	}
	
	/**
	 * Takes the device id directly instead of a Context. It fixes the log type and leaves the
	 * related id empty, with the same fields as getActionPost.
	 */
	public HttpStandardPost getSponsorLogPost(String device, String txt, String id){
		HttpStandardPost post = new HttpStandardPost();
		
		
		String accion = "actionLogAG";
		
		post.setUrl(urlBase + "mobile.service.php");
		post.addData("device", device);
		post.addData("accion", accion);
		post.addData("log", "AG_SPONSOR");
		post.addData("txt", txt);
		post.addData("id", id);
		post.addData("id_rel", "");
		
		return post;
	}
	
	public HttpStandardPost getSponsorsPost(Context ctx, String area){
		
		HttpStandardPost post = new HttpStandardPost();
		
		String device = AppHelper.getDeviceID(ctx);
		String accion = "getSponsorsAG";
		
		post.setUrl(urlBase + "mobile.service.php");
		
		post.addData("device", device);
		post.addData("accion", accion);
		post.addData("area", area);
		
		return post;	
		
	}
	
	public void processSponsors(JsonStandardMessage msg, Context ctx){
		if (msg.isError()) {
			AppHelper.error("SERVER",msg.getErrores());
			
		}else{
			ArrayList<HashMap<String, String>> data = msg.getRows();
			
			ArrayList<Integer> update_sponsor_ids = new ArrayList<Integer>();
			
			for (HashMap<String, String> item : data) {	
			   // id_sponsor, orden_sponsor and fecha_ultima_actualizacion must be integer strings;
			   // otherwise parseInt throws, and the remaining rows are not processed.
			   int    id 								= Integer.parseInt(item.get("id_sponsor"));
			   String tipo_sponsor 						= item.get("tipo_sponsor"); 
			   int    orden_sponsor 					= Integer.parseInt(item.get("orden_sponsor"));
			   String url_img_splash 					= item.get("url_img_splash");
			   String url_img_home_platinum 			= item.get("url_img_home_platinum");
			   String url_img_home_gold 				= item.get("url_img_home_gold");
			   String url_img_detail 					= item.get("url_img_detail");
			   String url_img_credits 					= item.get("url_img_credits");
			   String area 								= item.get("area");
			   String link 								= item.get("link");
			   int    fecha_ultima_actualizacion 		= Integer.parseInt(item.get("fecha_ultima_actualizacion"));
			   
			   Sponsor sp= new Sponsor(id, tipo_sponsor, orden_sponsor, 
						   url_img_splash, url_img_home_platinum, url_img_home_gold, url_img_detail, url_img_credits, 
						   area, link, fecha_ultima_actualizacion);
			   
			    AppHelper.log("SPONSOR", "ACTUALIZANDO: " + String.valueOf(id));
				SponsorManager.addOrUpdateSponsor(ctx, sp);
			    
			    
			}
		}
		
	}
	
	
}
