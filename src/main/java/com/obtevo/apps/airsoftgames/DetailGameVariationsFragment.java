/*
 * Tab showing a game's variations text. The text comes from the map that setGame stored in the
 * fragment arguments and is looked up through DataManager.getGameField.
 */
package com.obtevo.apps.airsoftgames;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevo.apps.airsoftgames.persistencia.DataManager;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider.GameContract;

import java.util.HashMap;

public class DetailGameVariationsFragment extends Fragment {

	private HashMap<String, String> dataGame;

	public void setGame(HashMap<String, String> datos) {
		this.dataGame = datos;
		Bundle args = new Bundle();
		args.putSerializable("dataGame", datos);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reading from the arguments instead of the field keeps the map available when the system
		// recreates the fragment and setGame was never called on the new instance.
		this.dataGame = (HashMap<String, String>) getArguments().getSerializable("dataGame");
		View view = inflater.inflate(R.layout.fragment_detail_game_variations,
				container, false);

		TextView txt_v = (TextView) view.findViewById(R.id.txt_variations);
		
		String txt = this.dataGame.get(DataManager.getGameField(container.getContext(),
				GameContract._VARIACIONES));
		// Text that is empty after trimming, such as "  ", shows the no_variations string instead.
		if (txt.trim().equals("")) {
			txt_v.setText(R.string.no_variations);
		} else {
			txt_v.setText(txt);
		}

		return view;
	}

}
