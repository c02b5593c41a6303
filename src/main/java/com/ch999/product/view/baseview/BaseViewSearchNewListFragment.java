/*
 * Runs a product search results screen: a staggered product grid with paging, a sort bar, a row of
 * quick filters with a drop-down panel, and a right-hand drawer with price range and screening
 * groups. A second drawer panel holds either a category tree or a brand/model picker. Every user
 * choice ends up in filterParams, a list of strings that getKeyword joins with "-", and the
 * presenter is then asked for page 1 (requestProductList) or the next page (loadNextPage).
 * Committed screening choices live in selectedScreenings, while the quick-filter panel edits a
 * copy in cachedScreenings that copyCacheToSelected commits. Presenter callbacks such as
 * showFilterOptions, showFilterResult and showLeaderBoard rebuild the views.
 */
package com.ch999.product.view.baseview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.EmptyFlagView;
import com.ch999.commonUI.ToastUtil;
import com.ch999.commonUI.DensityUtil;
import com.ch999.jiujibase.util.DisplayUtils;
import com.ch999.jiujibase.util.NavigationBarUtils;
import com.ch999.jiujibase.util.ViewHelper;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.LinkOpener;
import com.ch999.lib.statistics.StatisticsApi;
import com.ch999.product.R;
import com.ch999.product.adapter.DrawerFilterAdapter;
import com.ch999.product.adapter.MoreCateTagAdapter;
import com.ch999.product.adapter.ProCateAdapter;
import com.ch999.product.adapter.TopFilterAdapter;
import com.ch999.product.adapter.TopFilterDialogListAdapter;
import com.ch999.product.common.ProductSearchItemDecoration;
import com.ch999.product.common.SimpleAnimationListener;
import com.ch999.product.data.LeaderBoard;
import com.ch999.product.data.MoreCateStyleBean;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.databinding.DialogProductSearchTopFilterModelBinding;
import com.ch999.product.databinding.FragmentProductSearchListBinding;
import com.ch999.product.databinding.LayoutProductSearchShFilterModelBinding;
import com.ch999.product.helper.RecommendSearchAdapter;
import com.ch999.product.helper.ScreeningHelper;
import com.ch999.product.helper.StoreStockSearchAdapter;
import com.ch999.product.view.activity.ProductSearchActivity;
import com.ch999.util.FullScreenUtils;
import com.ch999.util.StatusBarUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.Tools.StringUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.product.ProductSearchContract;

import com.monkeylu.fastandroid.safe.dialog.SafeDialogUtil;
import config.ApiUrls;

public abstract class BaseViewSearchNewListFragment extends BaseSearchFragment implements View.OnClickListener, ProductSearchContract.SearchFilterView {

    /**
     * Brand-click callback handed to DrawerFilterAdapter in initDrawerAdapter; returning null
     * satisfies the Unit result of the Kotlin function type it is passed as.
     */
    private Unit onBrandClick(String it) {
        return null;
    }

    /**
     * Search-type callback from the drawer adapter: only the group whose name equals
     * allCategoryName changes the request filter, and other groups are ignored. The searchType
     * field is only synced from searchFilter later, in reloadWithFilters.
     */
    private Unit onSearchTypeSelected(String cateName, String searchType) {
        if (cateName.equals(allCategoryName)) {
            searchFilter.setSearchType(searchType);
        }
        return null;
    }

    /**
     * Touch listener on filterRecycler that closes the keyboard opened by the price fields. Both
     * price fields share one window, so the token of either one closes it. Returning false leaves
     * the touch unconsumed, so the list still scrolls.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent e) {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(lowestPriceEdit.getWindowToken(), 0);
        return false;
    }

    /**
     * Bound in onCreateView from the root view that the base class inflates.
     */
    protected FragmentProductSearchListBinding binding;

    /**
     * Set in initViews. A screening group with this name is treated specially:
     * applyFilterAndReload skips it when filling filterParams, onResetFilter keeps its selection,
     * and its quick panel is single choice with a close button.
     */
    private String allCategoryName;
    /**
     * Holds the brand, category and model state used when the search type is "3".
     */
    protected final ScreeningHelper screeningHelper = new ScreeningHelper();

    protected RecyclerView listRecycler;
    //列表适配器
    protected RecommendSearchAdapter productAdapter;
    /**
     * Created the first time showLeaderBoard finds no decoration on the list; updateItemDecoration
     * does nothing until then.
     */
    private ProductSearchItemDecoration itemDecoration;

    //首页
    private boolean firstPage = true;
    /**
     * Page number of the latest request; hasMorePages compares it with totalPages, which the
     * presenter sets through setTotalPages.
     */
    private int pageIndex = 1;
    private int totalPages = 1;
    /**
     * Passed unchanged to every product request; nothing in this class assigns it.
     */
    private String sessionId = "";

    // 产品分类ID
    protected int selectedCateId = 2;

    private final boolean showCateOnly = false;

    /**
     * Request object passed to every presenter call. It carries the search type, the selected
     * model ids (hspid) and the subcategory id.
     */
    protected ProSearchFilterBean searchFilter = new ProSearchFilterBean();

    /**
     * Snapshot of the search type that the views are built for. It can lag behind searchFilter
     * until reloadWithFilters copies it, and comparing the two is how a type switch is detected.
     */
    protected String searchType = searchFilter.getSearchType();

    // 排序视图是否需要重建
    protected boolean sortNeedsInit = true;

    //右边筛选
    protected DrawerLayout drawerLayout;
    /**
     * First drawer panel, holding the filter list, price fields and the reset and confirm buttons.
     * rightDrawer2Layout is the second panel, holding the category tree or the model picker.
     */
    private LinearLayout rightDrawerLayout;

    protected RecyclerView filterRecycler;
    protected EditText lowestPriceEdit;
    protected EditText highestPriceEdit;

    private LinearLayout cateTitleLayout;
    private LinearLayout recommendCateLayout;
    private TextView checkedCateText;
    private LinearLayout normalCateLayout;
    private LinearLayout cateModelLayout;
    private LinearLayout cateModelTitleLayout;
    private LinearLayout cateModelCheckedLayout;
    private TextView cateModelCheckedText;
    private ProCateAdapter proCateAdapter;

    private LinearLayout rightDrawer2Layout;
    private TextView secondMenuTitleText;
    private ImageView backMenu2Button;
    private RecyclerView secondMenuRecycler;
    private LayoutProductSearchShFilterModelBinding shFilterBinding;

    //二级菜单，更多分类
    private MoreCateTagAdapter moreCateTagAdapter;
    private List<ProducListSearchEntity.RecommendCateBean> recommendCates;
    private List<ProducListSearchEntity.CateBean> cates;
    /**
     * Number of tabs in the recommended-category row, counting the trailing "更多分类..." tab; 0 when
     * there are no recommendations.
     */
    private int recommendCateCount;
    /**
     * When false, the next bindCateList call only flips it back to true and returns, so the
     * category views chosen from stay as they are during the reload that follows.
     */
    private boolean recommendCateReady = true;

    private DrawerFilterAdapter drawerFilterAdapter;
    protected ArrayList<String> defaultFilterParams = new ArrayList<>();
    /**
     * Preset values per filterParams slot, used as a prefix or fallback by shouldKeepSavedParam
     * only while filterChanged is false.
     */
    protected ArrayList<String> savedFilterParams = new ArrayList<>();
    /**
     * Becomes true on any user change to category, filters or model, and nothing in this class
     * sets it back. From then on the preset values in savedFilterParams are ignored.
     */
    private boolean filterChanged = false;
    //已选筛选项
    private LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> selectedScreenings;
    //弹窗筛选项，需要在弹窗关闭后更新到筛选项
    private LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> cachedScreenings;
    private ImageView backTopButton;
    /**
     * Id of the screening group named "品牌", found in showFilterOptions; -1 when there is none.
     * With search type "3", this group's selections are left out of filterParams.
     */
    private int brandId = -1;
    /**
     * Date string stored in onPause; onResume reloads when the date has changed since then.
     */
    private String lastResumeDate = "";

    protected EmptyFlagView emptyFlagView;
    protected LinearLayout topSortLayout;
    // 快捷筛选
    protected RecyclerView topFilterRecycler;
    private TopFilterAdapter topFilterAdapter;
    //快捷筛选弹窗
    protected FrameLayout topFilterDialogLayout;
    private TopFilterDialogListAdapter topFilterDialogAdapter;
    protected FrameLayout sortDialogLayout;
    private ImageView footprintButton;

    protected CoordinatorLayout coordinatorLayout;

    //筛选参数，按位置以"-"拼接成请求串
    protected ArrayList<String> filterParams;

    /**
     * Keyword of the latest page-1 request. applyFilterAndReload skips a request when getKeyword
     * still returns this value, unless the caller forces one.
     */
    String lastRequestParams = "";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_search_list;
    }

    /**
     * Looks up views, creates the adapters and wires click handlers. initData uses listRecycler,
     * productAdapter, drawerLayout and topFilterDialogLayout found here, so it relies on this
     * having run first.
     */
    @Override
    public void setUpViews() {
        FullScreenUtils.setFullScreenForDrawerLayout(activity, (DrawerLayout) rootView.findViewById(R.id.drawerlayout));
        binding.searchContent.statusbarUtilTranslucentView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(context);
        // Clears the padding of the second child of the search content root.
        binding.searchContent.getRoot().getChildAt(1).setPadding(0, 0, 0, 0);
        topSortLayout = findViewByIdSafe(R.id.layout_top_sort);
        coordinatorLayout = findViewByIdSafe(R.id.coordinator_layout);
        listRecycler = findViewByIdSafe(R.id.swipe_target);
        // Without an item animator, the adapter's update and replace calls redraw items in place
        // instead of running the default change animation.
        listRecycler.setItemAnimator(null);
        productAdapter = new StoreStockSearchAdapter(context, searchType, null);
        // Reaching the end of the grid goes through loadMoreProducts, then applyFilterAndReload
        // with loadMore set, then loadNextPage.
        productAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMoreProducts());
        emptyFlagView = findViewByIdSafe(R.id.empty_flag);
        sortDialogLayout = findViewByIdSafe(R.id.sort_dialog);
        topFilterRecycler = findViewByIdSafe(R.id.top_filter);
        topFilterDialogLayout = findViewByIdSafe(R.id.top_filter_dialog);
        drawerLayout = findViewByIdSafe(R.id.drawerlayout);
        backTopButton = findViewByIdSafe(R.id.btn_up);
        footprintButton = findViewByIdSafe(R.id.footprint_bt);
        footprintButton.setOnClickListener(this);
        float alpha;
        // In dark mode both floating buttons are drawn at 0.8 alpha, otherwise fully opaque.
        if (ViewHelper.isDarkMode(context)) {
            alpha = 0.8f;
        } else {
            alpha = 1f;
        }
        backTopButton.setAlpha(alpha);
        footprintButton.setAlpha(alpha);
        proCateAdapter = new ProCateAdapter(selectedCateId, cate -> onCateItemSelected(cate));
        binding.searchContent.tabFilter.setAdapter(proCateAdapter);
        // The quick-filter adapter asks buildScreeningValueMap for each group's current selections
        // so it can show them on the chips.
        topFilterAdapter = new TopFilterAdapter((bean, fromCache) -> buildScreeningValueMap(bean, fromCache));
        topFilterAdapter.setOnItemClickListener((adapter, view, position) -> onScreeningItemClick(adapter, view, position));
        topFilterRecycler.setAdapter(topFilterAdapter);
        backTopButton.setOnClickListener(this);
        topSortLayout.setVisibility(View.VISIBLE);
        // initFilterViews must run before applyBottomPadding, which pads rightDrawerLayout and
        // shFilterBinding, both set up there.
        initFilterViews();
        applyBottomPadding();
    }

    /**
     * Starts a fresh page-1 request: paging resets, the current sort is written into filterParams,
     * and the keyword is recorded before the call so later duplicate checks compare against it.
     * clearProduct is passed straight through to the presenter.
     */
    public void requestProductList(boolean showLoading, boolean clearProduct) {

        if (showLoading) {
            showLoadingDialog();
        }
        firstPage = true;
        pageIndex = 1;

        showPriceRange(currentIndex, selectedIndex);

        lastRequestParams = getKeyword();
        presenter.requestProducts(lastRequestParams, getRequestTag(), sessionId, 1, searchFilter, clearProduct, false, ScreenUtils.getDate());

    }

    public void showLoadingDialog() {
        if (loadingDialog != null) {
            // The loading dialog cannot be dismissed with the back key while a request runs;
            // dismissLoadingDialog closes it.
            loadingDialog.setCancelable(false);
            SafeDialogUtil.show(loadingDialog);
        }
    }

    @Override
    protected void initViews() {
        // The two selection maps are created here. Until then, getOrCreateSelectedMap and
        // getOrCreateCachedMap return throwaway maps.
        allCategoryName = getString(R.string.comp_pririlix_short_name) + "品类";
        selectedScreenings = new LinkedHashMap<>();
        cachedScreenings = new LinkedHashMap<>();

    }

    @Override
    protected void initData() {
        binding.searchContent.btnService.setOnClickListener(v -> onServiceClick(v));
        binding.searchContent.btnSearch.setOnClickListener(this);
        binding.searchContent.btnDrawerFilter.setOnClickListener(v -> openLeftDrawer(v));
        listRecycler.setBackgroundColor(ContextCompat.getColor(context, R.color.c_bg_f7f8fa_day_night));
        // The span count comes from ScreenUtils; onClick later casts this layout manager back to
        // StaggeredGridLayoutManager.
        listRecycler.setLayoutManager(new StaggeredGridLayoutManager(ScreenUtils.getSpanCount(), StaggeredGridLayoutManager.VERTICAL));
        listRecycler.setAdapter(productAdapter);
        listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Threshold of one screen height. For example, with a 2000px screen the back-to-top
            // button appears after 2001px of downward scroll and hides again below 2000px.
            private final double scrollThreshold = DisplayUtils.getScreenHeight(context);
            private int scrolledDistance = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 防止item变短滚动列表时，出现滚动距离为负数
                scrolledDistance += dy;
                // When the list can no longer scroll up, it is at the top, so the running total is
                // reset even if the dy sum drifted.
                if (!recyclerView.canScrollVertically(-1) || scrolledDistance < 0) {
                    scrolledDistance = 0;
                }
                if (scrolledDistance < scrollThreshold && backTopButton.getVisibility() == View.VISIBLE) {
                    animateBackTopButton(false);
                }
                else if (scrolledDistance > scrollThreshold && backTopButton.getVisibility() == View.GONE) {
                    animateBackTopButton(true);
                }
                // The top background fades as the list scrolls past the toolbar. With a toolbar
                // bottom of 200px and 50px scrolled, the alpha is round((1 - 0.25) * 255) = 191;
                // from 200px on it is 0. A toolbar bottom of 0 skips the division because the
                // distance is never negative.
                int tabTop = binding.searchContent.toolbar.getBottom();
                binding.searchContent.ivBgTop.setImageAlpha(
                        scrolledDistance < tabTop
                                ? Math.round((1 - ((float) scrolledDistance / tabTop)) * 255)
                                : 0);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                BaseActivity.setRecyclerViewScrollState(newState);
            }
        });

        //筛选列表背景透明层，点击时关闭弹窗
        topFilterDialogLayout.setOnClickListener(v -> onTopFilterDialogClick(v));

        // The drawers cannot be opened by swiping; they open only through the openDrawer calls in
        // this class.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            //抽屉关闭时是否重新加载商品列表
            private boolean isReloadProduct = false;

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing the filter drawer always goes through reloadProductList. When
                // isReloadProduct is false, a request is sent only if the keyword built from the
                // filters has changed, so applying new drawer choices needs no extra call.
                if (drawerView == rightDrawerLayout) {
                    reloadProductList(isReloadProduct, true, false);
                    isReloadProduct = false;
                } else if (drawerView == rightDrawer2Layout) {
                    // For search type "3", closing the second panel while the helper is showing
                    // screening defers the reload until the main drawer closes; otherwise the
                    // model list is reset and rebound if resetModelList reports a change.
                    if ("3".equals(searchType)) {
                        if (screeningHelper.isShowingScreening()) {
                            isReloadProduct = true;
                            screeningHelper.setShowingScreening(false);
                        }
                        else if (screeningHelper.resetModelList(false)) {
                            bindModelFilter();
                        }
                    }
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Opening either drawer closes the quick-filter panel so the two never overlap.
                hideTopFilterDialog();
            }
        });
        binding.searchContent.getRoot().setOnClickListener(this);
    }

    private void onTopFilterDialogClick(View v) {
        hideTopFilterDialog();
    }

    /**
     * Visibility changes at once while the translation animates over 200ms. onScrolled checks
     * visibility, so the state flips immediately and the same animation is not started again on
     * the next scroll event. Shown sits at -defaultPaddingPx; hidden moves down by the padding
     * plus the button width.
     */
    public void animateBackTopButton(boolean show) {
        if (!show) {
            ViewCompat.animate(backTopButton)
                    .translationY((float) defaultPaddingPx + backTopButton.getWidth())
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator(1f)).start();
            backTopButton.setVisibility(View.GONE);
        } else {
            ViewCompat.animate(backTopButton)
                    .translationY(-defaultPaddingPx)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator(1f)).start();
            backTopButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Any click handled here first closes the quick-filter panel.
        hideTopFilterDialog();

        if (id == R.id.btn_up) {
            StaggeredGridLayoutManager lr = (StaggeredGridLayoutManager) listRecycler.getLayoutManager();
            int[] positions = lr.findFirstVisibleItemPositions(null);
            // From deep in the list, jump to item 10 first so the smooth scroll only animates over
            // the last ten items. For example, at item 200 the list jumps to 10 and then glides to
            // 0; at item 6 it glides straight to 0.
            if (positions[0] > 10) {
                listRecycler.scrollToPosition(10);
            }
            listRecycler.smoothScrollToPosition(0);
        } else if (id == R.id.btnSearch) {
            Intent intent = new Intent(context, ProductSearchActivity.class);
            intent.putExtra(paramSearchType, searchType);
            startActivity(intent);
        } else if (id == R.id.footprint_bt) {
            // Opens the browsing history page on the API host.
            LinkOpener.INSTANCE.openUrl(context, ApiUrls.getHost() + "/member/history");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentProductSearchListBinding.bind(view);
        // Registered here and unregistered in onDestroy, so bus events reach onPostEvent for as
        // long as the fragment exists.
        BusProvider.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers the date of leaving the screen for the check in onResume.
        lastResumeDate = ScreenUtils.getDate();

    }

    @Subscribe
    public void onPostEvent(BusEvent event) {
        // Bus action 10040 makes the fragment reapply its navigation-bar bottom padding.
        if (event.getAction() == 10040) {
            applyBottomPadding();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume has no stored date and does nothing. On a later resume with a different
        // date, the search returns to type "1" and category 2 and reloads with the filters marked
        // as changed.
        if (!TextUtils.isEmpty(lastResumeDate)) {
            if (!lastResumeDate.equals(ScreenUtils.getDate())) {
                //进入页面时重新请求数据
                filterChanged = true;
                searchFilter.setSearchType("1");
                selectCate(2, "");
                proCateAdapter.setDefaultId(selectedCateId);
                reloadWithFilters(false);
            }
        }
    }

    /**
     * Creates filterParams lazily; initFilterParams and showPriceRange use the field directly, so
     * it must exist before they run.
     */
    protected ArrayList<String> getOrCreateFilterParams() {
        if (filterParams == null) {
            filterParams = new ArrayList<>();
        }
        return filterParams;
    }

    /**
     * 创建默认筛选参数
     * @param count filterSize
     * */
    protected ArrayList<String> buildDefaultFilterParams(int count) {
        // Builds the default slot list. For example, with count 2 and selectedCateId 5 it returns
        // [5, 0, 0, 0, 0, 0_0], which getKeyword joins as "5-0-0-0-0-0_0". A selectedCateId of -1
        // becomes "0" in slot 0.
        ArrayList<String> params = new ArrayList<>();
        if (selectedCateId == -1) {
            params.add("0");
        } else {
            params.add("" + selectedCateId);
        }
        for (int i = 0; i < count; i++) {
            params.add("0");
        }
        params.add("0");
        params.add("0");
        params.add("0_0");
        return params;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
        // Each page result ends the load-more spinner here; loadNextPage later decides whether
        // another page exists.
        productAdapter.getLoadMoreModule().loadMoreComplete();
    }

    protected boolean hasMorePages() {
        return pageIndex < totalPages;
    }

    public boolean handleBackPressed() {

        // Back closes the quick-filter panel, then the second drawer panel before the first. It
        // returns true when a drawer was closed, so the caller knows the press was used.
        hideTopFilterDialog();
        if (drawerLayout.isDrawerOpen(rightDrawer2Layout)) {
            drawerLayout.closeDrawer(rightDrawer2Layout, true);
            return true;
        } else if (drawerLayout.isDrawerOpen(rightDrawerLayout)) {
            drawerLayout.closeDrawer(rightDrawerLayout, true);
            return true;
        }

        return false;

    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            SafeDialogUtil.dismiss(loadingDialog);
        }
    }

    /*----------------------------------------MVP view-------------------------------*/

    @Override
    public void showSuggestions(String keyword, boolean expand) {
    }

    @Override
    public void showProductStatus(List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> data) {
        productAdapter.setProductStatus(data);
    }

    @Override
    public void showLeaderBoard(ProducListSearchEntity.ProductBean bean, LeaderBoard leaderBoard, ProducListSearchEntity.LayoutBean layoutBean) {
        // Main result callback. Page 1 replaces the grid and may put a leaderboard into it, later
        // pages append. An empty page 1 shows the empty state, while an empty later page only
        // shows a toast.
        List<ProducListSearchEntity.ProductBean.PorductListEntity> porductList = bean.getPorductList();

        dismissLoadingDialog();
        if (porductList == null || porductList.isEmpty()) {
            if (firstPage) {
                showEmptyState(false, true);
            } else {
                ToastUtil.showMessage(context, "搜索不到更多产品");
            }
        } else {
            ArrayList data = new ArrayList<>(porductList);
            // The adapter learns whether more pages exist before it gets the data, so its footer
            // matches the new list.
            productAdapter.setHasMore(hasMorePages(), bean.isGuessLike());
            if (firstPage) {
                // A leaderboard is inserted only on page 1, when the layout gives a non-negative
                // position and the leaderboard has data.
                if (layoutBean != null && layoutBean.getLeaderboardPosition() >= 0 && leaderBoard != null && leaderBoard.isDataNotEmpty()) {
                    productAdapter.insertLeaderBoard(5, layoutBean.getLeaderboardPosition(), leaderBoard, false);
                }
                productAdapter.setProducts(data);
            } else {
                productAdapter.addData(data);
            }
            bindGuessLikeState(bean.isGuessLike());
            if (firstPage) {
                listRecycler.smoothScrollToPosition(0);
            }
            showEmptyState(false, false);
        }
        // The staggered spacing decoration is added once, on the first result that finds the list
        // without one.
        if (listRecycler.getItemDecorationCount() == 0) {
            //配置瀑布流
            itemDecoration = new ProductSearchItemDecoration(ScreenUtils.getSpanCount(), true);
            listRecycler.addItemDecoration(itemDecoration);
        }
    }

    protected abstract void bindGuessLikeState(boolean guessLike);

    @Override
    public void showMoreProducts(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> data) {
        productAdapter.updateProducts(data);
    }

    @Override
    public void showImageScreens(List<ProducListSearchEntity.ImageScreenBean> imageScreens) {
    }

    @Override
    public void showSecondDiscount(List<ProducListSearchEntity.SecondDiscountGoodBean> data) {

    }

    @Override
    public void showImageMarks(ArrayList<ProductImageMarkBean> marks, boolean clearProduct) {
        productAdapter.setImageMarks(marks);
    }

    /**
     * Order matters: initFilterParams resets filterParams to defaults sized to this result, the
     * drawer gets its groups, updateFilterParams derives the preset values, and only then are the
     * quick filters rebuilt. When reload is set, the quick filters stay as they are and only the
     * model summary is refreshed.
     */
    @Override
    public void showFilterOptions(boolean init, ArrayList<ProducListSearchEntity.SearchTypes> searchTypes, ArrayList<ProducListSearchEntity.ScreeningBean> result, ArrayList<ProducListSearchEntity.ModelListBean> modelListBeans, boolean reload) {
        dismissLoadingDialog();
        //初始化已选选项列表
        initFilterParams(result);

        if (drawerFilterAdapter == null) {
            initDrawerAdapter();
        }

        ArrayList<ProducListSearchEntity.ScreeningBean> screeningList = new ArrayList<>();

        brandId = -1;
        // Only the first "品牌" group sets brandId, because brandId is no longer -1 afterwards. For
        // example, with groups [品牌 (id 7), 颜色], search type "3" and a model list, the drawer shows
        // only 颜色 and brandId becomes 7.
        for (ProducListSearchEntity.ScreeningBean s : result) {
            //机型搜索且有机型列表时，侧边筛选不显示品牌选项
            if (brandId == -1) {
                if ("品牌".equals(s.getName())) {
                    brandId = s.getId();
                    if ("3".equals(searchType) && CollectionUtils.isNotEmpty(modelListBeans)) {
                        continue;
                    }
                }
            }
            screeningList.add(s);
        }
        drawerFilterAdapter.setDataList(screeningList);

        updateFilterParams(result);

        if (!reload) {
            bindScreeningList(result, modelListBeans);
            refreshScreeningAdapterAll(true, false);
        } else {
            refreshModelCheckedView();
        }
    }

    /**
     * 初始化筛选项默认参数
     *
     * @param data 筛选项列表
     */
    public void initFilterParams(ArrayList<ProducListSearchEntity.ScreeningBean> data) {
        // Makes sure each group has a selection map, then replaces filterParams with defaults
        // holding one slot per group. filterParams must already exist, for example through
        // getOrCreateFilterParams.
        for (ProducListSearchEntity.ScreeningBean s : data) {
            getOrCreateSelectedMap(s.getIdStr());
        }
        ArrayList<String> list = buildDefaultFilterParams(data.size());
        filterParams.clear();
        filterParams.addAll(list);
    }

    @Override
    public void showFilterResult(ProducListSearchEntity bean, boolean hasMore) {
        // The category tab row is filled only from the first result that brings data, and later
        // results leave it alone.
        if (proCateAdapter.getItemCount() <= 0) {
            proCateAdapter.setList(bean.getSellPadCate());
        }

        List<ProducListSearchEntity.ModelListBean> modelList = bean.getModelList();
        // A model list switches the second drawer panel to the brand/model picker; without one, it
        // shows the category tree built by bindCateList.
        if (modelList != null && modelList.size() > 0) {
            screeningHelper.setModelList(modelList);
            if (screeningHelper.getBrandList().isEmpty()) {
                // The brand list is built once from the first model list and the current
                // filterParams, and later results only replace the model list.
                screeningHelper.initBrandList(modelList, filterParams);
            }
            cateModelLayout.setVisibility(View.VISIBLE);
            normalCateLayout.setVisibility(View.GONE);
            secondMenuTitleText.setTextSize(14);
            secondMenuTitleText.setText("分类 · 品牌 · 机型");
            shFilterBinding.getRoot().setVisibility(View.VISIBLE);
            secondMenuRecycler.setVisibility(View.GONE);
            bindModelFilter();
        } else {
            cateModelLayout.setVisibility(View.GONE);
            normalCateLayout.setVisibility(View.VISIBLE);
            secondMenuTitleText.setTextSize(12);
            secondMenuTitleText.setText("选择分类");
            shFilterBinding.getRoot().setVisibility(View.GONE);
            secondMenuRecycler.setVisibility(View.VISIBLE);
            bindCateList(bean);

        }
    }

    @Override
    public void showFilterLoading(boolean loading) {
        dismissLoadingDialog();
        productAdapter.getLoadMoreModule().loadMoreComplete();
        // A call with false is treated as no results: the empty state is shown with the
        // quick-filter row and the sort bar hidden.
        if (!loading) {
            showEmptyState(true, true);
        }
    }

    @Override
    public void showTab(int currentIndex) {
        // Stores the chosen sort id, then forces a page-1 reload with the loading dialog.
        this.currentIndex = currentIndex;
        reloadProductList(true, true, false);
    }

    @Override
    public void showPage(int currentIndex, boolean hasMore) {
    }

    /**
     * Writes the sort id into the third-to-last slot and the order into the second-to-last. For
     * example, [5, 0, 0, 0, 0, 0_0] with sortId 3 and order 1 becomes [5, 0, 0, 3, 1, 0_0]. Lists
     * shorter than 4 are left unchanged.
     */
    @Override
    public void showPriceRange(int sortId, int order) {
        int size = filterParams.size();
        if (size < 4) {
            return;
        }
        filterParams.remove(size - 3);
        filterParams.add(size - 3, "" + sortId);

        filterParams.remove(size - 2);
        filterParams.add(size - 2, "" + order);
    }

    @Override
    public void showSpecialPrices(ArrayList<SpaciaPriceEntity> result) {
        productAdapter.setSpecialPrices(result);

    }

    @Override
    public String getKeyword() {
        // Joins filterParams with "-". An empty list gives the category id followed by
        // "-0-0-0-0_0". A list shorter than 5 gets "-0" appended after its last entry once per
        // missing slot, so ["5", "0", "0_0"] gives "5-0-0_0-0-0". Lists of 5 or more are joined as
        // they are.
        StringBuilder coll = new StringBuilder();
        int size = filterParams.size();
        int needReplaceSize = 5 - size;

        if (size == 0) {
            coll.append(selectedCateId).append("-").append("0-0-0-0_0");

        } else {
            for (int i = 0; i < filterParams.size(); i++) {
                coll.append(filterParams.get(i));

                if (i < filterParams.size() - 1) {
                    coll.append("-");
                }
                if (needReplaceSize > 0) {
                    for (int j = 0; j < needReplaceSize; j++) {
                        if (i == filterParams.size() - 1) {
                            coll.append("-").append(0);
                        }
                    }
                }
            }
        }

        new StringBuilder().append("getCollString: ").append(coll);
        return coll.toString();
    }

    /**
     * Returns an empty tag unless a subclass overrides it; the tag is passed with every product
     * request.
     */
    public String getRequestTag() {
        return "";
    }

    private void initFilterViews() {
        filterRecycler = findViewByIdSafe(R.id.filter_list);
        rightDrawerLayout = findViewByIdSafe(R.id.ll_right);
        filterRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        TextView reset = findViewByIdSafe(R.id.reset);
        TextView confirm = findViewByIdSafe(R.id.confirm);

        lowestPriceEdit = findViewByIdSafe(R.id.lowest);
        highestPriceEdit = findViewByIdSafe(R.id.highest);

        cateTitleLayout = findViewByIdSafe(R.id.llCateTitle);
        recommendCateLayout = findViewByIdSafe(R.id.llRecommendCate);
        checkedCateText = findViewByIdSafe(R.id.checkedCate);

        normalCateLayout = findViewByIdSafe(R.id.ll_cate_normal);
        cateModelLayout = findViewByIdSafe(R.id.ll_cate_model);
        cateModelTitleLayout = findViewByIdSafe(R.id.llCateModelTitle);
        cateModelCheckedLayout  = findViewByIdSafe(R.id.llCateModelChecked);
        cateModelCheckedText = findViewByIdSafe(R.id.tvCateModelChecked);

        rightDrawer2Layout = findViewByIdSafe(R.id.ll_right2);
        secondMenuTitleText = findViewByIdSafe(R.id.title_menu2);
        backMenu2Button = findViewByIdSafe(R.id.backmenu2);
        secondMenuRecycler = findViewByIdSafe(R.id.rvmenu2);
        secondMenuRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The brand/model picker inside the second drawer panel; showFilterResult shows or hides
        // it.
        shFilterBinding = LayoutProductSearchShFilterModelBinding.bind(findViewByIdSafe(R.id.rl_cate_model_menu2));

        if (drawerFilterAdapter == null) {
            initDrawerAdapter();
        }
        backMenu2Button.setOnClickListener(v -> closeRightDrawer(v));

        filterRecycler.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));

        // Reset clears the drawer choices; confirm checks the price range and closes the drawer,
        // and closing the drawer is what starts the reload.
        reset.setOnClickListener(this::onResetFilter);

        confirm.setOnClickListener(this::onConfirmFilter);
    }

    /**
     * The adapter reads and writes selections through getOrCreateSelectedMap. The header layout is
     * taken out of its parent because a view can only have one parent, and it is added back as the
     * adapter's header so it scrolls with the list as position 0.
     */
    private void initDrawerAdapter() {
        drawerFilterAdapter = new DrawerFilterAdapter(
                cateName -> getOrCreateSelectedMap(cateName),
                it -> onBrandClick(it),
                (typeInfo, value) -> onSearchTypeSelected(typeInfo, value)
        );

        filterRecycler.setAdapter(drawerFilterAdapter);
        View filterHeaderView = findViewByIdSafe(R.id.layoutHeader);
        ((ViewGroup) filterHeaderView.getParent()).removeView(filterHeaderView);
        drawerFilterAdapter.addHeader(filterHeaderView);
    }

    /**
     * Clears the price fields and every group's selection except the allCategoryName group,
     * without requesting anything. The reload happens when the drawer closes and the keyword turns
     * out to have changed.
     */
    private void onResetFilter(View v) {
        filterChanged = true;
        lowestPriceEdit.setText("");
        highestPriceEdit.setText("");
        for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> e : selectedScreenings.entrySet()) {
            if (!e.getKey().equals(allCategoryName)) {
                e.getValue().clear();
            }
        }

        refreshScreeningAdapterAll(true, false);

        // With search type "3" and a model selection, the model ids are dropped and the picker
        // goes back to the brand list of the current category.
        if ("3".equals(searchType) && screeningHelper.hasSelection()) {
            //恢复到品牌列表
            searchFilter.setHspid(null);
            screeningHelper.setSelectedIds(searchFilter.getHspid());
            screeningHelper.showBrandList(screeningHelper.getCategoryId(), shFilterBinding);
            refreshModelCheckedView();
        }
    }

    private void onConfirmFilter(View v) {
        String lowestKey = lowestPriceEdit.getText().toString();
        String highestKey = highestPriceEdit.getText().toString();

        // The range is checked only when both ends are filled. For example, "500" and "200" show a
        // warning and keep the drawer open; "500" and an empty field pass.
        if (!TextUtils.isEmpty(lowestKey) && !TextUtils.isEmpty(highestKey)) {
            if (AppConfigUtils.parseNumber(lowestKey) > AppConfigUtils.parseNumber(highestKey)) {
                ToastUtil.showWarning(context, "最低价不能大于最高价");
                return;
            }
        }
        drawerLayout.closeDrawer(rightDrawerLayout, true);
    }

    private void closeRightDrawer(View view) {
        drawerLayout.closeDrawer(rightDrawer2Layout);
    }

    private void openLeftDrawer(View v) {
        drawerLayout.openDrawer(rightDrawerLayout);
    }

    private void onServiceClick(View v) {
        // Opens a relative services path through LinkOpener.
        LinkOpener.INSTANCE.openUrl(context, "member/services");
    }

    /**
     * Switching to a category of another search type resets the filter to defaults with one
     * screening slot. For type "3", the tab of the tapped id is highlighted while selectedCateId
     * becomes 1, and model data is requested. Any exception is printed and swallowed, so a failing
     * tap does not crash the screen.
     */
    private Unit onCateItemSelected(ProducListSearchEntity.CateBean cate) {
        try {
            sortDialogLayout.setVisibility(View.GONE);
            topFilterDialogLayout.setVisibility(View.GONE);
            filterChanged = true;
            int id = cate.getId();
            int selectId = id;
            String name = cate.getName();

            //切换产品类型重置筛选
            if (!TextUtils.equals(cate.getSearchType(), searchType)) {
                searchFilter.setSearchType(cate.getSearchType());
                searchFilter.setHspid(null);
                searchFilter.setSubCategoryId(0);
                filterParams.clear();
                filterParams.addAll(buildDefaultFilterParams(1));
                if ("3".equals(cate.getSearchType())) {
                    screeningHelper.setSelectedIds(searchFilter.getHspid());
                    proCateAdapter.setSelectedId(id);
                    //切换到机型则立即请求机型筛选数据
                    selectId = 1;
                    name = "";
                    screeningHelper.clearSelection();
                    screeningHelper.requestModelData();
                }
            }
            selectCate(selectId, name);
            reloadWithFilters(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes the category into slot 0 (skipped for -1), syncs searchType from searchFilter and
     * clears the committed selections, then forces a page-1 request. The init flag becomes the
     * clearProduct flag of that request.
     */
    private void reloadWithFilters(boolean init) {
        if (selectedCateId != -1) {
            if (CollectionUtils.isEmpty(filterParams)) {
                filterParams.add(0, selectedCateId+"");
            } else {
                filterParams.set(0, selectedCateId+"");
            }
        }

        //切换搜索类型时重置排序
        if (!TextUtils.equals(searchFilter.getSearchType(), searchType)) {
            sortNeedsInit = true;
        }
        searchType = searchFilter.getSearchType();
        productAdapter.setSearchType(searchType);
        selectedScreenings.clear();
        showLoadingDialog();
        applyFilterAndReload(true, true, false, init);

    }

    /**
     * Sets selectedCateId and updates every view that shows it. The tab row follows only for type
     * "1", and the drawer button turns red when the tab adapter is not on its default. An empty
     * name clears the label for ids 0 and -1, and -1 also forces slot 0 of filterParams to "0".
     */
    private void selectCate(int cateId, String cateName) {
        selectedCateId = cateId;
        if ("1".equals(searchFilter.getSearchType())) {
            proCateAdapter.setSelectedId(selectedCateId);
        }
        boolean isChecked = proCateAdapter.isDefault();
        ImageViewCompat.setImageTintList(binding.searchContent.btnDrawerFilter, isChecked ? null : ContextCompat.getColorStateList(context, R.color.es_red1));
        if (moreCateTagAdapter != null) {
            moreCateTagAdapter.setSelectedId(cateId);
            moreCateTagAdapter.notifyDataSetChanged();
        }
        if (!StringUtil.isEmpty(cateName)) {
            checkedCateText.setText("已选：" + cateName);
        } else {
            if (cateId == 0) {
                checkedCateText.setText("");
            } else if (cateId == -1) {
                checkedCateText.setText("");
                if (!filterParams.isEmpty() && !filterParams.get(0).equals("0")) {
                    filterParams.set(0, "0");
                }
            }
        }
        if ("3".equals(searchType)) {
            //不显示推荐分类
            return;
        }
        // Stops before the last tab, which is the "更多分类..." entry with no id of its own.
        for (int i = 0; i < recommendCateCount - 1; i++) {
            TextView cateText = (TextView) recommendCateLayout.getChildAt(i);
            if (cateId == recommendCates.get(i).getId()) {
                cateText.setBackgroundResource(R.drawable.cornerbg_filter_item_selected);
                cateText.setTextColor(getResources().getColor(R.color.es_red1));
            } else {
                cateText.setBackgroundResource(R.drawable.cornerbg_filter_item_unselected);
                cateText.setTextColor(getResources().getColor(R.color.es_b));
            }
        }
        if (CollectionUtils.isEmpty(cates)) {
            return;
        }

        //在分类树中查找已选分类并显示其名称
        for (ProducListSearchEntity.CateBean bean : cates) {
            if (cateId == bean.getId()) {
                checkedCateText.setText("已选：" + bean.getName());
                break;
            } else {
                for (ProducListSearchEntity.CateBean.ChildrenBean child : bean.getChildren()) {
                    if (cateId == child.getId()) {
                        checkedCateText.setText("已选：" + child.getName());
                        return;
                    } else {
                        for (ProducListSearchEntity.CateBean.ChildrenBean ca : child.getChildren()) {
                            if (cateId == ca.getId()) {
                                checkedCateText.setText("已选：" + ca.getName());
                                return;
                            } else {
                                for (ProducListSearchEntity.CateBean.ChildrenBean cc : ca.getChildren()) {
                                    if (cateId == cc.getId()) {
                                        checkedCateText.setText("已选：" + cc.getName());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定列表页，筛选页的机型筛选
     * */
    private void bindModelFilter() {
        // Tapping the model title opens the second drawer panel; picking models calls
        // onModelChosen.
        cateModelTitleLayout.setOnClickListener(v -> openModelDrawer(v));
        screeningHelper.bindModelList(shFilterBinding, it -> onModelChosen(it));
    }

    private void openModelDrawer(View view) {
        drawerLayout.openDrawer(rightDrawer2Layout);
    }

    /**
     * Applies the picked model ids, updates the summary, closes the second panel and requests page
     * 1 using the helper's filter key instead of getKeyword.
     */
    private Unit onModelChosen(List<String> it) {
        applyModelSelection(it);
        cateModelCheckedText.setText(screeningHelper.getCheckedText());
        refreshModelCheckedView();

        drawerLayout.closeDrawer(rightDrawer2Layout);

        reloadModelFilter();
        return null;
    }

    private void refreshModelCheckedView() {
        // The summary row shows only when models are chosen, the first picker level has a position
        // and not everything is selected; otherwise it is hidden and emptied.
        if (screeningHelper.hasSelection() && screeningHelper.getSelectedPosition(0) != -1 && !screeningHelper.isSelectAll()) {
            cateModelCheckedLayout.setVisibility(View.VISIBLE);
            for (ProducListSearchEntity.ScreeningBean bean : topFilterAdapter.getData()) {
                if (bean.isSHModel()) {
                    topFilterAdapter.updateItem(bean, false, false);
                    break;
                }
            }
            cateModelCheckedText.setText(screeningHelper.getCheckedText());
            return;
        }
        cateModelCheckedLayout.setVisibility(View.GONE);
        cateModelCheckedText.setText("");
    }

    private void reloadModelFilter() {
        selectedScreenings.clear();
        showLoadingDialog();
        // This request uses the helper's key and an empty date instead of the values
        // requestProductList uses, and it always asks the presenter to clear the products.
        presenter.requestProducts(screeningHelper.getFilterKey(), getRequestTag(), sessionId, 1, searchFilter, true, false, "");
    }

    //二级菜单，更多分类
    private void bindCateList(ProducListSearchEntity bean) {
        // A false flag was set by a category tap just before its reload, so this call leaves the
        // recommended tabs and the tree unchanged and only re-arms the flag.
        if (!recommendCateReady) {
            recommendCateReady = true;
            return;
        }
        if (recommendCateReady) {
            recommendCates = bean.getRecommendCate();
            cates = bean.getCate();
            recommendCateLayout.removeAllViews();
            recommendCateCount = 0;
            // At most two recommended tabs are shown, plus the "更多分类..." tab. For example, 5
            // recommendations give 3 tabs, 1 gives 2, and none gives 0 with the title row hidden.
            if (recommendCates != null && recommendCates.size() > 0) {
                recommendCateCount = 1;
                recommendCateCount = recommendCates.size() > 1 ? 2 : recommendCates.size();
                recommendCateCount++;
            }
            cateTitleLayout.setVisibility(recommendCateCount == 0 ? View.GONE : View.VISIBLE);
            int cateTabWidth = 0;
            if (recommendCateCount > 0) {
                // Splits the row width evenly after taking 10dp per tab. For example, a 900px row
                // with 3 tabs at density 3 gives (900 - 90) / 3 = 270px per tab.
                cateTabWidth = (recommendCateLayout.getWidth() - DensityUtil.dp2px(context, recommendCateCount * 10f)) / recommendCateCount;
            }
            for (int i = 0; i < recommendCateCount; i++) {
                View v = LayoutInflater.from(context).inflate(R.layout.item_catetag, recommendCateLayout, false);
                TextView recommendCate = v.findViewById(R.id.recommendCate);
                if (i == recommendCateCount - 1) {
                    recommendCate.setText("更多分类...");
                    recommendCate.setOnClickListener(v_ -> openRightDrawer(v_));
                } else {
                    recommendCate.setText(recommendCates.get(i).getName());
                    final int index = i;
                    recommendCate.setOnClickListener(v_ -> onRecommendCateClick(index, v_));
                }

                recommendCate.setWidth(cateTabWidth);
                recommendCateLayout.addView(v);
            }
            selectCate(selectedCateId, "");
        }
        recommendCateReady = true;

        List<ProducListSearchEntity.CateBean> cates = bean.getCate();
        boolean isShowSecondMenu = false;
        if (cates != null && cates.size() > 0) {
            List<MoreCateStyleBean> moreCates = new ArrayList<>();
            Map<Integer, Boolean> cateParent = new HashMap<>();
            boolean isExistedParent = false;
            // Flattens the category tree into one list for the adapter. Only the first parent that
            // has children is marked as first in cateParent, and every descendant, however deep,
            // gets the top-level parent's id.
            for (int i = 0; i < cates.size(); i++ ) {
                ProducListSearchEntity.CateBean cateBean = cates.get(i);
                //一级
                if (cateBean.getChildren() != null && cateBean.getChildren().size() > 0) {
                    if (isExistedParent) {
                        cateBean.setFirst(false);
                        cateParent.put(cateBean.getId(), false);
                    } else {
                        cateParent.put(cateBean.getId(), true);
                    }
                    // 4473925：分组标题，4473926：子分类，4473924：普通分类
                    moreCates.add(new MoreCateStyleBean(4473925, cateBean));
                    isExistedParent = true;

                    for (ProducListSearchEntity.CateBean.ChildrenBean childBean : cateBean.getChildren()) {
                        childBean.setParentId(cateBean.getId());
                        moreCates.add(new MoreCateStyleBean(4473926, childBean));

                        for (ProducListSearchEntity.CateBean.ChildrenBean bean_two : childBean.getChildren()) {
                            bean_two.setParentId(cateBean.getId());
                            MoreCateStyleBean moreCateThree = new MoreCateStyleBean(4473926, bean_two);
                            moreCates.add(moreCateThree);
                            for (ProducListSearchEntity.CateBean.ChildrenBean bean_three : bean_two.getChildren()) {
                                bean_three.setParentId(cateBean.getId());
                                MoreCateStyleBean moreCateFour = new MoreCateStyleBean(4473926, bean_three);
                                moreCates.add(moreCateFour);

                                for (ProducListSearchEntity.CateBean.ChildrenBean bean_four: bean_three.getChildren()) {
                                    bean_four.setParentId(cateBean.getId());
                                    MoreCateStyleBean moreCate= new MoreCateStyleBean(4473926, bean_four);
                                    moreCates.add(moreCate);
                                }
                            }
                        }

                    }
                } else {
                    moreCates.add(new MoreCateStyleBean(4473924, cateBean));
                }
            }

            // The adapter is created once with the navigation bar height as bottom padding; later
            // results only update its data and selected id.
            if (moreCateTagAdapter == null) {
                int navHeight = NavigationBarUtils.getNavigationBarHeight();
                moreCateTagAdapter = new MoreCateTagAdapter(context, false, navHeight, moreCates, cateParent);
                moreCateTagAdapter.setSelectedId(selectedCateId);
                moreCateTagAdapter.setOnCateSelectedListener((id, name) -> onMoreCateSelected(id, name));
                secondMenuRecycler.setAdapter(moreCateTagAdapter);
            } else {
                moreCateTagAdapter.setSelectedId(selectedCateId);
                moreCateTagAdapter.updateData(moreCates);
            }
            isShowSecondMenu = true;
        }
        secondMenuRecycler.setVisibility(isShowSecondMenu ? View.VISIBLE : View.GONE);

    }

    private void onMoreCateSelected(int id, String name) {
        // Picking the already selected category does nothing. Otherwise the panel closes and the
        // page reloads, with recommendCateReady cleared so the next bindCateList keeps the current
        // category views.
        if (id == selectedCateId) {
            return;
        }
        drawerLayout.closeDrawer(rightDrawer2Layout);
        filterChanged = true;
        selectCate(id, name);
        recommendCateReady = false;
        reloadWithFilters(true);
    }

    private void onRecommendCateClick(int position, View v) {
        try {
            if (recommendCates.get(position).getId() == selectedCateId) {
                return;
            }
            filterChanged = true;
            selectCate(recommendCates.get(position).getId(), "");
            recommendCateReady = false;
            reloadWithFilters(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRightDrawer(View view) {
        drawerLayout.openDrawer(rightDrawer2Layout);
    }

    /**
     * The bar is rebuilt when the number of sort groups changed or sortNeedsInit is set; otherwise
     * the existing views are reused in place. Groups with several items get a drop-down arrow, and
     * a single item with several orders gets an up/down arrow.
     */
    protected void refreshSortViews(ArrayList<ProducListSearchEntity.SortBean> sortData) {
        ArrayList<ProducListSearchEntity.SortBean> sortBeans = new ArrayList<>();
        if (sortData != null && sortData.size() > 0) {
            sortBeans.addAll(sortData);
        }
        boolean isRecreate = topSortLayout.getChildCount() != sortBeans.size() || sortNeedsInit;
        if (isRecreate) {
            topSortLayout.removeAllViews();
        }
        int padding = DensityUtil.dp2px(context, 12);
        for (int i = 0; i < sortBeans.size(); i++) {
            View child;
            if (isRecreate) {
                child = LayoutInflater.from(context).inflate(R.layout.item_pro_search_sort, topSortLayout, false);
                ((LinearLayout.LayoutParams) child.getLayoutParams()).weight = 0;
                child.setPadding(padding, 0, padding, 0);
                topSortLayout.addView(child);
            } else {
                child = topSortLayout.getChildAt(i);
            }
            TextView name = child.findViewById(R.id.tv_sort_name);
            ImageView flag = child.findViewById(R.id.iv_sort_flag);
            ProducListSearchEntity.SortBean bean = sortData.get(i);
            if (bean == null || bean.getItem() == null || bean.getItem().size() <= 0) {
                continue;
            }
            ProducListSearchEntity.SortBean.ItemBean item = bean.getItem().get(0);
            // The item whose id matches currentIndex becomes the one shown and is marked selected;
            // when there is no match, the first item is shown.
            for (ProducListSearchEntity.SortBean.ItemBean it : bean.getItem()) {
                if (it.getId() == currentIndex) {
                    it.setSelected(true);
                    item = it;
                }
            }
            if (bean.getItem().size() > 1) {
                flag.setVisibility(View.VISIBLE);
                flag.setImageResource(item.isSelected() ? R.mipmap.sort_red_bottom : R.mipmap.sort_down_pro);
            } else if (item.getOrder() != null && item.getOrder().size() > 1) {
                flag.setVisibility(View.VISIBLE);
                flag.setImageResource(item.isSelected() ? (selectedIndex == item.getOrder().get(0) ? R.mipmap.sort_down_up_red : R.mipmap.sort_up_down_red) : R.mipmap.sort_nomare);
                // The tag holds the position that the next tap reads from the order list; tabs
                // without an order list get 1 below.
                child.setTag(selectedIndex + 1);
            }
            name.setText(item.getName());
            name.setSelected(item.isSelected());
            child.setTag(child.getTag() != null ? child.getTag() : 1);
            final ProducListSearchEntity.SortBean sort = bean;
            final ProducListSearchEntity.SortBean.ItemBean sortItem = item;
            final View sortView = child;
            final TextView sortName = name;
            final ImageView sortFlag = flag;
            child.setOnClickListener(view -> onSortItemClick(sort, sortFlag, sortItem, sortView, sortName, view));

        }
        sortNeedsInit = false;
    }

    private void onSortItemClick(ProducListSearchEntity.SortBean sort, ImageView flag, ProducListSearchEntity.SortBean.ItemBean item, View v, TextView name, View view) {
        //先关闭筛选百叶窗
        hideTopFilterDialog();
        // Groups with several items open the drop-down menu. A single item cycles through its
        // orders unless it is already selected and has only one order. For example, with two
        // orders and tag 1, a tap picks order[1] and sets the tag to 2; the next tap wraps to
        // order[0] and sets the tag to 1.
        if (sort.getItem().size() > 1) {
            showSortMenu(sort.getItem(), flag);
        } else if (item.getOrder() != null && (!item.isSelected() || item.getOrder().size() != 1)) {
            int index = (int) v.getTag();
            index = index + 1 > item.getOrder().size() ? 0 : index;
            selectedIndex = item.getOrder().get(index);
            v.setTag(index + 1);
            item.setSelected(!item.isSelected());
            name.setSelected(item.isSelected());
            showTab(item.getId());
        }
    }

    /**
     * The menu is rebuilt on every call. If the overlay is hidden, it is shown with a slide-in and
     * the arrow turns 180 degrees; if it is visible, it slides out and hides when the animation
     * ends. Tapping the dimmed backdrop also hides it.
     */
    private void showSortMenu(List<ProducListSearchEntity.SortBean.ItemBean> items, ImageView flag) {
        View root;
        root = getLayoutInflater().inflate(R.layout.pop_window_search_list_filter_menu, sortDialogLayout, false);
        LinearLayout container = root.findViewById(R.id.content);
        container.removeAllViews();
        sortDialogLayout.removeAllViews();
        sortDialogLayout.addView(root);
        for (ProducListSearchEntity.SortBean.ItemBean item : items) {
            View child = getLayoutInflater().inflate(R.layout.pop_window_search_item_filter_menu, container, false);
            TextView name = child.findViewById(R.id.textView);
            ImageView icon = child.findViewById(R.id.iv_check);
            name.setTextColor(getResources().getColor(item.isSelected() ? R.color.es_red1 : R.color.dark));
            name.setText(item.getFullName());
            icon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            child.setOnClickListener(view -> onSortSubItemClick(item, flag, container, view));
            container.addView(child);
        }
        if (sortDialogLayout.getVisibility() == View.GONE) {
            Animation in = AnimationUtils.loadAnimation(context, R.anim.product_detail_fragment_down_in);
            sortDialogLayout.setVisibility(View.VISIBLE);
            flag.setRotation(180);
            in.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    container.clearAnimation();
                }
            });
            container.startAnimation(in);
        } else {
            Animation out = AnimationUtils.loadAnimation(context, R.anim.product_detail_fragment_up_out);
            out.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    container.clearAnimation();
                    sortDialogLayout.setVisibility(View.GONE);
                    flag.setRotation(0);
                }
            });
            container.startAnimation(out);
        }
        root.setOnClickListener(v -> hideSortMenu(container, flag, v));
    }

    private void onSortSubItemClick(ProducListSearchEntity.SortBean.ItemBean item, ImageView flag, LinearLayout container, View view) {
        // A menu entry always sorts by its first order before the forced reload in showTab.
        selectedIndex = item.getOrder().get(0);
        showTab(item.getId());
        flag.setRotation(0);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.product_detail_fragment_up_out);
        out.setAnimationListener(new SortMenuHideAnimationListener(this, container));
        container.startAnimation(out);
    }

    /**
     * With a model list, the first group is replaced by a built-in "机型" group with no values.
     * Groups without values are dropped except that model group, and the row shows at most four.
     * An empty result hides the row while keeping its space.
     */
    private void bindScreeningList(ArrayList<ProducListSearchEntity.ScreeningBean> result, ArrayList<ProducListSearchEntity.ModelListBean> modelList) {
        ArrayList<ProducListSearchEntity.ScreeningBean> screenings = new ArrayList<>();
        screenings.addAll(result);
        int size = screenings.size();
        topFilterAdapter.removeAllHeaderView();
        if (size < 1) {
            topFilterRecycler.setVisibility(View.INVISIBLE);
        } else {
            topFilterRecycler.setVisibility(View.VISIBLE);
            if (modelList != null && modelList.size() > 0) {
                screeningHelper.prepareModelFilter();
                ProducListSearchEntity.ScreeningBean bean = new ProducListSearchEntity.ScreeningBean();
                bean.setValue(new ArrayList<>());
                bean.setName("机型");
                screenings.remove(0);
                screenings.add(0, bean);
            }
            screeningHelper.setModelList(modelList);
            // For type "3", a category that differs from the helper's resets its subcategory and
            // model state.
            if ("3".equals(searchType) && selectedCateId != screeningHelper.getCategoryId()) {
                //重置二级分类和机型列表
                screeningHelper.resetCategory(selectedCateId);
            }

            ArrayList<ProducListSearchEntity.ScreeningBean> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ProducListSearchEntity.ScreeningBean bean = screenings.get(i);
                if (bean.isSHModel() || !CollectionUtils.isEmpty(bean.getValue())) {
                    list.add(bean);
                }
            }
            topFilterAdapter.setList(list);
            topFilterAdapter.setMaxCount(4);
        }
    }

    /**
     * The model group gets a one-entry map that holds the helper's picked text, built fresh and
     * never stored. Other groups get the live map from the cache or from the committed selections,
     * and when the committed map is empty, an entry is first created for every quick-filter group.
     */
    private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> buildScreeningValueMap(ProducListSearchEntity.ScreeningBean bean, Boolean fromCache) {
        if (bean.isSHModel()) {
            String brandAndModelText = screeningHelper.getSelectedText();
            HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> temp = new HashMap<>();
            if (!TextUtils.isEmpty(brandAndModelText)) {
                ProducListSearchEntity.ScreeningBean.ValueBean ir = new ProducListSearchEntity.ScreeningBean.ValueBean();
                ir.setName(brandAndModelText);
                temp.put(bean.getName(), ir);
            }
            return temp;
        } else if (!fromCache && (selectedScreenings == null || selectedScreenings.isEmpty())) {
            //已选筛选项为空时，按快捷筛选列表重新初始化
            for (ProducListSearchEntity.ScreeningBean s : topFilterAdapter.getData()) {
                getOrCreateSelectedMap(s.getIdStr());
            }
        }
        return fromCache ? getOrCreateCachedMap(bean.getIdStr()) : getOrCreateSelectedMap(bean.getIdStr());
    }
    /**
     * Returns the committed selection map for a group id, creating an insertion-ordered one on
     * first use. A missing outer map or an empty key yields a new HashMap that is not stored, so
     * edits to it are lost.
     */
    private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> getOrCreateSelectedMap(String map) {
        try {
            if (selectedScreenings == null || TextUtils.isEmpty(map)) {
                throw new NullPointerException();
            }
            if (selectedScreenings.containsKey(map)) {
                return selectedScreenings.get(map);
            } else {
                LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> map1 = new LinkedHashMap<>();
                selectedScreenings.put(map, map1);
                return map1;
            }
        } catch (NullPointerException e) {
            return new HashMap<>();
        }
    }


    private void onScreeningItemClick(BaseQuickAdapter adapter, View view, int position) {
        showTopFilterDialog(topFilterAdapter.getData().get(position), position);
    }


    /**
     * The committed selections are copied into the cache first, so the panel edits a copy that
     * confirm can commit and closing discards. Tapping any chip while the panel is open only
     * closes it.
     */
    private void showTopFilterDialog(ProducListSearchEntity.ScreeningBean item, int position) {
        copyScreeningMap(selectedScreenings, cachedScreenings);
        HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> cache = getOrCreateCachedMap(item.getIdStr());
        if (topFilterDialogLayout.getVisibility() == View.GONE) {
            //设置当前按钮为选中状态
            setTopFilterPosition(position);
            //设置筛选列表选中
            topFilterAdapter.updateItem(item, false, false);

            topFilterDialogLayout.removeAllViews();
            View root = item.isSHModel() ? createModelFilterView() : createTopFilterView(item, cache);
            topFilterDialogLayout.addView(root);
            topFilterDialogLayout.setVisibility(View.VISIBLE);
        } else {
            hideTopFilterDialog();
        }
    }

    /**
     * Builds the panel for one group: a two-column grid capped at a third of the screen height.
     * The reset button's tag holds the group id for onTopFilterDialogButton, and the
     * allCategoryName group becomes single choice with its reset button turned into "关闭".
     */
    private View createTopFilterView(ProducListSearchEntity.ScreeningBean item, HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> cache) {
        View root = getLayoutInflater().inflate(R.layout.dialog_product_search_top_filter, topFilterDialogLayout, false);
        RecyclerView list = root.findViewById(R.id.list);
        TextView reset = root.findViewById(R.id.reset);
        TextView confirm = root.findViewById(R.id.confirm);
        DisplayMetrics m = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(m);
        // 最大高度为屏幕高度的三分之一
        final int maxHeight = m.heightPixels / 3;
        list.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        // The listener caps the list on every layout pass while the list is attached.
        ViewTreeObserver.OnGlobalLayoutListener capListener = () -> limitRecyclerHeight(list, maxHeight);
        list.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(capListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(capListener);
            }
        });
        topFilterDialogAdapter = new TopFilterDialogListAdapter(item, () -> onFilterDialogConfirm(item));
        list.setAdapter(topFilterDialogAdapter);
        list.setNestedScrollingEnabled(false);
        reset.setTag(item.getIdStr());

        if (allCategoryName.equals(item.getName())) {
            topFilterDialogAdapter.setSingleChoice(true);
            reset.setText("关闭");
        }
        topFilterDialogAdapter.setSelectedMap(item.getIdStr(), cache);
        topFilterDialogAdapter.setDataList(item.getValue());
        reset.setOnClickListener(v -> onTopFilterDialogButton(reset, item, cache, v));
        confirm.setOnClickListener(v -> onTopFilterConfirm(item, cache, v));
        return root;
    }

    /**
     * For example, on a 2400px screen the cap is 800px: a list measuring 1200px is set to 800px
     * and one measuring 500px keeps 500px. Once capped at 800px, its height is no longer below the
     * cap, so later passes change nothing.
     */
    private static void limitRecyclerHeight(@NonNull RecyclerView list, int maxHeight) {
        //设置recyclerView最大高度
        ViewGroup.LayoutParams params = list.getLayoutParams();
        int before = params.height;
        // Keeps the current height, or maxHeight when the list is taller. Set only on a change: each
        // set lays the window out again and calls this listener again.
        if (list.getHeight() < maxHeight) {
            params.height = list.getHeight();
        } else {
            params.height = maxHeight;
        }
        if (params.height != before) {
            list.setLayoutParams(params);
        }
    }

    /**
     * The model picker inside the panel reports picks to onModelDialogChosen, which commits them
     * and forces a reload.
     */
    private View createModelFilterView() {
        DialogProductSearchTopFilterModelBinding binding = screeningHelper.createDialogBinding(context, topFilterDialogLayout);
        screeningHelper.bindModelList(binding.layoutModelFilter, it -> onModelDialogChosen(it));
        return binding.getRoot();
    }

    private Unit onModelDialogChosen(List<String> it) {
        applyModelSelection(it);
        reloadProductList(true, true, false);
        return null;
    }

    /**
     * Commits a model pick: the category becomes the helper's, the model ids and subcategory go
     * into the request filter, pending panel edits are committed and the panel is hidden. A
     * statistics event is sent for each pick.
     */
    private void applyModelSelection(List<String> it) {
        filterChanged = true;
        selectCate(screeningHelper.getCategoryId(), "");
        searchFilter.setHspid(it);
        screeningHelper.setSelectedIds(searchFilter.getHspid());
        searchFilter.setSubCategoryId(screeningHelper.getSubCategoryId());
        copyCacheToSelected();
        topFilterDialogLayout.setVisibility(View.GONE);
        StatisticsApi.StatisticsHelper.onEvent("secondTypeChoose", "", "良品列表页机型选择");

    }

    /**
     * Replaces the committed selections with the panel's cache. The inner maps are moved over, not
     * copied, and showTopFilterDialog copies them again before the next edit.
     */
    private void copyCacheToSelected() {
        selectedScreenings.clear();
        selectedScreenings.putAll(cachedScreenings);
    }

    private void onTopFilterDialogButton(TextView reset, ProducListSearchEntity.ScreeningBean item, HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> cache, View v) {
        Object value = v.getTag();
        // In the allCategoryName panel the button closes it. First the pending choice is dropped
        // from the cache and the value whose id equals the current searchType is put back, so an
        // unconfirmed type choice is not kept.
        if (reset.getText().equals("关闭")) {
            //关闭快捷筛选窗
            if (item.getName().equals(allCategoryName) && cache.size() > 0) {
                Iterator<String> iterator = cache.keySet().iterator();
                String key = "";
                if (iterator.hasNext()) {
                    key = iterator.next();
                }
                cache.remove(key);
                for (ProducListSearchEntity.ScreeningBean.ValueBean bean : item.getValue()) {
                    if (bean.getId().equals(searchType)) {
                        cache.put(bean.getId(), bean);
                        break;
                    }
                }
            }
            hideTopFilterDialog();
        } else if (value instanceof String) {
            // Otherwise the button clears the cached selection of the group whose id is in the
            // tag; showTopFilterDialog created that entry, so the lookup finds it. Nothing is
            // committed until confirm.
            cachedScreenings.get((String) value).clear();
            refreshScreeningAdapterAll(true, true);
        }
    }

    private void onTopFilterConfirm(ProducListSearchEntity.ScreeningBean item,
                                    HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> cache, View v) {
        // 提交快捷筛选项
        topFilterDialogLayout.setVisibility(View.GONE);

        copyCacheToSelected();

        // For the allCategoryName group, the first cached key becomes the request's search type.
        if (item.getName().equals(allCategoryName) && cache.size() > 0) {
            Iterator<String> iterator = cache.keySet().iterator();
            if (iterator.hasNext()) {
                String key = iterator.next();
                searchFilter.setSearchType(key);
            }
        }
        refreshScreeningAdapterAll(true, false);
        // Without forcing: the request is sent only when getKeyword differs from the last page-1
        // keyword.
        reloadProductList(false, true, false);
    }

    /**
     * Same behaviour as getOrCreateSelectedMap, but for the panel's cache.
     */
    private HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> getOrCreateCachedMap(String map) {
        try {
            if (cachedScreenings == null || TextUtils.isEmpty(map)) {
                throw new NullPointerException();
            }
            if (cachedScreenings.containsKey(map)) {
                return cachedScreenings.get(map);
            } else {
                LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> map1 = new LinkedHashMap<>();
                cachedScreenings.put(map, map1);
                return map1;
            }
        } catch (NullPointerException e) {
            return new HashMap<>();
        }

    }

    private void setTopFilterPosition(int position) {
        if (topFilterAdapter != null) {
            topFilterAdapter.setSelectedPosition(position);
        }
    }

    /**
     * Called by the panel's adapter when a choice changes; it refreshes that group's display and
     * tells the chip adapter a remote update is wanted.
     */
    private Unit onFilterDialogConfirm(ProducListSearchEntity.ScreeningBean item) {
        refreshScreeningAdapter(item, false, true);
        return null;
    }

    /**
     * Acts only while the panel is visible. The cache is not committed here, so closing by
     * backdrop, back key or drawer discards pending panel edits. For type "3", the model picker is
     * reset as well.
     */
    private void hideTopFilterDialog() {
        if (topFilterDialogLayout.getVisibility() == View.VISIBLE) {
            topFilterDialogLayout.setVisibility(View.GONE);
            if ("3".equals(searchType)) {
                screeningHelper.resetModelList(false);
            }
            refreshScreeningAdapter(topFilterDialogAdapter != null ? topFilterDialogAdapter.getScreeningBean() : null, true, false);
        }
    }

    /**
     * Both filter rows are made visible first. For an empty result with modelType set, they are
     * hidden again because there is nothing to filter. The list footer follows the empty state.
     */
    protected void showEmptyState(boolean modelType, boolean empty) {
        topFilterRecycler.setVisibility(View.VISIBLE);
        topSortLayout.setVisibility(View.VISIBLE);
        if (empty) {
            emptyFlagView.setFlagSrc(R.mipmap.img_empty);
            emptyFlagView.setDescription("没有搜索到相应商品");
            emptyFlagView.setFlagSize(SizeUtils.dp2px(140), SizeUtils.dp2px(140));
            emptyFlagView.setVisibility(View.VISIBLE);
            productAdapter.setFooterEnabled(false);
            if (modelType) {
                //无法筛选时，隐藏筛选项.
                topFilterRecycler.setVisibility(View.GONE);
                topSortLayout.setVisibility(View.GONE);
            }
        } else {
            emptyFlagView.setVisibility(View.GONE);
            productAdapter.setFooterEnabled(true);
        }
    }

    private void loadMoreProducts() {
        reloadProductList(false, false, true);
    }

    /**
     * The current sort is written first so the next-page keyword matches. Without more pages, the
     * bottom spacing grows and load-more ends, with its end view hidden when there was only one
     * page. For example, pageIndex 2 and totalPages 3 request page 3.
     */
    private void loadNextPage() {
        showPriceRange(currentIndex, selectedIndex);
        if (!hasMorePages()) {
            updateItemDecoration();
            productAdapter.getLoadMoreModule().loadMoreEnd(pageIndex <= 1);
            return;
        }
        pageIndex++;
        firstPage = false;
        productAdapter.getLoadMoreModule().setEnableLoadMore(true);
        presenter.requestProducts(getKeyword(), getRequestTag(), sessionId, pageIndex, searchFilter, false, false, ScreenUtils.getDate());
    }

    private void updateItemDecoration() {
        if (productAdapter != null) {
            if (itemDecoration != null) {
                // The bottom space is the navigation bar plus 30dp. Only the last row is re-laid:
                // with 10 items and 2 spans, items 8 and 9 are refreshed; with 1 item, just item
                // 0.
                itemDecoration.setBottomSpace(NavigationBarUtils.getNavigationBarHeight() + DensityUtil.dp2px(context, 30f));
                int itemCount = productAdapter.getItemCount();
                if (itemCount >= 1) {
                    int start = Math.max(0, itemCount - itemDecoration.getSpanCount());
                    int count = Math.min(itemCount, itemDecoration.getSpanCount());
                    productAdapter.notifyItemRangeChanged(start, count);
                }
            }
        }
    }

    /**
     * Reapplies the navigation bar height as bottom padding or margin on the drawers, floating
     * buttons and overlays, so none of them sit under the bar. It runs at setup and again on bus
     * action 10040.
     */
    private void applyBottomPadding() {
        int navHeight = NavigationBarUtils.getNavigationBarHeight();
        if (moreCateTagAdapter != null) {
            moreCateTagAdapter.setBottomPadding(navHeight);
        }
        rightDrawerLayout.setPadding(0, 0, 0, navHeight);
        ((ViewGroup.MarginLayoutParams) binding.searchContent.llFloatBtn.getLayoutParams()).bottomMargin = navHeight;
        ((ViewGroup.MarginLayoutParams) binding.searchContent.topFilterDialog.getLayoutParams()).bottomMargin = navHeight;
        ((ViewGroup.MarginLayoutParams) binding.searchContent.sortDialog.getLayoutParams()).bottomMargin = navHeight;
        shFilterBinding.getRoot().setPadding(0, 0, 0, navHeight + DensityUtil.dp2px(context, 14f));
        updateItemDecoration();
    }

    /**
     * A plain lookup on rootView that returns null when the id is not in the layout.
     */
    public <T extends View> T findViewByIdSafe(int id) {
        return rootView.findViewById(id);
    }

    /*刷新已选列表的文字描述*/
    public void refreshScreeningAdapter(ProducListSearchEntity.ScreeningBean item, boolean fromScanning, boolean requestRemote) {
        if (drawerFilterAdapter != null) {
            // Positions are shifted by one because the header view added in initDrawerAdapter
            // occupies position 0. A null item or one not in the list refreshes the whole drawer
            // list.
            int index = item != null ? drawerFilterAdapter.getDataList().indexOf(item) : -1;
            if (index >= 0) {
                drawerFilterAdapter.notifyItemChanged(index + 1);
            } else {
                drawerFilterAdapter.notifyDataSetChanged();
            }
        }
        if (topFilterDialogLayout.getVisibility() == View.VISIBLE && topFilterDialogAdapter != null) {
            topFilterDialogAdapter.notifyDataSetChanged();
        }
        if (topFilterRecycler.getVisibility() == View.VISIBLE) {
            topFilterAdapter.updateItem(item, requestRemote, fromScanning);
        }
        refreshModelCheckedView();
    }

    public void refreshScreeningAdapterAll(boolean fromScanning, boolean remote) {
        refreshScreeningAdapter(null, fromScanning, remote);
    }

    public void reloadProductList(boolean forceReload, boolean showLoading, boolean loadMore) {
        applyFilterAndReload(forceReload, showLoading, loadMore, false);
    }

    /**
     * 根据已选筛选项和价格区间更新筛选参数，然后加载下一页或重新请求商品列表
     */
    public void applyFilterAndReload(boolean JsonOrXML, boolean Is_dialog, boolean Is_loadMore, boolean IS_init) {
        // Parameters: JsonOrXML forces a request, Is_dialog shows the loading dialog, Is_loadMore
        // asks for the next page, and IS_init becomes the clearProduct flag. Selections are
        // written into filterParams slot by slot in the order the groups were first added to
        // selectedScreenings.
        if (!Is_loadMore) {
            productAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        //处理选项
        Iterator<Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>>> iterator = selectedScreenings.entrySet().iterator();

        Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> next;
        String key;
        HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> temp;

        // For type "3" with a brand picked and not everything selected, slot 0 takes the helper's
        // category id and slot 1 its subcategory value.
        if ("3".equals(searchType)) {
            //机型筛选需要更新二级品类
            if (!screeningHelper.getBrandList().isEmpty() && screeningHelper.getSelectedPosition(0) != -1 && !screeningHelper.isSelectAll() && filterParams.size() > 0) {
                filterParams.remove(0);
                filterParams.add(0, screeningHelper.getSelectedCategory().getCategoryId() + "");
                if (screeningHelper.hasSubCategory()) {
                    filterParams.remove(1);
                    filterParams.add(1, screeningHelper.getSubCategoryParam());
                }
            }
        }
        int temp_size = filterParams.size();
        int i = 1;
        // Slot i starts at 1. The allCategoryName group is skipped without moving i, while the
        // brand group in type "3" is skipped but still uses up its slot. For example, groups A
        // {12, 15} and B {} turn [5, 0, 0, 0, 0, 0_0] into [5, 12_15, 0, 0, 0, 0_0].
        while (iterator.hasNext()) {
            next = iterator.next();
            key = next.getKey();
            if (key.equals(allCategoryName)) {
                continue;
            }
            if (!"3".equals(searchType) || !key.equals("" + brandId)) {
                temp = next.getValue();
                StringBuffer sb = new StringBuffer();

                if (temp.size() > 0) {

                    if (shouldKeepSavedParam(i)) {
                        sb.append(savedFilterParams.get(i)).append("_");
                    }

                    Iterator<Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean>> iterator2 = temp.entrySet().iterator();
                    while (iterator2.hasNext()) {
                        Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> next2 = iterator2.next();
                        String id = next2.getValue().getId();
                        sb.append(id);
                        if (iterator2.hasNext()) {
                            sb.append("_");
                        }
                    }

                    if (filterParams.size() > i) {
                        filterParams.remove(i);
                        filterParams.add(i, sb.toString());
                    }
                } else {
                    if (filterParams.size() > i && !key.equals(allCategoryName)) {
                        String s = "0";
                        if (shouldKeepSavedParam(i)) {
                            s = savedFilterParams.get(i);
                        }
                        filterParams.remove(i);
                        filterParams.add(i, s);
                    }
                }
            }
            i++;
        }

        String lowestKey = lowestPriceEdit.getText().toString();
        String highestKey = highestPriceEdit.getText().toString();
        // The price pair replaces the last slot when a low price is given, or a high price with
        // more than one slot; a missing end becomes "0". For example, low "100" with an empty high
        // gives "100_0". With no prices, the pair resets to "0_0".
        if (!TextUtils.isEmpty(lowestKey) || (!TextUtils.isEmpty(highestKey) && temp_size > 1)) {
            if (TextUtils.isEmpty(lowestKey)) {
                lowestKey = "0";
            }
            if (TextUtils.isEmpty(highestKey)) {
                highestKey = "0";
            }
            if (temp_size - 1 >= 0) {
                filterParams.remove(temp_size - 1);
                filterParams.add(lowestKey + "_" + highestKey);
            }
        } else if (temp_size > 1) {
            filterParams.remove(temp_size - 1);
            filterParams.add("0_0");
        }

        if (Is_loadMore) {
            loadNextPage();
        } else {
            // Unless forced, a page-1 request is sent only when the rebuilt keyword differs from
            // the last one, so closing a drawer without changes requests nothing.
            if (!lastRequestParams.equals(getKeyword()) || JsonOrXML) {
                requestProductList(Is_dialog, IS_init);
            }
        }
    }

    /**
     * True while no user change has happened, the index lies before the last three slots, and the
     * preset is not "0". For example, with presets [5, 8, 0, 0, 0, 0_0], index 1 keeps "8", index
     * 2 does not, and index 3 is outside the range.
     */
    private boolean shouldKeepSavedParam(int index) {
        return !filterChanged && savedFilterParams.size() - 3 > index && !savedFilterParams.get(index).equals("0");
    }

    /**
     * 默认筛选参数中间部分是否有非"0"的选项
     **/
    private boolean hasMiddleFilterParams() {
        {
            // Looks only at indexes 2 up to size minus 4. For example, a 7-entry list checks
            // indexes 2 and 3, and lists of 5 or fewer always return false.
            if (defaultFilterParams.size() <= 5) {
                return false;
            }
            for (int i = 2; i < defaultFilterParams.size() - 3; i++) {
                if (!defaultFilterParams.get(i).equals("0")) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * While the user has changed nothing, each default slot i is matched against screening group i
     * - 1. Ids that the group offers are removed, and the rest are saved as that slot's preset.
     * For example, a default "3_9" against a group offering ids 3 and 4 saves "9", and if nothing
     * remains, "0" is saved. savedFilterParams must be long enough for these indexes.
     */
    private void updateFilterParams(ArrayList<ProducListSearchEntity.ScreeningBean> result) {
        if (!filterChanged) {
            if (hasMiddleFilterParams() && !CollectionUtils.isEmpty(result) && result.size() > 1) {
                for (int i = 2; i < defaultFilterParams.size() - 3; i++) {
                    if (i > result.size()) {
                        break;
                    }
                    ProducListSearchEntity.ScreeningBean screeningBean = result.get(i - 1);
                    if (CollectionUtils.isEmpty(screeningBean.getValue())) {
                        continue;
                    }
                    ArrayList<String> temp = new ArrayList<>(Arrays.asList(defaultFilterParams.get(i).split("_")));
                    if (temp.size() == 1 && temp.get(0).equals("0")) {
                        continue;
                    }
                    for (ProducListSearchEntity.ScreeningBean.ValueBean valueBean : screeningBean.getValue()) {
                        if (temp.contains(valueBean.getId())) {
                            temp.remove(valueBean.getId());
                        }
                    }

                    StringBuilder defaultItemBuilder = new StringBuilder();
                    for (String s : temp) {
                        defaultItemBuilder.append(s).append("_");
                    }
                    String temp_str = defaultItemBuilder.toString();
                    if (temp_str.endsWith("_")) {
                        temp_str = temp_str.substring(0, temp_str.length() - 1);
                    }
                    savedFilterParams.set(i, TextUtils.isEmpty(temp_str) ? "0" : temp_str);
                }

            }
        }
    }

    /**
     * Clears dst and fills it with new inner maps holding the values from ValueBean.getBean, so
     * changes to dst's maps do not reach src's maps. If either argument is null, nothing happens.
     */
    private void copyScreeningMap(LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> src, LinkedHashMap<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> dst) {
        if (src == null || dst == null) {
            return;
        }
        dst.clear();
        for (Map.Entry<String, LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>> entry : src.entrySet()) {
            LinkedHashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean> copy = new LinkedHashMap<>();
            for (Map.Entry<String, ProducListSearchEntity.ScreeningBean.ValueBean> valueEntry : entry.getValue().entrySet()) {
                copy.put(valueEntry.getKey(), ProducListSearchEntity.ScreeningBean.ValueBean.getBean(valueEntry.getValue()));
            }
            dst.put(entry.getKey(), copy);
        }

    }

    /**
     * Backdrop tap: the menu slides out, and when the animation ends the overlay is hidden and the
     * arrow is turned back.
     */
    private void hideSortMenu(LinearLayout container, ImageView flag, View v) {
        Animation out = AnimationUtils.loadAnimation(context, R.anim.product_detail_fragment_up_out);
        out.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                container.clearAnimation();
                sortDialogLayout.setVisibility(View.GONE);
                flag.setRotation(0);
            }
        });
        container.startAnimation(out);
    }
}
