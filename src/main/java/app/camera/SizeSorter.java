package app.camera;

import android.hardware.Camera.Size;

import java.util.Comparator;

/**
 * Orders camera sizes from the smallest: by width, then by height.
 */
public final class SizeSorter {
    public static SizeSorter instance;

    public final Comparator<Size> comparator = (a, b) -> a.width != b.width
            ? Integer.compare(a.width, b.width) : Integer.compare(a.height, b.height);

    public static synchronized SizeSorter getInstance() {
        if (instance == null) {
            instance = new SizeSorter();
        }
        return instance;
    }
}
