/*
 * Each frame of an endlessly repeating animator moves the view by a fixed 2 dp on each axis. Speed
 * therefore follows the frame rate, and the 1000 ms duration only sets the repeat cycle. view and
 * area positions are compared directly, so they must be in the same parent coordinates.
 */
package com.quabelio.qckj.widget

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.common.ext.getDp

/**
 * 让 view 在 area 范围内匀速移动, 碰到边缘反弹
 */
class BouncingUtil(private val view: View, private val area: View) {

    private var mDx = 2.getDp().toFloat()
    private var mDy = 2.getDp().toFloat()

    fun startAnim() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { move() }
            start()
        }
    }

    private fun move() {
        val maxX = area.x + area.width - view.width
        val maxY = area.y + area.height - view.height
        // If the view does not fit inside area, nothing moves; this also keeps the ranges below
        // non-empty. Example: area at x 0 with width 300 and a view 50 wide give maxX 250. From x
        // 249 a step of +2 would reach 251, so the step turns to -2 and x becomes 247.
        if (maxX <= area.x || maxY <= area.y) return
        if (view.x + mDx !in area.x..maxX) mDx = -mDx
        if (view.y + mDy !in area.y..maxY) mDy = -mDy
        view.x = (view.x + mDx).coerceIn(area.x, maxX)
        view.y = (view.y + mDy).coerceIn(area.y, maxY)
    }
}
