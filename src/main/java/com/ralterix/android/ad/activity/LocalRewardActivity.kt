package com.ralterix.android.ad.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.reward.LocalRewardAd
import com.ralterix.android.ad.core.reward.LocalRewardRenderCallbackDelegate
import com.ralterix.android.ad.repository.model.VideoBean
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.ONE_SECOND

/**
 * 本地激励视频页：播放视频并倒计时，倒计时结束发放奖励。
 */
class LocalRewardActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_AD_BEAN = "extra_ad_bean"

        fun launch(activity: Activity, adBean: VideoBean) {
            val intent = Intent(activity, LocalRewardActivity::class.java)
            intent.putExtra(EXTRA_AD_BEAN, adBean)
            activity.startActivity(intent)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private lateinit var ad: LocalRewardAd
    private lateinit var videoView: VideoView
    private lateinit var rewardTimeView: TextView
    private lateinit var rewardTipView: View
    private var confirmDialog: Dialog? = null

    /**
     * 距离发放奖励还剩的秒数
     */
    private var remainSeconds = 0
    private var rewarded = false

    private val countdown = object : Runnable {
        override fun run() {
            remainSeconds--
            if (remainSeconds > 0) {
                showRemainSeconds()
                handler.postDelayed(this, ONE_SECOND)
            } else {
                onRewardArrived()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_reward)
        val adBean = intent.getSerializableExtra(EXTRA_AD_BEAN) as VideoBean
        ad = LocalRewardAd(adBean)
        videoView = findViewById(R.id.video_view)
        rewardTimeView = findViewById(R.id.tv_reward_time)
        rewardTipView = findViewById(R.id.tv_tip)
        findViewById<View>(R.id.iv_close).setOnClickListener { closeAd() }

        videoView.setOnPreparedListener { it.isLooping = true }
        videoView.setOnErrorListener { _, what, extra ->
            AdLog.e(AdLog.AdRewardLoadTag, "local reward video play error, what $what, extra $extra")
            true
        }
        videoView.setVideoURI(Uri.parse(adBean.videoUrl ?: ""))

        remainSeconds = adBean.rewardTime
        showRemainSeconds()
        LocalRewardRenderCallbackDelegate.onAdShow(ad, 0, 0)
        if (remainSeconds <= 0) {
            onRewardArrived()
        }
    }

    override fun onResume() {
        super.onResume()
        if (confirmDialog?.isShowing != true) {
            resumePlay()
        }
    }

    override fun onPause() {
        pausePlay()
        super.onPause()
    }

    override fun onDestroy() {
        handler.removeCallbacks(countdown)
        confirmDialog?.dismiss()
        videoView.stopPlayback()
        super.onDestroy()
    }

    override fun onBackPressed() {
        closeAd()
    }

    private fun resumePlay() {
        videoView.start()
        if (!rewarded) {
            handler.removeCallbacks(countdown)
            handler.postDelayed(countdown, ONE_SECOND)
        }
    }

    private fun pausePlay() {
        videoView.pause()
        handler.removeCallbacks(countdown)
    }

    private fun showRemainSeconds() {
        rewardTimeView.text = "${remainSeconds}s"
    }

    private fun onRewardArrived() {
        AdLog.d(AdLog.AdRewardLoadTag, "local reward video countdown finished, reward arrived.")
        rewarded = true
        rewardTimeView.visibility = View.GONE
        rewardTipView.visibility = View.VISIBLE
        LocalRewardRenderCallbackDelegate.onReward()
    }

    /**
     * 已获得奖励时直接关闭；否则先确认是否放弃奖励。
     */
    private fun closeAd() {
        if (rewarded) {
            LocalRewardRenderCallbackDelegate.onAdClosed(ad)
            finish()
        } else {
            showConfirmDialog()
        }
    }

    private fun showConfirmDialog() {
        pausePlay()
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_close_confirm, null)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        view.findViewById<View>(R.id.tv_continue).setOnClickListener {
            dialog.dismiss()
            resumePlay()
        }
        view.findViewById<View>(R.id.tv_give_up).setOnClickListener {
            AdLog.d(AdLog.AdRewardLoadTag, "local reward video given up.")
            dialog.dismiss()
            LocalRewardRenderCallbackDelegate.onInvalid(ErrorCode.ErrorRewardAdInvalid)
            finish()
        }
        confirmDialog = dialog
        dialog.show()
    }
}
