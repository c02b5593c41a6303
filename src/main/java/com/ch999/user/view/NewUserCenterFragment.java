package com.ch999.user.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.helper.LoginHelper;
import com.ch999.jiujibase.model.UserCenterRecommendBean;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.user.R;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.model.UserBlackListBean;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.request.UserCenterCallbacks;
import com.ch999.util.BaseData;

import java.util.List;

/**
 * The "me" tab: the signed-in user's name (or a sign-in entry) and the count of their current
 * orders, from UserCenterPresenter. The member-code shortcut shows the user's member code and
 * sends a scanned add-order code on.
 */
public class NewUserCenterFragment extends Fragment implements UserCenterCallbacks.UserCenterView, UserCenterCallbacks.RecommendView {
    private UserCenterPresenter presenter;
    private TextView nameText;
    private TextView orderText;
    private Dialog showingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user_center, container, false);
        nameText = view.findViewById(R.id.tv_user_center_name);
        orderText = view.findViewById(R.id.tv_user_center_orders);
        orderText.setOnClickListener(v -> new com.scorpio.mylib.Routers.Router.RouterBuilder().setUrl(config.PageConfig.ORDER_CENTRE).setContext(getContext()).go());
        nameText.setOnClickListener(v -> {
            if (!AppConfigUtils.isLogin(getContext())) {
                new LoginHelper(requireActivity()).checkLogin(isLogin -> {
                    showUser();
                    return null;
                });
            }
        });
        presenter = new UserCenterPresenter(this, this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        }
    }

    private void showUser() {
        BaseData info = BaseInfo.getInstance(getContext()).getInfo();
        nameText.setText(AppConfigUtils.isLogin(getContext()) ? info.getNikeName() : "登录/注册");
    }

    /** The dialog this tab shows, or null; Back goes to it while it shows. */
    public Object getShowingDialog() {
        return showingDialog != null && showingDialog.isShowing() ? showingDialog : null;
    }

    public void handleShortcut(boolean existFragment, String qrUrl) {
        presenter.scanQrCode(getContext(), AppConfigUtils.isLogin(getContext()), qrUrl);
        showingDialog = new AlertDialog.Builder(requireContext())
                .setTitle("会员识别码")
                .setMessage(BaseInfo.getInstance(getContext()).getInfo().getUserId())
                .setPositiveButton("关闭", null)
                .show();
    }

    public void onConfigChanged() {
        showUser();
    }

    @Override
    public void onUserCenterData(NewUserCenterData userCenterData, boolean isFirst) {
        showUser();
    }

    @Override
    public void onOrderInfoList(List<NewUserCenterData.IndexOrderInfoBean> indexOrderInfoBean) {
        orderText.setText("进行中的订单 " + (indexOrderInfoBean == null ? 0 : indexOrderInfoBean.size()));
    }

    @Override
    public void onFail(String error) {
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
    }

    @Override
    public void onMedal(UserCenterMedalData data) {
    }

    @Override
    public void onRecommend(@Nullable UserCenterRecommendBean data) {
    }

    @Override
    public void onRecommendStart() {
    }

    @Override
    public void onRecommendError(String message) {
    }
}
