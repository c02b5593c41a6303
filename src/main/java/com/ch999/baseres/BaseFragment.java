package com.ch999.baseres;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the tab and list fragments: the host context (under both names the subclasses use),
 * the root view they inflate, and the hooks they override.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    protected Context mContext;
    protected View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    public void initView() {
    }

    public void refreshView() {
    }

    public void onFirstLoad() {
    }

    public void onRefresh() {
    }
}
