/*
 * A centred popup built on dialog_invite. onCreate runs once the layout is inflated: it loads
 * bean.img into ivInvite through Glide, puts bean.content in tvInvite, and binds each button to an
 * action object created anew on every click with this dialog.
 */
package com.quabelio.qckj.pop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.common.ext.click
import com.lxj.xpopup.core.CenterPopupView
import com.quabelio.qckj.R
import com.quabelio.qckj.bean.InviteBean

/**
 * 邀请好友: cv_content 里是邀请图片和文案, 两个按钮都保存 cv_content 到相册
 */
class InviteDialog(activity: AppCompatActivity, val bean: InviteBean) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_invite
    }

    override fun onCreate() {
        super.onCreate()
        Glide.with(this).load(bean.img).into(findViewById<ImageView>(R.id.ivInvite))
        findViewById<TextView>(R.id.tvInvite).text = bean.content
        findViewById<View>(R.id.btnFirst).click { InviteDialogFirstAction(this).invoke() }
        findViewById<View>(R.id.btnSecond).click { InviteDialogSecondAction(this).invoke() }
    }
}
