/*
 * Supplies ViewPager2 with the coupon screen's pages from a list given by the caller: getItemCount
 * reports the list's size, and createFragment returns the fragment stored at the asked position.
 */
package com.ch999.user.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ch999.user.view.MyCouponListBaseFragment;

import java.util.List;

/**
 * The coupon screen's pages: one fragment a tab, in the tabs' order.
 */
public class MyCoupnFragmentPagerAdapter extends FragmentStateAdapter {
    private final List<MyCouponListBaseFragment> fragments;

    /**
     * The list is kept as passed in, with no copy, and both createFragment and getItemCount read
     * this same list.
     */
    public MyCoupnFragmentPagerAdapter(@NonNull FragmentActivity activity, List<MyCouponListBaseFragment> fragments) {
        super(activity);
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
