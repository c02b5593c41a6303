// Stand-in for the Luban image-compression wrapper (imagecompressutil.example.com.lubancompresslib),
// which no registry serves. The app only releases it when the feedback screen closes; pictures are
// compressed by the app's own ImageData here, so the wrapper holds nothing to free.
package imagecompressutil.example.com.lubancompresslib;

public final class CompressManager {
    private CompressManager() {
    }

    public static void release() {
    }
}
