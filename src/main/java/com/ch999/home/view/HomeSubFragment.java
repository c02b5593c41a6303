/*
 * Shows one tab of the home page as a staggered grid of floors, and keeps the floating strips,
 * refresh header and top images in step with how far the list has scrolled. A tab is built with
 * createInstance, reads its arguments in onCreateView, builds its views in initView, and reloads
 * from onResume or refreshData. loadHomeData asks HomePresenter for floors, and the presenter
 * answers through onSuccess or onFail with a request code. Code 0 carries the main floor map,
 * which handleStyleResponse turns into a new or updated HomeStyleListAdapter; the top ads, popup
 * ad, banner state and floating-strip positions are then derived from it. Paging state lives in
 * pageIndex, isRefresh, labelIndex and currentHeadTab, and the fragment talks to its parent
 * HomeFragment and to other screens through BusProvider events and HomeFragment's static fields.
 */
package com.ch999.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import contract.HomeView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.b_2;
import com.binioter.guideview.f;
import com.blankj.utilcode.util.TimeUtils;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.ToastUtil;
import com.ch999.commonUI.DensityUtil;
import com.ch999.home.R;
import com.ch999.home.adapter.HomeStyleListAdapter;
import com.ch999.home.adapter.NewProductTabAdapter;
import com.ch999.home.adapter.QiangGouCategoryAdapter;
import com.ch999.home.adapter.QiangGouDateAdapter;
import com.ch999.home.adapter.decoration.StaggeredDividerItemDecorationextends;
import com.ch999.home.adapter.viewHolder.NewCommodityFlowViewHolder;
import com.ch999.home.holder.HomeBargainListHolder;
import com.ch999.home.holder.HomeNewProductHolder;
import com.ch999.home.holder.HomePintuanHolder;
import com.ch999.home.holder.HomeQiangGouHolder;
import com.ch999.home.holder.HomeRecycleTradeInHolder;
import com.ch999.home.holder.HomeTopBannerHolder;
import com.ch999.home.holder.HomeTopBannerNewHolder;
import com.ch999.home.holder.OrderContentHolder;
import com.ch999.home.model.bean.CommonProductBean;
import com.ch999.home.model.bean.HeadNewTabBean;
import com.ch999.home.model.bean.HomeCommentsBean;
import com.ch999.home.model.bean.HomeFloorExtraBean;
import com.ch999.home.model.bean.HomeLabelBean;
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.HomeTopFloatBean;
import com.ch999.home.model.bean.QiangGouBean;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.home.presenter.HomePresenter;
import com.ch999.home.view.dialog.HomeAdvDialog;
import com.ch999.home.view.widget.GridItemDecoration;
import com.ch999.home.view.widget.HomeTopImageView;
import com.ch999.home.view.widget.MyLinearLayout;
import com.ch999.jiujibase.adapter.TimeLoadMoreView;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.helper.LoadMoreHelper;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.util.FlavorUtil;
import com.ch999.jiujibase.util.floatUtil.FloatWindowManager;
import com.ch999.jiujibase.util.PririlixTools;
import com.ch999.jiujibase.util.CacheTimeConfig;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.jiujibase.util.ScrollStateHelper;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.view.FixedTextureVideoView;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.PreferencesUtil;
import com.scorpio.mylib.utils.ImageLoader;
import com.scorpio.mylib.utils.CacheUtil;
import com.squareup.otto.Subscribe;

import config.AgreementPreferences;

import grayscale.GrayHelper;

import guide.FeedbackComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import kotlin.Unit;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements the holder listener interfaces so that clicks and requests from the floor view
 * holders come back to this fragment, and implements HomeView so that HomePresenter can deliver
 * results through onSuccess and onFail.
 */
public class HomeSubFragment extends BaseFragment implements HomeQiangGouHolder.OnQiangGouListener, b_2, HomeBargainListHolder.OnBargainListener, HomePintuanHolder.OnPintuanListener
        , HomeRecycleTradeInHolder.OnTradeInListener, HomeNewProductHolder.OnNewProductListener, OrderContentHolder.OnOrderListener
        , HomeTopBannerHolder.OnTopBannerListener, HomeTopBannerNewHolder.OnTopBannerNewListener, NewCommodityFlowViewHolder.OnFlowListener, HomeView {
    /**
     * Preference key prefixes that are joined with the tab id, so each tab keeps its own ad
     * duration, last show time and last shown image; onSuccess reads all three to decide whether
     * the popup ad appears again.
     */
    private static final String HOME_ADV_DURATION = "home_adv_duration_";
    private static final String LAST_SHOW_TIME = "last_show_time_";
    private static final String LAST_ADV_IMG = "last_adv_img_";
    /**
     * True once scrollDistance has passed the listener's offsetLimit. The scroll listener flips it
     * and posts bus event 110034 only on a crossing, and the current value is stored per tab in
     * HomeFragment.tabVisibilityMap.
     */
    private boolean overOffsetLimit = false;
    /**
     * Mirrors setMenuVisibility. It gates bus-driven refreshes, the refresh in onResume and the
     * popup ad, so a tab that is not showing does not load or pop up on those paths.
     */
    private boolean menuVisible = false;
    private FrameLayout rootLayout;
    private RelativeLayout topAdLayout;
    private HomeTopImageView topImage;
    private RecyclerView qiangGouList;
    private LinearLayout qiangGouDateLayout;
    private ConstraintLayout categoryLayout;
    private RecyclerView categoryRecyclerView;

    private PopupWindow categoryPopup;
    private TextView categoryText;
    private CheckBox categoryCheckBox;
    private ImageView shadowView;

    private LinearLayoutManager categoryLayoutManager;
    private QiangGouCategoryAdapter categoryAdapter;
    private QiangGouCategoryAdapter categoryListAdapter;
    private Subscription qiangGouSubscription;
    private RecyclerView recyclerView;
    /**
     * Width seen at the last configuration change. It starts at 0, so the first change with any
     * real width counts as a change and rebinds the list.
     */
    private int lastScreenWidth;
    private HomeStyleListAdapter styleAdapter;
    private StaggeredDividerItemDecorationextends itemDecoration;
    private StaggeredGridLayoutManager layoutManager;
    private ScrollStateHelper scrollHelper;
    private View newProductTab;
    private ImageView topAdClose;
    private RecyclerView newProductList;
    private View tabIndicator;
    private NewProductTabAdapter newProductTabAdapter;
    private Subscription newProductSubscription;
    private HomePresenter presenter;
    private HomeAdvDialog advDialog;
    private SwipeToLoadLayout swipeLayout;
    private ImageView topAdImage;
    /**
     * City used by the last loadHomeData call; onResume compares it with the current city and
     * reloads when they differ.
     */
    private int cityId;
    private String tabId;
    private boolean noCache;


    private LoadMoreHelper loadMoreHelper;
    private f feedbackGuide;
    private HomeTopFloatBean topAdBean;

    /**
     * Current left margin of the new-product tab indicator. Each indicator animation starts from
     * this value and writes every animated frame back into it.
     */
    private int indicatorOffset = 0;
    /**
     * Top margin the background view has when the list is at the top; computeTopMargin sets it
     * from the screen width and the banner state.
     */
    private int refreshTopMargin = 0;
    /**
     * Vertical distance scrolled, summed from onScrolled deltas and reset to 0 whenever the list
     * cannot scroll further up, so the sum cannot drift below the top.
     */
    private int scrollDistance = 0;
    /**
     * Set by bus events 110046 and 110047, so the next onResume reloads after a short delay
     * instead of reloading while the tab is in the background.
     */
    private boolean needRefreshOnResume;
    private CountDownTimer countDownTimer;

    private Rect categoryRect = new Rect();
    /**
     * List index of the first floor with item type 30 in the latest main response; it decides when
     * the floating new-product tab appears.
     */
    private int newProductPosition = 0;
    /**
     * List index of the first floor with item type 5 in the latest main response; it decides when
     * the floating date strip appears.
     */
    private int qiangGouPosition = 0;
    /**
     * One-shot flag set by bus events 10068 and 10106; postSecondFloorRefresh consumes it and
     * answers with event 10069.
     */
    private boolean secondFloorRefresh = false;
    /**
     * Cleared when the top ad's close button is tapped. Nothing in this class sets it back, so a
     * closed top ad stays hidden for the life of this instance.
     */
    private boolean topAdEnabled = true;
    /**
     * Whether the popup ad may show; kept so that a dialog created later in onSuccess follows the
     * last value passed to setShowDialog.
     */
    private boolean showDialog = false;
    /**
     * Random value assigned in createInstance; it is not part of the argument Bundle.
     */
    public Long randomKey;
    private String bgColor;
    /**
     * Products of the first item type 1 floor, refilled by extractTopProducts on every main
     * response.
     */
    private List topProducts = new ArrayList<>();
    /**
     * True from refreshData until a fresh, non-cached response posts event 110032, a load-more
     * call starts, or onFail stops the refresh indicator. It decides whether label data is
     * reloaded and whether currentHeadTab is reset.
     */
    private boolean isRefresh = false;
    /**
     * Tab index from the arguments or setTabParams. Index 0 loads more through loadListByType,
     * skips the no-more footer and leaves pull-to-refresh to the parent.
     */
    private int labelIndex;
    /**
     * Head tab chosen in a floor, whose news list is then paged through loadNewsList. Null means
     * load-more goes through the main floor request.
     */
    private HeadNewTabBean currentHeadTab = null;

    /**
     * After a main-floor response this holds the page just loaded; the recommend path increments
     * it per page instead.
     */
    private int pageIndex = 1;

    private QiangGouDateAdapter qiangGouDateAdapter;
    private String headerTitle;
    /**
     * Starts as an empty bean so that hasBanner works before the first response; onSuccess
     * replaces it with the response's "extra" entry.
     */
    private HomeFloorExtraBean floorExtra = new HomeFloorExtraBean();

    /**
     * Click handler for the top ad's close button; it hides the layout and stops
     * updateTopAdVisibility from showing it again.
     */
    private void onTopAdClose(View v) {
        topAdLayout.setVisibility(View.GONE);
        topAdEnabled = false;
    }

    private View bgView;
    /**
     * Image of the banner product at bannerIndex inside the first item type 54 floor, or empty
     * when there is none; hasBanner treats any non-empty value as a banner.
     */
    private String bannerImage = "";
    /**
     * Selected banner position, set by bus event 10099. The next extractTopProducts takes the
     * banner image and background color from the product at this index.
     */
    private int bannerIndex = 0;

    private static void onIgnoredError(Throwable error) {
    }

    /**
     * Returns when the fragment is detached, because presenter answers can arrive after the
     * fragment has left its activity.
     */
    public void updateFloorList(List<HomeStyleBean> datas) {
        if (!isAdded()) {
            return;
        }
        styleAdapter.updateFloorList(datas);
    }

    private static void onIgnoredError2(Throwable error) {
    }


    /**
     * Keeps the column count of the layout manager and the divider decoration equal to
     * ScreenUtils.getSpanCount(). For example, if the count goes from 2 to 3, both are set to 3
     * and the adapter rebinds every item so the dividers and item widths match the new columns; if
     * the count is unchanged, nothing happens.
     */
    public void updateSpanCount() {
        if (styleAdapter == null || layoutManager == null) {
            return;
        }
        int spanCount = ScreenUtils.getSpanCount();

        //判断StaggeredGridLayoutManager的列数是否与当前一致
        if (layoutManager.getSpanCount() != spanCount) {
            layoutManager.setSpanCount(spanCount);
            if (itemDecoration != null) {
                itemDecoration.setSpanCount(spanCount);
            }
            //切换后刷新列表
            styleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the background color from the latest response only when the tab has a banner or top
     * products, and fully transparent otherwise.
     */
    public String getBgColor2() {
        if (hasBanner() || hasTopProducts()) {
            return bgColor;
        } else {
            return "#00000000";
        }
    }

    /**
     * Builds a tab whose id, title, cache flag, home flag and index travel in the argument Bundle
     * that onCreateView reads. The random key and the root view used for graying are set on the
     * instance directly, not stored in the Bundle.
     */
    public static HomeSubFragment createInstance(String cateIds, String tabTitle, boolean noCache, boolean isHome, int tabIndex, View rootView) {
        HomeSubFragment fragment = new HomeSubFragment();
        Bundle args = new Bundle();
        args.putString("id", cateIds);
        args.putString("title", tabTitle);
        args.putBoolean("isHome", isHome);
        args.putBoolean("noCache", noCache);
        args.putInt("tabIndex", tabIndex);
        //传递一个随机数
        fragment.randomKey = new Random().nextLong();
        fragment.setArguments(args);
        fragment.setRootView(rootView);
        return fragment;
    }

    private static HomeStyleBean identityStyle(HomeStyleBean it) {
        return it;
    }

    /**
     * Filter for subscribeStyle30: matches floors whose style field is 30.
     */
    private static Boolean isStyle30(HomeStyleBean b) {
        return b.style == 30;
    }


    public boolean hasTopProducts() {
        return !topProducts.isEmpty();
    }


    /**
     * Filter for subscribeStyle5: matches floors whose style field is 5.
     */
    private static Boolean isStyle5(HomeStyleBean b) {
        return b.style == 5;
    }

    private static void onIgnoredError3(Throwable error) {
    }

    public void updateRecycleFloor(RecycleFloorBean.RecycleVOBean bean) {
        if (!isAdded()) {
            return;
        }
        if (bean == null) {
            return;
        }
        styleAdapter.updateRecycleVO(bean);
    }

    /**
     * True when the response's extra data reports a banner, or when extractTopProducts found a
     * banner image; the refresh margin and pull-to-refresh rules depend on it.
     */
    public boolean hasBanner() {
        return floorExtra.getHasBanner() || hasBannerImage();
    }

    public void updateRankFloor(RecycleFloorBean.RankVOBean bean) {
        if (!isAdded()) {
            return;
        }
        if (bean == null) {
            return;
        }
        styleAdapter.updateRankVO(bean);
    }

    public boolean hasBannerImage() {
        return !TextUtils.isEmpty(bannerImage);
    }

    public void updateLabelData(HashMap<String, Object> map) {
        // A cached config can be replayed before the first floors built the list; the floors'
        // answer asks for it again once the list is there.
        if (!isAdded() || styleAdapter == null) {
            return;
        }
        styleAdapter.updateLabelData(map);
    }

    public void updateComments(HomeCommentsBean comment) {
        if (!isAdded()) {
            return;
        }
        styleAdapter.updateComments(comment);
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public List getTopProducts() {
        return topProducts;
    }

    /**
     * Head-tab click handler passed to the adapter. Tapping the tab that is already selected (same
     * cateIds) does nothing; a different tab shows the loading dialog and starts page one of its
     * news list, which appendStyleList or onFail with code 11 later dismisses. It returns null
     * because the callback is typed as returning Unit.
     */
    private Unit onHeadTabClick(HeadNewTabBean item) {
        if (currentHeadTab == null
                || !item.getCateIds().equals(currentHeadTab.getCateIds())) {

            currentHeadTab = item;
            loadingDialog.show();
            presenter.loadNewsList(item, false);
        }
        return null;
    }


    @Override
    public void onLabelClick(int index, String tag) {
        presenter.reportLabelClick(index, tag);
    }

    @Override
    public void onTagClick(String tag, String lable) {
        presenter.reportTagClick(tag, lable);
    }

    /**
     * Shows the given dialog when there is one; otherwise opens abData as a route.
     */
    @Override
    public void showDialogOrRoute(DialogBean dialogBean, String abData) {
        if (null != dialogBean) {
            PririlixTools.showDialog(context, dialogBean);
        } else {
            new Router.RouterBuilder().setUrl(abData).setContext(context).go();
        }
    }

    @Override
    public void setCountDownTimer(CountDownTimer timer) {
        this.countDownTimer = timer;
    }

    /**
     * Moves the date strip's selection to the given position and marks it as selected.
     */
    @Override
    public void selectQiangGouDate(int count) {
        qiangGouDateAdapter.setSelectedPosition(count);
        qiangGouDateAdapter.notifyDateSelected(count);
    }

    /**
     * Position filter for LoadMoreHelper. A list with no headers counts nothing as past the
     * header. With 2 headers, position 1 gives false and position 2 gives true.
     */
    private Boolean isPastHeader(Integer pos) {
        int headerCount = styleAdapter != null ? styleAdapter.getHeaderCount() : 0;
        return headerCount > 0 && pos >= headerCount;
    }


    /**
     * The category strip and its popup appear only when both adapters exist and the strip adapter
     * has data; otherwise the strip is hidden and no popup is built.
     */
    @Override
    public void setCategoryAdapters(QiangGouCategoryAdapter categoryAdapter, QiangGouCategoryAdapter categoryListAdapter) {
        this.categoryAdapter = categoryAdapter;
        this.categoryListAdapter = categoryListAdapter;
        if (categoryAdapter != null && categoryListAdapter != null && !categoryAdapter.getData().isEmpty()) {
            categoryLayout.setVisibility(View.VISIBLE);
            categoryRecyclerView.setAdapter(this.categoryAdapter);
            initCategoryPopup();
        } else {
            categoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshView() {

    }

    /**
     * Date click handler; it posts bus event 10028 with the tapped position and touches no
     * fragment state.
     */
    private static void onQiangGouDateClick(QiangGouBean item, int pos) {
        BusEvent busBean = new BusEvent();
        busBean.setAction(10028);
        busBean.setObject(pos);
        BusProvider.getInstance().post(busBean);
    }


    /**
     * Does nothing until the fragment is attached and its layout exists. It re-reads the city so
     * onResume can spot a change, creates the presenter on first use, and loads one of two ways:
     * the non-main flavor pages by pageIndex and ignores the page argument, while the main flavor
     * loads products for the tab. On a refresh of tab 0 the cached label config is requested as
     * well.
     */
    public void loadHomeData(int page) {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        if (rootLayout == null) {
            return;
        }
        //当前切换城市
        cityId = BaseInfo.getInstance(getContext()).getInfo().getCityId();
        if (presenter == null) {
            presenter = new HomePresenter(getContext(), this);
        }

        if (!FlavorUtil.isMain()) {
            presenter.loadListByType(pageIndex);
        } else {
            presenter.loadProducts(cityId, tabId, noCache, page);
        }
        if (isRefresh && labelIndex == 0) {
            presenter.loadCachedConfig(false);
        }
    }

    /**
     * Slides the background up with the list until it sits flush with the top. For example, with
     * refreshTopMargin 400 and scrollDistance 150 the margin becomes 250; once scrolled past 400
     * it is set to 0, and layout is requested only when the margin was not already 0.
     */
    private void updateRefreshTopMargin() {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bgView.getLayoutParams();
        if (scrollDistance <= refreshTopMargin) {
            params.topMargin = refreshTopMargin - scrollDistance;
            bgView.requestLayout();
        } else if (params.topMargin != 0) {
            params.topMargin = 0;
            bgView.requestLayout();
        }
    }

    /**
     * Creates the helper once per fragment instance; it watches the recycler view, uses
     * isPastHeader to skip header positions and buildLoadMoreParams to read the paging state.
     */
    private void initExposureHelper() {
        if (loadMoreHelper == null) {
            loadMoreHelper = new LoadMoreHelper(recyclerView, null, null, "homewfs",
                    this::isPastHeader, this::buildLoadMoreParams);
        }
    }


    /**
     * Index of the last data item, excluding headers, and the current page, never below 1. For
     * example, 25 items with 2 headers give index 22.
     */
    private LoadMoreHelper.LoadMoreParams buildLoadMoreParams() {
        int lastIndex = styleAdapter.getItemCount() - 1 - styleAdapter.getHeaderCount();
        return new LoadMoreHelper.LoadMoreParams(lastIndex, Math.max(pageIndex, 1), false);
    }

    /**
     * Builds the floor adapter with this fragment as every holder listener. The sticky layout is
     * taken from the parent HomeFragment and is null under any other parent. It attaches the
     * exposure helper and a divider decoration sized to the current span count, and routes
     * load-more to d().
     */
    private void initStyleAdapter(List<HomeStyleBean> list) {
        MyLinearLayout myLinearLayout = getParentStickyLayout();
        styleAdapter = new HomeStyleListAdapter(list, this, this, this, this,
                this, this, myLinearLayout, this, this, this::onHeadTabClick, this);

        recyclerView.setAdapter(styleAdapter);

        initExposureHelper();

        itemDecoration = new StaggeredDividerItemDecorationextends((ScreenUtils.getSpanCount()));

        recyclerView.addItemDecoration(itemDecoration);
        styleAdapter.getLoadMoreModule().setOnLoadMoreListener(this::d);
    }

    /**
     * Posts bus event 10061 with the tapped tab position, then moves the indicator under that tab.
     */
    private void onNewProductTabClick(int pos) {

        BusEvent busBean = new BusEvent();
        busBean.setAction(10061);
        busBean.setObject(pos);
        BusProvider.getInstance().post(busBean);

        scrollTabIndicator(pos);
    }

    /**
     * Places the indicator under the text of tab pos. Each tab gets screen width divided by the
     * tab count, and the indicator starts where the text would start if centered in that slot,
     * measured at 10sp. For example, a 1080 px width with 4 tabs gives 270 px slots; 90 px of text
     * at position 2 gives 540 + 90 = 630, animated over 200 ms from the last offset.
     */
    private void scrollTabIndicator(int pos) {
        if (newProductTabAdapter == null) {
            return;
        }
        int weight = context.getResources().getDisplayMetrics().widthPixels / newProductTabAdapter.getItemCount();


        Paint paint = new Paint();
        paint.setTextSize(DensityUtil.sp2px(context, 10.0F));
        float wordWidth = paint.measureText(((CommonProductBean) newProductTabAdapter.getTabs().get(pos)).getDescription());

        int moveWidth = weight * pos + Math.max(0, (int) ((weight - wordWidth) / 2f));

        ValueAnimator anim = ValueAnimator.ofInt(indicatorOffset, moveWidth);
        anim.setDuration(200);
        anim.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabIndicator.getLayoutParams();
            params.leftMargin = value;
            params.width = (int) wordWidth;
            tabIndicator.setLayoutParams(params);
            indicatorOffset = value;


        });
        anim.start();
    }

    /**
     * Decides from the first span's first visible position whether the floating date strip shows.
     * When the date floor itself is first, the strip shows only once the hidden part above the
     * floor (the local visible rect's top) reaches the strip's item height; for example, with
     * height 120, a top of 80 hides it and 130 shows it. Before the floor it hides, and after the
     * floor it shows.
     */
    private void updateQiangGouVisibility(View view, int qiangGouPos, int height) {

        int[] pos = layoutManager.findFirstVisibleItemPositions(null);
        int firstPos = pos[0];
        LogUtil.debug("testQiangGou:floorPosition->" + qiangGouPos + "->firstVisiblePosition" + firstPos);
        if (firstPos == qiangGouPos) {
            Rect rect = new Rect();
            layoutManager.findViewByPosition(firstPos).getLocalVisibleRect(rect);
            setViewVisibilityAndCategory(view, rect.top >= height);
        } else {
            setViewVisibilityAndCategory(view, firstPos > qiangGouPos);
        }
    }

    /**
     * Shows or hides the view and updates the floating state of both category adapters, only when
     * that state actually changes.
     */
    private void setViewVisibilityAndCategory(View view, boolean realShow) {
        view.setVisibility(realShow ? View.VISIBLE : View.INVISIBLE);
        if (categoryAdapter != null && categoryListAdapter != null) {
            if (realShow != categoryAdapter.isFloating()) {
                categoryAdapter.setFloating(realShow);
                categoryListAdapter.setFloating(realShow);
            }
        }
    }

    /**
     * Same decision as updateQiangGouVisibility for the new-product tab strip. Past the floor it
     * shows; on the floor it shows once the hidden top part reaches the item height; before the
     * floor it is made invisible.
     */
    private void updateNewProductTabVisibility(View view, int pos, int height) {

        int[] position = layoutManager.findFirstVisibleItemPositions(null);
        int firstPos = position[0];

        if (firstPos > pos) {
            view.setVisibility(View.VISIBLE);
        } else if (firstPos == pos) {
            Rect rect = new Rect();
            layoutManager.findViewByPosition(firstPos).getLocalVisibleRect(rect);

            view.setVisibility(rect.top < height ? View.GONE : View.VISIBLE);

        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the flag even when no dialog exists yet, then shows or dismisses an existing dialog
     * only if its state differs.
     */
    public void setShowDialog(boolean showDialog) {

        this.showDialog = showDialog;
        if (advDialog == null) {
            return;
        }
        if (showDialog) {
            if (!advDialog.isShowing()) {
                advDialog.show();
            }
        } else {
            if (advDialog.isShowing()) {
                advDialog.dismiss();
            }
        }
    }


    /**
     * Replaces the tab's id, cache flag and index. A visible tab reloads at once; a hidden one
     * uses the new values at its next load.
     */
    public void setTabParams(String categoryId, Boolean noCache, int labelIndex) {
        this.tabId = categoryId;
        this.noCache = noCache;
        this.labelIndex = labelIndex;

        if (menuVisible) {
            refreshData();
        }
    }

    /**
     * Handles bus events for this tab. Every registered tab receives the same events; none of the
     * cases here compares the event's content with this tab.
     */
    @Subscribe
    public void onPostEvent(BusEvent event) {

        switch (event.getAction()) {

            // A true object jumps to the top and shows the refresh indicator 100 ms later. False
            // or null scrolls smoothly to the top and hides the top image; scrollToTopAndPost
            // posts this false form.
            case 110035:
                Boolean scrollAndRefresh = (Boolean) event.getObject();
                if (scrollAndRefresh != null && scrollAndRefresh) {
                    recyclerView.scrollToPosition(0);
                    swipeLayout.postDelayed(this::showRefreshing, 100L);
                } else {
                    // jump close to the top first so the smooth scroll stays short
                    if (layoutManager.findFirstVisibleItemPositions(null)[0] > 10) {
                        recyclerView.scrollToPosition(10);
                    }
                    recyclerView.smoothScrollToPosition(0);
                    topImage.setVisibility(View.GONE);
                }
                break;
            // Marks the shared presenter flag and reloads this tab at once, whether or not it is
            // showing.
            case 10018:
                HomePresenter.needRefresh = true;
                refreshData();
                break;
            // Only marks the refresh as pending; onResume performs it.
            case 110047:
            case 110046:
                HomePresenter.needRefresh = true;
                needRefreshOnResume = true;
                break;
            // onResume posts this event for the price-cut tab, so a visible price-cut tab reloads
            // its label config with the flag set to true.
            case 10057:
                if (isPriceCutTab() && menuVisible) {
                    LogUtil.info("setUserVisibleHint: HOME_BARGIN_REFRESH");
                    presenter.loadCachedConfig(true);
                }
                break;
            // Sets the one-shot flag before reloading, so the next main answer or failure posts
            // event 10069.
            case 10068:
            case 10106:
                if (menuVisible) {
                    LogUtil.info("setUserVisibleHint: HOME_SECOND_FLOOR_REFRESH");
                    secondFloorRefresh = true;
                    refreshData();
                }

                break;
            // Collect state is pushed into the floors only after the date adapter exists.
            case 10082:
                if (styleAdapter != null && qiangGouDateAdapter != null) {
                    styleAdapter.updateCollect(event.getContent());
                }
                break;
            // Takes effect at the next extractTopProducts, not immediately.
            case 10099:
                bannerIndex = (Integer) event.getObject();
                break;

        }

    }

    /**
     * Resets paging and marks a refresh before loading page 1. The scroll to the top happens only
     * when more than one page was loaded, and it is posted so it runs after the current layout.
     * The saved "endRefresh" time is what AppConfigUtils.isTimeOut checks in onResume.
     */
    public void refreshData() {
        if (pageIndex > 1) {
            //刷新滚动到第一位
            recyclerView.post(this::scrollToTopAndPost);
        }
        pageIndex = 1;
        isRefresh = true;
        loadHomeData(1);
        AppConfigUtils.saveTime("endRefresh", TimeUtils.getNowMills());
    }

    /**
     * Jumps to the top and posts event 110035 with false and this tab's id; onPostEvent of every
     * registered tab, this one included, then smooth-scrolls to the top.
     */
    private void scrollToTopAndPost() {
        recyclerView.scrollToPosition(0);

        BusEvent busBean = new BusEvent();
        busBean.setAction(110035);
        busBean.setObject(false);
        busBean.setContent(tabId);
        BusProvider.getInstance().post(busBean);
    }


    /**
     * Runs 100 ms after a scroll-and-refresh event.
     */
    private void showRefreshing() {
        swipeLayout.setRefreshing(true);
    }

    /**
     * Tabs other than the first that have no banner drive their own pull-to-refresh, enabled only
     * while the parent's offsetTop is 0 and the list is at the top. Any other tab disables it here
     * and posts event 10065 with the visibility and the scroll distance as text, for the parent to
     * handle.
     */
    private void postFloatVisibility(boolean visible) {
        if (labelIndex != 0 && !hasBanner()) {

            swipeLayout.setRefreshEnabled(HomeFragment.offsetTop == 0 && visible);
        } else {
            swipeLayout.setRefreshEnabled(false);
            BusEvent busBean = new BusEvent(10065);
            busBean.setObject(visible);
            busBean.setContent(scrollDistance + "");
            BusProvider.getInstance().post(busBean);
        }
    }

    /**
     * Appends a page of the selected head tab's news list. A true flag completes load-more and, on
     * the head tab's first page, re-enables it; a false flag marks the end. On the first page,
     * every style 994 floor is removed before the new floors are added, collected first so the
     * adapter's list is not changed while it is being walked. It returns early when no head tab is
     * selected.
     */
    private void appendStyleList(List<HomeStyleBean> list, boolean isOver) {

        if (currentHeadTab == null) {
            return;
        }
        if (isOver) {
            styleAdapter.getLoadMoreModule().loadMoreComplete();
            if (currentHeadTab.getCurrent() == 1) {
                styleAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        } else {
            styleAdapter.getLoadMoreModule().loadMoreEnd();
        }

        if (currentHeadTab.getCurrent() == 1) {
            List<HomeStyleBean> removeList = new ArrayList<>();
            for (HomeStyleBean item : styleAdapter.getData()) {
                if (item.style == 994) {
                    removeList.add(item);
                }
            }
            for (HomeStyleBean item : removeList) {
                styleAdapter.remove(item);
            }
        }

        styleAdapter.addData(list);
        loadingDialog.dismiss();

    }

    /**
     * Binds the date strip from the first style 5 floor, delivered on the main thread. The
     * previous subscription is cancelled so an older list cannot bind after a newer one. A list
     * without such a floor makes first() report an error, which is ignored, so the strip keeps its
     * old data.
     */
    private void subscribeStyle5(List<HomeStyleBean> list) {

        if (qiangGouSubscription != null && !qiangGouSubscription.isUnsubscribed()) {
            qiangGouSubscription.unsubscribe();
        }
        qiangGouSubscription = rx.Observable.from(list)
                .filter(HomeSubFragment::isStyle5)
                .map(HomeSubFragment::identityStyle2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .first().subscribe(this::onStyle5Bean,

                        HomeSubFragment::onIgnoredError3);
    }

    private void onStyle5Bean(HomeStyleBean b) {
        bindQiangGouDate(b);
    }

    /**
     * Creates and attaches the date adapter once; later lists only replace its data and interval
     * flag.
     */
    private void bindQiangGouDate(HomeStyleBean b) {
        if (qiangGouDateAdapter == null) {
            qiangGouDateAdapter = new QiangGouDateAdapter(context, true);
            qiangGouDateAdapter.setOnDateClickListener(HomeSubFragment::onQiangGouDateClick);
            qiangGouList.setAdapter(qiangGouDateAdapter);
        }
        qiangGouDateAdapter.setHasInterval(b.hasInterval);
        qiangGouDateAdapter.setData((List) b.object);
    }

    /**
     * Same pattern as subscribeStyle5, for the first style 30 floor and the new-product tab strip.
     */
    private void subscribeStyle30(List<HomeStyleBean> list) {

        if (newProductSubscription != null && !newProductSubscription.isUnsubscribed()) {
            newProductSubscription.unsubscribe();
        }
        newProductSubscription = rx.Observable.from(list)
                .filter(HomeSubFragment::isStyle30)
                .map(HomeSubFragment::identityStyle)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .first().subscribe(this::onStyle30Bean,

                        HomeSubFragment::onIgnoredError2);
    }

    private void onStyle30Bean(HomeStyleBean b) {
        bindNewProduct(b);
    }

    /**
     * Creates the tab adapter once, replaces its data, then moves the indicator to the adapter's
     * selected position.
     */
    private void bindNewProduct(HomeStyleBean b) {
        if (newProductTabAdapter == null) {
            newProductTabAdapter = new NewProductTabAdapter(context);
            newProductTabAdapter.setOnTabClickListener(this::onNewProductTabClick);
            newProductList.setAdapter(newProductTabAdapter);
        }
        newProductTabAdapter.setHasInterval(b.hasInterval);
        newProductTabAdapter.setData((List) b.object);
        scrollTabIndicator(newProductTabAdapter.getSelectedPosition());
    }


    private static HomeStyleBean identityStyle2(HomeStyleBean it) {
        return it;
    }

    private void setQiangGouOffset(Integer qiangGouOffset) {
        qiangGouPosition = qiangGouOffset;
    }

    /**
     * Finds the first floor with item type 5 off the main thread and stores its index. When none
     * exists, the stream completes without a value, so qiangGouPosition keeps its previous value.
     */
    private void subscribeItemType5(List<HomeStyleBean> list) {

        rx.Observable.create((Subscriber<? super Integer> subscriber) -> {

            emitItemType5Index(list, subscriber);
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setQiangGouOffset, HomeSubFragment::onQiangGouError);
    }

    private static void onQiangGouError(Throwable error) {
    }

    /**
     * A null list or one without item type 5 only completes. For item types [1, 54, 5, 5] it emits
     * 2 and stops.
     */
    private static void emitItemType5Index(List<HomeStyleBean> list, Subscriber<? super Integer> subscriber) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemType() == 5) {
                    subscriber.onNext(i);
                    break;
                }
            }
        }
        subscriber.onCompleted();
    }

    private void resetNewProductPosition() {
        newProductPosition = 0;
    }

    private void setNewProductPosition(Integer position) {
        newProductPosition = position;
    }

    /**
     * Like subscribeItemType5 for item type 30, except the position is reset to 0 on subscribe, so
     * a list without that floor leaves 0 rather than the old index.
     */
    private void subscribeItemType30(List<HomeStyleBean> list) {

        rx.Observable.create((Subscriber<? super Integer> subscriber) -> {

            emitItemType30Index(list, subscriber);
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(this::resetNewProductPosition)
                .subscribe(this::setNewProductPosition, HomeSubFragment::onIgnoredError);
    }

    private static void emitItemType30Index(List<HomeStyleBean> list, Subscriber<? super Integer> subscriber) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemType() == 30) {
                    subscriber.onNext(i);
                    break;
                }
            }
        }
        subscriber.onCompleted();
    }

    /**
     * Walks the floors in order and stops at the first one of item type 54 or 1. A type 54 floor
     * gives the banner image and color of the product at bannerIndex; a type 1 floor fills
     * topProducts and gives the color only. Both values are cleared first, so a list with neither
     * leaves no banner image and no top products. If bannerIndex is 2 and the floor has only 2
     * products, bgColor keeps its previous value. The parent HomeFragment is notified either way.
     */
    private void extractTopProducts(List<HomeStyleBean> list) {
        bannerImage = "";
        topProducts.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 54) {
                List products = (List) list.get(i).object;
                if (products.size() > bannerIndex) {
                    bannerImage = ((CommonProductBean) products.get(bannerIndex)).getImagePath();
                    bgColor = ((CommonProductBean) products.get(bannerIndex)).getBgColor();
                }
                break;
            }
            if (list.get(i).getItemType() == 1) {
                List products = (List) list.get(i).object;
                for (CommonProductBean bean : (List<CommonProductBean>) products) {
                    topProducts.add(bean);
                }
                if (products.size() > bannerIndex) {
                    bgColor = ((CommonProductBean) products.get(bannerIndex)).getBgColor();
                }
                break;
            }
        }
        if (getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).onTopProductsChanged();
        }
    }

    /**
     * Grays the root view passed to createInstance only when the value is Boolean true; null or
     * any other value removes the gray.
     */
    private void applyGrayState(Object grey) {
        if (grey instanceof Boolean && (Boolean) grey) {
            GrayHelper.INSTANCE.gray(rootView);
        } else {
            GrayHelper.INSTANCE.unGray(rootView);
        }
    }


    /**
     * Builds the grid popup of categories, 4 columns with 10 dp spacing, at full width and wrapped
     * height. The PopupWindow object is created only on the first call. Its dismiss listener
     * unchecks the checkbox, so the checkbox stays in step however the popup closes.
     */
    private void initCategoryPopup() {

        View view = View.inflate(context, R.layout.category_pop_window_layout, null);
        if (categoryPopup == null) {
            categoryPopup = new PopupWindow(view, -1, -2, true);
            categoryPopup.setOutsideTouchable(true);
        }
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.es_w));
        RecyclerView popRecyclerView = (RecyclerView) view.findViewById(R.id.pop_recycle_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        popRecyclerView.setLayoutManager(gridLayoutManager);
        popRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(context, 10.0F)));
        popRecyclerView.setAdapter(categoryListAdapter);
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                categoryCheckBox.setChecked(false);
            }
        });
    }

    /**
     * Checking shows the popup just below the checkbox, raised 10 px, and swaps the horizontal
     * strip and its shadow for the text label; unchecking reverses both.
     */
    private void onCategoryToggle(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (categoryPopup != null) {
                categoryPopup.showAsDropDown(categoryCheckBox, 0, -10);
            }
            categoryText.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.INVISIBLE);
            categoryRecyclerView.setVisibility(View.INVISIBLE);

        } else {
            if (categoryPopup.isShowing()) {
                categoryPopup.dismiss();
            }
            categoryText.setVisibility(View.INVISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * pageIndex already holds the page just loaded here, so pageIndex >= totalPage means this is
     * the last page. Tabs other than the first then get a style 99999 footer item.
     */
    private void handleStyleResponse(List<HomeStyleBean> list, int totalPage) {
        if (pageIndex >= totalPage && labelIndex != 0) {
            HomeStyleBean lastItem = new HomeStyleBean();
            lastItem.style = 99999;
            lastItem.showNoMore = shouldShowNoMore(list);
            list.add(lastItem);
        }
        // On the first response the adapter is built from the list, and load-more is not triggered
        // just because the first page does not fill the screen.
        if (styleAdapter == null) {
            initStyleAdapter(list);
            styleAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        } else {
            // A page-1 response re-reads the span count, so a refresh after a width change lays
            // the floors out in the current number of columns.
            if (pageIndex == 1) {
                int spanCount = ScreenUtils.getSpanCount();
                if (itemDecoration != null && itemDecoration.getSpanCount() != spanCount) {
                    itemDecoration.setSpanCount(spanCount);
                }
                if (layoutManager != null) {
                    layoutManager.setSpanCount(spanCount);
                }
            }
            // Page 1 replaces the adapter's data; any later page is appended.
            styleAdapter.updateData(pageIndex != 1, list);
        }

        subscribeStyle5(list);
        subscribeStyle30(list);
        if (pageIndex >= totalPage && labelIndex != 0) {
            styleAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            styleAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }


    /**
     * The footer says nothing more when any floor has style 5, 21 or 23; an empty list gives true.
     */
    private boolean shouldShowNoMore(List<HomeStyleBean> list) {
        for (HomeStyleBean b : list) {
            boolean isExcludeStyle = b.style == 5 || b.style == 21 || b.style == 23;
            if (isExcludeStyle) {
                return false;
            }
        }
        return true;
    }

    /**
     * Posts event 10069 at most once per second-floor refresh, passing whether the answer came
     * from cache; a call without the flag set does nothing.
     */
    private void postSecondFloorRefresh(boolean isReadCache) {
        if (!secondFloorRefresh) {
            return;
        }
        secondFloorRefresh = false;
        BusEvent event = new BusEvent();
        event.setAction(10069);
        event.setObject(isReadCache);
        BusProvider.getInstance().post(event);
    }


    /**
     * Returns null unless the parent is a HomeFragment.
     */
    private MyLinearLayout getParentStickyLayout() {
        MyLinearLayout myLinearLayout = null;
        if (getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
            myLinearLayout = ((HomeFragment) getParentFragment()).getStickyLayout();
        }
        return myLinearLayout;
    }

    /**
     * True when the tab id equals a fixed id, or when the tab title contains a fixed text.
     */
    private boolean isPriceCutTab() {
        String title = getArguments().getString("title");
        return "1176409481092153345".equals(tabId) || !StringUtil.isNullOrEmpty(title) && title.contains("\u780d\u4ef7");
    }

    public String getTabId() {
        return tabId;
    }

    /**
     * Arguments are read again on every view creation, so they replace values set by setTabParams.
     * The layout is inflated and initView runs only once per instance; a recreated view returns
     * the same layout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tabId = getArguments().getString("id");
        noCache = getArguments().getBoolean("noCache");
        labelIndex = getArguments().getInt("tabIndex");
        if (rootLayout == null) {
            rootLayout = (FrameLayout) inflater.inflate(R.layout.fragment_subhome, null);
            initView();
        }


        // Registration is attempted on every view creation, and any exception from it is ignored.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
        }

        setUp();

        return rootLayout;
    }

    public void setRootView(View view) {
        rootView = view;
    }

    private View rootView;

    public String getHeaderTitle() {
        return headerTitle;
    }

    @Override
    public void initView() {
        bgView = rootLayout.findViewById(R.id.fl_subhome_bg);
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.sub_recycler_view);
        // Tags the list with the tab id from the arguments.
        recyclerView.setTag(getArguments().getString("id"));
        topImage = (HomeTopImageView) rootLayout.findViewById(R.id.img_homeTop);
        topAdLayout = rootLayout.findViewById(R.id.rl_home_top_ad);

        topAdImage = rootLayout.findViewById(R.id.iv_home_top_ad_img);
        topAdClose = rootLayout.findViewById(R.id.iv_home_top_ad_close);
        qiangGouDateLayout = rootLayout.findViewById(R.id.ll_sub_qianggoulist_date);
        qiangGouList = rootLayout.findViewById(R.id.sub_qianggou_list);
        newProductTab = rootLayout.findViewById(R.id.sub_new_product_tab);
        newProductList = rootLayout.findViewById(R.id.sub_new_product_list);
        tabIndicator = rootLayout.findViewById(R.id.sub_new_product_tab_indicator);
        swipeLayout = rootLayout.findViewById(R.id.swipe_load_layout);

        categoryLayout = rootLayout.findViewById(R.id.sub_category_layout);
        categoryRecyclerView = rootLayout.findViewById(R.id.sub_category_recycle_view);
        categoryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        categoryRecyclerView.setLayoutManager(categoryLayoutManager);

        categoryCheckBox = rootLayout.findViewById(R.id.sub_checkbox);
        categoryText = rootLayout.findViewById(R.id.sub_category_text);
        shadowView = rootLayout.findViewById(R.id.sub_shadow);


        newProductList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        //设置滚动速度
        int spanCount = ScreenUtils.getSpanCount();
        // The layout manager uses a custom smooth scroll so that the scroll back to the top has a
        // time limit.
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {


            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // Distance captured when the scroll starts; with 0 the product below can never
                // pass 1000, so the base speed is kept.
                float distance = scrollDistance;
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                    // caps the whole scroll back to the top at about one second
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        float msPerInch = super.calculateSpeedPerPixel(displayMetrics);
                        // Example: 5000 px scrolled at a base of 0.5 ms per pixel would take 2500
                        // ms, so the speed becomes 1000 / 5000 = 0.2 ms per pixel and the scroll
                        // takes 1000 ms.
                        return distance * msPerInch > 1000.0f ? 1000.0f / distance : msPerInch;
                    }
                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);


        scrollHelper = new ScrollStateHelper(recyclerView);


        // The first tab, or a tab with a banner, starts with its own pull-to-refresh off; at this
        // point hasBanner still reflects the empty initial state.
        if (labelIndex == 0 || hasBanner()) {
            swipeLayout.setRefreshEnabled(false);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Scroll hysteresis in pixels for the top image, so small jitters do not toggle it.
            private double THRESHOLD = 20;
            private int accumulatedScrollY = 0;
            private boolean isTopVisible = true;


            // Read once when the listener is created.
            private double offsetLimit = PririlixTools.getScrollLimit(getContext());
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State changes are ignored while the tab is not visible to the user.
                if (!isVisibleToUser()) {
                    return;
                }
                BaseActivity.setRecyclerViewScrollState(newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Posts event 110029 only if the list is still idle one second after it
                    // stopped.
                    recyclerView.postDelayed(() -> {
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            BusEvent busBean = new BusEvent();
                            busBean.setAction(110029);
                            BusProvider.getInstance().post(busBean);
                        }
                    }, 1000);
                    int[] firstPos = layoutManager.findFirstVisibleItemPositions(null);
                    int FirstVisibleItems = firstPos[0];
                    // Reaching the top while idle posts event 110034 with false.
                    if (FirstVisibleItems == 0) {
                        BusEvent busBean = new BusEvent();
                        busBean.setAction(110034);
                        busBean.setObject(false);
                        BusProvider.getInstance().post(busBean);

                    }
                    checkVideoAutoplay();
                    // The feedback guide is checked only until hideFeedbackGuide writes false to
                    // this preference.
                    if (AgreementPreferences.getBoolean("need_show_home_feedback_guide", true)) {
                        checkFeedbackVisibility();

                    }

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Dragging posts event 10111; any other non-idle state posts event 110030.
                    BusEvent busBean = new BusEvent();
                    busBean.setAction(10111);
                    BusProvider.getInstance().post(busBean);

                } else {
                    BusEvent busBean = new BusEvent();
                    busBean.setAction(110030);
                    BusProvider.getInstance().post(busBean);
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollHelper.update();
                // The reset keeps the sum exact at the top, where deltas can otherwise leave a
                // leftover.
                scrollDistance += dy;
                if (!recyclerView.canScrollVertically(-1) || scrollDistance < 0) {
                    scrollDistance = 0;
                }
                // Pull-to-refresh and the parent's float only follow the list while it is at its
                // very top.
                if (HomeSubFragment.this.recyclerView.canScrollVertically(-1)) {
                    postFloatVisibility(false);
                } else {
                    postFloatVisibility(true);
                }

                // The date strip can float only on the tab whose index is
                // HomeLabelBean.qianggouIndex, and only once its adapter exists; every other tab
                // keeps it invisible.
                if (qiangGouDateAdapter != null && labelIndex == HomeLabelBean.qianggouIndex) {
                    updateQiangGouVisibility(qiangGouDateLayout, qiangGouPosition, qiangGouDateAdapter.getItemHeight());

                } else {
                    qiangGouDateLayout.setVisibility(View.INVISIBLE);
                }


                if (newProductTabAdapter != null && labelIndex == HomeLabelBean.newProIndex) {
                    updateNewProductTabVisibility(newProductTab, newProductPosition, newProductTabAdapter.getItemHeight());
                } else {
                    newProductTab.setVisibility(View.INVISIBLE);
                }

                // The top image shows after more than 20 px of scrolling down and hides after more
                // than 20 px back up. The check runs before the delta is added, so for deltas 15,
                // 10, 5 the image shows on the third event, the sum resets to 0, and that 5 is not
                // added because only up-scrolls count while the image shows.
                if (accumulatedScrollY > THRESHOLD && isTopVisible) {
                    isTopVisible = false;
                    accumulatedScrollY = 0;
                    topImage.setVisibility(View.VISIBLE);
                } else if (accumulatedScrollY < -THRESHOLD && !isTopVisible) {
                    isTopVisible = true;
                    accumulatedScrollY = 0;
                    topImage.setVisibility(View.GONE);
                }

                if ((isTopVisible && dy > 0) || (!isTopVisible && dy < 0)) {
                    accumulatedScrollY += dy;
                }

                updateRefreshTopMargin();

                BusEvent busBean = new BusEvent();
                busBean.setAction(110034);
                // Event 110034 is posted only when the offset limit is crossed, not on every
                // scroll event.
                if (scrollDistance < offsetLimit && overOffsetLimit) {
                    overOffsetLimit = false;
                    busBean.setObject(false);
                    BusProvider.getInstance().post(busBean);
                } else if (scrollDistance > offsetLimit && !overOffsetLimit) {

                    overOffsetLimit = true;
                    busBean.setObject(true);
                    BusProvider.getInstance().post(busBean);
                }

                HomeFragment.tabVisibilityMap.put(labelIndex, overOffsetLimit);


                // Tells the floating play view, if one is registered, whether the list is moving
                // down.
                if (FloatWindowManager.getFloatView("ShowPlayFloatView") != null) {
                    FloatWindowManager.getFloatView("ShowPlayFloatView").onListScroll(dy > 0);
                }

                if (loadMoreHelper != null) {
                    loadMoreHelper.onScrolled();
                }
            }
        });
        categoryCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCategoryToggle(buttonView, isChecked));

    }

    /**
     * Only tabs other than the first that have no banner are changed here: refresh is on while the
     * parent's offsetTop is 0 and the list is at the top. Other tabs keep their current setting.
     */
    public void updateSwipeRefreshEnabled() {
        if (labelIndex != 0 && !hasBanner()) {
            if (swipeLayout != null && recyclerView != null) {
                swipeLayout.setRefreshEnabled(HomeFragment.offsetTop == 0 && !recyclerView.canScrollVertically(-1));
            }
        }

    }

    /**
     * Starts or stops the helper; it does nothing before initStyleAdapter has created it.
     */
    void setFeedExposureEnabled(boolean enabled) {
        if (loadMoreHelper == null) {
            return;
        }
        if (enabled)
            loadMoreHelper.start();
        else
            loadMoreHelper.stop();
    }


    /**
     * Reports the click by the floor's position in the adapter.
     */
    @Override
    public void onFloorClick(HomeStyleBean it) {
        presenter.reportFloorClick(styleAdapter.getItemPosition(it));
    }

    /**
     * Forwards the tapped trade-in item on bus event 10060.
     */
    @Override
    public void onTradeInClick(RecycleFloorBean.RankVOBean.TradeInBean bean) {
        BusEvent busBean = new BusEvent();
        busBean.setAction(10060);
        busBean.setObject(bean);
        BusProvider.getInstance().post(busBean);
    }

    private void openTopFloatLink(HomeTopFloatBean it, View view) {
        new Router.RouterBuilder().setUrl(it.getLink()).setContext(context).go();
    }

    private void openTopAdLink(View view) {
        new Router.RouterBuilder().setUrl(topAdBean.getLink()).setContext(context).go();
    }

    @Override
    public void onFloorExposure(HomeStyleBean homeStyleBean) {
        presenter.reportFloorExposure(styleAdapter.getItemPosition(homeStyleBean));
    }

    @Override
    public void updateStyleList(List<HomeStyleBean> list) {
        styleAdapter.updateStyleList(list);
    }

    /**
     * Saves the current time under the preference key "colse_sytle" and rebinds that item.
     */
    @Override
    public void onStyleClose(int adapterPosition) {
        PreferencesUtil.putLong("colse_sytle", System.currentTimeMillis());
        styleAdapter.notifyItemChanged(adapterPosition);
    }

    @Override
    public void removeItem(int adapterPosition) {
        styleAdapter.removeAt(adapterPosition);
    }

    /**
     * Load-more callback registered in initStyleAdapter. It clears isRefresh so the answer does
     * not post a refresh event. Tab 0 asks loadListByType for the page after pageIndex, which
     * onFloorListLoaded advances; a selected head tab appends its news list; any other tab loads
     * the next main page.
     */
    @Override
    public void d() {
        isRefresh = false;
        if (labelIndex == 0) {
            presenter.loadListByType(pageIndex + 1);
        } else {
            if (currentHeadTab != null) {
                presenter.loadNewsList(currentHeadTab, true);
            } else {
                loadHomeData(pageIndex + 1);
            }
        }
    }

    /**
     * Ignored until the new-product tab adapter exists.
     */
    @Override
    public void selectNewProductTab(int pos) {
        if (newProductTabAdapter == null) {
            return;
        }
        newProductTabAdapter.setSelectedPosition(pos);
        scrollTabIndicator(pos);
    }

    /**
     * Centers the chosen category in the strip and closes the popup if it is open.
     */
    @Override
    public void onCategoryClick(int position) {
        scrollCategoryToCenter(position);
        if (categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
    }

    /**
     * Returns -1 while no adapter exists, so callers can tell "no list" apart from "no headers".
     */
    @Override
    public int getFloorHeaderCount() {
        return styleAdapter != null ? styleAdapter.getHeaderCount() : -1;
    }

    @Override
    public void onItemChanged(Object data) {
    }

    @Override
    public void onCountDownFinish() {
    }

    /**
     * In the non-main flavor the adapter is created if needed, a pending second-floor refresh is
     * answered, and only floors with type 3 are kept. A non-empty list whose first floor is not
     * marked over is shown and advances pageIndex: the non-main first page replaces the data,
     * anything else is appended. An empty list, or one whose first floor is marked over, ends
     * load-more.
     */
    @Override
    public void onFloorListLoaded(List<HomeStyleBean> list) {
        if (!FlavorUtil.isMain()) {
            if (styleAdapter == null) {
                initStyleAdapter(new ArrayList<>());
            }
            postSecondFloorRefresh(true);
            List<HomeStyleBean> filtered = new ArrayList<>();
            for (HomeStyleBean bean : list) {
                if (bean.type == 3) {
                    filtered.add(bean);
                }
            }
            list = filtered;
        }
        if (list != null && list.size() > 0 && !list.get(0).isOver) {
            boolean firstPage = !FlavorUtil.isMain() && pageIndex == 1;
            styleAdapter.updateData(!firstPage, list);
            styleAdapter.getLoadMoreModule().loadMoreComplete();
            pageIndex++;
            return;
        }
        styleAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * Scrolls so the chosen item sits in the middle of the strip, using the width of the first
     * fully visible item as the item width. For example, a 1000 px strip and 200 px items give an
     * offset of 400. Any exception, such as no visible item, is ignored.
     */
    public void scrollCategoryToCenter(int position) {
        if (categoryRecyclerView == null && categoryLayoutManager != null) {
            return;
        }
        try {
            int firstPos = categoryLayoutManager.findFirstCompletelyVisibleItemPosition();
            categoryRecyclerView.getGlobalVisibleRect(categoryRect);
            View view = categoryLayoutManager.findViewByPosition(firstPos);
            // centers the selected category in the visible strip
            categoryLayoutManager.scrollToPositionWithOffset(position, (categoryRect.right - categoryRect.left - view.getWidth()) / 2);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the header title and background color passed in by the caller.
     */
    @Override
    public void setParentView(@org.jetbrains.annotations.NotNull String title, @org.jetbrains.annotations.NotNull String color) {
        bgColor = color;
        headerTitle = title;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    /**
     * Cancels pending first-floor bindings, saves this tab's offset state under its argument
     * index, and releases the exposure helper.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (qiangGouSubscription != null && !qiangGouSubscription.isUnsubscribed()) {
            qiangGouSubscription.unsubscribe();
        }
        if (newProductSubscription != null && !newProductSubscription.isUnsubscribed()) {
            newProductSubscription.unsubscribe();
        }
        HomeFragment.tabVisibilityMap.put(getArguments().getInt("tabIndex", 0), overOffsetLimit);
        if (loadMoreHelper != null) {
            loadMoreHelper.release();
        }
    }

    /**
     * Cancels the timer set through setCountDownTimer and leaves the bus; registration lasts until
     * here, not just until onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
        }

    }

    /**
     * Rebinds the list only when the screen width in pixels changed, after passing the new width
     * to the floor adapter.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        Context context1 = recyclerView.getContext();
        if (context1 == null) {
            return;
        }
        Resources res = context1.getResources();
        if (res == null) {
            return;
        }
        DisplayMetrics dm = res.getDisplayMetrics();
        if (dm == null) {
            return;
        }
        int width = dm.widthPixels;
        if (lastScreenWidth != width) {
            lastScreenWidth = width;
            if (styleAdapter != null) {
                styleAdapter.setScreenWidth(lastScreenWidth);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The data counts as fresh while the load-more footer is a TimeLoadMoreView that has not
     * expired within the cache minutes, 30 more on wide screens; for example, 10 configured
     * minutes become 40. With any other footer, or no adapter, it counts as fresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info("HomeSub onResume :" + menuVisible);

        boolean flag;
        int currentCityId = BaseInfo.getInstance(getContext()).getInfo().getCityId();
        if (styleAdapter != null && styleAdapter.getLoadMoreModule().getLoadMoreView() instanceof TimeLoadMoreView) {
            flag = !((TimeLoadMoreView) styleAdapter.getLoadMoreModule().getLoadMoreView())
                    .isExpired((ScreenUtils.isWideScreen() ? 30 : 0) + CacheTimeConfig.getExpireMinutes());
        } else {
            flag = true;
        }
        // Fresh data for the same non-zero city reloads only for a pending bus request, 100 ms
        // later, or for a visible tab that has a shared refresh request, has timed out since
        // "endRefresh", and holds no more than one page. Stale data, a city of 0 or a changed city
        // always reload.
        if (flag && currentCityId != 0 && cityId == currentCityId) {
            if (needRefreshOnResume && swipeLayout != null) {
                needRefreshOnResume = false;
                swipeLayout.postDelayed(this::refreshData, 100);
            } else if (menuVisible && HomePresenter.needRefresh && AppConfigUtils.isTimeOut("endRefresh") && pageIndex < 2) {

                refreshData();

            }
        } else {
            refreshData();
        }

        // onPostEvent handles this same event, so a visible price-cut tab also reloads its label
        // config on resume.
        if (isPriceCutTab()) {
            BusEvent busBean = new BusEvent();
            busBean.setAction(10057);
            BusProvider.getInstance().post(busBean);
        }


    }

    /**
     * When the check on the refresh layout passes, the indicator is stopped and isRefresh cleared.
     * Code 2 shows the failure tip, code 0 answers a pending second-floor refresh with false, and
     * code 11 closes the head-tab loading dialog.
     */
    @Override
    public void onFail(int requestCode, String message) {
        LogUtil.debug("homesub===" + message);
        if (swipeLayout.x()) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
        }
        if (requestCode == 2) {
            if (getActivity() != null) {
                ToastUtil.showFailTip(getActivity(), message);
            }
        } else if (requestCode == 0) {
            postSecondFloorRefresh(false);
        } else if (requestCode == 11) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onBargainFail(String message) {
        ToastUtil.showShort(context, message);
    }

    @Override
    public void onTradeInFail(String message) {
        ToastUtil.showShort(context, message);
    }

    /**
     * Ignores answers once the activity is gone, then dispatches by request code: 0 is the main
     * floor map, 7 a floor list, 1 label data, 2 and 3 coupon results, 8 is forwarded on bus event
     * 10084, and 11 is a head-tab page.
     */
    @Override
    public void onSuccess(int requestCode, boolean backFromCache, Object o) {

        if (!com.blankj.utilcode.util.ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        if (swipeLayout.x()) {
            swipeLayout.setRefreshing(false);
        }

        if (requestCode == 0) {
            postSecondFloorRefresh(true);
            HashMap<String, Object> map = (HashMap<String, Object>) o;

            List<HomeStyleBean> list = (List<HomeStyleBean>) map.get("home_style_list");

            int totalPage = (Integer) map.get("totalPage");
            // From here on pageIndex holds the page just loaded. handleStyleResponse relies on
            // this: pageIndex >= totalPage there means the last page has arrived.
            pageIndex = (Integer) map.get("currentPage");

            // A refreshed list drops the selected head tab, so load-more returns to the main floor
            // request.
            if (isRefresh) {
                currentHeadTab = null;
            }
            boolean readCache = backFromCache;
            handleStyleResponse(list, totalPage);

            // The float product is posted on event 110031 only when it has an id.
            CommonProductBean it = (CommonProductBean) map.get("float");
            if (!TextUtils.isEmpty(it.getId())) {
                BusEvent event = new BusEvent();
                event.setAction(110031);
                event.setObject(it);
                BusProvider.getInstance().post(event);

            }
            // The second top float is kept only when the cached user level is one of its
            // comma-separated levels; for example, levels "2,3" and a cached "3" match. When there
            // is no match, the previous topAdBean stays.
            HomeTopFloatBean homeTopFloatBean = (HomeTopFloatBean) map.get("topFloat2");
            if (homeTopFloatBean != null) {
                String goodLevel = homeTopFloatBean.getLevel();
                if (!StringUtil.isNullOrEmpty(goodLevel)) {
                    String[] mGoodLevel = goodLevel.split(",");
                    if (!StringUtil.isNullOrEmpty(CacheUtil.get(context).getAsString("userlevel"))) {
                        String mLocalLevel = CacheUtil.get(context).getAsString("userlevel");
                        LogUtil.debug("mLocalLevel===" + mLocalLevel);
                        if (Arrays.asList(mGoodLevel).contains(mLocalLevel)) {
                            topAdBean = homeTopFloatBean;
                        }
                    }
                }
            }
            HomeTopFloatBean topFloat = (HomeTopFloatBean) map.get("topFloat");
            if (topFloat != null && !TextUtils.isEmpty(topFloat.getId())) {
                // Height is 10.4% of the screen width, about 112 px on a 1080 px screen.
                FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(-1, (int) (screenWidth * 0.104));
                topImage.setLayoutParams(para);
                ImageLoader.load(topFloat.getImagePath(), topImage);
                topImage.setOnClickListener(v -> openTopFloatLink(topFloat, v));
            }

            CommonProductBean advBean = (CommonProductBean) map.get("popup_adv");
            if (menuVisible && !TextUtils.isEmpty(advBean.getId())) {
                String lastImg = AgreementPreferences.getString(LAST_ADV_IMG + getTabId(), "");
                long lastTime = AgreementPreferences.getLong(LAST_SHOW_TIME + getTabId(), 0L);
                long duration = AgreementPreferences.getLong(HOME_ADV_DURATION + getTabId(), 0L);
                // the same image is not shown again before its duration has passed
                if (!(lastImg.equals(advBean.getImagePath())
                        && System.currentTimeMillis() - lastTime <= duration)) {
                    // An open dialog is dismissed and replaced; the new one shows now only if
                    // showDialog is set, otherwise setShowDialog shows it later.
                    if (advDialog != null && advDialog.isShowing()) {
                        advDialog.dismiss();
                        advDialog = null;
                    }
                    advDialog = new HomeAdvDialog(getContext(), getTabId());
                    advDialog.setData(advBean.getImagePath(), advBean.getLink(), advBean.getFrequency());
                    if (showDialog) {
                        advDialog.show();
                    }
                }
            }
            HomeCommentsBean homeCommentsBean = (HomeCommentsBean) map.get("comments");
            updateComments(homeCommentsBean);

            RecycleFloorBean.RankVOBean rankVOBean = (RecycleFloorBean.RankVOBean) map.get("rankVO");
            updateRankFloor(rankVOBean);

            RecycleFloorBean.RecycleVOBean recycleVOBean = (RecycleFloorBean.RecycleVOBean) map.get("recycleVO");
            updateRecycleFloor(recycleVOBean);

            // Label data is requested for a first page unless it came from cache, but always for
            // the price-cut tab; updateLabelData relies on the adapter that handleStyleResponse
            // has just built.
            if (pageIndex == 1 && (!readCache || isPriceCutTab())) {
                presenter.loadCachedConfig(false);
            }
            if (labelIndex == 0 && pageIndex == 1 && !readCache) {
                presenter.loadDataWithDialog();
            }

            // A fresh refresh is announced once, with the tab index and the whole map, and then
            // ends.
            if (!readCache && isRefresh) {
                BusEvent event = new BusEvent();
                event.setAction(110032);
                event.setContent("" + labelIndex);
                event.setObject(o);
                BusProvider.getInstance().post(event);
                isRefresh = false;
            }

            // The index searches and the top-product scan run on this same list after the adapter
            // has it.
            subscribeItemType5(list);
            subscribeItemType30(list);
            extractTopProducts(list);

            Object grey = map.get("setGrey");
            applyGrayState(grey);

            // When the banner state changes, the refresh margin is recomputed and applied before
            // the refresh rules are updated.
            HomeFloorExtraBean originBannerExtra = floorExtra;
            floorExtra = (HomeFloorExtraBean) map.get("extra");
            boolean bannerHasChanged = floorExtra.getHasBanner() != originBannerExtra.getHasBanner();
            if (bannerHasChanged) {
                computeTopMargin();
                updateRefreshTopMargin();
            }

            updateSwipeRefreshEnabled();

        } else if (requestCode == 7) {
            updateFloorList((List<HomeStyleBean>) o);

        } else if (requestCode == 1) {

            LogUtil.debug("labelIndex:" + labelIndex);
            updateLabelData((HashMap<String, Object>) o);
        } else if (requestCode == 2) {
            // If notifications are off, the notification settings prompt is shown before the tip;
            // the coupon floors are then marked with true.
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                DensityUtil.showNotificationSetting(context, 16789506);
            }
            if (getActivity() != null) {
                ToastUtil.showTip(getActivity(), (String) o);
            }
            styleAdapter.updateCouponState(true);
        } else if (requestCode == 3) {
            if (getActivity() != null) {
                ToastUtil.showTip(getActivity(), (String) o);
            }
            // Code 3 marks the coupon floors with false.
            styleAdapter.updateCouponState(false);
        } else if (requestCode == 8) {
            BusEvent busBean = new BusEvent();
            busBean.setAction(10084);
            busBean.setObject(o);
            BusProvider.getInstance().post(busBean);
        } else if (requestCode == 11) {
            // The request's cache flag becomes appendStyleList's second argument, which decides
            // between completing and ending load-more.
            appendStyleList((List<HomeStyleBean>) o, backFromCache);
        }
    }

    /**
     * Stores the visibility before passing it on; the refresh and popup paths read the stored
     * value.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        this.menuVisible = menuVisible;
        LogUtil.info("HomeSub setUserVisibleHint :" + this.menuVisible);
        super.setMenuVisibility(menuVisible);
    }

    /**
     * Looks for the first completely visible item of the first span, from its first visible
     * position up to, but not including, its last. If that item has no feedback panel the search
     * stops; if the next item has one, the guide goes on the next item, otherwise on this one.
     * Exceptions are printed and ignored.
     */
    private void checkFeedbackVisibility() {
        try {
            int[] firstPos = layoutManager.findFirstVisibleItemPositions(null);
            int[] lastPos = layoutManager.findLastVisibleItemPositions(null);
            for (int i = firstPos[0]; i < lastPos[0]; i++) {
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    Rect rect = new Rect();
                    // only an item that is completely on screen counts
                    if (view.getGlobalVisibleRect(rect) && rect.bottom - rect.top >= view.getHeight()) {
                        LogUtil.debug("testFeedback->\u5b8c\u5168\u53ef\u89c1\u7684Item=" + i + " rect.bottom->" + rect.bottom
                                + " rect.top->" + rect.top + " view.getHeight->" + view.getHeight());
                        if (view.findViewById(R.id.rl_feedback) == null) {
                            return;
                        }
                        int nextPos = i + 1;
                        View nextView = layoutManager.findViewByPosition(nextPos);
                        if (nextView.findViewById(R.id.rl_feedback) != null) {
                            LogUtil.debug("testFeedback->\u5b8c\u5168\u53ef\u89c1\u7684\u53cd\u9988Item=" + nextPos);
                            showFeedbackGuide(nextView);
                            return;
                        }
                        LogUtil.debug("testFeedback->\u5b8c\u5168\u53ef\u89c1\u7684\u53cd\u9988Item=" + i);
                        showFeedbackGuide(view);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the item's feedback panel with its close button hidden and builds a guide anchored on
     * the item's fl_commodity_flow view. Dismissing the guide calls hideFeedbackGuide, and the
     * FeedbackComponent's callback is dismissFeedbackGuide.
     */
    private void showFeedbackGuide(View view) {
        view.findViewById(R.id.rl_feedback).setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_feedback_close).setVisibility(View.GONE);
        com.binioter.guideview.g_2 builder = new com.binioter.guideview.g_2();
        builder.s(view.findViewById(R.id.fl_commodity_flow)).i(0).h(DensityUtil.dp2px(context, 8.0F)).c(130).j(0);
        builder.p(new com.binioter.guideview.g_2.b_2() {
            @Override
            public void onDismiss() {
                hideFeedbackGuide(view);
            }

            @Override
            public void onShown() {
            }
        });
        builder.a(new FeedbackComponent(this::dismissFeedbackGuide));
        builder.d(true);
        feedbackGuide = builder.b();
        feedbackGuide.m(hostActivity);
    }

    /**
     * Callback handed to FeedbackComponent; it returns null because its type returns Unit.
     */
    private Unit dismissFeedbackGuide() {
        feedbackGuide.e();
        return null;
    }

    /**
     * Hides the panel and writes false to the preference, so the scroll listener stops looking for
     * a place to show the guide.
     */
    private void hideFeedbackGuide(View view) {
        view.findViewById(R.id.rl_feedback).setVisibility(View.GONE);
        AgreementPreferences.putBoolean("need_show_home_feedback_guide", false);
        if (feedbackGuide != null) {
            feedbackGuide = null;
        }
    }

    /**
     * Updates the top ad first, then sorts the first-visible and first-complete positions of two
     * spans. The child index to start from is the first fully visible item minus the first visible
     * one; for example, first [4, 5] and complete [5, 6] start at child 1. When all are 0, child 0
     * is skipped. The first child with a tagged videoView posts event 110050 with that tag and
     * ends the search.
     */
    private void checkVideoAutoplay() {
        try {
            int[] completePos = layoutManager.findFirstCompletelyVisibleItemPositions(null);
            int start = 0;
            updateTopAdVisibility(completePos[0]);
            int[] firstPos = layoutManager.findFirstVisibleItemPositions(null);
            int first0 = firstPos[0];
            int first1 = firstPos[1];
            if (first0 > first1) {
                firstPos[0] = first1;
                firstPos[1] = first0;
            }
            int complete0 = completePos[0];
            int complete1 = completePos[1];
            if (complete0 > complete1) {
                completePos[0] = complete1;
                completePos[1] = complete0;
            }
            if (completePos[0] > 0) {
                start = completePos[0] - firstPos[0];
            } else if (completePos[1] > 0) {
                start = completePos[1] - firstPos[1];
            } else if (completePos[0] == 0 && completePos[1] == 0 && firstPos[0] == 0 && firstPos[1] == 0) {
                start = 1;
            }
            for (; start < layoutManager.getChildCount(); start++) {
                if (layoutManager != null && layoutManager.getChildAt(start) != null) {
                    View child = layoutManager.getChildAt(start);
                    if (child.findViewById(R.id.videoView) != null
                            && layoutManager.getChildAt(start).findViewById(R.id.videoView).getTag() != null) {
                        FixedTextureVideoView videoView = (FixedTextureVideoView) layoutManager.getChildAt(start).findViewById(R.id.videoView);
                        LogUtil.debug("testVideo->\u7b2c\u4e00\u4e2a\u663e\u793a\u7684VideoItem=" + start + "tag=" + videoView.getTag());
                        BusEvent event = new BusEvent();
                        event.setAction(110050);
                        event.setObject(videoView.getTag());
                        BusProvider.getInstance().post(event);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the type and style of the first fully visible floor when the position maps to data.
     * With a top ad that has an image and has not been closed, the ad shows once that position is
     * past the headers, loading its image, sized to 10.6% of the screen width, and click handlers
     * only when it changes from gone to visible. It hides again back inside the headers.
     */
    private void updateTopAdVisibility(int position) {
        int dataIndex = position - styleAdapter.getHeaderCount();
        if (dataIndex >= 0 && dataIndex < styleAdapter.getData().size()) {
            LogUtil.debug("testVideo->firstVisibleItemsViewType=" + styleAdapter.getItemViewType(position));
            LogUtil.debug("testVideo->firstVisibleItemsViewTypeStyle=" + ((HomeStyleBean) styleAdapter.getData().get(dataIndex)).style);
        }
        if (topAdBean != null && !StringUtil.isNullOrEmpty(topAdBean.getImagePath()) && topAdEnabled) {
            if (position >= styleAdapter.getHeaderCount()) {
                if (topAdLayout.getVisibility() == View.GONE) {
                    topAdLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) (screenWidth * 0.106));
                    topAdImage.setLayoutParams(params);
                    ImageLoader.load(topAdBean.getImagePath(), topAdImage);
                    topAdImage.setOnClickListener(this::openTopAdLink);
                    topAdClose.setOnClickListener(this::onTopAdClose);
                }
            } else if (topAdLayout.getVisibility() == View.VISIBLE) {
                topAdLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sets the refresh margin from the banner state known so far. The refresh listener is attached
     * on the first global layout, and the layout listener removes itself so it runs once per call.
     */
    @Override
    public void setUp() {
        computeTopMargin();
        bgView.setBackgroundResource(R.color.c_bg_f7f8fa_day_night);
        swipeLayout.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        swipeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        swipeLayout.setOnRefreshListener(() -> HomeSubFragment.this.refreshData());
                    }
                });

    }

    /**
     * The margin is two thirds of the screen width with a banner and 0.37333 of it without; a 1080
     * px screen gives 720 or 403.
     */
    private void computeTopMargin() {
        if (hasBanner()) {
            refreshTopMargin = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.66667);
        } else {
            refreshTopMargin = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.37333);
        }
    }

}
