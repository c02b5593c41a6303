/*
 * Wraps an Android Dialog built around a custom view. The setters only store settings, and
 * create() builds a fresh Dialog and applies them, so settings changed afterwards take effect only
 * on the next create(). show() creates the dialog on first use. released turns false on create and
 * show, and true on dismiss, whether that comes through dismiss() or through the dialog's own
 * dismissal.
 */
package com.ch999.commonUI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog around a custom view: set the view and the window's size, gravity, margin and
 * background, then create() builds the dialog and show()/dismiss() run it. After dismiss it counts
 * as released and must be created again.
 */
public class CustomDialog {
    private final Context context;
    private View customView;
    private Dialog dialog;
    /**
     * create() turns MATCH_PARENT into a pixel width, less margin on each side.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    /**
     * Applied only when width is MATCH_PARENT.
     */
    private int margin = 0;
    private int backgroundColor = -1;
    /**
     * Needed because every int is a valid colour, so backgroundColor alone cannot show whether a
     * colour was set; when none is set the window keeps its theme background.
     */
    private boolean backgroundColorSet = false;
    /**
     * 0 keeps the theme's window animations.
     */
    private int windowStyle = 0;
    private boolean released = true;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public void setCustomView(View view) {
        customView = view;
    }

    public View getCustomView() {
        return customView;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDialogWidth(int width) {
        setWidth(width);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDialogHeight(int height) {
        setHeight(height);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        backgroundColorSet = true;
    }

    /** The window's animation style. */
    public void setWindowStyle(int style) {
        windowStyle = style;
    }

    public void create() {
        // Each call makes a new Dialog, and getDialog() from then on returns that one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (customView != null) {
            // A view can have only one parent, so it is detached from a previous dialog or layout
            // first; setContentView would throw otherwise.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            dialog.setContentView(customView);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            if (backgroundColorSet) {
                window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }
            if (windowStyle != 0) {
                window.setWindowAnimations(windowStyle);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a 1080px wide display with margin 40 gives 1000px; any other width is used
            // as given.
            lp.width = width == ViewGroup.LayoutParams.MATCH_PARENT
                    ? context.getResources().getDisplayMetrics().widthPixels - 2 * margin : width;
            lp.height = height;
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
        // Also catches dismissals by back press or an outside touch, which do not go through
        // dismiss().
        dialog.setOnDismissListener(d -> released = true);
        released = false;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        // Builds the dialog on first show, using the settings stored so far.
        if (dialog == null) create();
        dialog.show();
        released = false;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Set even when no dialog was showing.
        released = true;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isReleased() {
        return released;
    }
}
