package com.lantaza.mingmfchangkge.fragment.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages over the given list. The list is kept, not copied, and its size is read on
 * every call, so pages added before the pager's first layout (HomeFragment fills the list after
 * setAdapter) are shown. The same fragment objects are handed out for the pager's whole life, so
 * no page is recycled: a recycled page would be added again and run its set-up a second time.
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
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Pages may still be added after this (HomeFragment), so never below the default of 2.
        recyclerView.setItemViewCacheSize(Math.max(fragments.size(), 2));
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
