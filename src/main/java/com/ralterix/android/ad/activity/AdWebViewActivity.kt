package com.ralterix.android.ad.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.utils.AdLog

/**
 * 本地广告的落地页（跳转类型 "1"）
 */
class AdWebViewActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_URL = "extra_url"

        fun launch(context: Context, url: String) {
            val intent = Intent(context, AdWebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_webview_ad)
        val titleView = findViewById<TextView>(R.id.tv_sgad_title)
        val progressBar = findViewById<ProgressBar>(R.id.pb_sgad_progress)
        webView = findViewById(R.id.fixedWebView)
        findViewById<View>(R.id.iv_sgad_back).setOnClickListener { goBack() }
        findViewById<View>(R.id.iv_web_close).setOnClickListener { finish() }

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                titleView.text = title
            }
        }
        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        AdLog.d(AdLog.AdLoadTag, "ad web page load $url")
        webView.loadUrl(url)
    }

    /**
     * 网页可以后退时后退，否则关闭页面
     */
    private fun goBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
