/*
 * Builds each page on demand and keeps a SparseArray from position to the fragment the pager
 * currently holds. instantiateItem records it and destroyItem drops it, so getRegisteredFragment
 * returns null for pages not held. The titles and the count come from the caller.
 */
package com.lantenix.nailsdesigns.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantenix.nailsdesigns.tabs.ColorsTab;
import com.lantenix.nailsdesigns.tabs.RecentTab;

/**
 * Page 0 is the Recent tab, page 1 the Colors tab. Pages that the pager holds can be looked up.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final CharSequence[] titles;
    private final int count;
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public ViewPagerAdapter(FragmentManager fm, CharSequence[] titles, int count) {
        // Only the visible page is moved to resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, not just 1, gives a ColorsTab.
        return position == 0 ? new RecentTab() : new ColorsTab();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Records what super returns, which may be a restored fragment rather than one from
        // getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least count entries, or this index throws.
        return titles[position];
    }

    @Override
    public int getCount() {
        return count;
    }
}
