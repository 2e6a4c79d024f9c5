/*
 * Binds layout activity_logs, whose root is a ScrollView holding a TextView with id logs. bind
 * looks up logs and throws a NullPointerException naming it if it is absent.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class ActivityLogsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView logs;

  /**
   * Same object as rootView, exposed publicly under this name while getRoot also returns it.
   */
  @NonNull
  public final ScrollView scrollView;

  private ActivityLogsBinding(@NonNull ScrollView rootView, @NonNull TextView logs,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.logs = logs;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.logs;
      TextView logs = ViewBindings.findChildViewById(rootView, id);
      if (logs == null) {
        break missingId;
      }

      // The scroll view is the root itself, not a child, so it is taken by cast rather than by
      // findChildViewById, which searches only beneath rootView. A root of another class throws
      // ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      return new ActivityLogsBinding((ScrollView) rootView, logs, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
