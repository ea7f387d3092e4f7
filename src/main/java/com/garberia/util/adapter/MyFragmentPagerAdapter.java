/*
 * Supplies a ViewPager with fragments from a list that can be replaced. setFragments removes the
 * old fragments from the FragmentManager and runs that removal at once, then swaps in the new
 * list. getItemPosition reports every page as gone, so notifyDataSetChanged makes the pager build
 * every page again from the new list.
 */
package com.garberia.util.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private ArrayList fragments;

    public MyFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList fragments) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    /**
     * 更新fragments
     */
    public final void setFragments(ArrayList fragments) {
        // When there is no old list, nothing needs removing.
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Object f : this.fragments) {
                ft.remove((Fragment) f);
            }
            ft.commit();
            // FragmentPagerAdapter finds existing fragments by a tag made from the container id
            // and the item id, which is the position by default. Running the removal now keeps an
            // old fragment from being reused in place of what getItem returns from the new list.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        return super.instantiateItem(viewGroup, i);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
