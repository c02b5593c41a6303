/*
 * Holds the root LinearLayout and its back icon, tab layout and view pager, found once by id so
 * callers reach them as fields. Both inflate calls end in bind, which looks up each required view
 * in turn and throws as soon as one is absent, naming its resource id.
 */
package com.ch999.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.ch999.lib.tools.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of R.layout.tools_activity_ch999_tools (written by hand, as the generated one would be). */
public final class ToolsActivityCh999ToolsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPagerMain;

    private ToolsActivityCh999ToolsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPagerMain) {
        this.root = rootView;
        this.ivBack = ivBack;
        this.tabLayout = tabLayout;
        this.viewPagerMain = viewPagerMain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolsActivityCh999ToolsBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so breaking out of this block leaves id pointing at
        // the first view not found.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPagerMain;
            ViewPager2 viewPagerMain = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerMain == null) {
                break missingId;
            }
            // The root must itself be a LinearLayout or the cast throws.
            return new ToolsActivityCh999ToolsBinding((LinearLayout) rootView, ivBack, tabLayout, viewPagerMain);
        }
        // Turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolsActivityCh999ToolsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolsActivityCh999ToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent but not attached, so the root gets the parent's layout
        // params; with attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.tools_activity_ch999_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
