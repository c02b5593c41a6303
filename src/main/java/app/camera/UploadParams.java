package app.camera;

/**
 * What the server hands over for an upload: which kinds to upload, the OSS STS credentials and place,
 * the folders, and per kind a socket timeout (s) and retry count.
 */
public final class UploadParams {
    public boolean flagLive;
    public boolean flagVideo;
    public boolean flagChameleon;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String endpoint;
    public String region;
    public String basePath;
    public String resourcePath;
    public String videoPath;
    public String chameleonPath;
    public int liveTimeout;
    public int liveRetry;
    public int videoTimeout;
    public int videoRetry;
    public int chameleonTimeout;
    public int chameleonRetry;
}
