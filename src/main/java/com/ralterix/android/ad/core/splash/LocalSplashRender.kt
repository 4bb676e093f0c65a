/*
 * Renders a locally stored splash ad into a container. It inflates a layout, loads up to three
 * images, and closes itself after a five-second countdown, on skip, on a tap on the second or
 * third image, or on a shake when the bean enables it. render calls setupView, which creates the
 * timer and the optional accelerometer listener and wires up the views. Only after that does
 * render report onAdShow, add the view and start the timer. Every close path goes through one
 * flag-guarded closure, so onAdClosed fires once and both the timer and the sensor listener are
 * released; taps and shakes also open the bean's jump URL, but only taps report onAdClicked.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.JumpHelper
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

private const val AdLogLoadTag = "CJAdSdk.AdLoad.Splash"

internal class LocalSplashRender(
    private val activity: Activity,
    private val adContainer: ViewGroup
) : AdRenderer<LocalSplashAd, AdRenderCallback> {

    /**
     * Lazy, so the system service is fetched only when a shake listener is registered or
     * unregistered.
     */
    private val sensorManager by lazy {
        activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    /**
     * Kept as a field so cancelAdAction can cancel and drop it; render starts whichever timer
     * setupView created.
     */
    private var countDownTimer: AdCountDownTimer? = null

    override fun render(ad: LocalSplashAd, renderCallback: AdRenderCallback) {
        // The container is passed for layout params only and the view is not attached yet; it is
        // added after onAdShow.
        val adView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_local_splash, adContainer, false)
        setupView(adView, ad, renderCallback)
        renderCallback.onAdShow(ad, 0, 0)
        adContainer.addView(adView)
        // Started after the view is in the container, so the five seconds count from display.
        countDownTimer?.start()
    }

    private fun setupView(adView: View, ad: LocalSplashAd, renderCallback: AdRenderCallback) {
        val adBean = ad.adBean
        val image1 = adView.findViewById<ImageView>(R.id.iv1)
        val image2 = adView.findViewById<ImageView>(R.id.iv2)
        val image3 = adView.findViewById<ImageView>(R.id.iv3)
        val skipView = adView.findViewById<View>(R.id.tv_skip)
        var shakeEventListener: AdSensorTrigger? = null
        var adClosed = false
        // Stops the timer and shake listener, closes the ad and jumps when triggered by a click; only the first
        // trigger acts
        val cancelAdAction = cancel@{ isClick: Boolean ->
            if (adClosed) return@cancel
            adClosed = true
            countDownTimer?.cancel()
            countDownTimer = null
            shakeEventListener?.let {
                sensorManager.unregisterListener(it)
            }
            shakeEventListener = null
            renderCallback.onAdClosed(ad)
            if (isClick && !adBean.jump_url.isNullOrEmpty()) {
                JumpHelper.jump(activity, adBean.jump_type ?: "", adBean.jump_url ?: "")
            }
        }

        // Runs for 5 s with a tick every 1000 ms. The tick logs whole seconds left, so 4999 ms
        // logs "4 s". Completion is a non-click close, so no jump happens.
        countDownTimer = AdCountDownTimer(
            5,
            tick = {
                AdLog.d(
                    AdLogLoadTag,
                    "Splash tick left ${it / 1000} s."
                )
            },
            onCompleted = {
                cancelAdAction(
                    false
                )
            })
        // The bean's trigger becomes the acceleration threshold and its angle becomes the angle
        // threshold.
        if (adBean.isShakeEnabled) {
            shakeEventListener = AdSensorTrigger(
                adBean.trigger,
                adBean.angle,
                onSensorEventTrigger = { cancelAdAction(true) })
            // Stays registered until cancelAdAction unregisters it.
            sensorManager.registerListener(
                shakeEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        // image1 gets no click handler; only image2 and image3 count as clicks.
        adBean.img1_url?.let {
            displayImage(it, image1)
        }
        adBean.img2_url?.let {
            displayImage(it, image2)
            image2.setOnClickListener {
                renderCallback.onAdClicked(ad)
                cancelAdAction(true)
            }
        }
        adBean.img3_url?.let {
            displayImage(it, image3)
            image3.setOnClickListener {
                renderCallback.onAdClicked(ad)
                cancelAdAction(true)
            }
        }
        // Skip is a non-click close, so it never jumps.
        skipView.visibility = View.VISIBLE
        skipView.setOnClickListener {
            cancelAdAction(false)
        }
    }

    private fun displayImage(url: String, imageView: ImageView) {
        // Empty URLs are ignored. A URL containing ".gif" anywhere is loaded as an animated GIF;
        // any other URL is loaded as a normal image.
        if (url.isEmpty()) return
        if (url.contains(".gif")) {
            Glide.with(imageView).asGif().load(url).into(imageView)
        } else {
            Glide.with(imageView).load(url).into(imageView)
        }
    }

    /**
     * Calls onSensorEventTrigger at most once, when both the acceleration magnitude and the
     * absolute tilt angle exceed their thresholds.
     */
    internal class AdSensorTrigger(
        private val accelerationThreshold: Int,
        private val angleThreshold: Int,
        private val onSensorEventTrigger: () -> Unit,
    ) : SensorEventListener {
        private var eventFired = false

        override fun onSensorChanged(event: SensorEvent) {
            val accelerationX = event.values[0]
            val accelerationY = event.values[1]
            val accelerationZ = event.values[2]

            // The magnitude includes gravity, so a device at rest reads about 9.8 m/s².
            val acceleration = sqrt(
                (accelerationX * accelerationX + accelerationY * accelerationY + accelerationZ * accelerationZ).toDouble()
            )
            // Result is in degrees, from -180 to 180. For example, x = 0 and y = 9.8 gives 90.
            val angle = getRotationAngle(accelerationX, accelerationY)
            // After the first firing, later events are ignored even though the listener stays
            // registered.
            if (acceleration > accelerationThreshold && abs(angle) > angleThreshold && !eventFired) {
                onSensorEventTrigger()
                eventFired = true
            }
        }

        private fun getRotationAngle(x: Float, y: Float): Float {
            return Math.toDegrees(atan2(y.toDouble(), x.toDouble())).toFloat()
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }

    /**
     * Converts whole seconds to milliseconds, so 5 becomes 5000 ms; onTick forwards the remaining
     * milliseconds.
     */
    internal class AdCountDownTimer(
        countInSeconds: Int,
        private val tick: (Long) -> Unit,
        private val onCompleted: () -> Unit
    ) : CountDownTimer(countInSeconds * 1000L, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            tick(millisUntilFinished)
        }

        override fun onFinish() {
            onCompleted()
        }
    }
}
