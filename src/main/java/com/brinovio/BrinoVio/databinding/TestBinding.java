/*
 * Wraps the pricing-style layout R.layout.test, a ConstraintLayout holding nine LinearLayout
 * containers and twenty-two TextViews, so callers reach each view through a typed final field
 * instead of repeated id lookups. The inflate overloads create the view tree and pass its root to
 * bind, which is the only code that calls the private constructor. bind looks up each required id
 * in a fixed order and either returns a fully populated binding or throws naming the first missing
 * id. Once built, an instance only hands out the references it was given and keeps no other state.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

/**
 * Implements ViewBinding so getRoot can be handed straight to APIs such as setContentView; all
 * public view fields are final and set once in the constructor, so a binding can never point at
 * views from two different inflations.
 */
public final class TestBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The views follow a Left/Middle/Right naming pattern: each kind of container and most kinds of
   * text appear three times, once per side, so code that fills one side usually has a matching
   * field for the other two.
   */
  @NonNull
  public final LinearLayout containerFullPriceLeft;

  @NonNull
  public final LinearLayout containerFullPriceMiddle;

  @NonNull
  public final LinearLayout containerFullPriceRight;

  @NonNull
  public final LinearLayout containerLeft;

  @NonNull
  public final LinearLayout containerMiddle;

  @NonNull
  public final LinearLayout containerRight;

  @NonNull
  public final LinearLayout containerRiskFreeLeft;

  @NonNull
  public final LinearLayout containerRiskFreeMiddle;

  @NonNull
  public final LinearLayout containerRiskFreeRight;

  @NonNull
  public final TextView descriptionLeft;

  @NonNull
  public final TextView descriptionMiddle;

  @NonNull
  public final TextView descriptionRight;

  @NonNull
  public final TextView discountLeft;

  @NonNull
  public final TextView discountMiddle;

  @NonNull
  public final TextView discountRight;

  /**
   * The only text view without a side suffix, so it exists once for the whole layout rather than
   * once per side.
   */
  @NonNull
  public final TextView labelMostPopular;

  @NonNull
  public final TextView labelSaveLeft;

  @NonNull
  public final TextView labelSaveMiddle;

  @NonNull
  public final TextView labelSaveRight;

  @NonNull
  public final TextView monthlyLeft;

  @NonNull
  public final TextView monthlyMiddle;

  @NonNull
  public final TextView monthlyRight;

  @NonNull
  public final TextView nameLeft;

  @NonNull
  public final TextView nameMiddle;

  @NonNull
  public final TextView nameRight;

  @NonNull
  public final TextView priceLeft;

  @NonNull
  public final TextView priceMiddle;

  @NonNull
  public final TextView priceRight;

  @NonNull
  public final TextView riskFreeLeft;

  @NonNull
  public final TextView riskFreeMiddle;

  @NonNull
  public final TextView riskFreeRight;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself does no checks and only copies references.
   */
  private TestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerFullPriceLeft, @NonNull LinearLayout containerFullPriceMiddle,
      @NonNull LinearLayout containerFullPriceRight, @NonNull LinearLayout containerLeft,
      @NonNull LinearLayout containerMiddle, @NonNull LinearLayout containerRight,
      @NonNull LinearLayout containerRiskFreeLeft, @NonNull LinearLayout containerRiskFreeMiddle,
      @NonNull LinearLayout containerRiskFreeRight, @NonNull TextView descriptionLeft,
      @NonNull TextView descriptionMiddle, @NonNull TextView descriptionRight,
      @NonNull TextView discountLeft, @NonNull TextView discountMiddle,
      @NonNull TextView discountRight, @NonNull TextView labelMostPopular,
      @NonNull TextView labelSaveLeft, @NonNull TextView labelSaveMiddle,
      @NonNull TextView labelSaveRight, @NonNull TextView monthlyLeft,
      @NonNull TextView monthlyMiddle, @NonNull TextView monthlyRight, @NonNull TextView nameLeft,
      @NonNull TextView nameMiddle, @NonNull TextView nameRight, @NonNull TextView priceLeft,
      @NonNull TextView priceMiddle, @NonNull TextView priceRight, @NonNull TextView riskFreeLeft,
      @NonNull TextView riskFreeMiddle, @NonNull TextView riskFreeRight) {
    this.rootView = rootView;
    this.containerFullPriceLeft = containerFullPriceLeft;
    this.containerFullPriceMiddle = containerFullPriceMiddle;
    this.containerFullPriceRight = containerFullPriceRight;
    this.containerLeft = containerLeft;
    this.containerMiddle = containerMiddle;
    this.containerRight = containerRight;
    this.containerRiskFreeLeft = containerRiskFreeLeft;
    this.containerRiskFreeMiddle = containerRiskFreeMiddle;
    this.containerRiskFreeRight = containerRiskFreeRight;
    this.descriptionLeft = descriptionLeft;
    this.descriptionMiddle = descriptionMiddle;
    this.descriptionRight = descriptionRight;
    this.discountLeft = discountLeft;
    this.discountMiddle = discountMiddle;
    this.discountRight = discountRight;
    this.labelMostPopular = labelMostPopular;
    this.labelSaveLeft = labelSaveLeft;
    this.labelSaveMiddle = labelSaveMiddle;
    this.labelSaveRight = labelSaveRight;
    this.monthlyLeft = monthlyLeft;
    this.monthlyMiddle = monthlyMiddle;
    this.monthlyRight = monthlyRight;
    this.nameLeft = nameLeft;
    this.nameMiddle = nameMiddle;
    this.nameRight = nameRight;
    this.priceLeft = priceLeft;
    this.priceMiddle = priceMiddle;
    this.priceRight = priceRight;
    this.riskFreeLeft = riskFreeLeft;
    this.riskFreeMiddle = riskFreeMiddle;
    this.riskFreeRight = riskFreeRight;
  }

  /**
   * Returns the same root instance that was passed to bind, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the layout parameters declared on the XML
   * root; the caller must supply layout parameters when adding the returned root to a container.
   */
  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because attaching calls
   * parent.addView directly.
   */
  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false to the inflater even when attaching is wanted, so the parent is used only to
    // build layout parameters and inflate returns the layout root itself rather than the parent;
    // the root is then attached by hand, and bind always receives the layout root.
    View root = inflater.inflate(R.layout.test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same id checks as a direct bind call, so a layout missing any required view fails
    // here with the missing id's name.
    return bind(root);
  }

  /**
   * The view passed in must be the ConstraintLayout root of this layout; lookups search only below
   * it, and the cast before the constructor call throws ClassCastException for any other root
   * type.
   */
  @NonNull
  public static TestBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The labeled block replaces thirty-one nested ifs: reaching its end means every lookup
    // succeeded and a binding is returned; breaking out means id still holds the failing resource
    // id for the error below.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported; for example, if the nine containers are found but descriptionLeft is not, id
      // stays R.id.descriptionLeft and the lookups after it never run.
      id = R.id.containerFullPriceLeft;
      LinearLayout containerFullPriceLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerFullPriceLeft == null) {
        break missingId;
      }

      id = R.id.containerFullPriceMiddle;
      LinearLayout containerFullPriceMiddle = ViewBindings.findChildViewById(rootView, id);
      if (containerFullPriceMiddle == null) {
        break missingId;
      }

      id = R.id.containerFullPriceRight;
      LinearLayout containerFullPriceRight = ViewBindings.findChildViewById(rootView, id);
      if (containerFullPriceRight == null) {
        break missingId;
      }

      id = R.id.containerLeft;
      LinearLayout containerLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerLeft == null) {
        break missingId;
      }

      id = R.id.containerMiddle;
      LinearLayout containerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (containerMiddle == null) {
        break missingId;
      }

      id = R.id.containerRight;
      LinearLayout containerRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRight == null) {
        break missingId;
      }

      id = R.id.containerRiskFreeLeft;
      LinearLayout containerRiskFreeLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerRiskFreeLeft == null) {
        break missingId;
      }

      id = R.id.containerRiskFreeMiddle;
      LinearLayout containerRiskFreeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (containerRiskFreeMiddle == null) {
        break missingId;
      }

      id = R.id.containerRiskFreeRight;
      LinearLayout containerRiskFreeRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRiskFreeRight == null) {
        break missingId;
      }

      id = R.id.descriptionLeft;
      TextView descriptionLeft = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLeft == null) {
        break missingId;
      }

      id = R.id.descriptionMiddle;
      TextView descriptionMiddle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMiddle == null) {
        break missingId;
      }

      id = R.id.descriptionRight;
      TextView descriptionRight = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRight == null) {
        break missingId;
      }

      id = R.id.discountLeft;
      TextView discountLeft = ViewBindings.findChildViewById(rootView, id);
      if (discountLeft == null) {
        break missingId;
      }

      id = R.id.discountMiddle;
      TextView discountMiddle = ViewBindings.findChildViewById(rootView, id);
      if (discountMiddle == null) {
        break missingId;
      }

      id = R.id.discountRight;
      TextView discountRight = ViewBindings.findChildViewById(rootView, id);
      if (discountRight == null) {
        break missingId;
      }

      id = R.id.labelMostPopular;
      TextView labelMostPopular = ViewBindings.findChildViewById(rootView, id);
      if (labelMostPopular == null) {
        break missingId;
      }

      id = R.id.labelSaveLeft;
      TextView labelSaveLeft = ViewBindings.findChildViewById(rootView, id);
      if (labelSaveLeft == null) {
        break missingId;
      }

      id = R.id.labelSaveMiddle;
      TextView labelSaveMiddle = ViewBindings.findChildViewById(rootView, id);
      if (labelSaveMiddle == null) {
        break missingId;
      }

      id = R.id.labelSaveRight;
      TextView labelSaveRight = ViewBindings.findChildViewById(rootView, id);
      if (labelSaveRight == null) {
        break missingId;
      }

      id = R.id.monthlyLeft;
      TextView monthlyLeft = ViewBindings.findChildViewById(rootView, id);
      if (monthlyLeft == null) {
        break missingId;
      }

      id = R.id.monthlyMiddle;
      TextView monthlyMiddle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyMiddle == null) {
        break missingId;
      }

      id = R.id.monthlyRight;
      TextView monthlyRight = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRight == null) {
        break missingId;
      }

      id = R.id.nameLeft;
      TextView nameLeft = ViewBindings.findChildViewById(rootView, id);
      if (nameLeft == null) {
        break missingId;
      }

      id = R.id.nameMiddle;
      TextView nameMiddle = ViewBindings.findChildViewById(rootView, id);
      if (nameMiddle == null) {
        break missingId;
      }

      id = R.id.nameRight;
      TextView nameRight = ViewBindings.findChildViewById(rootView, id);
      if (nameRight == null) {
        break missingId;
      }

      id = R.id.priceLeft;
      TextView priceLeft = ViewBindings.findChildViewById(rootView, id);
      if (priceLeft == null) {
        break missingId;
      }

      id = R.id.priceMiddle;
      TextView priceMiddle = ViewBindings.findChildViewById(rootView, id);
      if (priceMiddle == null) {
        break missingId;
      }

      id = R.id.priceRight;
      TextView priceRight = ViewBindings.findChildViewById(rootView, id);
      if (priceRight == null) {
        break missingId;
      }

      id = R.id.riskFreeLeft;
      TextView riskFreeLeft = ViewBindings.findChildViewById(rootView, id);
      if (riskFreeLeft == null) {
        break missingId;
      }

      id = R.id.riskFreeMiddle;
      TextView riskFreeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (riskFreeMiddle == null) {
        break missingId;
      }

      id = R.id.riskFreeRight;
      TextView riskFreeRight = ViewBindings.findChildViewById(rootView, id);
      if (riskFreeRight == null) {
        break missingId;
      }

      // Reached only when none of the thirty-one lookups returned null, which is what lets the
      // constructor trust every argument.
      return new TestBinding((ConstraintLayout) rootView, containerFullPriceLeft,
          containerFullPriceMiddle, containerFullPriceRight, containerLeft, containerMiddle,
          containerRight, containerRiskFreeLeft, containerRiskFreeMiddle, containerRiskFreeRight,
          descriptionLeft, descriptionMiddle, descriptionRight, discountLeft, discountMiddle,
          discountRight, labelMostPopular, labelSaveLeft, labelSaveMiddle, labelSaveRight,
          monthlyLeft, monthlyMiddle, monthlyRight, nameLeft, nameMiddle, nameRight, priceLeft,
          priceMiddle, priceRight, riskFreeLeft, riskFreeMiddle, riskFreeRight);
    }
    // Resources.getResourceName turns the numeric id into a readable package:type/entry name, such
    // as com.brinovio.BrinoVio:id/descriptionLeft, so the message names the view rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying that name; callers get this error instead of a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
