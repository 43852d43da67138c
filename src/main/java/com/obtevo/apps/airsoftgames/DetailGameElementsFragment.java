/*
 * Tab that shows a game's extra-materials text and a list of required elements. setGame stores the
 * game map in the fragment arguments so that onCreateView can read it again after the fragment is
 * recreated. The element list comes from a DataManager cursor that the adapter holds and
 * onDestroyView closes.
 */
package com.obtevo.apps.airsoftgames;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevo.apps.airsoftgames.adapters.AdapterDetailGameElements;
import com.obtevo.apps.airsoftgames.persistencia.DataManager;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider.GameContract;

import java.util.HashMap;

public class DetailGameElementsFragment extends Fragment {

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
		View view = inflater.inflate(R.layout.fragment_detail_game_elements,
				container, false);

		TextView txt_mat = (TextView) view.findViewById(R.id.txt_materiales_extra);
		
		String txt = this.dataGame.get(DataManager.getGameField(container.getContext(),
				GameContract._MATERIALES_EXTRA));
		// A blank or whitespace-only value shows the no_elements string instead of an empty field.
		if (txt.trim().equals("")) {
			txt_mat.setText(R.string.no_elements);
		} else {
			txt_mat.setText(txt);
		}

		// The cursor is queried by the game id taken from the map and stays open for as long as
		// the list displays it.
		Cursor c = DataManager.getElementosRequeridos(container.getContext(),
				this.dataGame.get(DataManager.getGameField(container.getContext(),
						GameContract._ID)));

		AdapterDetailGameElements adaptador = new AdapterDetailGameElements(
				getActivity(), getActivity().getApplicationContext(), c, 0);

		ListView lista = (ListView) view.findViewById(R.id.lista_elementos_requeridos);

		lista.setAdapter(adaptador);

		return view;
	}

	@Override
	public void onDestroyView() {
		// The cursor is reached back through the list's adapter, because no field keeps it, and is
		// closed here so it does not outlive the view.
		super.onDestroyView();
		((AdapterDetailGameElements) ((ListView) getView().findViewById(R.id.lista_elementos_requeridos)).getAdapter()).getCursor().close();
	}

}
