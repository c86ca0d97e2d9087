/*
 * Binds the done, next and previous buttons of an exercise bar layout to typed public fields.
 * inflate adds the layout's views directly to a caller-supplied parent and then binds against that
 * parent, so the lookups search the parent's descendants. bind checks the three IDs in a fixed
 * order and either returns a binding holding all of them or throws naming the first ID it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import java.util.Objects;

public final class ExerciseDoneBarBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrevious;

  private ExerciseDoneBarBinding(@NonNull View rootView, @NonNull Button btnDone,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPrevious) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
  }

  @NonNull
  public static ExerciseDoneBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that failed, and the code
    // below the block reports that one.
    missingId: {
      id = R.id.btn_done_fit;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_next_fit;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous_fit;
      ImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      return new ExerciseDoneBarBinding(rootView, btnDone, btnNext, btnPrevious);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExerciseDoneBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_exercise_done_bar, parent);
    return bind(parent);
  }
}
