package app.camera;

import android.util.Base64;

/**
 * OSS object paths and the text form of binary metadata.
 */
public final class OssPathUtil {
    /** Base64 without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * basePath/folder/appName/sessionId/kind, skipping empty parts; encrypted files get ".enc".
     * E.g. ("bio", "res", "s1", "json", "ch999.app.UI", true) gives "bio/res/ch999.app.UI/s1/json.enc".
     */
    public static String buildPath(String basePath, String folder, String sessionId, String kind,
                                   String appName, boolean encrypted) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{basePath, folder, appName, sessionId, kind}) {
            if (part == null) {
                continue;
            }
            String p = part.replaceAll("^/+|/+$", "");
            if (!p.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(p);
            }
        }
        return encrypted ? sb.append(".enc").toString() : sb.toString();
    }
}
