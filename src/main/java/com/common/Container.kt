/*
 * A screen hands its host a layout resource id and two setup hooks, one of which gets the saved
 * state.
 */
package com.common

import android.os.Bundle

/**
 * What every screen of BaseAppActivity supplies: its layout, its views and its data.
 */
interface Container {
    fun getLayoutID(): Int
    fun initViews(savedInstanceState: Bundle?)
    fun initData()
}
