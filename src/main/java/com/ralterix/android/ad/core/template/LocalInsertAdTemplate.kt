/*
 * Binds an InsertBean to an ad view in the same way as the feed template, and also loads an
 * optional image. createView inflates the layout and stores five child views in fields.
 * bindTemplate, which needs those fields, fills the title, intro and button and then picks a
 * platform logo. Finally it shows or hides the image depending on whether logoUrl is present.
 * Blank texts and colours that fail to parse keep the layout's defaults.
 */
package com.ralterix.android.ad.core.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allen.library.shape.ShapeButton
import com.bumptech.glide.Glide
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.utils.JumpHelper

class LocalInsertAdTemplate : AdTemplateView<InsertBean> {
    private var linkButton: ShapeButton? = null
    private var adnLogo: TextView? = null
    private var adContent: TextView? = null
    private var adTitle: TextView? = null
    private var adImage: ImageView? = null

    override fun createView(inflater: LayoutInflater, layoutRes: Int): View {
        // A null parent leaves the root element's layout params unapplied until the caller
        // attaches the view.
        val view = inflater.inflate(layoutRes, null)
        view.apply {
            linkButton = findViewById(R.id.button_link)
            adnLogo = findViewById(R.id.adn_logo)
            adContent = findViewById(R.id.ad_content)
            adTitle = findViewById(R.id.ad_title)
            adImage = findViewById(R.id.image_ad_logo)
        }
        return view
    }

    override fun bindTemplate(context: Context, data: InsertBean) {
        adTitle?.setContentText(data.title)
        adContent?.setContentText(data.intro)
        linkButton?.apply {
            setContentText(data.buttonText)
            setContentTextColor(data.buttonTextColor)
            customStyle {
                data.buttonColor.parseColorInt()?.apply {
                    it.setSolidColor(this)
                }
                data.buttonBorderColor.parseColorInt()?.apply {
                    it.setStrokeColor(this)
                }
            }
            // The click jumps only when jumpUrl is non-empty; a null jumpType becomes an empty
            // string.
            setOnClickListener {
                if (!data.jumpUrl.isNullOrEmpty()) {
                    JumpHelper.jump(context, data.jumpType ?: "", data.jumpUrl ?: "")
                }
            }
        }

        // Codes "1", "3", "5" and "7" each select a drawable; any other code, or null, gives -1
        // and hides the logo view.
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
            adnLogo?.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
        } else {
            adnLogo?.visibility = View.GONE
        }

        // A null or empty logoUrl hides the image, so no empty area is left behind in the layout.
        if (data.logoUrl.isNullOrEmpty()) {
            adImage?.visibility = View.GONE
        } else {
            adImage?.visibility = View.VISIBLE
            adImage?.let {
                // Glide ties the request to the lifecycle of the ImageView; centerCrop fills the
                // view and crops whatever overflows.
                Glide.with(it)
                    .load(data.logoUrl)
                    .centerCrop()
                    .into(it)
            }
        }
    }
}
