/*
 * Shows a plain dialog with a title, a body text and an optional contact button. Callers set the
 * title, the text and the contact flag before the dialog is shown, because onCreateDialog reads
 * them only once, when it builds the view.
 */
package com.obtevo.apps.airsoftgames.auxiliar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtevo.apps.airsoftgames.MainActivity;
import com.obtevo.apps.airsoftgames.R;

public class DialogSimple extends DialogFragment {

	private String title;
	private String text;
	
	
	/**
	 * This is false by default, so the contact button stays hidden unless setContactButton(true)
	 * is called before the dialog is created.
	 */
	private boolean button_contact = false;
	
	public void setContactButton(boolean show){
		this.button_contact = show;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        LayoutInflater inflater = getActivity().getLayoutInflater();
        
        // The view is inflated with no parent; it becomes the dialog's whole content through
        // builder.setView.
        View v = inflater.inflate(R.layout.dialog_simple, null);
        
        TextView titulo = (TextView) v.findViewById(R.id.txt_titulo);
        titulo.setText(this.title);
        
        TextView texto = (TextView) v.findViewById(R.id.txt_texto);
        texto.setText(this.text);
        
        Button btnContacto = (Button)v.findViewById(R.id.btn_contacto);
        if (this.button_contact){
        	
        	btnContacto.setVisibility(View.VISIBLE);
        	btnContacto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The cast requires the hosting activity to be MainActivity; with any other
					// host the click throws ClassCastException.
					MainActivity ac = (MainActivity)getActivity();
					ac.realizarConsulta();
				}
			});
        }
        else{
        	// GONE is used rather than INVISIBLE, so the hidden button takes no space in the
        	// layout.
        	btnContacto.setVisibility(View.GONE);
        }
        
        builder.setView(v);
        
        
        
        // Create the AlertDialog object and return it
        return builder.create();
    }
	
	
	
}
