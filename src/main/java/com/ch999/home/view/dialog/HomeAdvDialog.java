package com.ch999.home.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.utils.ImageLoader;

import config.AgreementPreferences;

/**
 * The popup ad of a home tab. Showing it records, per tab, the image, the time and how long the
 * same image stays hidden, which the tab reads before it shows the next one.
 */
public class HomeAdvDialog extends Dialog {
    private final String tabId;
    private final ImageView imageView;
    private String image = "";
    private String link;
    private long duration;

    public HomeAdvDialog(Context context, String tabId) {
        super(context);
        this.tabId = tabId;
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        setContentView(imageView, new ViewGroup.LayoutParams(-1, -2));
        imageView.setOnClickListener(v -> {
            dismiss();
            new Router.RouterBuilder().setUrl(link).setContext(getContext()).go();
        });
    }

    /** frequency: how many milliseconds the same image stays hidden once shown. */
    public void setData(String image, String link, String frequency) {
        this.image = image == null ? "" : image;
        this.link = link;
        try {
            duration = Long.parseLong(frequency.trim());
        } catch (RuntimeException e) {
            duration = 0;
        }
        ImageLoader.displayImage(image, imageView);
    }

    @Override
    public void show() {
        super.show();
        AgreementPreferences.putString("last_adv_img_" + tabId, image);
        AgreementPreferences.putLong("last_show_time_" + tabId, System.currentTimeMillis());
        AgreementPreferences.putLong("home_adv_duration_" + tabId, duration);
    }
}
