/*
 * Builds and drives the home screen's top area: a search bar with rotating hints, a city and store
 * label, a tab strip over a ViewPager2 of HomeSubFragment pages, a collapsing app bar, a pull-down
 * header with a second-floor image, swappable top background images and banners, a floating
 * activity image and a shake-triggered popup. Data comes in two ways: HomePresenter calls
 * onSuccess and the other HomeView methods, and Otto bus events arrive in onPostEvent; both feed
 * bindLabels, updateDropDown, updateSearchAd and handleFloorExtra. Location runs as onResume,
 * onLoginChanged, checkLocationService, requestLocationPermission, startLocation, then
 * presenter.updateLocation, onLocationLoaded and saveCity, which calls refreshData. onCreateView
 * must inflate the root and run initViews before anything touches views, and the presenter is
 * created after that. The static currentPosition and offsetTop fields are written here so other
 * classes can read the selected page and the app bar collapse.
 */
package com.ch999.home.view;

import af.j_2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import routes.RoutePaths;
import store.StoreIdHelper;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.permission.PermissionManager;
import com.ch999.commonUI.DensityUtil;
import com.ch999.home.R;
import com.ch999.home.adapter.BannerImageAdapter;
import com.ch999.home.adapter.HomeTabAdapter;
import com.ch999.home.databinding.LayoutHomeTabBinding;
import com.ch999.home.helper.HomeNoticeHelper;
import com.ch999.home.model.bean.CommonProductBean;
import com.ch999.home.model.bean.DeepLinkBean;
import com.ch999.home.model.bean.DropDownFloatBean;
import com.ch999.home.model.bean.HomeAppTheme;
import com.ch999.home.model.bean.HomeFloorExtraBean;
import com.ch999.home.model.bean.HomeLabelBean;
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.HomeTopFloatBean;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.home.presenter.HomePresenter;
import com.ch999.home.view.widget.CustomClassicHeader;
import com.ch999.home.view.widget.MyLinearLayout;
import com.ch999.jiujibase.RxTools.location.LocationCallback;
import com.ch999.jiujibase.RxTools.location.LocationManager2;
import com.ch999.jiujibase.RxTools.location.sys.SystemLocationUtils;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.data.DeliveryTimeInfoKt;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.helper.AppInstallPromotionHelper;
import com.ch999.jiujibase.helper.PermissionHelper;
import com.ch999.jiujibase.model.AppThemeBean;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.AppUITools;
import com.ch999.jiujibase.util.AppVariantUtils;
import com.ch999.jiujibase.util.BottomNavUtils;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.jiujibase.util.SensorManagerHelper;
import com.ch999.jiujibase.view.CustomBoldTextView;
import com.ch999.jiujibase.view.RemindHelper;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.jiujibase.view.SwitchCityDialog;
import com.ch999.lib.statistics.StatisticsApi;
import com.ch999.statistics.Statistics;
import com.ch999.upgrade.UpgradeManager;
import com.ch999.util.BaseData;
import com.ch999.util.CookieTools;
import com.ch999.util.FullScreenUtils;
import com.ch999.util.StatusBarUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.monkeylu.fastandroid.safe.SafeDialogUtil;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Routers.Router.RouterBuilder;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.GpsLocation;
import com.scorpio.mylib.utils.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.youth.banner.Banner;

import config.AgreementPreferences;

import contract.HomeView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Home screen fragment that receives presenter callbacks through HomeView and handles clicks on
 * the top bar itself. The inflated rootView is kept across view recreation, so initViews and bus
 * registration happen only on the first onCreateView.
 */
public class HomeFragment extends BaseFragment implements HomeView, View.OnClickListener {
    public static final int TAB_INDEX_HOME = 0;
    /**
     * Index of the selected page in fragments, written only by selectPage. Being static, one value
     * is shared by every instance; refreshBanner, handleFloorExtra, updateSearchAd and
     * notifySubFragmentVisible all read it as the current page.
     */
    public static int currentPosition = 0;
    public static Map<Integer, Boolean> tabVisibilityMap = new HashMap<>();
    private ViewGroup homeTopBar;
    
    /**
     * How far the app bar has collapsed, as a positive pixel count. onOffsetChanged sets it before
     * each sub-fragment's updateSwipeRefreshEnabled runs, so those calls see the new value.
     */
    public static int offsetTop = 0;
    private ImageView messageIcon;
    private ViewGroup messageButton;
    private TextView messageCountText;
    private FrameLayout frameLayout;
    /**
     * Side of the square floating activity view in pixels (62dp). Half of it, negated, is the
     * right margin that pushes the view half off screen.
     */
    private int fabSize;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private ViewGroup areaLayout;
    private HomeTabAdapter tabAdapter;
    private ViewFlipper areaFlipper;
    private TabLayoutMediator tabMediator;
    /**
     * Layout params object owned by activityFloatView; the margin animators change its rightMargin
     * in place and reapply it on every frame.
     */
    private FrameLayout.LayoutParams floatLayoutParams;
    private HomePresenter presenter;

    /**
     * Same list instance that HomeTabAdapter was built with, so bindLabels clears and refills it
     * in place instead of replacing it. Every entry is cast to HomeSubFragment without a check, so
     * only those may be added.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Mirrors the last onHiddenChanged value; showShakePopup does nothing while it is true.
     */
    private boolean hiddenState;
    private ImageView topBackgroundImage;
    private ViewGroup searchLayout;
    private RelativeLayout showLoginLayout;
    private LinearLayout scanLayout;

    private View topBgHookView;
    private ImageView defaultTopImage;
    /**
     * Cached by getBehavior the first time the app bar's behavior is an AppBarLayout.Behavior;
     * null until then.
     */
    private AppBarLayout.Behavior appBarBehavior;
    private ImageView oldBannerImage;
    private View loginButton;
    private ViewGroup areaButtonLayout;

    /**
     * True when the current page shows a banner, banner image or top products. It selects which of
     * the two theme values (keyed by true and false) supplies tab colors, icons and the status bar
     * mode.
     */
    private boolean isAuditTab = false;
    private BannerImageAdapter bannerAdapter;
    /**
     * Last top-right data from the floor extras; handleFloorExtra compares the new value with it
     * and keeps the new one only when they differ.
     */
    private HomeFloorExtraBean.TopRight topRightInfo = new HomeFloorExtraBean.TopRight();

    /**
     * Theme colors and icons, each held as a map keyed by Boolean. handleThemeEvent fills it; it
     * starts as an empty instance, so the lookups never hit a null theme object.
     */
    private HomeAppTheme homeAppTheme = new HomeAppTheme(); 

    /**
     * Called from outside when the layout configuration changes; asks each HomeSubFragment page to
     * recompute its grid span count. An empty page list is a no-op.
     */
    public void onConfigChanged() {
        if (CollectionUtils.isEmpty(fragments)) return;
        
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeSubFragment) {
                ((HomeSubFragment) fragment).updateSpanCount();
            }
        }
    }
    
    /**
     * Last value handed to twoLevelHeader.x. It lets updateRefreshState call that only on a
     * change, and it decides whether the pull-down listener in initViews fades the top bar
     * widgets.
     */
    private boolean twoLevelEnabled = false;
    /**
     * Latest ratio of second-floor travel to drag distance, as computed by updateLayoutSize or
     * updateDropDown.
     */
    private float refreshProgress;

    /**
     * Sets the header's release text by canRefresh and forwards the flag to the two-level header
     * only when it differs from the stored state, so repeated calls with the same flag cost one
     * text update. The progress is stored whatever the flag.
     */
    private void updateRefreshState(boolean canRefresh, float progress) {
        classicHeader.setTextRelease(canRefresh ? "继续下拉有惊喜" : "释放刷新");
        if (twoLevelEnabled != canRefresh) {
            LogUtil.info("setTwoLevelRefreshEnable:" + canRefresh);
            twoLevelHeader.x(canRefresh);
            twoLevelEnabled = canRefresh;
        }
        
        refreshProgress = progress;
    }

    public void setSubFragmentsRefresh(boolean refresh) {
        // A request to enable dialogs is forced off while the notice helper is showing, so pages
        // never open their own dialog on top of a notice.
        if (refresh && !canShowNotice()) refresh = false;
        
        // Every page gets the same flag; the cast fails if a non-HomeSubFragment is ever in the
        // list.
        for (Fragment fragment : fragments) {
            ((HomeSubFragment) fragment).setShowDialog(refresh);
        }
    }

    /**
     * True when the view has no plain color background or its color differs. A null background
     * also counts as different, since null is not an instance of ColorDrawable. Callers use it to
     * skip redundant setBackgroundColor calls during scrolling.
     */
    private boolean isBackgroundColorDifferent(View view, int color) {
        return !(view.getBackground() instanceof ColorDrawable) || 
                ((ColorDrawable) view.getBackground()).getColor() != color;
    }

    /**
     * Runs when the located city differs from the chosen one and the two-hour window has expired.
     * A saved "no remind for a month" choice that has not expired supplies the choice; otherwise
     * the switch-city dialog is shown and choice becomes 0. Choice 0 then saves the located area
     * as the current city and restarts the two-hour window.
     */
    private void handleCityLocation(LocationCity location, int currentCityId) {
        RemindHelper remindHelper = RemindHelper.INSTANCE;
        int choice;
        if (remindHelper.isNoRemindOneMonth() && !remindHelper.isOneMonthExpired()) {
            choice = remindHelper.getNoRemindOneMonthType();
        } else {
            if (noticeHelper != null && !noticeHelper.isShowing()) {
                // The empty-string prefix makes this a String even when the stored name is null,
                // which then reads as the text null.
                String currentCityName = "" + BaseInfo.getInstance(mContext).getInfo().getCityName();
                // Picking in the dialog calls updateCity with the city id held before this call,
                // writing that id back as current and last located, then locating again.
                dropDownHelper.show(currentCityName, location, cityName -> updateCity(currentCityId, cityName));
            }
            choice = 0;
        }
        
        if (choice == 0) {
            LocationCity.AreaBean area = location.getArea();
            // Stores the located county id as the last located city so later locations can compare
            // against it.
            BaseInfo.getInstance(mContext).update("lastloctionCityId", "" + area.getCountyId());
            // Passing FALSE makes saveCity use the located area rather than the default area.
            saveCity(location, Boolean.FALSE);
            remindHelper.saveTwoHourNow();
        }
    }

    /**
     * Result of the runtime location permission request. On denial the rejection is remembered, so
     * later requestLocationPermission calls skip asking and go straight to locateStore. The notice
     * check runs in both cases.
     */
    private void handleLocationPermissionResult(boolean granted) {
        if (granted) {
            startLocation();
        } else {
            AppVariantUtils.locationState.setLocating(false);
            AgreementPreferences.putBoolean("home_location_reject", true);
        }
        checkNotice();
    }

    /**
     * Slides the floating view back from its half-hidden position. It only runs when the right
     * margin equals exactly -fabSize/2; for example, if dip2px gives 186 for 62dp, the view
     * animates from -93 to the 10dp margin over 300 ms while fading from 0.2 to full alpha. Any
     * other margin, such as mid-animation, leaves it alone.
     */
    private void showFloatingButton() {
        if (getActivity() == null) {
            return;
        }
        
        int currentMargin = floatLayoutParams.rightMargin;
        int hideRightMargin = -fabSize / 2;
        if (currentMargin == hideRightMargin) {
            int showRightMargin = DensityUtil.dip2px(getContext(), 10.0f);
            ValueAnimator hideAnimator = ValueAnimator.ofInt(currentMargin, showRightMargin);
            hideAnimator.addUpdateListener(rightMarginAnimatorListener);
            hideAnimator.setDuration(300);
            hideAnimator.start();
            // Runs alongside the margin animation with the same duration, so the slide and the
            // fade finish together.
            ObjectAnimator.ofFloat(activityFloatView, "alpha", 0.2f, 1f).setDuration(300).start();
        }
    }

    /**
     * Click handler for the location permission explanation dialog. Button 0 goes on to the system
     * permission request; any other button records the refusal and falls back to the store cached
     * for the city. Both paths clear the global showing flag that requestLocationPermission set.
     */
    private void onLocationDialogClick(DialogInterface dialog, int which) {
        if (which == 0) {
            requestLocation();
        } else {
            AgreementPreferences.putBoolean("home_location_reject", true);
            locateStore();
            AppVariantUtils.locationState.setLocating(false);
        }
        AppUITools.setLocationDialogShowing(Boolean.FALSE);
    }

    /**
     * The location service dialog is created once and shown again later through SafeDialogUtil, so
     * repeated calls reuse one Dialog.
     */
    private void showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = AppUITools.showLocationServiceDialog(mContext, false, this::onLocationServiceDialog);
        } else {
            SafeDialogUtil.Companion.show(locationDialog);
        }
    }

    /**
     * On a large screen the login prompt stays invisible whatever is asked; ViewKt.setInvisible
     * uses INVISIBLE, so the prompt keeps its layout space.
     */
    private void setLoginViewVisible(boolean isVisible) {
        ViewKt.setInvisible(showLoginLayout, !isVisible || ScreenUtils.isLargeScreen());
    }

    private void updateSearchHints(BaseUserInfoData infoData) {
        
        List<String> list = new ArrayList<>();
        // The hints saved by the last run, comma-joined; the default is the single hint built from
        // the short-name string resource.
        String homeHintsStr = AgreementPreferences.getString("search_key_list", "搜索" + getResources().getString(com.ch999.home.R.string.comp_pririlix_short_name) + "商品");
        try {
            // the same hints are already shown
            if (searchFlipper.getChildCount() != 0 && null != infoData.getSearchHints() && infoData.getSearchHints().size() == homeHintsStr.split(",").length) {
                // Only the count and the first entry are compared. Saved "a,b" with new hints
                // ["a","c"] counts as the same and returns here, so a list that differs only after
                // its first entry keeps the hints already shown.
                if (infoData.getSearchHints().get(0).equals(homeHintsStr.split(",")[0])) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server hints are used only in the main app and only when non-empty; every other case
        // falls back to one default hint, so list is never empty below.
        if (AppVariantUtils.isMainApp() && infoData.getSearchHints() != null && infoData.getSearchHints().size() > 0) {
            list.addAll(infoData.getSearchHints());
        } else {
            list.add("搜索" + getResources().getString(com.ch999.home.R.string.comp_pririlix_short_name) + "商品");
        }
        // Flipping stops before the children are removed so the flipper never animates a view that
        // is being dropped.
        searchFlipper.stopFlipping();
        searchFlipper.removeAllViews();
        
        StringBuilder key = new StringBuilder();
        Map<String, Integer> homeHints = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i);
            homeHints.put(text, i);
            key.append(text).append(",");
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_text, null);
            TextView textView = view.findViewById(com.ch999.home.R.id.tv_search_text);
            textView.setTextSize(14);
            textView.setHintTextColor(mContext.getResources().getColor(com.ch999.home.R.color.color_999));
            textView.setHint(text);
            // The tag holds the hint text; the in-animation listener reads it back to persist the
            // hint now on screen.
            view.setTag(text);
            searchFlipper.addView(view);
        }
        
        // The trailing comma is dropped; ["a","b"] is saved as "a,b". The list always has at least
        // one entry here, so deleteCharAt never sees an empty builder.
        AgreementPreferences.putString("search_key_list", key.deleteCharAt(key.length() - 1).toString());
        
        Animation inAnim = AnimationUtils.loadAnimation(mContext, R.anim.search_in);
        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.search_out);
        
        searchFlipper.setInAnimation(inAnim);
        searchFlipper.setOutAnimation(outAnim);
        
        // Only more than one hint rotates. The first hint and index 0 are persisted straight away
        // because the listener fires only after the first flip.
        if (list.size() > 1) {
            searchFlipper.startFlipping();
            
            AgreementPreferences.putString("search_key", list.get(0));
            
            AgreementPreferences.putInt("search_key_index", 0);
            
            // After each flip finishes, the hint now shown and its child index are persisted and a
            // bus event with action 10049 is posted, so listeners read the new values.
            searchFlipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        View view = searchFlipper.getCurrentView();
                        if (view.getTag() != null && view.getTag() instanceof String) {
                            AgreementPreferences.putString("search_key", (String) view.getTag());
                            
                            AgreementPreferences.putInt("search_key_index", searchFlipper.getDisplayedChild());
                            BusEvent busProvider = new BusEvent();
                            busProvider.setAction(10049);
                            BusProvider.getInstance().post(busProvider);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else if (list.size() == 1) {
            
            // With one hint there is no flipping and no listener; the hint and index 0 are
            // persisted once.
            AgreementPreferences.putString("search_key", list.get(0));
            
            AgreementPreferences.putInt("search_key_index", 0);
            
        }
    }

    private Dialog locationDialog;
    /**
     * Head images cached by key: 0 and 1 are the recommend head's up and down images, 2 and 3 the
     * home head's. updateTopImages acts only once all four keys are present.
     */
    private final SparseArray<Drawable> topImageCache = new SparseArray<>();
    /**
     * Shared by the show and hide animators: each frame writes the animated int into
     * floatLayoutParams.rightMargin and reapplies the params so the view moves.
     */
    private ValueAnimator.AnimatorUpdateListener rightMarginAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int animatedValue = (int) animation.getAnimatedValue();
            floatLayoutParams.rightMargin = animatedValue;
            activityFloatView.setLayoutParams(floatLayoutParams);
        }
    };
    /**
     * Last cross-fade applied to topBackgroundImage; its second layer becomes the first layer of
     * the next fade, so the picture fades from what is shown.
     */
    private TransitionDrawable backgroundTransition;
    private ImageView topActivityIcon;
    /**
     * Route opened when the top activity icon is clicked; updateSearchAd resets it to empty before
     * each update.
     */
    private String topActivityLink;
    private PopupWindow shakePopup;
    /**
     * Created by the first startShake, then started in onResume and stopped in onPause so shake
     * detection only runs while the fragment is resumed.
     */
    private SensorManagerHelper sensorHelper;
    private ViewFlipper searchFlipper;
    private View.OnClickListener coverClickListener = this::onCoverClick;

    private HomeNoticeHelper noticeHelper;
    private AppInstallPromotionHelper promotionHelper;
    /**
     * Switch-city dialog created in initViews; onHiddenChanged and handleNoticeLogin dismiss it.
     */
    private SwitchCityDialog dropDownHelper;

    /**
     * The city-switch prompt is offered only after the two-hour window from the last
     * saveTwoHourNow has expired.
     */
    private boolean isCitySwitchNeeded() {
        return RemindHelper.INSTANCE.isTwoHourExpired();
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        onOffsetChanged(offset);
    }

    private View rootView;
    private View fakeStatusBar;
    private View homeHeaderBg;
    private int topBarHeight;
    private int areaHeight;
    /**
     * Set to 0 by updateLayoutSize, so every sum or limit that adds it gets no tab contribution.
     */
    private int tabHeight;
    private SmartRefreshLayout refreshLayout;
    
    protected AppBarLayout appBarLayout;
    /**
     * Read from the app bar on the first offset change that finds it 0, then reused.
     */
    private int totalScrollRange = 0;
    private int refreshTriggerDistance;
    /**
     * Color parsed from the current page's bgColor2, falling back to 0 (transparent). It tints the
     * second floor and, past the scroll threshold, the status bar, area row and app bar.
     */
    private int tabBarColor = 0;
    private LocationCity.StoreInfo storeInfo;
    private int screenWidth = 0;
    private ImageView locationIcon;
    private ImageView activityFloatView;
    private ViewGroup searchAreaLayout;
    public CustomBoldTextView areaText;
    private TextView searchAreaText;
    private ViewGroup searchBackground;
    /**
     * Largest upward shift for the top background, computed once from the image's measured height.
     */
    private int maxTopOffset = 0;
    /**
     * Content scroll reported by bus events with action 10065, added to the app bar collapse in
     * updateTopBackgroundLayout.
     */
    private int scrollOffset = 0;
    /**
     * Current app bar collapse as a positive number, which lets onOffsetChanged skip repeated
     * offsets.
     */
    private int currentOffset = 0;
    /**
     * Pull-down offset from the refresh header listener. updateTopBackgroundLayout moves nothing
     * unless it is 0, so the pull listener keeps sole control of the images while pulling.
     */
    private int appBarOffset = 0;

    /**
     * Keeps the top background in step with scrolling. The shift is scroll plus collapse, capped
     * at maxTopOffset. For example, a 1000 px image with a 127 px top bar, 92 px area row and 72
     * px status bar gives a cap of 709; a scroll of 300 plus a collapse of 100 moves both images
     * up by 400. Because tabHeight is 0, any positive shift switches the status bar, area row and
     * app bar to tabBarColor, and a shift of 0 makes them transparent.
     */
    private void updateTopBackgroundLayout() {

        // The second floor gets tabBarColor even while the header is being pulled.
        if (isBackgroundColorDifferent(secondFloorView, tabBarColor)) {
            secondFloorView.setBackgroundColor(tabBarColor);
        }
        if (appBarOffset == 0 && topBackgroundImage.getHeight() > 0) {
            if (maxTopOffset == 0) {
                maxTopOffset = topBackgroundImage.getHeight() - topBarHeight - areaHeight - statusBarHeight;
            }
            int topOffset = Math.min(scrollOffset + currentOffset, maxTopOffset);

            int color = topOffset > tabHeight ? tabBarColor : 0;
            if (isBackgroundColorDifferent(fakeStatusBar, color)) {
                fakeStatusBar.setBackgroundColor(color);
                areaLayout.setBackgroundColor(color);
                appBarLayout.setBackgroundColor(color);
            }
            topBackgroundImage.setTranslationY(-topOffset);
            topBannerLayout.setTranslationY(-topOffset);
        }

    }

    /**
     * City id used by the last refreshData; onResume reloads when the stored city differs from it.
     */
    private int cityId = 0;

    /**
     * Time of the last page rebuild in bindLabels; bus action 10011 sets it to 0 so the next label
     * list rebuilds at once.
     */
    private long lastLabelUpdateTime = 0;
    /**
     * Login state taken in onResume; type 4 results post a bus event when it no longer matches.
     */
    private boolean lastLoginState = false;
    /**
     * Makes the first onResume record statistics even when the fragment is not yet visible.
     */
    private boolean firstResume = true;

    /**
     * Turns feed exposure tracking on or off for the current page only; an out-of-range index,
     * which can happen before labels arrive or after the list is cleared, does nothing.
     */
    private void notifySubFragmentVisible(boolean visible) {
        
        if (currentPosition >= 0 && currentPosition < fragments.size()) {
            Fragment fragment = fragments.get(currentPosition);
            if (fragment instanceof HomeSubFragment) {
                ((HomeSubFragment) fragment).setFeedExposureEnabled(visible);
            }
        }
    }

    @Override
    public void onFloorListLoaded(List<HomeStyleBean> styles) {
    }

    @Override
    public void onBargainResult(DialogBean dialogBean, String msg) {
    }

    /**
     * Presenter results keyed by type: 0 carries a map with labels, search ad, drop-down float,
     * floor extras and shake float; 8 a theme; 4 user info; 12 a deep link. Payloads are cast
     * without checks, so each type must carry the matching object. Results that arrive after the
     * fragment detaches are ignored.
     */
    @Override
    public void onSuccess(int type, boolean fromCache, Object parsed) {
        if (getActivity() == null || getContext() == null) return;

        BaseData baseData = BaseInfo.getInstance(mContext).getInfo();
        LogUtil.debug("data===" + baseData.getCityName() + "==" + baseData.getCityId());

        if (type == 0) {
            Map<String, Object> data = (Map<String, Object>) parsed;
            List<HomeLabelBean> labels = (List<HomeLabelBean>) data.get("labels");
            bindLabels(labels);
            CommonProductBean searchAd = (CommonProductBean) data.get("searchAd");
            updateSearchAd(searchAd);
            
            // The drop-down floor is applied only from fresh network data, never from cache.
            if (!fromCache){
                DropDownFloatBean dropDownFloatBean = (DropDownFloatBean) data.get("dropDownFloat");
                updateDropDown(dropDownFloatBean);
            }

            HomeFloorExtraBean extra = (HomeFloorExtraBean) data.get("extra");
            handleFloorExtra(extra);
            HomeTopFloatBean floatView = (HomeTopFloatBean) data.get("shakeAdFloat");
            // The shake listener is armed only when the float has both a title and a link.
            if (floatView != null && !TextUtils.isEmpty(floatView.getTitle()) && !TextUtils.isEmpty(floatView.getLink())) {
                
                startShake(floatView.getTitle(), floatView.getLink());
            }
        } else if (type == 8) {
            handleThemeEvent(parsed);
        } else if (type == 4) {
            BaseUserInfoData infoData = (BaseUserInfoData) parsed;
            // A login change since the last onResume triggers a bus event before the hints are
            // updated.
            if (lastLoginState != StoreIdHelper.isLoggedIn()) {
                BusEvent loginEventBus = new BusEvent();
                loginEventBus.setAction(10017);
                BusProvider.getInstance().post(loginEventBus);
            }
            updateSearchHints(infoData);
            // The cart count from user info is handed on through a bus event with action 10030.
            BusEvent eventBus = new BusEvent();
            eventBus.setAction(10030);
            eventBus.setObject(infoData.getCartCount());
            BusProvider.getInstance().post(eventBus);
        } else if (type == 5) {
            
        } else if (type == 12) {
            DeepLinkBean deepLinkBean = (DeepLinkBean) parsed;
            handleDeepLink(deepLinkBean);
        }
    }

    /**
     * Recomputes isAuditTab from the server's banner flag or the current page's banner image or
     * top products. When the value flips, tab colors, the status bar and the banner area are
     * rebuilt. The top-right data is stored only if it changed.
     */
    private void handleFloorExtra(HomeFloorExtraBean extra) {
        if (!isActive()) return;
        if (extra == null) return;
        boolean hasBanner = false;
        boolean hasBannerImage = false;
        boolean hasProducts = false;
        // Pages may not exist yet; with no current page, only the server flag counts.
        if (currentPosition < fragments.size()) {
            hasBanner = ((HomeSubFragment) fragments.get(currentPosition)).hasBannerImage();
            hasProducts = ((HomeSubFragment) fragments.get(currentPosition)).hasTopProducts();
            hasBannerImage = hasBanner || hasProducts;
        }
        
        // True when the combined banner state differs from isAuditTab; for example, isAuditTab
        // false with a page that has top products gives true and triggers the rebuild.
        boolean currentState = isAuditTab != (extra.getHasBanner() || hasBannerImage);
        if (currentState) {
            isAuditTab = extra.getHasBanner() || hasBannerImage;
            updateTabColors(true);
            refreshBanner();
        }
        if (topRightInfo.equals(extra.getTopRight())){
            return;
        }
        topRightInfo = extra.getTopRight();
    }

    /**
     * A deep link first goes to the promotion helper; if it shows no dialog, or the helper has not
     * been created yet, the link is routed directly. Empty links do nothing.
     */
    private void handleDeepLink(DeepLinkBean deepLinkBean) {
        if (!isActive()) return;
        String appLink = deepLinkBean.getAppLink();
        if (TextUtils.isEmpty(appLink)) return;
        boolean handled = promotionHelper != null && promotionHelper.showPromotionDialog(deepLinkBean.getPopupInfo(), appLink);
        if (!handled) {
            new RouterBuilder().build(appLink).create(mContext).go();
        }
    }

    /**
     * Applies a theme from the presenter or the bus. The file tab bar is posted even when no
     * images follow; without images the method returns before tab icons, head images or colors
     * change. Tabs are recolored only when fillData reports a change.
     */
    private void handleThemeEvent(Object parsed) {
        if (parsed instanceof AppThemeBean && isActive()) {
            AppThemeBean appThemeBean = (AppThemeBean) parsed;
            AppThemeBean.ThemeBean theme = appThemeBean.getTheme();
            if (theme == null) {
                return;
            }
            
            if (theme.getFile() != null && theme.getFile().getTabBar() != null) {
                postTabBarFileEvent(theme.getFile().getTabBar());
            }
            if (theme.getImage() == null) {
                return;
            }
            
            postTabBarEvent(theme.getImage().getTabBar());
            updateHeadImages(theme.getImage().getMRecommendHead(), theme.getImage().getMHomeHead());

            if (homeAppTheme.fillData(theme)) {
                updateTabColors(false);
            }

        }
    }

    /**
     * Applies the theme's colors for the current isAuditTab state to the location icon, area text
     * and tags, the search border, the area arrow and every tab. The status bar is updated too
     * when updatePageHeader is true.
     */
    private void updateTabColors(boolean updatePageHeader) {
        if(updatePageHeader) {
            updateStatusBar();
        }
        String icLocation = (String) homeAppTheme.getIcLocation().get(isAuditTab);

        if (!TextUtils.isEmpty(icLocation)) {
            ImageLoader.displayImage(icLocation, locationIcon);
        }
        // Outside the main app the true-keyed colors always apply; only the main app switches them
        // by isAuditTab.
        int tabColor = homeAppTheme.getColorTab().get(true);
        int borderColor = homeAppTheme.getColorSearchBorder().get(true);
        if(AppVariantUtils.isMainApp()){
            tabColor = homeAppTheme.getColorTab().get(isAuditTab);
            borderColor = homeAppTheme.getColorSearchBorder().get(isAuditTab);
        }

        areaText.setTextColor(tabColor);

        if (areaFlipper.getChildCount()>0){
            for (int i = 0; i < areaFlipper.getChildCount(); i++) {
                // Each flipper page must be the LinearLayout built in updateLocationView with a
                // RoundButton as its first child, or this cast fails.
                RoundButton button = (RoundButton) ((ViewGroup) areaFlipper.getChildAt(i)).getChildAt(0);
                button.setTextColor(tabColor);
                button.setStrokeColors(AppConfigUtils.getAlphaColor(tabColor, 0.7f));
            }
        }

        // The search background must be a GradientDrawable; its stroke is changed in place to a
        // 1dp border.
        GradientDrawable gradientDrawable = (GradientDrawable) searchBackground.getBackground();
        gradientDrawable.setStroke(DensityUtil.dip2px(mContext, 1), borderColor);
        searchBackground.setBackground(gradientDrawable);

        // Index 2 of getCompoundDrawables is the right-hand drawable; the area text must have one
        // set, or this line throws.
        areaText.getCompoundDrawables()[2].setColorFilter(tabColor, PorterDuff.Mode.SRC_ATOP);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            updateTabView(tabLayout.getSelectedTabPosition() == i, tabLayout.getTabAt(i).getCustomView());
        }
    }

    /**
     * Hands the theme's file tab bar data to listeners through a bus event with action 10102.
     */
    private void postTabBarFileEvent(AppThemeBean.FileBean.TabBarBean tabBar) {
        BusEvent busEvent = new BusEvent();
        busEvent.setAction(10102);
        busEvent.setObject(tabBar);
        BusProvider.getInstance().post(busEvent);
    }

    /**
     * Hands the theme's image tab bar data to listeners through a bus event with action 10083.
     */
    private void postTabBarEvent(AppThemeBean.TabBarBean tabBar) {
        BusEvent busEvent = new BusEvent();
        busEvent.setAction(10083);
        busEvent.setObject(tabBar);
        BusProvider.getInstance().post(busEvent);
    }

    /**
     * Clears the head image cache and reloads it. The recommend head is shown at once and cached
     * under keys 0 and 1; the home head is only cached under 2 and 3. If the recommend head lacks
     * either image, the default resources are shown and nothing is cached for 0 and 1, so
     * updateTopImages keeps skipping until a later theme supplies them.
     */
    private void updateHeadImages(AppThemeBean.HeadImageBean recommendHead, AppThemeBean.HeadImageBean homeHead) {
        topImageCache.clear();
        if (recommendHead != null && !StringUtil.isEmpty(recommendHead.getUp()) && !StringUtil.isEmpty(recommendHead.getDown())) {
            ImageLoader.displayImageWithDefault(recommendHead.getUp(), defaultTopImage, R.mipmap.bg_default_home_status_bar);
            loadTopImage(recommendHead.getUp(), R.mipmap.bg_default_home_status_bar, 0);
            ImageLoader.displayImageWithDefault(recommendHead.getDown(), oldBannerImage, R.mipmap.bg_default_home);
            loadTopImage(recommendHead.getDown(), R.mipmap.bg_default_home, 1);
        } else {
            defaultTopImage.setImageResource(R.mipmap.bg_default_home_status_bar);
            oldBannerImage.setImageResource(R.mipmap.bg_default_home);
        }
        if (homeHead != null && !StringUtil.isEmpty(homeHead.getUp()) && !StringUtil.isEmpty(homeHead.getDown())) {
            loadTopImage(homeHead.getUp(), R.mipmap.bg_default_home_status_bar, 2);
            loadTopImage(homeHead.getDown(), R.mipmap.bg_default_home, 3);
        }
    }

    /**
     * Called when the current page's top products change; an existing banner adapter is just
     * notified, otherwise refreshBanner builds one.
     */
    public void onTopProductsChanged() {
        if(topBanner.getAdapter()!=null){
            topBanner.getAdapter().notifyDataSetChanged();
        }else {
            refreshBanner();
        }
    }
    /**
     * Lays out the top area for the current page. Pages with top products get a visible banner and
     * the other images hidden. Otherwise the banner is hidden and isAuditTab decides: false shows
     * the default images, true shows topBackgroundImage, either from the page's banner image
     * (ratio 375:221) or from its header title loaded as a GIF or drawable (ratio 375:301).
     * Out-of-range positions do nothing.
     */
    private void refreshBanner(){
        if (currentPosition >= fragments.size()) {
            return;
        }
        HomeSubFragment homeSubFragment = ((HomeSubFragment) fragments.get(currentPosition));
        tabBarColor = AppConfigUtils.parseColor(homeSubFragment.getBgColor2(), 0);
        
        // isAuditTab follows hasBanner here, while handleFloorExtra also counts banner images and
        // products.
        if (isAuditTab != homeSubFragment.hasBanner()) {
            isAuditTab = homeSubFragment.hasBanner();
            updateTabColors(true);
        }
        updateTopBackgroundLayout();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topBannerLayout.getLayoutParams();

        if(homeSubFragment.hasTopProducts()){

            if (ScreenUtils.isPad()) {
                // On a pad the banner spans the header rows plus 140/375 of the width; with a
                // width of 1600 and a 50 px status bar, 88 px top bar and 64 px area row, the
                // ratio is "1600:799".
                layoutParams.dimensionRatio = screenWidth + ":" + (statusBarHeight + topBarHeight + areaHeight + Math.round(screenWidth * 140f / 375f));
            } else {
                // On a phone the ratio is 375 wide by the status bar height in dp plus 216; a 24dp
                // status bar gives "375:240".
                layoutParams.dimensionRatio = "375:" + (DensityUtil.px2dip(mContext, statusBarHeight) + 216);
            }
            topBannerLayout.setVisibility(View.VISIBLE);
            // The adapter is created once with the products of the page that was current then;
            // later updates rely on notifyDataSetChanged in onTopProductsChanged.
            if (bannerAdapter == null) {

                bannerAdapter = new BannerImageAdapter(homeSubFragment.getTopProducts());
                bannerAdapter.setOnBannerListener(this::onBannerClick);
                topBanner.setAdapter(bannerAdapter);
            }
            topBackgroundImage.setVisibility(View.INVISIBLE);
            defaultTopImage.setVisibility(View.INVISIBLE);
            oldBannerImage.setVisibility(View.INVISIBLE);
            return;
        }
        topBannerLayout.setVisibility(View.INVISIBLE);

        String headerTitle;
        ConstraintLayout.LayoutParams bgHookViewLayoutParams = (ConstraintLayout.LayoutParams) topBgHookView.getLayoutParams();
        if (!isAuditTab) {
            topBackgroundImage.setVisibility(View.INVISIBLE);
            defaultTopImage.setVisibility(View.VISIBLE);
            oldBannerImage.setVisibility(AppVariantUtils.isMainApp() ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        headerTitle = homeSubFragment.getHeaderTitle();
        topBackgroundImage.setVisibility(View.VISIBLE);
        defaultTopImage.setVisibility(View.INVISIBLE);
        oldBannerImage.setVisibility(View.INVISIBLE);
        if (homeSubFragment.hasBannerImage()) {
            updateTabColors(true);
            bgHookViewLayoutParams.dimensionRatio = "375:221";
            topBgHookView.setLayoutParams(bgHookViewLayoutParams);

            ImageLoader.showImage(topBackgroundImage, homeSubFragment.getBannerImage());

        } else {
            bgHookViewLayoutParams.dimensionRatio = "375:301";
            topBgHookView.setLayoutParams(bgHookViewLayoutParams);
            // The header title is treated as an image URL; a .gif suffix selects the animated load
            // path.
            if (!StringUtil.isEmpty(headerTitle) && headerTitle.endsWith(".gif")) {
                Glide.with(mContext).asGif().load(headerTitle).into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        setTopBackground(resource);
                        // The GIF animates only if the fragment is still active when the load
                        // completes.
                        if(isActive()) {
                            resource.start();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                ImageLoader.loadDrawable(headerTitle, new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setTopBackground(resource);
                    }
                });
            }


        }
    }

    /**
     * Cross-fades over 500 ms from the picture on screen to the new drawable. Before any fade the
     * first layer is the ImageView's own drawable; after that it is the previous fade's second
     * layer, so consecutive loads chain cleanly.
     */
    private void setTopBackground(Drawable drawable) {
        Drawable[] layers = new Drawable[2];
        layers[0] = backgroundTransition == null ? topBackgroundImage.getDrawable() : backgroundTransition.getDrawable(1);
        layers[1] = drawable;
        backgroundTransition = new TransitionDrawable(layers);
        topBackgroundImage.setImageDrawable(backgroundTransition);
        backgroundTransition.startTransition(500);
    }

    /**
     * Loads a head image into the cache under key; when Glide clears the target, its placeholder
     * is stored under the same key so a lookup does not return a recycled bitmap.
     */
    private void loadTopImage(String path, int errorId, int key) {
        ImageLoader.loadDrawableWithError(path, errorId, new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                topImageCache.put(key, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                topImageCache.put(key, placeholder);
            }
        });
    }

    /**
     * Needs all four cached keys, since SparseArray.size counts entries. selectPage passes true
     * for page 0, which shows keys 0 and 1; every other page shows keys 2 and 3.
     */
    private void updateTopImages(Boolean isCurrentWeek) {
        if (topImageCache.size() < 4) return;
        if (isCurrentWeek) {
            defaultTopImage.setImageDrawable(topImageCache.get(0));
            oldBannerImage.setImageDrawable(topImageCache.get(1));
        } else {
            defaultTopImage.setImageDrawable(topImageCache.get(2));
            oldBannerImage.setImageDrawable(topImageCache.get(3));
        }
    }


    /**
     * Applied only while the first page is selected; a missing ad or an empty link hides the icon
     * and leaves topActivityLink empty.
     */
    private void updateSearchAd(CommonProductBean bean) {
        if (currentPosition != 0) return;  
        topActivityLink = "";
        if (bean == null || StringUtil.isEmpty(bean.getLink())) {
            topActivityIcon.setVisibility(View.GONE);
        } else {
            topActivityIcon.setVisibility(View.VISIBLE);
            topActivityLink = bean.getLink();
            ImageLoader.displayImage(bean.getImagePath(), topActivityIcon);
        }
    }

    /**
     * Dialogs are allowed when the notice helper is missing or not showing.
     */
    private boolean canShowNotice() {
        
        return noticeHelper == null || !noticeHelper.isShowing();
    }

    private void readTabFlag(int position) {
        Boolean flag = tabVisibilityMap.get(position);
    }

    /**
     * Kotlin callback from the notice helper, hence the Unit return (null is accepted). Logging in
     * dismisses the city dialog and stops every page from opening its own dialog; otherwise an
     * update check runs with the day-one strategy.
     */
    private Unit handleNoticeLogin(Boolean isLogin) {
        if (isLogin) {
            
            if (dropDownHelper.isShowing()) {
                dropDownHelper.dismiss();
            }
            for (Fragment fragment : fragments) {
                ((HomeSubFragment) fragment).setShowDialog(false);
            }

        } else {
            UpgradeManager.checkForUpdate(mContext, true,
                    UpgradeManager.INSTANCE.getStrategyDayOne(),  null);
        }

        return null;
    }

    /**
     * Cancelling the notice runs the same update check as the not-logged-in path.
     */
    private Unit handleNoticeCancel() {
        UpgradeManager.checkForUpdate(mContext, true,
                UpgradeManager.INSTANCE.getStrategyDayOne(),  null);
        return null;
    }

    /**
     * The notice helper exists only after onActivityCreated; before that the check is skipped.
     */
    private void checkNotice() {
        if(noticeHelper!=null) {
            noticeHelper.checkShow(this::handleNoticeLogin, this::handleNoticeCancel);
        }
    }

    /**
     * Shows the login prompt when logged out, and only in the main app while the fragment is
     * active.
     */
    private void refreshNoticeState() {
        if (isActive() && AppVariantUtils.isMainApp()) {
            setLoginViewVisible(!AppConfigUtils.isLogin(mContext));
        }
    }

    /**
     * Registered on the two-level header; opens the link that updateDropDown stored in the second
     * floor's tag, if any, and returns false in every case.
     */
    private boolean onRefreshRouter(j_2 refreshLayout) {
        String link = (String) secondFloorView.getTag();
        if (!StringUtil.isEmpty(link)) {
            new RouterBuilder().build(link).create(mContext).go();
        }
        return false;
    }

    /**
     * Slides the floating view half off screen: it only runs when the right margin equals the 10dp
     * resting value, animating it to -fabSize/2 over 300 ms while fading to 0.2 alpha.
     */
    private void hideFloatingButton() {
        if (getActivity() == null) {
            return;
        }
        int currentMargin = floatLayoutParams.rightMargin;
        int defaultRightMargin = DensityUtil.dip2px(getContext(), 10.0f);
        if (currentMargin == defaultRightMargin) {
            int hideRightMargin = -fabSize / 2;
            ValueAnimator showAnimator = ValueAnimator.ofInt(currentMargin, hideRightMargin);
            showAnimator.addUpdateListener(rightMarginAnimatorListener);
            showAnimator.setDuration(300);
            showAnimator.start();
            ObjectAnimator.ofFloat(activityFloatView, "alpha", 1f, 0.2f).setDuration(300).start();
        }
    }

    /**
     * The camera permission is checked again before opening the scanner; any other outcome shows
     * the permission tip.
     */
    private void onScanPermissionResult(boolean granted) {
        if (granted && DensityUtil.hasPermissions(getContext(), new String[]{"android.permission.CAMERA"})) {
            new RouterBuilder().build("ZXingScan").create(mContext).go();
        } else {
            DensityUtil.showPermissionTips(getContext(), 16789508);
        }
    }

    private void onMessageCenterResult(Boolean logged) {
        if (logged) {
            new RouterBuilder().build("msgCenter").create(mContext).go();
        }
    }

    /**
     * The popup is dismissed only while the fragment is active, but the link is routed in either
     * case.
     */
    private void routeShakeAd(String link) {
        if(isActive()) {
            if (shakePopup != null) {
                shakePopup.dismiss();
            }
        }
        new RouterBuilder().build(link).create(mContext).go();
    }

    /**
     * Runs on every detected shake. The phone vibrates even if a popup is already up (waits 100
     * ms, vibrates 400 ms; -1 means no repeat), but a showing popup is not replaced. The popup
     * spans the width below the search bar, 20dp down, and routes to the link after 2 seconds or
     * on tap.
     */
    private void showShakePopup(String link, String title) {
        if (hiddenState) return;
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 400};  
        int repeat = -1;  
        vibrator.vibrate(pattern, repeat);
        if (shakePopup != null && shakePopup.isShowing()) {
            return;
        }
        Runnable dismissTask = () -> routeShakeAd(link);
        
        View popupView = View.inflate(getContext(), R.layout.popup_shake_msg, null);
        
        TextView popupContent = popupView.findViewById(com.ch999.home.R.id.tv_shake_msg);
        popupContent.setText(title);
        popupContent.setOnClickListener(view -> {
            dismissShakePopup(dismissTask, view);
        });
        
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT; false keeps the popup from
        // taking focus.
        shakePopup = new PopupWindow(popupView, -1, -2, false);
        shakePopup.setTouchable(true);
        shakePopup.setOutsideTouchable(true);
        // A background drawable is set so touches outside the popup dismiss it.
        shakePopup.setBackgroundDrawable(new ColorDrawable());
        
        int[] location = new int[2];
        searchLayout.getLocationOnScreen(location);
        shakePopup.showAsDropDown(searchLayout, 0, DensityUtil.dip2px(getContext(), 20.0f));
        searchLayout.postDelayed(dismissTask, 2000);
    }

    /**
     * The delayed auto-route is removed before routing, so a tap does not open the link a second
     * time after the 2 seconds pass.
     */
    private void dismissShakePopup(Runnable dismissTask, View view) {
        searchLayout.removeCallbacks(dismissTask);
        dismissTask.run();
    }

    /**
     * The same helper is reused: it is stopped, given a listener for the new title and link, and
     * started again, so only the latest float is active.
     */
    private void startShake(String title, String link) {
        if (sensorHelper == null) {
            sensorHelper = new SensorManagerHelper(getContext(), getActivity());
        } else {
            sensorHelper.stop();
        }
        sensorHelper.setOnShakeListener(() -> showShakePopup(link, title));
        sensorHelper.start();
    }

    /**
     * The clicked view carries its product under the iv_cover tag, set by the bus handler for
     * action 110031; a missing tag or empty link does nothing.
     */
    private void onCoverClick(View view) {
        if (view.getTag(com.ch999.home.R.id.iv_cover) != null) {
            CommonProductBean item = (CommonProductBean) view.getTag(com.ch999.home.R.id.iv_cover);
            if (getContext() != null && !StringUtil.isEmpty(item.getLink())) {
                new RouterBuilder().build(item.getLink()).create(getContext()).go();
            }
        }
    }

    /**
     * The list must be non-null. labelBeans holds it and is read by bindTabView and findTabIndex.
     */
    private void bindLabels(List<HomeLabelBean> labels) {
        labelBeans = labels;
        if (getContext() == null) {
            return;
        }
        int tabWidth = (screenWidth - DensityUtil.dip2px(getContext(), 50f)) / 4;
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(tabWidth, DensityUtil.dip2px(getContext(), 28f));
        layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 10f);
        layoutParams.topMargin = DensityUtil.dip2px(getContext(), 10f);

        // Tab count changes also move the pager back to the first page further down.
        boolean tabCountChanged = tabLayout.getTabCount() != labels.size();
        int fragmentCount = fragments.size();
        boolean needRebuildFragments = false;

        // rebuild at most once a minute, and only if the tabs changed
        if (System.currentTimeMillis() - lastLabelUpdateTime > 60 * 1000) {
            // Same count: the ids are compared in order, so a list with the same ids in a new
            // order still rebuilds. A count mismatch or no pages at all always rebuilds once the
            // minute has passed.
            if (!tabCountChanged && fragmentCount != 0 && fragmentCount == labels.size()) {
                for (int i = 0; i < labels.size(); i++) {
                    if (!labels.get(i).getId().equals(((HomeSubFragment) fragments.get(i)).getTabId())) {
                        needRebuildFragments = true;
                        break;
                    }
                }
            } else {
                needRebuildFragments = true;
            }
        }

        // A rebuild stamps the time and replaces every page, so state held by the old pages is
        // discarded.
        if (needRebuildFragments) {
            lastLabelUpdateTime = System.currentTimeMillis();
            fragments.clear();
            for (int i = 0; i < labels.size(); i++) {
                HomeLabelBean tab = labels.get(i);
                HomeSubFragment fragment = HomeSubFragment.createInstance(tab.getId(), tab.getTitle(), tab.isNoCache(), i == 0 || i == 2, i, getView());
                fragment.setTabId(tab.getId());
                // New pages are allowed dialogs only when no notice is showing.
                fragment.setShowDialog(canShowNotice());
                fragments.add(fragment);
            }
        }

        // The mediator is created once and calls bindTabView for each tab, so labelBeans must
        // already hold the new list.
        if (tabMediator == null) {
            tabMediator = new TabLayoutMediator(tabLayout, viewPager, this::bindTabView);
            tabMediator.attach();
        }

        // Without a rebuild the adapter is left alone even if titles changed.
        if (needRebuildFragments) {
            tabAdapter.refresh();
            // When the tab count changed and tabs exist, the pager jumps to page 0 and the
            // background is set for it.
            if (tabCountChanged && tabLayout.getChildCount() > 0) {
                viewPager.setCurrentItem(0, true);
                updateBackground(0);
            }
        }
    }

    /**
     * Returns the first label whose tab key equals tabKey, or 0 when the key is empty, unknown or
     * no labels have arrived.
     */
    private int findTabIndex(String tabKey) {
        int index = 0;
        if (labelBeans == null) {
            return 0;
        }
        for (int i = 0; i < labelBeans.size(); i++) {
            if (!StringUtil.isEmpty(tabKey) && tabKey.equals(labelBeans.get(i).getTabKey())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Routes to the ad's link, then records the click with the ad's id; ads without a link are
     * ignored before any statistics are written.
     */
    private void onBannerClick(Object data, int position) {
        CommonProductBean cpBean = (CommonProductBean) data;
        Bundle bundle = new Bundle();
        HashMap<String, String> params = new HashMap<>();

        if (StringUtil.isEmpty(cpBean.getLink())) {
            return;
        }
        new RouterBuilder().build(cpBean.getLink()).bind(bundle).create(mContext).go();
        params.put("tag", "homeAD");
        params.put("name", "首页广告");
        params.put("value", cpBean.getId());
        Statistics.getInstance().recordClickView(mContext, cpBean.getLink(), params);
    }

    /**
     * The pages at the HomeLabelBean indexes for flash sale, group buy, bargain and home get the
     * es_gr3 color; all other pages get es_w.
     */
    private void updateBackground(int position) {
        if (position == HomeLabelBean.qianggouIndex || position == HomeLabelBean.pintuanIndex || position == HomeLabelBean.bargainIndex || position == HomeLabelBean.homeIndex) {
            rootView.findViewById(R.id.rl_home_bg).setBackgroundResource(com.ch999.home.R.color.es_gr3);
        } else {
            rootView.findViewById(R.id.rl_home_bg).setBackgroundResource(com.ch999.home.R.color.es_w);
        }
    }

    /**
     * Pauses the notice helper if it exists and stops feed exposure tracking on the current page;
     * called from onPause and when the fragment is hidden.
     */
    private void pauseNotice() {
        if (noticeHelper != null) {
            noticeHelper.onPause();
        }
        notifySubFragmentVisible(false);
    }

    /**
     * Any button marks the location service dialog as seen so checkLocationService does not show
     * it again; button 0 also opens the system location settings.
     */
    private void onLocationServiceDialog(DialogInterface dialog, int which) {
        AgreementPreferences.putBoolean("location_service", true);
        if (which == 0) {
            PermissionHelper.openLocationSettings(mContext);
        }
    }

    /**
     * Handles a location result from the presenter. Store info is kept even without an area. With
     * no city chosen yet, the located area becomes the city at once. Otherwise the city-switch
     * prompt may be offered, and the shop flag is synced when the located city is already current.
     */
    @Override
    public void onLocationLoaded(LocationCity data) {
        LocationCity location = (LocationCity) data;
        if (location == null) return;

        storeInfo = location.getStoreSimInfo();
        if (location.getArea() == null) return;

        LocationCity.AreaBean areaBean = location.getArea();
        int locatedCityId = areaBean.getCountyId();
        int lastLocatedCityId = BaseInfo.getInstance(mContext).getInfo().getLastlocationCityId();
        int currentCityId = BaseInfo.getInstance(mContext).getInfo().getCityId();

        // The latest located county id is persisted on every result that has an area.
        int currentLocationCityId = AgreementPreferences.getInt("current_location_cityId", 0);
        if (currentLocationCityId != locatedCityId) {
            AgreementPreferences.putInt("current_location_cityId", locatedCityId);
        }

        LogUtil.debug("location city:" + areaBean.getCityName());

        // First run: passing TRUE lets saveCity fall back to the default area when the location
        // has no coordinates and no prompt.
        if (currentCityId == 0) {
            BaseInfo.getInstance(mContext).update("lastloctionCityId", "" + areaBean.getCountyId());
            saveCity(location, Boolean.TRUE);
            updateLocationView();
            RemindHelper.INSTANCE.saveTwoHourNow();
            return;
        }

        if (lastLocatedCityId == locatedCityId) {
            BaseInfo.getInstance(mContext).update("lastloctionCityId", "" + areaBean.getCountyId());
        }

        // Prompt only when the cities differ, the two-hour window has expired and the server asks
        // for a popup.
        if (currentCityId != locatedCityId && isCitySwitchNeeded() && location.getPopUp()) {
            handleCityLocation(location, currentCityId);
        }

        BaseData baseInfo = BaseInfo.getInstance(mContext).getInfo();
        // Only the shop flag is refreshed when the located city is already the current one.
        if (baseInfo.getCityId() == locatedCityId && baseInfo.isHasShop() != areaBean.isHasShop()) {
            BaseInfo.getInstance(mContext).update("hasShop", "" + areaBean.isHasShop());
        }

        updateLocationView();
    }

    private int statusBarHeight;

    /**
     * Exposes the banner container so other classes can keep it pinned while scrolling.
     */
    public MyLinearLayout getStickyLayout() {
        return topBannerLayout;
    }

    /**
     * Closes any notice the helper is showing, for example when the screen is reopened from an
     * intent.
     */
    public void refreshFromIntent() {
        if (noticeHelper != null) {
            noticeHelper.dismiss();
        }
    }

    /**
     * Sizes the top bar and area row from the screen width and positions the content below them.
     * On a phone both scale from a 375-wide design; a 1080 px width gives a 127 px top bar and a
     * 92 px area row. On a pad they are fixed at 44dp and 32dp. It also works out how far the
     * second floor sits above view and where the coordinator layout starts for each app variant.
     */
    private void updateLayoutSize() {

        if (ScreenUtils.isPad()) {
            topBarHeight = DensityUtil.dip2px(mContext, 44f);
            areaHeight = DensityUtil.dip2px(mContext, 32f);
        } else {
            topBarHeight = Math.round(screenWidth * 44f / 375f);
            areaHeight = Math.round(screenWidth * 32f / 375f);
        }

        tabHeight = 0;
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) areaLayout.getLayoutParams();
        layoutParams1.dimensionRatio = screenWidth + ":" + topBarHeight;
        areaLayout.setLayoutParams(layoutParams1);
        ConstraintLayout.LayoutParams searchLayoutParams = (ConstraintLayout.LayoutParams) searchLayout.getLayoutParams();
        searchLayoutParams.dimensionRatio = screenWidth + ":" + areaHeight;
        searchLayout.setLayoutParams(searchLayoutParams);

        ViewGroup.LayoutParams layoutParams = homeHeaderBg.getLayoutParams();

        // The header background is 1.5333 times the width; 1080 px gives 1656 px.
        layoutParams.height = Math.round(screenWidth * 1.5333f);
        refreshLayout.m0(40f);
        float dragDistance = DensityUtil.dip2px(mContext, 40f);
        // The part of the header below the top rows; the second floor is moved up by this amount
        // so it starts out of view.
        int contentHeight = layoutParams.height - statusBarHeight - topBarHeight - areaHeight - tabHeight - tabHeight;

        // With 1656 px of header, 72 px status bar, 127 and 92 px rows and a 120 px drag distance,
        // contentHeight is 1365 and progress about 11.4.
        float progress = (float) contentHeight / dragDistance;

        twoLevelHeader.z(1.8f);

        secondFloorView.setTranslationY(0 - contentHeight);

        twoLevelHeader.A(progress);
        refreshProgress = progress;

        ViewGroup layout = rootView.findViewById(com.ch999.home.R.id.coordinator_layout);
        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        
        CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(com.ch999.home.R.id.collapsingToolbarLayout);
        View topEmptyView = rootView.findViewById(com.ch999.home.R.id.top_empty_view);
        ConstraintLayout.LayoutParams topEmptyLayoutParams = (ConstraintLayout.LayoutParams) topEmptyView.getLayoutParams();
        // The main app starts content right below the top bar and reserves an area-height gap;
        // other variants also push content below the area row plus 10dp and move the old banner
        // down by that 10dp.
        if (AppVariantUtils.isMainApp()) {
            layoutParams2.topMargin = statusBarHeight + topBarHeight;
            collapsingToolbarLayout.setMinimumHeight(tabHeight);
            topEmptyLayoutParams.dimensionRatio = screenWidth + ":" + areaHeight;
            oldBannerImage.setTranslationY(0);
        } else {
            int dy = DensityUtil.dip2px(mContext, 10f);
            layoutParams2.topMargin = statusBarHeight + topBarHeight + areaHeight + dy;
            collapsingToolbarLayout.setMinimumHeight(0);
            topEmptyLayoutParams.dimensionRatio = screenWidth + ":" + 0;
            oldBannerImage.setTranslationY(dy);
        }
        layout.setLayoutParams(layoutParams2);
        topEmptyView.setLayoutParams(topEmptyLayoutParams);
    }

    /**
     * Kotlin callback from the city dialog: stores the given id as the last located and current
     * city with the given name, then locates again.
     */
    private Unit updateCity(int currentCityId, String currentCityName) {
        BaseInfo.getInstance(mContext).update("lastloctionCityId", "" + currentCityId);
        BaseInfo.getInstance(mContext).update("cityid", "" + currentCityId);
        BaseInfo.getInstance(mContext).update("cityname", currentCityName);
        startLocation();
        return null;
    }

    /**
     * Saves a located area as the current city into BaseInfo and a city cookie, then refreshes the
     * shown name and data. Coordinates come from the located area whenever it exists. An
     * exception, including a null area reached on the useDefault path, is caught and printed,
     * leaving the values written before it in place.
     */
    public void saveCity(LocationCity location, Boolean useDefault) {
        try {

            LocationCity.AreaBean defaultArea = location.getDefaultArea();
            LocationCity.AreaBean locationArea = location.getArea();
            if (locationArea != null) {
                BaseInfo.getInstance(mContext).update("lat", locationArea.getLat());
                BaseInfo.getInstance(mContext).update("lng", locationArea.getLng());
            }

            // The located area wins unless useDefault is TRUE, the server asks for no popup and
            // both coordinates are empty; only then the default area is used.
            LocationCity.AreaBean area = (!useDefault || location.getPopUp() ||
                    !TextUtils.isEmpty(location.getArea().getLat()) || !TextUtils.isEmpty(location.getArea().getLng())) ?
                    locationArea : defaultArea;
            // The default city is recorded whenever it has a positive county id, whichever area
            // was chosen.
            if (defaultArea != null && defaultArea.getCountyId() > 0) {

                BaseInfo.getInstance(mContext).update("defaultCityid", "" + defaultArea.getCountyId());
                BaseInfo.getInstance(mContext).update("defaultCityname", defaultArea.getCountyName());
            }
            // Nothing about the current city changes when the chosen area is missing or has no
            // positive county id.
            if (area != null && area.getCountyId() > 0) {
                BaseInfo.getInstance(mContext).update("cityid", "" + area.getCountyId());
                BaseInfo.getInstance(mContext).update("cityname", area.getCountyName());
                BaseInfo.getInstance(mContext).update("pid", "" + area.getProvinceId());
                BaseInfo.getInstance(mContext).update("pname", area.getProvinceName());
                BaseInfo.getInstance(mContext).update("zid", "" + area.getCityId());
                BaseInfo.getInstance(mContext).update("zname", area.getCityName());
                BaseInfo.getInstance(mContext).update("did", "" + area.getCountyId());
                BaseInfo.getInstance(mContext).update("dname", area.getCountyName());
                
                BaseInfo.getInstance(mContext).update("setcityid", "" + area.getCountyId());
                BaseInfo.getInstance(mContext).update("setcityname", area.getCountyName());

                BaseInfo.getInstance(mContext).update("hasShop", "" + area.isHasShop());

                // Province, city and county each as id_name, joined by dashes, plus a shop flag;
                // for example "53_P-5301_C-530102_D-s_1" for a county D with a shop.
                String keys = area.getProvinceId() + "_" + area.getProvinceName() + "-" + area.getCityId() +
                        "_" + area.getCityName() + "-" + area.getCountyId() + "_" + area.getCountyName() + "-s_" + (area.isHasShop() ? 1 : 0);

                // The value is URL-encoded as UTF-8 because it may hold non-ASCII names.
                CookieTools.setCookie(mContext, ".store.example", "city=" + URLEncoder.encode(keys, "UTF-8"));


                // The label and data are refreshed only when the area has a county name.
                if (!StringUtil.isEmpty(area.getCountyName())) {
                    setCityName(area.getCountyName(), "");
                    refreshData();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRefreshEnabled(boolean enabled) {
        refreshLayout.w0(enabled);
    }

    /**
     * Sets up the second floor revealed by pulling down. Without a valid float (link and image),
     * two-level pulling is turned off and only the default progress is kept. A valid float shows
     * its image, scaled to the screen width when its size is given, and its link is stored in the
     * second floor's tag.
     */
    private void updateDropDown(DropDownFloatBean dropDownFloatBean) {
        
        float dragDistance = DensityUtil.dip2px(mContext, 40f);
        int contentHeight = statusBarHeight + topBarHeight + areaHeight + tabHeight;
        // Default progress: header height (1.5333 × width) minus the top rows, over a 40dp drag.
        float progress = (screenWidth * 1.5333f - contentHeight) / dragDistance;
        
        if (dropDownFloatBean != null &&
                !StringUtil.isEmpty(dropDownFloatBean.getLink()) &&
                !StringUtil.isEmpty(dropDownFloatBean.getImage())) {
            ImageLoader.displayImageWithDefault(dropDownFloatBean.getImage(), secondFloorImage, com.ch999.home.R.mipmap.default_log);
            
            if (!StringUtil.isEmpty(dropDownFloatBean.getSize())) {
                // Size is "width,height"; "750,1334" on a 1080 px screen gives an image 1920 px
                // tall. A malformed number throws inside the try and keeps the default progress.
                String[] split = dropDownFloatBean.getSize().split(",");
                if (split.length >= 2) {
                    try {
                        float width = Integer.parseInt(split[0]);
                        float height = Integer.parseInt(split[1]);
                        ViewGroup.LayoutParams layoutParams = secondFloorImage.getLayoutParams();
                        layoutParams.width = screenWidth;
                        layoutParams.height = (int) (screenWidth * height / width);
                        secondFloorImage.setLayoutParams(layoutParams);
                        int imageHeight = layoutParams.height - contentHeight;
                        int screenHeight = refreshLayout.getLayout().getHeight() - contentHeight;

                        // The reveal distance is whichever is smaller, the image below the top
                        // rows or the layout below them; 1629 against 1709 gives 1629, and over a
                        // 120 px drag a progress of about 13.6.
                        float dis = Math.min(screenHeight, imageHeight);
                        progress = dis / dragDistance;
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            secondFloorView.setTag(dropDownFloatBean.getLink());
            updateRefreshState(true, progress);
        } else {
            updateRefreshState(false, progress);
        }
    }

    /**
     * Reacts to app bar offsets (0 when expanded, negative when collapsed). The search bar slides
     * up by up to half of the top rows and narrows to leave room for the top activity icon. The
     * area button fades over the area row's height, the compact city label shows once that fade
     * passes half, and paging by swipe is allowed only while scrolled no further than half the
     * rows. A repeated offset returns at once.
     */
    private void onOffsetChanged(int verticalOffset) {
        if (currentOffset == -verticalOffset) {
            return;
        }
        currentOffset = 0 - verticalOffset;

        int areaAndTopHeight = areaHeight + topBarHeight;
        int middleHeight = areaAndTopHeight / 2;
        int tabLimitHeight = middleHeight + tabHeight;

        // 76dp leaves room for both the activity icon and another button; 36dp when the icon is
        // hidden.
        int swipeButtonWidth = DensityUtil.dip2px(mContext, topActivityIcon.getVisibility() == View.VISIBLE ? 76f : 36f);

        if (totalScrollRange == 0) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }

        float scrolled = 0f - verticalOffset;
        float offsetProgress = Math.min(1f, scrolled / totalScrollRange);
        // Fraction of the area row scrolled past, capped at 1.
        float offsetHeight = Math.min(1f, scrolled / areaHeight);

        // With a 92 px area row and 127 px top bar, middleHeight is 109; scrolling 46 px gives
        // offsetHeight 0.5, a search translation of -54 and an area alpha of 0.5, so the compact
        // label stays gone (it needs alpha below 0.5).
        int y = Math.max(0 - middleHeight, ((int) (0f - middleHeight * offsetHeight)));
        float progress = Math.min(1f, offsetHeight);

        int x = (int) (screenWidth - progress * swipeButtonWidth);
        float alpha = Math.min(1f, 1f - offsetHeight);

        if (areaButtonLayout.getAlpha() != alpha) {
            areaButtonLayout.setAlpha(alpha);
            // The area button is clickable only while fully opaque.
            areaButtonLayout.setClickable(areaButtonLayout.getAlpha() == 1);
        }
        searchAreaLayout.setVisibility(alpha < 0.5 ? View.VISIBLE : View.GONE);

        // Negative while scrolled less than middleHeight, which lifts tabLayoutValue above 1 and
        // caps it at 1; scrolling 200 px with middleHeight 109 gives about 0.17, disabling swipes.
        float tabTicksDistanceRatio = (scrolled - middleHeight) / middleHeight;
        float tabLayoutValue = 1 - Math.min(1f, tabTicksDistanceRatio);
        if (offsetProgress != 1) {
            tabLayoutValue = Math.min(1f, tabLayoutValue);
        } else {
            tabLayoutValue = 0f;
        }

        viewPager.setUserInputEnabled(tabLayoutValue == 1);
        // Sub-fragments and the background are updated only when the collapse actually changed.
        int offset = offsetTop;
        offsetTop = 0 - verticalOffset;
        if (offset != offsetTop && fragments != null) {
            for (Fragment fragment : fragments) {
                ((HomeSubFragment) fragment).updateSwipeRefreshEnabled();
            }
            updateTopBackgroundLayout();
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchLayout.getLayoutParams();
        if (x != layoutParams.width || layoutParams.topMargin != y) {
            layoutParams.width = x;
            searchLayout.setLayoutParams(layoutParams);
        }

        searchLayout.setTranslationY(y);

        updateTabVisibility(tabLimitHeight, verticalOffset);
    }

    /**
     * Moves the tab strip up with the app bar, stopping at tabLimitHeight, and fades it once the
     * area row is fully passed. With an area row of 92, a limit of 109 and an offset of -100, the
     * strip moves up 100 px and its alpha is 1 minus 8 over its height. A strip set to GONE is
     * left untouched.
     */
    private void updateTabVisibility(int tabLimitHeight, int verticalOffset) {

        if (tabLayout.getVisibility() == View.GONE) {
            return;
        }
        int translationY = Math.max(-tabLimitHeight, verticalOffset);
        if (translationY <= 0) {
            int tabTop = areaHeight + translationY;
            float alpha = 1;
            if (-translationY >= areaHeight) {
                alpha = Math.max(0f, Math.min(1f, 1 - (float) Math.abs(tabTop) / Math.max(1, tabLayout.getHeight())));
            }
            tabLayout.setTranslationY(translationY);
            tabLayout.setAlpha(alpha);
            tabLayout.setVisibility(alpha == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }


    /**
     * Latest label list from bindLabels; bindTabView and findTabIndex read it.
     */
    private List<HomeLabelBean> labelBeans;

    private Banner topBanner;
    private MyLinearLayout topBannerLayout;
   
    /**
     * Rebuilds the area row. Each store tag becomes one flipper page holding a bordered tag button
     * and, when the store has delivery time info, a delivery-time view; pages rotate only when
     * there are two or more. The city label then shows the chosen city, or the default city when
     * none is set, followed by the store name.
     */
    private void updateLocationView() {
        if (getContext() == null) return;
        List<String> tagList = new ArrayList<>();
        String storeName = "";
        if (storeInfo != null) {
            if (!StringUtil.isEmpty(storeInfo.getName())) {
                // The leading space separates the store name from the city name in the label.
                storeName = " " + storeInfo.getName();
            }
            if (CollectionUtils.isNotEmpty(storeInfo.getTagList())) {
                tagList.addAll(storeInfo.getTagList());
            }
        }
        
        areaFlipper.removeAllViews();
        
        if(CollectionUtils.isEmpty(tagList)){
            areaFlipper.stopFlipping();
            areaFlipper.setVisibility(View.GONE);
        } else {
            areaFlipper.setVisibility(View.VISIBLE);

            int color = Color.WHITE;
            // Tags use the theme's true-keyed tab color, whichever state isAuditTab is in, with a
            // border at 70% alpha.
            if (homeAppTheme != null) {
                color = homeAppTheme.getColorTab().get(true);
            }
            int borderColor = AppConfigUtils.getAlphaColor(color, 0.7f);
            int borderWidth = DensityUtil.dip2px(getContext(), 0.5f);
            int padding = DensityUtil.dip2px(getContext(), 3f);
            int ovalRadius = DensityUtil.dip2px(getContext(), 4f);

            for (int i = 0; i < tagList.size(); i++) {
                RoundButton tagButton = new RoundButton(getContext());
                tagButton.setTextColor(color);
                tagButton.setTextSize(10);
                tagButton.setText(tagList.get(i));
                tagButton.setBackgroundColor(0);
                tagButton.setIncludeFontPadding(false);
                tagButton.setSingleLine(true);
                tagButton.setGravity(Gravity.CENTER);
                tagButton.setEllipsize(TextUtils.TruncateAt.END);
                tagButton.setRadius(ovalRadius);
                tagButton.setStroke(borderWidth, borderColor);
                tagButton.setPadding(padding, 0, padding, 0);
                LinearLayout tagRecommendLayout = new LinearLayout(getContext());
                tagRecommendLayout.setOrientation(LinearLayout.HORIZONTAL);
                tagRecommendLayout.addView(tagButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));


                LinearLayout.LayoutParams deliveryLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // storeInfo is non-null here because tags only come from it.
                View tvDeliveryTime = DeliveryTimeInfoKt.buildTextView(storeInfo.getDeliveryTimeInfo(), mContext, 0.7f);
                if (tvDeliveryTime !=null){
                    deliveryLp.leftMargin = ovalRadius / 2;
                    tvDeliveryTime.setPadding(padding, 0, padding, 0);
                    tagRecommendLayout.addView(tvDeliveryTime, deliveryLp);
                }

                areaFlipper.addView(tagRecommendLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            if (tagList.size() > 1) {
                areaFlipper.startFlipping();
            } else {
                areaFlipper.stopFlipping();
            }
        }

        BaseData baseData = BaseInfo.getInstance(getContext()).getInfo();

        // Without stored info the flipper is rebuilt but the label keeps its text.
        if (baseData == null) return;
        String currentCityName;
        if (!StringUtil.isEmpty(baseData.getCityName())) {
            currentCityName = baseData.getCityName();
        } else {
            currentCityName = baseData.getDefaultCityName();
        }

        if (!StringUtil.isEmpty(currentCityName)) {
            setCityName(currentCityName, storeName);
        }
    }

    /**
     * Sets the full label (city plus tag text) and the compact label (city only).
     */
    public void setCityName(String areaText, String tagText) {
        if (this.areaText == null) return; // no view yet: updateLocationView shows the city on resume
        this.areaText.setText(areaText + tagText);
        searchAreaText.setText(areaText);
    }


    /**
     * Starts a device location. On failure with no city chosen the city picker opens; locateStore
     * is posted to the area text so it runs after the current callback. A result with error code
     * -1 is treated like a failure; any other result is sent to the presenter with the deep link
     * lookup. The locating flag is cleared in every path.
     */
    private void startLocation() {
        Bundle bundle = new Bundle();
        // The key argument is bound into the city picker route on both failure paths.
        bundle.putInt("key", 9);

        LocationManager2.getInstance().startLocation(getActivity()).subscribe(new LocationCallback() {
            @Override
            public void onError(Throwable e) {
                if (BaseInfo.getInstance(mContext).getInfo().getCityId() == 0) {
                    new RouterBuilder().bind(bundle).build(RoutePaths.CITY_SELECT).create(mContext).go();
                    Statistics.getInstance().recordClickView(mContext, "切换城市");
                }
                areaText.post(this::relocate);
                AppVariantUtils.locationState.setLocating(false);
            }

            @Override
            public void onSuccess(GpsLocation gpsLocation) {
                new StringBuilder().append("onLocatedSucc: ").append(gpsLocation.toString());
                if (gpsLocation.getErrorCode() == -1) {
                    if (BaseInfo.getInstance(mContext).getInfo().getCityId() == 0) {
                        new RouterBuilder().bind(bundle).build(RoutePaths.CITY_SELECT).create(mContext).go();
                        Statistics.getInstance().recordClickView(mContext, "切换城市");
                    }
                } else {
                    presenter.updateLocation("" + gpsLocation.getLatitude(), "" + gpsLocation.getLongitude());
                    presenter.loadDeepLink(mContext);
                }
                AppVariantUtils.locationState.setLocating(false);
            }

            private void relocate() {
                locateStore();
            }
        });
    }

    /**
     * Asks for location permission through PermissionManager; the result goes to
     * handleLocationPermissionResult.
     */
    private void requestLocation() {
        new PermissionManager(mActivity)
                .request(4099, granted -> handleLocationPermissionResult(granted));
    }

    /**
     * Without location permission, a remembered refusal or audit mode skips asking: coordinates
     * are zeroed, store info dropped and the cached store used. With fine location granted, the
     * request still passes through requestLocation so startLocation runs. Otherwise the
     * explanation dialog is shown, guarded by a global flag so only one appears.
     */
    private void requestLocationPermission(boolean auditMode) {
        if (!LocationManager2.hasLocationPermission(mContext) & (AgreementPreferences.getBoolean("home_location_reject", false) || auditMode)) {
            BaseInfo.getInstance(mContext).update("lat", "0");
            BaseInfo.getInstance(mContext).update("lng", "0");
            storeInfo = null;
            locateStore();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (new RxPermissions(activity).isGranted("android.permission.ACCESS_FINE_LOCATION")) {
            requestLocation();
        } else {

            if (!AppUITools.isLocationDialogShowing()) {
                AppUITools.setLocationDialogShowing(Boolean.TRUE);
                AppUITools.showLocationPermissionDialog(mContext, this::onLocationDialogClick);
            }
        }
    }


    /**
     * The permission flow runs only in the main app with system location on. Otherwise coordinates
     * are zeroed and the cached store is used; the main app also shows the location service dialog
     * once, until a button in it is pressed.
     */
    private void checkLocationService() {
        if (AppVariantUtils.isMainApp() && SystemLocationUtils.isLocationServiceEnabled(mContext)) {
            requestLocationPermission(false);
        } else {
            BaseInfo.getInstance(mContext).update("lat", "0");
            BaseInfo.getInstance(mContext).update("lng", "0");
            storeInfo = null;
            if (AppVariantUtils.isMainApp() && !AgreementPreferences.getBoolean("location_service", false)) {
                showLocationDialog();
            }
            locateStore();
        }
    }

    /**
     * Uses the cached location store when its city matches the current city; otherwise asks the
     * presenter with zero coordinates. The notice check runs afterwards in both cases, so notices
     * wait until location handling is settled.
     */
    private void locateStore() {
        LogUtil.debug("testArea:" + BaseInfo.getInstance(mContext).getInfo().getCityId() + "\n" + BaseInfo.getInstance(mContext).getInfo().getLocationStoreCityId());
        String cityName = BaseInfo.getInstance(mContext).getInfo().getLocationStoreCityName();
        int cityId = BaseInfo.getInstance(mContext).getInfo().getCityId();
        int locationCityId = BaseInfo.getInstance(mContext).getInfo().getLocationStoreCityId();

        if (!StringUtil.isEmpty(cityName) && cityId == locationCityId) {
            storeInfo = new LocationCity.StoreInfo();
            storeInfo.setName(BaseInfo.getInstance(mContext).getInfo().getLocationStoreName());
            storeInfo.setCityName(cityName);
            updateLocationView();
        } else {
            presenter.updateLocation("0", "0");
        }
        checkNotice();
    }


    /**
     * Reloads page 1 of products for the current city, falling back to id 530120 when none is set,
     * and reloads the theme. The id used is kept so onResume can tell when the city changed.
     */
    @Override
    public void refreshData() {
        if (getContext() == null) {
            return;
        }
        if (BaseInfo.getInstance(getContext()).getInfo().getCityId() != 0) {
            cityId = BaseInfo.getInstance(getContext()).getInfo().getCityId();
        } else {
            cityId = 530120;
        }
        presenter.loadProducts(cityId, "", false, 1);
        presenter.loadAppTheme();
    }

    /**
     * User info is only requested in the main app; its result arrives as onSuccess type 4.
     */
    private void refreshPresenter() {
        if (getContext() == null || !AppVariantUtils.isMainApp()) return;
        presenter.loadUserInfo();
    }

    @Override
    public void initListener() {
    }

    /**
     * Called once from onCreateView with the new root. Views are looked up first, because
     * updateLayoutSize and every listener below need them. The bus is registered here, which is
     * why onDestroy unregisters only when rootView exists.
     */
    @Override
    public void initViews() {
        refreshTriggerDistance =  DensityUtil.dip2px(mContext, 11f);
        fakeStatusBar = rootView.findViewById(com.ch999.home.R.id.fake_status_bar);
        homeHeaderBg = rootView.findViewById(com.ch999.home.R.id.homeHeaderBg);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.top_swipe_load_layout);
        secondFloorView = rootView.findViewById(com.ch999.home.R.id.second_floor);
        secondFloorImage = (ImageView) rootView.findViewById(com.ch999.home.R.id.iv_home_second_floor);
        twoLevelHeader = (TwoLevelHeader) rootView.findViewById(com.ch999.home.R.id.twoLevelHeader);
        classicHeader = (CustomClassicHeader) rootView.findViewById(com.ch999.home.R.id.classics);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.toolbar_layout);
        topBackgroundImage = (ImageView) rootView.findViewById(R.id.iv_top_bg);
        topBannerLayout = (MyLinearLayout) rootView.findViewById(R.id.banner_top_bg_ll);
        topBanner = rootView.findViewById(R.id.banner_top_bg);
        topBgHookView = rootView.findViewById(R.id.view_top_bg_hook);
        defaultTopImage = (ImageView) rootView.findViewById(R.id.iv_bg_top_default);
        oldBannerImage = (ImageView) rootView.findViewById(R.id.iv_bg_old_banner);
        messageButton = rootView.findViewById(R.id.btn_home_message);
        messageIcon = rootView.findViewById(R.id.iv_home_top_msg);
        messageCountText = rootView.findViewById(R.id.tv_home_top_msg_count);
        homeTopBar = rootView.findViewById(com.ch999.home.R.id.layout_home_top_bar);
        
        frameLayout = rootView.findViewById(R.id.frame_layout);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        scanLayout = rootView.findViewById(R.id.ll_home_scan);
        topActivityIcon = rootView.findViewById(R.id.iv_home_top_activity);
        searchFlipper = rootView.findViewById(R.id.vf_search);
        areaLayout = rootView.findViewById(R.id.ll_home_area);
        areaButtonLayout = rootView.findViewById(R.id.ll_area);
        locationIcon = rootView.findViewById(R.id.iv_home_top_location);
        areaText = rootView.findViewById(R.id.tv_area);
        areaFlipper = rootView.findViewById(R.id.flipperArea);
        searchAreaLayout = rootView.findViewById(R.id.ll_search_area);
        searchAreaText = rootView.findViewById(R.id.tv_search_area);
        loginButton = rootView.findViewById(R.id.btn_home_login);
        showLoginLayout = rootView.findViewById(R.id.rl_home_showlogin);
        searchLayout = rootView.findViewById(R.id.llSearch);
        searchBackground = rootView.findViewById(R.id.cl_home_search);

        loginButton.setOnClickListener(this);
        areaButtonLayout.setOnClickListener(this);
        searchAreaLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        topActivityIcon.setOnClickListener(this);
        searchFlipper.setOnClickListener(this);
        showLoginLayout.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        
        // The floating activity view is built in code: 62dp square, at the bottom right with 65dp
        // and 10dp margins, the resting position the margin animators expect.
        activityFloatView = new ImageView(getContext());
        activityFloatView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fabSize = DensityUtil.dip2px(getContext(), 62f);
        floatLayoutParams = new FrameLayout.LayoutParams(fabSize, fabSize);
        floatLayoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 65f);
        floatLayoutParams.rightMargin = DensityUtil.dip2px(getContext(), 10f);
        floatLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        activityFloatView.setLayoutParams(floatLayoutParams);
        frameLayout.addView(activityFloatView);
        
        // Other variants swap the location icon and top image, hide the old banner and build the
        // default search hint at once.
        if (!AppVariantUtils.isMainApp()) {
            locationIcon.setImageResource(R.mipmap.ic_location_red_new);
            defaultTopImage.setImageResource(R.mipmap.bg_home_top_pink);
            oldBannerImage.setVisibility(View.INVISIBLE);
            updateSearchHints(null);
        }
        
        AppUITools.reduceViewPagerSensitivity(viewPager);
        BusProvider.getInstance().register(this);

        // Needs statusBarHeight and screenWidth from onCreateView and the views found above.
        updateLayoutSize();
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        // Listener on the refresh layout. Callback k receives the pull offset: it moves the header
        // and second floor with the pull, capped by the layout height, fades them in and, when
        // two-level pulling is on, fades the top bar widgets out. It records the offset for
        // updateTopBackgroundLayout and moves the background images down with the pull.
        refreshLayout.d0(new cf.g_2() {
            @Override
            public void j(@NonNull j_2 refreshLayout) {
            }

            @Override
            public void k(af.g_2 state, boolean isDragging, float percent, int offset, int headerHeight, int totalHeight) {
                int midHeaderOffset = DensityUtil.dip2px(mContext, 36f);
                int height = statusBarHeight + topBarHeight + areaHeight + tabHeight;
                // With a 300 px pull, a 1700 px second floor and 291 px of top rows, both move to
                // -1109; the cap with a 2000 px layout is 591.
                float translationY = Math.min(offset - secondFloorView.getHeight() + height, refreshLayout.getLayout().getHeight() - secondFloorView.getHeight() + height);
                classicHeader.setTranslationY(translationY);
                secondFloorView.setTranslationY(translationY);

                // The header text becomes fully visible after 10dp of pull; the top bar's fade
                // completes at 36dp.
                float classicAlpha = Math.min(offset / (float) DensityUtil.dip2px(mContext, 10f), 1);
                classicHeader.setAlpha(classicAlpha);
                float alpha = Math.min(1, offset / (float) midHeaderOffset);
                if (twoLevelEnabled) {
                    areaButtonLayout.setAlpha(1 - alpha);
                    searchLayout.setAlpha(1 - alpha);
                    scanLayout.setAlpha(1 - alpha);
                    oldBannerImage.setAlpha(1 - alpha);
                    topBackgroundImage.setAlpha(1 - alpha);

                    areaButtonLayout.setClickable(areaButtonLayout.getAlpha() == 1);
                }

                appBarOffset = offset;

                homeTopBar.setAlpha(1 - alpha);
                secondFloorView.setAlpha(alpha);
                topBackgroundImage.setTranslationY(offset);
                topBannerLayout.setTranslationY(offset);
            }

            @Override
            public void l(@NonNull j_2 header) {
                // Callback l only posts a bus event with action 10068.
                BusEvent eventBus = new BusEvent();
                eventBus.setAction(10068);
                BusProvider.getInstance().post(eventBus);
            }

            @Override
            public void b(@NonNull j_2 header, @NonNull bf.b_2 oldState, @NonNull bf.b_2 newState) {
                // Callback b restores every top widget to full opacity and hides the second floor
                // when the state goes from RefreshFinish to None with two-level pulling off and
                // the top bar still faded.
                if (!twoLevelEnabled && oldState == bf.b_2.RefreshFinish && newState == bf.b_2.None &&
                        homeTopBar.getAlpha() != 1f) {
                    homeTopBar.setAlpha(1f);
                    areaButtonLayout.setAlpha(1f);
                    searchLayout.setAlpha(1f);
                    scanLayout.setAlpha(1f);
                    secondFloorView.setAlpha(0f);
                    oldBannerImage.setAlpha(1f);
                    topBackgroundImage.setAlpha(1f);
                    topBannerLayout.setAlpha(1f);
                    areaButtonLayout.setClickable(areaButtonLayout.getAlpha() == 1);
                }
            }
        });
        refreshLayout.y0(0.5f);

        // The two-level header uses onRefreshRouter to open the second floor's link.
        twoLevelHeader.B(this::onRefreshRouter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A page change updates the selection state before refreshBanner reads
                // currentPosition.
                selectPage(position, false);
                refreshBanner();
            }
        });
        viewPager.setOffscreenPageLimit(1);
        // The adapter gets the same fragments list that bindLabels refills.
        tabAdapter = new HomeTabAdapter(this, fragments);
        viewPager.setAdapter(tabAdapter);
        dropDownHelper = new SwitchCityDialog(mContext);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(true, tab.getCustomView());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(false, tab.getCustomView());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Returns the cached behavior, or the app bar's behavior on the first call that finds an
     * AppBarLayout.Behavior; null if none has been found.
     */
    private AppBarLayout.Behavior getBehavior() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior<?> behavior = layoutParams.getBehavior();
        if(appBarBehavior==null && behavior instanceof AppBarLayout.Behavior){
            appBarBehavior = (AppBarLayout.Behavior) behavior;
        }
        return appBarBehavior;
    }

    private View secondFloorView;
    private ImageView secondFloorImage;
    private CustomClassicHeader classicHeader;
    private TwoLevelHeader twoLevelHeader;

    /**
     * Restyles one tab: color and indicator icon follow isAuditTab; selected tabs are 18sp,
     * stroked, opaque and show the icon, unselected ones are 15sp at 0.8 alpha with the icon gone.
     */
    private void updateTabView(boolean selected, View customView) {
        CustomBoldTextView labelNameTV = customView.findViewById(com.ch999.home.R.id.label_name_tv);
        ImageView mainIconIV = customView.findViewById(com.ch999.home.R.id.label_in_iv);

        labelNameTV.setTextColor(homeAppTheme.getColorTab().get(isAuditTab));
        ImageLoader.displayImage(homeAppTheme.getIcTabSelected().get(isAuditTab), mainIconIV);

        if (selected) {
            labelNameTV.setPaintStrokeWidth(0.8f);
            labelNameTV.setTextSize(18);
            labelNameTV.setAlpha(1f);
            mainIconIV.setVisibility(View.VISIBLE);
        } else {
            labelNameTV.setPaintStrokeWidth(0f);
            labelNameTV.setTextSize(15);
            labelNameTV.setAlpha(0.8f);
            mainIconIV.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the mediator for each tab. The layout is inflated without attaching, since
     * setCustomView adds it; labelBeans must cover position. Only the selected tab shows the
     * indicator icon at first.
     */
    private void bindTabView(TabLayout.Tab tab, int position) {
        LayoutHomeTabBinding layoutHomeTabBinding = LayoutHomeTabBinding.inflate(getLayoutInflater(), tab.view, false);
        layoutHomeTabBinding.labelNameTv.setText(labelBeans.get(position).getTitle());
        if (position == tabLayout.getSelectedTabPosition()) {
            layoutHomeTabBinding.labelInIv.setVisibility(View.VISIBLE);
        }
        tab.setCustomView(layoutHomeTabBinding.getRoot());
    }

    /**
     * Makes position the current page. With firstLoad the app bar offset and its behavior are
     * reset to the expanded state first. Pulling to refresh is enabled on page 0 or a banner page,
     * and only at the top of the content unless firstLoad.
     */
    private void selectPage(int position, boolean firstLoad) {
        if (firstLoad) {
            onOffsetChanged(0);
        }
        AppBarLayout.Behavior behavior = getBehavior();
        if (behavior != null && firstLoad) {
            behavior.setTopAndBottomOffset(0);
        }
        currentPosition = position;
        // Before pages exist the page counts as having no banner.
        boolean hasBanner = position < fragments.size() ? ((HomeSubFragment) fragments.get(currentPosition)).hasBanner() : false;
        
        setRefreshEnabled((position == 0 || hasBanner) && (firstLoad || scrollOffset <= 0));
        readTabFlag(currentPosition);
        updateBackground(position);
        updateTopImages(position == 0);
    }


    /**
     * Both helpers need the activity as an AppCompatActivity, so they exist only from here on;
     * code that uses them checks for null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noticeHelper = new HomeNoticeHelper((AppCompatActivity) mActivity);
        promotionHelper =new AppInstallPromotionHelper((AppCompatActivity) mActivity);
    }

    /**
     * Each click is dispatched by view id; most paths record a statistics event before routing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vf_search) {
            StatisticsApi.StatisticsHelper.recordEvent("SearchFromHome", "", "首页搜索栏点击");
            new RouterBuilder().build(RoutePaths.SEARCH).create(mContext).go();
        } else if (view.getId() == R.id.ll_home_scan) {
            StatisticsApi.StatisticsHelper.recordEvent("scanFromHome", "", "首页扫码按钮点击");
            
            // Camera permission is requested first; onScanPermissionResult opens the scanner.
            new PermissionManager(getActivity())
                    .request(4097, granted -> onScanPermissionResult(granted));
        } else if (view.getId() == R.id.ll_area || view.getId() == R.id.ll_search_area) {
            StatisticsApi.StatisticsHelper.recordEvent("homeNearbyStoreClick", "", "首页顶部附近门店点击");
            if (AppVariantUtils.isMainApp()) {
                // The main app opens the City page; other variants open AllCity.
                new RouterBuilder().build("City").create(mContext).go();
            } else {
                new RouterBuilder().build("AllCity").create(mContext).go();
            }
        } else if (view.getId() == R.id.btn_home_login) {
            BaseInfo.getInstance(mContext).checkLogin()
                    .subscribe(isLogin -> onAuditResult(isLogin));
        } else if (view.getId() == R.id.rl_home_showlogin) {
            
        } else if (view.getId() == R.id.iv_home_top_activity) {
            // The link comes from updateSearchAd; the icon is visible only when that link is
            // non-empty.
            new RouterBuilder().build(topActivityLink).create(mContext).go();
        } else if (view.getId() == R.id.btn_home_message) {
            StatisticsApi.StatisticsHelper.recordEvent("homeMsgClick", "", "首页顶部消息中心点击");
            // The message center opens only after the login check reports success.
            BaseInfo.getInstance(mContext).checkLogin()
                    .subscribe(logged -> onMessageCenterResult(logged));
        }

    }


    private static void onAuditResult(Boolean isLogin) {
    }

    /**
     * Kotlin callback: saves the audit flag and passes it on as requestLocationPermission's audit
     * mode.
     */
    private Unit handleAuditMode(Boolean isOpenAudit) {
        AgreementPreferences.putBoolean("KEY_IS_AUDIT_MODE", isOpenAudit);
        if (isOpenAudit) {
            requestLocationPermission(true);
        }else {
            requestLocationPermission(false);
        }
        return null;
    }

    /**
     * Kotlin callback that only saves the audit flag.
     */
    private static Unit saveAuditMode(Boolean isOpenAudit) {
        AgreementPreferences.putBoolean("KEY_IS_AUDIT_MODE", isOpenAudit);
        return null;
    }

    @Override
    public void onFail(int position, String msg) {
    }

    @Override
    public void onTradeInLoaded(RecycleFloorBean.RankVOBean.TradeInBean tradeInBean) {

    }

    /**
     * When the presenter cannot resolve a location and no city is set, a fixed default city is
     * stored.
     */
    @Override
    public void onLocationFail() {
        if (BaseInfo.getInstance(mContext).getInfo().getCityId() == 0) {
            setDefaultCity();
        }
    }

    @Override
    public void onBargainFail(String result) {
    }

    @Override
    public void onTradeInFail(String result) {
    }

    /**
     * Shows the unread count, capped at "99+" (150 shows "99+"). Zero or a logged-out user hides
     * it with INVISIBLE, which keeps its space.
     */
    public void setMsgCount(int count) {
        if (count > 0 && AppConfigUtils.isLogin(mContext)) {
            if (count > 99) {
                messageCountText.setText("99+");
            } else {
                messageCountText.setText("" + count);
            }
            messageCountText.setVisibility(View.VISIBLE);
        } else {
            messageCountText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Width and all derived sizes are recomputed on rotation or resize.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        updateLayoutSize();
    }

    /**
     * Status bar height and screen width are read on every call because updateLayoutSize needs
     * them. The root is inflated only once and reused afterwards. Outside the main app isFirstLoad
     * starts true so onResume begins location at once; the main app waits for the bus event with
     * action 10089. A new presenter is made on every call.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home2, container, false);
            initViews();
            updateStatusBar();
        }

        isFirstLoad = !AppVariantUtils.isMainApp();
        presenter = new HomePresenter(getContext(), this);

        presenter.loadActivityData(getActivity());
        return rootView;
    }

    /**
     * Pending HTTP calls for this context are cancelled and dialogs closed. The mediator is
     * detached and the page list emptied, so pages are rebuilt from the next label list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            new HttpClient().cancel(getContext());
        }
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        if (tabMediator != null) {
            tabMediator.detach();
            fragments.clear();

        }
        if (noticeHelper != null) {
            noticeHelper.onDestroy();
        }
    }

    /**
     * Unregisters from the bus only when initViews ran, which is what registered it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            BusProvider.getInstance().unregister(this);
        }
    }

    /**
     * Gate for onLoginChanged: location handling starts only after this is true.
     */
    private boolean isFirstLoad = false;

    /**
     * Stores a fixed default city, coordinates and shop flag; the city cookie is written only in
     * the main app.
     */
    private void setDefaultCity() {
        BaseInfo.getInstance(mContext).update("cityid", "530102");
        BaseInfo.getInstance(mContext).update("cityname", "昆明市区");
        BaseInfo.getInstance(mContext).update("lng", "102.67500180639774");
        BaseInfo.getInstance(mContext).update("lat", "25.067386451277056");
        BaseInfo.getInstance(mContext).update("pname", "云南省");
        BaseInfo.getInstance(mContext).update("zname", "昆明市");
        BaseInfo.getInstance(mContext).update("dname", "昆明市区");
        BaseInfo.getInstance(mContext).update("pid", "53");
        BaseInfo.getInstance(mContext).update("zid", "5301");
        BaseInfo.getInstance(mContext).update("did", "530102");
        BaseInfo.getInstance(mContext).update("hasShop", "true");

        try {
            if (AppVariantUtils.isMainApp()) {
                CookieTools.setCookie(mContext, ".store.example", "city="
                        + URLEncoder.encode("53_云南省-5301_昆明市-530102_昆明市区-s_1",
                        "UTF-8"));
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reports a page resume unless the arguments hold StatisticNotResume set to true; the flag is
     * removed so only one resume is skipped. It also sets the scan button by app variant, resumes
     * the notice helper, lifts the login prompt 10dp above the bottom navigation and restarts feed
     * exposure.
     */
    private void onResumeStatistics() {
        if (getArguments() == null || getArguments().getBoolean("StatisticNotResume") == false) {
            StatisticsApi.StatisticsHelper.onPageResume(this);
        }

        if (getArguments() != null) {
            getArguments().remove("StatisticNotResume");
        }


        if (getArguments() != null) {
            getArguments().remove("StatisticNotResume");
        }

        Statistics.getInstance().recordOrderProcess(getClass(), new HashMap<>());

        if (!AppVariantUtils.isMainApp()) {
            scanLayout.setVisibility(View.GONE);
        } else {
            scanLayout.setVisibility(View.VISIBLE);
        }

        if (noticeHelper != null) {
            noticeHelper.onResume();
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) showLoginLayout.getLayoutParams();
        layoutParams.bottomMargin = BottomNavUtils.getBottomNavHeight() + DensityUtil.dip2px(mContext, 10f);
        notifySubFragmentVisible(true);
    }

    /**
     * Restarts shake detection and records statistics when visible, or on the first resume. It
     * reloads data when no city is set or the city changed since the last load, snapshots login
     * state for the type 4 comparison, then refreshes user info, the location label and
     * login-dependent state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sensorHelper != null) {
            sensorHelper.start();
        }
        LogUtil.debug("testshow-->onresume---homefragment---isvisible:" + isVisible());
        if (isVisible()) {
            onResumeStatistics();
            refreshBanner();
        } else if(firstResume){
            onResumeStatistics();
        }
        firstResume = false;

        if (getContext() != null) {
            int currentCityId = BaseInfo.getInstance(getContext()).getInfo().getCityId();
            if (currentCityId == 0 || cityId != currentCityId) {
                refreshData();
            }
        }

        lastLoginState = StoreIdHelper.isLoggedIn();
        refreshPresenter();
        updateLocationView();
        onLoginChanged();
    }

    /**
     * Does nothing until isFirstLoad is set; then shows or hides the login prompt and starts the
     * location flow.
     */
    private void onLoginChanged() {
        if (!isFirstLoad) return;
        refreshNoticeState();
        checkLocationService();
    }

    /**
     * The third argument is true outside the main app or when the tab color is not -1, which is
     * Color.WHITE.
     */
    public void updateStatusBar() {
        FullScreenUtils.setFullScreenDefault(getActivity(), fakeStatusBar,
                !AppVariantUtils.isMainApp() || homeAppTheme.getColorTab().get(isAuditTab) != -1);
    }

    /**
     * Tells bus listeners the hidden state as text; showing posts a second event with action 10057
     * and records statistics, hiding pauses notices. The city dialog is closed whenever the
     * fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug("testshow-->hidden---homefragment:" + hidden);
        hiddenState = hidden;
        BusEvent eventBus = new BusEvent();
        eventBus.setAction(110037);
        eventBus.setContent("" + hidden);
        BusProvider.getInstance().post(eventBus);
        if (!hidden) {
            BusEvent eventBus2 = new BusEvent();
            eventBus2.setAction(10057);
            BusProvider.getInstance().post(eventBus2);
            onResumeStatistics();
        } else {
            pauseNotice();
        }
        if (hidden && dropDownHelper.isShowing()) {
            dropDownHelper.dismiss();
        }
    }

    /**
     * Stops shake detection and pauses notices and feed exposure; onResume restarts the sensor.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sensorHelper != null) {
            sensorHelper.stop();
        }
        pauseNotice();
    }

    /**
     * Otto bus handler, dispatched on the event's action code. Objects are cast by code without
     * checks, so each action must carry the type used here.
     */
    @Subscribe
    public void onPostEvent(BusEvent eventBus) {
        if (eventBus.getAction() == 110029) {
            showFloatingButton();
        } else if (eventBus.getAction() == 110030) {
            hideFloatingButton();
        } else if (eventBus.getAction() == 110031) {
            // Action 110031 carries a product: its image goes into the floating view, which opens
            // its link on click.
            CommonProductBean cpBean = (CommonProductBean) eventBus.getObject();
            ImageLoader.displayImage(cpBean.getImagePath(), activityFloatView);
            activityFloatView.setTag(R.id.iv_cover, cpBean);
            activityFloatView.setOnClickListener(coverClickListener);
        } else if (eventBus.getAction() == 110032) {
            // Action 110032 carries the same label map as onSuccess type 0, but the drop-down
            // float is applied whatever its source.
            Map<String, Object> labelData = (Map<String, Object>) eventBus.getObject();
            bindLabels((List<HomeLabelBean>) labelData.get("labels"));
            updateDropDown((DropDownFloatBean) labelData.get("dropDownFloat"));
            updateSearchAd((CommonProductBean) labelData.get("searchAd"));
            HomeFloorExtraBean extra = (HomeFloorExtraBean) labelData.get("extra");
            handleFloorExtra(extra);

        } else if (eventBus.getAction() == 110036) {
            int tab = (Integer) eventBus.getObject();
            // Action 110036 carries a 1-based tab number; 1 selects page 0.
            viewPager.setCurrentItem(tab - 1);
        } else if (eventBus.getAction() == 10062) {
            String targetIndex = (String) eventBus.getObject();
            int offset = findTabIndex(targetIndex);
            viewPager.setCurrentItem(offset);
        } else if (eventBus.getAction() == 110038) {
            viewPager.setCurrentItem(HomeLabelBean.toplineIndex);
        } else if (eventBus.getAction() == 110046) {
            setLoginViewVisible(true);
            refreshData();
        } else if (eventBus.getAction() == 110047) {
            setLoginViewVisible(false);
            refreshData();
        } else if (eventBus.getAction() == 10058) {
            HomePresenter.needRefresh = true;
        } else if (eventBus.getAction() == 10065) {
            Boolean isTop = (Boolean) eventBus.getObject();
            // Refresh is forced off on a page other than the first that has no banner; otherwise
            // it follows the Boolean in the event. The content string carries the scroll offset.
            boolean refresh = currentPosition != 0 && !isAuditTab ? false : isTop;
            setRefreshEnabled(refresh);

            scrollOffset = AppConfigUtils.parseInt(eventBus.getContent());
            updateTopBackgroundLayout();
        } else if (eventBus.getAction() == 110035) {
            // Action 110035 resets the current page as on first load; a true object also calls E
            // on the refresh layout.
            selectPage(currentPosition,true);
            boolean isReset = (Boolean) eventBus.getObject();
            if(isReset) {
                refreshLayout.E(100, 500, 1f, false);
            }
        } else if (eventBus.getAction() == 10069) {
            refreshLayout.Q((Boolean) eventBus.getObject());
        } else if (eventBus.getAction() == 10084) {
            handleThemeEvent(eventBus.getObject());
        } else if (eventBus.getAction() == 10089) {
            // The first 10089 event opens the isFirstLoad gate and starts location; later ones are
            // ignored.
            if (!isFirstLoad) {
                isFirstLoad = true;
                onLoginChanged();
            }
        } else if (eventBus.getAction() == 10013) {
            RemindHelper.INSTANCE.saveTwoHourNow();
        } else if (eventBus.getAction() == 10099) {
            // Action 10099 carries a banner index. Pages with top products move the banner and
            // recolor from the page's bgColor2; banner pages are laid out again instead.
            int currentTab = tabLayout.getSelectedTabPosition();
            if(!isActive() || currentTab < 0 || fragments.size()<=currentTab){
                return;
            }
            HomeSubFragment subFragment = (HomeSubFragment) fragments.get(currentTab);
            if (subFragment.hasTopProducts() && isActive()) {
                topBanner.setCurrentItem((int) eventBus.getObject());
                tabBarColor = AppConfigUtils.parseColor(subFragment.getBgColor2(), 0);
                updateTabColors(true);
                updateTopBackgroundLayout();
                return;
            }
            if (subFragment.hasBanner() && isActive()) {
                refreshBanner();
            }
        } else if (eventBus.getAction() == 10011) {
            // Action 10011 recomputes sizes, clears the rebuild throttle and reloads, so the next
            // label list rebuilds every page.
            updateLayoutSize();
            lastLabelUpdateTime = 0;
            refreshData();
        } else if (eventBus.getAction() == 10101) {
            int currentTab = tabLayout.getSelectedTabPosition();
            if(!isActive() ||  currentTab < 0 || fragments.size()<=currentTab){
                return;
            }
            HomeSubFragment subFragment = (HomeSubFragment) fragments.get(currentTab);
            if (subFragment.hasBannerImage() && isActive()) {
                refreshBanner();
            }
        } else if(eventBus.getAction() == 10040){
            // Action 10040 updates the login prompt's bottom margin in place from the bottom
            // navigation height.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) showLoginLayout.getLayoutParams();
            layoutParams.bottomMargin = BottomNavUtils.getBottomNavHeight() + DensityUtil.dip2px(mContext, 10f);
        }
    }

}
