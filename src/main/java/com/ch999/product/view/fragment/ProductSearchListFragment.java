package com.ch999.product.view.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.model.PageConfigBean;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductSearchTopAdBean;
import com.ch999.product.data.SearchAdvertiseBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.data.StockShopBean;
import com.ch999.product.view.baseview.BaseViewSearchNewListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store-stock tab (本店现货, store mode): the search list of BaseViewSearchNewListFragment with
 * its filters and drawers; handleBackPressed() closes an open drawer first. A page-one answer fills
 * the filters, sorts, category bar and page count, then the products.
 */
public class ProductSearchListFragment extends BaseViewSearchNewListFragment {
    /** Set while a page-one request is out; later pages only add products. */
    private boolean pageOneRequested;
    private ProducListSearchEntity lastPage;

    /** The store-stock list has no guess-you-like section, so the state shows nowhere. */
    @Override
    protected void bindGuessLikeState(boolean guessLike) {
    }

    @Override
    protected void initData() {
        super.initData();
        getOrCreateFilterParams();
        // a store pad lists its own store's stock
        searchFilter.setShopId(ScreenUtils.getSellPad());
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(paramSearchType))) {
            searchFilter.setSearchType(getArguments().getString(paramSearchType));
        }
        // a list URL's "coll" names the category first ("5-0-0-0-0_0"), then the chosen screenings (a brand
        // "5-12-0-0-0-0_0"): its slots are the list's defaults, kept until the shopper changes a filter
        String coll = getArguments() != null ? getArguments().getString(paramColl) : null;
        if (!TextUtils.isEmpty(coll) && TextUtils.isDigitsOnly(coll.split("-")[0])) {
            selectedCateId = Integer.parseInt(coll.split("-")[0]);
            List<String> slots = Arrays.asList(coll.split("-"));
            defaultFilterParams.addAll(slots);
            savedFilterParams.addAll(slots);
            filterParams.addAll(slots);
        }
        onFirstLoad();
    }

    /** The keyword of a search screen ("keyword" argument); the store-stock tab has none. */
    @Override
    public String getRequestTag() {
        return getArguments() != null && getArguments().getString(paramKeyword) != null ? getArguments().getString(paramKeyword) : "";
    }

    /** A fresh page one asks for the ads, their prices and stock too (the presenter's first load). */
    @Override
    public void onFirstLoad() {
        presenter.setCollapsed(true);
        requestProductList(true, false);
    }

    @Override
    public void onRefresh() {
        reloadProductList(true, true, false);
    }

    @Override
    public void requestProductList(boolean showLoading, boolean clearProduct) {
        pageOneRequested = true;
        super.requestProductList(showLoading, clearProduct);
    }

    @Override
    public void showSearchResult(ProducListSearchEntity data) {
        showSearchPage(data, false, null);
        showProducts(data.getProduct().getPorductList());
    }

    @Override
    public void showSearchPage(ProducListSearchEntity data, boolean cached, String keyword) {
        lastPage = data;
        if (pageOneRequested) {
            if (!cached) {
                pageOneRequested = false;
            }
            showFilterOptions(false, data.searchTypes, data.screening != null ? data.screening : new ArrayList<>(), data.getModelList(), false);
            showFilterResult(data, true);
            refreshSortViews(data.sort);
        }
        setTotalPages(data.getProduct().totalPage);
    }

    @Override
    public void showProducts(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> productList) {
        if (lastPage != null) {
            showLeaderBoard(lastPage.getProduct(), lastPage.leaderBoard, lastPage.layout);
        }
    }

    @Override
    public void showSearchMessage(boolean show, String message) {
        showFilterLoading(true);
        if (show && !TextUtils.isEmpty(message)) {
            ToastUtil.showMessage(context, message);
        }
        if (pageOneRequested) {
            pageOneRequested = false;
            showEmptyState(false, true);
        }
    }

    /** A search with a red packet asks for it. */
    @Override
    public void showLoadingState(boolean hasGift) {
        if (hasGift && !TextUtils.isEmpty(getRequestTag())) {
            presenter.loadGift(getRequestTag());
        }
    }

    @Override
    public void showGift(GiftEntity data) {
        ToastUtil.showMessage(context, "搜索红包 ¥" + data.getPrice());
    }

    /** The store's stock of the advertised products, as their status line. */
    @Override
    public void showStock(StockShopBean data) {
        List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> status = new ArrayList<>();
        for (StockShopBean.Item item : data == null || data.list == null ? new ArrayList<StockShopBean.Item>() : data.list) {
            ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean line = new ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean();
            line.ppid = item.ppid;
            line.statusText = item.stock > 0 ? "现货 " + item.stock + " 件" : "暂无现货";
            status.add(line);
        }
        productAdapter.setProductStatus(status);
    }

    @Override
    public void showPageConfig(PageConfigBean pageConfig) {
    }

    @Override
    public void showTopAd(ProductSearchTopAdBean data) {
        binding.searchContent.ivBgTop.setVisibility(data != null ? View.VISIBLE : View.GONE);
    }

    /** The advertised products' special prices and status go onto the same products of the list. */
    @Override
    public void showAdvertises(List<SearchAdvertiseBean> data) {
        ArrayList<SpaciaPriceEntity> prices = new ArrayList<>();
        List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> status = new ArrayList<>();
        for (SearchAdvertiseBean ad : data == null ? new ArrayList<SearchAdvertiseBean>() : data) {
            if (ad.isAdvPro() && ad.getSku() != null) {
                SpaciaPriceEntity price = new SpaciaPriceEntity();
                price.ppid = ad.getSku().getPpid();
                price.price = ad.getSku().price;
                prices.add(price);
                if (ad.getSku().productStatusV2 != null && !TextUtils.isEmpty(ad.getSku().productStatusV2.statusText)) {
                    status.add(ad.getSku().productStatusV2);
                }
            }
        }
        productAdapter.setSpecialPrices(prices);
        productAdapter.setProductStatus(status);
    }
}
