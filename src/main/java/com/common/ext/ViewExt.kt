/*
 * Small helpers for views and popups: a typed click listener, a toast that skips null or empty
 * text, and two ways to show an XPopup.
 */
package com.common.ext

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * A click listener that hands the view itself, typed, to the block.
 */
fun <T : View> T.click(block: (T) -> Unit) {
    // Inside the listener, this is the receiver T, so block gets the view already typed, with no
    // cast.
    setOnClickListener { block(this) }
}

/**
 * ToastUtils posts to the main thread, so this may be called from the page's thread.
 */
fun String?.showToast() {
    if (!isNullOrEmpty()) ToastUtils.showShort(this)
}

fun BasePopupView.show(context: Context) {
    XPopup.Builder(context).asCustom(this).show()
}

/**
 * Shown like show(), but neither a touch outside nor back closes it.
 */
fun BasePopupView.showLoading(context: Context) {
    // Each call builds a new XPopup builder, so every call shows the popup again.
    XPopup.Builder(context)
        .dismissOnTouchOutside(false)
        .dismissOnBackPressed(false)
        .asCustom(this)
        .show()
}
