package com.obtevo.apps.airsoftgames.auxiliar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * A form post to the app's server: the address and the name/value pairs HttpHelper sends.
 */
public class HttpStandardPost {

	private String url;
	private ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();

	public String getUrl(){
		return url;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public void addData(String name, String value){
		data.add(new BasicNameValuePair(name, value));
	}

	public ArrayList<NameValuePair> getData(){
		return data;
	}
}
