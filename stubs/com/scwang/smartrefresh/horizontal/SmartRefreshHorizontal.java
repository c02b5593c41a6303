// Stand-in for SmartRefreshHorizontal 1.x (com.scwang.smartrefresh.horizontal), which no registry
// serves: the SmartRefreshLayout stand-in working sideways, the header to the left of the content
// and the footer to its right (pull left past the edge to load more).
package com.scwang.smartrefresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {
    public SmartRefreshHorizontal(Context context) {
        this(context, null);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontal = true;
    }
}
