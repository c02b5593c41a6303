package app.camera;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for choosing camera sizes.
 */
public final class DisplayUtils {
    /** The screen's long side over its short side, e.g. 1920x1080 gives 1.777. */
    public static float getScreenRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        return (float) longSide / shortSide;
    }
}
