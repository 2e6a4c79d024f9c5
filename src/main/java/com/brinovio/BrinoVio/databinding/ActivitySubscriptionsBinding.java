/*
 * Binds the activity_subscriptions layout to typed view references. One of two static entry points
 * inflates the layout, then bind looks up each required id in the tree and passes every view it
 * finds to the private constructor in one call. The object it returns exposes the ScrollView root
 * through getRoot and each child as a final public field, so callers need no findViewById calls of
 * their own. bind can also be called alone on a tree that was inflated elsewhere. A missing id
 * stops binding with a NullPointerException that names that resource, so no half-filled instance
 * is ever returned.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.widget.Button;
import com.google.android.material.appbar.AppBarLayout;
import com.smarteist.autoimageslider.SliderView;

/**
 * Holds no behaviour beyond lookup. Every field is final and set once in the constructor, so an
 * instance stays tied to the one inflated tree it was built from, and inflating the layout again
 * needs a new binding.
 */
public final class ActivitySubscriptionsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the view it is given to ScrollView, so
   * the layout's top element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The type is the app's Button class from the widget package, not android.widget.Button, so
   * callers get that class's methods without a cast.
   */
  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final TextView consent;

  /**
   * container and container1 are separate ids with different view types. If the layout gave either
   * id to a view of another class, bind would throw ClassCastException at that assignment rather
   * than take the missing-view path.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout container1;

  /**
   * These nine LinearLayouts, and most of the TextView fields below, come in Left/Middle/Right
   * triples. Adding another column means a new field, a constructor parameter, a lookup block and
   * a constructor argument for every member of the group.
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
  public final TextView currencyLeft;

  @NonNull
  public final TextView currencyMiddle;

  @NonNull
  public final TextView currencyRight;

  @NonNull
  public final TextView descriptionLeft;

  @NonNull
  public final TextView descriptionMiddle;

  @NonNull
  public final TextView descriptionRight;

  @NonNull
  public final TextView discountFullLeft;

  @NonNull
  public final TextView discountFullMiddle;

  @NonNull
  public final TextView discountFullRight;

  @NonNull
  public final TextView discountLeft;

  @NonNull
  public final TextView discountMiddle;

  @NonNull
  public final TextView discountRight;

  /**
   * extraLeft has no Middle or Right counterpart, so only the Left column needs this id in the
   * layout.
   */
  @NonNull
  public final TextView extraLeft;

  /**
   * labelMostPopular and labelNoProducts are single views, not triples.
   */
  @NonNull
  public final TextView labelMostPopular;

  @NonNull
  public final TextView labelNoProducts;

  @NonNull
  public final TextView labelSaveLeft;

  @NonNull
  public final TextView labelSaveMiddle;

  @NonNull
  public final TextView labelSaveRight;

  @NonNull
  public final TextView message;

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
  public final TextView perMonthLeft;

  @NonNull
  public final TextView perMonthMiddle;

  @NonNull
  public final TextView perMonthRight;

  @NonNull
  public final TextView priceLeft;

  @NonNull
  public final TextView priceMiddle;

  @NonNull
  public final TextView priceRight;

  /**
   * Two separate RecyclerViews are bound here, productsRecyclerView and subscriptionRecyclerView.
   * Nothing in this class sets an adapter or layout manager on either one.
   */
  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final TextView riskFreeLeft;

  @NonNull
  public final TextView riskFreeMiddle;

  @NonNull
  public final TextView riskFreeRight;

  /**
   * Typed as SliderView from com.smarteist.autoimageslider, so the layout must declare that class
   * for the slider id.
   */
  @NonNull
  public final SliderView slider;

  @NonNull
  public final RecyclerView subscriptionRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View v2;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only once every
   * lookup has succeeded. The parameter order must match the argument list in bind position by
   * position. Most parameters are TextView, so swapping two of them still compiles but points the
   * fields at the wrong views.
   */
  private ActivitySubscriptionsBinding(@NonNull ScrollView rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSignIn, @NonNull TextView consent,
      @NonNull FrameLayout container, @NonNull ConstraintLayout container1,
      @NonNull LinearLayout containerFullPriceLeft,
      @NonNull LinearLayout containerFullPriceMiddle,
      @NonNull LinearLayout containerFullPriceRight, @NonNull LinearLayout containerLeft,
      @NonNull LinearLayout containerMiddle, @NonNull LinearLayout containerRight,
      @NonNull LinearLayout containerRiskFreeLeft, @NonNull LinearLayout containerRiskFreeMiddle,
      @NonNull LinearLayout containerRiskFreeRight, @NonNull TextView currencyLeft,
      @NonNull TextView currencyMiddle, @NonNull TextView currencyRight,
      @NonNull TextView descriptionLeft, @NonNull TextView descriptionMiddle,
      @NonNull TextView descriptionRight, @NonNull TextView discountFullLeft,
      @NonNull TextView discountFullMiddle, @NonNull TextView discountFullRight,
      @NonNull TextView discountLeft, @NonNull TextView discountMiddle,
      @NonNull TextView discountRight, @NonNull TextView extraLeft,
      @NonNull TextView labelMostPopular, @NonNull TextView labelNoProducts,
      @NonNull TextView labelSaveLeft, @NonNull TextView labelSaveMiddle,
      @NonNull TextView labelSaveRight, @NonNull TextView message, @NonNull TextView monthlyLeft,
      @NonNull TextView monthlyMiddle, @NonNull TextView monthlyRight, @NonNull TextView nameLeft,
      @NonNull TextView nameMiddle, @NonNull TextView nameRight, @NonNull TextView perMonthLeft,
      @NonNull TextView perMonthMiddle, @NonNull TextView perMonthRight,
      @NonNull TextView priceLeft, @NonNull TextView priceMiddle, @NonNull TextView priceRight,
      @NonNull RecyclerView productsRecyclerView, @NonNull TextView riskFreeLeft,
      @NonNull TextView riskFreeMiddle, @NonNull TextView riskFreeRight, @NonNull SliderView slider,
      @NonNull RecyclerView subscriptionRecyclerView, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull View v2) {
    // Plain assignments with no checks. Non-nullness is already ensured by bind, the only caller.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSignIn = btnSignIn;
    this.consent = consent;
    this.container = container;
    this.container1 = container1;
    this.containerFullPriceLeft = containerFullPriceLeft;
    this.containerFullPriceMiddle = containerFullPriceMiddle;
    this.containerFullPriceRight = containerFullPriceRight;
    this.containerLeft = containerLeft;
    this.containerMiddle = containerMiddle;
    this.containerRight = containerRight;
    this.containerRiskFreeLeft = containerRiskFreeLeft;
    this.containerRiskFreeMiddle = containerRiskFreeMiddle;
    this.containerRiskFreeRight = containerRiskFreeRight;
    this.currencyLeft = currencyLeft;
    this.currencyMiddle = currencyMiddle;
    this.currencyRight = currencyRight;
    this.descriptionLeft = descriptionLeft;
    this.descriptionMiddle = descriptionMiddle;
    this.descriptionRight = descriptionRight;
    this.discountFullLeft = discountFullLeft;
    this.discountFullMiddle = discountFullMiddle;
    this.discountFullRight = discountFullRight;
    this.discountLeft = discountLeft;
    this.discountMiddle = discountMiddle;
    this.discountRight = discountRight;
    this.extraLeft = extraLeft;
    this.labelMostPopular = labelMostPopular;
    this.labelNoProducts = labelNoProducts;
    this.labelSaveLeft = labelSaveLeft;
    this.labelSaveMiddle = labelSaveMiddle;
    this.labelSaveRight = labelSaveRight;
    this.message = message;
    this.monthlyLeft = monthlyLeft;
    this.monthlyMiddle = monthlyMiddle;
    this.monthlyRight = monthlyRight;
    this.nameLeft = nameLeft;
    this.nameMiddle = nameMiddle;
    this.nameRight = nameRight;
    this.perMonthLeft = perMonthLeft;
    this.perMonthMiddle = perMonthMiddle;
    this.perMonthRight = perMonthRight;
    this.priceLeft = priceLeft;
    this.priceMiddle = priceMiddle;
    this.priceRight = priceRight;
    this.productsRecyclerView = productsRecyclerView;
    this.riskFreeLeft = riskFreeLeft;
    this.riskFreeMiddle = riskFreeMiddle;
    this.riskFreeRight = riskFreeRight;
    this.slider = slider;
    this.subscriptionRecyclerView = subscriptionRecyclerView;
    this.title = title;
    this.toolbar = toolbar;
    this.v2 = v2;
  }

  /**
   * The return type is narrowed from the View that ViewBinding declares to ScrollView, so callers
   * can use ScrollView methods on the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand with a null parent and no attaching. With no parent, the top element's layout
   * attributes produce no LayoutParams until the root is added somewhere.
   */
  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on parent
   * whenever the flag is true.
   */
  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams for the root.
    // Attaching happens separately below. If it were done here, LayoutInflater would return the
    // parent instead of the layout root, and bind would then be searching from the wrong view.
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs. If a required view is missing, the
    // exception comes after the root is already attached.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids, whether it was inflated by inflate
   * above or by other code. The view passed in must be the ScrollView root.
   */
  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts with its id.
    int id;
    // A labelled block stands in for nested ifs or exceptions. Any break skips the constructor
    // call and lands on the error path after the block, where id still holds the value assigned
    // just before the lookup that failed.
    missingId: {
      // id is set before each lookup so that a break leaves the failing id in place.
      id = R.id.appBarLayout;
      // findChildViewById is generic, so assigning its result to AppBarLayout adds a cast. A view
      // that has the right id but the wrong class throws ClassCastException here instead of
      // returning null.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      // Each check below follows the same pattern: null means the id was not found, and the break
      // goes straight to the error path.
      if (appBarLayout == null) {
        break missingId;
      }

      // This is the app's own com.brinovio.BrinoVio.widget.Button, so the layout must declare
      // that class for this id.
      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.consent;
      TextView consent = ViewBindings.findChildViewById(rootView, id);
      if (consent == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container1;
      ConstraintLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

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

      // Example: if the layout lacked containerLeft, the lookups above succeed, id becomes
      // R.id.containerLeft, the lookup returns null, and the break leaves the block. The message
      // then ends with that id's resource name, and none of the later lookups run.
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

      id = R.id.currencyLeft;
      TextView currencyLeft = ViewBindings.findChildViewById(rootView, id);
      if (currencyLeft == null) {
        break missingId;
      }

      id = R.id.currencyMiddle;
      TextView currencyMiddle = ViewBindings.findChildViewById(rootView, id);
      if (currencyMiddle == null) {
        break missingId;
      }

      id = R.id.currencyRight;
      TextView currencyRight = ViewBindings.findChildViewById(rootView, id);
      if (currencyRight == null) {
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

      id = R.id.discountFullLeft;
      TextView discountFullLeft = ViewBindings.findChildViewById(rootView, id);
      if (discountFullLeft == null) {
        break missingId;
      }

      id = R.id.discountFullMiddle;
      TextView discountFullMiddle = ViewBindings.findChildViewById(rootView, id);
      if (discountFullMiddle == null) {
        break missingId;
      }

      id = R.id.discountFullRight;
      TextView discountFullRight = ViewBindings.findChildViewById(rootView, id);
      if (discountFullRight == null) {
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

      // Lone Left-side lookup, with no Middle or Right partner that follows.
      id = R.id.extraLeft;
      TextView extraLeft = ViewBindings.findChildViewById(rootView, id);
      if (extraLeft == null) {
        break missingId;
      }

      id = R.id.labelMostPopular;
      TextView labelMostPopular = ViewBindings.findChildViewById(rootView, id);
      if (labelMostPopular == null) {
        break missingId;
      }

      // Every id here is required. A view that is shown only sometimes must still be in the tree,
      // for example with visibility gone, or bind fails even if the view would never be displayed.
      id = R.id.labelNoProducts;
      TextView labelNoProducts = ViewBindings.findChildViewById(rootView, id);
      if (labelNoProducts == null) {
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

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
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

      id = R.id.perMonthLeft;
      TextView perMonthLeft = ViewBindings.findChildViewById(rootView, id);
      if (perMonthLeft == null) {
        break missingId;
      }

      id = R.id.perMonthMiddle;
      TextView perMonthMiddle = ViewBindings.findChildViewById(rootView, id);
      if (perMonthMiddle == null) {
        break missingId;
      }

      id = R.id.perMonthRight;
      TextView perMonthRight = ViewBindings.findChildViewById(rootView, id);
      if (perMonthRight == null) {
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

      // This is the first of the two RecyclerView lookups. Their ids are distinct, so the one view
      // cannot satisfy both.
      id = R.id.productsRecyclerView;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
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

      // The lookup succeeds only if the view with this id is a SliderView; any other class throws
      // at the assignment.
      id = R.id.slider;
      SliderView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.subscriptionRecyclerView;
      RecyclerView subscriptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Because v2 is typed as View, a null result is the only way this check can fail.
      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after every lookup has passed. A root of another class
      // that holds all the ids gets ClassCastException here, not the missing-view message.
      return new ActivitySubscriptionsBinding((ScrollView) rootView, appBarLayout, btnSignIn,
          consent, container, container1, containerFullPriceLeft, containerFullPriceMiddle,
          containerFullPriceRight, containerLeft, containerMiddle, containerRight,
          containerRiskFreeLeft, containerRiskFreeMiddle, containerRiskFreeRight, currencyLeft,
          currencyMiddle, currencyRight, descriptionLeft, descriptionMiddle, descriptionRight,
          discountFullLeft, discountFullMiddle, discountFullRight, discountLeft, discountMiddle,
          discountRight, extraLeft, labelMostPopular, labelNoProducts, labelSaveLeft,
          labelSaveMiddle, labelSaveRight, message, monthlyLeft, monthlyMiddle, monthlyRight,
          nameLeft, nameMiddle, nameRight, perMonthLeft, perMonthMiddle, perMonthRight, priceLeft,
          priceMiddle, priceRight, productsRecyclerView, riskFreeLeft, riskFreeMiddle,
          riskFreeRight, slider, subscriptionRecyclerView, title, toolbar, v2);
    }
    // Reached only through a break. getResourceName turns the int id into the readable
    // package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception stops binding outright, so the caller gets either a fully populated
    // binding or nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
