/*
 * Binds the single list of a stats fragment layout whose root is a FrameLayout. inflate creates
 * the layout detached, adds it to parent on request and then binds it, while bind also accepts a
 * root inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

public final class StatsFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  private StatsFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The detached inflation returns the FrameLayout root itself; with attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_stats_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsFragmentBinding bind(@NonNull View rootView) {
    // Reports the id of the list when it is missing.
    int id;
    missingId: {
      id = R.id.list_view;
      // The search covers only this root's descendants, so the same list_view id used by the
      // workout blocks binding resolves separately in each layout.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // With a single lookup the labeled block has one exit; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new StatsFragmentBinding((FrameLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
