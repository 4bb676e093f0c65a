/*
 * Binds the views of the activity_front_splash layout to typed fields. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required child by
 * id and returns a binding holding all six views, or throws an exception naming the first id it
 * could not find. The root view must be a ConstraintLayout, because bind casts it to one.
 */
package com.example.flutter_gromore_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.flutter_gromore_new.R;

public final class ActivityFrontSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ProgressBar progress;

  /**
   * The SeekBar is bound from id progress_bar and is a separate view from the ProgressBar bound
   * from id progress.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final FrameLayout splashAdContainer;

  @NonNull
  public final AppCompatTextView tvProgress;

  private ActivityFrontSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBackground, @NonNull LinearLayout loading,
      @NonNull ProgressBar progress, @NonNull SeekBar progressBar,
      @NonNull FrameLayout splashAdContainer, @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.loading = loading;
    this.progress = progress;
    this.progressBar = progressBar;
    this.splashAdContainer = splashAdContainer;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrontSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container in which to resolve the root's layout params
    // from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrontSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, so it returns the layout's own root
    // rather than the parent; attaching is then done by hand. If attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_front_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrontSplashBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so once control leaves the labeled block it still identifies the
    // view that was not found.
    int id;
    // Lookups run in field order and the first null one breaks out, so only one missing view is
    // reported even if several are absent.
    missingId: {
      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splashAdContainer;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityFrontSplashBinding((ConstraintLayout) rootView, ivBackground, loading,
          progress, progressBar, splashAdContainer, tvProgress);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/tvProgress, which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
