package app.camera;

import android.content.Context;

/**
 * The capture's settings the uploader reads: key mode ("FUTURE_TECH" or not), the context that holds
 * the key assets, which records were kept, and the chameleon (colour-flash) type and meta data.
 */
public final class CameraListener {
    public static final CameraListener instance = new CameraListener();

    public String mode;
    public Context context;
    public boolean recordJson;
    public boolean recordVideo;
    public boolean recordChameleon;
    public String chameleonType;
    public String chameleonMeta;
}
