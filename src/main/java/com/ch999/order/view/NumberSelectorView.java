/*
 * Builds a row or column of numbered cells inside a LinearLayout, in which selecting a number
 * paints that cell and every cell before it with the selected style and the rest with the normal
 * style. Every constructor sets the count, orientation, margins and colours and then calls
 * buildCells, which creates a new container and new cells. A tap goes through onCellClicked. When
 * clicks are disabled it only toasts the url text, and otherwise it selects and notifies
 * OnNumberSelectListener. Labels and selection positions are both offset by startNumber.
 */
package com.ch999.order.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.ToastUtil;
import com.ch999.commonUI.DensityUtil;
import com.ch999.order.R;

import java.util.ArrayList;
import java.util.List;

public class NumberSelectorView {
    LinearLayout container;
    Context context;
    int count;
    int gravity;
    int orientation;
    List<TextView> cells;
    /**
     * This is the number of highlighted cells counted from the first, so 0 means none.
     */
    int selectedIndex;

    int leftMargin;
    int topMargin;
    int rightMargin;
    int bottomMargin;

    int normalTextColor;
    int selectedTextColor;
    int normalBackground;
    int selectedBackground;

    /**
     * When positive, buildCells divides this width among the cells instead of using the fixed 23
     * dp size.
     */
    private int totalWidth;

    private boolean clickable = true;

    private int startNumber = 0;

    private String url;

    /**
     * Rebuilding replaces the container and drops any selection styling, so the caller must take
     * the new container from getContainer and add it again.
     */
    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
        buildCells();
    }

    private int cellHeight = 0;

    public NumberSelectorView(Context context, int count) {
        this.context = context;
        this.count = count;
        this.gravity = Gravity.CENTER;
        this.orientation = LinearLayout.HORIZONTAL;
        rightMargin = DensityUtil.dip2px(context,6);
        bottomMargin = 0;
        initDefaults();
    }

    /**
     * For vertical layouts only a bottom margin is set. For horizontal or any other value the
     * container margins stay at zero.
     */
    public NumberSelectorView(Context context,int count,int gravity,int orientation,int totalWidth) {
        this.context = context;
        this.count = count;
        this.gravity = gravity;
        this.orientation = orientation;
        this.totalWidth = totalWidth;
        if(orientation == LinearLayout.VERTICAL) {
            rightMargin = 0;
            bottomMargin = DensityUtil.dip2px(context,6);
        } else if(orientation == LinearLayout.HORIZONTAL) {
            rightMargin = 0;
            bottomMargin = 0;
        }
        initDefaults();
    }

    public NumberSelectorView(Context context,int count,int gravity,int orientation,int totalWidth, int startNumber, int cellHeight) {
        this.context = context;
        this.count = count;
        this.gravity = gravity;
        this.orientation = orientation;
        this.totalWidth = totalWidth;
        if(orientation == LinearLayout.VERTICAL) {
            rightMargin = 0;
            bottomMargin = DensityUtil.dip2px(context,6);
        } else if(orientation == LinearLayout.HORIZONTAL) {
            rightMargin = 0;
            bottomMargin = 0;
        }
        this.startNumber=startNumber;
        this.cellHeight=cellHeight;
        initDefaults();
    }

    /**
     * This constructor creates the cells list itself before buildCells, which clears it, and it
     * keeps the colours passed in instead of the defaults.
     */
    public NumberSelectorView(Context context,int count,int gravity,int orientation,int normalTextColor,int normalBackground,int selectedTextColor,int selectedBackground) {
        this.context = context;
        this.count = count;
        cells = new ArrayList<>();
        selectedIndex = 0;
        this.gravity = gravity;
        this.orientation = orientation;
        if(orientation == LinearLayout.VERTICAL) {
            rightMargin = 0;
            bottomMargin = DensityUtil.dip2px(context,6);
            topMargin = 0;
            leftMargin = 0;
        } else if(orientation == LinearLayout.HORIZONTAL) {
            rightMargin = DensityUtil.dip2px(context,6);
            bottomMargin = 0;
            topMargin = 0;
            leftMargin = 0;
        }
        this.normalTextColor = normalTextColor;
        this.normalBackground = normalBackground;
        this.selectedTextColor = selectedTextColor;
        this.selectedBackground = selectedBackground;
        buildCells();
    }

    private void initDefaults() {
        cells = new ArrayList<>();
        selectedIndex = 0;
        topMargin = 0;
        leftMargin = 0;

        // These are resource ids, not colour values, and buildCells and the style methods resolve
        // them through getColor and setBackgroundResource.
        this.normalTextColor = R.color.font_sub;
        this.selectedTextColor = R.color.es_w;
        this.normalBackground = R.drawable.ratingbar_background_white;
        this.selectedBackground = R.drawable.ratingbar_background_red;
        buildCells();
    }

    private void buildCells() {
        // the container is rebuilt, so drop the cells of any previous one
        cells.clear();
        container = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the container fills the parent's width
        // and wraps its content height.
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(-1,-2);
        containerLayoutParams.setMargins(leftMargin,topMargin,rightMargin,bottomMargin);
        container.setLayoutParams(containerLayoutParams);
        container.setVerticalGravity(Gravity.CENTER);
        container.setOrientation(orientation);
        container.setHorizontalGravity(gravity);

        int cellWidth = DensityUtil.dip2px(context,23);
        int cellRightMargin = DensityUtil.dip2px(context,8);
        // With totalWidth 300, count 5 and an 8 dp gap of 24 px, each cell is (300 - 4*24)/5 = 40
        // px after integer division. count must be positive here because it is the divisor.
        if(totalWidth > 0) {
            cellWidth = (totalWidth - (count - 1) * cellRightMargin) / count;
        }
        // Cells are square unless a positive cellHeight was supplied.
        int cellHeight = cellWidth;
        if(this.cellHeight > 0) {
            cellHeight = this.cellHeight;
        }

        container.setGravity(gravity);

        for (int i = 0; i < this.count; i++) {
            TextView textView = new TextView(context);
            textView.setTag(i);
            textView.setGravity(Gravity.CENTER);
            // The label is the index plus startNumber, so a startNumber of 1 labels the cells 1 to
            // count.
            textView.setText(i+startNumber+"");
            textView.setTextSize(12);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth,cellHeight);
            // Only the first cell has no leading gap, so the gaps total (count-1) times the
            // margin, which matches the width formula above.
            layoutParams.setMargins(i==0?0:cellRightMargin,0,0,0);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundResource(this.normalBackground);
            textView.setTextColor(context.getResources().getColor(this.normalTextColor));
            cells.add(textView);
            container.addView(textView);
        }

        bindClickListeners(cells);
    }

    /**
     * With startNumber 1, tapping index 2 (label 3) calls select(4), which sets selectedIndex to 3
     * and highlights cells 0 to 2, and the listener receives 3.
     */
    private void onCellClicked(int finalI, View v) {
        if(!clickable) {
            if(!TextUtils.isEmpty(url)){
                ToastUtil.show(context,url);
            }
            return;
        }
        NumberSelectorView.this.select(finalI + 1+startNumber);
        if(listener != null) {
            listener.onSelected(finalI+startNumber);
        }
    }

    /**
     * position uses the startNumber offset: select(startNumber) clears every cell, and
     * select(startNumber + n) highlights the first n cells. n must lie between 0 and count.
     */
    public void select(int position) {
        setSelectedIndex(position-startNumber);
        applyNormalStyle(cells,selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public LinearLayout getContainer() {
        return container;
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getStartNumber() {
        return startNumber;
    }

    private void bindClickListeners(List<TextView> cells) {
        for (int i = 0; i < cells.size(); i++) {
            int finalI = i;
            cells.get(i).setOnClickListener(v -> onCellClicked(finalI, v));
        }
    }

    private void applySelectedStyle(List<TextView> cells, int selectedIndex) {
        for (int i = 0; i < selectedIndex; i++) {
            cells.get(i).setBackgroundResource(this.selectedBackground);
            cells.get(i).setTextColor(context.getResources().getColor(this.selectedTextColor));
        }
    }

    /**
     * Cells from selectedIndex to the end get the normal style and the cells before it the
     * selected style, so each cell is styled exactly once.
     */
    private void applyNormalStyle(List<TextView> cells, int selectedIndex) {
        for (int i = selectedIndex; i < cells.size(); i++) {
            cells.get(i).setBackgroundResource(this.normalBackground);
            cells.get(i).setTextColor(context.getResources().getColor(this.normalTextColor));
        }
        applySelectedStyle(cells, selectedIndex);
    }

    /**
     * When false, taps are still received but only toast the url text.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    interface OnNumberSelectListener {
        void onSelected(int number);
    }

    private OnNumberSelectListener listener;

    public void setListener(OnNumberSelectListener listener){
        this.listener=listener;
    }

    /**
     * Existing labels are not changed until the next buildCells, but select and tap numbering use
     * the new value at once.
     */
    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
    }

    /**
     * The text is only shown as a toast when a disabled cell is tapped; it is not opened.
     */
    public void setUrl(String url){
        this.url = url;
    }
}
