/*
 * Runs the cold-start splash through SplashAdLauncherActivity but holds back the privacy step. A
 * privacy-dialog request is only stored, and the stored chain is accepted on a later resume. When
 * the base class calls launchMain, Flutter is told to open its home page and this activity closes.
 */
package com.example.flutter_gromore_new.page.splash

import com.example.flutter_gromore_new.PluginDelegate
import com.example.flutter_gromore_new.constant.Constant
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity

/**
 * @Description: 冷启动Activity
 */
class AdSplashActivity: SplashAdLauncherActivity() {

    private var privacyChain: PrivacyDialogBlockChain? = null
    private var isFirstIn = true

    // 通知flutter启动首页并关闭当前页面
    override fun launchMain() {
        val workFlowEventSink = PluginDelegate.instance?.get()?.getWorkFlowEventSink()
        workFlowEventSink?.success(Constant.SEND_START_HOME)
        finish()
    }

    override fun showPrivacyDialog(chain: PrivacyDialogBlockChain, strictMode: Boolean) {
        privacyChain = chain
    }

    override fun onPause() {
        isFirstIn = false
        super.onPause()
    }

    override fun onResume() {
        println("cqw\$1111")
        // isFirstIn turns false at the first onPause, so the chain is accepted only when the user
        // comes back to this screen, never on the initial resume.
        if( !isFirstIn) {
            privacyChain?.onAccept {  }
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }
}
