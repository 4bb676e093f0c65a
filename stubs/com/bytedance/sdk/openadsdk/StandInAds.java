// Stand-in for the GroMore ad SDK: shared plumbing of the stand-in — main-thread posting, the two settings
// (gromore.fail.code, gromore.ecpm) and the placeholder view that every stand-in ad shows.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StandInAds {

    static final String TAG = "GroMoreStandIn";

    static final String SDK_NAME = "pangle";

    private StandInAds() {
    }

    /** Runs the task on the main thread, after what is already queued there. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Setting gromore.fail.code: when it holds an int, every load fails with that code; null otherwise. */
    static Integer failCode() {
        return Integer.getInteger("gromore.fail.code");
    }

    static String failMessage(int code) {
        return "stand-in ad load failed (gromore.fail.code=" + code + ")";
    }

    /** Setting gromore.ecpm: the eCPM the ads report, "1000" where unset. */
    static String ecpm() {
        return System.getProperty("gromore.ecpm", "1000");
    }

    static void log(String message) {
        Log.d(TAG, message);
    }

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A solid block of the given colour with the word centred on it; a click on it runs onClick. */
    static FrameLayout placeholder(Context context, String word, int color, View.OnClickListener onClick) {
        FrameLayout block = new FrameLayout(context);
        block.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText(word);
        label.setTextColor(Color.WHITE);
        label.setTextSize(24f);
        block.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        block.setOnClickListener(onClick);
        return block;
    }

    /** Lays a full-screen placeholder over the activity's content, as a full-screen ad covers the app. */
    static View cover(Activity activity, String word, int color, View.OnClickListener onClick) {
        View block = placeholder(activity, word, color, onClick);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(block, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return block;
    }

    static void uncover(View block) {
        if (block.getParent() instanceof ViewGroup) {
            ((ViewGroup) block.getParent()).removeView(block);
        }
    }
}
