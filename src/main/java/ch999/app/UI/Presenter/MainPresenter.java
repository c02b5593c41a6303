/*
 * Issues the app's startup requests through AppApi and sends each response either to the MainView
 * or into local preferences and caches. Every load method passes a one-off callback that the
 * network layer invokes with a success or an error. The floating-window and splash-ad loads call
 * back the view even on failure, so the screen can move on. The config loads write preferences
 * only on success and ignore errors. No call order is required between the methods.
 */
package ch999.app.UI.Presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ch999.app.UI.Model.Bean.CanShowMapConfig;
import ch999.app.UI.Model.Bean.CookieReportConfigBean;
import ch999.app.UI.Model.Bean.FloatingWindowBean;
import ch999.app.UI.Model.Bean.SplashDataBean;
import ch999.app.UI.Request.AppApi;
import ch999.app.UI.Request.HeaderInterceptor;
import ch999.app.UI.View.MainView;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.jiujibase.util.ShowPlayRecordStore;
import com.ch999.jiujibase.util.TemplatePpidUtils;
import com.ch999.user.model.PrivateServiceInfo;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.http.iface.DataResponse;

import config.AgreementPreferences;

import java.util.List;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MainPresenter {
    private Context context;
    private AppApi api;
    private MainView view;

    public MainPresenter(Context context, MainView view) {
        this.context = context;
        this.view = view;
        // AppApi has no instance state, so one instance per presenter is enough.
        this.api = new AppApi();
    }

    public void loadTemplatePpids() {
        // On success the template ppid list is saved through TemplatePpidUtils; on error nothing
        // is saved and only a log line is written.
        api.loadTemplatePpids(context, new ObjectCallback<List<String>>(context) {
            @Override
            public void onSucc(List<String> list, @Nullable String result, @Nullable String resultNote,
                               int qs) {
                LogUtil.debug("getAllTemplatePpidList onSuc " + result);
                TemplatePpidUtils.saveTemplatePpidList(MainPresenter.this.context, list);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                LogUtil.debug("getAllTemplatePpidList onError " + e.getMessage());
            }
        });
    }

    public void loadFloatingWindow() {
        api.loadFloatingWindow(context, new ObjectCallback<FloatingWindowBean>(context) {
            @Override
            public void onSucc(FloatingWindowBean data, @Nullable String result, @Nullable String resultNote, int qs) {
                // The view receives null from onError, so showFloatingWindow must treat null as
                // "no window to show".
                MainPresenter.this.view.showFloatingWindow(data);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                MainPresenter.this.view.showFloatingWindow(null);
            }
        });
    }

    /**
     * This method uses the Context parameter rather than the field, both for the request and for
     * the callback.
     */
    public void loadCookieReportConfig(Context context) {
        api.loadCookieReportConfig(context, new ObjectCallback<CookieReportConfigBean>(context) {
            @Override
            public void onSucc(CookieReportConfigBean data, @Nullable String result, @Nullable String resultNote, int qs) {
                // The address-report list is cached and persisted before the search URL check, so
                // it is saved even when the search URL is empty. An empty search URL leaves the
                // previous KEY_SEARCH_API value untouched.
                HeaderInterceptor.saveAddressReport(data);
                if (!TextUtils.isEmpty(data.getSearchUrl())) {
                    AgreementPreferences.putString("KEY_SEARCH_API", data.getSearchUrl());
                }
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {

            }
        });
    }

    public void loadMapConfig(Context context) {
        api.loadMapConfig(context, new ObjectCallback<CanShowMapConfig>(context) {
            @Override
            public void onSucc(CanShowMapConfig data, @Nullable String result, @Nullable String resultNote, int qs) {
                // The status is stored as returned under key_map_switch; on error the previously
                // stored value stays.
                AgreementPreferences.put("key_map_switch", data.getStatus());
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {

            }
        });
    }

    public void loadPrivacyPolicy(Context context) {
        // api is assigned in the constructor, so in practice only a null context returns early
        // here.
        if (context == null || api == null) {
            return;
        }
        api.loadPrivateService(context, new ObjectCallback<List<PrivateServiceInfo>>(context) {
            @Override
            public void onSucc(List<PrivateServiceInfo> list, @Nullable String result, @Nullable String resultNote, int qs) {
                // only the first entry is used
                for (PrivateServiceInfo info : list) {
                    AgreementPreferences.putString("private_policy_title", info.getTitle());
                    AgreementPreferences.putString("private_policy_link", info.getLink());
                    break;
                }
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {

            }
        });
    }

    public void reportDemoMachine(String ppid, String imei, String area, String duration, String date) {
        // The record for this ppid and date is removed from ShowPlayRecordStore only on success;
        // on error it stays in the store.
        api.reportDemoMachineRecord(context, ppid, imei, area, duration, date, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                LogUtil.debug("演示机统计：" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object object, @Nullable String result, @Nullable String resultNote, int qs) {
                LogUtil.debug("演示机统计：" + result);
                ShowPlayRecordStore.getInstance().removeRecord(ppid, date);
            }
        });
    }

    public void bindStaffRecord(String staffCode) {
        // The outcome is only logged; the caller gets no result.
        api.bindStaffUser(context, staffCode);
    }

    public void loadSplashAd() {
        api.loadSplashAd(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // The cast matches the ActivityJsonCallback<SplashDataBean> that
                // AppApi.loadSplashAd uses, which passes its parsed response through unchanged.
                SplashDataBean bean = (SplashDataBean) o;
                MainPresenter.this.view.showAdv(bean.getImg(), bean.getVideo(), bean.getLink(), bean.getCountDown());
            }

            @Override
            public void onFail(String s) {
                // Any failure, timeouts included, means no splash ad: home is told to load.
                MainPresenter.this.view.onFail("");
                MainPresenter.this.view.scheduleHomeReady(true);
            }
        });
    }
}
