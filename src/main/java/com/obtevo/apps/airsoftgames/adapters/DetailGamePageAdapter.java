package com.obtevo.apps.airsoftgames.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obtevo.apps.airsoftgames.DetailGameElementsFragment;
import com.obtevo.apps.airsoftgames.DetailGameGeneralFragment;
import com.obtevo.apps.airsoftgames.DetailGameHowToFragment;
import com.obtevo.apps.airsoftgames.DetailGameVariationsFragment;
import com.obtevo.apps.airsoftgames.R;

import java.util.HashMap;

/**
 * Clase adaptadora para poder usar tabs en el detalle del juego.
 */
public class DetailGamePageAdapter extends FragmentPagerAdapter {

    //Juego
    private HashMap<String, String> dataGame;

    //Titulos con los que aparecen en las tabs
    private String tabtitles[];

    /**
     * Every tab fragment receives the same dataGame map reference through setGame.
     */
    public DetailGamePageAdapter(FragmentManager fm, HashMap<String, String> dataGame, Context ctx) {
        super(fm);

        this.dataGame = dataGame;

        // This order must match the index cases in getItem: 0 general, 1 how to play, 2 elements,
        // 3 variations. The array length sets the tab count.
        tabtitles = new String[]{

                ctx.getString(R.string.tab_general),
                ctx.getString(R.string.tab_howtoplay),
                ctx.getString(R.string.tab_elements),
                ctx.getString(R.string.tab_variations)
        };
    }

    /*
     * Obtenemos los fragment según el índice
     */
    @Override
    public Fragment getItem(int index) {
        // An index outside 0 to 3 returns null.
        Fragment fragment = null;
        // FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold
        // the fragment for that position. So setGame runs only when the fragment is first created.
        switch (index) {
            case 0:
                //Datos generales del juego
                fragment = new DetailGameGeneralFragment();
                ((DetailGameGeneralFragment) fragment).setGame(dataGame);

                break;
            case 1:
                //Como se juega al juego
                DetailGameHowToFragment fh = new DetailGameHowToFragment();
                fh.setGame(dataGame);

                fragment = fh;
                break;

            case 2:
                //Que elementos se requieren para el juego
                DetailGameElementsFragment fe = new DetailGameElementsFragment();
                fe.setGame(dataGame);

                fragment = fe;

                break;
            case 3:
                //Variaciones del juego
                DetailGameVariationsFragment fv = new DetailGameVariationsFragment();
                fv.setGame(dataGame);

                fragment = fv;
                break;
        }

        return fragment;
    }

    /*
     * Obtenemos el titulo para cada tab
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return tabtitles[position];
    }


    /*
     * Obtenemos el número total de tabs
     */
    @Override
    public int getCount() {
        return tabtitles.length;
    }

}
