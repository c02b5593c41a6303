/*
 * Binds a mixed list of three row kinds chosen by each OrderDetailStyleBean's item type. The
 * bean's data is cast to what that kind needs: a NewOrderData, an image URL string or a
 * recommended product. Taps on the order card and on products go to the OnItemActionListener, so
 * the adapter starts no requests itself. The only state of its own is the union pay check, which
 * outlives rebinding and is read back with isUnionPayChecked.
 */
package com.ch999.order.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.lib.map.widget.PririlixMapView;
import com.ch999.order.R;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.bean.OrderDetailStyleBean;
import com.scorpio.mylib.utils.ImageLoader;

/**
 * The order detail list: the order card (type 0: status, products, delivery and its actions), the
 * recommendation title image (type 1) and the recommended products (type 2, two a row).
 */
public class OrderDetailStyleAdapter extends BaseMultiItemQuickAdapter<OrderDetailStyleBean, BaseViewHolder> {

    /**
     * Implemented by the list's owner; each method answers one tap on a row.
     */
    public interface OnItemActionListener {
        void onRecommendProductClick(RecommendProductBean.ListBean listBean);

        void onDistributionChange();

        void onStatusAction(int orderStatus);

        void onRefreshOrder();

        void onQueryOrderStatus();

        void onInvoiceClick();
    }

    private PririlixMapView mapView;
    private final OnItemActionListener listener;
    /**
     * Held by the adapter rather than by the order, so it survives the card being rebound.
     */
    private boolean unionPayChecked;

    public OrderDetailStyleAdapter(PririlixMapView mapView, OnItemActionListener listener) {
        this.mapView = mapView;
        this.listener = listener;
        addItemType(0, R.layout.item_order_detail_card);
        addItemType(1, R.layout.item_order_detail_title);
        addItemType(2, R.layout.item_order_detail_product);
        // Under a GridLayoutManager, a product takes one span while the card and the title take
        // two.
        setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> viewType == 2 ? 1 : 2);
    }

    public int getListSize() {
        return getData().size();
    }

    public boolean isUnionPayChecked() {
        return unionPayChecked;
    }

    public void onListScrolled() {
        // the plain card shows no map and nothing else that follows the scroll
    }

    /**
     * Only drops the map view reference; the rows stay bound.
     */
    public void onDestroy() {
        mapView = null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OrderDetailStyleBean item) {
        switch (item.getItemType()) {
            case 0:
                bindOrder(holder, (NewOrderData) item.getData());
                break;
            case 1:
                ImageLoader.load((String) item.getData(), holder.getView(R.id.iv_recommend_title));
                break;
            // Every type other than 0 and 1 is bound as a recommended product.
            default:
                RecommendProductBean.ListBean product = (RecommendProductBean.ListBean) item.getData();
                holder.setText(R.id.tv_product_name, product.getName());
                holder.setText(R.id.tv_product_price, "¥" + product.getPrice());
                ImageLoader.load(product.getImagePath(), (ImageView) holder.getView(R.id.iv_product));
                holder.itemView.setOnClickListener(v -> listener.onRecommendProductClick(product));
                break;
        }
    }

    private void bindOrder(BaseViewHolder holder, NewOrderData order) {
        holder.setText(R.id.tv_order_id, "订单编号：" + order.getOrderId());
        holder.setText(R.id.tv_order_status, order.getStatusText());
        holder.setText(R.id.tv_order_price, "实付款：¥" + order.getTotalPrice());
        // A null address leaves only the delivery text followed by two spaces.
        holder.setText(R.id.tv_order_delivery, order.getDelivery() + "  " + (order.getAddress() == null ? "" : order.getAddress()));
        StringBuilder products = new StringBuilder();
        if (order.getProducts() != null) {
            for (NewOrderData.ProductBean p : order.getProducts()) {
                // Lines are joined by newlines with none before the first, for example "A ×1
                // ¥10\nB ×2  ¥5".
                products.append(products.length() == 0 ? "" : "\n").append(p.getName()).append(" ×").append(p.getCount()).append("  ¥").append(p.getPrice());
            }
        }
        holder.setText(R.id.tv_order_products, products.toString());
        // Tapping the status hands the order's id to onStatusAction.
        holder.getView(R.id.tv_order_status).setOnClickListener(v -> listener.onStatusAction(order.getOrderId()));
        holder.getView(R.id.tv_order_delivery).setOnClickListener(v -> listener.onDistributionChange());
        holder.getView(R.id.tv_query_status).setOnClickListener(v -> listener.onQueryOrderStatus());
        holder.getView(R.id.tv_invoice).setOnClickListener(v -> listener.onInvoiceClick());
        holder.getView(R.id.tv_refresh).setOnClickListener(v -> listener.onRefreshOrder());
        CheckBox unionPay = holder.getView(R.id.cb_union_pay);
        // The box shows only when the order has union info with a pay id; otherwise it is bound
        // but hidden.
        boolean hasUnion = order.getUnionInfo() != null && order.getUnionInfo().getUnionPayId() != null;
        unionPay.setVisibility(hasUnion ? View.VISIBLE : View.GONE);
        // The listener is detached before the saved state is restored, so setting it does not pass
        // through the earlier listener. It is then attached again to record the user's changes.
        unionPay.setOnCheckedChangeListener(null);
        unionPay.setChecked(unionPayChecked);
        unionPay.setOnCheckedChangeListener((b, checked) -> unionPayChecked = checked);
    }
}
