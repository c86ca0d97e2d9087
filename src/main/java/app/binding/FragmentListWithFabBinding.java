/*
 * Binds a list screen's floating add button and RecyclerView to typed public fields, exposing the
 * RelativeLayout root through getRoot. inflate inflates the layout unattached, adds it to the
 * parent when attachToParent is true, and binds the new root. bind checks fab_add_fit before
 * recycler_list and throws naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.workout.femalefitness.R;

public final class FragmentListWithFabBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView recyclerList;

  private FragmentListWithFabBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.recyclerList = recyclerList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListWithFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_with_fab_fit, parent, false);
    // A null parent is only allowed when this flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListWithFabBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this block means both lookups succeeded; any break skips construction
    // with id naming the missing view.
    missingId: {
      id = R.id.fab_add_fit;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentListWithFabBinding((RelativeLayout) rootView, fabAdd, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
