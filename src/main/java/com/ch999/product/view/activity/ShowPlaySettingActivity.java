/*
 * Collects an IMEI and a machine type (new or second-hand), gets the device location and asks
 * ShowPlayPresenter to verify the demo, then opens the play window on success. Control runs
 * onCreate → findViewById → setUp, then a tap on the OK button → location permission →
 * locateAndVerify → requestLocation → presenter.verifyShowPlay, which answers through the
 * showPlayVerify or onError view callbacks. The fields imei, machineType, shopId and storesName
 * are shared across these steps and go into the verify request and the play bundle. The loading
 * dialog is shown in requestLocation, and each location-failure branch, onError and showPlayVerify
 * closes it.
 */
package com.ch999.product.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import router.RoutePath;

import com.blankj.utilcode.util.ThreadUtils;
import com.ch999.View.LoadingDialog;
import com.ch999.View.MDToolbar;
import com.ch999.commonUI.DensityUtil;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.RxTools.location.LocationCallback;
import com.ch999.jiujibase.RxTools.location.LocationManager2;
import com.ch999.jiujibase.helper.PermissionHelper;
import com.ch999.jiujibase.util.ShowPlayRecordStore;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.product.R;
import com.ch999.product.data.GoodsInfoApp;
import com.ch999.product.data.ShowPlayVerifyBean;
import com.ch999.product.helper.ShowPlayHelper;
import com.ch999.product.presenter.ShowPlayPresenter;
import com.ch999.product.view.ShowService;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.utils.GpsLocation;

import java.util.Date;

import kotlin.Unit;

import app.product.GoodsPlayView;

@RoutePath("showplaysetting")
public class ShowPlaySettingActivity extends PririlixBaseActivity implements View.OnClickListener, GoodsPlayView {

    private MDToolbar toolbar;

    private Button btnOk;
    private EditText shopNameEdit;
    private EditText ppidEdit;
    private LinearLayout newMachineLayout;
    private ImageView newMachineCheck;
    private LinearLayout secondMachineLayout;
    private ImageView secondMachineCheck;
    private TextView subtitleView;
    /**
     * Holds "new" or "secondHand" as written by refreshMachineSelection. setUp calls that method,
     * so the field is filled before any click; the verify request sends "1" for "new" and "2"
     * otherwise.
     */
    private String machineType = "";

    private Dialog loadingDialog;
    private ShowPlayPresenter presenter;

    /**
     * storesName and shopId are filled only when the launching intent carries both "storesName"
     * and "dpId" extras; otherwise they stay null.
     */
    private String storesName;
    private String shopId;
    /**
     * Set from the IMEI field on a valid OK tap, before the permission request, so the later
     * verify call and showPlayVerify both see the same value.
     */
    private String imei;

    @Override
    public void showGoodsInfo(GoodsInfoApp data) {

    }

    @Override
    public void showPlayVerify(ShowPlayVerifyBean data) {
        // Success path of the verify request: closes the dialog that requestLocation opened, then
        // records the returned version flag and the verified IMEI.
        loadingDialog.dismiss();
        ShowPlayHelper.INSTANCE.setNewVersion(data.isNewVersion());
        ShowPlayRecordStore.getInstance().saveImei(imei);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Only logs the last stored interceptor timestamp, falling back to 0 when the key is
        // absent; nothing else here reads it.
        LogUtil.log("last====" + preferences.getLong("LAST_INTERCEPTOR_TIME", 0L));

        Bundle bundle = new Bundle();
        // Note the key mapping: the "ppid" key gets the goods number, and the returned ppid goes
        // under "productPpid".
        bundle.putString("ppid", data.getGoodsNb());
        bundle.putString("shopId", shopId);
        bundle.putString("productPpid", data.getPpid());
        bundle.putString("imei", imei);
        bundle.putString("machineType", machineType);
        try {
            // Drops the first and last character of the store name, so a six-character name
            // "abcdef" yields the area "bcde". A null name, or one shorter than two characters,
            // throws; the catch then leaves "area" out of the bundle and the launch continues.
            String areaName = this.storesName.substring(1, this.storesName.length() - 1);
            bundle.putString("area", areaName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShowPlayHelper helper = ShowPlayHelper.INSTANCE;
        helper.showPlayWindow(context, false, bundle, false);
        // The start time (epoch milliseconds) and play index 0 are set after the window is shown
        // and before start(), so playback begins from the first item.
        helper.setStartTime(new Date().getTime());
        helper.setPlayIndex(0);
        helper.start();
        startService(new Intent(context, ShowService.class));
    }

    private void requestLocation() {
        // Shown before the location request starts. Every failure branch below closes it, and on
        // success the presenter callbacks close it.
        loadingDialog.show();
        LocationManager2.getInstance().startLocation(ShowPlaySettingActivity.this, false)
                .subscribe(new LocationCallback() {
                    @Override
                    public void onError(Throwable e) {
                        // The location error may arrive off the main thread, so the dialog and
                        // toast are handled on the UI thread.
                        ThreadUtils.runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            ToastUtil.showLongToast(context, "定位失败，请确认定位权限或服务是否已打开");
                        });
                    }

                    @Override
                    public void onSuccess(GpsLocation gpsLocation) {
                        // If the activity is no longer alive, it returns before the presenter is
                        // called and without touching the dialog.
                        if (!isAlive()) {
                            return;
                        }
                        // Error code 0 counts as a usable fix. A null location or any other code
                        // is treated as a location failure.
                        if (gpsLocation != null && gpsLocation.getErrorCode() == 0) {
                            // Latitude and longitude are sent as strings made by concatenation.
                            // The user id, app version, machine-type code ("1" or "2") and shopId
                            // go in the same request.
                            presenter.verifyShowPlay(StringUtil.getUserId(context), imei, gpsLocation.getLatitude() + "", gpsLocation.getLongitude() + "", AppConfigUtils.getAppVersion(), machineType.equals("new") ? "1" : "2", shopId);
                        } else {
                            ThreadUtils.runOnUiThread(() -> {
                                loadingDialog.dismiss();
                                ToastUtil.showLongToast(context, "定位失败，请确认定位权限或服务是否已打开");
                            });
                        }
                    }
                });
    }

    @Override
    public void onError(Exception e) {
        loadingDialog.dismiss();
        ToastUtil.showToast(context, e.getMessage());
    }

    @Override
    public void findViewById() {
        toolbar = (MDToolbar) findViewById(R.id.toolbar);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        shopNameEdit = findViewById(R.id.shopname);
        ppidEdit = findViewById(R.id.ppid);
        newMachineLayout = findViewById(R.id.ll_machine_new);
        newMachineCheck = findViewById(R.id.iv_new_check);
        secondMachineLayout = findViewById(R.id.ll_machine_second);
        secondMachineCheck = findViewById(R.id.iv_second_check);
        subtitleView = findViewById(R.id.title2);
        newMachineLayout.setOnClickListener(this);
        secondMachineLayout.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            // The field holds the IMEI even though the view is named ppid. An empty value stops
            // here with a toast, before any permission or location work starts.
            String ppid = ppidEdit.getText().toString();
            if (TextUtils.isEmpty(ppid)) {
                ToastUtil.showToast(context, "请输入串号");
                return;
            }
            imei = ppid;
            // locateAndVerify is handed to PermissionHelper as the callback to run for the
            // location permission, so the location request goes through that helper.
            PermissionHelper.requestLocationPermission(this, this::locateAndVerify);
        } else if (view.getId() == R.id.ll_machine_new) {
            // The two machine rows are kept mutually exclusive through their selected state, which
            // refreshMachineSelection then reads.
            newMachineLayout.setSelected(true);
            secondMachineLayout.setSelected(false);
            refreshMachineSelection();
        } else if (view.getId() == R.id.ll_machine_second) {
            newMachineLayout.setSelected(false);
            secondMachineLayout.setSelected(true);
            refreshMachineSelection();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showplaysetting);
        findViewById();
        setUp();
    }

    @Override
    public void setUp() {
        loadingDialog = new LoadingDialog(context);
        presenter = new ShowPlayPresenter(this, this);
        // Both extras are required together; if either one is missing, neither field is set.
        if (getIntent().hasExtra("storesName") && getIntent().hasExtra("dpId")) {
            storesName = getIntent().getExtras().getString("storesName");
            shopId = getIntent().getExtras().getString("dpId");
        }
        shopNameEdit.setText(storesName);
        toolbar.setRightIcon(R.mipmap.ic_close_tr, DensityUtil.dp2px(context, 22f), DensityUtil.dp2px(context, 22f));
        toolbar.setRightTitle("");
        toolbar.setBackTitle("");
        toolbar.setBackVisibility(View.GONE);
        toolbar.setMainTitle("机型演示");
        toolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        // The right-hand close icon finishes the activity. The back button is hidden, and its
        // callback does nothing.
        toolbar.setOnMenuClickListener(new MDToolbar.MenuClickListener() {
            @Override
            public void onMenuClick() {
                finish();
            }

            @Override
            public void onBackClick() {

            }
        });
        ppidEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button's look changes with the input; the button stays clickable, and
                // the empty check in onClick is what blocks an empty submit.
                if (s.length() > 0) {
                    btnOk.setBackgroundResource(R.drawable.bg_btn_coupon_confirm_selector);
                    btnOk.setTextColor(getResources().getColor(R.color.es_w));
                } else {
                    btnOk.setBackgroundResource(R.drawable.bg_quick_login_btn_mobile_unselected);
                    btnOk.setTextColor(getResources().getColor(R.color.es_w));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 默认选中新机
        newMachineLayout.setSelected(true);
        secondMachineLayout.setSelected(false);
        // Applies the default new-machine selection, so machineType is "new" before the user taps
        // anything.
        refreshMachineSelection();
    }

    /**
     * Derives the check icons and machineType from the selected state of the new-machine row
     * alone; if that row is not selected, second-hand is assumed. The subtitle and hint are the
     * same for both types.
     */
    private void refreshMachineSelection() {
        if (newMachineLayout.isSelected()) {
            newMachineCheck.setImageResource(R.mipmap.icon_check_true_cart);
            secondMachineCheck.setImageResource(R.mipmap.icon_check_false_cart);
            machineType = "new";
        } else {
            secondMachineCheck.setImageResource(R.mipmap.icon_check_true_cart);
            newMachineCheck.setImageResource(R.mipmap.icon_check_false_cart);
            machineType = "secondHand";
        }
        subtitleView.setText("输入串号");
        ppidEdit.setHint("请输入本机的串号");
    }

    /**
     * Wraps requestLocation in the Kotlin function type that PermissionHelper takes as its
     * callback, which is why it is declared to return Unit.
     */
    private Unit locateAndVerify() {
        requestLocation();
        return null;
    }
}
