// Stand-in for SmartRefreshLayout 1.x's header.ClassicsHeader
// (com.scwang.smartrefresh.layout.header): the classic text header, a real view whose title follows
// the refresh state (texts in the protected mText* fields, as in the library).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import af.g_2;
import af.j_2;
import bf.b_2;

/**
 * Header showing only a centred title that follows the refresh state; the library's version also
 * draws an arrow, a progress icon and an update time.
 */
public class ClassicsHeader extends InternalAbstract implements g_2 {
    protected String mTextPulling = "下拉可以刷新";
    protected String mTextRefreshing = "正在刷新...";
    protected String mTextLoading = "正在加载...";
    protected String mTextRelease = "释放立即刷新";
    protected String mTextFinish = "刷新完成";
    protected String mTextFailed = "刷新失败";
    protected String mTextSecondary = "释放进入二楼";
    protected final TextView mTitleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitleText = new TextView(context);
        mTitleText.setText(mTextPulling);
        mTitleText.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lp);
        setMinimumHeight(dp(60));
    }

    /** setAccentColor: the title's colour */
    public ClassicsHeader u(int accentColor) {
        mTitleText.setTextColor(accentColor);
        return this;
    }

    @Override
    public void onStateChanged(j_2 refreshLayout, b_2 oldState, b_2 newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(mTextPulling);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(mTextRefreshing);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(mTextRelease);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(mTextSecondary);
                break;
            case Loading:
                mTitleText.setText(mTextLoading);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(j_2 refreshLayout, boolean success) {
        mTitleText.setText(success ? mTextFinish : mTextFailed);
        // Returns 0, so there is no pause to show the finish text; the library returns its finish
        // duration, 500 ms by default.
        return 0;
    }
}
