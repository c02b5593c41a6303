/*
 * Inflates the advertisement overlay layout, gives its dark backdrop and ripple wave rounded
 * drawables, and exposes the image, ripple button, skip button and backdrop so callers can fill
 * content and attach handlers. The view is itself a Runnable. startAnimation posts it on the main
 * handler, and each run plays one grow-and-fade pass of the ripple wave, then reposts itself. The
 * animating flag lets the loop resume after the view is reattached to a window, while detaching or
 * any setVisibility call removes the pending run.
 */
package ch999.app.UI.View

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ch999.app.UI.databinding.LayoutAdvertiseBinding
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.view.RoundButton
import com.ch999.jiujibase.view.RoundDrawable

class AdvLeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Runnable {

    /**
     * Fill color of the ripple wave drawable.
     */
    val startColor = "#73FFFFFF"

    private var animating = false

    private var binding: LayoutAdvertiseBinding =
        LayoutAdvertiseBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val transParent = RoundDrawable().apply {
            cornerRadius = SizeUtils.dp2px(26f).toFloat()
            setColor(ColorUtils.string2Int("#99000000"))
        }
        binding.transparentBlack.background = transParent
        val rippleBt = RoundDrawable().apply {
            cornerRadius = SizeUtils.dp2px(40f).toFloat()
            setColor(ColorUtils.string2Int(startColor))
        }
        binding.rippleWave.background = rippleBt
    }


    fun getAdvImg(): AppCompatImageView {
        return binding.advBottomPriceIv
    }

    fun getRippleBt(): View {
        return binding.rippleBt
    }

    fun getSkipBt(): RoundButton {
        return binding.skipAdvBt
    }

    fun getTransparentBgV(): View {
        return binding.transparentBlack
    }

    fun hideRipple(){
        binding.rippleContainer.visibility= GONE
    }

    fun showRipple(){
        binding.rippleContainer.visibility= VISIBLE
    }

    fun startAnimation(){
        animating = true
        ThreadUtils.getMainHandler().postDelayed(this,0L)
    }


    // Grows and fades the ripple wave, then schedules itself again
    override fun run() {
        ValueAnimator.ofFloat(0f, 100f).apply {
            duration = 1400
            interpolator =  AccelerateInterpolator()
            addUpdateListener {
                // animatedValue runs from 0 to 100, so the height grows from 51 dp to 77 dp and
                // the width from screen width minus 84 dp to minus 58 dp while alpha falls from 1
                // to 0; at 50 the wave is 64 dp tall with alpha 0.5.
                val param = binding.rippleWave.layoutParams as? LayoutParams
                if (param != null) {
                    param.height = SizeUtils.dp2px(51f) + SizeUtils.dp2px(((it.animatedValue as Float) * 0.26).toFloat())
                    param.width =
                        ScreenUtils.getScreenWidth() - SizeUtils.dp2px(84f) + SizeUtils.dp2px(((it.animatedValue as Float) * 0.26).toFloat())
                    binding.rippleWave.layoutParams = param
                }
                binding.rippleWave.alpha = ((100f - (it.animatedValue as Float))/100f)
            }
            start()
        }
        // Reposting after 1500 ms, 100 ms longer than the 1400 ms animation, leaves a short pause
        // between waves and repeats until the callback is removed.
        ThreadUtils.getMainHandler().postDelayed(this,1500L)
    }

    fun setOnDetialClickListener(onClickListner: OnClickListener) {
        AppConfigUtils.AppOnclick(binding.rippleBt, onClickListner)
        AppConfigUtils.AppOnclick(binding.transparentBlack, onClickListner)
    }

    /**
     * Any visibility change, including to VISIBLE, stops the loop, so startAnimation must be
     * called after the view is made visible.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        animating = false
        ThreadUtils.getMainHandler().removeCallbacks(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animating) {
            // Removing first keeps a single pending copy of this runnable, so two loops do not
            // overlap.
            ThreadUtils.getMainHandler().removeCallbacks(this)
            ThreadUtils.getMainHandler().postDelayed(this, 0L)
        }
    }

    override fun onDetachedFromWindow() {
        // Only the pending repost is removed; animating stays set so the next attach resumes the
        // loop.
        ThreadUtils.getMainHandler().removeCallbacks(this)
        super.onDetachedFromWindow()
    }

}
