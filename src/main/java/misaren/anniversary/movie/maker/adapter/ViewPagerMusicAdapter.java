/*
 * Supplies NumbOfTabs pages to a ViewPager, each a fresh MusicListFragment built with the stored
 * context. Returning POSITION_NONE makes notifyDataSetChanged discard and rebuild every page.
 * Pages have no titles.
 */
package misaren.anniversary.movie.maker.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import misaren.anniversary.movie.maker.fragment.MusicListFragment;

public class ViewPagerMusicAdapter extends FragmentStatePagerAdapter {


    int NumbOfTabs;
    Context mContext;

    /**
     * This constructor leaves NumbOfTabs at 0 and mContext null, so the pager shows no pages.
     */
    public ViewPagerMusicAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewPagerMusicAdapter(FragmentManager fm, int numbOfTabs, Context context) {
        super(fm);
        mContext = context;
        this.NumbOfTabs = numbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Position is ignored, so every page gets an identical new fragment.
        return new MusicListFragment(mContext);


    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        return null;
    }


    @Override
    public int getCount() {
        return NumbOfTabs;
    }


}
