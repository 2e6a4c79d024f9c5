/*
 * Binds the layout_progress_bar_with_text layout: a LinearLayout root holding a text view and a
 * progress bar. inflate builds the view tree and calls bind. bind finds pbText and then
 * progressBar by ID and returns a binding only when both exist; otherwise it throws with the
 * resource name of the missing ID.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class LayoutProgressBarWithTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pbText;

  @NonNull
  public final ProgressBar progressBar;

  private LayoutProgressBarWithTextBinding(@NonNull LinearLayout rootView, @NonNull TextView pbText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.pbText = pbText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBarWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBarWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the view detached until the check below. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_progress_bar_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBarWithTextBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // If both children are missing, pbText is reported because its lookup comes first.
    missingId: {
      id = R.id.pbText;
      TextView pbText = ViewBindings.findChildViewById(rootView, id);
      if (pbText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new LayoutProgressBarWithTextBinding((LinearLayout) rootView, pbText, progressBar);
    }
    // Example: a layout that has pbText but no progressBar leaves id as R.id.progressBar, so the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
