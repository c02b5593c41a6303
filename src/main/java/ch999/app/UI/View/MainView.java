/*
 * Callbacks for the load state, a result or error, the splash ad, the home-ready signal and the
 * floating entry.
 */
package ch999.app.UI.View;

import ch999.app.UI.Model.Bean.FloatingWindowBean;

/**
 * What MainPresenter tells the main screen.
 */
public interface MainView {
    void onLoading();

    void onSucc(Object info);

    void onFail(String err);

    void showAdv(String adUrl, String videoUrl, String route, int second);

    void scheduleHomeReady(boolean isDelay);

    void showFloatingWindow(FloatingWindowBean floatingWindowBean);
}
