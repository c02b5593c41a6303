package app.camera;

import android.hardware.Camera.Size;

import java.util.Comparator;

/**
 * Orders camera sizes by how near their long-to-short side ratio is to the given one, then from the
 * narrowest.
 */
public final class SizeRatioComparator implements Comparator<Size> {
    private final float ratio;

    public SizeRatioComparator(float ratio) {
        this.ratio = ratio;
    }

    private float distance(Size s) {
        float r = (float) Math.max(s.width, s.height) / Math.max(1, Math.min(s.width, s.height));
        return Math.abs(r - ratio);
    }

    @Override
    public int compare(Size a, Size b) {
        int byRatio = Float.compare(distance(a), distance(b));
        return byRatio != 0 ? byRatio : Integer.compare(a.width, b.width);
    }
}
