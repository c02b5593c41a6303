package orderlist;

import java.util.List;

/** What the order list screens implement for OrderListPresenter. */
public interface OrderListContract {

    interface OrderListView {
        /** A page of orders (NewMyOrderData); cache marks the cached copy shown before the fresh one. */
        void showOrderList(Object data, boolean cache, int page);

        void onFail(String message);
    }

    interface OrderListCallback {
        void showNoOrders();

        void showIngOrders(List<?> orders);
    }
}
