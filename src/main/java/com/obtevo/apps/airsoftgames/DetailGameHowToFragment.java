/*
 * Tab showing a game's full description text. setGame stores the map in the arguments so
 * onCreateView can read it again, and the text is looked up with the key that
 * DataManager.getGameField returns for the description column.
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

public class DetailGameHowToFragment extends Fragment {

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
		this.dataGame = (HashMap<String, String>) getArguments().getSerializable("dataGame");
		View view = inflater.inflate(R.layout.fragment_detail_game_howto, container,
				false);

		TextView txt_descripcion = (TextView) view.findViewById(R.id.txt_descripcion);
		// The value is set as it is, with no empty-text fallback like the one in the variations
		// and elements tabs.
		txt_descripcion.setText(
				this.dataGame.get(DataManager.getGameField(container.getContext(), GameContract._DESCRIPCION)));

		return view;
	}

}
