/*
 * Converts Int dp or sp to whole pixels using App.context's display metrics, adding 0.5 before
 * truncation to round: 10.dp at density 2.75 gives 28.
 */
package com.common.ext

import android.util.TypedValue
import com.common.App

val Int.dp
    get() = (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        App.context.resources.displayMetrics
    ) + 0.5f).toInt()

@JvmName("dpOf")
fun Int.getDp() = dp

val Int.sp
    get() = (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        App.context.resources.displayMetrics
    ) + 0.5f).toInt()
