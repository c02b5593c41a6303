// Stand-in for bubbleview's BubbleStyle (com.cpiz.android.bubbleview), which no registry serves:
// the arrow direction of a bubble view.
package com.cpiz.android.bubbleview;

public interface BubbleStyle {
    enum ArrowDirection {
        None,
        Auto,
        Left,
        Up,
        Right,
        Down
    }

    void setArrowDirection(ArrowDirection arrowDirection);

    ArrowDirection getArrowDirection();
}
