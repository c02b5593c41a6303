/*
 * Runs the member coupon screen: a TabLayout bound to a ViewPager2 of coupon pages, plus a dialog
 * for entering a code to add a coupon. onCreate sets up the views, fills the link-number-to-title
 * map and starts loading. The union-permission result then calls setUp, which builds the tab items
 * and fragments (the union tab only when belongUnion is true), attaches the mediator and restores
 * the tab requested by the "tab" intent extra. Tab counts come from the coupon-tab result or from
 * child fragments through updateTabCount and are matched to tabs by type. Adding a code runs
 * through showInputDialog, viewModel.addCoupon, onAddCouponResult and showAddResultDialog.
 */
package com.ch999.user.view;

import ab.CouponView;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import cc.RoutePath;

import com.ch999.commonUI.CommonDialog;
import com.ch999.commonUI.DensityUtil;
import com.ch999.jiujibase.aacBase.BaseAACActivity;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.data.ShareInfo;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.user.R;
import com.ch999.user.adapter.MyCoupnFragmentPagerAdapter;
import com.ch999.user.databinding.ItemCouponTabBinding;
import com.ch999.user.model.AddCouponResultBean;
import com.ch999.user.model.CouponTabBean;
import com.ch999.user.model.CouponTabItemBean;
import com.ch999.user.model.ExchangeCouponListBean;
import com.ch999.user.model.MemberExchangeCouponBean;
import com.ch999.user.model.MyCouponListBean;
import com.ch999.user.model.RecommendCouponBean;
import com.ch999.user.model.ServiceCouponBean;
import com.ch999.user.model.UnionCouponListBean;
import com.ch999.user.model.UnionPermissionData;
import com.ch999.user.viewmodel.MyCouponViewModel;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.monkeylu.fastandroid.safe.SafeDialogUtil;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The int "tab" parameter is read in setUp as a link tab number (1 to 4) and turned into a page
 * index by getTabPosition.
 */
@RoutePath(value = "https://m.shop.example/member/coupon", intParams = "tab")
public class MyCouponListActivity extends BaseAACActivity<MyCouponViewModel> implements View.OnClickListener, CouponView, MyCouponListBaseFragment.TabCountListener {
    private LoadingLayout loadingLayout;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private Context activityContext;
    /**
     * Pages in tab order, matching tabItems index for index, so one index from getTabPosition
     * selects both the tab and its fragment.
     */
    private List<MyCouponListBaseFragment> fragments = new ArrayList<>();
    private TabLayoutMediator tabMediator;
    /**
     * Built lazily by showInputDialog and reused until released; onAddCouponResult dismisses it on
     * success.
     */
    private CommonDialog inputDialog;
    /**
     * The first page, kept so disableListRefresh can reach it; null until setUp runs.
     */
    private MyCouponListFragment listFragment;
    /**
     * Set by the union-permission result before setUp reads it to decide whether the union tab and
     * fragment exist.
     */
    private boolean belongUnion = false;

    public static final String TAB_TITLE_1 = "优惠券";
    public static final String TAB_TITLE_2 = "礼品兑换码";
    public static final String TAB_TITLE_3 = "服务码";
    public static final String TAB_TITLE_4 = "联合礼券";
    /**
     * Tab titles and counts in display order; each item's type (0 to 3) is the key used by
     * updateTabCount and does not change with the item's position.
     */
    private final List<CouponTabItemBean> tabItems = new ArrayList<>();
    /**
     * Latest per-type counts from the coupon-tab result, kept so setUp can apply them if they
     * arrive before the tabs exist.
     */
    private List<CouponTabItemBean> tabCounts = new ArrayList<>();
    /**
     * Index to select; set from the intent in setUp, then followed by tab selection once tabReady
     * is true.
     */
    private int selectedTab = 0;
    /**
     * Stays false while the mediator makes its initial selection, so that selection cannot
     * overwrite the selectedTab being restored.
     */
    private boolean tabReady = false;
    // 保存位置与title的映射关系
    private HashMap<String, Integer> titleToPosition = new HashMap<>();
    /**
     * Maps the external link tab number to a title and is filled once by initTabTitles;
     * titleToPosition then maps that title to its real index, which shifts when the union tab is
     * absent.
     */
    private HashMap<Integer, String> positionToTitle = new HashMap<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_list);
        activityContext = this;
        findViewById();
        // 需要先初始化title 再加载数据 以保证恢复的tab状态正确
        initTabTitles();
        // Results come back through onUnionPermissionResult, which calls setUp, and
        // onCouponTabResult.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabMediator != null) {
            // Detaching removes the mediator's links between the TabLayout and the ViewPager2.
            tabMediator.detach();
            fragments.clear();
        }
    }

    @Override
    public void onTextResult(BaseObserverData<String> data) {

    }

    @Override
    public void onMemberExchangeCouponResult(BaseObserverData<MemberExchangeCouponBean> data) {

    }

    @Override
    public void onRecommendCouponResult(BaseObserverData<RecommendCouponBean> data) {

    }

    @Override
    public void onAddCouponResult(BaseObserverData<AddCouponResultBean> data) {
        // The progress dialog shown by the submit button is closed whether the request succeeded
        // or failed.
        SafeDialogUtil.INSTANCE.dismiss(dialog);
        if (data.isSucc()) {
            // inputDialog is non-null here because the request is sent only from its submit
            // button.
            SafeDialogUtil.INSTANCE.dismiss(inputDialog.getDialog());
            showAddResultDialog(data.getData());
        } else {
            data.toastErrorMsg(context);
        }
    }

    @Override
    public void onServiceCouponResult(BaseObserverData<ServiceCouponBean> data) {

    }

    @Override
    public void onExchangeCouponListResult(BaseObserverData<ExchangeCouponListBean> data) {

    }

    @Override
    public void onUnionCouponListResult(BaseObserverData<UnionCouponListBean> data) {

    }

    @Override
    public void onUnionPermissionResult(BaseObserverData<UnionPermissionData> data) {
        if (data.isSucc()) {
            // The flag decides whether setUp adds the union tab; a failed request falls back to no
            // union tab.
            belongUnion = data.getData().getBelongFlag();
        } else {
            belongUnion = false;
        }
        // The tab set depends on the permission, so setUp waits for this result.
        setUp();
    }

    @Override
    public void onMyCouponListResult(BaseObserverData<MyCouponListBean> data) {

    }

    @Override
    public void onCouponTabResult(BaseObserverData<CouponTabBean> data) {
        if (data.isSucc()) {
            // If setUp has not run yet, tabItems is empty and updateTabCounts matches nothing;
            // setUp applies the stored tabCounts later, so either arrival order works.
            if (data.getData().getMaCount() != null) {
                tabCounts = data.getData().getMaCount();
                updateTabCounts();
            }
        }
    }

    @Override
    public void onShareInfoResult(BaseObserverData<ShareInfo> data) {

    }

    @Override
    public void onMessageResult(BaseObserverData<String> data) {

    }

    @Override
    public void findViewById() {
        loadingLayout = findViewById(R.id.loading_layout);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // 不允许左右滑动
        viewPager.setUserInputEnabled(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_add_coupon).setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        View tabLineDivider = findViewById(R.id.tabLineDivider);
        // New style uses 52dp tabs with no indicator and no divider line; old style uses 44dp tabs
        // with the red indicator drawable and the divider.
        if (isNewStyle()) {
            tabLineDivider.setVisibility(View.GONE);
            layoutParams.height = DensityUtil.dp2px(this, 52);
            tabLayout.setSelectedTabIndicator(null);
        } else {
            tabLineDivider.setVisibility(View.VISIBLE);
            layoutParams.height = DensityUtil.dp2px(this, 44);
            tabLayout.setSelectedTabIndicator(ContextCompat.getDrawable(this, R.drawable.bg_tab_indicator_red));
        }
    }

    @Override
    public void setUp() {
        // Each selection first turns off the coupon list refresh, records the position only once
        // tabReady is true, then restyles the tab's custom view.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                disableListRefresh();
                if (tabReady) {
                    selectedTab = tab.getPosition();
                }
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Titles paired with their type keys. When present, the union tab sits at index 2 and
        // pushes the service tab from index 2 to 3, while the service tab's type stays 3.
        tabItems.add(new CouponTabItemBean(TAB_TITLE_1, 0));
        tabItems.add(new CouponTabItemBean(TAB_TITLE_2, 1));
        listFragment = new MyCouponListFragment();
        fragments.add(listFragment);
        fragments.add(new MyExchangeCouponFragment());
        if (belongUnion) {
            tabItems.add(new CouponTabItemBean(TAB_TITLE_4, 2));
            // 联合礼券
            fragments.add(new MyUnionCouponFragment());
        }
        tabItems.add(new CouponTabItemBean(TAB_TITLE_3, 3));
        // Applies any counts already received now that every tab item exists; the tab views are
        // bound later by the mediator and read these counts.
        updateTabCounts();
        fragments.add(new MyServiceCouponFragment());

        // With the union tab absent TAB_TITLE_3 maps to index 2; with it present TAB_TITLE_3 maps
        // to 3.
        for (int n = 0; n < tabItems.size(); n++) {
            titleToPosition.put(tabItems.get(n).getTitle(), n);
        }
        // 决定展示哪个fragment
        int tabTarget = getIntent().getIntExtra("tab", 1);
        selectedTab = getTabPosition(tabTarget);
        viewPager.setAdapter(new MyCoupnFragmentPagerAdapter(this, fragments));
        if (tabMediator == null) {
            tabMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                bindTabView(tab, position);
            });
            tabMediator.attach();
        }
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // rebuild fragments.
        viewPager.setOffscreenPageLimit(tabItems.size());


        // 数据绑定完成后，再恢复之前的 Tab 状态
        if (selectedTab >= 0 && selectedTab < tabItems.size()) {
            viewPager.post(this::restoreSelectedTab);
        } else {
            tabReady = true;
        }
        loadingLayout.setDisplayViewLayer(4);
    }

    private void restoreSelectedTab() {
        // false jumps to the page without the smooth-scroll animation.
        viewPager.setCurrentItem(selectedTab, false);
        tabReady = true;
    }

    @Override
    public void loadData() {
        loadingLayout.showLoading();
        viewModel.loadUnionPermission(this);
        // Counts are requested only in the new style, the only style whose tabs show them.
        if (isNewStyle()) {
            viewModel.loadCouponTabs(this);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public Class<MyCouponViewModel> getViewModelClass() {
        return MyCouponViewModel.class;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_add_coupon) {
            disableListRefresh();
            showInputDialog();
        }
    }

    /**
     * 显示输入优惠券码dialog
     */
    private void showInputDialog() {
        // Builds the dialog on first use or after it was released; otherwise it reopens the dialog
        // and clears the previous code.
        if (inputDialog == null || inputDialog.isReleased()) {
            View view = LayoutInflater.from(this).inflate(R.layout.input_coupon_dialog_view, null, false);
            TextView btnSubmit = (TextView) view.findViewById(R.id.tv_sure);
            EditText editText = (EditText) view.findViewById(R.id.et_content);
            // skip(1) drops the emission of the starting text, and debounce waits 300 ms after
            // typing stops, so submit is enabled for non-empty text only after that delay; errors
            // are ignored.
            RxTextView.textChanges(editText)
                    .skip(1)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> {
                        btnSubmit.setEnabled(it.length() > 0);
                    }, e -> {
                    });

            view.findViewById(R.id.tv_close).setOnClickListener(v -> {
                SafeDialogUtil.INSTANCE.dismiss(inputDialog.getDialog());
            });
            btnSubmit.setOnClickListener(v -> {
                SafeDialogUtil.INSTANCE.show(dialog);
                // The trimmed code is sent, and the response returns through onAddCouponResult.
                viewModel.addCoupon(context, editText.getText().toString().trim());
            });
            inputDialog = new CommonDialog(this);
            inputDialog.setBackgroundColor(0);
            inputDialog.setCustomView(view);
            inputDialog.setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The width is 78.7% of the screen width, truncated: a 1080 px screen gives 849 px.
            inputDialog.setDialogWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.787));
            inputDialog.setGravity(Gravity.CENTER);
            inputDialog.create();
            inputDialog.show();
        } else {
            inputDialog.show();
            EditText editText = inputDialog.getCustomView().findViewById(R.id.et_content);
            editText.setText("");
        }
    }

    private void showAddResultDialog(AddCouponResultBean data) {
        // An empty message means no result dialog at all.
        if (StringUtil.isEmpty(data.getMsg())) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_coupon_result, null, false);
        TextView btnAction = view.findViewById(R.id.btn_action);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(data.getMsg());
        btnAction.setText(data.getButtonText());

        CommonDialog dialogAddCouponResult = new CommonDialog(this);
        dialogAddCouponResult.setBackgroundColor(0);
        dialogAddCouponResult.setCustomView(view);
        dialogAddCouponResult.setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogAddCouponResult.setDialogWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.787));
        dialogAddCouponResult.setGravity(Gravity.CENTER);
        dialogAddCouponResult.create();
        dialogAddCouponResult.show();

        view.findViewById(R.id.tv_close).setOnClickListener(v -> {
            SafeDialogUtil.INSTANCE.dismiss(dialogAddCouponResult.getDialog());
        });

        btnAction.setOnClickListener(v -> {
            // Links to this same coupon page stay on this screen: the link's tab value goes
            // through getTabPosition, the pager switches, and that page reloads with the code from
            // the result. Other links open through the Router.
            if (data.getButtonLink().startsWith("https://m.shop.example/member/coupon")) {
                // 跳转到链接中tab参数对应的位置
                int linkTab = AppConfigUtils.toInt(Uri.parse(data.getButtonLink()).getQueryParameter("tab"));
                int position = getTabPosition(linkTab);
                // Keeps the index inside the fragment list before it is used.
                if (position >= 0 && position < fragments.size()) {
                    viewPager.setCurrentItem(position);
                    fragments.get(position).setMyCode(data.getMyCode());
                }
            } else {
                new Router.Builder().setUrl(data.getButtonLink()).setContext(context).navigate();
            }
            // The dialog is dismissed after either branch.
            SafeDialogUtil.INSTANCE.dismiss(dialogAddCouponResult.getDialog());
        });
    }

    private void updateTabCounts() {
        // Each count is applied by type; updateTabCount ignores types that have no matching tab.
        for (CouponTabItemBean itemBean : tabCounts) {
            updateTabCount(itemBean.getType(), itemBean.getCount());
        }
    }

    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        ItemCouponTabBinding itemCouponTabBinding = ItemCouponTabBinding.bind(tab.getCustomView());
        if (isSelected) {
            // Selected tabs get a stroked title and a count on a gradient. Unselected tabs get a
            // transparent count background, and their title stroke is kept only in the new style,
            // so the old style emphasizes just the selected title.
            itemCouponTabBinding.tvTitle.setPaintStrokeWidth(0.8f);
            itemCouponTabBinding.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.es_red1));
            itemCouponTabBinding.tvCount.setTextColor(ContextCompat.getColor(this, R.color.es_w));
            itemCouponTabBinding.tvCount.setGradient(new int[]{Color.parseColor("#FF794D"), Color.RED});

        } else {
            itemCouponTabBinding.tvTitle.setPaintStrokeWidth(isNewStyle() ? 0.8f : 0f);
            itemCouponTabBinding.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.font_dark));
            itemCouponTabBinding.tvCount.setTextColor(ContextCompat.getColor(this, R.color.color_999));
            itemCouponTabBinding.tvCount.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void updateTabCount(int type, int newCount) {
        for (int n = 0; n < tabItems.size(); n++) {
            CouponTabItemBean itemBean = tabItems.get(n);
            if (itemBean.getType() != type) {
                continue;
            }
            if (itemBean.getCount() != newCount) {
                itemBean.setCount(newCount);
                TabLayout.Tab tab = tabLayout.getTabAt(n);
                if (tab != null && tab.getCustomView() != null) {
                    ItemCouponTabBinding itemCouponTabBinding = ItemCouponTabBinding.bind(tab.getCustomView());
                    itemCouponTabBinding.tvCount.setText(itemBean.getCount() + "张");
                }
            }
            break;
        }
    }

    // 关闭优惠券列表的刷新
    private void disableListRefresh() {
        // Does nothing until setUp() has created listFragment.
        if (listFragment != null) {
            listFragment.setRefreshEnabled(false);
        }
    }

    /**
     * 将传入的tab参数转换为tab的位置
     */
    private int getTabPosition(int linkTab) {
        // Works in two steps, link number to title and then title to current index. An unknown
        // number falls back to TAB_TITLE_1, and a title with no tab, such as TAB_TITLE_4 when
        // belongUnion is false, falls back to index 0. For example, 3 gives TAB_TITLE_3, which is
        // index 2 without the union tab. Before setUp fills titleToPosition, every input gives 0.
        String tabTitle = positionToTitle.get(linkTab);
        tabTitle = TextUtils.isEmpty(tabTitle) ? TAB_TITLE_1 : tabTitle;
        Integer position = titleToPosition.get(tabTitle);
        Integer selectedPosition = position != null ? position : 0;
        return selectedPosition;
    }

    private void initTabTitles() {
        // The keys are the link tab numbers read from the intent extra and from result links.
        positionToTitle.put(1, TAB_TITLE_1);
        positionToTitle.put(2, TAB_TITLE_2);
        positionToTitle.put(3, TAB_TITLE_3);
        positionToTitle.put(4, TAB_TITLE_4);
    }

    private boolean isNewStyle(){
        return AppConfigUtils.isNewStyleEnabled();
    }
    /**
     * The mediator calls this for each position to build the tab's custom view. In the new style
     * it shows the count and adds a divider after every tab but the last, so with 4 tabs only
     * indexes 0 to 2 get one.
     */
    private void bindTabView(TabLayout.Tab tab, int position) {
        LayoutInflater inflater = getLayoutInflater();
        ItemCouponTabBinding tabBinding = ItemCouponTabBinding.inflate(inflater, tab.view, false);
        tabBinding.tvTitle.setText(tabItems.get(position).getTitle());
        // 计数展示方式调整
        if (isNewStyle()) {
            tabBinding.tvCount.setVisibility(View.VISIBLE);
            tabBinding.tvCount.setText(tabItems.get(position).getCount() + "张");
            tabBinding.vDivider.setVisibility(position < tabItems.size() - 1 ? View.VISIBLE : View.GONE);
        } else {
            tabBinding.tvCount.setVisibility(View.GONE);
            tabBinding.vDivider.setVisibility(View.GONE);
        }
        tab.setCustomView(tabBinding.getRoot());
        // The tab is styled from selectedTab, so the restored tab looks selected before the pager
        // has moved to it.
        updateTabStyle(tab, selectedTab == position);
    }

}
