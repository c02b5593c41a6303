package appconfig;

import com.blankj.utilcode.util.Utils;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.util.UserInfoCacheUtils;

/** The local store helper under another name ({@link store.StoreIdHelper}), which also keeps the signed-in user's info. */
public final class StoreIdHelper {

    private StoreIdHelper() {
    }

    /** Keeps the user info fetched from the server, read back through {@link UserInfoCacheUtils#getBaseUserInfo}. */
    public static void saveUserInfo(BaseUserInfoData data) {
        UserInfoCacheUtils.saveBaseUserInfo(Utils.getApp(), data);
    }
}
