/*
 * Gathers the app's network calls. Most methods build one HttpClient GET or POST with fixed
 * parameters, tag it with a context or the top activity, and pass the caller's callback to
 * execute. File uploads go through UploadManager, and their results are turned into
 * ActivityJsonCallback success or error calls. Video upload copies the picked Uri into app storage
 * on an io thread, optionally compresses the copy, uploads it and then deletes it. The only
 * instance state is the homePage flag, which getLocationCity reads. getUserInfo stores parts of
 * the profile in preferences and ApiUrls before forwarding it.
 */
package com.ch999.jiujibase.request;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beetle.bauhinia.entity.IMSignature;
import com.ch999.commonModel.ProvinceData;
import com.ch999.jiujibase.data.AdBean;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.data.FileResultBean;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.data.MapPoiEntity;
import com.ch999.jiujibase.data.StaffWechatInfo;
import com.ch999.jiujibase.data.StoreCustomerService;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.jiujibase.data.UnReadMsgIds;
import com.ch999.jiujibase.exposure.ExposureManager;
import com.ch999.jiujibase.model.RecalledMsgIds;
import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.jiujibase.model.UnReadReceiveMsgIds;
import com.ch999.jiujibase.model.UserCenterRecommendBean;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.jiujibase.util.VideoCompressUtils;
import com.ch999.jiujibase.view.RemindHelper;
import com.ch999.lib.statistics.StatisticsApi;
import com.ch999.upload.library.FileUploadResult;
import com.ch999.upload.library.UploadHelper;
import com.ch999.upload.library.UploadManager;
import com.ch999.upload.library.UploadTokenBean;
import com.ch999.upload.library.VideoUploadResult;
import com.ch999.util.AndroidQUtils;
import com.ch999.util.BaseData;
import com.ch999.xpush.util.SettingSPUtils;

import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.builder.RequestParamsBuilder;
import com.scorpio.baselib.http.callback.GenericsSerializer;
import com.scorpio.mylib.utils.DownloadUtils;
import com.scorpio.mylib.utils.FileUtils;
import com.scorpio.mylib.utils.GpsLocation;

import config.AgreementPreferences;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import appconfig.ApiUrls;
import appconfig.StoreIdHelper;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public class ServiceRequests {
    /**
     * Set through setHomePage and read only by getLocationCity; while it is false, moreTwoHour is
     * always sent as false.
     */
    private boolean homePage = false;

    /**
     * Completion handler for VideoCompressUtils.compress. It emits the compressed path only when
     * compression reports success and gives a non-empty path, and otherwise falls back to the
     * uncompressed copy at videoPath. It returns null because its declared type is Kotlin's Unit.
     */
    private static Unit emitPath(ObservableEmitter<String> emitter, String videoPath, Boolean success, String newPath) {
        if (success && !TextUtils.isEmpty(newPath)) {
            emitter.onNext(newPath);
        } else {
            emitter.onNext(videoPath);
        }
        return null;
    }

    // Copies the picked video into app storage, optionally compresses it, then emits the local path.
    private static void copyAndEmitVideo(Context context, Uri uri, boolean supportCompress, ObservableEmitter<String> emitter) throws Exception {
        // Nothing here calls onComplete, so the subscriber gets either a path through onNext or a
        // failure through onError.
        String videoName;
        File file = FileUtils.getFileFromUri(context, uri);
        // When the Uri resolves to a File, its name is kept as a suffix: picking clip.mp4 at time
        // 1700 gives video_1700_clip.mp4, while an unresolved Uri gives video_1700.mp4.
        if (file != null) {
            videoName = "_" + file.getName();
        } else {
            videoName = ".mp4";
        }
        // The millisecond timestamp gives each pick its own destination path in the app's movies
        // directory.
        String videoPath = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator + "video_" + System.currentTimeMillis() + videoName;
        File distFile = new File(videoPath);
        // Compression and upload both work on this local copy rather than on the Uri.
        boolean copySucc = AndroidQUtils.copyPathToAndroidQ(context, uri, distFile);
        if (copySucc) {
            if (supportCompress) {
                VideoCompressUtils.compress(context, distFile.getAbsolutePath(), (it, newPath) -> {
                    return emitPath(emitter, videoPath, it, newPath);
                });
            } else {
                emitter.onNext(videoPath);
            }
        } else {
            // uploadVideo hands this message to listener.onError.
            emitter.onError(new Throwable("视频获取失败，请稍后重试"));
        }
    }

    /**
     * Uses config.ApiUrls for the file host, not the imported appconfig.ApiUrls. uploadFileOrUri,
     * uploadVideo and getUploadToken share this URL, so all of them fetch tokens from the same
     * endpoint.
     */
    public static String getUploadTokenUrl() {
        return config.ApiUrls.getFileHost() + "/web/api/fileService/getToken/v1";
    }

    /**
     * Copies the upload's id, URL, relative path, name and size into a FileResultBean, then
     * reports it through onSucc with empty msg and errorMsg and id 0.
     */
    private void notifyUploadSuccess(FileUploadResult result, ActivityJsonCallback<FileResultBean> callback) {
        FileResultBean fileResultBean = new FileResultBean();
        fileResultBean.setFid(result.getFid());
        fileResultBean.setFilePath(result.getFileUrl());
        fileResultBean.setFileRelativePath(result.getFileRelativePath());
        fileResultBean.setFileName(result.getFileName());
        fileResultBean.setFileSize(result.getSize());
        callback.onSucc(fileResultBean, "", "", 0);
    }

    /**
     * ActivityJsonCallback.onError takes an okhttp Call, so one is built here on a fixed URL and
     * is never executed. The upload error text travels in the Exception message, and the id is 0.
     */
    private void notifyUploadError(String msg, ActivityJsonCallback<FileResultBean> callback) {
        Request request = new Request.Builder()
                .url("https://m.shop.example")
                .build();
        callback.onError(new RealCall(new OkHttpClient(), request, false)
                , new Exception(msg)
                , 0);
    }

    /**
     * Same as uploadFileOrUri, with the type fixed to mall.
     */
    public void uploadMallFile(Context context, Object fileOrUri, int filePermissionType, ActivityJsonCallback<FileResultBean> callback) {
        uploadFileOrUri(context, fileOrUri, "mall", filePermissionType, callback);
    }

    /**
     * Builds a new UploadManager for each call with the shared token URL, then branches on the
     * runtime type of fileOrUri. Any other type, including null, matches neither branch, so
     * nothing is uploaded and the callback is never called.
     */
    public void uploadFileOrUri(Context context, Object fileOrUri, String type, int filePermissionType, ActivityJsonCallback<FileResultBean> callback) {
        UploadManager manager = UploadManager.UploadManagerBuilder.with(context)
                .setTokenUrl(getUploadTokenUrl())
                .build();
        if (fileOrUri instanceof File) {
            manager.uploadFile(type, filePermissionType, (File) fileOrUri, new UploadManager.UploadCallback() {
                @Override
                public void onFailure(@NonNull String errorText) {
                    notifyUploadError(errorText, callback);
                }

                @Override
                public void onSuccess(@NonNull FileUploadResult fileUploadResult) {
                    notifyUploadSuccess(fileUploadResult, callback);
                }
            });
        } else if (fileOrUri instanceof Uri) {
            manager.uploadUri(type, filePermissionType, (Uri) fileOrUri, new UploadManager.UploadCallback() {
                @Override
                public void onFailure(@NonNull String errorText) {
                    notifyUploadError(errorText, callback);
                }

                @Override
                public void onSuccess(@NonNull FileUploadResult fileUploadResult) {
                    notifyUploadSuccess(fileUploadResult, callback);
                }
            });
        }
    }

    /**
     * Uploads with permission type 0.
     */
    public void uploadFile(Context context, Object fileOrUri, String type, ActivityJsonCallback<FileResultBean> callback) {
        uploadFileOrUri(context, fileOrUri, type, 0, callback);
    }


    /**
     * Sets no token URL because the caller supplies the token. Results are mapped the same way as
     * in uploadFileOrUri.
     */
    public void uploadWithToken(Context context, UploadTokenBean tokenBean, File file, String type, ActivityJsonCallback<FileResultBean> callback) {
        UploadManager.UploadManagerBuilder.with(context)
                .build()
                .uploadFileWithToken(tokenBean, type, file, new UploadManager.UploadCallback() {
                    @Override
                    public void onFailure(@NonNull String errorText) {
                        notifyUploadError(errorText, callback);
                    }

                    @Override
                    public void onSuccess(@NonNull FileUploadResult fileUploadResult) {
                        notifyUploadSuccess(fileUploadResult, callback);
                    }
                });
    }


    /**
     * Takes no context, so the request is tagged with whatever activity is on top when it is sent.
     */
    public void reserveProduct(String ppid, int deliveryTpye, String deliveryId, ObjectCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "products/yuYueProduct/v2")
                .addParam("ppid", ppid)
                .addIntParam("deliveryType", deliveryTpye)
                .addParam("deliveryId", deliveryId)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    /**
     * Sends xservicename as a query parameter here, while getStaffWechatInfo sends it as a header.
     */
    public void listSpecialUsers(String areaId, ObjectCallback<StoreCustomerService> callback) {
        new HttpClient().get()
                .url(ApiUrls.getGatewayUrl() + "/cloudapi_nc/org_service/inapi/ch999User/listSpecialUserInfoByAreaId/v1")
                .addParam("xservicename", "oa-org")
                .addParam("areaId", areaId)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    public void getAdsByIds(Context context, String ids, ActivityJsonCallback<List<AdBean>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getGatewayUrl() + "/cloudapi_cc/ads/api/adPositions/getByIds")
                .addParam("xservicename", "advertise-9ji")
                .addParam("ids", ids)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void deleteAddress(Context context, int id, ActivityJsonCallback callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "member/deletAddress")
                .addIntParam("id", id)
                .tag(context)
                .build().execute(callback);
    }

    public void getCouponCode(Context context, String ruleCode, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "products/getCouponCode/v1")
                .addParam("ruleCode", ruleCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Sends the number under mobile and the image code under imgCode; sendPasswordResetCode uses
     * the keys phone and imgcode for the same kinds of values.
     */
    public void sendVerifyCode(Context context, String userName, String imgCode, LoginAwareJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "user/sendVerify/v3")
                .addParam("mobile", userName)
                .addParam("imgCode", imgCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Affects only later getLocationCity calls on this instance.
     */
    public void setHomePage(boolean home) {
        this.homePage = home;
    }

    public void sendPasswordResetCode(Context context, String userName, String imgCode, LoginAwareJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "smsUpdatePwd/v1")
                .addParam("phone", userName)
                .addParam("imgcode", imgCode)
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * Identifies the device by its push registration id in the deviceToken header, with platformId
     * 2 and appType 2; getImSignature sends the same two headers.
     */
    public void unbindDeviceToken(Context context, ActivityJsonCallback<Boolean> callback) {
        new HttpClient().get()
                .url(ApiUrls.getImUrl() + "/imservice/api/common/pririlix/unBindDeviceToken")
                .tag(context)
                .addHeader("deviceToken", SettingSPUtils.getInstance().getPushRefId())
                .addHeader("platformId", "2")
                .addIntParam("appType", 2)
                .build()
                .execute(callback);
    }

    public void setDefaultAddress(Context context, int id, boolean isDefault, ActivityJsonCallback<Boolean> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "member/defaultAddress")
                .addBooleanParam("unDefault", isDefault)
                .addIntParam("id", id)
                .tag(context)
                .build().execute(callback);
    }

    /**
     * Runs copyAndEmitVideo on an io thread and handles its result on the main thread. For each
     * emitted local path, the copy is uploaded through UploadManager, and progress, success and
     * error are relayed to listener.
     */
    public void uploadVideo(Context context, UploadTokenBean uploadTokenBean, boolean supportCompress, Uri uri, UploadHelper.UploadListener listener) {
        // Always true here, so the local copy is removed after both success and error; progress
        // events leave it in place.
        Boolean deleteAfterUpload = true;
        Observable.<String>create(emitter ->
                copyAndEmitVideo(context, uri, supportCompress, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(String localPath) {
                        // Wraps the caller's listener so the copied file is deleted before the
                        // final success or error is forwarded.
                        UploadHelper.UploadListener innerListener = new UploadHelper.UploadListener() {
                            @Override
                            public void onError(String it) {
                                if (deleteAfterUpload) {
                                    AppConfigUtils.deleteFile(localPath);
                                }
                                listener.onError(it);
                            }

                            @Override
                            public void onProgress(int it) {
                                listener.onProgress(it);
                            }

                            @Override
                            public void onSuccess(VideoUploadResult it) {
                                if (deleteAfterUpload) {
                                    AppConfigUtils.deleteFile(localPath);
                                }
                                listener.onSuccess(it);
                            }
                        };
                        // A missing bean or an empty token lets UploadManager fetch a token from
                        // getUploadTokenUrl; otherwise the supplied token is used directly.
                        if (uploadTokenBean == null || TextUtils.isEmpty(uploadTokenBean.getToken())) {
                            UploadManager.UploadManagerBuilder.with(context)
                                    .setTokenUrl(getUploadTokenUrl())
                                    .build()
                                    .uploadVideo(localPath, innerListener);
                        } else {
                            UploadManager.UploadManagerBuilder.with(context).build()
                                    .uploadVideoWithToken(uploadTokenBean, localPath, innerListener);
                        }
                    }

                    // Only failures from the copy-and-compress stage arrive here, before
                    // innerListener exists; upload failures go through innerListener instead.
                    @Override
                    public void onError(@NonNull Throwable t) {
                        listener.onError(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void sendWechatUnbindCode(Context context, LoginAwareJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "user/wxUnbind/sendVerify/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The carrier of a phone number, for the top-up page (ShopApi.queryPhone).
     */
    public void queryPhone(Context context, String phone, ActivityJsonCallback<String> callback) {
        new HttpClient().get()
                .url(ApiUrls.HANDLER_URL)
                .addParam("act", "QueryPhone")
                .addParam("phone", phone)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void addToBasket(Context context, int ppid, int count, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "tmpBasket/add/v1")
                .addIntParam("ppid", ppid)
                .addIntParam("count", count)
                .tag(context)
                .build().execute(callback);
    }

    /**
     * Delegates with an empty type and no extra parameters, so the coordinates always come from
     * BaseInfo.
     */
    public void getCityStories(Context context, String cityID, String providerId, String providerType, String keywords, ActivityJsonCallback<StoryInfoEntity> callback) {

        getCityAndNearStore(context, cityID, providerId, providerType, "", keywords, null, callback);

    }

    /**
     * Adds the parameters in this order: otherParams first, then coordinates when needed, then the
     * fixed fields.
     */
    public void getCityAndNearStore(Context context, String cityID, String providerId, String providerType, String type, String keywords, Map<String, String> otherParams, ActivityJsonCallback<StoryInfoEntity> callback) {
        RequestParamsBuilder paramsBuilder = new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "cityService/cityAndNearStore/v1");
        boolean hasLatLng = false;
        // Coordinates in otherParams count only when both lat and lng are non-empty. With {lat:
        // "25.0"} alone, the stored pair is still added after what otherParams supplied.
        if (otherParams != null) {
            paramsBuilder.addParams(otherParams);
            String lat = otherParams.get("lat");
            String lng = otherParams.get("lng");
            hasLatLng = !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng);
        }

        // Falls back to the coordinates saved in BaseInfo, read as strings.
        if (!hasLatLng) {
            BaseInfo baseInfo = BaseInfo.getInstance(context);
            BaseData info = baseInfo.getInfo();
            paramsBuilder.addParam("lat", info.getLatStr())
                    .addParam("lng", info.getLngStr());
        }

        paramsBuilder.addParam("cityId", cityID)
                .addParam("orderId", providerId)
                .addParam("orderType", providerType)
                .addParam("type", type)
                .addParam("keywords", keywords)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Passes url, listener and targetFile through to DownloadUtils.download with 0 as the fourth
     * argument.
     */
    public void downloadFile(String url, final DownloadUtils.DownloadListener listener, File targetFile) {
        DownloadUtils.download(url, listener, targetFile, 0);
    }


                           /**
                            * groundId is sent under the key id.
                            */
                           public void exchangeCoupon(Context context, int groundId, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "pointsMall/userWelfare/exchangeCoupon/v1")
                .addIntParam("id", groundId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The user id comes from BaseInfo, so the list belongs to whichever user is currently stored.
     */
    public void getAddressList(Context context, ActivityJsonCallback<List<AddressBean>> callback) {

        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "order/getAddress/v1")
                .addParam("userId", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context)
                .build()
                .execute(callback);
    }




    public void getAddressByMap(GpsLocation gpsLocation, ObjectCallback<MapPoiEntity> callback) {
        // AppConfigUtils.useMapApiV2 picks the endpoint. v2 sends source 2, and v1 sends
        // needPeriphery true and mapCode 2. Both send lat and lng turned into strings by
        // concatenation.
        if (AppConfigUtils.useMapApiV2()) {
            new HttpClient().get()
                    .url(ApiUrls.getWebApiUrl() + "open/map/getAddressByMap/v2")
                    .addParam("lat", gpsLocation.getLatitude() + "")
                    .addParam("lng", gpsLocation.getLongitude() + "")
                    .addIntParam("source", 2)
                    .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                    .build()
                    .execute(callback);
        } else {
            new HttpClient().get()
                    .url(ApiUrls.getWebApiUrl() + "open/map/getAddressByMap/v1")
                    .addParam("lat", gpsLocation.getLatitude() + "")
                    .addParam("lng", gpsLocation.getLongitude() + "")
                    .addBooleanParam("needPeriphery", true)
                    .addIntParam("mapCode", 2)
                    .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                    .build()
                    .execute(callback);
        }
    }

    /**
     * version is sent as the optimize parameter.
     */
    public void getAreaTree(Context context, int version, ActivityJsonCallback<List<ProvinceData>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "area/allAreaTree/v1")
                .addIntParam("optimize", version)
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * The page size is 30 on large screens and 20 otherwise; getMemberRecommend uses the same
     * rule.
     */
    public void getRecommendProducts(Context context, int page, ObjectCallback<RecommendProductBean> callback) {

        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "nocache/recommendProducts/v1")
                .addIntParam("page", page)
                .addParam("size", ScreenUtils.isLargeScreen() ? "30" : "20")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getModelShotName(Context context, String feature, ObjectCallback<String> callback) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "androidModel/get/shotname/v1")
                .addParam("feature", feature)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * moreTwoHour is true only when this instance was marked as the home page and RemindHelper
     * reports its two-hour window expired. Callers that need to set the flag themselves use
     * getLocationCityWithMore.
     */
    public void getLocationCity(Context context, String lat, String lng, ActivityJsonCallback<LocationCity> callback) {
        getLocationCityWithMore(context, lat, lng, homePage && RemindHelper.INSTANCE.isTwoHourExpired(), callback);
    }

    public void getLocationCityWithMore(Context context, String lat, String lng, boolean isMoreTwoHour, ActivityJsonCallback<LocationCity> callback) {

        new HttpClient().get()
                .url(ApiUrls.getLocationCityUrl())
                .addParam("lat", lat)
                .addParam("lng", lng)
                .addBooleanParam("moreTwoHour", isMoreTwoHour)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getMemberRecommend(Context c, int page, ObjectCallback<UserCenterRecommendBean> callback) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "member/getMemberRecommendProduct/v1")
                .addIntParam("page", page)
                .addParam("size", ScreenUtils.isLargeScreen() ? "30" : "20")
                .tag(c)
                .build()
                .execute(callback);
    }


    /**
     * Sends the same deviceToken and platformId headers as unbindDeviceToken.
     */
    public void getImSignature(Context c, ActivityJsonCallback<IMSignature> callback) {
        new HttpClient().get()
                .url(ApiUrls.getImUrl() + "/imservice/api/common/jiuji/getSignature/v2")
                .addHeader("deviceToken", SettingSPUtils.getInstance().getPushRefId())
                .addHeader("platformId", "2")
                .tag(c)
                .build()
                .execute(callback);
    }

    public void getUnReadReceiveMsgIds(Context c, ActivityJsonCallback<List<UnReadReceiveMsgIds>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getImUrl() + "/imservice/api/common/pririlix/getMemberNewMsg")
                .tag(c)
                .build()
                .execute(callback);
    }

    /**
     * Sends userType 0, while getUnReadReceiveMsgIds and getUnReadMsgIds send no parameters.
     */
    public void getRecalledMsgIds(Context c, ActivityJsonCallback<RecalledMsgIds> callback) {
        new HttpClient().get()
                .url(ApiUrls.getImUrl() + "/imservice/api/messageTools/get/recalled/messages/v1")
                .tag(c)
                .addIntParam("userType", 0)
                .build()
                .execute(callback);
    }

    public void getUnReadMsgIds(Context c, ActivityJsonCallback<List<UnReadMsgIds>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getImUrl() + "/imservice/api/common/pririlix/getMemberUnreadMsg")
                .tag(c)
                .build()
                .execute(callback);
    }

    /**
     * Sends xservicename as a header and imUid as userId.
     */
    public void getStaffWechatInfo(Context context, int imUid, final ActivityJsonCallback<StaffWechatInfo> callback) {
        new HttpClient().get()
                .url(ApiUrls.getGatewayUrl() + "/cloudapi_nc/org_service/inApi/wechat/corp/external/contact/staff/v2")
                .addHeader("xservicename", "oa-org")
                .addIntParam("userId", imUid)
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * Fetches a token from the same URL UploadManager is given elsewhere; the resulting bean can
     * be passed to uploadWithToken or uploadVideo.
     */
    public void getUploadToken(Context context, ObjectCallback<UploadTokenBean> callback) {
        new HttpClient().get()
                .url(getUploadTokenUrl())
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * Wraps callback1 so the profile is saved before the caller sees it. ukey is the stored UUID
     * as is, not lower-cased as in the captcha requests.
     */
    public void getUserInfo(Context context, final ActivityJsonCallback<BaseUserInfoData> callback1) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "user/userInfo/v1")
                .addParam("ukey", BaseInfo.getInstance(context).getInfo().getUUID())
                .tag(context)
                .build()
                .execute(new ActivityJsonCallback<BaseUserInfoData>(context, new GenericsSerializer()) {
                    @Override
                    public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                        // callback1 may be null; the request still runs, and the success-path
                        // stores still happen.
                        if (callback1 != null) {
                            callback1.onError(call, e, id);
                        }
                    }

                    @Override
                    public void onSucc(Object bean, @Nullable String msg, @Nullable String errorMsg, int id) {
                        // onSucc receives an Object, so the bean is cast to the type this callback
                        // was declared with.
                        BaseUserInfoData data = (BaseUserInfoData) bean;
                        // Every store below happens before forwarding, so callback1 already sees
                        // the updated preferences and ApiUrls.staffName.
                        StoreIdHelper.saveUserInfo(data);
                        AgreementPreferences.putString("KEY_STORE_COUPON_TIME", data.getStaffCode());
                        AgreementPreferences.putBoolean("KEY_FORCE_WEB_SWITCH", data.isForceJumpWebSwitch());
                        AgreementPreferences.putBoolean("KEY_ENABLE_EXPOSURE", data.isExposureSwitch());
                        // The tracker is set only after the exposure switch has been written to
                        // preferences.
                        StatisticsApi.StatisticsHelper.setExposureTracker(ExposureManager.getTracker());
                        ApiUrls.staffName = data.getDecodeStaffName();
                        if (callback1 != null) {
                            callback1.onSucc(bean, msg, errorMsg, id);
                        }
                    }
                });
    }
}
