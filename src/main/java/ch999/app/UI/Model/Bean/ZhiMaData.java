package ch999.app.UI.Model.Bean;

/**
 * The answer of the Zhima certification start, passed through to the caller as is.
 */
public class ZhiMaData {
}
