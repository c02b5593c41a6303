/*
 * Holds the parking card's root LinearLayout, its content text and its action view, each looked up
 * once by id. Both inflate overloads end in bind(). The layout is inflated detached, added to
 * parent only when asked, and then its children are found and cast.
 */
package com.ch999.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ch999.topic.R;

/**
 * Views of the parking card (item_parking_native).
 */
public final class ItemParkingNativeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final View viewAction;

    private ItemParkingNativeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull View viewAction) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.viewAction = viewAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemParkingNativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemParkingNativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root parent's layout params without attaching it;
        // the root is added just below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_parking_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemParkingNativeBinding bind(@NonNull View rootView) {
        // The casts assume the root is a LinearLayout and tv_content is a TextView; view_action is
        // kept as a plain View.
        return new ItemParkingNativeBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.tv_content),
                (View) rootView.findViewById(R.id.view_action));
    }
}
