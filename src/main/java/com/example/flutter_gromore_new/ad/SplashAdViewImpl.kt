/*
 * Builds the splash screen from an inflated layout, styles it with optional Flutter assets and
 * color strings, and animates its progress bar. createContentView must run first, because it
 * assigns contentView, which startProgressAnimation and findSplashContainer read; calling them
 * earlier throws UninitializedPropertyAccessException. A non-empty thumbIcon selects the SeekBar
 * and an empty one selects the ProgressBar. A null thumbIcon leaves both bars at their layout
 * visibility, while the animation still targets the ProgressBar. The animator field links
 * startProgressAnimation to cancelProgressAnimation.
 */
package com.example.flutter_gromore_new.ad

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.example.flutter_gromore_new.R
import com.ralterix.android.ad.core.splash.SplashAdView
import com.zero.flutter_gromore_ads.extension.dp

import io.flutter.FlutterInjector

/**
 * Splash 广告视图实现。
 *
 * Framework 通过 SplashAdView 接口回调 createContentView / startProgressAnimation / cancelProgressAnimation，
 * 并消费 findSplashContainer / removeAllViewsInContainer 完成广告容器查找与清理。
 *
 * @param bgSrc            闪屏背景图的 Flutter asset key（为 null 则使用默认背景）
 * @param progressColor    进度条前景色（传入 null 则使用默认颜色）
 * @param progressText     进度文字（传入 null 则使用默认文字）
 * @param progressTextColor 进度文字颜色（传入 null 则使用默认颜色）
 * @param progressBackgroundColor 进度条背景色（传入 null 则使用默认颜色）
 * @param progressMarginBottom 进度条距底部边距（传入 null 则使用默认值）
 * @param thumbIcon         拖动图标的 Flutter asset key（传入 null 则使用默认图标）
 */
class SplashAdViewImpl(
    private val bgSrc: String?,
    private val progressColor: String?,
    private val progressText: String?,
    private val progressTextColor: String?,
    private val progressBackgroundColor: String?,
    private val progressMarginBottom: String?,
    private val thumbIcon: String?,
) : SplashAdView {

    /**
     * Null until startProgressAnimation runs, so cancelling before that does nothing; each start
     * overwrites it with the new animator.
     */
    private var animator: ObjectAnimator? = null
    private lateinit var contentView: View

    /**
     * Inflates with a null parent, so the root's layout params only apply once the caller attaches
     * the view; the !! lookups throw if the layout lacks one of these ids.
     */
    override fun createContentView(context: Context): View {
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_front_splash, null)
        val bgImage = contentView.findViewById<AppCompatImageView>(R.id.ivBackground)
        val progressBar = contentView.findViewById<View>(R.id.progress_bar)
        val progress = contentView.findViewById<View>(R.id.progress)
        val progressTv = contentView.findViewById<AppCompatTextView>(R.id.tvProgress)
        val loading = contentView.findViewById<View>(R.id.loading)
        bgSrc?.let {
            val assetManager = context.assets
            // Flutter assets sit under a lookup key in the APK assets, so the asset name is
            // translated before AssetManager opens it; use closes the stream after decoding.
            val key = FlutterInjector.instance().flutterLoader().getLookupKeyForAsset(it)
            val inputStream = assetManager.open(key)
            bgImage!!.background = BitmapDrawable(context.resources, inputStream.use { BitmapFactory.decodeStream(it) })
        }
        thumbIcon?.let {
            // Only a non-empty value shows the SeekBar with the decoded image as its thumb; an
            // empty string falls back to the plain ProgressBar.
            if (it.isNotEmpty()) {
                (progressBar as SeekBar).visibility = View.VISIBLE
                (progress as ProgressBar).visibility = View.GONE
                val assetManager = context.assets
                val key = FlutterInjector.instance().flutterLoader().getLookupKeyForAsset(thumbIcon)
                val inputStream = assetManager.open(key)
                progressBar.thumb = BitmapDrawable(context.resources, inputStream.use { BitmapFactory.decodeStream(it) })
            } else {
                (progressBar as SeekBar).visibility = View.GONE
                (progress as ProgressBar).visibility = View.VISIBLE
            }
        }

        // Custom drawables apply only when both colors are non-empty; otherwise the layout's own
        // bar drawables stay, and both shapes get the same rounded corners.
        if (!progressBackgroundColor.isNullOrEmpty() && !progressColor.isNullOrEmpty()) {
            val cornerRadius = 5.dp.toFloat()
            val progressDrawableNormal = GradientDrawable().apply {
                this.cornerRadius = cornerRadius
                setColor(stringSafeToColor(progressBackgroundColor))
            }
            val progressDrawableLast = GradientDrawable().apply {
                this.cornerRadius = cornerRadius
                setColor(stringSafeToColor(progressColor))
            }
            // ClipDrawable shows the foreground from the start edge in proportion to the level
            // ProgressBar sets from progress, so progress 50 of 100 reveals the left half over the
            // background track.
            val progressDrawable =
                ClipDrawable(progressDrawableLast, Gravity.START, ClipDrawable.HORIZONTAL)
            if (thumbIcon != null && thumbIcon.isNotEmpty()) {
                (progressBar as SeekBar).apply {
                    this.progressDrawable = progressDrawable
                    background = progressDrawableNormal
                }
            } else {
                (progress as ProgressBar).apply {
                    this.progressDrawable = progressDrawable
                    background = progressDrawableNormal
                }
            }
        }
        // Null keeps the layout's text and color; an unparsable color string turns the text white.
        progressText?.let { progressTv!!.text = it }
        progressTextColor?.let { progressTv!!.setTextColor(stringSafeToColor(it)) }
        // The margin changes only when loading sits in a ConstraintLayout; any other params type
        // makes the cast null and skips both steps.
        val layoutParams = loading!!.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.let { params ->
            val marginBottom = progressMarginBottom?.toIntOrNull() ?: 40
            params.bottomMargin = marginBottom.dp
        }
        layoutParams?.let { loading?.layoutParams = it }

        return contentView
    }

    /**
     * 安全地将色彩字符串转换为 Int。
     * 解析失败时返回白色。
     */
    private fun stringSafeToColor(colorString: String): Int {
        // Color.parseColor throws on strings such as "#12"; runCatching turns that failure into
        // white.
        return runCatching { Color.parseColor(colorString) }.getOrDefault(Color.WHITE)
    }

    override fun startProgressAnimation() {
        val progressBar = contentView.findViewById<SeekBar>(R.id.progress_bar)
        val progress = contentView.findViewById<ProgressBar>(R.id.progress)
        // Same thumbIcon test as createContentView, so the animated bar is the one that was styled
        // and shown.
        if (thumbIcon != null && thumbIcon.isNotEmpty()) {
            // Drives setProgress through the "progress" property from 0 to 100 over 10 seconds,
            // restarting at 0 endlessly until cancelled.
            animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100).apply {
                duration = 10_000
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
            }.also { it.start() }
        } else {
            animator = ObjectAnimator.ofInt(progress, "progress", 0, 100).apply {
                duration = 10_000
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
            }.also { it.start() }
        }
    }

    override fun cancelProgressAnimation() {
        // Leaves the bar at whatever progress it had reached when cancelled.
        animator?.cancel()
    }

    override fun findSplashContainer(): FrameLayout {
        // Child views stay in this container afterwards, since removeAllViewsInContainer leaves it
        // untouched.
        return contentView.findViewById(R.id.splashAdContainer)
    }

    override fun removeAllViewsInContainer() {
        // no-op
    }
}
