package com.ch999.baseres;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ch999.View.LoadingDialog;

/**
 * Base of the tab and list fragments: the host context and activity (under the names the
 * subclasses use), a loading dialog (loadingDialog, also mDialog), the screen width, the root view
 * they inflate, and the hooks they override.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    protected Context mContext;
    protected Activity mActivity;
    protected Activity hostActivity;
    protected Dialog loadingDialog;
    protected Dialog mDialog;
    protected int screenWidth;
    protected View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        mActivity = getActivity();
        hostActivity = mActivity;
        loadingDialog = new LoadingDialog(context);
        mDialog = loadingDialog;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Attached to a live activity, so views and dialogs may be touched. */
    public boolean isActive() {
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }

    public boolean isAlive() {
        return isActive() && !getActivity().isDestroyed();
    }

    /** Shown to the user: resumed, not hidden, and meant to be visible by its pager. */
    public boolean isVisibleToUser() {
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    protected void initViews() {
    }

    public void initListener() {
    }

    public void refreshData() {
    }

    public void setUp() {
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
