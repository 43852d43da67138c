package com.obtevo.apps.airsoftgames.auxiliar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The server's standard answer as HttpHelper parses it: a message, an error flag with its text,
 * and the data rows with their paging numbers.
 */
public class JsonStandardMessage {

	private String msg;
	private boolean error;
	private String errores;
	private ArrayList<HashMap<String, String>> rows;
	private int qty;
	private int prev;
	private int next;
	private int total;

	public void setMsg(String msg){
		this.msg = msg;
	}

	public boolean isError(){
		return error;
	}

	public void setError(boolean error){
		this.error = error;
	}

	public String getErrores(){
		return errores;
	}

	public void setErrores(String errores){
		this.errores = errores;
	}

	public ArrayList<HashMap<String, String>> getRows(){
		return rows;
	}

	public void setData(ArrayList<HashMap<String, String>> rows, int qty, int prev, int next, int total){
		this.rows = rows;
		this.qty = qty;
		this.prev = prev;
		this.next = next;
		this.total = total;
	}
}
