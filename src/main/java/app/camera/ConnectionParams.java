package app.camera;

/**
 * How HttpConnector opens a connection: mode 1 keeps the given URL object as is; timeouts.timeout is
 * the whole request's budget in ms (0 for none).
 */
public final class ConnectionParams {
    public static final class Timeouts {
        public long timeout;
    }

    public int mode;
    public final Timeouts timeouts = new Timeouts();
}
