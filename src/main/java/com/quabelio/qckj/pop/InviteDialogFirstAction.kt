/*
 * Handles one InviteDialog choice: it saves the dialog's cv_content view as an image, loads and
 * shows an interstitial ad on the dialog's activity, then closes the dialog.
 */
package com.quabelio.qckj.pop

import androidx.appcompat.app.AppCompatActivity
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.utils.MyViewToImageUtils

class InviteDialogFirstAction(private val dialog: InviteDialog) : Function0<Unit> {
    override fun invoke() {
        MyViewToImageUtils.getInstance().viewToLocal(dialog.context, dialog.findViewById(R.id.cv_content))
        // The dialog's activity must be non-null and an AppCompatActivity, or this line throws.
        InsertScreenAdSdk.getInstance(dialog.activity as AppCompatActivity).loadAndShowAd(dialog.activity!!, "102897217")
        dialog.dismiss()
    }

}
