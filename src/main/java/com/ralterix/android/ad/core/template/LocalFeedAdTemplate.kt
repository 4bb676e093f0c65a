/*
 * Turns a FeedBean into a feed ad view. createView inflates the layout and keeps four child views
 * in fields. bindTemplate then fills those views, so createView must run first; otherwise every
 * null-safe call in bindTemplate does nothing. A null or empty title, intro or button text leaves
 * the layout's default text in place, and a colour that cannot be parsed leaves that part of the
 * button style unchanged.
 */
package com.ralterix.android.ad.core.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.allen.library.shape.ShapeButton
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.utils.JumpHelper

class LocalFeedAdTemplate : AdTemplateView<FeedBean> {
    private var linkButton: ShapeButton? = null
    private var adnLogo: TextView? = null
    private var adContent: TextView? = null
    private var adOwner: TextView? = null

    override fun createView(inflater: LayoutInflater, layoutRes: Int): View {
        // With a null parent, the layout params of the layout's root element are not applied, so
        // the caller decides how the view is sized when it attaches it.
        val view = inflater.inflate(layoutRes, null)
        view.apply {
            linkButton = findViewById(R.id.button_link)
            adnLogo = findViewById(R.id.adn_logo)
            adContent = findViewById(R.id.text_ad_content)
            adOwner = findViewById(R.id.text_ad_owner)
        }
        return view
    }

    override fun bindTemplate(context: Context, data: FeedBean) {
        adOwner?.setContentText(data.title)
        adContent?.setContentText(data.intro)
        linkButton?.apply {
            setContentText(data.buttonText)
            setContentTextColor(data.buttonTextColor)
            customStyle {
                // Inside customStyle, `it` is the button's attribute data and `this` is the parsed
                // colour.
                data.buttonColor.parseColorInt()?.apply {
                    it.setSolidColor(this)
                }
                data.buttonBorderColor.parseColorInt()?.apply {
                    it.setStrokeColor(this)
                }
            }
            // A click does nothing while jumpUrl is null or empty, and a null jumpType is passed
            // on as an empty string.
            setOnClickListener {
                if (!data.jumpUrl.isNullOrEmpty()) {
                    JumpHelper.jump(context, data.jumpType ?: "", data.jumpUrl ?: "")
                }
            }
        }

        // Maps the platform code to a logo drawable; for example "5" selects ic_adn_baidu, and any
        // other value, including null, gives -1, which hides the logo.
        val res = when (data.adPlatform) {
            // 穿山甲
            "1" -> {
                R.drawable.ic_adn_csj
            }
            // 优量汇
            "3" -> {
                R.drawable.ic_adn_gdt
            }
            // 百度
            "5" -> {
                R.drawable.ic_adn_baidu
            }
            // 快手
            "7" -> {
                R.drawable.ic_adn_ks
            }
            else -> {
                -1
            }
        }
        if (res != -1) {
            adnLogo?.visibility = View.VISIBLE
            // The drawable goes on the start side, which is left in left-to-right layouts and
            // right in right-to-left ones.
            adnLogo?.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
        } else {
            adnLogo?.visibility = View.GONE
        }
    }
}
