/*
 * Fills the summary tab from the game map with the short description, milsim support, play and
 * planning times, strategy level, player range and time of day. Minute counts pass through toTime
 * before display, and two-value ranges use the between_and format string.
 */
package com.obtevo.apps.airsoftgames;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtevo.apps.airsoftgames.persistencia.DataManager;
import com.obtevo.apps.airsoftgames.persistencia.GamesProvider.GameContract;

import java.util.HashMap;

/**
 * Summary tab; setGame must be called before onCreateView. The map is kept in the arguments, so
 * a fragment that the system recreates still has it.
 */
public class DetailGameGeneralFragment extends Fragment {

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
		View view = inflater.inflate(R.layout.fragment_detail_game_general,
				container, false);

		TextView txt_breve_descripcion = (TextView) view
				.findViewById(R.id.txt_breve_descripcion);
		txt_breve_descripcion.setText(this.dataGame.get(DataManager.getGameField(container.getContext(),
				GameContract._BREVE_DESCRIPCION)));

		TextView txt_milsim = (TextView) view.findViewById(R.id.txt_supports_milsim);
		// Unlike the description, these fields are read with raw contract keys rather than through
		// getGameField. A value of "1" means supported.
		String milsim = this.dataGame.get(GameContract._APTO_MILSIM);
		if (milsim.equals("1")) {
			txt_milsim.setText(R.string.yes);
		} else {
			txt_milsim.setText(R.string.no);
		}

		TextView txt_est_time = (TextView) view.findViewById(R.id.txt_estimated_time);
		String duracion_minima = toTime(dataGame.get(GameContract._DURACION_ESTIMADA_MIN));
		String duracion_maxima = toTime(dataGame.get(GameContract._DURACION_ESTIMADA_MAX));
		String dur = this.getString(R.string.between_and);
		// between_and takes two string placeholders, filled with the minimum and then the maximum.
		dur = String.format(dur, duracion_minima, duracion_maxima);
		txt_est_time.setText(dur);

		TextView txt_est_plan = (TextView) view
				.findViewById(R.id.txt_estimated_planning_time);
		String duracion = toTime(dataGame.get(GameContract._TIEMPO_PREPARACION));
		txt_est_plan.setText(duracion);

		ProgressBar p = (ProgressBar) view.findViewById(R.id.progress_strategy);
		// The strategy level is drawn on a 0 to 10 scale from the stored value parsed as an int,
		// so "7" fills seven tenths of the bar.
		p.setMax(10);
		p.setProgress(Integer.parseInt(dataGame.get(GameContract._NIVEL_ESTRATEGIA)));

		TextView txt_n_players = (TextView) view.findViewById(R.id.txt_number_players);
		String max_pl = dataGame.get(GameContract._CANT_PLAYER_MAX);
		String min_pl = dataGame.get(GameContract._CANT_PLAYER_MIN);
		txt_n_players.setText(String.format(getString(R.string.between_and), min_pl, max_pl));

		TextView txt_time = (TextView) view.findViewById(R.id.txt_time_to_play);
		String time = dataGame.get(GameContract._ID_HORARIO);
		// A time-of-day code of "1" shows day and "2" shows night. Any other value shows
		// day_and_night.
		if (time.equals("1")) {
			txt_time.setText(R.string.day);
		} else if (time.equals("2")) {
			txt_time.setText(R.string.night);
		} else {
			txt_time.setText(R.string.day_and_night);
		}

		return view;
	}

	/**
	 * Turns a minute count into text, with hours from integer division by 60 and minutes from the
	 * remainder. For example, 45 gives "45 " plus the minutes string, 120 gives "2 " plus the
	 * hours string, and 135 gives "2:15", with minutes padded to two digits in that mixed form.
	 */
	private String toTime(String txt) {
		String s = "";

		try {
			int n = Integer.parseInt(txt);

			int hours = n / 60;
			int minutes = n % 60;

			if (hours == 0) {
				s = String.format("%d " + getString(R.string.minutes), minutes);
			} else if (minutes == 0) {
				s = String.format("%d " + getString(R.string.hours), hours);
			} else {
				s = String.format("%d:%02d", hours, minutes);
			}
		} catch (NumberFormatException e) {
			// a non-numeric value is shown as an empty text
		}

		return s;
	}

}
