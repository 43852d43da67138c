package com.obtevo.apps.airsoftgames.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obtevo.apps.airsoftgames.HelpDetailGameFragment;
import com.obtevo.apps.airsoftgames.HelpGamesFragment;
import com.obtevo.apps.airsoftgames.HelpHomeFragment;
import com.obtevo.apps.airsoftgames.R;

/**
 * Clase adaptadora para poder usar tabs en la ayuda (help).
 */
public class HelpPageAdapter extends FragmentPagerAdapter {

    //Titulos con los que aparecen en las tabs
    private String tabtitles[];

    public HelpPageAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        // This order must match the getItem cases: 0 home, 1 games, 2 game detail. The array
        // length is the tab count.
        tabtitles = new String[]{

                ctx.getString(R.string.tab_home),
                ctx.getString(R.string.tab_games),
                ctx.getString(R.string.tab_detail_game),
        };
    }

    /*
     * Obtenemos los fragment según el índice
     */
    @Override
    public Fragment getItem(int index) {
        // These help fragments take no data. An index outside 0 to 2 returns null.
        Fragment fragment = null;
        switch (index) {
            case 0:
                //Ayuda de inicio
                fragment = new HelpHomeFragment();
                break;

            case 1:
                //Ayuda de juegos
                fragment = new HelpGamesFragment();
                break;

            case 2:
                //Detalle juego
                fragment = new HelpDetailGameFragment();
                break;
        }

        return fragment;
    }

    /*
     * Obtenemos el titulo para cada tab
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the last title throws ArrayIndexOutOfBoundsException.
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
