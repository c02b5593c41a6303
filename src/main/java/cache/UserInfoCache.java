package cache;

import com.ch999.imjiuji.realm.object.IMUserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat users by uid, in memory (the chat's and the main screen's user cache are this one).
 */
public class UserInfoCache {
    private static final UserInfoCache instance = new UserInfoCache();
    private final Map<String, IMUserInfo> users = new ConcurrentHashMap<>();

    public static UserInfoCache getInstance() {
        return instance;
    }

    public void saveUserInfo(IMUserInfo info) {
        if (info != null && info.getUid() != null) {
            users.put(info.getUid(), info);
        }
    }

    public IMUserInfo get(String uid) {
        return uid == null ? null : users.get(uid);
    }

    /** The user of this uid, else of fallbackUid; null when neither is cached. */
    public IMUserInfo get(long uid, String fallbackUid) {
        IMUserInfo info = get(String.valueOf(uid));
        return info != null ? info : get(fallbackUid);
    }

    /** A new avatar of a cached user (e.g. the signed-in user changed it); nothing when not cached. */
    public void updateFace(String uid, String face) {
        IMUserInfo info = get(uid);
        if (info != null) {
            info.setAvatar(face);
        }
    }
}
