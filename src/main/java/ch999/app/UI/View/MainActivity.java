package ch999.app.UI.View;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.RouteModule;
import cc.RoutePath;

import ch999.app.UI.Model.Bean.FloatingWindowBean;
import ch999.app.UI.Presenter.MainPresenter;
import ch999.app.UI.R;
import ch999.app.UI.Request.HeaderInterceptor;
import ch999.app.UI.StartupHelper;
import ch999.app.UI.helper.FloatingWindowPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beetle.bauhinia.db.GroupMessageDB;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.PeerMessageDB;
import com.beetle.bauhinia.db.message.EBEvaluate;
import com.beetle.bauhinia.db.message.Text;
import com.beetle.bauhinia.db.model.Conversation;
import com.beetle.bauhinia.db.model.ConversationDB;
import com.beetle.bauhinia.helper.IMHelper;
import com.beetle.bauhinia.tools.IMTimeUtil;
import com.beetle.im.GroupMessageObserver;
import com.beetle.im.IMMessage;
import com.beetle.im.IMService;
import com.beetle.im.IMServiceObserver;
import com.beetle.im.PeerMessageObserver;
import com.beetle.im.RTMessage;
import com.beetle.im.RTMessageObserver;
import com.beetle.im.SystemMessageObserver;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.request.transition.Transition;
import com.ch999.cart.view.CartInfoFragment;
import com.ch999.commonUI.DensityUtil;
import com.ch999.commonUI.ToastUtil;
import com.ch999.home.view.HomeFragment;
import com.ch999.im.util.ImLogger;
import com.ch999.imjiuji.activity.IMGlobalDialogActivity;
import com.ch999.imjiuji.helper.IMReportHelper;
import com.ch999.imjiuji.model.IMMyMessageHelper;
import com.ch999.imjiuji.realm.object.IMUserInfo;
import com.ch999.imjiuji.utils.IMSystemMessages;
import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.ModelMachineRecordEntity;
import com.ch999.jiujibase.data.ThemeSettingBean;
import com.ch999.jiujibase.helper.CacheHelper;
import com.ch999.jiujibase.helper.DeviceUtil;
import com.ch999.jiujibase.helper.LoginHelper;
import com.ch999.jiujibase.model.AppThemeBean;
import com.ch999.jiujibase.model.BuriedParameterValue;
import com.ch999.jiujibase.service.IMChatService;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.AppStateUtils;
import com.ch999.jiujibase.util.IMManager;
import com.ch999.jiujibase.util.IMSyncHelper;
import com.ch999.jiujibase.util.LinkOpener;
import com.ch999.jiujibase.util.NavBarUtils;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.jiujibase.util.ShowPlayRecordStore;
import com.ch999.jiujibase.util.ViewHelper;
import com.ch999.jiujibase.util.WelcomeFlagUtils;
import com.ch999.jiujibase.util.floatUtil.FloatViewUtil;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.lib.mqtt.util.MqttClient;
import com.ch999.lib.statistics.StatisticsApi;
import com.ch999.lib.view.swipeback.SwipeBackManager;
import com.ch999.product.helper.ShowPlayHelper;
import com.ch999.product.view.ShowService;
import com.ch999.product.view.fragment.ProductCategoryFragment;
import com.ch999.product.view.fragment.ProductSearchListFragment;
import com.ch999.statistics.Statistics;
import com.ch999.topic.view.fragment.AllCityActivity;
import com.ch999.topic.view.fragment.ZxingScanActivity;
import com.ch999.upgrade.UpgradeManager;
import com.ch999.user.helper.GpsInvalidStateManager;
import com.ch999.user.view.NewUserCenterFragment;
import com.ch999.user.view.fragment.MemberCenterFragment;
import com.ch999.util.CookieTools;
import com.ch999.util.FullScreenUtils;
import com.github.mmin18.widget.RealtimeBlurView;
import com.github.mzule.activityrouter.router.a0_2;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.ImageLoader;
import com.scorpio.mylib.utils.PrefsHelper;
import com.squareup.otto.Subscribe;
import com.umeng.message.PushAgent;

import config.AgreementPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import cache.UserInfoCache;

import route.RouterKeys;

import app.selectphone.SelectPhoneManager;

import storage.Md5Store;

import store.SharedStore;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 首页Activity
 */
@RouteModule("app")
@RoutePath(value = {"main", "https://m.shop.example/category", "https://m.shop.example/member/user-center"},
        intParams = {"index", "addorder", "tab", "tabid"}, stringParams = {"from"})
public class MainActivity extends PririlixBaseActivity implements View.OnClickListener,
        MainView, IMServiceObserver, PeerMessageObserver, GroupMessageObserver, RTMessageObserver, SystemMessageObserver {
    private ImageView[] tabImageViews;
    private TextView[] tabTextViews;
    public static String isAliveKey = "isAlive";
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private HomeFragment homeFragment;

    private List<ImageView> tabIconViews;
    private int[] selectedIcons; // 选中
    private int[] unselectedIcons;// 未选中

    private MainPresenter presenter;
    private CartInfoFragment cartFragment;

    public static int currentTabIndex;//当前选中页面
    private int cartType;

    private ShortcutManager shortcutManager;
    private ProductCategoryFragment productCategoryFragment;
    private View userRedDot;

    private ProductSearchListFragment productSearchFragment;
    private MemberCenterFragment memberFragment;
    private NewUserCenterFragment userCenterFragment;

    private CountDownTimer countDownTimer;//广告倒计时
    private FrameLayout videoAdvContainer;

    private TextView skipTimerText;//广告跳过按钮和倒计时
    private View skipButton;
    private HorizontalScrollView advScrollView; //广告管理布局
    private ImageView advImageView;

    private MainHandler mainHandler;
    private final int showMainMessageWhat = 0x1001;//hander更新内容
    private boolean isAdvFinished = false;//广告已结束

    private LottieAnimationView[] tabLottieViews;
    private Map<Integer, String> tabLottieUrls = new HashMap<>();
    private AppThemeBean.TabBarBean tabBarBean;
    private AppThemeBean.FileBean.TabBarBean fileTabBarBean;
    private List<String> tabIconUrls = new ArrayList<>();
    private List<String> tabSelectedIconUrls = new ArrayList<>();
    private boolean isFirstResume = true;
    private boolean isReturnToTop = false;
    private MediaPlayer mediaPlayer;
    private FloatingWindowPresenter floatingWindowPresenter;
    private ViewGroup mainContent;
    private LinearLayout radioGroup;
    private RealtimeBlurView blurView;
    private View fakeNavigationBar;
    private RoundButton cartCountButton;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private AdvLeadView advLeadView;
    private MqttClient mqttClient;
    private ImageView advImage;
    private static boolean isFirstInit = true;
    private int selectedTab;
    private boolean showUserRedDot = true;
    private int lastTab = -1;
    private boolean hasNetwork = false;
    private LoginHelper loginHelper = new LoginHelper(this);
    private boolean isSwipeBackEnabled = false;
    public static boolean isActive;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleChatIntent();
        if (homeFragment != null) {
            homeFragment.refreshFromIntent();
        }
        SelectPhoneManager.INSTANCE.handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IMManager.getInstance() != null) {
            IMManager.getInstance().setChatPageShowing(false);
        }
        PrefsHelper.getInstance(this).put("isAlertDialog", Boolean.TRUE);
        refreshLayout();
        updateCartTab();
        advImage.postDelayed(this::setStatusBarVisibleOnResume, 500L);
        if (!isResumeEnabled) {
            if (Boolean.TRUE.equals(handleTabIntent())) {
                return;
            }
            Bundle extras = getIntent().getExtras();
            lastTab = selectedTab;
            if (extras != null && extras.containsKey("index")) {
                lastTab = extras.getInt("index");
                getIntent().removeExtra("index");
            }

            if (lastTab != -1) {
                selectTab(lastTab);
            }
            if (AppConfigUtils.isLogin(context)) {
                refreshUnreadCount();

                advImage.postDelayed(this::requestUnreadStatus, 1000L);
            }
        }
        if (getIntent().hasExtra("shortcut") && getIntent().getStringExtra("shortcut").equals("shortcut")) {
            lastTab = 4;
            selectTab(4);
        }
        if (context == null) {
            return;
        }

        if (hasNetwork) {
            syncCookies();
            startShowServiceIfNeeded();
            StartupHelper.checkClipboardOnResume();
        }

        if (!isFirstResume && floatingWindowPresenter == null) {
            presenter.loadFloatingWindow();
        } else if (floatingWindowPresenter != null && !floatingWindowPresenter.isShowing()) {
            presenter.loadFloatingWindow();
            floatingWindowPresenter.restore();
        }

        isFirstResume = false;
        updateUserRedDot();
        onFragmentResumed();
        boolean isStoreModel = ScreenUtils.isStoreMode();
        if (isSwipeBackEnabled != isStoreModel) {
            isSwipeBackEnabled = isStoreModel;
            updateSwipeBack();
        }
    }

    private void updateUserRedDot() {
        boolean newVerUpgrade = UpgradeManager.INSTANCE.getHasNewVersion();
        boolean isGPSInValid = GpsInvalidStateManager.isGpsInvalid();
        this.userRedDot.setVisibility(showUserRedDot && newVerUpgrade || isGPSInValid ? View.VISIBLE : View.GONE);
    }

    private void refreshLayout() {
    }

    private void updateSwipeBack() {
        if (isSwipeBackEnabled) {
            SwipeBackManager.INSTANCE.restore();
        } else {
            SwipeBackManager.INSTANCE.setEnabled(false);
        }
    }

    private void onFragmentResumed() {
    }

    /**
     * 设置当前显示的Fragment，并处理跳转来源参数
     *
     * @param fragment
     **/
    private void setCurrentFragment(Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (!getIntent().hasExtra(a0_2.b)) {
            if (bundle != null && bundle.containsKey(a0_2.b)) {
                if (!fragment.isVisible()) {
                    bundle.remove(a0_2.b);
                }
            }
            this.currentFragment = fragment;
            return;
        }
        if (this.currentFragment != null && this.currentFragment != fragment) {
            Bundle currentBundle = this.currentFragment.getArguments();
            if (currentBundle == null) {
                currentBundle = new Bundle();
                this.currentFragment.setArguments(currentBundle);
            }
            currentBundle.putBoolean("StatisticNotResume", true);
        }

        this.currentFragment = fragment;
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        bundle.putString(a0_2.b, getIntent().getStringExtra(a0_2.b));
        getIntent().removeExtra(a0_2.b);
    }


    /**
     * 切换 MainActivity 的 Tab
     *
     * @param selectTab 选中的Tab
     */
    private void selectTab(int selectTab) {
        if (selectTab != 0 && !AppStateUtils.checkNetwork(context)) {
            return;
        }
        if (DeviceUtil.needLogin(context, selectTab)) {
            loginHelper.checkLogin(isLogin -> onLoginChecked(selectTab, isLogin));
            return;
        }

        resetTabIcons();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        setFloatingWindowVisible(selectTab);
        switch (selectTab) {
            case 0:
                setTabIconSelected(0);
                if (AppStateUtils.isNetworkAvailable() && homeFragment == null && cartFragment == null) {
                    showCartFragment(transaction, new Bundle(), false);
                    hideAllFragments(transaction);
                }
                if (homeFragment == null) {
                    homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
                    if (homeFragment != null) {
                        transaction.show(homeFragment);
                    } else {
                        homeFragment = new HomeFragment();
                        transaction.add(R.id.content, homeFragment, HomeFragment.class.getName());
                        homeFragment.setSubFragmentsRefresh(mainContent.getVisibility() == View.VISIBLE);
                    }

                } else {
                    transaction.show(homeFragment);
                }
                setCurrentFragment(homeFragment);
                tabImageViews[0].postDelayed(this::showRadioGroup, 600L);//待页面显示后再展示
                break;
            case 1:
                setTabIconSelected(1);
                if (productCategoryFragment == null) {
                    productCategoryFragment = (ProductCategoryFragment) getSupportFragmentManager().findFragmentByTag(ProductCategoryFragment.class.getName());
                    if (productCategoryFragment != null) {
                        transaction.show(productCategoryFragment);
                    } else {
                        productCategoryFragment = new ProductCategoryFragment();
                        transaction.add(R.id.content, productCategoryFragment, ProductCategoryFragment.class.getName());
                    }
                } else {
                    transaction.show(productCategoryFragment);
                }
                if (getIntent().hasExtra("tabid")) {
                    productCategoryFragment.selectCategory(getIntent().getIntExtra("tabid", 0), getIntent().getIntExtra("tab", 0));
                } else if (getIntent().hasExtra("tab")) {
                    productCategoryFragment.selectCategory(0, getIntent().getIntExtra("tab", 0));
                }
                setCurrentFragment(productCategoryFragment);
                break;
            case 2:
                setTabIconSelected(2);
                if (ScreenUtils.isStoreMode()) { // 门店模式下显示门店内搜索列表
                    productSearchFragment = (ProductSearchListFragment) getSupportFragmentManager().findFragmentByTag(ProductSearchListFragment.class.getName());

                    if (productSearchFragment != null) {
                        transaction.show(productSearchFragment);
                    } else {
                        productSearchFragment = new ProductSearchListFragment();
                        transaction.add(R.id.content, productSearchFragment, ProductSearchListFragment.class.getName());
                    }
                    setCurrentFragment(productSearchFragment);
                } else {
                    if (memberFragment == null) {
                        memberFragment = (MemberCenterFragment) getSupportFragmentManager().findFragmentByTag(MemberCenterFragment.class.getName());
                        if (memberFragment != null) {
                            transaction.show(memberFragment);
                        } else {
                            memberFragment = new MemberCenterFragment();
                            transaction.add(R.id.content, memberFragment, MemberCenterFragment.class.getName());
                        }
                    } else {
                        transaction.show(memberFragment);
                    }
                    setCurrentFragment(memberFragment);
                }
                break;
            case 3:
                setTabIconSelected(3);
                Bundle tempBundle = new Bundle();
                if (getIntent().hasExtra("statsReferer")) {
                    tempBundle.putString("statsReferer", getIntent().getStringExtra("statsReferer"));
                    getIntent().removeExtra("statsReferer");
                } else {
                    tempBundle.putString("statsReferer", BuriedParameterValue.INSTANCE.getBAR_CART());
                }
                if (cartFragment == null) {
                    showCartFragment(transaction, tempBundle, true);
                } else {
                    cartFragment.setArguments(tempBundle);
                    transaction.show(cartFragment);
                }
                setCurrentFragment(cartFragment);
                break;
            case 4:
                setTabIconSelected(4);
                if (userCenterFragment == null) {
                    userCenterFragment = (NewUserCenterFragment) getSupportFragmentManager().findFragmentByTag(NewUserCenterFragment.class.getName());
                    if (userCenterFragment != null) {
                        transaction.show(userCenterFragment);
                    } else {
                        userCenterFragment = new NewUserCenterFragment();
                        if (getIntent().hasExtra("openCamera")) {
                            getIntent().removeExtra("openCamera");

                            Bundle bundle = new Bundle();
                            bundle.putString("openCamera", "openCamera");
                            userCenterFragment.setArguments(bundle);
                        }
                        transaction.add(R.id.content, userCenterFragment, NewUserCenterFragment.class.getName());
                        handleShortcutIntent(false);
                    }
                } else {
                    transaction.show(userCenterFragment);
                    if (getIntent().hasExtra("openCamera")) {
                        getIntent().removeExtra("openCamera");

                        BusEvent events = new BusEvent();
                        events.setAction(10048);
                        BusProvider.getInstance().post(events);
                    }
                    handleShortcutIntent(true);
                }
                setCurrentFragment(userCenterFragment);
                break;
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (selectedTab != selectTab) {
            updateTabVisibility(selectTab);
        }
        selectedTab = selectTab;
        currentTabIndex = selectTab;
        refreshTabTextColor();
        updateTabIcon();
        onFragmentResumed();
    }

    private Unit onLoginChecked(int selectTab, Boolean isLogin) {
        if (isLogin) {
            selectTab(selectTab);
        }
        return null;
    }

    private void setFloatingWindowVisible(int selectTab) {
        if (floatingWindowPresenter == null) {
            return;
        }
        floatingWindowPresenter.setVisible(selectTab == 0);
    }

    private void setTabIconSelected(int tabIndex) {
        if (tabIconUrls.size() > tabIndex) {
            ImageLoader.load(tabSelectedIconUrls.get(tabIndex), tabIconViews.get(tabIndex));
        } else {
            ImageLoader.loadResource(selectedIcons[tabIndex], tabIconViews.get(tabIndex));
        }
    }

    private void showCartFragment(FragmentTransaction transaction, Bundle bundle, boolean isNewAfterAgree) {
        cartFragment = (CartInfoFragment) getSupportFragmentManager().findFragmentByTag(CartInfoFragment.class.getName());
        if (cartFragment != null) {
            transaction.show(cartFragment);
        } else {
            cartFragment = new CartInfoFragment();
            bundle.putBoolean("isInMain", true);
            bundle.putBoolean("isNewAfterAgree", isNewAfterAgree);
            bundle.putInt("type", cartType);
            cartFragment.setArguments(bundle);
            transaction.add(R.id.content, cartFragment, CartInfoFragment.class.getName());
        }
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (cartFragment != null) {
            transaction.hide(cartFragment);
        }
        if (productCategoryFragment != null) {
            transaction.hide(productCategoryFragment);
        }
        if (userCenterFragment != null) {
            transaction.hide(userCenterFragment);
        }
        if (memberFragment != null) {
            transaction.hide(memberFragment);
        }
        if (productSearchFragment != null) {
            transaction.hide(productSearchFragment);
        }
    }

    private void resetTabIcons() {
        for (int i = 0; i < tabIconViews.size(); i++) {
            try {
                ImageLoader.load(tabIconUrls.get(i), tabIconViews.get(i));
            } catch (Exception e) {
                ImageLoader.loadResource(unselectedIcons[i], tabIconViews.get(i));
            }
        }
    }

    private void handleChatIntent() {
        Bundle data = getIntent().getExtras();
        if (data != null && data.containsKey("chat") && data.getBoolean("chat")) {
            new Router.RouterBuilder().setBundle(data).setUrl(RouterKeys.CHAT_URL).setContext(context).go();
        }
    }

    /**
     * 跳转Tab页面
     *
     * @return
     */
    private Boolean handleTabIntent() {
        if (getIntent().hasExtra("tabid")) {
            selectTab(1);
            getIntent().removeExtra("tabid");
            if (getIntent().hasExtra("tab")) {
                getIntent().removeExtra("tab");
            }
            return true;
        } else if (getIntent().hasExtra("tab")) {
            selectTab(1);
            getIntent().removeExtra("tab");
            return true;
        } else if (getIntent().hasExtra("from")) {
            selectTab(1);
            getIntent().removeExtra("from");
            return true;
        }

        String routerUrl = getIntent().getStringExtra(a0_2.a);
        if ("https://m.shop.example/category".equals(routerUrl)) {
            selectTab(1);
            getIntent().removeExtra(a0_2.a);
            return true;
        }
        boolean isFromMyHome = !TextUtils.isEmpty(routerUrl) && AppConfigUtils.getUrlPath(routerUrl).equals(AppConfigUtils.getUrlPath("https://m.shop.example/member/user-center"));
        if (isFromMyHome) {
            selectTab(2);
            getIntent().removeExtra(a0_2.a);
            return true;
        }
        return false;
    }

    private void requestUnreadStatus() {
        IMChatService.start(context, IMChatService.ChatAction.DEAL_MSG_UNREAD_STATUS_AND_RECALL_STATS);
    }

    @Override
    public void onFail(String err) {
        setMainContentVisible(false);
        setUp();
        advImage.postDelayed(this::hideAdvAnimated, 1500L);
        if (BaseInfo.getInstance(context).getInfo() != null) {
            if (BaseInfo.getInstance(context).getInfo().getCityName() != null) {
                if (homeFragment != null && homeFragment.areaText != null)
                    homeFragment.setCityName(BaseInfo.getInstance(context).getInfo().getCityName(), "");
            }
        } else {
            if (homeFragment != null && homeFragment.areaText != null)
                homeFragment.setCityName("昆明市区", "");
        }
    }


    private class MainHandler extends Handler {

        MainHandler() {

        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == showMainMessageWhat) {
                setMainContentVisible(true);
            }
        }
    }

    private void initApp() {
        hasNetwork = AppStateUtils.isNetworkAvailable();
        if (!hasNetwork) {
            selectTab(0);
            return;
        }
        initData();
        setUp();
        syncCookies();
    }

    private void initData() {
        presenter.loadSplashAd();
        DeviceUtil.INSTANCE.init();
        if (PririlixBaseApplication.isInitialized) {
            presenter.loadTemplatePpids();
        } else {
            PririlixBaseApplication.isInitialized = true;
        }

        if (AppConfigUtils.isLogin(context)) {
            IMManager.getInstance().initIM();
            refreshUnreadCount();
        }

        startShowServiceIfNeeded();

        if (isFirstInit) {
            isFirstInit = false;
            if (AppConfigUtils.isLogin(context)) {
                IMSyncHelper.getInstance().sync(BaseInfo.getInstance(context).getInfo().getUserId());
            }
            presenter.loadTemplatePpids();
            presenter.loadMapConfig(context);
            presenter.loadPrivacyPolicy(context);
        }
        presenter.loadCookieReportConfig(context);
        CacheHelper.refreshTheme();
        CacheHelper.refreshGlobalSettings();
        GpsInvalidStateManager.refresh();
    }

    private void startShowServiceIfNeeded() {
        if (AppUtils.isAppForeground() && !TextUtils.isEmpty(ShowPlayHelper.INSTANCE.getPpid())) {
            startService(new Intent(context, ShowService.class));
            initMqtt();
        }
    }

    private void initMqtt() {
        String uuid = AgreementPreferences.getString("UUID", "").replace("-", "");
        String baseUrl = (AppConfigUtils.isReleaseEnv() ? 0 : 1000) + "";
        String topicPrefix = "web/web-api/";
        String topicSuffix = "/demo-phone-change/";
        String topic = topicPrefix + baseUrl + topicSuffix + ShowPlayHelper.INSTANCE.getDeviceCode();
        LogUtil.d("mqtt：clientId->" + uuid);
        LogUtil.d("mqtt：topic->" + topic);
        if (mqttClient != null) {
            mqttClient.disconnect();
        }
        mqttClient = new MqttClient(this, topic, uuid);
        mqttClient.setOnMessageListener(message -> HandleMqttMessage(message));
        mqttClient.connect();
    }

    private static Unit HandleMqttMessage(String message) {
        LogUtil.d("mqtt接受消息：" + message);
        try {
            JSONObject jsonMassage = JSON.parseObject(message);
            if (jsonMassage.containsKey("data")) {
                JSONObject jsonData = jsonMassage.getJSONObject("data");
                if (jsonData.containsKey("type") && jsonData.getInteger("type") == 1) { //type==1时，执行动作
                    if (jsonData.containsKey("extra")) {
                        JSONObject jsonExtra = jsonData.getJSONObject("extra");
                        ShowPlayHelper.INSTANCE.playProduct(jsonExtra.getString("ppid"));
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    private void syncCookies() {
        try {
            CookieTools.setCookie(context, ".shop.example", "version=" + AppConfigUtils.getVersionName(context));
            String token = BaseInfo.getInstance(context).getInfo().getAuthorization();
            if (!TextUtils.isEmpty(token)) {
                CookieTools.setCookie(context, ".shop.example", "Authorization=" + token);
            } else {
                CookieTools.setCookie(context, ".shop.example", "Authorization=");
            }
            CookieTools.setCookie(context, ".shop.example", "app_type=" + URLEncoder.encode(Build.BRAND + "/" + Build.MODEL, "utf-8")); // encode避免中文内容
            CookieTools.setCookie(context, ".shop.example", "device=" + HeaderInterceptor.getDeviceName());

            String cityName = BaseInfo.getInstance(context).getInfo().getCityName();
            if (!TextUtils.isEmpty(cityName) && homeFragment != null && !StringUtil.isNull(cityName))
                homeFragment.setCityName(cityName, "");
            StartupHelper.syncWebCookies(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isResumeEnabled = true;

    @Override
    public void findViewById() {
        radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setVisibility(View.GONE);
        videoAdvContainer = findViewById(R.id.video_adv_container);
        advLeadView = findViewById(R.id.img_adv);
        advImage = advLeadView.getAdvImg();
        advImageView = findViewById(R.id.iv_adv_1);
        advScrollView = findViewById(R.id.adv_scroll);
        int[] liveiWhatid = new int[]{R.id.iv_tab_1, R.id.iv_tab_2, R.id.iv_tab_3, R.id.iv_tab_4, R.id.iv_tab_5};
        int[] ictid = new int[]{R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4, R.id.tv_tab_5};
        int[] lottieViewIds = new int[]{R.id.anim_tab_1, R.id.anim_tab_2, R.id.anim_tab_3, R.id.anim_tab_4, R.id.anim_tab_5};
        for (int i = 0; i < 5; i++) {

            tabImageViews[i] = findViewById(liveiWhatid[i]);
            tabImageViews[i].setOnClickListener(this);
            tabIconViews.add(tabImageViews[i]);
            tabImageViews[i].getLayoutParams().width = DensityUtil.dip2px(this, 24);
            tabImageViews[i].getLayoutParams().height = DensityUtil.dip2px(this, 24);

            tabTextViews[i] = findViewById(ictid[i]);
            tabTextViews[i].setVisibility(View.VISIBLE);
            tabTextViews[i].setTextColor(getResources().getColor(i == 0 ? R.color.es_red1 : R.color.es_b));
            int index = i;
            tabLottieViews[index] = findViewById(lottieViewIds[index]);
            tabLottieViews[index].setOnClickListener(this);
            tabLottieViews[index].addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animator) {
                    tabIconViews.get(index).setVisibility(View.INVISIBLE);

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animator) {
                    tabIconViews.get(index).setVisibility(View.VISIBLE);
                    tabLottieViews[index].setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animator) {
                    tabIconViews.get(index).setVisibility(View.VISIBLE);
                    tabLottieViews[index].setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animator) {

                }
            });
        }
        tabImageViews[0].setImageBitmap(DensityUtil.getBitmap(context, selectedIcons[0]));
        tabImageViews[1].setImageBitmap(DensityUtil.getBitmap(context, unselectedIcons[1]));
        tabImageViews[2].setImageBitmap(DensityUtil.getBitmap(context, unselectedIcons[2]));
        tabImageViews[3].setImageBitmap(DensityUtil.getBitmap(context, unselectedIcons[3]));
        tabImageViews[4].setImageBitmap(DensityUtil.getBitmap(context, unselectedIcons[4]));
        skipButton = findViewById(R.id.btn_skip);
        skipTimerText = findViewById(R.id.tv_adv_skip_timer);
        skipButton.setOnClickListener(this);
        advLeadView.getSkipBt().setOnClickListener(this);
        cartCountButton = findViewById(R.id.tv_home_cart_count);
        updateCartTab();
    }

    private void showRadioGroup() {
        radioGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void setUp() {
        isResumeEnabled = false;
        if (homeFragment == null) {
            selectTab(0);
        }
    }

    public MainActivity() {
        this.selectedIcons = new int[]{R.drawable.tab_01_selected
                , R.drawable.tab_02_selected
                , R.drawable.tab_member_center_selected
                , R.drawable.tab_04_selected
                , R.drawable.tab_05_selected};
        this.unselectedIcons = new int[]{R.drawable.tab_01_unselected
                , R.drawable.tab_02_unselected
                , R.drawable.tab_member_center_unselected
                , R.drawable.tab_04_unselected
                , R.drawable.tab_05_unselected};
    }

    private void createShortcuts() {
        Intent intent1 = new Intent();
        intent1.setAction(Intent.ACTION_MAIN);
        intent1.putExtra("shortcut", "shortcut");
        intent1.setClassName(getPackageName(), CityActivity.class.getName());
        Intent intent2 = new Intent();
        intent2.setAction(Intent.ACTION_MAIN);
        intent2.putExtra("shortcut", "shortcut");
        intent2.setClassName(getPackageName(), MainActivity.class.getName());
        Intent intent3 = new Intent();
        intent3.setAction(Intent.ACTION_MAIN);
        intent3.putExtra("shortcut", "shortcut");
        intent3.setClassName(getPackageName(), ZxingScanActivity.class.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutInfo shortcutInfo1 = new ShortcutInfo.Builder(this, "门店查询")
                    .setShortLabel("门店查询")
                    .setLongLabel("门店查询")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_door))
                    .setIntent(intent1)
                    .setRank(2)
                    .build();
            ShortcutInfo shortcutInfo2 = new ShortcutInfo.Builder(this, "会员识别码")
                    .setShortLabel("会员识别码")
                    .setLongLabel("会员识别码")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_add_order_code))
                    .setIntent(intent2)
                    .setRank(1)
                    .build();
            ShortcutInfo shortcutInfo3 = new ShortcutInfo.Builder(this, "扫一扫")
                    .setShortLabel("扫一扫")
                    .setLongLabel("扫一扫")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_touch_scan))
                    .setIntent(intent3)
                    .setRank(0)
                    .build();
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutInfo1, shortcutInfo2, shortcutInfo3));
            shortcutManager.updateShortcuts(Arrays.asList(shortcutInfo1, shortcutInfo2, shortcutInfo3));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        isActive = true;
        FullScreenUtils.setFullScreenDefault(this, null, false);
        BusProvider.getInstance().register(this);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        mainHandler = new MainHandler();
        presenter = new MainPresenter(context, this);
        fragmentManager = getSupportFragmentManager();
        mainContent = findViewById(R.id.main_content);
        radioGroup = findViewById(R.id.radiogroup);

        blurView = findViewById(R.id.blurView);
        fakeNavigationBar = findViewById(R.id.fakeNavigationBar);
        userRedDot = findViewById(R.id.viewUserRedDot);
        this.tabImageViews = new ImageView[5];
        this.tabTextViews = new TextView[5];
        this.tabLottieViews = new LottieAnimationView[5];
        this.cartType = 1;
        tabIconViews = new ArrayList<>();
        LogUtil.i("MainActivity getFlags:" + getIntent().getFlags() + ", " + (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtil.i("MainActivity finished by himself");
            finish();
            return;
        }
        setupImmersiveLayout();

        findViewById();
        if (savedInstanceState != null) {
            PririlixBaseApplication.isInitialized = false;
        }

        initApp();
        if (hasNetwork) {
            if (AppConfigUtils.isReleaseEnv()) {
                PushAgent.getInstance(this).onAppStart();
            }
        }
        radioGroup.setVisibility(View.VISIBLE);
        handleChatIntent();
        if (savedInstanceState != null) {
            selectTab(savedInstanceState.getInt("fragment"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.shortcutManager = this.context.getSystemService(ShortcutManager.class);
            createShortcuts();
        }
        Statistics.getInstance().onCreate(this);

        ShowPlayHelper showPlayHelper = ShowPlayHelper.INSTANCE;
        String ppid = showPlayHelper.getPpid();
        boolean backToFront = showPlayHelper.isBackToFront();
        if (!TextUtils.isEmpty(ppid) && !backToFront) {
            showPlayHelper.requestShowUrl(context, false, null, false);
        } else {
            showPlayHelper.setBackToFront(false);
        }

        SelectPhoneManager.INSTANCE.handleIntent(getIntent());
        // 注册im消息相关的观察者
        IMService.getInstance().addObserver(this);
        IMService.getInstance().addPeerObserver(this);
        IMService.getInstance().addGroupObserver(this);
        IMService.getInstance().addSystemObserver(this);
        IMService.getInstance().addRTObserver(this);

        UpgradeManager.INSTANCE.setCheckListener(this::onUpgradeChecked);
    }

    private void onUpgradeChecked(boolean b) {
        updateUserRedDot();
        BusProvider.getInstance().post(new BusEvent(10012));
    }

    /**
     * 设置启动界面
     *
     * @param adUrl    图片
     * @param videoUrl 视频
     * @param route    路由
     * @param second   展示时间
     */
    @Override
    public void showAdv(String adUrl, String videoUrl, String route, int second) {
        setUp();
        if (isAdvFinished) {
            return;
        }
        int px_5 = StringUtil.getScreenWidth(context);
        boolean isAccepted = false;
        if (adUrl.contains("size=")) {
            String[] wh = adUrl.split("size=");
            String s1 = wh[1];
            String[] whx = s1.split(",");
            if (whx.length >= 2) {
                int width = AppConfigUtils.toInt(whx[0]);
                int height = AppConfigUtils.toInt(whx[1]);
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                if (width > height) {
                    advLeadView.setVisibility(View.GONE);
                    advScrollView.setVisibility(View.VISIBLE);
                    float rate = Float.valueOf(screenHeight) / Float.valueOf(height);
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams((int) (width * rate), LinearLayout.LayoutParams.MATCH_PARENT);
                    advImageView.setLayoutParams(param2);
                    advImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.load(adUrl, advImageView);
                    // 横向广告滚动到末尾附近时，允许点击跳转并显示跳过按钮
                    advScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                        if (width * rate - advScrollView.getScrollX() <= px_5 + 100) {
                            setAdvClickListener(advImageView, route);
                            skipButton.setVisibility(View.VISIBLE);
                        }
                    });
                    isAccepted = true;
                    scheduleHomeReady(true);
                }
            }
        }
        if (isAccepted) {
            return;
        }
        advScrollView.setVisibility(View.GONE);
        setStatusBarVisible(false);
        if (!TextUtils.isEmpty(videoUrl) && StringUtil.isWifi(context)) {
            if (advLeadView != null)
                advLeadView.setVisibility(View.GONE);
            playAdvVideo(videoUrl, route, second);
        } else {
            if (advLeadView != null)
                advLeadView.setVisibility(View.VISIBLE);
            if (videoAdvContainer != null)
                videoAdvContainer.setVisibility(View.GONE);
            skipTimerText = advLeadView.getSkipBt();
            showAdvImage(adUrl, route, second);
        }

        setMainContentVisible(false);
        mainHandler.removeMessages(showMainMessageWhat);
        hideRadioGroup();
        advImage.postDelayed(this::finishAdvIfShowing, 5000L);
    }

    // 跳过广告
    private void skipAdv() {
        isAdvFinished = true;
        videoAdvContainer.setVisibility(View.GONE);
        setMainContentVisible(true);
        skipButton.setVisibility(View.GONE);
        setStatusBarVisible(true);
    }

    // 广告仍在展示时结束广告并进入主页
    private void finishAdvIfShowing() {
        if (mainContent.getVisibility() != View.VISIBLE) {
            if (videoAdvContainer != null) {
                videoAdvContainer.setVisibility(View.GONE);
            }
            stopVideo();
            advLeadView.setVisibility(View.GONE);
            setStatusBarVisible(true);
            setMainContentVisible(true);
            scheduleHomeReady(true);
        }
    }

    public void showHomeTab() {
        radioGroup.setVisibility(View.VISIBLE);
    }

    public void hideRadioGroup() {
        radioGroup.setVisibility(View.GONE);
    }

    // 通知首页可以开始请求数据，不一定意味着广告阶段已经结束
    @Override
    public void scheduleHomeReady(boolean isDelay) {
        ThreadUtils.getMainHandler().postDelayed(this::onHomeReady, isDelay ? 600L : 0L);
    }

    private void onHomeReady() {
        BusEvent event = new BusEvent();
        event.setAction(10089);
        BusProvider.getInstance().post(event);
        if (floatingWindowPresenter == null) {
            presenter.loadFloatingWindow();
        }
        isSwipeBackEnabled = ScreenUtils.isStoreMode();
        if (isSwipeBackEnabled) {
            SwipeBackManager.INSTANCE.restore();
        }
        showHomeTab();
    }

    private void onAdvImageClick(String route, View view) {
        if (!StringUtil.isNull(route)) {
            if (!route.startsWith("http")) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString(RouterKeys.KEY_SOURCE, "");
            new Router.RouterBuilder().setUrl(route).setContext(context).go();
            finish();
        }
    }

    public void setAdvClickListener(ImageView view, String route) {
        view.setOnClickListener(v -> onAdvImageClick(route, v));
    }

    private void onAdvDetailClicked(String route, View v) {
        if (!StringUtil.isNull(route)) {
            onAdvDetailClick(route);
        }
    }

    private void onAdvDetailClick(String route) {
        LinkOpener.INSTANCE.open(this, route);
        advLeadView.setVisibility(View.GONE);
        isAdvFinished = true;
        setMainContentVisible(true);
        setStatusBarVisible(true);
    }

    public void showAdvImage(String imageUrl, String route, int second) {
        advLeadView.setOnDetialClickListener(v -> onAdvDetailClicked(route, v));
        advLeadView.hideRipple();
        ImageLoader.loadWithCallback(imageUrl, this.advImage, new ImageLoader.ImageCallback<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                advLeadView.showRipple();
                advLeadView.startAnimation();
                advLeadView.getSkipBt().setVisibility(View.VISIBLE);
                skipTimerText.setVisibility(View.VISIBLE);
                long time = second * 1000L;
                skipTimerText.setText("跳过 " + Math.round(time / 1000f));
                countDownTimer = new CountDownTimer(time, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        skipTimerText.setText("跳过 " + Math.round(millisUntilFinished / 1000f));
                    }

                    @Override
                    public void onFinish() {
                        skipTimerText.setText("0");
                        advLeadView.setVisibility(View.GONE);
                        isAdvFinished = true;
                        setMainContentVisible(true);
                        setStatusBarVisible(true);
                        scheduleHomeReady(true);
                    }
                };
                countDownTimer.start();
            }

        });
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) { //非默认值
            Configuration newConfig = new Configuration(res.getConfiguration());
            newConfig.fontScale = 1.0f;//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 播放广告视频
     *
     * @param videoUrl
     * @param route
     * @param second
     */
    public void playAdvVideo(String videoUrl, String route, int second) {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(context);
        }
        videoAdvContainer.addView(surfaceView);
        videoAdvContainer.setOnClickListener(v -> onAdvVideoClick(route, v));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        surfaceHolder = surfaceView.getHolder();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Uri uri = Uri.parse(videoUrl);
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    skipButton.setVisibility(View.VISIBLE);
                    if (videoAdvContainer != null) {
                        videoAdvContainer.setVisibility(View.VISIBLE);
                    }
                    float videoWidth = mp.getVideoWidth();
                    float videoHeight = mp.getVideoHeight();
                    float videoRatio = videoWidth / videoHeight;
                    int sw = metrics.widthPixels;
                    int sh = findViewById(R.id.main_background).getMeasuredHeight();
                    if (sh == 0)
                        sh = metrics.heightPixels;
                    float sr = 1f * sw / sh;
                    // 按视频比例铺满屏幕
                    if (sr > videoRatio) {
                        sh = (int) (sw / videoRatio);
                    } else {
                        sw = (int) (sh * videoRatio);
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
                    layoutParams.width = sw;
                    layoutParams.height = sh;
                    layoutParams.gravity = Gravity.CENTER;
                    surfaceView.setLayoutParams(layoutParams);
                    if (!mediaPlayer.isPlaying()) {
                        advLeadView.setVisibility(View.GONE);

                        if (videoAdvContainer != null) {
                            videoAdvContainer.setVisibility(View.VISIBLE);
                        }
                        mediaPlayer.start();
                    }

                    long time = second * 1000L;
                    skipTimerText.setText("" + Math.round(time / 1000f));
                    countDownTimer = new CountDownTimer(time, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            skipTimerText.setText("" + Math.round(millisUntilFinished / 1000f));
                        }

                        @Override
                        public void onFinish() {
                            skipTimerText.setText("0");
                            skipAdv();
                            stopVideo();//停止广告
                            scheduleHomeReady(true);
                        }
                    };
                    countDownTimer.start();
                }
            });
            mediaPlayer.setOnErrorListener((player, i, i1) -> onVideoError(player, i, i1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    private boolean onVideoError(MediaPlayer player, int i, int i1) {
        skipAdv();
        stopVideo();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        scheduleHomeReady(true);
        return false;
    }

    private void onAdvVideoClick(String route, View v) {
        if (!StringUtil.isNull(route))
            new Router.RouterBuilder().setUrl(route).setContext(context).go();
    }

    public void stopVideo() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void fadeInVideoAdv() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (videoAdvContainer != null) {
            videoAdvContainer.startAnimation(animation);
        }
    }

    /**
     * 停止image动画渐变消失
     */
    private void hideAdvAnimated() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(1000);
        advImage.startAnimation(animation);
        advLeadView.setVisibility(View.GONE);
        setMainContentVisible(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (userCenterFragment != null && userCenterFragment.getShowingDialog() != null) {
                return true;
            }
            if (selectedTab != 0) {
                if (selectedTab == 2 && ScreenUtils.isStoreMode() && productSearchFragment != null) {
                    if (productSearchFragment.handleBackPressed()) {
                        return true;
                    }
                }
                selectTab(0);
                homeFragment.updateStatusBar();
            } else {
                new Md5Store(context).putBoolean(isAliveKey, false);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void syncOfflineMessages() {
        if (IMService.getInstance().isSyncing()) {
            return;
        }
        if (IMHelper.offlineMessage.isEmpty()) {
            return;
        }
        LogUtil.d("IMService", "syncEnd：共" + IMHelper.offlineMessage.size());
        IMChatService.start(context, IMChatService.ChatAction.DEAL_NEW_MSG_READ_STATUS);
    }

    // 隐藏statusBar，显示广告滚屏
    private void setStatusBarVisible(boolean isVisible) {
        if (isVisible) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.es_w)
                    .statusBarDarkFont(true)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
            setupImmersiveLayout();
            refreshLayout();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.es_w)
                    .statusBarDarkFont(true)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        }
    }

    private void setStatusBarVisibleOnResume() {
        if (mainContent.getVisibility() == View.VISIBLE) {
            if (selectedTab == 0 && homeFragment != null) {
                homeFragment.updateStatusBar();
                return;
            }
            if (selectedTab != 2) {
                FullScreenUtils.setFullScreenDefault(this, null,
                        (selectedTab == 1 || selectedTab == 3 || selectedTab == 4) && !ViewHelper.isNightMode(context));
            }
        }
    }

    private void setMainContentVisible(boolean isVisible) {
        if (isVisible) {
            homeFragment.setSubFragmentsRefresh(true);
            mainContent.setVisibility(View.VISIBLE);
            return;
        }

        homeFragment.setSubFragmentsRefresh(false);
        mainContent.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void onPostEvent(BusEvent event) {

        switch (event.getAction()) {
            case 10011:
                PririlixBaseApplication.isInitialized = false;
                initApp();
                break;
            case 10013:
                advLeadView.setVisibility(View.GONE);
                advScrollView.setVisibility(View.GONE);
                break;
            case 10030:
                int unreadCount = (Integer) event.getObject();
                if (unreadCount > 0) {

                    if (unreadCount > 99) {
                        cartCountButton.setText("99+");
                    } else {
                        cartCountButton.setText(unreadCount + "");

                    }
                } else {
                    cartCountButton.setText("");
                }
                updateUnreadCount();

                break;
            case 10031:
                updateUnreadCount();
                break;
            case 10053:
                selectTab((Integer) event.getObject());
                break;
            case 10074:
                scheduleSyncEnd();
                break;
            case 10083:
                tabBarBean = (AppThemeBean.TabBarBean) event.getObject();
                if (!CacheHelper.isThemeActive()) {
                    applyTabBar(tabBarBean);
                }
                break;
            case 10096:
                selectTabIfChanged((Integer) event.getObject());
                break;
            case 10102:
                fileTabBarBean = (AppThemeBean.FileBean.TabBarBean) event.getObject();
                if (!CacheHelper.isThemeActive()) {
                    applyFileTabBar(fileTabBarBean);
                }
                break;
            case 10111:
                if (floatingWindowPresenter != null) {
                    floatingWindowPresenter.refresh();
                }
                break;
            case 10114:
                updateUserRedDot();
                break;
            case 10115:
                GpsInvalidStateManager.refresh();
                break;
            case 11001:
                reloadTheme();
                break;
            case 110034:
                if (event.getObject() != null) {
                    isReturnToTop = (Boolean) event.getObject();
                    updateTabIcon();
                }
                break;
            case 110040:
                stopService(new Intent(context, ShowService.class));
                FloatViewUtil.dismiss("ShowPlayFloatView");
                break;
            case 110041:
                mToastDialog = ToastUtil.showSuccessDialog(context, "验证成功，继续操作");
                break;
            case 110042:
                IMManager.getInstance().initIM();
                break;
            case 110046:
                GpsInvalidStateManager.updateState();
                updateUserRedDot();
                break;
            case 110047:
                CacheHelper.refreshGlobalSettings();
                GpsInvalidStateManager.refresh();
                break;
            default:
                break;
        }
    }

    private void scheduleSyncEnd() {
        new Handler().postDelayed(this::syncOfflineMessages, 2000L);
    }

    @Override
    public void showFloatingWindow(FloatingWindowBean floatingWindowBean) {
        if (floatingWindowBean == null || StringUtil.isNull(floatingWindowBean.getIcon())) {
            if (floatingWindowPresenter != null) {
                floatingWindowPresenter.dismiss();
            }
            return;
        }

        if (floatingWindowPresenter == null) {
            floatingWindowPresenter = new FloatingWindowPresenter(this);
        }
        floatingWindowPresenter.show(floatingWindowBean, selectedTab);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_skip:
            case R.id.skip_adv_bt:
                setStatusBarVisible(true);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    scheduleHomeReady(true);
                    skipButton.setVisibility(View.GONE);
                }
                isResumeEnabled = false;
                advScrollView.setVisibility(View.GONE);
                advLeadView.setVisibility(View.GONE);
                videoAdvContainer.setVisibility(View.GONE);
                stopVideo();
                setMainContentVisible(true);
                break;
            case R.id.anim_tab_1:
            case R.id.iv_tab_1:
            case R.id.ll_tab_1:
                if (selectedTab == 0 && isReturnToTop) {
                    BusEvent event = new BusEvent();
                    event.setAction(110035);
                    event.setObject(Boolean.FALSE);
                    BusProvider.getInstance().post(event);
                }
                if (lastTab != selectedTab || selectedTab != 0) {
                    lastTab = selectedTab;
                    selectTab(0);
                    trackTabClick(0);
                    homeFragment.updateStatusBar();
                }
                break;
            case R.id.anim_tab_2:
            case R.id.iv_tab_2:
            case R.id.ll_tab_2:
                lastTab = selectedTab;
                selectTab(1);
                trackTabClick(1);
                FullScreenUtils.setFullScreenDefault(this, null, !ViewHelper.isNightMode(context));
                break;
            case R.id.anim_tab_3:
            case R.id.iv_tab_3_big:
            case R.id.iv_tab_3:
            case R.id.ll_tab_3:
                lastTab = selectedTab;
                selectTab(2);
                trackTabClick(2);
                FullScreenUtils.setFullScreenDefault(this, null, !ViewHelper.isNightMode(context));
                PrefsHelper.getInstance(context).put("isAlertDialog", Boolean.FALSE);
                break;
            case R.id.anim_tab_4:
            case R.id.iv_tab_4:
            case R.id.ll_tab_4:
                lastTab = selectedTab;
                selectTab(3);
                trackTabClick(3);
                FullScreenUtils.setFullScreenDefault(this, null, !ViewHelper.isNightMode(context));
                break;
            case R.id.anim_tab_5:
            case R.id.iv_tab_5:
            case R.id.ll_tab_5:
                showUserRedDot = false;
                GpsInvalidStateManager.clearRedDot();
                userRedDot.setVisibility(View.GONE);
                lastTab = selectedTab;
                selectTab(4);
                trackTabClick(4);
                FullScreenUtils.setFullScreenDefault(this, null, !ViewHelper.isNightMode(context));
                break;
        }
    }

    private void trackTabClick(int tab) {
        if (!AppStateUtils.isNetworkAvailable()) {
            return;
        }
        StatisticsApi.StatisticsHelper.trackClick("tabBar", this.tabTextViews[tab].getText().toString(), "首页底部tab点击");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("fragment", selectedTab);
        super.onSaveInstanceState(outState);
    }

    public boolean isCartTabSelected() {
        return selectedTab == 3;
    }

    private void selectTabIfChanged(int position) {
        if (position == selectedTab) {
            return;
        }
        selectTab(position);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Statistics.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        Statistics.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
        isActive = false;
        BusProvider.getInstance().unregister(this);
        new HttpClient().cancelTag(this);
        stopVideo();
        AppConfigUtils.sendEvent("endRefresh", "");
        AppConfigUtils.sendEvent("categoryEndRefresh", "");

        //移除im 监听器
        IMService.getInstance().removeObserver(this);
        IMService.getInstance().removePeerObserver(this);
        IMService.getInstance().removeGroupObserver(this);
        IMService.getInstance().removeSystemObserver(this);
        IMService.getInstance().removeRTObserver(this);
        if (mqttClient != null)
            mqttClient.disconnect();

        if (floatingWindowPresenter != null)
            floatingWindowPresenter.dismiss();
        SelectPhoneManager.INSTANCE.releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (floatingWindowPresenter != null) {
            floatingWindowPresenter.setVisible(false);
        }
    }

    private void applyFileTabBar(AppThemeBean.FileBean.TabBarBean bean) {
        if (bean == null || bean.isDataEmpty()) {
            tabLottieUrls.clear();
            return;
        }
        String homeTabLottie = bean.getHome().getActiveLottie();
        if (homeTabLottie != null && !homeTabLottie.equals(tabLottieUrls.get(0))) {
            tabLottieUrls.put(0, homeTabLottie);
            if (!StringUtil.isNull(homeTabLottie))
                tabLottieViews[0].setAnimationFromUrl(homeTabLottie);
        }
        String categoryTabLottie = bean.getCategory().getActiveLottie();
        if (categoryTabLottie != null && !categoryTabLottie.equals(tabLottieUrls.get(1))) {
            tabLottieUrls.put(1, categoryTabLottie);
            if (!StringUtil.isNull(categoryTabLottie))
                tabLottieViews[1].setAnimationFromUrl(categoryTabLottie);
        }

        String userCenterTabLottie = bean.getUserCenter().getActiveLottie();
        if (userCenterTabLottie != null && !userCenterTabLottie.equals(tabLottieUrls.get(2))) {
            tabLottieUrls.put(2, userCenterTabLottie);
            if (!StringUtil.isNull(userCenterTabLottie))
                tabLottieViews[2].setAnimationFromUrl(userCenterTabLottie);
        }

        String cartTabLottie = bean.getCart().getActiveLottie();
        if (cartTabLottie != null && !cartTabLottie.equals(tabLottieUrls.get(3))) {
            tabLottieUrls.put(3, cartTabLottie);
            if (!StringUtil.isNull(cartTabLottie))
                tabLottieViews[3].setAnimationFromUrl(cartTabLottie);
        }

        String memberTabLottie = bean.getMember().getActiveLottie();
        if (memberTabLottie != null && !memberTabLottie.equals(tabLottieUrls.get(4))) {
            tabLottieUrls.put(4, memberTabLottie);
            if (!StringUtil.isNull(memberTabLottie))
                tabLottieViews[4].setAnimationFromUrl(memberTabLottie);
        }


        if (StringUtil.isNull(tabLottieUrls.get(selectedTab)) || (selectedTab == 2 && ScreenUtils.isStoreMode()) || (selectedTab == 0 && isReturnToTop))
            return;
        tabLottieViews[selectedTab].setVisibility(View.VISIBLE);
        tabLottieViews[selectedTab].playAnimation();

    }

    private void updateTabVisibility(int selectTab) {
        if (tabLottieUrls == null || tabLottieUrls.size() < 0) {
            return;
        }
        for (int i = 0; i < tabLottieViews.length; i++) {
            if (i != selectTab) {
                tabLottieViews[i].setVisibility(View.GONE);
                tabIconViews.get(i).setVisibility((i == 2 && ScreenUtils.isStoreMode()) ? View.INVISIBLE : View.VISIBLE);
            }

            if (tabLottieViews[i].isAnimating()) {
                tabLottieViews[i].cancelAnimation();
            }
        }

        if (StringUtil.isNull(tabLottieUrls.get(selectTab)) || ((selectTab == 2 && ScreenUtils.isStoreMode())) || (selectTab == 0 && isReturnToTop))
            return;
        tabLottieViews[selectTab].setVisibility(View.VISIBLE);
        tabLottieViews[selectTab].playAnimation();
    }

    private Unit applyTabBarTheme(AppThemeBean.FileBean.TabBarBean fileTabBar, AppThemeBean.TabBarBean tabBar, Drawable topBar) {
        radioGroup.setBackground(topBar);
        tabLottieUrls.clear();
        tabIconUrls.clear();
        tabSelectedIconUrls.clear();
        if (tabBar == null || tabBar.isDataEmpty()) {
            if (fileTabBarBean != null && !fileTabBarBean.isDataEmpty()) {
                applyFileTabBar(fileTabBarBean);
            }
            if (tabBarBean != null && !tabBarBean.isDataEmpty()) {
                applyTabBar(tabBarBean);
            } else { // 使用默认配置
                for (int i = 0; i < tabIconViews.size(); i++) {
                    ImageLoader.loadResource(selectedTab == i ? selectedIcons[i] : unselectedIcons[i], tabIconViews.get(i));
                }
            }
            return null;
        }

        applyTabBar(tabBar);

        if (fileTabBar == null || fileTabBar.isDataEmpty()) return null;
        applyFileTabBar(fileTabBar);
        return null;
    }

    private void applyTabBar(AppThemeBean.TabBarBean bean) {
        if (bean == null || bean.isDataEmpty()) {
            return;
        }
        tabIconUrls.clear();
        tabSelectedIconUrls.clear();

        bean.updateList(this, tabIconUrls, tabSelectedIconUrls);

        for (int i = 0; i < tabIconUrls.size(); i++) {
            tabImageViews[i].getLayoutParams().width = DensityUtil.dip2px(this, 24);
            tabImageViews[i].getLayoutParams().height = DensityUtil.dip2px(this, 24);

            ImageLoader.loadWithPlaceholder(tabIconUrls.get(i), tabIconViews.get(i), unselectedIcons[i]);
        }

        if (selectedTab < tabIconUrls.size()) {
            ImageLoader.loadWithPlaceholder(tabSelectedIconUrls.get(selectedTab), tabIconViews.get(selectedTab), selectedIcons[selectedTab]);
        }

        updateTabIcon();
    }

    private void updateTabIcon() {
        if (CollectionUtils.isEmpty(tabIconViews)) {
            return;
        }

        ImageView imageView = tabIconViews.get(0);
        tabTextViews[0].setText("首页");
        if (selectedTab == 0) {
            if (isReturnToTop) {
                tabTextViews[0].setText("返回顶部");
                ThemeSettingBean.SkinBean skinBean = CacheHelper.getSkin();
                if (skinBean != null && skinBean.getTheme() != null && !TextUtils.isEmpty(skinBean.getTheme().getTopImage(this))) {
                    ImageLoader.loadWithPlaceholder(skinBean.getTheme().getTopImage(this), imageView, R.mipmap.ic_home_tab_btn_up);
                } else {
                    imageView.setImageResource(R.mipmap.ic_home_tab_btn_up);
                }
            } else if (CollectionUtils.isNotEmpty(tabSelectedIconUrls)) {
                ImageLoader.load(tabSelectedIconUrls.get(0), imageView);
            } else {
                imageView.setImageResource(selectedIcons[0]);
            }
        } else {
            if (CollectionUtils.isNotEmpty(tabIconUrls)) {
                ImageLoader.load(tabIconUrls.get(0), imageView);
            } else {
                imageView.setImageResource(unselectedIcons[0]);
            }
        }
    }

    private void refreshUnreadCount() {
        try {
            List<Conversation> con = ConversationDB.getInstance().getConversations();
            List<Conversation> reDapChil = new ArrayList<>();
            for (Conversation conversation : con) {
                if (conversation.type == 1) {
                    conversation.setMessage(PeerMessageDB.getInstance().getLastMessage(conversation.cid));
                } else if (conversation.type == 2) {
                    conversation.setMessage(GroupMessageDB.getInstance().getLastMessage(conversation.cid));
                }
                reDapChil.add(conversation);
            }
            int unread = 0;
            for (Conversation conversation : reDapChil) {
                unread += conversation.getUnreadCount();
            }
            SharedStore.putInt("UnReadMsgCount", unread);
            updateUnreadCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUnreadCount() {
        int cateNum = AgreementPreferences.getInt("msgCount", 0);
        int unread = SharedStore.getInt("UnReadMsgCount");
        LogUtil.d("msgCount:mainactivity->1:" + cateNum + ";2:" + unread);
        //im未读消息数+门店公告数
        int msgCountNum = cateNum + unread;
        if (homeFragment != null) {
            homeFragment.setMsgCount(msgCountNum);
        }
    }

    private void handleNewMessage(IMMessage message, boolean isSyncing, int type) {
        if (!IMManager.getInstance().isChatPageShowing()) {
            IMessage msg = new IMessage();
            msg.timestamp = IMTimeUtil.now();
            msg.msgLocalID = message.msgLocalID;
            msg.sender = message.sender;
            msg.receiver = message.receiver;
            msg.setContent(message.content);
            Conversation conversation = ConversationDB.getInstance()
                    .getConversation(type == 1 ? msg.sender : msg.receiver, type);
            if (conversation == null) {
                Conversation newConversation = type == 1 ? IMManager.getInstance().newPeerConversation(msg.sender, 1)
                        : IMManager.getInstance().newGroupConversation(msg.receiver);
                ConversationDB.getInstance().setNewCount(newConversation.rowid, 1);
            } else {
                IMManager.getInstance().changeConversationState(conversation);
                int newCount = conversation.getUnreadCount() + 1;
                ConversationDB.getInstance().setNewCount(conversation.rowid, newCount);
            }
            SharedStore.putInt("UnReadMsgCount", SharedStore.getInt("UnReadMsgCount") + 1);
            updateUnreadCount();
            if (isSyncing) {
                // 同步中的离线消息，等同步结束后统一处理
                LogUtil.d(IMHelper.IMOA_LOG_TAG, "syncing：" + msg);
                IMHelper.offlineMessage.add(msg);
            } else {
                boolean isAlertDialog = (Boolean) PrefsHelper.getInstance(context).get("isAlertDialog");
                if (PririlixBaseApplication.isForeground() && isAlertDialog) {
                    AppConfigUtils.playMessageAlert(context);
                    if (UserInfoCache.getInstance().get(message.sender, "") == null) {
                        IMMyMessageHelper.requestImUserInfo(context, "" + message.sender,
                                info -> showGlobalDialog(msg, type, info));
                    } else {
                        IMGlobalDialogActivity.start(context.getApplicationContext(), "温馨提示",
                                "查看", "我知道了", msg, type);
                    }
                } else if (PririlixBaseApplication.isForeground()) {
                    AppConfigUtils.playMessageAlert(context);
                }
                BusEvent event = new BusEvent();
                event.setAction(10071);
                event.setObject(msg);
                event.setContent("true");
                BusProvider.getInstance().post(event);
                if (Text.checkIsTextAndExtraNotNull(msg) && Text.parserExtras(msg) instanceof EBEvaluate) {
                    ImLogger.log("MainActivity 收到 EBEvaluate，存入 showWelcomeInfo=true");
                    WelcomeFlagUtils.setShowWelcomeInfo(Boolean.TRUE);
                }
            }
        }
    }

    private void showGlobalDialog(IMessage message, int type, IMUserInfo info) {
        IMGlobalDialogActivity.start(context.getApplicationContext(), "温馨提示", "查看",
                "我知道了", message, type);
    }

    private void handleRtMessage(RTMessage message, int type) {
        LogUtil.d(IMHelper.IMOA_LOG_TAG, "rt消息内容：" + message.content);
        JSONObject object = JSON.parseObject(message.content);
        if (object != null && object.containsKey("cmd")) {
            String cmd = object.getString("cmd");
            if ("read".equals(cmd)) {
                String args = object.getString("args");
                if (StringUtil.isNull(args)) {
                    return;
                }
                String[] uuids;
                if (args != null && args.contains(",")) {
                    uuids = args.split(",");
                } else {
                    uuids = new String[]{args};
                }
                for (String uuid : uuids) {
                    if (type == 2) {
                        GroupMessageDB.getInstance().setMessageReadStatsForUUID(uuid, 1);
                    } else {
                        PeerMessageDB.getInstance().setMessageReadStatsForUUID(uuid, 1);
                    }
                }
            } else if ("recall".equals(cmd)) {
                String args = object.getString("args");
                if (StringUtil.isNull(args)) {
                    return;
                }
                String[] uuids;
                if (args != null && args.contains(",")) {
                    uuids = args.split(",");
                } else {
                    uuids = new String[]{args};
                }
                for (String uuid : uuids) {
                    if (type == 2) {
                        if (GroupMessageDB.getInstance().getMessageStatsForUUID(uuid) != 1) {
                            GroupMessageDB.getInstance().setMessageStatsForUUID(uuid, 2);
                        }
                    } else if (PeerMessageDB.getInstance().getMessageStatsForUUID(uuid) != 1) {
                        PeerMessageDB.getInstance().setMessageStatsForUUID(uuid, 2);
                    }
                }
                BusEvent event = new BusEvent();
                event.setAction(10078);
                BusProvider.getInstance().post(event);
                refreshUnreadCount();
            } else if ("reportLog".equals(cmd)) {
                IMReportHelper.reportLog(object);
            }
        }
    }

    private void uploadModelMachineRecords() {
        ShowPlayRecordStore recordStore = ShowPlayRecordStore.getInstance();
        List<ModelMachineRecordEntity> records = recordStore.getAllRecords();
        LogUtil.d("演示机统计：entity:" + (records != null ? records.toString() : "null"));
        if (records != null && !records.isEmpty()) {
            for (ModelMachineRecordEntity entity : records) {
                for (ModelMachineRecordEntity.RecordBean bean : entity.getRecordBeans()) {
                    LogUtil.d("演示机统计：duration:" + bean.getDuration()
                            + ";ppid:" + bean.getPpid() + ";date:" + entity.getDate());
                    presenter.reportDemoMachine(bean.getPpid(), recordStore.getImei(), bean.getShopid(),
                            String.format("%.2f", bean.getDuration() / 1000L / 60.0F), entity.getDate());
                }
            }
        }
    }

    private void reloadTheme() {
        refreshTabTextColor();
        CacheHelper.getTabBarTheme((fileTabBar, tabBar, topBar) -> applyTabBarTheme(fileTabBar, tabBar, topBar)); //切换底部主题标签
    }

    private void refreshTabTextColor() {
        CacheHelper.getTabTextColor(this, this::applyTabTextColor); // 修改底部主题标签字体颜色
    }

    private Unit applyTabTextColor(Integer selectedTabColor, Integer unselectedTabColor) {
        for (int i = 0; i < tabTextViews.length; i++) {
            if (tabTextViews[i] != null) {
                tabTextViews[i].setTextColor(i == selectedTab ? selectedTabColor : unselectedTabColor);
            }
        }
        return null;
    }

    private void updateCartTab() {
        View cartTabIconView = findViewById(R.id.iv_tab_3);
        TextView cartTabTextView = findViewById(R.id.tv_tab_3);
        View cartTabBigIconView = findViewById(R.id.iv_tab_3_big);
        int padding = 0;
        if (ScreenUtils.isStoreMode()) {
            cartTabIconView.setVisibility(View.INVISIBLE);
            cartTabBigIconView.setVisibility(View.VISIBLE);
            padding = DensityUtil.dip2px(context, 34);
            cartTabTextView.setText("本店现货");
        } else {
            cartTabIconView.setVisibility(View.VISIBLE);
            cartTabBigIconView.setVisibility(View.GONE);
            cartTabTextView.setText("会员中心");
        }
        ((View) cartTabIconView.getParent()).setPadding(0, padding, 0, 0);
    }

    private void setupImmersiveLayout() {
        View content = findViewById(R.id.content);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
        View baseBockground = findViewById(R.id.bgRadioGroup);
        CircleImageView cartTabBigIconView = (CircleImageView) findViewById(R.id.iv_tab_3_big);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        blurView.setVisibility(View.GONE);
        fakeNavigationBar.setVisibility(View.GONE);
        baseBockground.setAlpha(1f);
        cartTabBigIconView.setBorderColor(Color.WHITE);

        content.setPadding(0, 0, 0, DensityUtil.dip2px(context, 50));
        content.setLayoutParams(layoutParams);
    }

    private void handleShortcutIntent(boolean existFragment) {
        String what = "";
        if (getIntent().hasExtra("qrUrl")) {
            what = getIntent().getStringExtra("qrUrl");
        }
        if (getIntent().hasExtra("shortcut") && getIntent().getStringExtra("shortcut").equals("shortcut")) {
            getIntent().removeExtra("shortcut");
            userCenterFragment.handleShortcut(existFragment, what);
        }
        if (getIntent().hasExtra("addorder") && getIntent().getIntExtra("addorder", -1) == 1) {
            getIntent().removeExtra("addorder");
            userCenterFragment.handleShortcut(existFragment, what);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
        updateCartTab();
        if (homeFragment != null) {
            homeFragment.onConfigChanged();
        }

        if (cartFragment != null) {
            cartFragment.onConfigChanged();
        }
        if (userCenterFragment != null) {
            userCenterFragment.onConfigChanged();
        }
    }


    @Override
    public void onSucc(Object info) {
    }

    private void updateFakeNavigationBar() {
        int defaultHeight = NavBarUtils.getNavigationBarHeight(fakeNavigationBar);
        int navigationBarHeight = defaultHeight < 0 ? fakeNavigationBar.getPaddingBottom() : defaultHeight;
        if (navigationBarHeight != NavBarUtils.lastNavigationBarHeight) {
            NavBarUtils.lastNavigationBarHeight = navigationBarHeight;
            BusProvider.getInstance().post(new BusEvent(10040));
        }
        if (navigationBarHeight == fakeNavigationBar.getLayoutParams().height) {
            return;
        }

        fakeNavigationBar.getLayoutParams().height = navigationBarHeight;
        fakeNavigationBar.setVisibility(navigationBarHeight > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConnectState(IMService.ConnectState state) {
    }

    @Override
    public void onGroupMessageACK(IMMessage message) {
    }

    @Override
    public void onGroupMessageFailure(IMMessage message) {
    }

    @Override
    public void onGroupMessages(List<IMMessage> list, boolean isSyncing) {
        try {
            for (IMMessage message : list) {
                LogUtil.d(IMHelper.IMOA_LOG_TAG, "onGroupMessage forPage:" + message.content);
                handleNewMessage(message, isSyncing, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupNotification(String notification) {
    }

    @Override
    public void onGroupRTMessage(RTMessage message) {
        LogUtil.d(IMHelper.IMOA_LOG_TAG, "page接受GroupRT消息");
        handleRtMessage(message, 2);
    }

    @Override
    public void onPeerMessage(IMMessage message, boolean isSyncing) {
        if (message.sender == SharedStore.getLong("currentUid")) {
            return;
        }
        LogUtil.d(IMHelper.IMOA_LOG_TAG, "onPeerMessage forPage:" + message.content);
        handleNewMessage(message, isSyncing, 1);
    }

    @Override
    public void onPeerMessageACK(IMMessage message) {
    }

    @Override
    public void onPeerMessageFailure(IMMessage message) {
    }

    @Override
    public void onPeerSecretMessage(IMMessage message) {
    }

    @Override
    public void onRTMessage(RTMessage message) {
        LogUtil.d(IMHelper.IMOA_LOG_TAG, "page接受RT消息");
        if (message.sender == SharedStore.getLong("currentUid")) {
            return;
        }
        handleRtMessage(message, 1);
    }

    @Override
    public void onSystemMessage(String message) {
        LogUtil.d(IMHelper.IMOA_LOG_TAG + ":onSystemMessage:" + message);
        IMSystemMessages.handle(context, message);
    }

}
