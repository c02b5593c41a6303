/*
 * Runs two screens in one activity. With an order id it hides the list, hosts the detail fragment
 * and wires four buttons that each start a request for that id. Otherwise it builds the state
 * tabs, loads the chosen tab a page at a time into a plain layout and fills a strip of orders in
 * progress above the tabs. tab, page and extend carry the paging state between load and
 * showOrderList: selecting a tab clears the rows and extend and asks for page 1, each "more" tap
 * asks for page + 1, and each result sets page and extend for the next request.
 */
package com.ch999.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.order.fragment.NewOrderDetailFragment;
import com.ch999.order.model.bean.NewMyOrderData;
import com.ch999.order.presenter.OrderListPresenter;
import com.ch999.order.presenter.OrderRequestPresenter;
import com.ch999.order.presenter.adapter.ItemCallback;
import com.ch999.order.presenter.adapter.ResultHandler;
import com.ch999.util.ImageData;
import com.luck.picture.lib.entity.LocalMedia;
import com.scorpio.mylib.Routers.Router;

import java.util.List;

import cc.RoutePath;
import orderlist.OrderListContract;
import picker.OnPickResultListener;

/**
 * The order screens: with an order id (extra "orderId" or "orderid") the order's detail
 * (NewOrderDetailFragment), otherwise the user's orders by state, a page at a time, the done
 * orders waiting for an evaluation (the last tab) and, above the tabs, the orders in progress. The
 * extra "business" picks the kind of orders (default "mine"), "index" the state tab.
 */
@RoutePath(value = {"orderList", "orderDetail", "https://m.shop.example/order/detail/:orderId",
        "https://m.shop.example/member/order"}, intParams = {"index"})
public class OrderActivity extends PririlixBaseActivity implements OrderListContract.OrderListView,
        OrderListContract.OrderListCallback {
    // A tab's index is the state sent to requestOrderList. Only the last one, TAB_EVALUATE, asks
    // for the evaluation list instead.
    private static final String[] TABS = {"全部", "待付款", "待收货", "已完成", "已取消", "待评价"};
    private static final int TAB_EVALUATE = 5;
    private static final int PAGE_SIZE = 10;

    private OrderListPresenter presenter;
    private LinearLayout ongoing;
    private LinearLayout tabs;
    private LinearLayout list;
    private TextView more;
    private String business;
    private int tab;
    // Page of the last result shown; "more" asks for the one after it.
    private int page;
    // Paging data from the last result, passed back with the next request of the same tab. It is
    // null for a tab's first page.
    private NewMyOrderData.Extend extend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // A launch without extras is read as an empty bundle, so each lookup below falls back to
        // its default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // getString returns the fallback when "orderId" is absent, so "orderId" wins and "orderid"
        // is read only without it.
        if (extras.getString("orderId", extras.getString("orderid")) != null) {
            findViewById(R.id.order_list_layout).setVisibility(View.GONE);
            findViewById(R.id.order_container).setVisibility(View.VISIBLE);
            // On recreation the fragment manager restores the earlier fragment itself, so adding
            // it again would stack a second one.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.order_container, new NewOrderDetailFragment()).commit();
            }
            setUpRequests(extras.getString("orderId", extras.getString("orderid")));
            // In this mode the list views and the presenter are never set, which is why onRestart
            // checks presenter for null.
            return;
        }
        business = extras.getString("business", "mine");
        int index = extras.getInt("index", 0);
        // An index outside 0 to 5 falls back to the first tab. For example, index 9 opens 全部.
        tab = index >= 0 && index < TABS.length ? index : 0;
        findViewById();
        setUp();
    }

    /**
     * The detail's own requests under the order: its state, its pay state, a picture of the
     * payment (picked from the gallery) and a lease of the same product.
     */
    private void setUpRequests(String orderId) {
        findViewById(R.id.ll_order_requests).setVisibility(View.VISIBLE);
        // Each of the four buttons builds a new OrderRequestPresenter with its own callback on
        // every tap, so no request state is kept between taps. The status and pay-state results
        // show only as toasts.
        findViewById(R.id.tv_order_state).setOnClickListener(v -> new OrderRequestPresenter(new OrderRequestPresenter.ResultCallback() {
            @Override
            public void showError(String message) {
                ToastUtil.show(OrderActivity.this, message);
            }

            @Override
            public void showData(Object data) {
                ToastUtil.show(OrderActivity.this, "订单状态：" + data);
            }
        }).requestOrderStatus(this, orderId, "1", "orderDetail"));
        findViewById(R.id.tv_order_pay_state).setOnClickListener(v -> new OrderRequestPresenter(new ResultHandler() {
            @Override
            public void isFail(String message) {
                ToastUtil.show(OrderActivity.this, message);
            }

            @Override
            public void isSucc(Object data) {
                ToastUtil.show(OrderActivity.this, "支付状态：" + data);
            }
        }).requestStatus(this, "", orderId));
        findViewById(R.id.tv_order_upload).setOnClickListener(v -> AppConfigUtils.pickImage(this, null, 1, new OnPickResultListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the first picked item is used, so result must hold at least one entry. The
                // ImageData compressed here with 1280, 1280 and the name order_<orderId>.jpg is
                // the one handed to uploadOrderImage.
                ImageData image = new ImageData(result.get(0).v());
                image.compress(OrderActivity.this, 1280, 1280, "order_" + orderId + ".jpg");
                new OrderRequestPresenter(new OrderRequestPresenter.DataCallback() {
                    @Override
                    public void showError(String message) {
                        ToastUtil.show(OrderActivity.this, message);
                    }

                    @Override
                    public void showResult(Object data) {
                        ToastUtil.show(OrderActivity.this, "凭证已上传，共 " + data + " 张");
                    }
                }).uploadOrderImage(OrderActivity.this, "[]", result.get(0).h(), "payment", "付款凭证", "order",
                        "1", orderId, image);
            }

            @Override
            public void onCancel() {
            }
        }));
        findViewById(R.id.tv_order_lease).setOnClickListener(v -> new OrderRequestPresenter(new CreditPrivilegeView() {
            @Override
            public void onSucc(Object response) {
                // The response is turned into text and parsed as a JSON object whose fields fill
                // both the dialog and the lease order. For example, monthPrice 99, time 12 and
                // pledgeType P give the message 月租 ¥99 × 12 个月，P.
                JSONObject lease = JSON.parseObject(String.valueOf(response));
                new AlertDialog.Builder(OrderActivity.this).setTitle(lease.getString("orderName"))
                        .setMessage("月租 ¥" + lease.getString("monthPrice") + " × " + lease.getString("time") + " 个月，" + lease.getString("pledgeType"))
                        .setPositiveButton("提交租赁", (dialog, which) -> new OrderRequestPresenter(new ItemCallback() {
                            @Override
                            public void fail(String message) {
                                ToastUtil.show(OrderActivity.this, message);
                            }

                            @Override
                            public void onSucc(Object data) {
                                ToastUtil.show(OrderActivity.this, "租赁订单 " + data + " 已提交");
                            }
                        }).submitOrder(OrderActivity.this, lease.getString("category"), lease.getString("orderName"),
                                lease.getString("brand"), "1", "", lease.getString("addressId"), lease.getString("pledgeType"),
                                lease.getString("time"), "月付", orderId))
                        .setNegativeButton("取消", null).show();
            }

            @Override
            public void onFail(String error) {
                ToastUtil.show(OrderActivity.this, error);
            }
        }).fetchOrder(this, "", orderId));
    }

    // Called from onCreate only in list mode; the detail mode never looks these views up.
    @Override
    public void findViewById() {
        ongoing = findViewById(R.id.ll_order_ing);
        tabs = findViewById(R.id.ll_order_tabs);
        list = findViewById(R.id.ll_order_list);
        more = findViewById(R.id.tv_order_more);
    }

    @Override
    public void setUp() {
        presenter = new OrderListPresenter(this, this);
        // One tab view per TABS entry, added in order, so each view's child index equals the state
        // index that selectTab uses to mark it.
        for (int i = 0; i < TABS.length; i++) {
            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.item_order_tab, tabs, false);
            tabView.setText(TABS[i]);
            // A fresh copy on each pass, because the lambda needs an effectively final value.
            int state = i;
            tabView.setOnClickListener(v -> selectTab(state));
            tabs.addView(tabView);
        }
        // Asks for the page after the last one shown, in the current tab.
        more.setOnClickListener(v -> load(page + 1));
        selectTab(tab);
        // The orders in progress are asked for here, apart from the tab list, and again in
        // onRestart.
        presenter.requestIngOrderList(this, 0);
    }

    private void selectTab(int state) {
        tab = state;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == state);
        }
        list.removeAllViews();
        // Dropping extend makes the new tab start without the previous tab's paging data.
        extend = null;
        load(1);
    }

    private void load(int page) {
        // Hidden while a page loads; showOrderList shows it again only if more pages remain.
        more.setVisibility(View.GONE);
        if (tab == TAB_EVALUATE) {
            presenter.requestEvaluateCenterList(this, 0, page, PAGE_SIZE);
        } else {
            presenter.requestOrderList(this, business, "", tab, -1, "", page, PAGE_SIZE, 0, extend);
        }
    }

    @Override
    public void showOrderList(Object data, boolean cache, int page) {
        NewMyOrderData orders = (NewMyOrderData) data;
        // A cached copy of a later page is skipped, so only page 1 may be drawn from the cache.
        // For page 1, the cached and the later result each clear the rows before drawing, so the
        // rows are not doubled.
        if (cache && page > 1) {
            return;
        }
        // Taken from the page argument, not from orders.getCurrentPage().
        this.page = page;
        extend = orders.getExtend();
        if (page == 1) {
            list.removeAllViews();
        }
        if (orders.getOrderData() != null) {
            for (NewMyOrderData.OrderDataBean order : orders.getOrderData()) {
                // Rows in the evaluation tab open the evaluation route for that order. Other rows
                // open the detail URL, which matches this activity's own route pattern for an
                // order id.
                addRow(list, order, tab == TAB_EVALUATE ? "orderEvaluate?code=" + order.getOrderId() + "&type=1"
                        : "https://m.shop.example/order/detail/" + order.getOrderId());
            }
        }
        // For example, currentPage 2 of totalPage 5 shows "more"; on the last page it stays
        // hidden.
        more.setVisibility(orders.getCurrentPage() < orders.getTotalPage() ? View.VISIBLE : View.GONE);
    }

    /** A row of an order that opens the link when tapped. */
    private void addRow(LinearLayout parent, NewMyOrderData.OrderDataBean order, String link) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_order_list, parent, false);
        row.setText(order.getOrderId() + "  " + order.getStatusText() + "\n" + order.getProductName() + "\n¥" + order.getTotalPrice());
        // The router resolves the link on each tap, with this activity as context.
        row.setOnClickListener(v -> new Router.RouterBuilder().setUrl(link).setContext(this).go());
        parent.addView(row);
    }

    @Override
    public void showNoOrders() {
        // Clears the strip as well as hiding it, so stale rows do not return when it is shown
        // again.
        ongoing.removeAllViews();
        ongoing.setVisibility(View.GONE);
    }

    @Override
    public void showIngOrders(List<?> orders) {
        ongoing.removeAllViews();
        // Each entry must be an OrderDataBean, and each row opens that order's detail URL.
        for (Object order : orders) {
            addRow(ongoing, (NewMyOrderData.OrderDataBean) order, "https://m.shop.example/order/detail/" + ((NewMyOrderData.OrderDataBean) order).getOrderId());
        }
        ongoing.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // an order cancelled or deleted in its detail shows its new state here
        if (presenter != null) {
            // Reloads the current tab from page 1 and the orders in progress. In detail mode
            // presenter is null and nothing reloads.
            selectTab(tab);
            presenter.requestIngOrderList(this, 0);
        }
    }
}
