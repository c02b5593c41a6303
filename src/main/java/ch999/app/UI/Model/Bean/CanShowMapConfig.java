package ch999.app.UI.Model.Bean;

/**
 * The map switch; the backend sends it as a boolean or a number.
 */
public class CanShowMapConfig {
    private Object status;

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }
}
