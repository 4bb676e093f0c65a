package com.selvebex.mirror.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.selvebex.mirror.MainActivity
import io.flutter.embedding.engine.DartSide
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import standin.adserver.AdServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start: runs the app under Robolectric as the phone starts it and plays the Dart side from a script.
 *
 *     mvn -q test -Dtest=AppStart -Dstart.script=examples/start.txt
 *
 * It gives the device an ANDROID_ID (setting device.android.id, default 5f3c9a1e7b20d4c8), starts the ad-server
 * stand-in (setting ad.server.url), makes the network available, builds MainActivity
 * (the Flutter stand-in registers the plugins), listens on the event channels "flutter_gromore_new_event" and
 * "flutter_gromore_new_event/work_flow", then plays the script. Activities that the app starts are launched on
 * top, and finished ones closed, as the phone does.
 *
 * Script: one step a line; blank lines and lines starting with '#' are skipped. JSON values are Dart's: whole
 * numbers arrive as Int (Long when large), others as Double, objects as Map, arrays as List.
 *     call <channel> <method> [json-args]   invoke a method on a MethodChannel
 *     message <channel> <text>              send the rest of the line as a String on a BasicMessageChannel
 *     view <viewType> <id> [json-params]    create a platform view with its creation params
 *     dispose <id>                          dispose platform view <id>
 *     wait <ms>                             advance the app's clock by <ms> milliseconds
 *     background                            home button: pause and stop the top activity, 1 s of the app's clock
 *     foreground                            back to the app: restart and resume the top activity
 *
 * After each step the main looper idles while background work (Dispatchers.IO, OkHttp, Glide) finishes: until
 * nothing has run for 300 ms, at most 8 s. Printed: "> step", "[result] channel.method -> answer" when a call
 * is answered, "[event] channel: value" as each event arrives, "[reply] channel: value" for a message's reply.
 * At the end the top activity's screen is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val script = File(
            System.getProperty("start.script") ?: error("give the script: -Dstart.script=PATH")
        )
        val run = AppRun()
        try {
            run.open()
            for (line in script.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                println("> $line")
                run.step(line)
            }
        } finally {
            runCatching { run.writeScreen() }.onFailure { println("[start] no screen written: $it") }
            AppRun.server.stop()
        }
    }
}

/** The app as the phone runs it, with the Dart side played by steps (the start's script lines, or tests). */
class AppRun {

    private val app get() = RuntimeEnvironment.getApplication()
    private val mainLooper get() = shadowOf(Looper.getMainLooper())
    val stack = ArrayList<ActivityController<out Activity>>()
    private val notifiedNetworkCallbacks = HashSet<ConnectivityManager.NetworkCallback>()
    private var inBackground = false
    lateinit var dart: DartSide
    /** Every event that reached the event channels, as "channel: value". */
    val events = ArrayList<String>()

    /**
     * Gives the device its ANDROID_ID (setting device.android.id), makes the network available, points the app at
     * the ad-server stand-in, builds MainActivity and listens.
     */
    fun open(): AppRun {
        installStartup()
        Settings.Secure.putString(
            app.contentResolver, Settings.Secure.ANDROID_ID, System.getProperty("device.android.id", "5f3c9a1e7b20d4c8")
        )
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        stack.add(main)
        dart = main.get().flutterEngine!!.dartSide
        settle()
        for (channel in listOf("flutter_gromore_new_event", "flutter_gromore_new_event/work_flow")) {
            dart.listen(channel) { println("[event] $channel: $it"); events.add("$channel: $it") }
        }
        settle()
        return this
    }

    /** Plays one script line and lets the app settle; a call gives its result. */
    fun step(line: String): DartSide.MethodResult? {
        val result = play(line)
        settle()
        if (result?.state == DartSide.MethodResult.State.PENDING) {
            println("[result] ${result.channel}.${result.method} -> no answer yet")
        }
        return result
    }

    val top: Activity get() = stack.last().get()

    /** Closes every activity, top first, so that the process lifecycle ends as the phone's does. */
    fun close() {
        for (controller in stack.asReversed()) runCatching { controller.pause().stop().destroy() }
        stack.clear()
        settle()
    }

    /** Plays one step; a call gives its (maybe still pending) result. */
    private fun play(line: String): DartSide.MethodResult? {
        val words = line.split(Regex("\\s+"), limit = 2)
        val rest = words.getOrElse(1) { "" }
        when (words[0]) {
            "call" -> {
                val (channel, method, args) = rest.split(Regex("\\s+"), limit = 3) + listOf("", "")
                return dart.invokeMethod(channel, method, json(args)) {
                    println("[result] ${it.channel}.${it.method} -> $it")
                }
            }
            "message" -> {
                val (channel, text) = rest.split(Regex("\\s+"), limit = 2) + listOf("")
                dart.sendMessage(channel, text) { println("[reply] $channel: $it") }
            }
            "view" -> {
                val (viewType, id, params) = rest.split(Regex("\\s+"), limit = 3) + listOf("", "")
                dart.createView(viewType, id.toInt(), json(params))
            }
            "dispose" -> dart.disposeView(rest.toInt())
            "wait" -> mainLooper.idleFor(Duration.ofMillis(rest.toLong()))
            "background" -> {
                check(!inBackground) { "the app is in the background already" }
                stack.last().pause().stop()
                inBackground = true
                mainLooper.idleFor(Duration.ofSeconds(1))
            }
            "foreground" -> {
                check(inBackground) { "the app is not in the background" }
                stack.last().restart().resume()
                inBackground = false
            }
            else -> error("unknown step: $line")
        }
        return null
    }

    /** Runs the main looper while the app or its background threads are busy: until 300 ms quiet, at most 8 s. */
    fun settle() {
        val begin = System.currentTimeMillis()
        var quietSince = begin
        while (System.currentTimeMillis() - begin < 8000) {
            val busy = !mainLooper.isIdle || backgroundBusy()
            mainLooper.idle()
            val changed = notifyNetworkAvailable() or tendActivities()
            val now = System.currentTimeMillis()
            if (busy || changed) quietSince = now else if (now - quietSince >= 300) return
            Thread.sleep(20)
        }
    }

    /** A coroutine worker, an OkHttp call or a Glide load is running (idle pool threads wait or park). */
    private fun backgroundBusy(): Boolean = Thread.getAllStackTraces().keys.any { thread ->
        (thread.name.startsWith("DefaultDispatcher-worker") || thread.name.startsWith("OkHttp ") ||
            thread.name.startsWith("glide-")) &&
            (thread.state == Thread.State.RUNNABLE || thread.state == Thread.State.BLOCKED)
    }

    /** Tells each newly registered network callback (NetworkUtils's) that the network is available. */
    private fun notifyNetworkAvailable(): Boolean {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val fresh = shadowOf(connectivity).networkCallbacks.filter { notifiedNetworkCallbacks.add(it) }
        val network = connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)
        fresh.forEach { it.onAvailable(network) }
        return fresh.isNotEmpty()
    }

    /** Launches the activities the app started on top of the stack, and closes the finished ones. */
    private fun tendActivities(): Boolean {
        var changed = false
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            changed = true
            val type = intent.component?.className
                ?.let { runCatching { Class.forName(it) }.getOrNull() }
                ?.takeIf { Activity::class.java.isAssignableFrom(it) }
            if (type == null) {
                println("[start] started, no activity here to show it: $intent")
                continue
            }
            println("[start] launch ${type.simpleName}")
            val below = stack.last()
            below.pause()
            stack.add(Robolectric.buildActivity(type.asSubclass(Activity::class.java), intent).setup())
            below.stop()
        }
        for (controller in stack.toList()) {
            if (!controller.get().isFinishing || stack.size == 1) continue
            changed = true
            println("[start] close ${controller.get().javaClass.simpleName}")
            val top = controller === stack.last()
            stack.remove(controller)
            if (top) {
                controller.pause()
                stack.last().restart().resume()
            }
            controller.stop().destroy()
        }
        return changed
    }

    /** Robolectric installs no manifest provider: run androidx.startup's (ProcessLifecycleOwner) by hand. */
    private fun installStartup() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.selvebex.mirror.androidx-startup")
    }

    private fun json(text: String): Any? = if (text.isBlank()) null else value(JsonParser.parseString(text))

    private fun value(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonObject -> element.asJsonObject.entrySet().associateTo(LinkedHashMap()) { it.key to value(it.value) }
        element.isJsonArray -> element.asJsonArray.map { value(it) }
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        element.asJsonPrimitive.isNumber -> element.asString.let { it.toIntOrNull() ?: it.toLongOrNull() ?: it.toDouble() }
        else -> element.asString
    }

    fun writeScreen() {
        val activity = stack.last().get()
        val decor: View = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        decor.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        decor.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File("target/start-screen.png").absoluteFile
        out.parentFile?.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screen: ${out.path}")
    }

    companion object {
        /** One ad-server stand-in for the whole run: the app's repository keeps the first URL it was given. */
        val server: AdServer by lazy { AdServer.startForApp() }
    }
}
