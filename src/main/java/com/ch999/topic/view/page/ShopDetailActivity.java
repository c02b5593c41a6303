package com.ch999.topic.view.page;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.data.StoreCustomerService;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.topic.model.AreaStaffScheduleRes;
import com.ch999.topic.model.ParkingInfoNew;
import com.ch999.topic.model.ShopOtherDataBean;
import com.ch999.topic.model.ShopPicCommentsBean;
import com.ch999.topic.model.ShopdetailData;
import com.ch999.topic.persenter.ShopDetailPresenter;
import com.ch999.topic.persenter.ShopInfoPresenter;
import com.ch999.topic.persenter.TopicLocatPresenter;
import com.ch999.topic.viewmodel.TopicViewModel;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Routers.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import router.RoutePath;
import shop.CustomerServiceView;
import shop.api.ShopApi;
import shop.api.ShopCallback;
import topic.view.TopicOtherDataView;
import views.ListScreen;

/**
 * A store's page (extras shopId, xtenant): detail, location, parking, staff on duty, coupons,
 * comments, picture comments, history, customer service and the page extras, each a section.
 */
@RoutePath(value = {"shopDetail", "https://m.shop.example/store/:shopId"}, stringParams = {"shopId", "xtenant"})
public class ShopDetailActivity extends ListScreen implements CreditPrivilegeView, ShopCallback,
        CustomerServiceView, TopicOtherDataView {
    private final Map<String, List<String>> sections = new LinkedHashMap<>();
    private int id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input.setVisibility(android.view.View.GONE);
        id = Integer.parseInt(getIntent().getStringExtra("shopId"));
        String xtenant = getIntent().getStringExtra("xtenant");
        for (String s : new String[]{"门店", "位置", "停车", "值班", "优惠券", "评价", "晒图", "历史", "客服", "其他"}) {
            sections.put(s, new ArrayList<>());
        }
        addAction("联系客服", () -> {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", String.valueOf(id));
            new Router.RouterBuilder().setPath("chat").setBundle(bundle).setContext(this).go();
        });
        new ShopDetailPresenter(this, this).loadShopDetail(this, id, "0", xtenant);
        ShopInfoPresenter infoPresenter = new ShopInfoPresenter(this, this);
        infoPresenter.loadCoupon(String.valueOf(id), coupons -> {
            List<String> lines = new ArrayList<>();
            for (ShopdetailData.CouponItem c : coupons.getList()) {
                lines.add(c.getName() + "（满" + c.getLimitPrice() + "可用）");
            }
            show("优惠券", lines);
            return kotlin.Unit.INSTANCE;
        });
        infoPresenter.loadShopPics(this, String.valueOf(id), 1);
        infoPresenter.loadHistory(this, id);
        infoPresenter.loadCustomerService(String.valueOf(id));
        new TopicLocatPresenter(null, this).loadShopOtherData(this, "shopDetail");
        TopicViewModel viewModel = new ViewModelProvider(this).get(TopicViewModel.class);
        viewModel.getShopInfoResult().observe(this, result -> show("位置", Arrays.asList(result.isSucc()
                ? result.getData().getAddress() + "（" + result.getData().getLat() + "," + result.getData().getLng() + "）"
                : result.getMsg())));
        viewModel.loadShopLocation(String.valueOf(id), xtenant);
        ShopApi shopApi = new ShopApi();
        shopApi.getShopParkingInfo(this, id, xtenant, new ActivityJsonCallback<ParkingInfoNew>(this, new ResponseParser()) {
            @Override
            public void onSucc(Object o, String extra, String msg, int i) {
                ParkingInfoNew parking = (ParkingInfoNew) o;
                show("停车", Arrays.asList(parking.getTitle() + "：" + parking.getContent()));
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }
        });
    }

    /** The store's comments and staff on duty, by its code. */
    private void loadByCode(String code) {
        new ShopDetailPresenter(this, this).loadShopComment(this, code);
        new ShopApi().getAreaStaffSchedule(this, code, new ObjectCallback<AreaStaffScheduleRes>(this) {
            @Override
            public void onSucc(AreaStaffScheduleRes res, String extra, String msg, int i) {
                List<String> lines = new ArrayList<>();
                for (AreaStaffScheduleRes.Staff staff : res.getList()) {
                    lines.add(staff.getStaffName() + " " + staff.getWorkTime());
                }
                show("值班", lines);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }
        });
    }

    private void show(String section, List<String> lines) {
        sections.put(section, lines);
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : sections.entrySet()) {
            for (String line : e.getValue()) {
                out.add("【" + e.getKey() + "】" + line);
            }
        }
        showLines(out);
    }

    @Override
    public void onSucc(Object response) {
        if (response instanceof ShopdetailData) {
            ShopdetailData shop = (ShopdetailData) response;
            titleView.setText(shop.getName());
            show("门店", Arrays.asList(shop.getAddress(), "电话 " + shop.getTel(), "营业 " + shop.getHours()));
            loadByCode(shop.getCode());
        } else if (response instanceof ShopdetailData.ShopCommentBean) {
            ShopdetailData.ShopCommentBean comments = (ShopdetailData.ShopCommentBean) response;
            List<String> lines = new ArrayList<>();
            lines.add(comments.getTotalComment() + "条评价");
            for (ShopdetailData.CommentItem c : comments.getList()) {
                lines.add(c.getMobile() + " " + c.getStar() + "星 " + c.getDes() + " " + c.getTimeDesc());
            }
            show("评价", lines);
        } else if (response instanceof ShopPicCommentsBean) {
            List<String> lines = new ArrayList<>();
            for (ShopPicCommentsBean.PicComment c : ((ShopPicCommentsBean) response).getList()) {
                lines.add(c.getMobile() + " " + c.getDes() + "（" + c.getImgs().size() + "图）");
            }
            show("晒图", lines);
        }
    }

    @Override
    public void onFail(String error) {
        toast(error);
    }

    @Override
    public void onDataLoaded(Object shopDetailData) {
        show("其他", Arrays.asList(String.valueOf(shopDetailData)));
    }

    @Override
    public void onHistoryLoaded(List<ShopdetailData.HistoryBean> history) {
        List<String> lines = new ArrayList<>();
        for (ShopdetailData.HistoryBean h : history) {
            lines.add(h.getTime() + " " + h.getTitle());
        }
        show("历史", lines);
    }

    @Override
    public void showError(String message) {
        toast(message);
    }

    @Override
    public void onCustomerServiceLoaded(StoreCustomerService service) {
        show("客服", Arrays.asList("门店专属客服"));
    }

    @Override
    public void onCustomerServiceFail(String msg) {
    }

    @Override
    public void showOtherData(Object data) {
    }

    @Override
    public void showShopData(ShopOtherDataBean bean) {
        if (bean != null) {
            show("其他", Arrays.asList("服务热线 " + bean.getHotline(), bean.getNotice()));
        }
    }
}
