/*
 * Binds the views and creates the presenter and the member-code view model in onCreateView.
 * handleShortcut can be called before that, so it stores its qr url in pendingShortcut, which is
 * replayed once both exist. Each time the tab becomes visible, load() refreshes the name. When
 * signed in, it also asks the presenter for user data, orders, medal and black list; when signed
 * out, it clears those views. Recommendations load in both cases. The presenter answers through
 * the UserCenterView and RecommendView callbacks, each of which rebuilds its own part of the
 * screen.
 */
package com.ch999.user.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.helper.LoginHelper;
import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.jiujibase.model.UserCenterRecommendBean;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.user.R;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.model.UserBlackListBean;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.request.UserCenterCallbacks;
import com.ch999.user.viewmodel.UserMemberCodeViewModel;
import com.ch999.util.BaseData;
import com.scorpio.mylib.Routers.Router;

import java.util.List;

/**
 * The "me" tab: the signed-in user (or a sign-in entry; a tap on the signed-in name opens the
 * avatar screen), level and points, the orders by state, the medal and any account limit notice,
 * the menu entries, and recommended products, from UserCenterPresenter. Each entry opens its link
 * by route. The member-code shortcut shows the user's member code and sends a scanned add-order
 * code on.
 */
public class NewUserCenterFragment extends Fragment implements UserCenterCallbacks.UserCenterView, UserCenterCallbacks.RecommendView {
    private UserCenterPresenter presenter;
    private TextView nameText;
    private TextView levelText;
    private TextView orderText;
    private TextView noticeText;
    private TextView medalText;
    private LinearLayout orderList;
    private LinearLayout menuList;
    private LinearLayout recommendList;
    private Dialog showingDialog;
    private UserMemberCodeViewModel memberCode;
    /** The qr url of a shortcut asked for before the view was made; it runs once the view is there. */
    private String pendingShortcut;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user_center, container, false);
        nameText = view.findViewById(R.id.tv_user_center_name);
        levelText = view.findViewById(R.id.tv_user_center_level);
        orderText = view.findViewById(R.id.tv_user_center_orders);
        // The orders header opens the order centre; its text shows the running order total or a
        // load error.
        orderText.setOnClickListener(v -> new com.scorpio.mylib.Routers.Router.RouterBuilder().setUrl(config.PageConfig.ORDER_CENTRE).setContext(getContext()).go());
        noticeText = view.findViewById(R.id.tv_user_center_notice);
        medalText = view.findViewById(R.id.tv_user_center_medal);
        orderList = view.findViewById(R.id.ll_user_center_orders);
        menuList = view.findViewById(R.id.ll_user_center_menus);
        recommendList = view.findViewById(R.id.ll_user_center_recommend);
        nameText.setOnClickListener(v -> {
            if (!AppConfigUtils.isLogin(getContext())) {
                // The login callback refreshes only the name; the other sections wait for the next
                // load().
                new LoginHelper(requireActivity()).checkLogin(isLogin -> {
                    showUser();
                    return null;
                });
            } else {
                Router.open(getContext(), "upimage");
            }
        });
        // The fragment serves the presenter as both the user-center view and the recommend view.
        presenter = new UserCenterPresenter(this, this);
        memberCode = new ViewModelProvider(this).get(UserMemberCodeViewModel.class);
        // The observer is bound to the view lifecycle. Each member code that arrives opens a new
        // dialog, kept in showingDialog for getShowingDialog.
        MemberCodes.observeMemberCode(getViewLifecycleOwner(), memberCode, text -> {
            showingDialog = new AlertDialog.Builder(requireContext())
                    .setTitle("会员识别码")
                    .setMessage(text)
                    .setPositiveButton("关闭", null)
                    .show();
            return kotlin.Unit.INSTANCE;
        });
        // Replays a shortcut that arrived before the presenter existed; the field is cleared first
        // so the shortcut runs only once.
        if (pendingShortcut != null) {
            String qrUrl = pendingShortcut;
            pendingShortcut = null;
            handleShortcut(false, qrUrl);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the tab is hidden, so only a visible tab loads; onHiddenChanged
        // handles the switch back to the tab.
        if (!isHidden()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    private void load() {
        showUser();
        if (AppConfigUtils.isLogin(getContext())) {
            presenter.loadUserCenter(getContext());
            presenter.loadOrderInfo(getContext());
            presenter.loadMedals(getContext());
            presenter.loadBlackList(getContext());
        } else {
            // When signed out, the user-only views are emptied so the data of an earlier sign-in
            // does not stay on screen.
            levelText.setText("");
            orderText.setText("");
            orderList.removeAllViews();
            menuList.removeAllViews();
            noticeText.setVisibility(View.GONE);
            medalText.setVisibility(View.GONE);
        }
        presenter.loadRecommend(getContext(), getResources().getDisplayMetrics().widthPixels);
    }

    private void showUser() {
        BaseData info = BaseInfo.getInstance(getContext()).getInfo();
        // info is read even when signed out, but its nickname is used only when signed in.
        nameText.setText(AppConfigUtils.isLogin(getContext()) ? info.getNikeName() : "登录/注册");
    }

    /** One row that opens link by route (a row without a link only shows). */
    private void addEntry(LinearLayout list, String text, String link) {
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_user_center_entry, list, false);
        row.setText(text);
        if (!TextUtils.isEmpty(link)) {
            row.setOnClickListener(v -> Router.open(getContext(), link));
        }
        list.addView(row);
    }

    /** The dialog this tab shows, or null; Back goes to it while it shows. */
    public Object getShowingDialog() {
        // A dismissed dialog counts as none, so this returns null once the member-code dialog is
        // closed.
        return showingDialog != null && showingDialog.isShowing() ? showingDialog : null;
    }

    public void handleShortcut(boolean existFragment, String qrUrl) {
        if (presenter == null) {
            // A null url is stored as an empty string so that pendingShortcut != null still marks
            // a waiting shortcut.
            pendingShortcut = qrUrl != null ? qrUrl : "";
            return;
        }
        // Each shortcut triggers both the scan and a member-code request; when the code arrives,
        // the observer set in onCreateView opens the dialog.
        presenter.scanQrCode(getContext(), AppConfigUtils.isLogin(getContext()), qrUrl);
        memberCode.requestTokenCode(requireContext());
    }

    public void onConfigChanged() {
        showUser();
    }

    @Override
    public void onUserCenterData(NewUserCenterData userCenterData, boolean isFirst) {
        showUser();
        NewUserCenterData.UserBean user = userCenterData.getUser();
        if (user != null) {
            // Level and points are set only when the data has a user; otherwise the earlier text
            // stays.
            levelText.setText(user.getLevelName() + "  积分 " + user.getPoints());
        }
        menuList.removeAllViews();
        if (userCenterData.getMenuList() != null) {
            for (NewUserCenterData.IndexOrderInfoBean menu : userCenterData.getMenuList()) {
                // A menu with count 0 shows only its name, while a count of 3 is shown after the
                // name, as in 优惠券 3.
                addEntry(menuList, menu.getCount() > 0 ? menu.getName() + " " + menu.getCount() : menu.getName(), menu.getLink());
            }
        }
    }

    @Override
    public void onOrderInfoList(List<NewUserCenterData.IndexOrderInfoBean> indexOrderInfoBean) {
        // For example, counts 2 (type 1), 1 (type 2) and 5 (type 4) give 进行中的订单 3, and all three
        // rows are still listed.
        int total = 0;
        orderList.removeAllViews();
        if (indexOrderInfoBean != null) {
            for (NewUserCenterData.IndexOrderInfoBean order : indexOrderInfoBean) {
                // 待评价 (type 4) is done, not in progress
                if (order.getType() != 4) {
                    total += order.getCount();
                }
                addEntry(orderList, order.getName() + " " + order.getCount(), order.getLink());
            }
        }
        orderText.setText("进行中的订单 " + total);
    }

    @Override
    public void onFail(String error) {
        // The error text replaces the orders header; the lists keep what they already show.
        orderText.setText(error);
    }

    @Override
    public void onSucc(Object response) {
    }

    @Override
    public void onUserCenterMessage(String message) {
    }

    @Override
    public void onUserCenterFlag(Boolean contentFlag) {
    }

    @Override
    public void onBlackList(@Nullable UserBlackListBean blackList) {
        // A null bean counts as no limit and hides the notice.
        boolean limited = blackList != null && blackList.isLimit();
        noticeText.setVisibility(limited ? View.VISIBLE : View.GONE);
        if (limited) {
            noticeText.setText(blackList.getTips());
            noticeText.setOnClickListener(v -> Router.open(getContext(), blackList.getLink()));
        }
    }

    @Override
    public void onMedal(UserCenterMedalData data) {
        // The medal line shows only when the medal name is non-empty; a tap opens the medal's
        // link.
        boolean hasMedal = data != null && !TextUtils.isEmpty(data.getMedalName());
        medalText.setVisibility(hasMedal ? View.VISIBLE : View.GONE);
        if (hasMedal) {
            medalText.setText("新勋章：" + data.getMedalName());
            medalText.setOnClickListener(v -> Router.open(getContext(), data.getLink()));
        }
    }

    @Override
    public void onRecommend(@Nullable UserCenterRecommendBean data) {
        // The list is cleared first, so a null result leaves the section empty.
        recommendList.removeAllViews();
        if (data != null && data.getList() != null) {
            for (RecommendProductBean.ListBean product : data.getList()) {
                addEntry(recommendList, product.getName() + "  ¥" + product.getPrice(), product.getLink());
            }
        }
    }

    @Override
    public void onRecommendStart() {
    }

    @Override
    public void onRecommendError(String message) {
    }
}
