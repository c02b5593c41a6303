/*
 * Binds the views once in onCreateView and keeps one field, cart, as the only copy of the server's
 * basket: loadCart and filter replace it, and showCart redraws every row from it. Count changes,
 * deletes, collects and spec switches go to the server and then call loadCart again instead of
 * editing a row, so the screen shows what the server returned. After each full load, the badge
 * count and the active price are requested separately; an active-price reply is dropped if cart
 * was replaced in the meantime. Spec, service, card and share dialogs are built in code on each
 * tap and chain their CartApi calls through callbacks.
 */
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
import com.ch999.cart.model.CartArrivalBody;
import com.ch999.cart.model.CartArrivalData;
import com.ch999.cart.model.CartListData;
import com.ch999.cart.model.RushResultBoList;
import com.ch999.cart.model.CartShareDateBean;
import com.ch999.cart.model.CartProductSpecData;
import com.ch999.jiujibase.data.ProductSkusBean;
import com.ch999.cart.model.CartUpdateBean;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.scorpio.baselib.http.callback.GenericsSerializer;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.google.gson.JsonObject;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * The cart tab: the basket's products (name, count, price) and its total, loaded from
 * CartApi.listCart each time the tab shows. A row's count is changed (CartApi.updateCart), the
 * row deleted or collected; "去结算" verifies the basket and opens the confirm page with it. The total shows the
 * checked entries' active price; a row's count asks its rush result, its "贺卡" binds a greeting card.
 */
public class CartInfoFragment extends Fragment {
    /**
     * Holds one inflated row per basket entry; showCart empties and refills it on every redraw.
     */
    private LinearLayout productList;
    private TextView totalText;
    private TextView emptyText;
    /**
     * The last cart the server sent, from loadCart or filter. It is null before the first reply,
     * so showCart, share and settle return early while it is null, and loadActivePrice runs only
     * right after it is set.
     */
    private CartListData cart;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to container itself;
        // inflating it attached as well would give the view a parent twice.
        View view = inflater.inflate(R.layout.fragment_cart_info, container, false);
        productList = view.findViewById(R.id.ll_cart_products);
        totalText = view.findViewById(R.id.tv_cart_total);
        emptyText = view.findViewById(R.id.tv_cart_empty);
        view.findViewById(R.id.tv_cart_settle).setOnClickListener(v -> settle());
        // Returning true consumes the long press, so no ordinary click is delivered after the
        // share starts.
        totalText.setOnLongClickListener(v -> {
            share();
            return true;
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a fragment hidden with a transaction's hide(), so a hidden tab
        // skips the request; onHiddenChanged loads the cart when the tab is shown again.
        if (!isHidden()) {
            loadCart();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a load; hiding the tab sends nothing.
        if (!hidden) {
            loadCart();
        }
    }

    public void onConfigChanged() {
        // Redraws from the cart already held, with no request. Before the first load, showCart
        // returns at once because cart is null.
        showCart();
    }

    private void loadCart() {
        new CartApi().listCart(getContext(), new ActivityJsonCallback<CartListData>(getContext(), new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The error message goes into the empty label. The next successful showCart puts
                // the empty text back and hides the label when there are rows.
                emptyText.setText(e.getMessage());
                emptyText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSucc(Object response, String result, String resultNote, int id) {
                // cart must be assigned before showCart and loadActivePrice, because both read the
                // field rather than the reply.
                cart = (CartListData) response;
                showCart();
                // The badge count and the active price are separate requests; either one failing
                // leaves the drawn rows untouched.
                postBasketCount();
                loadActivePrice();
            }
        });
    }

    /** Posts the basket count (bus action 10030) that MainActivity shows on the cart tab's badge. */
    private void postBasketCount() {
        new CartApi().getBasketCount(getContext(), new ObjectCallback<JsonObject>(getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSucc(JsonObject data, String extraData, String extraMsg, int id) {
                BusEvent event = new BusEvent();
                event.setAction(10030);
                // Reads the reply's "count" member as an int and posts it; a failed request posts
                // nothing, since onError is empty.
                event.setObject(data.get("count").getAsInt());
                BusProvider.getInstance().post(event);
            }
        });
    }

    private void showCart() {
        // Also guards calls that arrive before onCreateView has bound productList.
        if (cart == null || productList == null) {
            return;
        }
        // Without clearing, each redraw would append a second copy of every row.
        productList.removeAllViews();
        for (CartListData.CartProductBean product : cart.getProducts()) {
            // Inflated against productList to get its layout parameters but not attached; addView
            // below attaches the row once its listeners are set.
            View row = getLayoutInflater().inflate(R.layout.item_cart_info_product, productList, false);
            ((TextView) row.findViewById(R.id.tv_cart_product_name)).setText(product.getName());
            ((TextView) row.findViewById(R.id.tv_cart_product_count)).setText("×" + product.getCount());
            ((TextView) row.findViewById(R.id.tv_cart_product_price)).setText("¥" + product.getPrice());
            row.findViewById(R.id.ll_cart_actions).setVisibility(View.VISIBLE);
            // Each lambda captures this iteration's product, so a tap acts on the entry the row
            // was drawn for, even after cart is replaced by a later load.
            row.findViewById(R.id.tv_cart_product_name).setOnClickListener(v -> filter(product.getBasketId()));
            row.findViewById(R.id.tv_cart_product_price).setOnClickListener(v -> chooseService(product));
            row.findViewById(R.id.tv_cart_product_count).setOnClickListener(v -> rushResult(product));
            row.findViewById(R.id.tv_cart_card).setOnClickListener(v -> greetingCard(product));
            row.setOnLongClickListener(v -> {
                changeSpec(product);
                return true;
            });
            // The new count is the drawn count plus or minus one, so a row showing ×2 sends 1 or
            // 3. The row does not change until changeCount's reply triggers a reload.
            row.findViewById(R.id.tv_cart_minus).setOnClickListener(v -> changeCount(product, product.getCount() - 1));
            row.findViewById(R.id.tv_cart_plus).setOnClickListener(v -> changeCount(product, product.getCount() + 1));
            // Delete and collect each send a one-element list for this entry. Delete passes an
            // empty done text, so only collect shows a toast before the reload.
            row.findViewById(R.id.tv_cart_delete).setOnClickListener(v -> new CartApi().deleteCartItems(getContext(), posts(product), new Done("")));
            row.findViewById(R.id.tv_cart_collect).setOnClickListener(v -> new CartApi().batchCollect(getContext(), posts(product), new Done("已收藏")));
            productList.addView(row);
        }
        boolean empty = cart.getProducts().isEmpty();
        // The text is reset every time because loadCart's onError may have left an error message
        // in this label; a non-empty cart hides the label.
        emptyText.setText("购物车空空如也");
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Shows the plain total first; loadActivePrice appends the active price later if any entry
        // is checked.
        totalText.setText(totalLine());
    }

    private String totalLine() {
        // A total count of 3 and a total price of "199.00" give "共3件  合计 ¥199.00".
        return "共" + cart.getTotalCount() + "件  合计 ¥" + cart.getTotalPrice();
    }

    /** Asks the active price of the checked entries (CartApi.queryActivePriceInfo) and shows it after the total. */
    private void loadActivePrice() {
        // Keeps the cart this request was made for, so the reply can be checked against it to spot
        // a newer cart.
        CartListData asked = cart;
        List<Integer> ids = new ArrayList<>();
        for (CartListData.CartProductBean product : asked.getProducts()) {
            // Only checked entries are included; unchecked ones are left out of the request.
            if (product.isChecked()) {
                ids.add(product.getBasketId());
            }
        }
        // With nothing checked, no request is sent and the total line keeps no active-price
        // suffix.
        if (ids.isEmpty()) {
            return;
        }
        new CartApi().queryActivePriceInfo(getContext(), new CartArrivalBody(ids), new ObjectCallback<CartArrivalData>(getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSucc(CartArrivalData data, String extraData, String extraMsg, int id) {
                // If another load or a filter replaced cart while this request ran, the reply
                // belongs to the old cart and is dropped; a null reply is also ignored.
                if (asked == cart && data != null) {
                    // A reply with total 180 and reduce 19 appends "  到手 ¥180（已省 ¥19）" to the
                    // total line.
                    totalText.setText(totalLine() + "  到手 ¥" + data.getTotalPrice() + "（已省 ¥" + data.getReducePrice() + "）");
                }
            }
        });
    }

    /** Asks the rush result of the entry (CartApi.getRushResult; no entry carries a rush id, its basket id stands for it). */
    private void rushResult(CartListData.CartProductBean product) {
        RushResultBoList rush = new RushResultBoList();
        rush.setRushId(String.valueOf(product.getBasketId()));
        rush.setPpid(String.valueOf(product.getPpid()));
        new CartApi().getRushResult(getContext(), Collections.singletonList(rush), new ObjectCallback<String>(getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(getContext(), e.getMessage());
            }

            @Override
            public void onSucc(String data, String extraData, String extraMsg, int id) {
                // The reply data arrives as text and is parsed as a JSON array with fastjson.
                com.alibaba.fastjson.JSONArray list = com.alibaba.fastjson.JSON.parseArray(data);
                // Success needs a non-empty array whose first object has "success" set to true.
                // getBooleanValue yields false when that key is missing, and a null or empty array
                // also counts as failure.
                boolean success = list != null && !list.isEmpty() && list.getJSONObject(0).getBooleanValue("success");
                // An entry named X gets the toast "X 抢购成功" on success and "X 抢购失败" otherwise.
                ToastUtil.show(getContext(), product.getName() + (success ? " 抢购成功" : " 抢购失败"));
            }
        });
    }

    /** Asks the card's receiver, sender and words, and binds the card to the entry (CartApi.bindGreetingCard). */
    private void greetingCard(CartListData.CartProductBean product) {
        LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        // The three fields are built in hint order: index 0 is the receiver, 1 the sender, 2 the
        // words.
        EditText[] fields = new EditText[3];
        String[] hints = {"收卡人", "送卡人", "祝福语"};
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(getContext());
            fields[i].setHint(hints[i]);
            form.addView(fields[i]);
        }
        // On confirm, the fields are read trimmed and passed after the action "add", the basket id
        // and an empty string, in the order sender, receiver, words. Cancel closes the dialog with
        // no request.
        new android.app.AlertDialog.Builder(getContext()).setTitle("贺卡").setView(form).setPositiveButton("确定", (d, w) ->
                new CartApi().bindGreetingCard(getContext(), "add", String.valueOf(product.getBasketId()), "",
                        fields[1].getText().toString().trim(), fields[0].getText().toString().trim(), fields[2].getText().toString().trim(),
                        new ActivityJsonCallback<String>(getContext(), new GenericsSerializer()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.show(getContext(), e.getMessage());
                            }

                            @Override
                            public void onSucc(Object data, String result, String resultNote, int id) {
                                ToastUtil.show(getContext(), "贺卡已绑定：" + product.getName());
                            }
                        })).setNegativeButton("取消", null).show();
    }

    /** Shows only the given basket entry (CartApi.filterCart); the whole cart comes back when the tab shows again. */
    private void filter(int basketId) {
        // Sends the basket id with an empty string as the second argument; an error only shows a
        // toast, and the current cart stays drawn.
        new CartApi().filterCart(getContext(), basketId, "", new ActivityJsonCallback<CartListData>(getContext(), new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(getContext(), e.getMessage());
            }

            @Override
            public void onSucc(Object response, String result, String resultNote, int id) {
                // The filtered cart replaces cart. loadActivePrice is not called here, so the
                // total line shows the filtered totals without an active-price suffix.
                cart = (CartListData) response;
                showCart();
            }
        });
    }

    /** Offers the product's skus (CartApi.getSkus); the chosen one's spec (changeSpec) replaces the entry (addCartByChangeSpec). */
    private void changeSpec(CartListData.CartProductBean product) {
        new CartApi().getSkus(getContext(), String.valueOf(product.getPpid()), new ActivityJsonCallback<List<ProductSkusBean>>(getContext(), new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(getContext(), e.getMessage());
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSucc(Object response, String result, String resultNote, int id) {
                // The unchecked cast is suppressed because List<ProductSkusBean> cannot be checked
                // at run time.
                List<ProductSkusBean> skus = (List<ProductSkusBean>) response;
                String[] names = new String[skus.size()];
                for (int i = 0; i < names.length; i++) {
                    // Each item's label is the sku's ppid as text, and the tapped label itself is
                    // sent as the new ppid, so labels and values are the same strings.
                    names[i] = String.valueOf(skus.get(i).getPpid());
                }
                // The first call is changeSpec for this basket entry with the chosen ppid, false
                // and 0; its reply supplies the spec.
                new android.app.AlertDialog.Builder(getContext()).setTitle("切换规格").setItems(names, (d, which) ->
                        new CartApi().changeSpec(getContext(), String.valueOf(product.getBasketId()), names[which], false, 0,
                                new ActivityJsonCallback<CartProductSpecData>(getContext(), new GenericsSerializer()) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtil.show(getContext(), e.getMessage());
                                    }

                                    @Override
                                    public void onSucc(Object spec, String result, String resultNote, int id) {
                                        // The second call, addCartByChangeSpec, uses the ppid from
                                        // the spec reply rather than the tapped label, with empty
                                        // strings and 0 for the other arguments. Only its success
                                        // reloads the cart.
                                        new CartApi().addCartByChangeSpec(getContext(), String.valueOf(product.getBasketId()), ((CartProductSpecData) spec).getPpid(),
                                                "", "", "", 0, new ActivityJsonCallback<String>(getContext(), new GenericsSerializer()) {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        ToastUtil.show(getContext(), e.getMessage());
                                                    }

                                                    @Override
                                                    public void onSucc(Object response, String result, String resultNote, int id) {
                                                        loadCart();
                                                    }
                                                });
                                    }
                                })).show();
            }
        });
    }

    /**
     * Shares the basket: CartApi.addCartShare makes the share; its area (the user's city to begin with) is edited
     * (editCartShareArea) and the link goes to the system share sheet.
     */
    private void share() {
        // Nothing is shared before the first load or for an empty cart.
        if (cart == null || cart.getProducts().isEmpty()) {
            return;
        }
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        List<Integer> ids = new ArrayList<>();
        // Every entry goes into the share, checked or not.
        for (CartListData.CartProductBean product : cart.getProducts()) {
            ids.add(product.getBasketId());
        }
        body.put("basketIds", ids);
        new CartApi().addCartShare(getContext(), body, new ActivityJsonCallback<CartShareDateBean>(getContext(), new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(getContext(), e.getMessage());
            }

            @Override
            public void onSucc(Object response, String result, String resultNote, int id) {
                CartShareDateBean share = (CartShareDateBean) response;
                EditText area = new EditText(getContext());
                area.setHint("分享地区");
                // Prefills the area with the city name from BaseInfo; the user may edit it before
                // sharing.
                area.setText(BaseInfo.getInstance(getContext()).getInfo().getCityName());
                new android.app.AlertDialog.Builder(getContext()).setTitle(share.getTitle()).setView(area).setPositiveButton("分享", (d, w) -> {
                    com.alibaba.fastjson.JSONObject edit = new com.alibaba.fastjson.JSONObject();
                    // The edit is keyed by the shareId from addCartShare's reply, and the trimmed
                    // area text goes in as areaName.
                    edit.put("shareId", share.getShareId());
                    edit.put("areaName", area.getText().toString().trim());
                    new CartApi().editCartShareArea(getContext(), edit, new ActivityJsonCallback<CartShareDateBean>(getContext(), new GenericsSerializer()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.show(getContext(), e.getMessage());
                        }

                        @Override
                        public void onSucc(Object edited, String result, String resultNote, int id) {
                            CartShareDateBean sent = (CartShareDateBean) edited;
                            // The shared text comes from the edited reply: title, area name and
                            // link joined by single spaces, so title "T", area "A" and link "L"
                            // give "T A L".
                            android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                                    .putExtra(android.content.Intent.EXTRA_TEXT, sent.getTitle() + " " + sent.getAreaName() + " " + sent.getLink());
                            // createChooser shows the system picker with the reply's title as its
                            // heading.
                            startActivity(android.content.Intent.createChooser(send, sent.getTitle()));
                        }
                    });
                }).setNegativeButton("取消", null).show();
            }
        });
    }

    /** Offers the entry's services (from its spec, CartApi.changeSpec); the chosen one is applied (applyService). */
    private void chooseService(CartListData.CartProductBean product) {
        new CartApi().changeSpec(getContext(), String.valueOf(product.getBasketId()), String.valueOf(product.getPpid()), false, 0,
                new ActivityJsonCallback<CartProductSpecData>(getContext(), new GenericsSerializer()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onSucc(Object response, String result, String resultNote, int id) {
                        // Every sku of every service is flattened into one list, and skus and
                        // names are filled in step, so each label sits at the same index as its
                        // sku.
                        List<CartProductSpecData.PririlixServiceBean.SkuBean> skus = new ArrayList<>();
                        List<String> names = new ArrayList<>();
                        for (CartProductSpecData.PririlixServiceBean service : ((CartProductSpecData) response).getPririlixService()) {
                            for (CartProductSpecData.PririlixServiceBean.SkuBean sku : service.getSkus()) {
                                skus.add(sku);
                                // Each item label is the sku name, a space, then ¥ and the price,
                                // for example "N ¥99".
                                names.add(sku.getName() + " ¥" + sku.getPrice());
                            }
                        }
                        // On a tap, the sku at the tapped index is applied with action "add". The
                        // cart is not reloaded; only a toast with the label confirms it.
                        new android.app.AlertDialog.Builder(getContext()).setTitle("选择服务").setItems(names.toArray(new String[0]), (d, which) ->
                                new CartApi().applyService(getContext(), "add", String.valueOf(product.getBasketId()), skus.get(which).getId(),
                                        new ActivityJsonCallback<String>(getContext(), new GenericsSerializer()) {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                ToastUtil.show(getContext(), e.getMessage());
                                            }

                                            @Override
                                            public void onSucc(Object data, String result, String resultNote, int id) {
                                                ToastUtil.show(getContext(), "已选服务：" + names.get(which));
                                            }
                                        })).show();
                    }
                });
    }

    private static List<CartListData.CarPostBean> posts(CartListData.CartProductBean product) {
        // Builds the one-element, unmodifiable list of basket id and ppid that delete and collect
        // send.
        return Collections.singletonList(new CartListData.CarPostBean(product.getBasketId(), product.getPpid()));
    }

    private void changeCount(CartListData.CartProductBean product, int count) {
        // Sends the basket id and the new count, with 0 as the last argument; the count drawn on
        // the row is not touched here.
        new CartApi().updateCart(getContext(), product.getBasketId(), count, 0, new ActivityJsonCallback<CartUpdateBean>(getContext(), new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(getContext(), e.getMessage());
            }

            @Override
            public void onSucc(Object response, String result, String resultNote, int id) {
                // Reloading redraws the row with the count from the server's cart.
                loadCart();
            }
        });
    }

    /** Checks the basket with the server; its dialog, if any, stops the way to the confirm page. */
    private void settle() {
        if (cart == null || cart.getProducts().isEmpty()) {
            return;
        }
        // All entries are sent, checked or not, and the same ids later go to the confirm page.
        List<Integer> ids = new ArrayList<>();
        for (CartListData.CartProductBean product : cart.getProducts()) {
            ids.add(product.getBasketId());
        }
        new CartApi().settlementVerify(getContext(), ids, Collections.singletonList(1), new ObjectCallback<DialogBean>(getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(getContext(), e.getMessage());
            }

            @Override
            public void onSucc(DialogBean dialog, String extraData, String extraMsg, int id) {
                // A dialog with a message stops the flow here; its confirm button reloads the cart
                // instead of going on.
                if (dialog != null && !TextUtils.isEmpty(dialog.getMessage())) {
                    new android.app.AlertDialog.Builder(getContext()).setTitle(dialog.getTitle()).setMessage(dialog.getMessage())
                            .setPositiveButton("确定", (d, w) -> loadCart()).show();
                    return;
                }
                Bundle extras = new Bundle();
                extras.putString("type", "cart");
                // The ids are comma-joined, so basket ids 12 and 15 give "12,15".
                extras.putString("id", TextUtils.join(",", ids));
                Router.open(getContext(), "confirmorder", extras);
            }
        });
    }

    /** Reloads the cart after a delete or collect, with a toast when done is not empty. */
    private class Done extends ObjectCallback<String> {
        private final String done;

        Done(String done) {
            // Done is an inner class so it can reach the fragment's context when it is
            // constructed.
            super(CartInfoFragment.this.getContext());
            this.done = done;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(getContext(), e.getMessage());
        }

        @Override
        public void onSucc(String data, String extraData, String extraMsg, int id) {
            if (!TextUtils.isEmpty(done)) {
                ToastUtil.show(getContext(), done);
            }
            // The reload runs only on success and after any toast; onError shows the message and
            // leaves the cart as drawn.
            loadCart();
        }
    }
}
