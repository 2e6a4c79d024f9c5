/*
 * Gives the support screen typed handles on its eight required views, found under a ScrollView
 * root. The static inflate methods create the view tree and pass its root to bind. bind fetches
 * attachAppLog, buttonSend, containerAttachImage, etEmail, etMessage, etSubject, listImages and
 * showDiagnostic in that order, then either constructs the binding or throws, naming the first
 * view it could not find. The binding does no setup of its own, so listeners, text and list
 * contents come from the caller.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.widget.Button;

/**
 * Binding for fragment_contact_support: the support form with its screenshot list and send
 * button.
 */
public final class FragmentContactSupportBinding implements ViewBinding {
  /**
   * A ScrollView holds at most one direct child, so the other views sit deeper in the tree;
   * findChildViewById searches those deeper levels as well as the direct children.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox attachAppLog;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final LinearLayout containerAttachImage;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final EditText etSubject;

  /**
   * The binding attaches no adapter or layout manager; the list shows rows only once those come
   * from the caller or the layout XML.
   */
  @NonNull
  public final RecyclerView listImages;

  @NonNull
  public final TextView showDiagnostic;

  /**
   * Three parameters share the EditText type (etEmail, etMessage, etSubject), so their order must
   * match the call in bind, or the fields swap without a compile error.
   */
  private FragmentContactSupportBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox attachAppLog, @NonNull Button buttonSend,
      @NonNull LinearLayout containerAttachImage, @NonNull EditText etEmail,
      @NonNull EditText etMessage, @NonNull EditText etSubject, @NonNull RecyclerView listImages,
      @NonNull TextView showDiagnostic) {
    this.rootView = rootView;
    this.attachAppLog = attachAppLog;
    this.buttonSend = buttonSend;
    this.containerAttachImage = containerAttachImage;
    this.etEmail = etEmail;
    this.etMessage = etMessage;
    this.etSubject = etSubject;
    this.listImages = listImages;
    this.showDiagnostic = showDiagnostic;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the ScrollView's layout_width and layout_height from the XML are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself; attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_support, parent, false);
    // With attachToParent true, the parent receives the root before bind runs, so a missing child
    // leaves the root attached while the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSupportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      // A view whose visibility is gone still counts as found; only removing it from the layout
      // makes this check fail.
      id = R.id.attachAppLog;
      CheckBox attachAppLog = ViewBindings.findChildViewById(rootView, id);
      if (attachAppLog == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.containerAttachImage;
      LinearLayout containerAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (containerAttachImage == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etSubject;
      EditText etSubject = ViewBindings.findChildViewById(rootView, id);
      if (etSubject == null) {
        break missingId;
      }

      // As with every lookup, the view at this id must be an androidx RecyclerView or a subclass,
      // or the assignment throws ClassCastException.
      id = R.id.listImages;
      RecyclerView listImages = ViewBindings.findChildViewById(rootView, id);
      if (listImages == null) {
        break missingId;
      }

      id = R.id.showDiagnostic;
      TextView showDiagnostic = ViewBindings.findChildViewById(rootView, id);
      if (showDiagnostic == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast requires the layout's root
      // element to be a ScrollView.
      return new FragmentContactSupportBinding((ScrollView) rootView, attachAppLog, buttonSend,
          containerAttachImage, etEmail, etMessage, etSubject, listImages, showDiagnostic);
    }
    // Example: a layout lacking only showDiagnostic passes seven checks, breaks on the eighth, and
    // reports the showDiagnostic id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
