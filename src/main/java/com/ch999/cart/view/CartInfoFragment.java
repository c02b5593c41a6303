package com.ch999.cart.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.order.CartApi;

import com.ch999.cart.R;
import com.ch999.cart.model.CartListData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import okhttp3.Call;

/**
 * The cart tab: the basket's products (name, count, price) and its total, loaded from
 * CartApi.listCart each time the tab shows.
 */
public class CartInfoFragment extends Fragment {
    private LinearLayout productList;
    private TextView totalText;
    private TextView emptyText;
    private CartListData cart;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_info, container, false);
        productList = view.findViewById(R.id.ll_cart_products);
        totalText = view.findViewById(R.id.tv_cart_total);
        emptyText = view.findViewById(R.id.tv_cart_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            loadCart();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadCart();
        }
    }

    public void onConfigChanged() {
        showCart();
    }

    private void loadCart() {
        new CartApi().listCart(getContext(), new ActivityJsonCallback<CartListData>(getContext(), new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                emptyText.setText(e.getMessage());
                emptyText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSucc(Object response, String result, String resultNote, int id) {
                cart = (CartListData) response;
                showCart();
            }
        });
    }

    private void showCart() {
        if (cart == null || productList == null) {
            return;
        }
        productList.removeAllViews();
        for (CartListData.CartProductBean product : cart.getProducts()) {
            View row = getLayoutInflater().inflate(R.layout.item_cart_info_product, productList, false);
            ((TextView) row.findViewById(R.id.tv_cart_product_name)).setText(product.getName());
            ((TextView) row.findViewById(R.id.tv_cart_product_count)).setText("×" + product.getCount());
            ((TextView) row.findViewById(R.id.tv_cart_product_price)).setText("¥" + product.getPrice());
            productList.addView(row);
        }
        boolean empty = cart.getProducts().isEmpty();
        emptyText.setText("购物车空空如也");
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        totalText.setText("共" + cart.getTotalCount() + "件  合计 ¥" + cart.getTotalPrice());
    }
}
