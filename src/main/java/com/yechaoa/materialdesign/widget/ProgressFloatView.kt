/*
 * A fixed 56 dp disc whose ring fills over 30 seconds. One ValueAnimator feeds mProgress and
 * triggers redraws, and a natural end marks isProgressComplete and runs the block set through
 * setProcessComplete. pauseAnimator and resumeAnimator hold and continue a run; once complete,
 * only restartProgress begins again.
 */
package com.yechaoa.materialdesign.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.LinearInterpolator
import com.common.ext.getDp

/**
 * 进度悬浮球: 圆环进度走满后回调 setProcessComplete, restartProgress 重新开始
 */
class ProgressFloatView(context: Context) : BaseFloatView(context) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 5.getDp().toFloat() }
    private val mRect = RectF()
    private var mProgress = 0f
    private var mProcessComplete: (() -> Unit)? = null

    /**
     * Set only by a run that reached 1, and cleared only by restartProgress.
     */
    var isProgressComplete = false
        private set

    private val mAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = PROGRESS_TIME
        interpolator = LinearInterpolator()
        addUpdateListener {
            mProgress = it.animatedValue as Float
            invalidate()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 取消时不算完成
                if (mProgress >= 1f) {
                    isProgressComplete = true
                    mProcessComplete?.invoke()
                }
            }
        })
    }

    init {
        // A ViewGroup skips onDraw unless this flag is cleared, and the ring is drawn there.
        setWillNotDraw(false)
    }

    fun setProcessComplete(block: () -> Unit) {
        mProcessComplete = block
    }

    // 未开始时从头开始, 暂停时继续
    fun resumeAnimator() {
        // After completion the animator is no longer started but isProgressComplete is true. This
        // call then takes the resume branch, which does nothing.
        if (!mAnimator.isStarted && !isProgressComplete) mAnimator.start() else mAnimator.resume()
    }

    fun pauseAnimator() {
        mAnimator.pause()
    }

    fun restartProgress() {
        // cancel comes first because its end callback sees the old progress. The resets that
        // follow clear anything that callback set.
        mAnimator.cancel()
        mProgress = 0f
        isProgressComplete = false
        mAnimator.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = 56.getDp()
        setMeasuredDimension(size, size)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The oval is inset by half the stroke so the ring is not cut off at the edges. At 3x
        // density the stroke is 15 px, so a 168 px view gets a rect from 7.5 to 160.5.
        val half = mPaint.strokeWidth / 2
        mRect.set(half, half, width - half, height - half)
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.parseColor("#FFE53935")
        canvas.drawOval(mRect, mPaint)
        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.parseColor("#66FFFFFF")
        canvas.drawOval(mRect, mPaint)
        mPaint.color = Color.parseColor("#FFFFD54F")
        // The arc starts at the top and sweeps clockwise by the progress; 0.25 gives 90 degrees,
        // from 12 to 3 o'clock.
        canvas.drawArc(mRect, -90f, 360f * mProgress, false, mPaint)
    }

    companion object {
        private const val PROGRESS_TIME = 30 * 1000L
    }
}
