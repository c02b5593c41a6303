// Stand-in for guideview's GuideBuilder (com.binioter.guideview, minified g_2 with its minified
// members as the app calls them): collects the target view, the mask's look and the components,
// and builds the Guide (f).
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    /** OnVisibilityChangedListener */
    public interface b_2 {
        void onShown();

        void onDismiss();
    }

    View target;
    int padding;
    int corner;
    int alpha = 255;
    int graphStyle;
    boolean autoDismiss = true;
    b_2 visibilityListener;
    final List<Component> components = new ArrayList<>();

    /** setTargetView */
    public g_2 s(View view) {
        target = view;
        return this;
    }

    /** setHighTargetGraphStyle: 0 rectangle, 1 circle */
    public g_2 i(int style) {
        graphStyle = style;
        return this;
    }

    /** setHighTargetCorner (px) */
    public g_2 h(int px) {
        corner = px;
        return this;
    }

    /** setAlpha of the mask, 0..255 */
    public g_2 c(int a) {
        alpha = Math.max(0, Math.min(255, a));
        return this;
    }

    /** setHighTargetPadding (px) */
    public g_2 j(int px) {
        padding = px;
        return this;
    }

    /** setOnVisibilityChangedListener */
    public g_2 p(b_2 listener) {
        visibilityListener = listener;
        return this;
    }

    /** addComponent */
    public g_2 a(Component component) {
        if (component != null) {
            components.add(component);
        }
        return this;
    }

    /** setAutoDismiss: a tap on the mask dismisses the guide */
    public g_2 d(boolean auto) {
        autoDismiss = auto;
        return this;
    }

    /** createGuide */
    public f b() {
        if (target == null) {
            throw new IllegalStateException("Illegal target view");
        }
        return new f(this);
    }
}
