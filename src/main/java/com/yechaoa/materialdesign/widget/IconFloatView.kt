/*
 * A floating view holding one 50 dp icon. Dragging is limited to the parent passed in, which this
 * class does not add itself to.
 */
package com.yechaoa.materialdesign.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.common.ext.getDp

/**
 * 图标悬浮球, 在 parent 内拖动
 */
class IconFloatView(context: Context, parent: ViewGroup, iconRes: Int) : BaseFloatView(context, parent) {
    init {
        addView(ImageView(context).apply { setImageResource(iconRes) }, LayoutParams(50.getDp(), 50.getDp()))
    }
}
