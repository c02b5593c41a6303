/*
 * setShopId must come before showDialog, because the request sends whatever shopId holds at that
 * moment. A successful request builds a name array in the same order as the staff list and shows
 * it as a list dialog. The tapped index picks the matching staff entry, and chat() routes to
 * CHAT_PAGE with the store and that staff member's user name. A failed request shows the
 * exception's message as a toast.
 */
package com.ch999.jiujibase.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.StoreCustomerService;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ObjectCallback;
import com.scorpio.mylib.Routers.Router;

import java.util.List;

import okhttp3.Call;
import routes.RoutePaths;

/**
 * A store's customer-service staff to pick from; the one picked is chatted with.
 */
public class CustomerServiceDialog {
    private final Context context;
    private String shopId;

    public CustomerServiceDialog(Context context) {
        this.context = context;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /** Loads the store's staff and lists them. */
    public void showDialog() {
        new ServiceRequests().listSpecialUsers(shopId, new ObjectCallback<StoreCustomerService>(context) {
            @Override
            public void onSucc(StoreCustomerService service, String extra, String msg, int id) {
                // An empty list still shows the titled dialog, just with no rows.
                List<StoreCustomerService.Staff> staff = service.getList();
                // names[i] and staff.get(i) share an index, which is how `which` maps back to the
                // right person.
                String[] names = new String[staff.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = staff.get(i).getName();
                }
                new AlertDialog.Builder(context)
                        .setTitle("门店客服")
                        .setItems(names, (dialog, which) -> chat(staff.get(which)))
                        .show();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(context, e.getMessage());
            }
        });
    }

    private void chat(StoreCustomerService.Staff staff) {
        Bundle bundle = new Bundle();
        // shopId is read when the row is tapped, not when the list was loaded.
        bundle.putString("storeId", shopId);
        bundle.putString("userName", staff.getUserName());
        new Router.RouterBuilder().setPath(RoutePaths.CHAT_PAGE).setBundle(bundle).setContext(context).go();
    }
}
