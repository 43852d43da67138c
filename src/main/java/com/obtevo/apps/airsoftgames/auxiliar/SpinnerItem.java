package com.obtevo.apps.airsoftgames.auxiliar;

/**
 * One choice of a spinner: the id that the search passes on and the label that the spinner shows.
 */
public class SpinnerItem {

	private int id;
	private String label;

	public SpinnerItem(int id, String label){
		this.id = id;
		this.label = label;
	}

	public int getId(){
		return id;
	}

	@Override
	public String toString(){
		return label;
	}
}
