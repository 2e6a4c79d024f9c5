/*
 * Turns the view tree of the fragment_servers_fire layout into one object whose final fields hold
 * typed references to its child views, so callers reach them without repeated lookups. Callers
 * either pass an already inflated root to bind, or call an inflate overload, which inflates the
 * layout and hands the root to bind. bind searches the tree for each required id in a fixed order
 * and constructs the object only after every lookup has succeeded. The first id that is not found
 * ends the search with an exception naming that resource. The views form six parallel sets of a
 * button, an arrow image, a minus image and a list, inside a scroll container.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

/**
 * The `FragmentServersFireBinding` class is a generated binding class for the `R.layout.fragment_servers_fire` layout.
 * It provides access to the views in the layout through a convenient interface.
 */
public final class FragmentServersFireBinding implements ViewBinding {

    /**
     * Root of the bound hierarchy, returned by getRoot; bind casts the view it is given to
     * ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Button of the all-servers set; it shares its suffix with arrowAllServers, minusAllServers
     * and recyclerAllServers, and the other five sets repeat that four-view pattern under their
     * own suffixes.
     */
    @NonNull
    public final Button allServers;

    /**
     * Each arrow image has a minus image with the same suffix, and bind requires both to exist;
     * nothing in this class decides which of the two is visible.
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
     * Same object as rootView: bind fills it by casting the root rather than by looking up a child
     * id, so it is non-null whenever bind returns.
     */
    @NonNull
    public final ConstraintLayout constraint;

    /**
     * Unlike constraint, this layout is a real descendant located by its id, and a missing one
     * fails bind like any other view.
     */
    @NonNull
    public final ConstraintLayout constraint2;

    @NonNull
    public final Button dstv;

    @NonNull
    public final Button fav;

    /**
     * Looked up and null-checked like the other children, so bind fails if the layout lacks it,
     * even though a Guideline only serves to position other views.
     */
    @NonNull
    public final Guideline guideline9;

    @NonNull
    public final Button kayo;

    /**
     * The six minus images are checked in one run, right after kayo, in the same order as the
     * arrow images.
     */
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
    public final Button recent;

    @NonNull
    public final Button recommend;

    /**
     * First of six lists, one per set; bind checks them after all buttons and images, so a missing
     * list is reported only when every earlier id was present.
     */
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

    /**
     * Last id bind checks; its lookup runs only after all 26 earlier lookups have succeeded.
     */
    @NonNull
    public final NestedScrollView scroll;

    /**
     * Private, so instances come only from bind, which has already rejected every null. The
     * parameter order must match the argument list at the end of bind; many parameters share a
     * type, so swapping two of them would still compile but would bind the wrong views.
     */
    private FragmentServersFireBinding(@NonNull ConstraintLayout rootView, @NonNull Button allServers,
            @NonNull AppCompatImageView arrowAllServers, @NonNull AppCompatImageView arrowDstv,
            @NonNull AppCompatImageView arrowFav, @NonNull AppCompatImageView arrowKayo,
            @NonNull AppCompatImageView arrowRecent, @NonNull AppCompatImageView arrowRecommend,
            @NonNull ConstraintLayout constraint, @NonNull ConstraintLayout constraint2, @NonNull Button dstv,
            @NonNull Button fav, @NonNull Guideline guideline9, @NonNull Button kayo,
            @NonNull AppCompatImageView minusAllServers, @NonNull AppCompatImageView minusDstv,
            @NonNull AppCompatImageView minusFav, @NonNull AppCompatImageView minusKayo,
            @NonNull AppCompatImageView minusRecent, @NonNull AppCompatImageView minusRecommend,
            @NonNull Button recent, @NonNull Button recommend, @NonNull RecyclerView recyclerAllServers,
            @NonNull RecyclerView recyclerDstv, @NonNull RecyclerView recyclerFav, @NonNull RecyclerView recyclerKayo,
            @NonNull RecyclerView recyclerRecent, @NonNull RecyclerView recyclerRecommend,
            @NonNull NestedScrollView scroll) {
        // Plain assignments with no checks of their own; the non-null guarantee comes entirely
        // from bind.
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
     * Satisfies ViewBinding by returning the root that bind received, which is the same object as
     * constraint.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static FragmentServersFireBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the addView branch of the three-argument overload is
        // never reached from here.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, adds its root to parent if asked, then binds it.
     */
    @NonNull
    public static FragmentServersFireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed even when attachToParent is true: parent, if given, still supplies
        // layout params for the root, and the inflater then returns the layout's own root instead
        // of the parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.fragment_servers_fire, parent, false);
        // Precondition: parent must be non-null whenever this flag is true, since addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional addView, so the root is already inside parent when bind
        // runs, and it stays there if bind throws.
        return bind(root);
    }

    /**
     * Binds an already inflated root. Each lookup goes through ViewBindings.findChildViewById,
     * which searches the root's descendants for the id. Its result is assigned to the declared
     * field type, so a view of another class under a required id fails with ClassCastException
     * rather than with the missing-view exception below.
     */
    @NonNull
    public static FragmentServersFireBinding bind(@NonNull View rootView) {
                // id is declared outside the nested blocks and overwritten before every lookup, so
                // after any failed check it still holds the id that was not found, and the code
                // after the nesting reports that id. For example, if arrow_fav is missing, the
                // chain stops at the fourth check with id equal to R.id.arrow_fav.
                int id = R.id.all_servers;
                Button allServers = ViewBindings.findChildViewById(rootView, id);
                if (allServers != null) {
                    id = R.id.arrow_all_servers;
                    AppCompatImageView arrowAllServers = ViewBindings.findChildViewById(rootView, id);
                    if (arrowAllServers != null) {
                        id = R.id.arrow_dstv;
                        AppCompatImageView arrowDstv = ViewBindings.findChildViewById(rootView, id);
                        if (arrowDstv != null) {
                            id = R.id.arrow_fav;
                            AppCompatImageView arrowFav = ViewBindings.findChildViewById(rootView, id);
                            if (arrowFav != null) {
                                id = R.id.arrow_kayo;
                                AppCompatImageView arrowKayo = ViewBindings.findChildViewById(rootView, id);
                                if (arrowKayo != null) {
                                    id = R.id.arrow_recent;
                                    AppCompatImageView arrowRecent = ViewBindings.findChildViewById(rootView, id);
                                    if (arrowRecent != null) {
                                        id = R.id.arrow_recommend;
                                        AppCompatImageView arrowRecommend = ViewBindings.findChildViewById(rootView, id);
                                        if (arrowRecommend != null) {
                                            // The root itself serves as constraint, so this step
                                            // needs no lookup or null check; a root that is not a
                                            // ConstraintLayout throws ClassCastException at this
                                            // cast, and no later id is checked.
                                            ConstraintLayout constraint = (ConstraintLayout) rootView;
                                            id = R.id.constraint2;
                                            ConstraintLayout constraint2 = ViewBindings.findChildViewById(rootView, id);
                                            if (constraint2 != null) {
                                                id = R.id.dstv;
                                                Button dstv = ViewBindings.findChildViewById(rootView, id);
                                                if (dstv != null) {
                                                    id = R.id.fav;
                                                    Button fav = ViewBindings.findChildViewById(rootView, id);
                                                    if (fav != null) {
                                                        id = R.id.guideline9;
                                                        Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
                                                        if (guideline9 != null) {
                                                            id = R.id.kayo;
                                                            Button kayo = ViewBindings.findChildViewById(rootView, id);
                                                            if (kayo != null) {
                                                                id = R.id.minus_all_servers;
                                                                AppCompatImageView minusAllServers = ViewBindings.findChildViewById(rootView, id);
                                                                if (minusAllServers != null) {
                                                                    id = R.id.minus_dstv;
                                                                    AppCompatImageView minusDstv = ViewBindings.findChildViewById(rootView, id);
                                                                    if (minusDstv != null) {
                                                                        id = R.id.minus_fav;
                                                                        AppCompatImageView minusFav = ViewBindings.findChildViewById(rootView, id);
                                                                        if (minusFav != null) {
                                                                            id = R.id.minus_kayo;
                                                                            AppCompatImageView minusKayo = ViewBindings.findChildViewById(rootView, id);
                                                                            if (minusKayo != null) {
                                                                                id = R.id.minus_recent;
                                                                                AppCompatImageView minusRecent = ViewBindings.findChildViewById(rootView, id);
                                                                                if (minusRecent != null) {
                                                                                    id = R.id.minus_recommend;
                                                                                    AppCompatImageView minusRecommend = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (minusRecommend != null) {
                                                                                        id = R.id.recent;
                                                                                        Button recent = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (recent != null) {
                                                                                            id = R.id.recommend;
                                                                                            Button recommend = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (recommend != null) {
                                                                                                id = R.id.recycler_all_servers;
                                                                                                RecyclerView recyclerAllServers = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (recyclerAllServers != null) {
                                                                                                    id = R.id.recycler_dstv;
                                                                                                    RecyclerView recyclerDstv = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (recyclerDstv != null) {
                                                                                                        id = R.id.recycler_fav;
                                                                                                        RecyclerView recyclerFav = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (recyclerFav != null) {
                                                                                                        id = R.id.recycler_kayo;
                                                                                                        RecyclerView recyclerKayo = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (recyclerKayo != null) {
                                                                                                        id = R.id.recycler_recent;
                                                                                                        RecyclerView recyclerRecent = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (recyclerRecent != null) {
                                                                                                        id = R.id.recycler_recommend;
                                                                                                        RecyclerView recyclerRecommend = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (recyclerRecommend != null) {
                                                                                                        id = R.id.scroll;
                                                                                                        NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (scroll != null) {
                                                                                                                // Reached only when all 27 lookups returned
                                                                                                                // non-null; the root is cast again for the rootView
                                                                                                                // parameter, so rootView and constraint end up as
                                                                                                                // the same object. Arguments follow the
                                                                                                                // constructor's parameter order one for one.
                                                                                                                return new FragmentServersFireBinding((ConstraintLayout) rootView, allServers,
                                                                                                                arrowAllServers, arrowDstv,
                                                                                                                arrowFav, arrowKayo,
                                                                                                                arrowRecent, arrowRecommend,
                                                                                                                constraint, constraint2, dstv,
                                                                                                                fav, guideline9, kayo,
                                                                                                                minusAllServers, minusDstv,
                                                                                                                minusFav, minusKayo,
                                                                                                                minusRecent, minusRecommend,
                                                                                                        recent, recommend, recyclerAllServers, recyclerDstv, recyclerFav,
                                                                                                        recyclerKayo, recyclerRecent, recyclerRecommend,
                                                                                                        scroll);
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        // Reached only by falling out of the nesting after a null lookup; getResourceName turns
        // the int id into its full resource name, so the message identifies the missing view
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, keeps bind's non-null result, so any layout
        // lacking even one required id fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
