/*
 * Binds the activity_privacy_dialog layout, whose ConstraintLayout root must contain a FlutterView
 * with id flutter_view. inflate creates the view tree and calls bind, which either returns the
 * binding or throws naming the missing id.
 */
package com.example.flutter_gromore_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.flutter_gromore_new.R;

import io.flutter.embedding.android.FlutterView;

public final class ActivityPrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlutterView flutterView;

  private ActivityPrivacyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlutterView flutterView) {
    this.rootView = rootView;
    this.flutterView = flutterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout's own root;
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_privacy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the exception below instead of returning a
    // binding with a null view.
    missingId: {
      id = R.id.flutter_view;
      FlutterView flutterView = ViewBindings.findChildViewById(rootView, id);
      if (flutterView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type throws ClassCastException.
      return new ActivityPrivacyDialogBinding((ConstraintLayout) rootView, flutterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
