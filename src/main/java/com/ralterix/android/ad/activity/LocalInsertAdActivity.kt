package com.ralterix.android.ad.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd
import com.ralterix.android.ad.core.template.LocalInsertAdTemplate
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.utils.AdLog

/**
 * 本地插屏广告页
 */
class LocalInsertAdActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_AD_BEAN = "extra_ad_bean"

        /**
         * 由 LocalInterstitialAdRenderer 在启动前放入，页面用它们上报点击和关闭。
         */
        var cacheAd: LocalInterstitialAd? = null
        var cacheAdRenderCallback: AdRenderCallback? = null

        fun launch(context: Context, adBean: InsertBean) {
            val intent = Intent(context, LocalInsertAdActivity::class.java)
            intent.putExtra(EXTRA_AD_BEAN, adBean)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_insert)
        val adBean = intent.getSerializableExtra(EXTRA_AD_BEAN) as InsertBean

        val template = LocalInsertAdTemplate()
        val templateView = template.createView(layoutInflater, adBean.layoutRes)
        template.bindTemplate(this, adBean)
        findViewById<FrameLayout>(R.id.content_layout).addView(templateView)
        templateView.setOnClickListener {
            cacheAd?.let { cacheAdRenderCallback?.onAdClicked(it) }
        }
        findViewById<View>(R.id.iv_close).setOnClickListener { closeAd() }
    }

    override fun onBackPressed() {
        closeAd()
    }

    private fun closeAd() {
        AdLog.d(AdLog.AdInsertLoadTag, "local insert ad closed.")
        val ad = cacheAd
        val renderCallback = cacheAdRenderCallback
        cacheAd = null
        cacheAdRenderCallback = null
        if (ad != null) {
            renderCallback?.onAdClosed(ad)
        }
        finish()
    }
}
