package com.ch999.jiujibase.util;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.provider.OpenableColumns;
import android.media.MediaMetadataRetriever;
import android.database.Cursor;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.data.BaseInfo;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import picker.OnPickResultListener;
import result.ActivityResultDispatcher;

/**
 * App-wide helpers: the login state, number and price parsing, colours, the app's version, a
 * debounced click, picking pictures and videos, and the switches the server or the debug screen sets (stored in SPUtils).
 */
public class AppConfigUtils {
    /** Clicks closer together than this on one view are dropped. */
    private static final long CLICK_INTERVAL = 500;

    // ---------------------- login ----------------------

    /** Opens a WeChat mini program page; with withId the id goes along as the page's staffId. */
    public static void openMiniProgram(Context context, String path, int id, int miniProgramType, String userName, boolean withId) {
        com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, config.AppKeys.WX_APP_ID, true);
        com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req req = new com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = withId ? path + "?staffId=" + id : path;
        req.miniprogramType = miniProgramType;
        api.sendReq(req);
    }

    public static boolean isLogin(Context context) {
        return context != null && BaseInfo.getInstance(context).isLogin();
    }

    public static boolean isLogin() {
        return isLogin(PririlixBaseApplication.appContext);
    }

    public static void logout(Context context) {
        BaseInfo.getInstance(context).logout();
    }

    // ---------------------- clicks ----------------------

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - last < CLICK_INTERVAL) return;
                last = now;
                listener.onClick(v);
            }
        });
    }

    public static void AppOnclick(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    // ---------------------- numbers and prices ----------------------

    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseNumber(String value) {
        return parseLong(value);
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String value) {
        return parseInt(value);
    }

    /** The number of likes a clickLike message carries; 0 when it carries none. */
    public static int parseLikeCount(String value) {
        return Math.max(0, parseInt(value));
    }

    public static boolean parseBoolean(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** "12.50" gives "12.5", "12.00" gives "12"; text that is not a number comes back as given. */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) return "";
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** A price text that is no number (such as "暂无报价"). */
    public static boolean isNoPrice(String priceText) {
        if (TextUtils.isEmpty(priceText)) return true;
        try {
            new BigDecimal(priceText.trim());
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static String formatNoPriceText(String priceText) {
        return isNoPrice(priceText) ? (priceText == null ? "" : priceText) : formatPrice(priceText);
    }

    // ---------------------- colours ----------------------

    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) return defaultColor;
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** The colour with its alpha set to alpha (0..1). */
    public static int alphaColor(int color, float alpha) {
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }

    public static int getAlphaColor(int color, float alpha) {
        return alphaColor(color, alpha);
    }

    // ---------------------- app ----------------------

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersionName(Application application) {
        return getVersionName(application);
    }

    public static String getAppVersion() {
        return getVersionName(PririlixBaseApplication.appContext);
    }

    /** The path of a url or route without scheme, host or query: "https://m.shop.example/a/b?x=1" gives "/a/b". */
    public static String getUrlPath(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path;
    }

    public static String getMimeType(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "" : type;
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /** Plays the notification sound for a new message. */
    public static void playMessageAlert(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        android.media.Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) ringtone.play();
    }

    // ---------------------- picking pictures and videos ----------------------

    /** Request code of the picker screen; its answer comes back through ActivityResultDispatcher. */
    public static final int PICK_REQUEST_CODE = 188;

    /** Up to maxCount pictures from the gallery, for the fragment when given, else the activity. */
    public static void pickImage(Activity activity, Fragment fragment, int maxCount, OnPickResultListener<LocalMedia> listener) {
        pick(activity, fragment, "image/*", maxCount, 0, listener);
    }

    public static void pickPicture(Activity activity, Fragment fragment, int maxCount, OnPickResultListener<LocalMedia> listener) {
        pickImage(activity, fragment, maxCount, listener);
    }

    public static void selectPics(Activity activity, Fragment fragment, int maxCount, OnPickResultListener<LocalMedia> listener) {
        pickImage(activity, fragment, maxCount, listener);
    }

    /** Up to maxCount videos of at most maxSeconds each (longer ones are left out). */
    public static void pickVideo(Activity activity, Fragment fragment, int maxSeconds, int maxCount, OnPickResultListener<LocalMedia> listener) {
        pick(activity, fragment, "video/*", maxCount, maxSeconds, listener);
    }

    public static void selectVideo(Activity activity, Fragment fragment, int maxSeconds, int maxCount, OnPickResultListener<LocalMedia> listener) {
        pickVideo(activity, fragment, maxSeconds, maxCount, listener);
    }

    private static void pick(Activity activity, Fragment fragment, String type, int maxCount, int maxSeconds,
                             OnPickResultListener<LocalMedia> listener) {
        Context context = fragment != null ? fragment.requireContext() : activity;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        if (maxCount > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ActivityResultDispatcher.register(PICK_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) {
                listener.onCancel();
            } else {
                listener.onResult(pickedMedia(context, data, type, maxCount, maxSeconds));
            }
            return Unit.INSTANCE;
        });
        if (fragment != null) fragment.startActivityForResult(intent, PICK_REQUEST_CODE);
        else activity.startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    private static List<LocalMedia> pickedMedia(Context context, Intent data, String type, int maxCount, int maxSeconds) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> media = new ArrayList<>();
        for (Uri uri : uris) {
            if (maxCount > 0 && media.size() >= maxCount) break;
            String mime = context.getContentResolver().getType(uri);
            LocalMedia item = new LocalMedia(uri, displayName(context, uri), mime == null ? type : mime);
            if (type.startsWith("video")) {
                long duration = videoDuration(context, uri);
                if (maxSeconds > 0 && duration > maxSeconds * 1000L) continue;
                item.setDuration(duration);
            }
            media.add(item);
        }
        return media;
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (RuntimeException ignored) {
            // no provider answers for this uri: its last segment names it
        }
        return uri.getLastPathSegment();
    }

    /** The video's length in ms; 0 when it can't be read. */
    private static long videoDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    // ---------------------- stored times and switches ----------------------

    public static boolean hasKey(String key) {
        return SPUtils.getInstance().contains(key);
    }

    public static void saveTime(String key, long time) {
        SPUtils.getInstance().put(key, time);
    }

    /** Records a state event under its key; an empty value clears it (a cleared time counts as timed out). */
    public static void sendEvent(String key, String value) {
        if (value == null || value.isEmpty()) {
            SPUtils.getInstance().remove(key);
        } else {
            SPUtils.getInstance().put(key, value);
        }
    }

    /** Whether more than five minutes passed since saveTime(key, ...); true when none was saved. */
    public static boolean isTimeOut(String key) {
        long saved = SPUtils.getInstance().getLong(key, 0);
        return System.currentTimeMillis() - saved > 5 * 60 * 1000;
    }

    /** The switch of the newer evaluation rules (five-star staff comments, staff shown first). */
    public static boolean isFeatureEnabled() {
        return SPUtils.getInstance().getBoolean("featureEnabled", false);
    }

    /** Release build: the debug screen's "test environment" switch is off. */
    public static boolean isReleaseEnv() {
        return !SPUtils.getInstance().getBoolean("testEnv", false);
    }

    public static boolean checkAvailable() {
        return AppStateUtils.isNetworkAvailable();
    }

    public static boolean isClipboardJumpEnabled() {
        return SPUtils.getInstance().getBoolean("clipBoardSet", true);
    }

    /** The market price is titled with the short name's price rather than "原价" when the stored switch is on. */
    public static boolean useShortNamePrice() {
        return SPUtils.getInstance().getBoolean("useShortNamePrice", false);
    }

    public static boolean useMapApiV2() {
        return SPUtils.getInstance().getBoolean("useMapApiV2", false);
    }

    /** The Kunming build (its default city and the black-card purchase limit): on when the stored switch is. */
    public static boolean isKunming() {
        return SPUtils.getInstance().getBoolean("kunming", false);
    }

    /** The recycle-order program (recover pay result, its MQTT topic): on when the stored switch is. */
    public static boolean isFeatureOn() {
        return SPUtils.getInstance().getBoolean("recycleFeature", false);
    }

    /** A sub-brand build (stored switch "subBrand"): it reads the v3 floors and its own upload host. */
    public static boolean isSubBrand() {
        return SPUtils.getInstance().getBoolean("subBrand", false);
    }

    public static boolean isSimpleDetailEnabled() {
        return SPUtils.getInstance().getBoolean("simpleDetail", false);
    }

    /** The new page style (coupon tabs with counts); on unless the setting turns it off. */
    public static boolean isNewStyleEnabled() {
        return SPUtils.getInstance().getBoolean("newStyle", true);
    }

    /** Whether the account screen offers merging accounts; on unless the setting turns it off. */
    public static boolean isAccountMergeEnabled() {
        return SPUtils.getInstance().getBoolean("accountMerge", true);
    }

    /** An 11-digit mainland mobile number (1 followed by ten digits). */
    public static boolean isMobileNumber(String number) {
        return com.blankj.utilcode.util.RegexUtils.isMobileSimple(number);
    }

    /** Store stock shown in lists (stored switch "stockEnabled", on by default). */
    public static boolean isStockEnabled() {
        return SPUtils.getInstance().getBoolean("stockEnabled", true);
    }

    /** Group buys are sent by their item id (stored switch "groupBuyItemId"). */
    public static boolean useGroupBuyItemId() {
        return SPUtils.getInstance().getBoolean("groupBuyItemId", false);
    }

    /** The assistant's comparison is offered (stored switch "aiCompare", off by default). */
    public static boolean isAiCompareEnabled() {
        return SPUtils.getInstance().getBoolean("aiCompare", false);
    }
}
