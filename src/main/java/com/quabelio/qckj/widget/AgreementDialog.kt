/*
 * builder must run before show, since mDialog is lateinit and show would otherwise throw. builder
 * puts two clickable spans into the text, and each button dismisses the dialog before passing true
 * or false on. The listener is read at click time, so it may be set before or after builder; if it
 * is never set, a click only dismisses.
 */
package com.quabelio.qckj.widget

import android.app.Activity
import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.common.ext.RouterUtil
import com.common.ext.click
import com.quabelio.qckj.R

/**
 * The user agreement shown on the first launch: the two agreements open through
 * RouterUtil.skipProtocol (2 the user agreement, 3 the privacy policy); the choice goes to the
 * agree listener, and the dialog can't be left otherwise.
 */
class AgreementDialog(private val activity: Activity) {

    private lateinit var mDialog: Dialog
    private var mOnAgreeListener: ((Boolean) -> Unit)? = null

    fun builder(): AgreementDialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null)
        val content = SpannableString("欢迎使用晓峰消除乐！请阅读并同意《用户协议》和《隐私政策》后开始使用。")
        link(content, "《用户协议》", 2)
        link(content, "《隐私政策》", 3)
        view.findViewById<TextView>(R.id.tvAgreementContent).apply {
            text = content
            // Without LinkMovementMethod, the clickable spans would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<View>(R.id.btnAgree).click { choose(true) }
        view.findViewById<View>(R.id.btnDisagree).click { choose(false) }
        mDialog = Dialog(activity).apply {
            setContentView(view)
            setCancelable(false)
        }
        return this
    }

    private fun link(content: SpannableString, name: String, type: Int) {
        // The name must occur in content, since an index of -1 makes setSpan throw, and only the
        // first match is linked. The user agreement's name starts at 16 and is 6 characters long,
        // so its span runs from 16 to 22; the privacy policy's span runs from 23 to 29.
        val start = content.indexOf(name)
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RouterUtil.skipProtocol(activity, type)
            }
        }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun choose(agreed: Boolean) {
        // Dismissed before the listener runs, so the listener can show other UI without this
        // dialog on top.
        mDialog.dismiss()
        mOnAgreeListener?.invoke(agreed)
    }

    fun show() {
        mDialog.show()
    }

    fun setOnAgreeListener(listener: (Boolean) -> Unit) {
        mOnAgreeListener = listener
    }
}
