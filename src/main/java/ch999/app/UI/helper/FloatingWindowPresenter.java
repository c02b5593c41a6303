package ch999.app.UI.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ch999.app.UI.Model.Bean.FloatingWindowBean;

import com.ch999.commonUI.DensityUtil;
import com.ch999.jiujibase.util.LinkOpener;
import com.scorpio.mylib.utils.ImageLoader;

/**
 * The floating entry of the home tab: the bean's icon over the screen's bottom right, opening the
 * bean's link when tapped. Shown on the home tab only; dismiss() keeps it hidden until the next
 * show().
 */
public class FloatingWindowPresenter {
    private final Activity activity;
    private ImageView iconView;
    private FloatingWindowBean bean;
    private boolean dismissed;

    public FloatingWindowPresenter(Activity activity) {
        this.activity = activity;
    }

    public void show(FloatingWindowBean bean, int tab) {
        this.bean = bean;
        if (iconView == null) {
            iconView = new ImageView(activity);
            int size = DensityUtil.dip2px(activity, 60);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
            params.setMargins(0, 0, DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 90));
            ((FrameLayout) activity.findViewById(android.R.id.content)).addView(iconView, params);
            iconView.setOnClickListener(v -> LinkOpener.INSTANCE.open(activity, this.bean.getLink()));
        }
        ImageLoader.load(bean.getIcon(), iconView);
        dismissed = false;
        setVisible(tab == 0);
    }

    public void dismiss() {
        dismissed = true;
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return iconView != null && iconView.getVisibility() == View.VISIBLE;
    }

    /** Lets the next show() or setVisible() bring a dismissed entry back. */
    public void restore() {
        dismissed = false;
    }

    public void setVisible(boolean visible) {
        if (iconView != null && !dismissed) {
            iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void refresh() {
        if (iconView != null && bean != null) {
            ImageLoader.load(bean.getIcon(), iconView);
        }
    }
}
