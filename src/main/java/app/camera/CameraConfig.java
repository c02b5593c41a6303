/*
 * Holds camera tuning values that fastjson fills from the JSON keys named in each @JSONField,
 * keeping the field defaults when a key is absent. Callers read the values through the getters,
 * and checkValid tells whether the trigger list, the zoom section and the white-balance section
 * all carry content.
 */
package app.camera;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alipay.zoloz.toyger.ToygerLog;

public final class CameraConfig {
    @JSONField(name = "delayTime")
    private int delayTime = 100;

    @JSONField(name = "maxWaitTime")
    private int maxWaitTime = 600;

    @JSONField(name = "triggering")
    private int[] triggering = new int[0];

    @JSONField(name = "videoZoom")
    private JSONObject videoZoom = new JSONObject();

    @JSONField(name = "whiteBalanceAndroid")
    private JSONObject whiteBalanceAndroid = new JSONObject();

    /**
     * Returns true only when triggering has at least one entry and both JSON objects have at least
     * one key. A null set through a setter, or an untouched empty default, makes it false. Any
     * exception during the check is logged and also yields false.
     */
    public final boolean checkValid() {
        boolean isValid = true;
        try {
            if ((this.triggering == null || this.triggering.length <= 0) || (this.whiteBalanceAndroid == null || this.whiteBalanceAndroid.size() <= 0) || this.videoZoom == null 
            || this.videoZoom.size() <= 0) {
                isValid = false;
            }
            return isValid;
        } catch (Exception e) {
            ToygerLog.e(e.toString());
            return false;
        }
    }

    public int getDelayTime() {
        return this.delayTime;
    }

    public int getMaxWaitTime() {
        return this.maxWaitTime;
    }

    /**
     * Converts each trigger int to its decimal string, so {3, 10} becomes {"3", "10"}; a null
     * array is passed through as null.
     */
    public String[] getTriggering() {
        if (this.triggering == null) {
            return null;
        }
        String[] triggeringValues = new String[this.triggering.length];
        for (int i = 0; i < this.triggering.length; i++) {
            triggeringValues[i] = String.valueOf(this.triggering[i]);
        }
        return triggeringValues;
    }

    public JSONObject getVideoZoom() {
        return this.videoZoom;
    }

    public JSONObject getWhiteBalanceAndroid() {
        return this.whiteBalanceAndroid;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setMaxWaitTime(int maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public void setTriggering(int[] triggering) {
        this.triggering = triggering;
    }

    public void setVideoZoom(JSONObject videoZoom) {
        this.videoZoom = videoZoom;
    }

    public void setWhiteBalanceAndroid(JSONObject whiteBalanceAndroid) {
        this.whiteBalanceAndroid = whiteBalanceAndroid;
    }
}
