/*
 * Sends URL-encoded form posts through Apache HttpClient and turns the server's reply into a
 * JsonStandardMessage. postToJSONMessage calls post to get the raw body, then parses the envelope
 * fields msg, error and errores, along with a data object holding the rows and paging counts. Both
 * return null on failure; post also records the failure in the error flag and text, which the
 * caller reads with getError or isError after the call.
 */
package com.obtevo.apps.airsoftgames.auxiliar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

	/**
	 * Only post sets this field, when a request fails. A later successful call does not clear it,
	 * so the value from the last failure stays, and one instance should serve one request.
	 */
	private String errorStr;
	private boolean error;
	
	public HttpHelper(){
		error = false;
	}
	
	public String getError(){
		return errorStr;
	}
	
	public boolean isError(){
		return error;
	}
	
	
	
	public String post(HttpStandardPost post){
		return post(post.getData(), post.getUrl());
	}
	
	public String post(ArrayList<NameValuePair> nameValuePairs, String url){
		
		
		String result = null;
		InputStream is = null;
		StringBuilder sb=null;

		// A new DefaultHttpClient is made on each call, so requests share no connection state.
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);

		//http post
		try{
		  httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		  HttpResponse response = httpClient.execute(httpPost);
		  HttpEntity entity = response.getEntity();
		  is = entity.getContent();

		  // convert reponse to string
		  BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),8);
		  sb = new StringBuilder();
		  String line = null;
		  // A newline is appended to each line, so a non-empty body always ends with \n; JSON
		  // parsing ignores this trailing whitespace.
		  while ((line = reader.readLine()) != null) {
		    sb.append(line + "\n");
		  }
		  result=sb.toString();
		}
		catch(UnsupportedEncodingException e){
			error = true;
			errorStr = e.getMessage();
			AppHelper.error("HTTP ", "ERROR UnsupportedEncoding:"+getError());
			return null;
			
		}catch(ClientProtocolException e){
			error = true;
			errorStr = e.getMessage();
			AppHelper.error("HTTP", "ERROR ClientProtocol:"+getError());
			return null;
			
		}catch(IOException e){
			error = true;
			errorStr = e.getMessage();
			AppHelper.error("HTTP", "ERROR IOException:"+getError());
			return null;
			
		}catch(Exception e){
			// Any other failure, such as a response with no entity, also makes post return null
			// instead of throwing.
			error = true;
			errorStr = e.getMessage();
			AppHelper.error("HTTP", "ERROR Exception:"+getError());
			return null;
			
		}
		
		return result;
	}
	
	public JsonStandardMessage postToJSONMessage(HttpStandardPost post){
		return postToJSONMessage(post.getData(), post.getUrl());
	}
	
	public JsonStandardMessage postToJSONMessage(ArrayList<NameValuePair> nameValuePairs, String url){
		
		JsonStandardMessage msg;
		
		String data = post(nameValuePairs, url);
		
		if (data == null) {
			AppHelper.log("JSON", "DATA NULL");
			return null;
		}
		
		//Manejar JSON RESULT
		try {			
			JSONObject js = new JSONObject(data);
			
			String msgStr = js.getString("msg");
			// error is read as a string, and only the exact value "1" marks an error reply; any
			// other value, such as "0", counts as success.
			String errorStr = js.getString("error");
			boolean error = false;
			
			if ("1".equals(errorStr)) {
				error = true;
			}
			
			String errores = js.getString("errores");
			
			JSONObject jsData = js.getJSONObject("data");
			
			// getJSONArray and getInt throw JSONException when a key is missing, so a reply that
			// lacks any envelope field, even a paging count, yields null.
			JSONArray jsRows = jsData.getJSONArray("rows");
			
			int qty = jsData.getInt("qty");
			int total = jsData.getInt("total");
			int prev = jsData.getInt("prev");
			int next = jsData.getInt("next");
			
			ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String,String>>();
			
			for (int i = 0; i < jsRows.length(); i++) {		        
		        JSONObject object = jsRows.getJSONObject(i);	
		        HashMap<String, String> itemHash = new HashMap<String, String>();
		        
		        Iterator<String> iter = object.keys();
		        
		        while (iter.hasNext()) {
					String key = iter.next();
					// Every value is stored as a string, so numbers arrive as text such as "12",
					// and callers parse them.
					String value = object.getString(key);
					
					itemHash.put(key, value);
				}
		        
		        rows.add(itemHash);
			}
			
			msg = new JsonStandardMessage();
			msg.setMsg(msgStr);
			msg.setError(error);
			msg.setErrores(errores);
			
			msg.setData(rows, qty, prev, next, total);
			
			return msg;
		}catch (JSONException e) {
			AppHelper.error("JSON", "ERROR:" + e.getMessage());
			return null;
			
		} catch (Exception e) {
			AppHelper.error("JSON", "ERROR:" + e.getMessage());
			return null;
		}
		

		
	}
	
	
}
