// Stand-in for likestar's TCHeartLayout (com.wapchief.likestarlibrary.like), which no registry
// serves: a real RelativeLayout; a() (addFavor) floats one heart, picked at random from the drawable
// ids, up from the bottom centre over the animation time, fading out, then removes it.
package com.wapchief.likestarlibrary.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

public class TCHeartLayout extends RelativeLayout {
    private final Random random = new Random();
    private int animalTime = 3000;
    private int[] drawableIds = new int[0];

    public TCHeartLayout(Context context) {
        this(context, null);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCHeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimalTime(int millis) {
        this.animalTime = millis;
    }

    public void setDrawableIds(int[] ids) {
        this.drawableIds = ids == null ? new int[0] : ids.clone();
    }

    /** addFavor: float one heart */
    public void a() {
        ImageView heart = new ImageView(getContext());
        if (drawableIds.length > 0) {
            heart.setImageResource(drawableIds[random.nextInt(drawableIds.length)]);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        float rise = getHeight() > 0 ? getHeight() : 400 * getResources().getDisplayMetrics().density;
        heart.animate()
                .translationY(-rise)
                .translationX((random.nextFloat() - 0.5f) * rise / 3)
                .alpha(0f)
                .setDuration(animalTime)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                })
                .start();
    }
}
