package com.ch999.product.view.fragment;

import com.ch999.product.view.baseview.BaseViewSearchNewListFragment;

/**
 * The store-stock tab (本店现货, store mode): the search list of BaseViewSearchNewListFragment with
 * its filters and drawers; handleBackPressed() closes an open drawer first.
 */
public class ProductSearchListFragment extends BaseViewSearchNewListFragment {

    /** The store-stock list has no guess-you-like section, so the state shows nowhere. */
    @Override
    protected void bindGuessLikeState(boolean guessLike) {
    }
}
