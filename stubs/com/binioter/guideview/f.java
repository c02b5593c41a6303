// Stand-in for guideview's Guide (com.binioter.guideview, minified f with its minified members as
// the app calls them): m(activity) lays a dimmed mask over the activity with the target cut out
// and the components placed by their anchors; e() takes it away.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library's Guide, which can play enter and exit animations chosen on its builder, this
 * stub has no animation: the mask appears in m and goes in e at once.
 */
public class f {
    private final g_2 config;
    private MaskView mask;

    f(g_2 config) {
        this.config = config;
    }

    /** show */
    public void m(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] rootLoc = new int[2];
        root.getLocationInWindow(rootLoc);
        int[] loc = new int[2];
        config.target.getLocationInWindow(loc);
        RectF rect = new RectF(loc[0] - rootLoc[0] - config.padding, loc[1] - rootLoc[1] - config.padding,
                loc[0] - rootLoc[0] + config.target.getWidth() + config.padding,
                loc[1] - rootLoc[1] + config.target.getHeight() + config.padding);
        mask = new MaskView(activity, rect);
        LayoutInflater inflater = LayoutInflater.from(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        for (Component component : config.components) {
            View view = component.getView(inflater);
            if (view == null) {
                continue;
            }
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float x;
            float y;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = rect.left - view.getMeasuredWidth();
                    y = rect.top;
                    break;
                case Component.ANCHOR_TOP:
                    x = rect.left;
                    y = rect.top - view.getMeasuredHeight();
                    break;
                case Component.ANCHOR_RIGHT:
                    x = rect.right;
                    y = rect.top;
                    break;
                case Component.ANCHOR_OVER:
                    x = rect.left;
                    y = rect.top;
                    break;
                default:
                    x = rect.left;
                    y = rect.bottom;
                    break;
            }
            if (component.getFitPosition() == Component.FIT_END) {
                x = rect.right - view.getMeasuredWidth();
            } else if (component.getFitPosition() == Component.FIT_CENTER) {
                x = rect.centerX() - view.getMeasuredWidth() / 2f;
            }
            lp.leftMargin = Math.round(x + component.getXOffset() * density);
            lp.topMargin = Math.round(y + component.getYOffset() * density);
            mask.addView(view, lp);
        }
        if (config.autoDismiss) {
            mask.setOnClickListener(v -> e());
        }
        root.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.visibilityListener != null) {
            config.visibilityListener.onShown();
        }
    }

    /** dismiss */
    public void e() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (config.visibilityListener != null) {
            config.visibilityListener.onDismiss();
        }
    }

    private final class MaskView extends FrameLayout {
        private final RectF target;
        private final Paint dim = new Paint();
        private final Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            dim.setColor(Color.argb(config.alpha, 0, 0, 0));
            erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            if (config.graphStyle == 1) {
                canvas.drawCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2f, erase);
            } else {
                canvas.drawRoundRect(target, config.corner, config.corner, erase);
            }
        }
    }
}
