/*
 * Base activity that wires a data-binding layout, TheRouter injection, optional EventBus
 * registration, immersive bars and a battery receiver in a fixed onCreate order. onDestroy undoes
 * the receiver, the location callback and the EventBus registration. Subclasses supply the layout
 * and init hooks, and both loading methods share one lazily created LoadingDialog.
 */
package com.common

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.common.ext.showLoading
import com.common.location.LocationUtils
import com.common.pop.LoadingDialog
import com.common.receiver.BatteryReceiver
import com.gyf.immersionbar.ImmersionBar
import com.therouter.TheRouter
import org.greenrobot.eventbus.EventBus

/**
 *  需要集成 DataBind + Model 的 必须集成
 */
abstract class BaseAppActivity<D : ViewDataBinding> : AppCompatActivity(),Container {

    //界面渲染
    lateinit var mBinding: D
        protected set

    //Loading 加载框
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    private val mClipboardManager: ClipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    private val mBatteryReceiver: BatteryReceiver by lazy { BatteryReceiver() }

    /**
     * Evaluated once, on first read in onCreate, so onDestroy unregisters by the same answer that
     * decided registration.
     */
    private val mIsUseEventBus by lazy { isUseEventBus() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before initBinding and the init hooks so injected fields are already set
        // when subclass code runs.
        TheRouter.inject(this)
        initBinding()
        initBindModel()
        initViews(savedInstanceState)
        initData()
        if (mIsUseEventBus) {
            EventBus.getDefault().register(this)
        }
        // 设置底部导航栏
        controlBottomNavigation(false)
        initImmersionBar()
        registerReceiver(mBatteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    // 初始化 Binding 工具
    private fun initBinding() {
        // mBinding is assigned here, before initBindModel, initViews or initData can touch it.
        mBinding = DataBindingUtil.setContentView(this, getLayoutID())
        mBinding.lifecycleOwner = this
        mBinding.executePendingBindings()
        if (isSetPaddingStatusBar()) {
            // Pushes content below the status bar, which initImmersionBar makes transparent;
            // return false from isSetPaddingStatusBar to draw under it.
            mBinding.root.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        }
    }

    //初始化状态栏
    open fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    /**
     *  显示加载 loading
     */
    @JvmOverloads
    open fun showLoadingView(loadingText: String = "") {
        // The text is updated on every call, but the dialog is shown only if not already up, so
        // repeated calls reuse the one dialog.
        mLoadingDialog.startLoading(loadingText)
        if (!mLoadingDialog.isShow()) {
            mLoadingDialog.showLoading(this)
        }
    }

    fun getLoadingDialog(): LoadingDialog = mLoadingDialog

    /**
     *  隐藏加载 loading
     */
    open fun showLoadingComplete() {
        mLoadingDialog.smartDismiss()
    }

    //隐藏导航条
    private fun controlBottomNavigation(isControl: Boolean) {
        if (isControl) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            // onCreate passes false, so this branch is the one taken: navigation bar hidden, in
            // immersive mode.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }

    override fun onDestroy() {
        unregisterReceiver(mBatteryReceiver)
        LocationUtils.removeCallback(this.toString())
        if (mIsUseEventBus) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    open fun initBindModel() {}

    open fun isSetPaddingStatusBar() = true

    open fun isUseEventBus(): Boolean {
        return false
    }
}
