/*
 * Binds the fragment_language layout. inflate loads it, then bind looks up three Button views, a
 * RecyclerView and two TextViews among the root's descendants. The private constructor stores them
 * together with the ConstraintLayout root. A lookup that returns null stops binding and throws, so
 * every instance that is returned has all six view fields set.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.widget.Button;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button here is the app's own widget class from its widget package, not android.widget.Button,
   * so the view with this id in the layout must be of that class.
   */
  @NonNull
  public final Button lan1;

  @NonNull
  public final Button lan2;

  @NonNull
  public final Button lan3;

  @NonNull
  public final RecyclerView languagesRecycler;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private FragmentLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull Button lan1,
      @NonNull Button lan2, @NonNull Button lan3, @NonNull RecyclerView languagesRecycler,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.lan1 = lan1;
    this.lan2 = lan2;
    this.lan3 = lan3;
    this.languagesRecycler = languagesRecycler;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    // Attaching is done here instead of by the inflater, so the view is added to parent only after
    // inflation; a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in the order lan1, lan2, lan3, languages_recycler, text1, text2, and only the
    // first missing one is reported; for example, if text1 and lan2 are both absent, the message
    // names lan2.
    missingId: {
      id = R.id.lan1;
      Button lan1 = ViewBindings.findChildViewById(rootView, id);
      if (lan1 == null) {
        break missingId;
      }

      id = R.id.lan2;
      Button lan2 = ViewBindings.findChildViewById(rootView, id);
      if (lan2 == null) {
        break missingId;
      }

      id = R.id.lan3;
      Button lan3 = ViewBindings.findChildViewById(rootView, id);
      if (lan3 == null) {
        break missingId;
      }

      id = R.id.languages_recycler;
      RecyclerView languagesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (languagesRecycler == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the cast requires the root passed to
      // bind to be a ConstraintLayout.
      return new FragmentLanguageBinding((ConstraintLayout) rootView, lan1, lan2, lan3,
          languagesRecycler, text1, text2);
    }
    // After a break, id is the last id assigned inside the block, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
