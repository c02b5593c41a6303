/*
 * A member-centre screen filled in by presenter callbacks. onResume shows the stored nickname and
 * a loading state, then sends four requests to the presenter, and each answer lands in its own
 * callback, which fills the state line, the growth line or one of three vertical lists. Growth and
 * medal counts come from separate callbacks, so both are kept in fields and showGrowth redraws the
 * line from the current pair. Tapping a class row asks for that class's products, and the reply
 * inserts them as a nested list right below the matching row. classProducts remembers that list so
 * the next reply can take it out first.
 */
package com.ch999.user.view.fragment;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.user.R;
import com.ch999.user.adapter.VipClubAdapter;
import com.ch999.user.model.ExchangeGoodsListEntity;
import com.ch999.user.model.IphoneVipStatusBean;
import com.ch999.user.model.MemberShipClassEntity;
import com.ch999.user.model.MemberShipProductListEntity;
import com.ch999.user.model.MembershipDivisionEntity;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserGlorySystemBean;
import com.ch999.user.model.VipClubBean;
import com.ch999.user.presenter.VipClubPresenter;
import com.ch999.user.request.VipClubContract;
import com.scorpio.mylib.Routers.Router;

import java.util.List;

import kotlin.Unit;

/**
 * The member-centre tab (会员中心): the member's level and points, growth, medals and iPhone-VIP state,
 * the club's points and welfare entries, the goods to take for points and the member classes (a
 * class lists its products when tapped), from VipClubPresenter. Entries open their links by route.
 */
public class MemberCenterFragment extends Fragment implements VipClubContract.View2 {
    private VipClubPresenter presenter;
    private TextView nameText;
    private TextView stateText;
    private TextView growthText;
    private LinearLayout clubList;
    private LinearLayout goodsList;
    private LinearLayout classList;
    private VipClubAdapter floors;
    /** the products of the class shown, under its row. */
    private View classProducts;
    /**
     * Growth and medal count arrive from separate callbacks and both start at 0, so showGrowth
     * prints whatever pair is held, e.g. "成长值 120  勋章 0" when growth arrives before the medals.
     */
    private int growth;
    private int medals;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_center, container, false);
        nameText = view.findViewById(R.id.tv_member_center_name);
        stateText = view.findViewById(R.id.tv_member_center_state);
        growthText = view.findViewById(R.id.tv_member_center_growth);
        clubList = view.findViewById(R.id.ll_member_center_club);
        goodsList = view.findViewById(R.id.ll_member_center_goods);
        classList = view.findViewById(R.id.ll_member_center_classes);
        presenter = new VipClubPresenter(this);
        RecyclerView floorList = view.findViewById(R.id.rv_member_center_floors);
        floorList.setLayoutManager(new LinearLayoutManager(getContext()));
        // points floor: the row area opens the points page, the right side scrolls to the goods to take for points
        floors = new VipClubAdapter(() -> {
            // floors is read when the tap happens, not when the lambda is built, so it is already
            // assigned by then; with no club loaded yet a null link is passed on.
            VipClubBean club = floors.getHeaderBean();
            com.ch999.jiujibase.util.LinkOpener.open(getContext(), club == null ? null : club.getPointInfo().getLink());
            return Unit.INSTANCE;
        }, () -> {
            // Scrolls the fragment's root view, not the RecyclerView; goodsList.getTop() is
            // measured against goodsList's own parent.
            view.scrollTo(0, goodsList.getTop());
            return Unit.INSTANCE;
        }, (birthday, link) -> Unit.INSTANCE);
        floorList.setAdapter(floors);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        nameText.setText(BaseInfo.getInstance(getContext()).getInfo().getNikeName());
        // The state line shows this text until setVipClubData, onLoadFailed or a non-empty error
        // message replaces it.
        stateText.setText("加载中…");
        // Runs on every resume, so returning to the tab reloads all four parts; the answers may
        // come back in any order.
        presenter.loadVipClub(requireContext());
        presenter.loadUserGlorySystem();
        presenter.loadIphoneVipStatus(requireContext());
        presenter.loadMedalData(requireContext());
    }

    @Override
    public void onDestroyView() {
        // Every callback writes into views found in onCreateView, so pending requests are
        // cancelled when those views go away.
        presenter.cancelRequests(requireContext());
        super.onDestroyView();
    }

    /**
     * Inflates one entry row into list, appends it and returns it; with a null or empty link no
     * click handler is set, so callers can attach their own.
     */
    private TextView addEntry(LinearLayout list, String text, String link) {
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_user_center_entry, list, false);
        row.setText(text);
        if (!TextUtils.isEmpty(link)) {
            row.setOnClickListener(v -> Router.open(getContext(), link));
        }
        list.addView(row);
        return row;
    }

    @Override
    public void setVipClubData(VipClubBean data) {
        // Joins the level name and points, e.g. "Gold  积分 350".
        stateText.setText(data.getLevelName() + "  积分 " + data.getPoints());
        // Cleared on each club answer, so repeated resumes don't pile up rows in the club list.
        clubList.removeAllViews();
        floors.setClub(data);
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
        // A null or empty message leaves the current state text as it is.
        if (!TextUtils.isEmpty(message)) {
            stateText.setText(message);
        }
    }

    /** 17: goods to take for points; 8: the member classes. */
    @Override
    public void setModuleData(int key, @Nullable Object data) {
        if (key == 17) {
            // Each list is emptied before it is refilled, so a repeated answer replaces the rows
            // instead of adding to them; null data leaves the list empty.
            goodsList.removeAllViews();
            if (data != null) {
                showGoods(goodsList, ((ExchangeGoodsListEntity) data).getExchangeGoods());
            }
        } else if (key == 8) {
            classList.removeAllViews();
            if (data != null) {
                for (MembershipDivisionEntity division : ((MemberShipClassEntity) data).getPartition()) {
                    // The row gets no link, so addEntry sets no listener; the listener set here
                    // asks for page 1 of that division's products.
                    TextView row = addEntry(classList, division.getName(), null);
                    row.setOnClickListener(v -> presenter.loadMembershipProducts(requireContext(), division, 1));
                }
            }
        }
    }

    /**
     * One row per item, "name  points积分", e.g. "Mug  200积分"; a null list adds nothing, and the
     * rows carry no link.
     */
    private void showGoods(LinearLayout list, List<ExchangeGoodsListEntity.Goods> goods) {
        if (goods != null) {
            for (ExchangeGoodsListEntity.Goods item : goods) {
                addEntry(list, item.getName() + "  " + item.getPoints() + "积分", null);
            }
        }
    }

    @Override
    public void setMedalData(UserCenterMedalData data) {
        medals = data.getCount();
        showGrowth();
    }

    private void showGrowth() {
        growthText.setText("成长值 " + growth + "  勋章 " + medals);
    }

    @Override
    public void onUserGlorySystemResult(Boolean success, @Nullable UserGlorySystemBean data) {
        // A failed or empty answer leaves the last growth value on screen.
        if (success && data != null) {
            growth = data.getGrowth();
            showGrowth();
        }
    }

    @Override
    public void onIphoneVipStatusResult(Boolean success, @Nullable IphoneVipStatusBean data) {
        // Only a VIP gets the entry row, and its link opens through addEntry.
        if (success && data != null && data.isVip()) {
            addEntry(clubList, "iPhone 会员", data.getLink());
        }
    }

    /** The products of a tapped member class, listed under it in place of the class shown before. */
    @Override
    public void onMemberShipProductsResult(@Nullable MemberShipProductListEntity data, @Nullable String message, MembershipDivisionEntity division) {
        // Takes out the products shown for the previous class, so at most one class's products are
        // visible at a time.
        classList.removeView(classProducts);
        // With no data, the adapter shows its empty-class state for that division and no list is
        // added.
        if (data == null) {
            floors.showEmptyClass(division);
            return;
        }
        floors.hideEmptyClass();
        LinearLayout products = new LinearLayout(getContext());
        products.setOrientation(LinearLayout.VERTICAL);
        showGoods(products, data.getList());
        // The previous products view was removed above, so every child here is a TextView row and
        // the cast holds. The row whose text equals the division name gets the products right
        // after it, e.g. at index 3 for the row at 2. With two rows of the same name, the first
        // one wins.
        for (int i = 0; i < classList.getChildCount(); i++) {
            if (division.getName().equals(((TextView) classList.getChildAt(i)).getText().toString())) {
                classList.addView(products, i + 1);
                classProducts = products;
                return;
            }
        }
    }
}
