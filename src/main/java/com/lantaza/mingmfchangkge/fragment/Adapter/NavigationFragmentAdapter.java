package com.lantaza.mingmfchangkge.fragment.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages over the given list. The list is kept, not copied, and its size is read on
 * every call, so pages added before the pager's first layout (HomeFragment fills the list after
 * setAdapter) are shown.
 */
public class NavigationFragmentAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public NavigationFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
