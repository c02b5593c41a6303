// Stand-in for bubbleview's BubbleLinearLayout (com.cpiz.android.bubbleview): a real LinearLayout
// drawn as a rounded bubble with an arrow on the side its arrow direction names (room for the arrow
// is kept as padding on that side).
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleLinearLayout extends LinearLayout implements BubbleStyle {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ArrowDirection arrowDirection = ArrowDirection.Auto;
    private final int arrowSize;
    private final int radius;
    private final int basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Arrow size (6dp), corner radius (4dp) and white fill are fixed here and the attributes
        // are never read, unlike bubbleview, which takes them from its XML attributes.
        arrowSize = Math.round(6 * density);
        radius = Math.round(4 * density);
        paint.setColor(Color.WHITE);
        basePaddingLeft = getPaddingLeft();
        basePaddingTop = getPaddingTop();
        basePaddingRight = getPaddingRight();
        basePaddingBottom = getPaddingBottom();
        setWillNotDraw(false);
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction == null ? ArrowDirection.None : direction;
        setPadding(basePaddingLeft + (arrowDirection == ArrowDirection.Left ? arrowSize : 0),
                basePaddingTop + (arrowDirection == ArrowDirection.Up ? arrowSize : 0),
                basePaddingRight + (arrowDirection == ArrowDirection.Right ? arrowSize : 0),
                basePaddingBottom + (arrowDirection == ArrowDirection.Down ? arrowSize : 0));
        invalidate();
    }

    @Override
    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        RectF body = new RectF(arrowDirection == ArrowDirection.Left ? arrowSize : 0,
                arrowDirection == ArrowDirection.Up ? arrowSize : 0,
                w - (arrowDirection == ArrowDirection.Right ? arrowSize : 0),
                h - (arrowDirection == ArrowDirection.Down ? arrowSize : 0));
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        // The arrow always sits at the middle of its side in this stub, whereas bubbleview can
        // place it elsewhere along that side.
        float cx = w / 2f;
        float cy = h / 2f;
        switch (arrowDirection) {
            case Down:
                path.moveTo(cx - arrowSize, body.bottom);
                path.lineTo(cx, h);
                path.lineTo(cx + arrowSize, body.bottom);
                break;
            case Up:
                path.moveTo(cx - arrowSize, body.top);
                path.lineTo(cx, 0);
                path.lineTo(cx + arrowSize, body.top);
                break;
            case Left:
                path.moveTo(body.left, cy - arrowSize);
                path.lineTo(0, cy);
                path.lineTo(body.left, cy + arrowSize);
                break;
            case Right:
                path.moveTo(body.right, cy - arrowSize);
                path.lineTo(w, cy);
                path.lineTo(body.right, cy + arrowSize);
                break;
            // Auto, the starting direction, draws no arrow in this stub, unlike bubbleview, which
            // turns the arrow toward the view it is set to point at.
            default:
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
