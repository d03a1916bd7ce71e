/*
 * A null view, or a parent that isn't a ViewGroup, leaves everything unchanged.
 */
package com.common.utils

import android.view.View
import android.view.ViewGroup

object UIUtils {

    /**
     * 从父布局移除, 以便加入新的容器
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
