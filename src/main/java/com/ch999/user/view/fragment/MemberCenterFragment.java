package com.ch999.user.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.user.R;
import com.ch999.user.model.IphoneVipStatusBean;
import com.ch999.user.model.MemberShipProductListEntity;
import com.ch999.user.model.MembershipDivisionEntity;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserGlorySystemBean;
import com.ch999.user.model.VipClubBean;
import com.ch999.user.presenter.VipClubPresenter;
import com.ch999.user.request.VipClubContract;

/**
 * The member-centre tab (会员中心): the member's name and the state of the VIP club load from
 * VipClubPresenter; the club's floors are the user area's.
 */
public class MemberCenterFragment extends Fragment implements VipClubContract.View2 {
    private VipClubPresenter presenter;
    private TextView nameText;
    private TextView stateText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_center, container, false);
        nameText = view.findViewById(R.id.tv_member_center_name);
        stateText = view.findViewById(R.id.tv_member_center_state);
        presenter = new VipClubPresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        nameText.setText(BaseInfo.getInstance(getContext()).getInfo().getNikeName());
        stateText.setText("加载中…");
        presenter.loadVipClub(requireContext());
    }

    @Override
    public void onDestroyView() {
        presenter.cancelRequests(requireContext());
        super.onDestroyView();
    }

    @Override
    public void setVipClubData(VipClubBean data) {
        stateText.setText("会员权益");
    }

    @Override
    public void onVipClubLoaded() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onLoadFailed() {
        stateText.setText("加载失败");
    }

    @Override
    public void showErrorMessage(@Nullable String message) {
        stateText.setText(message);
    }

    @Override
    public void setModuleData(int key, @Nullable Object data) {
    }

    @Override
    public void setMedalData(UserCenterMedalData data) {
    }

    @Override
    public void onUserGlorySystemResult(Boolean success, @Nullable UserGlorySystemBean data) {
    }

    @Override
    public void onIphoneVipStatusResult(Boolean success, @Nullable IphoneVipStatusBean data) {
    }

    @Override
    public void onMemberShipProductsResult(@Nullable MemberShipProductListEntity data, @Nullable String message, MembershipDivisionEntity division) {
    }
}
