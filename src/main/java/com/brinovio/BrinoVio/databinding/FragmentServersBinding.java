/*
 * Binds the fragment_servers layout. The six id stems all_servers, dstv, fav, kayo, recent and
 * recommend each appear on a TextView, an arrow_ image, a minus_ image and a recycler_
 * RecyclerView. The layout also holds a second ConstraintLayout, a FloatingActionButton, a
 * Guideline and a NestedScrollView. inflate loads the layout, and bind resolves every id in a
 * fixed order and passes thirty arguments to the private constructor. The root is stored twice, as
 * rootView and as constraint. Any missing id aborts binding with an exception that names that id.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentServersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allServers;

  /**
   * The six arrow_ fields and the six minus_ fields share the type AppCompatImageView, so the
   * compiler cannot catch one being passed in another's place.
   */
  @NonNull
  public final AppCompatImageView arrowAllServers;

  @NonNull
  public final AppCompatImageView arrowDstv;

  @NonNull
  public final AppCompatImageView arrowFav;

  @NonNull
  public final AppCompatImageView arrowKayo;

  @NonNull
  public final AppCompatImageView arrowRecent;

  @NonNull
  public final AppCompatImageView arrowRecommend;

  /**
   * The same object as rootView; bind assigns it from the root directly instead of looking it up,
   * so it has no missing-id check of its own.
   */
  @NonNull
  public final ConstraintLayout constraint;

  /**
   * Unlike constraint, this is found by lookup among the root's descendants, so it is a different
   * view from the root.
   */
  @NonNull
  public final ConstraintLayout constraint2;

  @NonNull
  public final TextView dstv;

  @NonNull
  public final FloatingActionButton fab2;

  @NonNull
  public final TextView fav;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final TextView kayo;

  @NonNull
  public final AppCompatImageView minusAllServers;

  @NonNull
  public final AppCompatImageView minusDstv;

  @NonNull
  public final AppCompatImageView minusFav;

  @NonNull
  public final AppCompatImageView minusKayo;

  @NonNull
  public final AppCompatImageView minusRecent;

  @NonNull
  public final AppCompatImageView minusRecommend;

  @NonNull
  public final TextView recent;

  @NonNull
  public final TextView recommend;

  @NonNull
  public final RecyclerView recyclerAllServers;

  @NonNull
  public final RecyclerView recyclerDstv;

  @NonNull
  public final RecyclerView recyclerFav;

  @NonNull
  public final RecyclerView recyclerKayo;

  @NonNull
  public final RecyclerView recyclerRecent;

  @NonNull
  public final RecyclerView recyclerRecommend;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Only bind calls this constructor. The parameter order must match bind's argument list exactly,
   * because many neighbouring parameters share a type and a swap would still compile but bind the
   * wrong view to a field.
   */
  private FragmentServersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allServers,
      @NonNull AppCompatImageView arrowAllServers, @NonNull AppCompatImageView arrowDstv,
      @NonNull AppCompatImageView arrowFav, @NonNull AppCompatImageView arrowKayo,
      @NonNull AppCompatImageView arrowRecent, @NonNull AppCompatImageView arrowRecommend,
      @NonNull ConstraintLayout constraint, @NonNull ConstraintLayout constraint2,
      @NonNull TextView dstv, @NonNull FloatingActionButton fab2, @NonNull TextView fav,
      @NonNull Guideline guideline9, @NonNull TextView kayo,
      @NonNull AppCompatImageView minusAllServers, @NonNull AppCompatImageView minusDstv,
      @NonNull AppCompatImageView minusFav, @NonNull AppCompatImageView minusKayo,
      @NonNull AppCompatImageView minusRecent, @NonNull AppCompatImageView minusRecommend,
      @NonNull TextView recent, @NonNull TextView recommend,
      @NonNull RecyclerView recyclerAllServers, @NonNull RecyclerView recyclerDstv,
      @NonNull RecyclerView recyclerFav, @NonNull RecyclerView recyclerKayo,
      @NonNull RecyclerView recyclerRecent, @NonNull RecyclerView recyclerRecommend,
      @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.allServers = allServers;
    this.arrowAllServers = arrowAllServers;
    this.arrowDstv = arrowDstv;
    this.arrowFav = arrowFav;
    this.arrowKayo = arrowKayo;
    this.arrowRecent = arrowRecent;
    this.arrowRecommend = arrowRecommend;
    this.constraint = constraint;
    this.constraint2 = constraint2;
    this.dstv = dstv;
    this.fab2 = fab2;
    this.fav = fav;
    this.guideline9 = guideline9;
    this.kayo = kayo;
    this.minusAllServers = minusAllServers;
    this.minusDstv = minusDstv;
    this.minusFav = minusFav;
    this.minusKayo = minusKayo;
    this.minusRecent = minusRecent;
    this.minusRecommend = minusRecommend;
    this.recent = recent;
    this.recommend = recommend;
    this.recyclerAllServers = recyclerAllServers;
    this.recyclerDstv = recyclerDstv;
    this.recyclerFav = recyclerFav;
    this.recyclerKayo = recyclerKayo;
    this.recyclerRecent = recyclerRecent;
    this.recyclerRecommend = recyclerRecommend;
    this.scroll = scroll;
  }

  /**
   * Returns the same instance held in constraint.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build layout params; the view is attached just
    // below and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a ConstraintLayout, and every bound id must sit among its
   * descendants, since findChildViewById searches the children and their subtrees but never checks
   * rootView itself.
   */
  @NonNull
  public static FragmentServersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below, skipping the
    // constructor; id then holds the id whose lookup returned null.
    missingId: {
      id = R.id.all_servers;
      TextView allServers = ViewBindings.findChildViewById(rootView, id);
      if (allServers == null) {
        break missingId;
      }

      id = R.id.arrow_all_servers;
      // Each lookup result is cast to the declared local type at assignment, so a view with the
      // right id but a different class throws ClassCastException here instead of being reported as
      // missing.
      AppCompatImageView arrowAllServers = ViewBindings.findChildViewById(rootView, id);
      if (arrowAllServers == null) {
        break missingId;
      }

      id = R.id.arrow_dstv;
      AppCompatImageView arrowDstv = ViewBindings.findChildViewById(rootView, id);
      if (arrowDstv == null) {
        break missingId;
      }

      id = R.id.arrow_fav;
      AppCompatImageView arrowFav = ViewBindings.findChildViewById(rootView, id);
      if (arrowFav == null) {
        break missingId;
      }

      id = R.id.arrow_kayo;
      AppCompatImageView arrowKayo = ViewBindings.findChildViewById(rootView, id);
      if (arrowKayo == null) {
        break missingId;
      }

      id = R.id.arrow_recent;
      AppCompatImageView arrowRecent = ViewBindings.findChildViewById(rootView, id);
      if (arrowRecent == null) {
        break missingId;
      }

      id = R.id.arrow_recommend;
      AppCompatImageView arrowRecommend = ViewBindings.findChildViewById(rootView, id);
      if (arrowRecommend == null) {
        break missingId;
      }

      // This cast runs before the later lookups. A root that is not a ConstraintLayout therefore
      // throws ClassCastException here, once the seven lookups above have passed, even if ids
      // checked later are also missing.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.constraint2;
      ConstraintLayout constraint2 = ViewBindings.findChildViewById(rootView, id);
      if (constraint2 == null) {
        break missingId;
      }

      id = R.id.dstv;
      TextView dstv = ViewBindings.findChildViewById(rootView, id);
      if (dstv == null) {
        break missingId;
      }

      id = R.id.fab2;
      FloatingActionButton fab2 = ViewBindings.findChildViewById(rootView, id);
      if (fab2 == null) {
        break missingId;
      }

      id = R.id.fav;
      TextView fav = ViewBindings.findChildViewById(rootView, id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.kayo;
      TextView kayo = ViewBindings.findChildViewById(rootView, id);
      if (kayo == null) {
        break missingId;
      }

      id = R.id.minus_all_servers;
      AppCompatImageView minusAllServers = ViewBindings.findChildViewById(rootView, id);
      if (minusAllServers == null) {
        break missingId;
      }

      id = R.id.minus_dstv;
      AppCompatImageView minusDstv = ViewBindings.findChildViewById(rootView, id);
      if (minusDstv == null) {
        break missingId;
      }

      id = R.id.minus_fav;
      AppCompatImageView minusFav = ViewBindings.findChildViewById(rootView, id);
      if (minusFav == null) {
        break missingId;
      }

      id = R.id.minus_kayo;
      AppCompatImageView minusKayo = ViewBindings.findChildViewById(rootView, id);
      if (minusKayo == null) {
        break missingId;
      }

      id = R.id.minus_recent;
      AppCompatImageView minusRecent = ViewBindings.findChildViewById(rootView, id);
      if (minusRecent == null) {
        break missingId;
      }

      id = R.id.minus_recommend;
      AppCompatImageView minusRecommend = ViewBindings.findChildViewById(rootView, id);
      if (minusRecommend == null) {
        break missingId;
      }

      id = R.id.recent;
      TextView recent = ViewBindings.findChildViewById(rootView, id);
      if (recent == null) {
        break missingId;
      }

      id = R.id.recommend;
      TextView recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      // The recycler_ ids are checked in the same stem order as the fields; if recycler_fav and
      // scroll are both absent, the block stops at recycler_fav and only that name reaches the
      // message.
      id = R.id.recycler_all_servers;
      RecyclerView recyclerAllServers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAllServers == null) {
        break missingId;
      }

      id = R.id.recycler_dstv;
      RecyclerView recyclerDstv = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDstv == null) {
        break missingId;
      }

      id = R.id.recycler_fav;
      RecyclerView recyclerFav = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFav == null) {
        break missingId;
      }

      id = R.id.recycler_kayo;
      RecyclerView recyclerKayo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerKayo == null) {
        break missingId;
      }

      id = R.id.recycler_recent;
      RecyclerView recyclerRecent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecent == null) {
        break missingId;
      }

      id = R.id.recycler_recommend;
      RecyclerView recyclerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecommend == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned non-null; rootView is passed both as
      // the root and, through constraint, as a field.
      return new FragmentServersBinding((ConstraintLayout) rootView, allServers, arrowAllServers,
          arrowDstv, arrowFav, arrowKayo, arrowRecent, arrowRecommend, constraint, constraint2, dstv,
          fab2, fav, guideline9, kayo, minusAllServers, minusDstv, minusFav, minusKayo, minusRecent,
          minusRecommend, recent, recommend, recyclerAllServers, recyclerDstv, recyclerFav,
          recyclerKayo, recyclerRecent, recyclerRecommend, scroll);
    }
    // getResourceName gives the full package:id/name form of the id left by the failed lookup, and
    // the message appends it to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
