/*
 * Holds one SoundPool for the whole process, with at most two overlapping streams and the coin
 * sound loaded at construction. It is built from the application context so no activity is
 * retained. After release the old object is unusable, so callers should ask getInstance again
 * rather than keep it.
 */
package com.quabelio.qckj.utils

import android.content.Context
import android.media.SoundPool
import com.quabelio.qckj.R

/**
 * 音效: 领取金币. release 后再次 getInstance 重新创建
 */
class SoundPoolMgr private constructor(context: Context) {

    private val mSoundPool = SoundPool.Builder().setMaxStreams(2).build()
    private val mAcceptGoldId = mSoundPool.load(context, R.raw.accept_gold, 1)

    fun playAcceptGold() {
        // Full volume on both channels, priority 1, no loop, normal rate.
        mSoundPool.play(mAcceptGoldId, 1f, 1f, 1, 0, 1f)
    }

    fun release() {
        mSoundPool.release()
        sInstance = null
    }

    companion object {
        private var sInstance: SoundPoolMgr? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SoundPoolMgr {
            return sInstance ?: SoundPoolMgr(context.applicationContext).also { sInstance = it }
        }
    }
}
