/*
 * Draws a run of text as a tag: a rounded box with an optional outline, filled with a solid color
 * or a horizontal gradient, optionally with colored squares behind its corners, and the text
 * centered inside. The layout calls getSize before draw. getSize records the surrounding paint's
 * text size and typeface, measures with the tag's own size and typeface, and can enlarge the
 * line's font metrics so the box fits. draw restores the recorded values to find the line's text
 * center and places the box around it. Sizes passed to the constructors and setTextSize are
 * converted from dp or sp, whereas setCornerRadius, setCornerRadii, setStrokeWidth and
 * setMinHeight take pixels.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.Size;

import com.ch999.commonUI.DensityUtil;

public class RoundTagSpan extends ReplacementSpan {
    /**
     * Stroke color, and also the text color when textColor is 0; the gradient constructors set it
     * to the start color.
     */
    private int paintColor;
    /**
     * Colors for squares behind the corners in top-left, top-right, bottom-right, bottom-left
     * order; a 0 entry skips that corner.
     */
    private int notchColors[];
    /**
     * Solid background color; 0 means no fill, as with the outline constructor.
     */
    private int fillColor;

    private int horizontalPadding;
    private int verticalPadding;
    /**
     * Extra space after the box, counted in the getSize width but not drawn.
     */
    private int marginRight;

    private float strokeWidth;

    private int cornerRadius;
    /**
     * Eight radii as x,y pairs per corner in Path.addRoundRect order; when set, they replace
     * cornerRadius for the box shape.
     */
    private float[] cornerRadii;
    /**
     * Minimum box height in pixels; 0 disables it.
     */
    private int minHeight;

    private float textSize;
    private Typeface customTypeface;

    /**
     * The gradient is used only when both ends are non-zero colors.
     */
    private int gradientStart;
    private int gradientEnd;
    private int textColor;

    /**
     * Copied from the paint in getSize so that draw can find the surrounding line's center with
     * the original font.
     */
    private float originalTextSize;
    private Typeface originalTypeface;

    /**
     * Reused on every draw; it holds the box first, then the shrunk fill area.
     */
    private RectF bounds = new RectF();
    /**
     * @param bgColor     背景颜色
     * @param marginRight 右侧外边距
     */
    public RoundTagSpan(Context context, float textSize, float marginRight, float textPaddingHorizontal, float textPaddingVertical,
                        @ColorInt int bgColor, @ColorInt int textColor, float cornerRadius) {
        // Solid tag: fill and text colors are set, and strokeWidth stays 0, so no outline is
        // drawn.
        this.textSize = DensityUtil.sp2px(context, textSize);
        this.horizontalPadding = DensityUtil.dip2px(context, textPaddingHorizontal);
        this.verticalPadding = DensityUtil.dip2px(context, textPaddingVertical);
        this.marginRight = DensityUtil.dip2px(context, marginRight);
        this.paintColor = bgColor;

        setFillColor(bgColor);
        setTextColor(textColor);
        this.cornerRadius = DensityUtil.dip2px(context, cornerRadius);
    }

    /**
     * Outline tag: fillColor and textColor stay 0, so only the stroke is drawn and the text takes
     * paintColor.
     */
    public RoundTagSpan(Context context, float textSize, float marginRight, float textPaddingHorizontal, float textPaddingVertical,
                        @ColorInt int paintColor, float strokeWidth, float cornerRadius) {
        this.textSize = DensityUtil.sp2px(context, textSize);
        this.horizontalPadding = DensityUtil.dip2px(context, textPaddingHorizontal);
        this.verticalPadding = DensityUtil.dip2px(context, textPaddingVertical);
        this.marginRight = DensityUtil.dip2px(context, marginRight);
        this.paintColor = paintColor;
        this.strokeWidth = DensityUtil.dip2px(context, strokeWidth);
        this.cornerRadius = DensityUtil.dip2px(context, cornerRadius);
    }

    /**
     * Gradient tag with fixed sizes: 11sp text, 3dp horizontal and 2dp vertical padding, a 4dp
     * margin and 3dp corners.
     */
    public RoundTagSpan(Context context, @ColorInt int startColor, @ColorInt int endColor, @ColorInt int textColor) {
        this.textSize = DensityUtil.sp2px(context, 11);
        this.horizontalPadding = DensityUtil.dip2px(context, 3);
        this.verticalPadding = DensityUtil.dip2px(context, 2);
        this.marginRight = DensityUtil.dip2px(context, 4);
        this.gradientStart = startColor;
        this.paintColor = startColor;
        this.gradientEnd = endColor;
        this.cornerRadius = DensityUtil.dip2px(context, 3);
        this.textColor = textColor;
    }

    /**
     * Same as the fixed-size gradient tag but with each size supplied; the int cornerRadius is
     * also converted from dp.
     */
    public RoundTagSpan(Context context, @ColorInt int startColor, @ColorInt int endColor, @ColorInt int textColor, float textSize, int cornerRadius, float paddingLR, float paddingTB, float marginRight) {
        this.textSize = DensityUtil.sp2px(context, textSize);
        this.horizontalPadding = DensityUtil.dip2px(context, paddingLR);
        this.verticalPadding = DensityUtil.dip2px(context, paddingTB);
        this.marginRight = DensityUtil.dip2px(context, marginRight);
        this.gradientStart = startColor;
        this.paintColor = startColor;
        this.gradientEnd = endColor;
        this.cornerRadius = DensityUtil.dip2px(context, cornerRadius);
        this.textColor = textColor;
    }

    private final Path path = new Path();
    /**
     * Draws a rectangle with per-corner radii through the shared path, which is reset first so
     * earlier shapes are not drawn again.
     */
    private void drawRoundRectPath(Canvas canvas, RectF bounds, float[] radii, Paint paint) {
        path.reset();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Paints a square the size of each corner's radius at that corner. The rounded box drawn
     * afterwards covers its inner part, so only the area outside the curve keeps the notch color.
     * Example: radius 6px with notchColors[0] set gives a 6x6 square at the top-left.
     */
    private void drawNotches(Canvas canvas, RectF bounds, Paint paint) {
        if (notchColors == null || notchColors.length == 0) {
            return;
        }
        // Without any rounding there is no area outside a curve to color.
        if ((cornerRadii == null || cornerRadii.length == 0) && cornerRadius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        float cornerRadius = getCornerRadius(0);
        if (cornerRadius > 0 && notchColors[0] != 0) {
            paint.setColor(notchColors[0]);
            canvas.drawRect(
                    bounds.left,
                    bounds.top,
                    bounds.left + cornerRadius,
                    bounds.top + cornerRadius
                    , paint);
        }
        // A shorter array stops here, so a one-entry array colors only the top-left corner.
        if (notchColors.length == 1) {
            return;
        }
        cornerRadius = getCornerRadius(1);
        if (cornerRadius > 0 && notchColors[1] != 0) {
            paint.setColor(notchColors[1]);
            canvas.drawRect(
                    bounds.right - cornerRadius,
                    bounds.top,
                    bounds.right,
                    bounds.top + cornerRadius, paint);
        }
        if (notchColors.length == 2) {
            return;
        }
        cornerRadius = getCornerRadius(2);
        if (cornerRadius > 0 && notchColors[2] != 0) {
            paint.setColor(notchColors[2]);
            canvas.drawRect(
                    bounds.right - cornerRadius,
                    bounds.bottom - cornerRadius,
                    bounds.right,
                    bounds.bottom, paint);
        }
        if (notchColors.length == 3) {
            return;
        }
        cornerRadius = getCornerRadius(3);
        if (cornerRadius > 0 && notchColors[3] != 0) {
            paint.setColor(notchColors[3]);
            canvas.drawRect(
                    bounds.left,
                    bounds.bottom - cornerRadius,
                    bounds.left + cornerRadius,
                    bounds.bottom, paint);
        }
    }

    /**
     * Indexes 1 to 3 read that corner's x radius from cornerRadii when the array is long enough;
     * index 0 and every other case use the uniform cornerRadius.
     */
    private float getCornerRadius(int index) {
        if (index > 0 && cornerRadii != null && cornerRadii.length > index * 2) {
            return cornerRadii[index * 2];
        }
        return cornerRadius;
    }

    public void setNotchColors(@Size(max = 4, min = 1) int[] notchColors) {
        this.notchColors = notchColors;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Restoring the surrounding font first makes textCenterY the midpoint between its ascent
        // and descent around baseline y, the line the tag is centered on.
        paint.setTextSize(originalTextSize);
        paint.setTypeface(originalTypeface);

        float textCenterY = (paint.getFontMetrics().descent + y + paint.getFontMetrics().ascent + y) / 2;

        paint.setStrokeWidth(strokeWidth);

        if (customTypeface != null && customTypeface != originalTypeface) {
            paint.setTypeface(customTypeface);
        }
        paint.setTextSize(textSize);

        // From here on the metrics are the tag's own; textY is the tag text's descent line, half
        // its height below the center.
        float textY = textCenterY + (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) / 2;
        float halfStroke = strokeWidth / 2;

        float boxTop = textCenterY - (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) / 2 - verticalPadding;
        // Clamping keeps the outline, which is centered on the box edge, within the line's top and
        // bottom.
        boxTop = Math.max(boxTop, top + halfStroke);
        float boxBottom = textY + verticalPadding;
        boxBottom = Math.min(boxBottom, bottom - halfStroke);

        // 如果设置了最小高度，按最小高度处理，判断有没有满足最小高度，如果没有做处理
        float boxHeight = boxBottom - boxTop;
        // A box shorter than minHeight grows equally up and down, still clamped. Example:
        // minHeight 20 and height 14 move the top up 3 and the bottom down 3.
        if (boxHeight < minHeight) {
            float delta = (minHeight - boxHeight) / 2;
            boxTop = Math.max(boxTop - delta, top + halfStroke);
            boxBottom = Math.min(boxBottom + delta, bottom - halfStroke);
        }

        // The box runs from x plus half a stroke to x plus the text width, both paddings and 1.5
        // strokes, so the outline's outer edge spans the getSize width minus marginRight. Example:
        // text 30, padding 6 and stroke 2 give bounds x+1 to x+43, an outer edge from x to x+44.
        bounds.set(x + halfStroke, boxTop,
                x + paint.measureText(text, start, end) + horizontalPadding * 2 + strokeWidth * 1.5f,
                boxBottom);

        // Notches are drawn first so the fill covers them inside the curve.
        drawNotches(canvas, bounds, paint);
        float fillCornerRadius = cornerRadius;
        float[] fillCornerRadii = cornerRadii;
        // The radii are copied so that shrinking them for the fill below leaves the field
        // unchanged for the next draw.
        if (cornerRadii != null && cornerRadii.length > 0) {
            fillCornerRadii = new float[cornerRadii.length];
            System.arraycopy(cornerRadii, 0, fillCornerRadii, 0, fillCornerRadii.length);
        } else {
            fillCornerRadii = null;
        }
        if (strokeWidth > 0) {// 画描边
            paint.setColor(paintColor);
            paint.setStyle(Paint.Style.STROKE);
            if (cornerRadii != null) {
                drawRoundRectPath(canvas, bounds, cornerRadii, paint);
                for (int i = 0; i < fillCornerRadii.length; i++) {
                    // Reducing each radius by half a stroke keeps the fill's corners on the
                    // outline's inner edge.
                    fillCornerRadii[i] = Math.max(0, fillCornerRadii[i] - halfStroke);
                }
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
                fillCornerRadius = Math.max(0, cornerRadius - halfStroke);
            }
            // 向内收缩
            bounds.set(bounds.left + halfStroke, bounds.top + halfStroke, bounds.right - halfStroke, bounds.bottom - halfStroke);
            // After shrinking by half a stroke the bounds sit on the outline's inner edge; a
            // stroke too thick for the box empties them, which skips the fill.
            if (bounds.width() <= 0 || bounds.height() <= 0) {
                bounds.setEmpty();
            }
        }

        // The gradient takes priority over fillColor when both ends are set, and it runs left to
        // right across the box.
        if (!bounds.isEmpty() && gradientStart != 0 && gradientEnd != 0) { // 画渐变背景
            paint.setShader(new LinearGradient(bounds.left, 0, bounds.right, 0, gradientStart, gradientEnd, Shader.TileMode.MIRROR));
            paint.setStyle(Paint.Style.FILL);
            // 填充大小需要基于边框大小
            if (fillCornerRadii != null) {
                drawRoundRectPath(canvas, bounds, fillCornerRadii, paint);
            } else {
                canvas.drawRoundRect(bounds, fillCornerRadius, fillCornerRadius, paint);
            }
        } else if (!bounds.isEmpty() && fillColor != 0) { // 画实心背景
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            if (fillCornerRadii != null) {
                drawRoundRectPath(canvas, bounds, fillCornerRadii, paint);
            } else {
                canvas.drawRoundRect(bounds, fillCornerRadius, fillCornerRadius, paint);
            }
        }

        // The shader is cleared so the text is drawn in a plain color: paintColor, unless
        // textColor is set.
        paint.setShader(null);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.FILL);
        // Subtracting the tag font's descent turns the descent line back into a baseline.
        float textYOffset = textY - paint.getFontMetrics().descent;
        if (textColor != 0) {
            paint.setColor(textColor);
        }
        // The text starts after the padding and a full stroke width, matching the stroke space
        // included in the box width.
        canvas.drawText(text, start, end, x + horizontalPadding + strokeWidth, textYOffset, paint);

        paint.setTypeface(originalTypeface);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Builds the eight cornerRadii values: flagged corners get the current cornerRadius and the
     * others get defaultCornerRadius, so cornerRadius must be set first. A four-entry array lists
     * the corners as top-left, top-right, bottom-right, bottom-left and is doubled into x,y pairs;
     * any length other than 4 or 8 throws. Example: {true,false,false,true} with cornerRadius 6
     * and default 0 gives 6,6,0,0,0,0,6,6, rounding only the left side.
     */
    public void setCornerRadii(@Size(max = 8, min = 4) boolean[] posDone, int defaultCornerRadius) {
        if (posDone.length == 4) {
            boolean temp[] = new boolean[8];
            for (int i = 0; i < 4; i++) {
                temp[i * 2] = posDone[i];
                temp[i * 2 + 1] = posDone[i];
            }
            posDone = temp;
        } else if (posDone.length != 8) {
            throw new IllegalArgumentException("position length should be 4 or 8, got " + posDone.length);
        }
        cornerRadii = new float[8];
        for (int i = 0; i < 8; i++) {
            if (posDone[i]) {
                cornerRadii[i] = this.cornerRadius;
            } else {
                cornerRadii[i] = defaultCornerRadius;
            }
        }
    }

    public void setGradient(int start, int end){
        gradientStart = start;
        gradientEnd = end;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Saved for draw, which runs after measurement.
        originalTextSize = paint.getTextSize();
        originalTypeface = paint.getTypeface();


        paint.setTextSize(textSize);

        if (customTypeface != null && customTypeface != originalTypeface) {
            paint.setTypeface(customTypeface);
        }


        // The width is the measured text plus both paddings, a stroke on each side and the right
        // margin; for example, text 30, padding 6, stroke 2 and margin 4 give 50.
        int width = Math.round(paint.measureText(text, start, end)) + horizontalPadding * 2 + Math.round(strokeWidth * 2.0f) + marginRight;

        // Line metrics are enlarged only when the caller passes a FontMetricsInt whose ascent and
        // descent are both zero.
        if (fm != null && fm.descent == 0 && fm.ascent == 0) {
            float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
            float height = textHeight + verticalPadding * 2 + strokeWidth * 2.0f;

            if (minHeight > 0 && height < minHeight) {
                height = minHeight;
            }
            if (height > 0) {
                // space is half the extra height plus 0.5, so rounding leans upward. Example: text
                // height 14 and box height 22 give a space of 4.5, which raises the ascent and
                // lowers the descent by that much before rounding.
                float space = (height - textHeight) / 2 + 0.5f;//四舍五入，往上取值
                fm.ascent = Math.round(paint.getFontMetrics().ascent - space);
                fm.descent = Math.round(paint.getFontMetrics().descent + space);
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
        }

        paint.setTypeface(originalTypeface);
        return width;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * 设置颜色
     *
     * @param paintColor
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * Taken as pixels, unlike the dp value the outline constructor converts.
     */
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 要设置的文字大小
     *
     * @param textSize
     */
    public void setTextSize(Context context, float textSize) {
        // Converted from sp, like the constructors' textSize.
        this.textSize = DensityUtil.sp2px(context, textSize);
    }

    public void setCustomTypeface(Typeface typeFace) {
        // Used in both getSize and draw only when it differs from the line's own typeface.
        this.customTypeface = typeFace;
    }
}
