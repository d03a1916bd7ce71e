/*
 * Base for draggable floating views. onTouchEvent consumes every touch, so this view always
 * receives the following move and up events. The view follows the finger once it passes the system
 * touch slop and stays inside mArea, or inside its parent when there is none. A touch released
 * without dragging becomes performClick, which reaches the listener given to
 * setOnFloatClickListener.
 */
package com.yechaoa.materialdesign.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 悬浮球: 可在父布局内拖动, 没有拖动的点击交给 OnFloatClickListener
 */
abstract class BaseFloatView(context: Context, private val mArea: ViewGroup? = null) : FrameLayout(context) {

    interface OnFloatClickListener {
        fun onClick(view: View)
    }

    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var mDownX = 0f
    private var mDownY = 0f
    private var mIsDrag = false

    fun setOnFloatClickListener(listener: OnFloatClickListener) {
        setOnClickListener { listener.onClick(it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the finger's offset from the view's corner, so the view holds the same
                // grip point while it moves.
                mDownX = event.rawX - x
                mDownY = event.rawY - y
                mIsDrag = false
            }
            MotionEvent.ACTION_MOVE -> {
                // With neither an area nor a View parent, the move is swallowed and the view stays
                // put.
                val area = mArea ?: parent as? View ?: return true
                val newX = event.rawX - mDownX
                val newY = event.rawY - mDownY
                // Before the slop is passed, small moves leave the view still and the touch can
                // still end as a click. After that, every move follows the finger.
                if (mIsDrag || Math.abs(newX - x) > mTouchSlop || Math.abs(newY - y) > mTouchSlop) {
                    mIsDrag = true
                    // Clamped from 0 to the area's size minus the view's. An area 1080 wide and a
                    // view 150 wide allow x from 0 to 930, and a view wider than its area stays at
                    // 0.
                    x = newX.coerceIn(0f, (area.width - width).coerceAtLeast(0).toFloat())
                    y = newY.coerceIn(0f, (area.height - height).coerceAtLeast(0).toFloat())
                }
            }
            MotionEvent.ACTION_UP -> if (!mIsDrag) performClick()
        }
        return true
    }
}
