/*
 * Runs the live-stream viewer: plays the anchor's stream, joins the anchor's IM room for chat,
 * likes and control messages, and shows the product card plus coupon, notice, lottery, wish and
 * follow-prompt dialogs. setUp starts the anchor lookup from intent extras; the public on...Result
 * methods apply fetch responses, and onEnterRoomResult sets roomId, anchorStaffId and pullUrl
 * before starting playback, the room and the other fetches. Control messages in onRoomMessage
 * trigger refetches. One main-thread Handler runs the timed work keyed by the MSG_ codes, and
 * onPause and onResume move playback to and from a floating player.
 */
package com.ch999.live.view;

import helper.InputKeyboardHelper;
import helper.StudioMessageFactory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import router.RouterParams;
import router.RouterPath;

import store.UserStore;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.MessageContent;
import com.beetle.bauhinia.db.message.Studio;
import com.beetle.bauhinia.db.model.ConversationDB;
import com.beetle.bauhinia.tools.IMTimeUtil;
import com.beetle.im.IMService;
import com.beetle.im.RoomMessage;
import com.beetle.im.RoomMessageObserver;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.transition.Transition;
import com.ch999.commonUI.CommonDialog;
import com.ch999.commonUI.ToastUtil;
import com.ch999.commonUI.DensityUtil;
import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.aacBase.BaseAACActivity;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.data.ShareData;
import com.ch999.jiujibase.util.TempStore;
import com.ch999.jiujibase.util.floatUtil.FloatHolder;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.IMManager;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.view.MyShareActivity;
import com.ch999.live.R;
import com.ch999.live.adapter.IMMessageListAdapter;
import com.ch999.live.adapter.LiveCouponListAdapter;
import com.ch999.live.adapter.LiveLimitCouponAdapter;
import com.ch999.live.adapter.LiveNoticeListAdapter;
import com.ch999.live.adapter.ProductListAdapter;
import com.ch999.live.bean.CurrentAnchorInfo;
import com.ch999.live.bean.LiveAdvPictureBean;
import com.ch999.live.bean.LiveAnchorInfo;
import com.ch999.live.bean.LiveCouponBean;
import com.ch999.live.bean.LiveCouponDataBean;
import com.ch999.live.bean.LiveLimitCouponBean;
import com.ch999.live.bean.LiveLimitCouponResultBean;
import com.ch999.live.bean.LiveLotteryChanceBean;
import com.ch999.live.bean.LiveLotteryResultBean;
import com.ch999.live.bean.LiveNoticeBean;
import com.ch999.live.bean.LiveOnlineCount;
import com.ch999.live.bean.LiveProductListBean;
import com.ch999.live.bean.LiveQuestionBean;
import com.ch999.live.viewMode.LivePlayerViewModel;
import com.ch999.live.widget.FloatPlayerView;
import com.ch999.live.widget.LotteryChanceDialog;
import com.ch999.live.widget.LotteryResultDialog;
import com.ch999.live.widget.sticker.StickerItem;
import com.ch999.live.widget.sticker.StickerView;
import com.ch999.util.FullScreenUtils;
import com.ch999.util.ImageUtil;
import com.ch999.util.SoftKeyboardHelper;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.utils.FileUtils;
import com.scorpio.mylib.utils.ImageLoader;
import com.scorpio.mylib.utils.PrefsHelper;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wapchief.likestarlibrary.like.TCHeartLayout;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@RouterPath("live")
@RouterParams(value = "livePlayer", stringParams = {"uqid", "type"}, intParams = {"staffId", "isProduct"})
public class LivePlayerActivity extends BaseAACActivity<LivePlayerViewModel>
        implements ITXLivePlayListener, View.OnClickListener, InputKeyboardHelper.OnKeyboardListener, Handler.Callback, RoomMessageObserver {
    // Static, so it outlives this instance; shareSnapshot sets it so the onPause caused by opening
    // the share screen skips attachFloatPlayer, and stopFloatPlayer clears it on resume.
    private static boolean suppressFloat = false;
    // 180000 ms, that is 3 minutes, between the repeating MSG_ENTER_ROOM_CHECK refreshes of online
    // count, coupons and notices.
    private static final int ENTER_REFRESH_DELAY = 180000;

    private ViewGroup contentLayout;
    private TXCloudVideoView videoView;
    private ImageView anchorPhoto, shareButton, followIcon, closeButton, productImage, productStatusImage,
            couponButton, closeLotteryTipsButton, pauseImage, lotteryTipsImage, wishButton;
    // Package-private, not private, so LikeTimerTask can swap its image from the UI thread.
    ImageView likeButton;
    // Package-private for LikeTimerTask; playLikeAnimation also drives it for clickLike room
    // messages.
    TCHeartLayout heartLayout;
    private StickerView stickerView;
    private TextView productNameText, productPriceText, anchorNameText, quickAskButton, thumbsUpCountText,
            lotteryDrawButton, viewerCountText, followText, enterRemindText, couponTipsText, getCouponButton,
            rentalDayText, cartCountText, noticeCountText, productTagText;
    // Reassigned each time the notice popup is inflated and handed to the notice adapter with
    // every setData, so a later onNoticeResult updates the title in the popup currently built.
    TextView noticeTitleText;
    // Same for the product popup; showProductList and onProductListResult pass it to the product
    // adapter.
    TextView productTitleText;
    private FrameLayout pauseLayout;
    private LinearLayout noticeLayout;

    private LinearLayout chatLayout, followLayout, quickAskTips;
    private RelativeLayout anchorInfoLayout, msgListLayout, productCard;
    private EditText inputEdit;
    private RecyclerView msgList;
    private ConstraintLayout rootLayout, bottomParent;
    private FrameLayout cartLayout;

    private IMMessageListAdapter messageAdapter;
    private LinearLayoutManager layoutManager;

    private FloatPlayerView floatPlayerView;
    private FloatHolder floatHolder;

    private String pullUrl, shareLink, uqid, type, pushData;
    private TXLivePlayConfig playConfig;
    private TXLivePlayer livePlayer;
    private InputKeyboardHelper inputKeyboardHelper;
    private ViewGroup questionsScroll, lotteryTipsLayout, bottomBar;
    private LiveLimitCouponAdapter limitCouponAdapter;
    private LiveNoticeListAdapter noticeAdapter;

    // lotteryShown turns true once any offered lottery needs a follow, and from then on
    // MSG_ANCHOR_ATTENTION no longer shows the follow prompt; nothing here sets it back.
    private boolean firstPlay = true, followed, lotteryShown;
    // messageLocalId numbers incoming room messages from 1 upward; anchorStaffId comes from the
    // room lookup while staffId is the intent extra, where 0 means none was given; isProductEntry
    // of 1 opens the product list on the first product result and is then reset to 0.
    private int staffId, screenWidth, messageLocalId = 1, anchorStaffId, onlineCount, likeCount, isProductEntry;
    // The what codes for the single Handler; handleMessage dispatches on them, and removeMessages
    // with a code drops a pending timer of that kind.
    private final int MSG_LIKE_REPORT = 0,
            MSG_SHOW_PRODUCT = 1,
            MSG_ENTER_ROOM_CHECK = 2,
            MSG_WISH_SHAKE = 3,
            MSG_SLIDE_PRODUCT_OUT = 4,
            MSG_ANCHOR_ATTENTION = 5;

    // The lastRefresh* fields hold SystemClock.uptimeMillis stamps of the last refetch for each
    // control-message kind, used by the 500 ms throttle in onRoomMessage.
    private long roomId, enterTime, lastRefreshProductTime, lastRefreshDiscountTime, lastRefreshAnnouncementTime;
    // Product card chain: lift moves the message list up, slide-in brings the card from the left,
    // slide-out sends it back, drop returns the list; the quick-ask pair slides its button in and
    // out.
    private ObjectAnimator quickAskShowAnim, quickAskHideAnim, productLiftAnim, productDropAnim, productSlideInAnim, productSlideOutAnim;

    private CountDownTimer limitCouponTimer;
    // anchorCheckTimer polls on its own thread until the IM database exists; both it and its task
    // are cancelled in onDestroy.
    private TimerTask anchorCheckTask;
    private Timer anchorCheckTimer;

    private String anchorPortrait;
    private LiveProductListBean productListBean;
    private List<LiveNoticeBean> noticeList;
    private LiveCouponDataBean couponData;
    private ProductListAdapter productAdapter;
    private LiveCouponListAdapter couponAdapter;

    private LotteryChanceDialog lotteryChanceDialog;
    private CommonDialog limitCouponDialog;
    // currentProduct is what the next MSG_SHOW_PRODUCT shows. pendingProductBean is set when a
    // product arrives while the card is already on screen; showCurrentProduct then refills the
    // card and restarts its timer instead of replaying the lift and slide-in.
    private LiveProductListBean.ProductListBean currentProduct, pendingProductBean;

    private CommonDialog popupDialog, anchorAttentionDialog, wishDialog;
    // Counts down the follow prompt; cancelled in onDestroy or when a limited-coupon dialog
    // replaces the prompt.
    private CountDownTimer anchorAttentionTimer;

    // Created in setUp with this activity as callback, so its messages reach handleMessage on the
    // main thread; package-private so LikeTimerTask can queue the like report.
    Handler handler;

    // Each *Showing flag marks which list the shared popupDialog holds, so a second open or a data
    // refresh updates its adapter instead of inflating again; the dismiss listeners clear them.
    // pendingSend carries the showToast choice from sendStudioMessage into buildMessage and is
    // cleared once the message is sent.
    private boolean couponPopupShowing, noticePopupShowing, productShowing, popupShowing2,
            pendingSend = false;
    // Likes counted by LikeTimerTask since the last report; handleMessage adds them to likeCount
    // and resets this to 0.
    int pendingLikeCount;
    // 0 at start, so the first keyboard send always passes the 6 s interval check in
    // validateMessage.
    private long lastSendTime = 0;
    private LotteryResultDialog lotteryResultDialog;
    private String newProductId;
    // How long the product card stays before MSG_SLIDE_PRODUCT_OUT; showCurrentProduct sets 10000
    // ms for a product flagged as new and 20000 ms otherwise.
    private long productDisplayDuration = 20000;
    private final String TAG = "LivePlayerActivity";

    // Created on each ACTION_DOWN of the like button, cancelled and nulled on ACTION_UP or
    // ACTION_CANCEL.
    private Timer likeTimer = null;
    private TimerTask likeTask = null;

    private LinearInterpolator interpolator;

    // findViewById must run before setUp, because setUp binds the player to videoView, the
    // keyboard helper to rootLayout and the animators to views found there. showPauseImage picks
    // the pause artwork before anything plays.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        // Keeps the screen on for as long as this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FullScreenUtils.setFullScreenDefault(this, this.findViewById(R.id.fake_status_bar), false);
        setbInterceptFastClick(false);

        findViewById();
        showPauseImage();
        setUp();
    }

    @Override
    public void findViewById() {
        pauseImage = (ImageView) findViewById(R.id.iv_live_pause);
        rootLayout = (ConstraintLayout) findViewById(R.id.cl_root);
        bottomParent = (ConstraintLayout) findViewById(R.id.cl_bottom_parent);
        pauseLayout = (FrameLayout) findViewById(R.id.rl_pause);
        contentLayout = findViewById(R.id.cl_live_content);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        videoView.setOnClickListener(this);
        anchorPhoto = (ImageView) findViewById(R.id.iv_photo);
        anchorNameText = (TextView) findViewById(R.id.tv_name);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        cartLayout = findViewById(R.id.fl_live_cart);
        cartCountText = findViewById(R.id.tv_live_cart_count);
        cartLayout.setOnClickListener(this);
        couponButton = (ImageView) findViewById(R.id.iv_live_coupon);
        couponButton.setOnClickListener(this);

        likeButton = findViewById(R.id.iv_like);
        likeButton.setOnClickListener(this);
        // Holding drives likes through onLikeTouch; the click listener above still gets the tap
        // because onLikeTouch returns false, and onClick does nothing for this button.
        likeButton.setOnTouchListener((v, event) -> onLikeTouch(v, event));

        heartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);
        heartLayout.setAnimalTime(1500);
        heartLayout.setDrawableIds(new int[]{R.drawable.like_heart_1, R.drawable.like_heart_2, R.drawable.like_heart_3, R.drawable.like_heart_4});
        productCard = findViewById(R.id.rl_current_product);
        productImage = (ImageView) findViewById(R.id.iv_current_product);
        productStatusImage = (ImageView) findViewById(R.id.iv_product_status);
        productTagText = (TextView) findViewById(R.id.tv_product_tag);
        productNameText = (TextView) findViewById(R.id.tv_product_name);
        productPriceText = (TextView) findViewById(R.id.tv_product_price);
        rentalDayText = findViewById(R.id.textRentalDay);
        enterRemindText = findViewById(R.id.tv_enter_room_remind);

        bottomBar = findViewById(R.id.ll_bottom);
        bottomBar.setOnClickListener(this);
        findViewById(R.id.tv_chat).setOnClickListener(this);
        chatLayout = findViewById(R.id.ll_et);
        msgListLayout = findViewById(R.id.rl_msg_list);
        shareButton = findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        anchorInfoLayout = findViewById(R.id.cl_anchor_info);
        quickAskButton = findViewById(R.id.btn_quick_ask);
        quickAskButton.setOnClickListener(this);
        questionsScroll = findViewById(R.id.scr_questions);
        quickAskTips = findViewById(R.id.ll_quick_ask_tips);
        inputEdit = (EditText) findViewById(R.id.et_input);
        thumbsUpCountText = findViewById(R.id.tv_thumbsup_count);
        lotteryTipsLayout = findViewById(R.id.cl_lottery_tips);
        closeLotteryTipsButton = findViewById(R.id.btn_close_lottery_tips);
        lotteryTipsImage = findViewById(R.id.iv_lottery_tips);
        lotteryDrawButton = findViewById(R.id.btn_lottery_draw);
        closeLotteryTipsButton.setOnClickListener(this);
        viewerCountText = findViewById(R.id.tv_viewer_num);
        followLayout = findViewById(R.id.ll_follow);
        followIcon = findViewById(R.id.iv_follow);
        followText = findViewById(R.id.tv_follow);
        followLayout.setOnClickListener(this);
        noticeLayout = findViewById(R.id.ll_notice);
        noticeCountText = findViewById(R.id.tv_notice);
        noticeLayout.setOnClickListener(this);
        wishButton = findViewById(R.id.btn_live_wish);
        wishButton.setOnClickListener(this);
        stickerView = findViewById(R.id.sticker_view);
        stickerView.setLocked(true);

        // Caps the quick-ask button at the screen width less 91 dp; on a 1080 px screen at 3x
        // density that is 1080 - 273 = 807 px.
        quickAskButton.setMaxWidth(getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(context, 91));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over 30 characters the text is cut to its first 30, so a paste of 35 keeps 30
                // and shows the limit toast. The watcher is detached around setText because
                // setText would call afterTextChanged again.
                if (s.length() > 30) {
                    inputEdit.removeTextChangedListener(this);
                    inputEdit.setText(s.toString().substring(0, 30));
                    ToastUtil.showMessage(LivePlayerActivity.this, "嘿~最多只能输入30个汉字");
                    inputEdit.addTextChangedListener(this);
                }
            }
        });
        // Keyboard send action: an empty message, or one within 6 s of the last send, shows the
        // warning and returns false, leaving the text in place. Any other action is consumed by
        // the final return true.
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String msgText = v.getText().toString().trim();
                String errMsg = validateMessage(msgText);
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showWarning(context, errMsg);
                    return false;
                }

                if (inputKeyboardHelper != null && inputKeyboardHelper.isKeyboardShowing()) {
                    InputKeyboardHelper.hide(this, chatLayout);
                }
                // Stamped before sending, so the next validateMessage measures its 6 s from this
                // send; quick questions and the quick-ask button bypass this path and leave the
                // stamp unchanged.
                lastSendTime = System.currentTimeMillis();
                sendTextMessage(msgText, true);
            }
            return true;
        });

        msgList = findViewById(R.id.msg_list);
        // The adapter's callback calls followAnchor; the adapter is only attached to msgList in
        // onEnterRoomResult, once a stream URL exists.
        messageAdapter = new IMMessageListAdapter(context, () -> followAnchor());
        layoutManager = new LinearLayoutManager(this);
        msgList.setLayoutManager(layoutManager);
    }

    // Reads the launch extras, starts the anchor lookup, then builds the handler, keyboard helper,
    // player and animators.
    @Override
    public void setUp() {
        // TempStore.pushData is read once and cleared, so a later launch does not pick up the same
        // value.
        pushData = TempStore.pushData;
        TempStore.pushData = "";

        staffId = getIntent().getIntExtra("staffId", 0);
        uqid = getIntent().getStringExtra("uqid");
        type = getIntent().getStringExtra("type");

        isProductEntry = getIntent().getIntExtra("isProduct", 0);
        // staffId 0 means no anchor was passed, so the generic fetchAnchorInfo(this, 2) is used;
        // otherwise the given anchor's detail is fetched. onRoomMessage repeats the same choice
        // for a "refresh" message.
        if (staffId == 0) {
            viewModel.fetchAnchorInfo(this, 2);
        } else {
            viewModel.fetchAnchorDetail(this, staffId);
        }

        handler = new Handler(this);

        inputKeyboardHelper = new InputKeyboardHelper(rootLayout);
        inputKeyboardHelper.setListener(this);

        // The player renders into videoView and reports events to onPlayEvent; playConfig stays in
        // a field for setCacheMode.
        playConfig = new TXLivePlayConfig();
        livePlayer = new TXLivePlayer(this);
        livePlayer.setConfig(playConfig);
        livePlayer.setRenderMode(0);
        livePlayer.setPlayerView(videoView);
        livePlayer.setPlayListener(this);

        initAnimations();
    }

    // Tears down countdowns, the global anchor fields, the float view, the room, running
    // animators, every queued handler message, the player and the IM-check timer, and finally the
    // room observer.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (anchorAttentionTimer != null) {
            anchorAttentionTimer.cancel();
        }
        if (limitCouponTimer != null) {
            limitCouponTimer.cancel();
        }

        // Undoes the globals set in onEnterRoomResult.
        PririlixBaseApplication.staffId = 0;
        PririlixBaseApplication.currentActivity = null;
        if (floatPlayerView != null) {
            floatPlayerView.release();
        }

        leaveRoom2();

        cancelAnimations();

        if (quickAskShowAnim != null && quickAskShowAnim.isRunning()) {
            quickAskShowAnim.cancel();
        }

        if (quickAskHideAnim != null && quickAskHideAnim.isRunning()) {
            quickAskHideAnim.cancel();
        }

        // Drops every delayed MSG_ code and posted Runnable on this handler, including the
        // 3-minute room-check loop, which otherwise keeps rescheduling itself.
        handler.removeCallbacksAndMessages(null);

        livePlayer.stopPlay(true);
        videoView.onDestroy();

        if (anchorCheckTask != null) {
            anchorCheckTask.cancel();
            anchorCheckTask = null;
        }
        if (anchorCheckTimer != null) {
            anchorCheckTimer.cancel();
            anchorCheckTimer = null;
        }

        // Removed last, after leaveRoom2 has used the IM service.
        IMService.getInstance().removeRoomObserver(this);
    }

    // Cancels whichever product-card animators are running; called from onDestroy and from
    // showCurrentProduct before it starts a new chain.
    private void cancelAnimations() {
        if (productLiftAnim != null && productLiftAnim.isRunning()) {
            productLiftAnim.cancel();
        }

        if (productDropAnim != null && productDropAnim.isRunning()) {
            productDropAnim.cancel();
        }

        if (productSlideInAnim != null && productSlideInAnim.isRunning()) {
            productSlideInAnim.cancel();
        }

        if (productSlideOutAnim != null && productSlideOutAnim.isRunning()) {
            productSlideOutAnim.cancel();
        }
    }

    // Pauses the player and view, then shows the floating player unless suppressFloat is set; the
    // isAlertDialog pref is TRUE while paused and FALSE while resumed.
    @Override
    protected void onPause() {
        super.onPause();
        livePlayer.pause();
        videoView.onPause();
        attachFloatPlayer();
        PrefsHelper.getInstance(this).put("isAlertDialog", Boolean.TRUE);
    }

    // Hides the floating player and clears suppressFloat before resuming playback here.
    @Override
    protected void onResume() {
        super.onResume();
        stopFloatPlayer();
        livePlayer.resume();
        videoView.onResume();
        PrefsHelper.getInstance(this).put("isAlertDialog", Boolean.FALSE);
    }

    // While the wish dialog is showing nothing changes here. Otherwise the chat row replaces the
    // bar and, if chatLayout is not translated, bottomParent moves up by the keyboard height, e.g.
    // to -800 px for an 800 px keyboard.
    @Override
    public void onKeyboardShow(int height) {
        if (wishDialog != null && wishDialog.isShowing()) {
            return;
        }
        bottomBar.setVisibility(View.GONE);
        chatLayout.setVisibility(View.VISIBLE);
        if (chatLayout.getTranslationY() == 0) {
            bottomParent.setTranslationY(-height);
        }
    }

    // Undoes onKeyboardShow: bar back, chat row gone, translation reset to 0.
    @Override
    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.GONE);
        bottomParent.setTranslationY(0);
    }

    // Event codes -2301 and 2006 show the pause layer and 2004 hides it; other events are ignored.
    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event == -2301 || event == 2006) {
            pauseLayout.setVisibility(View.VISIBLE);
        } else if (event == 2004) {
            pauseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    // Mode 1 lets the cache adapt between 1 and 5 s, mode 2 fixes it at 5 s, and any other mode
    // fixes it at 1 s.
    private void setCacheMode(int mode) {
        if (mode == 1) {
            playConfig.setAutoAdjustCacheTime(true);
            playConfig.setMinAutoAdjustCacheTime(1.0f);
            playConfig.setMaxAutoAdjustCacheTime(5.0f);
        } else if (mode == 2) {
            playConfig.setAutoAdjustCacheTime(false);
            playConfig.setMinAutoAdjustCacheTime(5.0f);
            playConfig.setMaxAutoAdjustCacheTime(5.0f);
        } else {
            playConfig.setAutoAdjustCacheTime(true);
            playConfig.setMinAutoAdjustCacheTime(1.0f);
            playConfig.setMaxAutoAdjustCacheTime(1.0f);
        }
    }

    // Each step is 300 ms and linear. Lift ends by showing the card and starting slide-in;
    // slide-in ends by queuing MSG_SLIDE_PRODUCT_OUT after productDisplayDuration; handleMessage
    // starts slide-out; slide-out hides the card and starts drop; drop clears productShowing and
    // pendingProductBean. Listeners refer to animators built later in this method, which works
    // because none has started yet.
    private void initAnimations() {
        interpolator = new LinearInterpolator();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Lift and drop share the 65 dp offset, so drop returns the list exactly to 0; on a 3x
        // screen that is 195 px.
        productLiftAnim = ObjectAnimator.ofFloat(msgListLayout, "translationY", 0f, -DensityUtil.dp2px(this, 65));
        productLiftAnim.setDuration(300);
        productLiftAnim.setInterpolator(interpolator);
        productLiftAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                productCard.setVisibility(View.VISIBLE);
                productSlideInAnim.start();
            }
        });

        productSlideInAnim = ObjectAnimator.ofFloat(productCard, "translationX", -screenWidth, 0f);
        productSlideInAnim.setDuration(300);
        productSlideInAnim.setInterpolator(interpolator);
        productSlideInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handler.sendEmptyMessageDelayed(MSG_SLIDE_PRODUCT_OUT, productDisplayDuration);
            }
        });

        productSlideOutAnim = ObjectAnimator.ofFloat(productCard, "translationX", 0f, -screenWidth);
        productSlideOutAnim.setDuration(300);
        productSlideOutAnim.setInterpolator(interpolator);
        productSlideOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                productCard.setVisibility(View.GONE);
                productDropAnim.start();
            }
        });

        productDropAnim = ObjectAnimator.ofFloat(msgListLayout, "translationY", -DensityUtil.dp2px(this, 65), 0f);
        productDropAnim.setDuration(300);
        productDropAnim.setInterpolator(interpolator);
        productDropAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                productShowing = false;
                pendingProductBean = null;
            }
        });

        // Quick-ask button: show makes it visible as it starts, and 10 s after it lands the hide
        // animation starts; hide, whether it ends or is cancelled, sets it GONE.
        quickAskShowAnim = ObjectAnimator.ofFloat(quickAskButton, "translationX", -screenWidth, 0f);
        quickAskShowAnim.setDuration(300);
        quickAskShowAnim.setInterpolator(interpolator);
        quickAskShowAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                quickAskButton.postDelayed(() -> quickAskHideAnim.start(), 10 * 1000);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                quickAskButton.setVisibility(View.VISIBLE);
            }
        });

        quickAskHideAnim = ObjectAnimator.ofFloat(quickAskButton, "translationX", 0f, -screenWidth);
        quickAskHideAnim.setDuration(300);
        quickAskHideAnim.setInterpolator(interpolator);
        quickAskHideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                quickAskButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                quickAskButton.setVisibility(View.GONE);
            }
        });
    }

    // Slides the banner in from the left over 500 ms, holds it 2 s, then slides it out over 500
    // ms, about 3 s in all. The text is set as the slide-in starts: msg followed by "来了", or the
    // banner is hidden for an empty msg.
    private void showEnterToast(String msg) {
        final int width = getResources().getDisplayMetrics().widthPixels;
        final Interpolator interpolator = new LinearInterpolator();
        ObjectAnimator enterAnim = ObjectAnimator.ofFloat(enterRemindText, "translationX", -width, 0f);
        enterAnim.setDuration(500);
        enterAnim.setInterpolator(interpolator);
        enterAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                enterRemindText.postDelayed(() -> {
                    ObjectAnimator exitAnim = ObjectAnimator.ofFloat(enterRemindText, "translationX", 0f, -width);
                    exitAnim.setDuration(500);
                    exitAnim.setInterpolator(interpolator);
                    exitAnim.start();
                }, 2000);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (!StringUtil.isEmpty(msg)) {
                    enterRemindText.setText(msg + "来了");
                    enterRemindText.setVisibility(View.VISIBLE);
                } else {
                    enterRemindText.setVisibility(View.GONE);
                }
            }
        });
        enterAnim.start();
    }

    // Runs on the main thread, either straight from onEnterRoomResult or posted by
    // startAnchorCheck once the IM database exists. After 1 s the entry message is built and its
    // banner shown; the anchor's board text goes into the local list only, since buildMessage gets
    // checkShut false.
    private void enterRoom2(LiveAnchorInfo anchorInfo) {
        IMService.getInstance().addRoomObserver(this);
        IMService.getInstance().enterRoom(roomId);

        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.postDelayed(() -> enterRoomMessage(), 1000);

        // 处理公告
        if (!StringUtil.isEmpty(anchorInfo.getBoardContent())) {
            appendMessage(buildMessage(StudioMessageFactory.build(this, anchorInfo.getBoardContent(), "notice1"), false));
        }
    }

    // Builds a leaveRoom studio message with checkShut true, which hands it to the view model,
    // then leaves roomId; called from onDestroy.
    private void leaveRoom2() {
        buildMessage(StudioMessageFactory.build(this, "", "leaveRoom"), true);
        IMService.getInstance().leaveRoom(roomId);
    }

    // Builds and hands off the inRoom message, then shows the entry banner with the text pulled
    // from it.
    private void enterRoomMessage() {
        IMessage iMessage = buildMessage(StudioMessageFactory.build(this, "", "inRoom"), true);
        showEnterToast(StudioMessageFactory.extractText(iMessage));
    }

    private void scrollToBottom() {
        msgList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
    }

    // The message adapter calls this; it makes the same fetchAttentionStatus call as the follow
    // button when not following.
    private void followAnchor() {
        viewModel.fetchAttentionStatus(context, anchorStaffId);
    }

    // Opens the coupon dialog's confirm link; with no dialog data the tap does nothing.
    private void openCouponLink(LiveCouponDataBean bean, View v) {
        if (bean.getDialog() != null) {
            new Router.Builder().url(bean.getDialog().getConfirmLink()).withContext(context).open();
        }
    }

    private void openProductLink(LiveProductListBean.ProductListBean product, View v) {
        new Router.Builder().url(product.getLink()).withContext(context).open();
    }

    private void openSecondHandUrl(LiveProductListBean bean, View v) {
        new Router.Builder().url(bean.getSecondHandUrl()).withActivity(this).open();
    }

    // Fills an outgoing IMessage for roomId from the current user. With checkShut it goes to the
    // view model's handleStudioMessage along with pendingSend and a callback that sends it through
    // sendIMMessage; without it the message is only for local display. Either way it is marked
    // acked and returned for the list.
    protected IMessage buildMessage(MessageContent content, boolean checkShut) {
        IMessage imsg = new IMessage();
        imsg.sender = UserStore.getLong("currentUid");
        imsg.receiver = roomId;
        imsg.setContent(content);
        imsg.timestamp = IMTimeUtil.now();
        imsg.isOutgoing = true;

        if (checkShut) {
            viewModel.handleStudioMessage(this, pendingSend, imsg, () -> sendIMMessage(imsg));
        }

        imsg.setAck(true);
        return imsg;
    }

    // The null return satisfies the callback's Object result; pendingSend is cleared once the
    // message is sent.
    private Object sendIMMessage(IMessage imsg) {
        sendMessage(imsg);
        pendingSend = false;
        return null;
    }

    // The scroll is skipped while the adapter is empty, as position -1 is not valid.
    private void appendMessage(IMessage iMessage) {
        messageAdapter.addMessage(iMessage);
        if (messageAdapter.getItemCount() - 1 >= 0) {
            msgList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    // Dispatches taps by view id. The like button branch is empty because holding it is handled in
    // onLikeTouch.
    @Override
    public void onClick(View v) {
        if (v.getId() == likeButton.getId()) {

        } else if (v.getId() == cartLayout.getId()) {
            showProductList(productListBean);
        } else if (v.getId() == couponButton.getId()) {
            showCouponPopup(couponData);
        } else if (v.getId() == noticeLayout.getId()) {
            showNoticePopup(noticeList);
        } else if (v.getId() == shareButton.getId()) {
            takeSnapshot();
        } else if (v.getId() == R.id.tv_chat) {
            bottomBar.setVisibility(View.GONE);
            chatLayout.setVisibility(View.VISIBLE);

            // Focus and the keyboard wait for the next layout pass after the chat row becomes
            // visible; the listener removes itself first so this runs once per tap.
            chatLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            chatLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            inputEdit.requestFocus();
                            InputKeyboardHelper.show(LivePlayerActivity.this, inputEdit);
                        }

                    });
        } else if (v.getId() == videoView.getId()) {
            // A tap on the video first closes the keyboard; with no keyboard it toggles the whole
            // overlay.
            if (inputKeyboardHelper != null && inputKeyboardHelper.isKeyboardShowing()) {
                InputKeyboardHelper.hide(this, chatLayout);
            } else {
                if (contentLayout.getVisibility() == View.VISIBLE) {
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.iv_close) {
            finish();
        } else if (v.getId() == followLayout.getId()) {
            // Unfollowing asks first: confirm calls onUnfollowConfirm, the other button just
            // dismisses.
            if (followed) {
                DensityUtil.showConfirmDialog(context, "温馨提示", "您确定要取消关注主播么", "确定",
                        "继续关注", false,
                        (dialog, which) -> onUnfollowConfirm(dialog, which),
                        (dialog, which) -> onCancelClick(dialog, which));
            } else {
                viewModel.fetchAttentionStatus(context, anchorStaffId);
            }
        } else if (v.getId() == wishButton.getId()) {
            // The tag holds !show from the last animateWishButton: true means the button was last
            // tucked away, so a tap brings it back; false means it is out, so a tap opens the wish
            // dialog.
            if (wishButton.getTag() != null && (Boolean) wishButton.getTag()) {
                animateWishButton(context, wishButton, true);
            } else {
                showWishDialog();
            }
        } else if (v.getId() == quickAskButton.getId()) {
            // The tag is the map stored by onReportEntryResult; the button's question is sent as a
            // text message and the button slides away.
            viewModel.recordProductEnterPopClick(context, this.anchorStaffId, (Map<String, String>) quickAskButton.getTag());
            sendTextMessage(quickAskButton.getText().toString(), false);
            quickAskHideAnim.start();
        } else if (v.getId() == closeLotteryTipsButton.getId()) {
            lotteryTipsLayout.setVisibility(View.GONE);
        }
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onUnfollowConfirm(DialogInterface dialog, int which) {
        viewModel.fetchSubscribeStatus(context, anchorStaffId);
    }

    // The snapshot arrives in a callback; a null bitmap is ignored by shareSnapshot.
    private void takeSnapshot() {
        livePlayer.snapshot(bitmap -> shareSnapshot(bitmap));
    }

    private void shareSnapshot(Bitmap bitmap) {
        if (bitmap != null) {
            // Opening the share screen pauses this one, so suppressFloat and the holder's
            // suppression stop onPause from showing the floating player.
            suppressFloat = true;
            if (floatPlayerView != null) {
                floatHolder.setSuppressed(true);
            }

            Intent intent = new Intent(context, MyShareActivity.class);
            Bundle bundle = new Bundle();
            ShareData share = new ShareData(
                    "墙裂推荐，实在太6了！！！来自" + getResources().getString(R.string.comp_pririlix_short_name) + "直播", 3);
            share.setTitle("我在看《" + anchorNameText.getText().toString().trim() + "》的直播，太精彩了！");
            share.setUrl(shareLink);

            // Saved as JPG under a temp path named with the current millisecond, so each share
            // writes a new file, and the share data points at that local file.
            String path = FileUtils.getTempPath(context, "liveShare_" + new Date().getTime() + ".jpg");
            ImageUtil.saveBitmapToJPGFile(bitmap, new File(path));
            share.setLocalImg(true);
            share.setImagerUrl(path);
            bundle.putSerializable("data", share);
            intent.putExtras(bundle);
            startActivity(intent);

            // 添加转场动画
            overridePendingTransition(R.anim.in_bottom2top, 0);
        }
    }

    // INVISIBLE rather than GONE keeps the label's space when the count is 0 or below.
    private void updateViewerCount() {
        if (onlineCount > 0) {
            viewerCountText.setVisibility(View.VISIBLE);
            viewerCountText.setText(onlineCount + "观看");
        } else {
            viewerCountText.setVisibility(View.INVISIBLE);
        }
    }

    // Per-question cooldown: timeKeep is the earliest time the question may be sent again.
    // Example: toastInterval 10 and now 1,000,000 ms give timeKeep 1,010,000; a tap before then
    // shows the question's toastContent instead. These sends skip validateMessage.
    private void sendQuestion(LiveQuestionBean question) {
        Long currentTime = System.currentTimeMillis();

        if (question.getTimeKeep() < currentTime) {
            question.setTimeKeep(question.getToastInterval() * 1000 + currentTime);
            LogUtil.debug(TAG, "当前时间戳 " + currentTime);
            LogUtil.debug(TAG, "未来时间戳 " + question.getTimeKeep());

            if (inputKeyboardHelper != null && inputKeyboardHelper.isKeyboardShowing()) {
                InputKeyboardHelper.hide(this, chatLayout);
            }
            viewModel.recordQuickQuestionClick(context, this.anchorStaffId, question.getType(), question.getId(), question.getContent());
            sendTextMessage(question.getContent(), false);
        } else {
            ToastUtils.showShort(question.getToastContent());
        }
    }

    private void sendTextMessage(String content, boolean showToast) {
        sendStudioMessage("text", content, showToast);
    }

    // pendingSend must be set before buildMessage, which passes it on. The message is added to the
    // list right away, before any send result.
    private void sendStudioMessage(String type, String content, boolean showToast) {
        pendingSend = showToast;
        IMessage iMessage = buildMessage(StudioMessageFactory.build(this, content, type), true);
        inputEdit.setText("");
        if (inputKeyboardHelper != null && inputKeyboardHelper.isKeyboardShowing()) {
            SoftKeyboardHelper.hideKeyboard(this);
        }
        appendMessage(iMessage);
    }

    // Returns an error text, or "" when the message may be sent. Example: a send 4 s after the
    // previous one gives 4 < 6 and the interval prompt; at 6 s it passes.
    private String validateMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return getString(R.string.empty_msg_prompt);
        }

        long second = TimeUtils.getTimeSpan(System.currentTimeMillis(), lastSendTime, 1000);
        if (second < 6) {
            return getString(R.string.send_interval_prompt);
        }

        return "";
    }

    // Always returns false. MSG_LIKE_REPORT comes 2 s after the last LikeTimerTask run: with
    // likeCount 100 and 5 pending, the count shows 105, a clickLike message carrying 5 is built
    // and handed off, 5 goes out with the online-count fetch, and the pending count resets.
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_LIKE_REPORT) {
            updateLikeCount(likeCount, pendingLikeCount);
            appendMessage(buildMessage(StudioMessageFactory.build(this, String.valueOf(pendingLikeCount), "clickLike"), true));
            viewModel.fetchOnlineCount(context, anchorStaffId, pendingLikeCount);
            pendingLikeCount = 0;
        } else if (msg.what == MSG_SHOW_PRODUCT) {
            showCurrentProduct(currentProduct);
        } else if (msg.what == MSG_ENTER_ROOM_CHECK) {
            // First sent from onEnterRoomResult; it reschedules itself every 3 minutes until
            // onDestroy clears the handler.
            viewModel.fetchOnlineCountByRoom(this, String.valueOf(anchorStaffId), String.valueOf(roomId));
            viewModel.fetchCoupons(context, anchorStaffId);
            viewModel.fetchNoticeList(context, anchorStaffId);
            handler.sendEmptyMessageDelayed(MSG_ENTER_ROOM_CHECK, ENTER_REFRESH_DELAY);
        } else if (msg.what == MSG_WISH_SHAKE) {
            animateWishButton(context, wishButton, false);
        } else if (msg.what == MSG_SLIDE_PRODUCT_OUT) {
            productSlideOutAnim.start();
        } else if (msg.what == MSG_ANCHOR_ATTENTION) {
            // Shown only while the activity is alive, the user does not follow, the message
            // carries the anchor info and no lottery has asked for a follow.
            if (isAlive() && !followed && null != msg.obj && !lotteryShown) {
                showAnchorAttentionDialog((LiveAnchorInfo) msg.obj);
            }
        }
        return false;
    }

    // Never lowers the count: with likeCount 120, a server fake count of 100 and delta 0 keep 120,
    // while 120 plus delta 5 gives 125. Hidden while the count is 0.
    private void updateLikeCount(int currentLike, int delta) {
        likeCount = Math.max(currentLike + delta, likeCount);
        thumbsUpCountText.setText("" + likeCount);
        thumbsUpCountText.setVisibility(likeCount > 0 ? View.VISIBLE : View.GONE);
    }

    // Copies sender, receiver and raw content into a room message and sends it asynchronously.
    protected void sendMessage(IMessage iMessage) {
        RoomMessage msg = new RoomMessage();
        msg.sender = iMessage.sender;
        msg.receiver = iMessage.receiver;
        msg.content = iMessage.content.getRaw();
        IMService.getInstance().sendRoomMessageAsync(msg);
    }

    private void onCouponDialogDismiss(DialogInterface dialog) {
        couponPopupShowing = false;
    }

    // Nulling the two views tells onLimitCouponResult the dialog is gone, so a late result is
    // ignored.
    private void onLimitCouponDismiss(DialogInterface dialog) {
        if (limitCouponTimer != null) {
            limitCouponTimer.cancel();
            limitCouponTimer = null;
        }
        couponTipsText = getCouponButton = null;
    }

    private void onNoticeDismiss(DialogInterface dialog) {
        noticePopupShowing = false;
    }


    private void onProductDismiss(DialogInterface dialog) {
        popupShowing2 = false;
    }

    @Override
    public void refreshView() {

    }

    // If the popup already shows coupons, it only refreshes the adapter and closes the popup when
    // the list is empty. Otherwise it inflates a new view, reuses the adapter, and hands the view
    // to showPopup, which replaces any other popup; the dismiss listener, set after show, clears
    // the flag.
    private void showCouponPopup(LiveCouponDataBean bean) {
        if (couponPopupShowing) {
            if (couponData != null) {
                couponAdapter.setData(bean.getData(), bean.getDialog());
                if (bean.getDialog() != null) {
                    couponAdapter.setTitle(bean.getDialog().getTitle());
                }
                if (couponData.getData().isEmpty()) {
                    popupDialog.dismiss();
                }
            }

        } else {
            View moreCouponView = LayoutInflater.from(this).inflate(R.layout.layout_coupon_list, null);
            TextView couponTitleText = moreCouponView.findViewById(R.id.btn_more_coupon);
            RecyclerView couponRecycler = moreCouponView.findViewById(R.id.rv_coupon_list);

            if (couponAdapter == null) {
                couponAdapter = new LiveCouponListAdapter(this);
                couponAdapter.setOnCouponClickListener(v -> onCouponClicked(v));
            }
            couponTitleText.setCompoundDrawables(null, null, CommonUtils.getTintedDrawable(this, R.mipmap.ic_new_arrow_right, 14), null);
            couponTitleText.setOnClickListener(v -> openCouponLink(bean, v));
            couponAdapter.setMoreView(couponTitleText);
            couponAdapter.setData(bean.getData(), bean.getDialog());

            couponRecycler.setLayoutManager(new LinearLayoutManager(this));
            couponRecycler.setAdapter(couponAdapter);

            this.couponPopupShowing = true;
            this.showPopup(moreCouponView);
            this.popupDialog.getDialog().setOnDismissListener(dialog -> onCouponDialogDismiss(dialog));
        }
    }

    private void onCouponClicked(LiveCouponBean couponBean) {
        viewModel.fetchShareLink(context, couponBean.getRuleCode());
    }


    // Same pattern for notices, keyed on noticePopupShowing; a null list leaves an open popup as
    // it is.
    private void showNoticePopup(List<LiveNoticeBean> list) {
        if (noticePopupShowing) {
            if (list != null) {
                noticeAdapter.setData(list, noticeTitleText);
                if (list.isEmpty()) {
                    popupDialog.dismiss();
                }
            }
        } else {
            View productView = LayoutInflater.from(this).inflate(R.layout.layout_notice_list, null);
            noticeTitleText = productView.findViewById(R.id.tv_title);
            RecyclerView productRecycler = productView.findViewById(R.id.rv_notice_list);

            if (noticeAdapter == null) {
                noticeAdapter = new LiveNoticeListAdapter(this);
            }
            noticeAdapter.setData(list, noticeTitleText);

            productRecycler.setLayoutManager(new LinearLayoutManager(this));
            productRecycler.setAdapter(noticeAdapter);

            this.noticePopupShowing = true;
            this.showPopup(productView);
            this.popupDialog.getDialog().setOnDismissListener(dialog -> onNoticeDismiss(dialog));
        }
    }

    // The three list popups share this one dialog: the old one is dismissed first, and its dismiss
    // listener clears its own flag. The new dialog is transparent, bottom-aligned and as wide as
    // the screen.
    private void showPopup(View view) {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        popupDialog = new CommonDialog(this);
        popupDialog.setBackgroundColor(0);
        popupDialog.setCustomView(view);
        popupDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDialog.setWidth(getResources().getDisplayMetrics().widthPixels);
        popupDialog.setGravity(Gravity.BOTTOM);
        popupDialog.setWindowStyle(R.style.live_transparent_dialog);
        popupDialog.create();
        popupDialog.getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        popupDialog.show();
    }

    // nextInt(5) yields 0 to 4, matching the five images.
    private void showPauseImage() {
        int images[] = new int[]{
                R.mipmap.bg_live_pause_1,
                R.mipmap.bg_live_pause_2,
                R.mipmap.bg_live_pause_3,
                R.mipmap.bg_live_pause_4,
                R.mipmap.bg_live_pause_5};

        int index = new Random().nextInt(5);
        pauseImage.setImageResource(images[index]);
    }

    // Used whenever nothing can play; the bottom bar goes too.
    private void showPauseLayout() {
        pauseLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * 动画显示或收起祝福按钮，显示结束后延时发送收起消息
     */
    private void animateWishButton(Context context, View view, boolean show) {
        // On show, translationX runs 30 dp to 0 with alpha 0.4 to 1 over 500 ms; on hide, the
        // reverse. Clicks are off until the set ends, and only a show queues MSG_WISH_SHAKE, which
        // later hides the button again.
        view.setTag(!show);
        view.setClickable(false);

        int translationX = DensityUtil.dp2px(context, 30);
        ObjectAnimator oja = ObjectAnimator.ofFloat(view, "translationX", show ? translationX : 0, !show ? translationX : 0);
        oja.setDuration(500);
        ObjectAnimator oja2 = ObjectAnimator.ofFloat(view, "alpha", show ? 0.4F : 1, show ? 1 : 0.4F);
        oja2.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.play(oja).with(oja2);
        set.setTarget(view);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setClickable(true);
                if (show) {
                    handler.sendEmptyMessageDelayed(MSG_WISH_SHAKE, 5000);
                }
            }
        });
    }

    // While the button is pressed, LikeTimerTask runs at once and then every 250 ms, so a 1 s hold
    // runs it about 5 times (at 0, 250, 500, 750 and 1000 ms). ACTION_DOWN starts the timer;
    // ACTION_UP, or ACTION_CANCEL when a parent takes the touch, stops it.
    private boolean onLikeTouch(View v, MotionEvent event) {
        LogUtil.log("testTouchEvent：" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            likeTask = new LikeTimerTask(this);
            likeTimer = new Timer();
            likeTimer.schedule(likeTask, 0, 250);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (likeTimer != null) {
                likeTimer.cancel();
                likeTimer = null;
            }
            if (likeTask != null) {
                likeTask.cancel();
                likeTask = null;
            }
        }
        // Returning false leaves the event to the view, so the normal click still fires.
        return false;
    }

    // Bottom dialog with the anchor's portrait, tip and countdown; showing it records an exposure.
    // The countdown ticks every 500 ms and rounds the time left to seconds, e.g. 4600 ms left
    // shows 5. Ticks that round to 0 leave the text alone, and onFinish dismisses the dialog.
    private void showAnchorAttentionDialog(LiveAnchorInfo info) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_anchor_attention, null);
        ImageView anchorAvatar = view.findViewById(R.id.iv_live_anchor_avatar);
        TextView textTips = view.findViewById(R.id.tv_live_attention_tips);
        View btnAttention = view.findViewById(R.id.btn_live_attention);
        TextView textCountDown = view.findViewById(R.id.tv_live_attention_countdown);

        ImageLoader.load(info.getPortrait(), anchorAvatar);
        textCountDown.setText(info.getToastShowSecond() + "s 后自动关闭");
        textTips.setText(info.getToastContent());
        anchorAttentionDialog = new CommonDialog(this);
        btnAttention.setOnClickListener(v -> onAnchorAttentionClick(info, v));
        anchorAttentionDialog.setBackgroundColor(0);
        anchorAttentionDialog.setCustomView(view);
        anchorAttentionDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        anchorAttentionDialog.setWidth(getResources().getDisplayMetrics().widthPixels);
        anchorAttentionDialog.setGravity(Gravity.BOTTOM);
        anchorAttentionDialog.setWindowStyle(R.style.live_transparent_dialog);
        anchorAttentionDialog.create();
        anchorAttentionDialog.getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        anchorAttentionDialog.show();
        viewModel.recordAttentionAlertExposure(context, anchorStaffId);

        anchorAttentionTimer = new CountDownTimer(info.getToastShowSecond() * 1000L, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                int count = Math.round((float) millisUntilFinished / 1000);
                if (count > 0) {
                    textCountDown.setText(count + "s 后自动关闭");
                }
            }

            @Override
            public void onFinish() {
                anchorAttentionDialog.dismiss();
            }
        }.start();

    }

    // Follows the anchor named in the info, not anchorStaffId, and records the click.
    private void onAnchorAttentionClick(LiveAnchorInfo info, View v) {
        anchorAttentionDialog.dismiss();
        viewModel.fetchAttentionStatus(context, info.getStaffId());
        viewModel.recordFollowAttentionAlertClick(context, info.getStaffId());
    }

    // Shown only for a positive time limit and a non-empty coupon list. An open limited-coupon
    // dialog is closed first with its dismiss listener detached, so its cleanup runs here instead;
    // a showing follow prompt and its countdown are closed too.
    private void showLimitCouponDialog(LiveLimitCouponBean data) {
        if (data != null && data.getLimitedTime() > 0 && data.getLiveCouponCode() != null
                && !data.getLiveCouponCode().isEmpty()) {
            if (limitCouponDialog != null) {
                limitCouponDialog.getDialog().setOnDismissListener(null);
                if (limitCouponTimer != null) {
                    limitCouponTimer.cancel();
                    limitCouponTimer = null;
                }
                couponTipsText = getCouponButton = null;
                limitCouponDialog.dismiss();
            }
            // 检查并关闭已存在的主播关注弹窗
            if (anchorAttentionDialog != null && anchorAttentionDialog.isShowing()) {
                anchorAttentionDialog.dismiss();
                anchorAttentionDialog = null;
                // 取消主播弹窗的倒计时
                if (anchorAttentionTimer != null) {
                    anchorAttentionTimer.cancel();
                    anchorAttentionTimer = null;
                }
            }


            View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_get_coupon, null);
            TextView tv_coupon_title = view.findViewById(R.id.tv_coupon_title);
            couponTipsText = view.findViewById(R.id.tv_coupon_tips);
            ImageView bg_coupon_top = view.findViewById(R.id.bg_coupon_top);
            RecyclerView rv_get_coupon_list = view.findViewById(R.id.rv_get_coupon_list);
            getCouponButton = view.findViewById(R.id.btn_get_coupon);
            final TextView tv_live_coupon_countdown = view.findViewById(R.id.tv_live_coupon_countdown);
            ImageView btn_close = view.findViewById(R.id.btn_close);

            tv_coupon_title.setText(data.getTitle());
            couponTipsText.setText(data.getTip());
            limitCouponAdapter = new LiveLimitCouponAdapter(context, data.getLiveCouponCode());
            rv_get_coupon_list.setAdapter(limitCouponAdapter);

            // Header art by count: 3 or more uses top3, 2 uses top2, 1 uses top1; more than one
            // coupon gives the take-all button label.
            int couponSize = data.getLiveCouponCode().size();
            bg_coupon_top.setImageResource(couponSize >= 3 ? R.mipmap.bg_live_coupon_dialog_top3 : couponSize == 2 ? R.mipmap.bg_live_coupon_dialog_top2 : R.mipmap.bg_live_coupon_dialog_top1);
            getCouponButton.setText(couponSize > 1 ? "一键领取" : "立即领取");
            tv_live_coupon_countdown.setText(data.getLimitedTime() + "s 后自动关闭");

            limitCouponDialog = new CommonDialog(this);
            limitCouponDialog.setBackgroundColor(0);
            limitCouponDialog.setCustomView(view);
            limitCouponDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            limitCouponDialog.setWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.9F));
            limitCouponDialog.setGravity(Gravity.CENTER);
            limitCouponDialog.create();
            limitCouponDialog.show();
            limitCouponDialog.getDialog().setOnDismissListener(dialog -> onLimitCouponDismiss(dialog));
            btn_close.setOnClickListener(v -> onLimitCouponClose(v));
            getCouponButton.setOnClickListener(v -> onGetCouponClick(tv_live_coupon_countdown, data, v));
            // Same 500 ms rounding countdown as the follow prompt; at 0 the dialog dismisses
            // itself, which runs onLimitCouponDismiss.
            limitCouponTimer = new CountDownTimer(data.getLimitedTime() * 1000L, 500) {
                @Override
                public void onFinish() {
                    limitCouponDialog.dismiss();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    int count = Math.round((float) millisUntilFinished / 1000);
                    if (count > 0) {
                        tv_live_coupon_countdown.setText(count + "s 后自动关闭");
                    }
                }
            }.start();
        }
    }

    // Pressing stops and hides the countdown, so the dialog stays open. On a fresh button the tag
    // is null: rule codes are joined with commas and the trailing comma dropped, e.g. A and B give
    // "A,B", and the button stays disabled until onLimitCouponResult. Once that result has set the
    // tag, a press closes the dialog, and tag 1 also opens the product list.
    private void onGetCouponClick(TextView tv_live_coupon_countdown, LiveLimitCouponBean data, View v) {
        if (limitCouponTimer != null) {
            limitCouponTimer.cancel();
            limitCouponTimer = null;
        }

        tv_live_coupon_countdown.setVisibility(View.GONE);
        if (getCouponButton.getTag() == null) {
            StringBuilder sb = new StringBuilder();
            for (LiveCouponBean coupon : data.getLiveCouponCode()) {
                sb.append(coupon.getRuleCode()).append(",");
            }
            String ruleCodes = sb.toString();
            if (ruleCodes.endsWith(",")) {
                sb = new StringBuilder(sb.substring(0, sb.length() - 1));
            }
            getCouponButton.setEnabled(false);
            dialog.show();
            viewModel.fetchLimitCouponResult(context, sb.toString());
        } else {
            int clientStatus = (Integer) getCouponButton.getTag();
            limitCouponDialog.dismiss();
            if (1 == clientStatus && productListBean != null) {
                showProductList(productListBean);
            }
        }
    }

    private void onLimitCouponClose(View v) {
        limitCouponDialog.dismiss();
    }

    // A null bean is ignored. Same popup pattern as coupons, keyed on popupShowing2; the "more"
    // link appears only when secondHandUrl is not empty.
    private void showProductList(LiveProductListBean bean) {
        if (bean == null) {
            return;
        }
        List<LiveProductListBean.ProductListBean> products = bean.getProductList();
        if (popupShowing2) {
            productAdapter.setData(products, productTitleText);
            if (products.isEmpty()) {
                popupDialog.dismiss();
            }
        } else {
            View productView = LayoutInflater.from(this).inflate(R.layout.layout_product_list, null);
            productTitleText = productView.findViewById(R.id.tv_title);
            TextView moreProduct = productView.findViewById(R.id.tv_more);
            if (!StringUtil.isEmpty(bean.getSecondHandUrl())) {
                moreProduct.setVisibility(View.VISIBLE);
                moreProduct.setOnClickListener(v -> openSecondHandUrl(bean, v));
            } else {
                moreProduct.setVisibility(View.GONE);
            }
            RecyclerView productRecycler = productView.findViewById(R.id.rv_product_list);

            if (productAdapter == null) {
                productAdapter = new ProductListAdapter(this, v -> onProductQuestionClick(v));
            }
            productAdapter.setData(products, productTitleText);

            productRecycler.setLayoutManager(new LinearLayoutManager(this));
            productRecycler.setAdapter(productAdapter);

            this.popupShowing2 = true;
            this.showPopup(productView);
            this.popupDialog.getDialog().setOnDismissListener(dialog -> onProductDismiss(dialog));
        }
    }

    // Records the click, sends the product's question text and closes the popup.
    private void onProductQuestionClick(LiveProductListBean.ProductListBean productListBean) {
        viewModel.recordWantToKnowClick(context, this.anchorStaffId, productListBean.getType(), productListBean.getUqId(), productListBean.getQuestionText());
        this.sendTextMessage(productListBean.getQuestionText(), false);
        this.popupDialog.dismiss();
    }


    // currentProduct is stored first so a retry through MSG_SHOW_PRODUCT shows the latest product.
    // Both pending timers are dropped, so only the show below sets the next slide-out.
    private void showCurrentProduct(LiveProductListBean.ProductListBean product) {
        this.currentProduct = product;
        handler.removeMessages(MSG_SHOW_PRODUCT);
        handler.removeMessages(MSG_SLIDE_PRODUCT_OUT);

        // While any step of the chain runs, the show is retried after 3.5 s instead of
        // interrupting it.
        if ((productLiftAnim != null && productLiftAnim.isRunning())
                || (productSlideInAnim != null && productSlideInAnim.isRunning())
                || (productDropAnim != null && productDropAnim.isRunning())
                || (productSlideOutAnim != null && productSlideOutAnim.isRunning())) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_PRODUCT, 3500);
            return;
        }
        ImageLoader.load(product.getPic(), productImage);
        if (product.isLocalNewProduct()) {
            // 新品
            productDisplayDuration = 10000;
            productStatusImage.setImageResource(R.mipmap.ic_live_product_new);
        } else {
            // 讲解中
            productDisplayDuration = 20000;
            productStatusImage.setImageResource(R.mipmap.ic_live_product_detailed);
        }
        productNameText.setText(product.getGleavel() + product.getName());
        if (TextUtils.isEmpty(product.getTag())) {
            productTagText.setVisibility(View.GONE);
        } else {
            productTagText.setText(product.getTag());
            productTagText.setVisibility(View.VISIBLE);
        }
        // Only the first character, the currency sign, is set to 10 dp.
        String price = "¥" + AppConfigUtils.formatPrice(product.getLastPrice());
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        ssb.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        productPriceText.setText(ssb);
        rentalDayText.setText(product.getUnit());
        productCard.setOnClickListener(v -> openProductLink(product, v));

        cancelAnimations();
        productShowing = true;

        // A null pendingProductBean means the card is off screen, so the chain starts from the
        // lift; otherwise the card is already shown and only the slide-out timer restarts.
        // Example: product A showing, new product B arrives; B's content replaces A's and the card
        // leaves 10 s later.
        if (pendingProductBean == null) {
            productLiftAnim.start();
        } else {
            handler.sendEmptyMessageDelayed(MSG_SLIDE_PRODUCT_OUT, productDisplayDuration);
        }
        pendingProductBean = null;

    }

    @Override
    public Class<LivePlayerViewModel> getViewModelClass() {
        return LivePlayerViewModel.class;
    }

    // Only messages for roomId with Studio content are handled, each getting the next local id.
    // Entry, refresh and announcement types change state or fetch data; only types
    // StudioMessageFactory accepts as messages reach the list.
    @Override
    public void onRoomMessage(RoomMessage roomMessage) {
        if (roomMessage.receiver != roomId) {
            return;
        }
        IMessage imsg = new IMessage();
        imsg.timestamp = IMTimeUtil.now();
        imsg.msgLocalID = messageLocalId++;
        imsg.sender = roomMessage.sender;
        imsg.receiver = roomMessage.receiver;
        imsg.setContent(roomMessage.content);

        if (imsg.content instanceof Studio) {
            Studio studio = (Studio) imsg.content;
            String type = studio.getStudioType();

            // Messages stamped before enterTime are dropped unless they are text.
            if (imsg.timestamp < enterTime) {
                // 进房前的旧消息，除文本外不显示
                if (!"text".equals(type)) {
                    return;
                }
            }

            if ("leaveRoom".equals(type)) {
                return;
            }

            // The viewer count grows faster while small: at 10 or fewer it gains 3 and two extra
            // "有新朋友" banners follow at 3 s and 6 s; at 11 to 30 it gains 2 and one banner; above
            // that 1. Example: 8 becomes 11. The next onOnlineCountResult overwrites it.
            if ("inRoom".equals(type)) {
                showEnterToast(StudioMessageFactory.extractText(imsg));
                if (onlineCount <= 10) {
                    onlineCount += 3;
                    handler.postDelayed(() -> showEnterToast("有新朋友"), 3000);
                    handler.postDelayed(() -> showEnterToast("有新朋友"), 6000);
                } else if (onlineCount <= 30) {
                    onlineCount += 2;
                    handler.postDelayed(() -> showEnterToast("有新朋友"), 3000);
                } else {
                    onlineCount++;
                }
                updateViewerCount();
            } else if ("refreshProduct".equals(type)) {
                // The product id is kept even when the fetch is throttled. Each kind refetches at
                // most once per 500 ms of uptime, so messages 300 ms apart fetch once.
                long current = SystemClock.uptimeMillis();

                if (StringUtil.isNotEmpty(studio.content)) {
                    newProductId = studio.content;
                }

                if (current - lastRefreshProductTime > 500) {
                    viewModel.fetchProductList(this, anchorStaffId);
                    lastRefreshProductTime = current;
                }
            } else if ("refreshDiscount".equals(type)) {
                long current = SystemClock.uptimeMillis();
                if (current - lastRefreshDiscountTime > 500) {
                    viewModel.fetchCoupons(this, anchorStaffId);
                    lastRefreshDiscountTime = current;
                }
            } else if ("refreshAnnouncement".equals(type)) {
                long current = SystemClock.uptimeMillis();
                if (current - lastRefreshAnnouncementTime > 500) {
                    viewModel.fetchNoticeList(this, anchorStaffId);
                    lastRefreshAnnouncementTime = current;
                }
            } else if ("topAnnouncement".equals(type)) {
                IMessage iMessage = buildMessage(StudioMessageFactory.build(this, studio.getContent(), "notice2"), false);
                appendMessage(iMessage);
            } else if ("refresh".equals(type)) {
                if (staffId == 0) {
                    viewModel.fetchAnchorInfo(this, 2);
                } else {
                    viewModel.fetchAnchorDetail(this, staffId);
                }
            } else if ("sold_notice".equals(type)) {
                // Unlike refreshProduct, sold notices fetch without the throttle.
                viewModel.fetchProductList(this, anchorStaffId);
            } else if ("refreshQuestionList".equals(type)) {
                viewModel.fetchQuestionList(this, anchorStaffId);
            } else if ("refreshPasterList".equals(type)) {
                viewModel.fetchAdvPictures(this, anchorStaffId);
            } else if ("refreshLimitDiscount".equals(type)) {
                if (!StringUtil.isEmpty(studio.content)) {
                    viewModel.fetchLimitCoupon(context, anchorStaffId, studio.content);
                }
            } else if ("refreshAnchorInfo".equals(type)) {
                viewModel.fetchCurrentAnchor(context, anchorStaffId);
            } else if (StudioMessageFactory.isMessageType(type)) {
                // Like messages from the room also play the heart effect and raise the count
                // before being listed.
                if ("clickLike".equals(type)) {
                    playLikeAnimation(studio.content);
                }
                messageAdapter.addMessage(imsg);
                msgList.postDelayed(() -> scrollToBottom(), 500);
            }
        }
    }

    // Parses the like count from the content; 0 does nothing. The countdown runs 200 ms per like
    // with a 200 ms tick, e.g. 5 likes run 1000 ms.
    private void playLikeAnimation(String content) {
        int count = AppConfigUtils.parseLikeCount(content);
        if (count == 0) {
            return;
        }
        updateLikeCount(likeCount, count);
        new CountDownTimer(200L * count, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                heartLayout.a();
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    // FloatPlayerView.show may give null; otherwise the floating view gets this same livePlayer.
    private void attachFloatPlayer() {
        if (suppressFloat) {
            return;
        }
        floatHolder = (FloatHolder) FloatPlayerView.show(this, pullUrl);
        if (floatHolder != null) {
            floatPlayerView = (FloatPlayerView) floatHolder.getView();
            floatPlayerView.setPlayer(livePlayer);
        }
    }

    // floatHolder is only touched when floatPlayerView exists, since attachFloatPlayer sets both
    // together.
    private void stopFloatPlayer() {
        suppressFloat = false;
        if (floatPlayerView != null) {
            floatHolder.setSuppressed(false);
            floatPlayerView.hide();
        }
    }

    // On success the follow row shows the state and the message adapter learns it; on failure the
    // row is hidden.
    public void onFollowStatusResult(BaseObserverData<Boolean> data) {
        if (data.isSucc()) {
            followLayout.setVisibility(View.VISIBLE);
            followed = data.getData();
            messageAdapter.setFollowed(followed);
            if (followed) {
                followText.setText("已关注");
                followText.setTextColor(getResources().getColor(R.color.live_followed_text_color));
                followIcon.setVisibility(View.GONE);
            } else {
                followText.setText("关注");
                followText.setTextColor(getResources().getColor(R.color.live_unfollow_text_color));
                followIcon.setVisibility(View.VISIBLE);
            }
        } else {
            followLayout.setVisibility(View.GONE);
        }
    }

    // The portrait is kept for the lottery dialog.
    public void onAnchorInfoResult(BaseObserverData<CurrentAnchorInfo> data) {
        if (data.isSucc() && data.getData() != null) {
            CurrentAnchorInfo info = data.getData();
            anchorPortrait = info.getPortrait();
            ImageLoader.load(info.getPortrait(), anchorPhoto);
            anchorNameText.setText(info.getNick());
            anchorInfoLayout.setVisibility(View.VISIBLE);
        } else {
            data.toastErrorMsg(this);
        }
    }

    // Success with null data, or with status false, shows the pause layer. A non-numeric roomId
    // makes parseLong throw, and the catch also shows the pause layer.
    // PririlixBaseApplication.staffId and currentActivity are set here and cleared in onDestroy.
    public void onEnterRoomResult(BaseObserverData<LiveAnchorInfo> data) {
        if (data.isSucc()) {
            if (data.getData() == null) {
                showPauseLayout();
                return;
            }
            final LiveAnchorInfo anchorInfo = data.getData();
            if (anchorInfo != null && anchorInfo.isStatus()) {
                try {
                    pullUrl = anchorInfo.getPullUrl_flv();
                    PririlixBaseApplication.staffId = anchorStaffId = anchorInfo.getStaffId();
                    PririlixBaseApplication.currentActivity = this;
                    roomId = Long.parseLong(anchorInfo.getRoomId());
                    shareLink = anchorInfo.getShareLink();

                    // These run once the room data is read, even when pullUrl turns out empty.
                    viewModel.fetchProductList(this, anchorStaffId);
                    viewModel.fetchQuestionList(context, anchorStaffId);
                    viewModel.fetchAdvPictures(this, anchorStaffId);

                    if (wishButton.getVisibility() != View.VISIBLE) {
                        wishButton.setVisibility(View.VISIBLE);
                        animateWishButton(context, wishButton, true);
                    }

                    // For non-fans the follow prompt is queued after startToastSecond seconds,
                    // carrying the anchor info in msg.obj.
                    if (!anchorInfo.isFans()) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_ANCHOR_ATTENTION, anchorInfo), anchorInfo.getStartToastSecond() * 1000L);
                    }

                    if (TextUtils.isEmpty(pullUrl)) {
                        showPauseLayout();
                    } else {
                        viewModel.fetchCurrentAnchor(this, anchorStaffId);
                        viewModel.fetchFollowStatus(this, anchorStaffId);
                        viewModel.fetchLotteryChance(context, anchorStaffId);
                        viewModel.submitQuestion(this, anchorStaffId, uqid, this.type);

                        // With no IM database yet, IM is initialised and startAnchorCheck enters
                        // the room once it exists; otherwise the room is entered now.
                        if (ConversationDB.getInstance().getDb() == null) {
                            IMManager.getInstance().initIM();
                            startAnchorCheck(anchorInfo);
                        } else {
                            enterRoom2(anchorInfo);
                        }
                        msgList.setAdapter(messageAdapter);
                        livePlayer.startPlay(pullUrl, 1);
                        // Starts the 3-minute refresh loop at once.
                        handler.sendEmptyMessage(MSG_ENTER_ROOM_CHECK);
                        pauseLayout.setVisibility(View.GONE);
                        if (!firstPlay) {
                            pauseLayout.setVisibility(View.GONE);
                        } else {
                            firstPlay = false;
                        }
                    }

                } catch (Exception e) {
                    showPauseLayout();
                }
            } else {
                showPauseLayout();
            }
        } else {
            showPauseLayout();
        }
    }

    // Polls every 50 ms on the timer's thread; once the database exists it posts enterRoom2 to the
    // main thread and cancels itself and the timer, so the room is entered once.
    private void startAnchorCheck(LiveAnchorInfo anchorInfo) {
        anchorCheckTask = new TimerTask() {
            @Override
            public void run() {
                if (ConversationDB.getInstance().getDb() == null) {
                    return;
                }
                runOnUiThread(() -> enterRoom2(anchorInfo));
                anchorCheckTask.cancel();
                anchorCheckTimer.cancel();
            }
        };
        anchorCheckTimer = new Timer();
        anchorCheckTimer.schedule(anchorCheckTask, 0, 50);
    }

    // Shows "N条公告" for a non-empty list, hides the row otherwise, and refreshes the popup's
    // adapter if it was ever built.
    public void onNoticeResult(BaseObserverData<List<LiveNoticeBean>> data) {
        if (data.isSucc()) {
            noticeList = data.getData();
            if (noticeList != null && noticeList.size() > 0) {
                noticeLayout.setVisibility(View.VISIBLE);
                noticeCountText.setText(noticeList.size() + "条公告");
            } else {
                noticeLayout.setVisibility(View.GONE);
            }
            if (noticeAdapter != null) {
                noticeAdapter.setData(noticeList, noticeTitleText);
            }
        } else {
            data.toastErrorMsg(this);
        }
    }

    // isProductEntry opens the list once, for launches that asked for it. The cart badge caps at
    // 99+, so 150 products show "99+".
    public void onProductListResult(BaseObserverData<LiveProductListBean> data) {
        if (data.isSucc()) {
            productListBean = data.getData();
            if (isProductEntry == 1) {
                showProductList(productListBean);
                isProductEntry = 0;
            }
            if (productListBean.getProductList() == null || productListBean.getProductList().isEmpty()) {
                cartLayout.setVisibility(View.GONE);
            } else {
                cartLayout.setVisibility(View.VISIBLE);
                int count = productListBean.getProductList().size();
                cartCountText.setText(count > 99 ? "99+" : "" + count);
            }
            if (productAdapter != null) {
                productAdapter.setData(productListBean.getProductList(), productTitleText);
            }

            // With a newProductId from a refreshProduct message, only the product with that id is
            // shown, flagged new for the 10 s display, and the id is cleared; no match shows
            // nothing. Without one the first product is shown. If a card is on screen the choice
            // becomes pendingProductBean, so showCurrentProduct swaps content instead of replaying
            // the slide-in.
            if (productListBean.getProductList() != null && !productListBean.getProductList().isEmpty()) {
                // 优先展示新上架的商品，否则展示第一个
                LiveProductListBean.ProductListBean newProduct = null;
                if (!StringUtil.isEmpty(newProductId)) {
                    for (LiveProductListBean.ProductListBean product : productListBean.getProductList()) {
                        if (product.getId().equals(newProductId)) {
                            newProduct = product;
                            newProduct.setLocalNewProduct(true);
                            break;
                        }
                    }
                    newProductId = "";
                } else {
                    newProduct = productListBean.getProductList().get(0);
                }

                if (newProduct != null) {
                    if (productShowing) {
                        pendingProductBean = newProduct;
                    }
                    showCurrentProduct(newProduct);
                }
            }
        } else {
            data.toastErrorMsg(this);
        }
    }

    // The coupon button shows only for a non-empty list; the adapter refreshes if the popup was
    // ever built.
    public void onCouponResult(BaseObserverData<LiveCouponDataBean> data) {
        if (data.isSucc()) {
            couponData = data.getData();
            couponButton.setVisibility(couponData.getData().isEmpty() ? View.GONE : View.VISIBLE);
            if (couponAdapter != null) {
                couponAdapter.setData(couponData.getData(), couponData.getDialog());
            }
        } else {
            couponButton.setVisibility(View.GONE);
            data.toastErrorMsg(this);
        }
    }

    // On success the follow is announced to the room as an attentionText message and lottery
    // chances are refetched.
    public void onFollowResult(BaseObserverData<Boolean> data) {
        if (data.isSucc() && data.getData()) {
            followed = true;
            messageAdapter.setFollowed(true);
            followText.setText("已关注");
            followText.setTextColor(getResources().getColor(R.color.live_followed_text_color));
            followIcon.setVisibility(View.GONE);

            ToastUtil.showMessage(context, "关注成功");
            sendStudioMessage("attentionText", "关注了主播", false);
            viewModel.fetchLotteryChance(context, anchorStaffId);
        }
    }

    // The inherited loading dialog closes first; on success chances are refetched, the chance
    // dialog closes and the result dialog, built once, shows the result.
    public void onLotteryResult(BaseObserverData<LiveLotteryResultBean> data) {
        dialog.dismiss();
        if (!data.isSucc()) {
            data.toastErrorMsg(context);
            return;
        }
        viewModel.fetchLotteryChance(context, anchorStaffId);
        if (lotteryChanceDialog != null) {
            lotteryChanceDialog.dismiss();
        }
        LiveLotteryResultBean result = data.getData();
        if (lotteryResultDialog == null) {
            lotteryResultDialog = new LotteryResultDialog(context);
        }
        lotteryResultDialog.show(result);
    }

    public void onUnfollowResult(BaseObserverData<Boolean> data) {
        if (data.isSucc() && data.getData()) {
            followed = false;
            messageAdapter.setFollowed(false);
            followText.setText("关注");
            followText.setTextColor(getResources().getColor(R.color.live_unfollow_text_color));
            followIcon.setVisibility(View.VISIBLE);

            ToastUtil.showMessage(context, "取消关注成功");
        }
    }


    // The button is re-enabled either way. Status 2 sets tag 2 and a plain "知道了" button; 4 closes
    // the dialog and toasts the tips; any other sets tag 1 and a "立即使用" button. The tag drives the
    // next press in onGetCouponClick.
    public void onLimitCouponResult(BaseObserverData<LiveLimitCouponResultBean> data) {
        dialog.dismiss();
        if (getCouponButton != null) {
            getCouponButton.setEnabled(true);
        }
        if (data.isSucc()) {
            if (couponTipsText == null || getCouponButton == null) {
                return;
            }
            LiveLimitCouponResultBean clientInfo = data.getData();
            couponTipsText.setText(clientInfo.getResultTips());
            limitCouponAdapter.updateResult(clientInfo);
            if (clientInfo.getClientStatus() == 2) {
                getCouponButton.setTag(2);
                getCouponButton.setTextColor(0xFF000000);
                getCouponButton.setText("知道了");
                getCouponButton.setBackgroundResource(R.drawable.bg_black_stroke_conner);
            } else if (clientInfo.getClientStatus() == 4){
                if (limitCouponDialog != null) {
                    limitCouponDialog.dismiss();
                }
                ToastUtil.showToast(context, clientInfo.getResultTips());
            }else{
                getCouponButton.setTag(1);
                getCouponButton.setTextColor(0xFFFFFFFF);
                getCouponButton.setText("立即使用");
                getCouponButton.setBackgroundResource(R.drawable.bg_button_red_gradient);
            }
        } else {
            data.toastErrorMsg(context);
        }
    }

    public void onLimitCouponDataResult(BaseObserverData<LiveLimitCouponBean> data) {
        if (data.isSucc()) {
            showLimitCouponDialog(data.getData());
        }
    }

    // Copies the returned text to the clipboard and refetches coupons.
    public void onCopyResult(BaseObserverData<String> data) {
        if (data.isSucc()) {
            CommonUtils.copyText(context, data.getData());
            viewModel.fetchCoupons(context, anchorStaffId);
        } else {
            data.toastErrorMsg(this);
        }
    }

    // lotteryShown is set when any listed lottery needs a follow and is not reset here. isEmpty is
    // captured for the click handler.
    public void onLotteryChanceResult(BaseObserverData<LiveLotteryChanceBean> data) {
        final LiveLotteryChanceBean chance = data.getData();
        if (data.isSucc() && chance.isShowImage()) {
            lotteryTipsLayout.setVisibility(View.VISIBLE);
            ImageLoader.load(chance.getShowLotteryImg(), lotteryTipsImage);
            lotteryDrawButton.setText(chance.getText());

            boolean isEmpty = chance.getList() == null || chance.getList().isEmpty();
            if (!isEmpty && !lotteryShown) {
                for (LiveLotteryChanceBean.LotteryBean bean : chance.getList()) {
                    if (bean.needFollow()) {
                        lotteryShown = true;
                        break;
                    }
                }
            }

            lotteryTipsLayout.setOnClickListener(view -> onLotteryTipsClick(isEmpty, chance, view));
        } else {
            this.lotteryTipsLayout.setVisibility(View.GONE);
        }
    }

    // Uses only the first lottery, with the anchor portrait as its image; the dialog is built once
    // and reused.
    private void onLotteryTipsClick(boolean isEmpty, LiveLotteryChanceBean chance, View view) {
        if (isEmpty) {
            ToastUtil.showToast(context, "今天抽奖机会已用完\n明天再来吧~");
        } else {

            LiveLotteryChanceBean.LotteryBean b = chance.getList().get(0);
            b.setImg(anchorPortrait);

            if (lotteryChanceDialog == null) {
                lotteryChanceDialog = new LotteryChanceDialog(context, v -> onLotteryClick(v));
            }
            lotteryChanceDialog.show(b);
        }
    }

    // Stops a pending shake first; a dialog already built is shown again as it was left, input
    // included. Its dismiss queues the shake 5 s later.
    private void showWishDialog() {
        handler.removeMessages(MSG_WISH_SHAKE);
        if (wishDialog != null) {
            wishDialog.show();
            return;
        }

        wishDialog = new CommonDialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_live_input_wish, null);
        ImageView btnWishClose = dialogView.findViewById(R.id.btn_wish_close);
        EditText inputWish = dialogView.findViewById(R.id.input_live_wish);
        TextView btnWishCancel = dialogView.findViewById(R.id.btn_wish_cancel);
        TextView btnWishCommit = dialogView.findViewById(R.id.btn_wish_commit);
        btnWishClose.setOnClickListener(v -> onWishCloseClick(v));
        btnWishCancel.setOnClickListener(v -> onWishCancelClick(v));
        btnWishCommit.setOnClickListener(v -> submitWish(inputWish, v));
        wishDialog.setBackgroundColor(0);
        wishDialog.setCustomView(dialogView);
        wishDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        wishDialog.setWidth(ToastUtil.getDialogWidth(context));
        wishDialog.setGravity(Gravity.CENTER);
        wishDialog.create();
        wishDialog.getDialog().setOnDismissListener(dialog -> onWishDismiss(dialog));
        wishDialog.show();
    }


    // An empty wish only toasts; otherwise the loading dialog shows until onWishResult.
    private void submitWish(EditText inputWish, View v) {
        String content = inputWish.getText().toString();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(context, "请填写愿望");
            return;
        }
        dialog.show();
        viewModel.sendComment(context, content, anchorStaffId);
    }

    private void onWishCancelClick(View v) {
        wishDialog.dismiss();
    }

    private void onWishCloseClick(View v) {
        wishDialog.dismiss();
    }

    private void onWishDismiss(DialogInterface dialog) {
        handler.sendEmptyMessageDelayed(MSG_WISH_SHAKE, 5000);
    }

    // Requests the draw; a lottery that needs a follow also follows, and one that needs a reply
    // also sends its barrage text.
    private void onLotteryClick(LiveLotteryChanceBean.LotteryBean v) {
        LiveLotteryChanceBean.LotteryBean data = v;
        dialog.show();
        viewModel.fetchLotteryResult(context, anchorStaffId, data.getActivityNo(), data.getLotteryCondition());
        if (data.needFollow()) {
            viewModel.fetchAttentionStatus(context, anchorStaffId);
        }
        if (data.needReply()) {
            sendTextMessage(data.getBarrage(), false);
        }
    }

    public void onWishResult(BaseObserverData<Boolean> data) {
        dialog.dismiss();
        if (data.isSucc()) {
            if (wishDialog != null) {
                wishDialog.dismiss();
            }
        } else {
            data.toastErrorMsg(this);
        }
    }


    // An empty map shows nothing; otherwise the map stays as the button's tag for the click
    // record, its "question" entry becomes the text, and the slide-in starts, with the hide 10 s
    // after.
    public void onReportEntryResult(BaseObserverData<Map<String, String>> data) {
        if (data.isSucc() && !data.getData().isEmpty()) {
            this.quickAskButton.setTag(data.getData());
            this.quickAskButton.setText(data.getData().get("question"));
            quickAskShowAnim.start();
        }
    }

    public void onReportLikeResult(BaseObserverData<LiveOnlineCount> data) {
    }

    // The server count replaces the local bumps from inRoom messages; the fake like count goes
    // through updateLikeCount with delta 0, so the shown likes never drop. The label updates even
    // on failure.
    public void onOnlineCountResult(BaseObserverData<LiveOnlineCount> data) {
        if (data.isSucc() && data.getData() != null) {
            onlineCount = data.getData().getOnlineCount();
            updateLikeCount(data.getData().getFakeCount(), 0);
        }
        updateViewerCount();
    }

    // Rebuilds the chip row from scratch: each question becomes a single-line chip with 8 and 4 dp
    // padding, 20 dp minimum height and 10 dp right margin; an empty list hides the scroll.
    public void onQuestionListResult(BaseObserverData<List<LiveQuestionBean>> data) {

        if (!data.isSucc()) {
            return;
        }
        final List<LiveQuestionBean> tips = data.getData();
        quickAskTips.removeAllViews();
        final int paddingH = DensityUtil.dp2px(context, 8),
                paddingV = DensityUtil.dp2px(context, 4),
                height = DensityUtil.dp2px(context, 20),
                margin = DensityUtil.dp2px(context, 10);


        if (tips.isEmpty()) {
            questionsScroll.setVisibility(View.GONE);
        } else {
            questionsScroll.setVisibility(View.VISIBLE);
        }

        for (final LiveQuestionBean tip : tips) {
            TextView tv = new TextView(context);
            tv.setTextSize(12);
            tv.setMinHeight(height);
            tv.setSingleLine(true);
            tv.setPadding(paddingH, paddingV, paddingH, paddingV);
            tv.setTextColor(getResources().getColor(R.color.dark));
            tv.setBackgroundResource(R.drawable.bg_gray_corner_border);
            tv.setText(tip.getContent());
            tv.setOnClickListener(v -> onQuestionItemClick(tip, v));
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = margin;
            quickAskTips.addView(tv, params);
        }
    }

    // Old stickers are removed even when the fetch failed. Positions come from fractions of the
    // view size read now: in a 1000 × 2000 px view, percentX 0.1 and percentY 0.2 give (100, 400),
    // and percentWidth 0.3 with percentHeight 0.2 give 300 × 200, both sizes scaled by the width.
    public void onAdvPictureResult(BaseObserverData<List<LiveAdvPictureBean>> data) {
        stickerView.clearStickers();
        if (!data.isSucc()) {
            return;
        }
        if (data.getData().isEmpty()) {
            return;
        }

        final int width = stickerView.getWidth();
        final float height = stickerView.getHeight();

        for (final LiveAdvPictureBean adv : data.getData()) {
            ImageLoader.loadDrawable(adv.getFilePath(), new ImageLoader.ResourceCallback<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int w = (int) (adv.getPercentWidth() * width);
                    int h = (int) (adv.getPercentHeight() * width);
                    float x = adv.getPercentX() * width;
                    float y = adv.getPercentY() * height;

                    stickerView.addSticker(new StickerItem(resource, w, h).setDraggable(true).setData(adv),
                            x, y, adv.getAngle());
                }
            });
        }
    }

    private void onQuestionItemClick(LiveQuestionBean tip, View v) {
        sendQuestion(tip);
    }
}
