package com.obtevo.apps.airsoftgames.auxiliar;

/**
 * One row of a MultiSpinner: the id that is passed on and the label that is shown.
 */
public class ItemForSelection {

	private String id;
	private String label;

	public ItemForSelection(String id, String label){
		this.id = id;
		this.label = label;
	}

	public String getId(){
		return id;
	}

	public String getLabel(){
		return label;
	}
}
