// Stand-in for PictureSelector's permissions.PermissionConfig as repackaged in the app's build
// (minified ge.a_2): the storage/media read permissions picking a kind of media needs.
package ge;

import android.Manifest;
import android.content.Context;
import android.os.Build;

public class a_2 {
    /** getReadPermissionArray(context, chooseMode): 0 all, 1 image, 2 video, 3 audio */
    public static String[] e(Context context, int chooseMode) {
        int target = context.getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT >= 33 && target >= 33) {
            switch (chooseMode) {
                case 1:
                    return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                case 2:
                    return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
                case 3:
                    return new String[]{Manifest.permission.READ_MEDIA_AUDIO};
                default:
                    return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            }
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }
}
