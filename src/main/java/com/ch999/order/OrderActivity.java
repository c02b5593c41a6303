package com.ch999.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.order.fragment.NewOrderDetailFragment;
import com.ch999.order.model.bean.NewMyOrderData;
import com.ch999.order.presenter.OrderListPresenter;
import com.scorpio.mylib.Routers.Router;

import cc.RoutePath;
import orderlist.OrderListContract;

/**
 * The order screens: with an order id (extra "orderId" or "orderid") the order's detail
 * (NewOrderDetailFragment), otherwise the user's orders by state, a page at a time. The extra
 * "business" picks the kind of orders (default "mine"), "index" the state tab.
 */
@RoutePath(value = {"orderList", "orderDetail", "https://m.shop.example/order/detail/:orderId",
        "https://m.shop.example/member/order"})
public class OrderActivity extends PririlixBaseActivity implements OrderListContract.OrderListView {
    private static final String[] TABS = {"全部", "待付款", "待收货", "已完成", "已取消"};
    private static final int PAGE_SIZE = 10;

    private OrderListPresenter presenter;
    private LinearLayout tabs;
    private LinearLayout list;
    private TextView more;
    private String business;
    private int tab;
    private int page;
    private NewMyOrderData.Extend extend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        if (extras.getString("orderId", extras.getString("orderid")) != null) {
            findViewById(R.id.order_list_layout).setVisibility(View.GONE);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.order_container, new NewOrderDetailFragment()).commit();
            }
            return;
        }
        business = extras.getString("business", "mine");
        int index = extras.getInt("index", 0);
        tab = index >= 0 && index < TABS.length ? index : 0;
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        tabs = findViewById(R.id.ll_order_tabs);
        list = findViewById(R.id.ll_order_list);
        more = findViewById(R.id.tv_order_more);
    }

    @Override
    public void setUp() {
        presenter = new OrderListPresenter(this);
        for (int i = 0; i < TABS.length; i++) {
            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.item_order_tab, tabs, false);
            tabView.setText(TABS[i]);
            int state = i;
            tabView.setOnClickListener(v -> selectTab(state));
            tabs.addView(tabView);
        }
        more.setOnClickListener(v -> load(page + 1));
        selectTab(tab);
    }

    private void selectTab(int state) {
        tab = state;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == state);
        }
        list.removeAllViews();
        extend = null;
        load(1);
    }

    private void load(int page) {
        more.setVisibility(View.GONE);
        presenter.requestOrderList(this, business, "", tab, -1, "", page, PAGE_SIZE, 0, extend);
    }

    @Override
    public void showOrderList(Object data, boolean cache, int page) {
        NewMyOrderData orders = (NewMyOrderData) data;
        this.page = page;
        extend = orders.getExtend();
        if (page == 1) {
            list.removeAllViews();
        }
        if (orders.getOrderData() != null) {
            for (NewMyOrderData.OrderDataBean order : orders.getOrderData()) {
                TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_order_list, list, false);
                row.setText(order.getOrderId() + "  " + order.getStatusText() + "\n" + order.getProductName() + "\n¥" + order.getTotalPrice());
                row.setOnClickListener(v -> openDetail(order.getOrderId()));
                list.addView(row);
            }
        }
        more.setVisibility(orders.getCurrentPage() < orders.getTotalPage() ? View.VISIBLE : View.GONE);
    }

    private void openDetail(String orderId) {
        new Router.RouterBuilder().setUrl("https://m.shop.example/order/detail/" + orderId).setContext(this).go();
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
            selectTab(tab);
        }
    }
}
