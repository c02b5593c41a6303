/*
 * Presenter behind several user-center screens: each public method sends one request through
 * UserRequestApi or ServiceRequests and forwards the parsed result or error to a listener stored
 * by the constructor. Each constructor fills in only its own listener, so a method works only on a
 * presenter built by a constructor that set the listener it calls; only submitCode null-checks its
 * listener. loginWeChat starts a chain of package classes that read and write this presenter's
 * package-private fields. WeChatAuthCallback exchanges the code for a token,
 * WeChatUserInfoCallback stores wxData, AvatarDownloadTask fills avatarBitmap and avatarFile, and
 * uploadAvatar finishes by reporting to avatarView.
 */
package com.ch999.user.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.FileResultBean;
import com.ch999.jiujibase.model.UserCenterRecommendBean;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.model.UserBlackListBean;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.request.UserCenterCallbacks;
import com.ch999.user.request.UserRequestApi;
import com.ch999.util.ImageData;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.http.iface.DataResponse;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.utils.FileUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.Date;

import okhttp3.Call;

import config.AppKeys;

public class UserCenterPresenter {

    private UserCenterCallbacks.RecommendView messageView;
    private UserCenterCallbacks.UserCenterView userCenterView;
    private UserCenterCallbacks.OrderCallback resultListener;
    private UserCenterCallbacks.MedalCallback taskResultListener;
    /**
     * Created only by the first constructor; loadRecommend and fetchData dereference it.
     */
    private ServiceRequests commonApi;
    /**
     * The package-private fields from here down are shared with WeChatAuthCallback,
     * WeChatUserInfoCallback and AvatarDownloadTask, which reach them through the presenter
     * reference they carry.
     */
    UserRequestApi userApi;
    /**
     * Receives every result and error of the WeChat login and avatar upload flow; only the
     * BlackListCallback constructor sets it.
     */
    UserCenterCallbacks.BlackListCallback avatarView;
    WXData wxData;
    /**
     * Written by AvatarDownloadTask on its background thread and read again in its onPostExecute
     * and uploadAvatar call.
     */
    File avatarFile;
    Bitmap avatarBitmap;

    /**
     * The only constructor that also creates commonApi, so only presenters built here can call
     * loadRecommend or fetchData.
     */
    public UserCenterPresenter(UserCenterCallbacks.UserCenterView userCenterView, UserCenterCallbacks.RecommendView messageView) {
        this.userCenterView = userCenterView;
        this.messageView = messageView;
        userApi = new UserRequestApi();
        commonApi = new ServiceRequests();
    }

    public UserCenterPresenter(UserCenterCallbacks.OrderCallback resultListener) {
        this.resultListener = resultListener;
        userApi = new UserRequestApi();
    }

    public UserCenterPresenter(UserCenterCallbacks.OrderCallback resultListener, UserCenterCallbacks.RecommendView messageView) {
        this.resultListener = resultListener;
        this.messageView = messageView;
        userApi = new UserRequestApi();
    }

    /**
     * The constructor to use for loginWeChat, uploadAvatar and changeAvatar, which all report to
     * avatarView.
     */
    public UserCenterPresenter(UserCenterCallbacks.BlackListCallback avatarView) {
        this.avatarView = avatarView;
        userApi = new UserRequestApi();
    }

    public UserCenterPresenter(UserCenterCallbacks.MedalCallback taskResultListener) {
        this.taskResultListener = taskResultListener;
        userApi = new UserRequestApi();
    }

    /**
     * Can notify the view twice: first with cached data flagged true, then with the network result
     * flagged false.
     */
    public void loadUserCenter(Context context) {
        userApi.getUserCenterIndex(context, new ObjectCallback<NewUserCenterData>(context) {
            @Override
            public void onCache(@Nullable NewUserCenterData newUserCenterData, int i) {
                super.onCache(newUserCenterData, i);
                // A missing cache entry is skipped so the view never gets a null cached object.
                if (newUserCenterData != null) {
                    userCenterView.onUserCenterData(newUserCenterData, true);
                }
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                userCenterView.onFail(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(NewUserCenterData o, @Nullable String code, @Nullable String msg, int id) {
                userCenterView.onUserCenterData(o, false);
            }
        });

    }

    public void loadUserData(Context context) {
        userApi.getCreditAuditDetail(context, new LoginAwareJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                userCenterView.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                userCenterView.onSucc(o);
            }
        });

    }

    /**
     * Errors are silently dropped; on success the response is dereferenced without a null check.
     */
    public void loadOrderInfo(Context context) {
        userApi.getOrderInfo(context, new ObjectCallback<NewUserCenterData>(context) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {

            }

            @Override
            public void onSucc(NewUserCenterData o, @Nullable String code, @Nullable String msg, int id) {
                userCenterView.onOrderInfoList(o.getIndexOrderInfoList());
            }
        });
    }

    /**
     * Unlike the other loads, no context is passed to the request itself, only to the callback;
     * errors are dropped.
     */
    public void loadMedals(Context context) {
        userApi.getUserMedalWindow(new ObjectCallback<UserCenterMedalData>(context) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {

            }

            @Override
            public void onSucc(UserCenterMedalData o, @Nullable String code, @Nullable String msg, int id) {
                userCenterView.onMedal(o);
            }
        });
    }

    /**
     * Failure is reported as a null bean, so onBlackList must accept null.
     */
    public void loadBlackList(Context context) {
        userApi.getBlackListInfo(context, new ObjectCallback<UserBlackListBean>(context) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                userCenterView.onBlackList(null);
            }

            @Override
            public void onSucc(UserBlackListBean o, @Nullable String code, @Nullable String msg, int id) {
                userCenterView.onBlackList(o);
            }
        });
    }

    /**
     * Failure is reported as null, the same way as loadBlackList; needs commonApi from the first
     * constructor.
     */
    public void loadRecommend(Context context, int width) {
        commonApi.getMemberRecommend(context, 1, new ObjectCallback<UserCenterRecommendBean>(context) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                userCenterView.onRecommend(null);
            }

            @Override
            public void onSucc(UserCenterRecommendBean o, @Nullable String code, @Nullable String msg, int id) {
                userCenterView.onRecommend(o);
            }
        });
    }

    /**
     * The inner onError names its int i, so id inside both callbacks is the method argument,
     * returned unchanged so the listener can tell requests apart.
     */
    public void loadWithId(int id, Context context) {
        userApi.sendRegisterVerify(context, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                taskResultListener.onFail(id, e.getMessage());
            }

            @Override
            public void onSucc(@NonNull Object o, @Nullable String s, @Nullable String s1, int i) {
                taskResultListener.onMedalData(id, o);
            }
        });

    }

    /**
     * Inside onError the parameter id shadows the method argument, but onSucc names its parameter
     * i, so onOrderData gets the caller's id; errors are dropped.
     */
    public void loadWithCallback(int id, Context context) {
        userApi.checkPasswordIsNull(context, new LoginAwareJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {

            }

            @Override
            public void onSucc(@NonNull Object o, @Nullable String s, @Nullable String s1, int i) {
                resultListener.onOrderData(id, o);
            }
        });

    }

    /**
     * Same request as submitForResult, but with an empty string in the slot submitForResult fills
     * with sp, and results go to taskResultListener instead of resultListener.
     */
    public void submitWithId(int id, Context context, String p, String v) {
        userApi.updatePassword(context, "", p, v, new LoginAwareJsonCallback<String>(context, new ResponseParser()) {

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                taskResultListener.onFail(id, e.getMessage());
            }

            @Override
            public void onSucc(@NonNull Object o, @Nullable String s, @Nullable String s1, int i) {
                taskResultListener.onMedalData(id, o);
            }
        });

    }

    public void submitForResult(int id, Context context, String sp, String p, String v) {
        userApi.updatePassword(context, sp, p, v, new LoginAwareJsonCallback<String>(context, new ResponseParser()) {

            @Override
            public void onError(Call call, Exception e, int i) {
                resultListener.onFail(id, e.getMessage());
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                resultListener.onOrderData(id, o);
            }
        });

    }

    /**
     * The only method that null-checks its listener, since messageView is set by just two
     * constructors.
     */
    public void submitCode(Context context, String code) {
        userApi.updateBiometrics(code, new ObjectCallback<Object>(context) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                if (messageView != null)
                    messageView.onRecommendError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@Nullable Object o, @Nullable String s, @Nullable String s1, int i) {
                if (messageView != null)
                    messageView.onRecommendStart();
            }
        });
    }

    /**
     * Sends the request only when logged in with a non-empty url; success is ignored and failure
     * is posted to Bugly as a caught exception with the error text.
     */
    public void scanQrCode(Context context, boolean isLogin, String url) {
        // 扫描加单二维码
        if (isLogin && !TextUtils.isEmpty(url)) {
            userApi.fetchQrCode(context, url, new ObjectCallback<String>(context) {
                @Override
                public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                    CrashReport.postCatchedException(new Throwable("扫描加单二维码调用 open/qrCode 接口失败\n" + e.getMessage()));
                }

                @Override
                public void onSucc(String o, @Nullable String code, @Nullable String msg, int id) {

                }
            });
        }
    }

    /**
     * The file name is the current time in milliseconds plus .jpg; the caller gets the FileUtils
     * path for that name and the compressed image path, joined by a comma. With null data the
     * response is never called.
     */
    public void compressImage(Context context, ImageData data, DataResponse r) {
        if (data != null) {
            final String fileName = new Date().getTime() + ".jpg";
            final String mImagePath = data.compress(context, 480, 800, fileName);
            final String url = FileUtils.getFilePath(context, fileName) + "," + mImagePath;
            r.onSucc(url);
        }
    }

    /**
     * Two requests in sequence: the file is uploaded first, then the returned relative path is
     * saved as the avatar, and the view gets the full file path. A fresh ServiceRequests is built
     * because commonApi is null on presenters made by the BlackListCallback constructor.
     */
    public void uploadAvatar(Context context, File file) {
        final ServiceRequests api = new ServiceRequests();
        api.uploadFile(context, file, "javaweb", new ActivityJsonCallback<FileResultBean>(context, new ResponseParser()) {

            @Override
            public void onSucc(@NonNull Object o, @Nullable String s, @Nullable String s1, int i) {

                final FileResultBean fileResultBean = (FileResultBean) o;
                // An empty relative path ends the flow with no callback to avatarView at all.
                if (!StringUtil.isEmpty(fileResultBean.getFileRelativePath())) {
                    userApi.updateAvatar(context, fileResultBean.getFileRelativePath(), new LoginAwareJsonCallback<String>(context, new ResponseParser()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            avatarView.onBlackListError(e.getMessage());
                        }

                        @Override
                        public void onSucc(Object o, String s, String s1, int i) {

                            // Likewise, an empty full path after a successful update sends nothing
                            // to the view.
                            if (!StringUtil.isEmpty(fileResultBean.getFilePath())) {
                                avatarView.onBlackListData(fileResultBean.getFilePath());
                            }
                        }
                    });

                }
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                avatarView.onBlackListError(e.getMessage());
            }
        });

    }

    public void changeAvatar(Context context, String sessionId, String loginName) {
        userApi.changeHeadByWx(context, sessionId, loginName, new LoginAwareJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                avatarView.onBlackListError(e.getMessage());
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                // The raw response string is parsed as JSON and only its "data" field reaches the
                // view, followed by a toast on the given context.
                JSONObject result = JSON.parseObject(o.toString());
                avatarView.onBlackListData(result.getString("data"));
                ToastUtil.show(context, "头像已更换");
            }
        });
    }

    public void checkState(Context context) {
        userApi.checkHavePayPwd(context, new ActivityJsonCallback<Boolean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                userCenterView.onFail(e.getMessage());
            }

            @Override
            public void onSucc(@NonNull Object o, @Nullable String s, @Nullable String s1, int i) {
                // The parsed object is cast to Boolean, matching the callback's type parameter.
                userCenterView.onUserCenterFlag((Boolean) o);
            }
        });
    }

    public void fetchData(Context context, int orderId, int orderType) {
        commonApi.addToBasket(context, orderId, orderType, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onSucc(@NonNull Object o, @Nullable String s, @Nullable String s1, int i) {
                // Success passes the third callback string to the view and failure passes the
                // exception text, both through the same method, so the view cannot tell them apart
                // by call alone.
                userCenterView.onUserCenterMessage(s1);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                userCenterView.onUserCenterMessage(e.getLocalizedMessage());
            }
        });
    }

    public void loginWeChat(Context mContext, String code) {
        // The context is passed twice, as the callback's base context and as the activity later
        // used for Glide and for cache directories.
        userApi.getWxAccessToken(mContext, AppKeys.WECHAT_APP_ID, "YOUR_WECHAT_APP_SECRET", code, new WeChatAuthCallback(this,mContext,new ResponseParser(),mContext));
    }

    public void fetchLoginConfig(Context context) {
        // Sent without a callback, so its outcome is never reported.
        userApi.sendMemberUpgradeNotify(context);
    }
}
