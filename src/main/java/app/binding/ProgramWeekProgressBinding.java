/*
 * Binds a weekly progress layout made of a days panel, three text views and seven day indicators,
 * one per weekday. inflate adds the layout's views directly into the given parent and then binds
 * against that parent, so the parent becomes the root. bind can also be called on any view that
 * already contains these ids. Lookups run in a fixed sequence, and the first missing id aborts
 * with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.workout.femalefitness.R;

import java.util.Objects;

import workout.fitness.health.views.ViewDayOfProgramIndicator_Fitness;

public final class ProgramWeekProgressBinding {
  /**
   * Typed as a plain View because the root can be any container, including the parent passed to
   * inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View daysPanel;

  @NonNull
  public final TextView activeDayNumber;

  @NonNull
  public final TextView activeDaySecondPart;

  @NonNull
  public final TextView weekText;

  /**
   * Day fields are declared, looked up and passed to the constructor in alphabetical order, not
   * weekday order. The constructor arguments must stay aligned with that order: all seven share
   * one type, so a swap would still compile.
   */
  @NonNull
  public final ViewDayOfProgramIndicator_Fitness fridayView;

  @NonNull
  public final ViewDayOfProgramIndicator_Fitness mondayView;

  @NonNull
  public final ViewDayOfProgramIndicator_Fitness saturdayView;

  @NonNull
  public final ViewDayOfProgramIndicator_Fitness sundayView;

  @NonNull
  public final ViewDayOfProgramIndicator_Fitness thursdayView;

  @NonNull
  public final ViewDayOfProgramIndicator_Fitness tuesdayView;

  @NonNull
  public final ViewDayOfProgramIndicator_Fitness wednesdayView;

  private ProgramWeekProgressBinding(@NonNull View rootView, @NonNull View daysPanel,
      @NonNull TextView activeDayNumber, @NonNull TextView activeDaySecondPart,
      @NonNull TextView weekText, @NonNull ViewDayOfProgramIndicator_Fitness fridayView,
      @NonNull ViewDayOfProgramIndicator_Fitness mondayView,
      @NonNull ViewDayOfProgramIndicator_Fitness saturdayView,
      @NonNull ViewDayOfProgramIndicator_Fitness sundayView,
      @NonNull ViewDayOfProgramIndicator_Fitness thursdayView,
      @NonNull ViewDayOfProgramIndicator_Fitness tuesdayView,
      @NonNull ViewDayOfProgramIndicator_Fitness wednesdayView) {
    this.rootView = rootView;
    this.daysPanel = daysPanel;
    this.activeDayNumber = activeDayNumber;
    this.activeDaySecondPart = activeDaySecondPart;
    this.weekText = weekText;
    this.fridayView = fridayView;
    this.mondayView = mondayView;
    this.saturdayView = saturdayView;
    this.sundayView = sundayView;
    this.thursdayView = thursdayView;
    this.tuesdayView = tuesdayView;
    this.wednesdayView = wednesdayView;
  }

  @NonNull
  public static ProgramWeekProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the two-argument inflate attaches the new views to it and bind
    // then searches from it. A null parent fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_program_week_progress_fit, parent);
    // The result of inflate is dropped and parent is searched directly; when a root is given and
    // attached, inflate returns that root, not the layout's own top view.
    return bind(parent);
  }

  @NonNull
  public static ProgramWeekProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.days_panel_fit;
      // Any view class matches here because the panel is held only as View, so no cast can fail on
      // this lookup.
      View daysPanel = ViewBindings.findChildViewById(rootView, id);
      if (daysPanel == null) {
        break missingId;
      }

      id = R.id.txt_active_day_number_fit;
      TextView activeDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (activeDayNumber == null) {
        break missingId;
      }

      id = R.id.txt_active_day_second_part_fit;
      TextView activeDaySecondPart = ViewBindings.findChildViewById(rootView, id);
      if (activeDaySecondPart == null) {
        break missingId;
      }

      id = R.id.txt_week_fit;
      TextView weekText = ViewBindings.findChildViewById(rootView, id);
      if (weekText == null) {
        break missingId;
      }

      // Because checks follow the alphabetical sequence, a layout missing both the monday and
      // friday views reports view_friday_fit, and the remaining day lookups are skipped.
      id = R.id.view_friday_fit;
      ViewDayOfProgramIndicator_Fitness fridayView = ViewBindings.findChildViewById(rootView, id);
      if (fridayView == null) {
        break missingId;
      }

      id = R.id.view_monday_fit;
      ViewDayOfProgramIndicator_Fitness mondayView = ViewBindings.findChildViewById(rootView, id);
      if (mondayView == null) {
        break missingId;
      }

      id = R.id.view_saturday_fit;
      ViewDayOfProgramIndicator_Fitness saturdayView = ViewBindings.findChildViewById(rootView, id);
      if (saturdayView == null) {
        break missingId;
      }

      id = R.id.view_sunday_fit;
      ViewDayOfProgramIndicator_Fitness sundayView = ViewBindings.findChildViewById(rootView, id);
      if (sundayView == null) {
        break missingId;
      }

      id = R.id.view_thursday_fit;
      ViewDayOfProgramIndicator_Fitness thursdayView = ViewBindings.findChildViewById(rootView, id);
      if (thursdayView == null) {
        break missingId;
      }

      id = R.id.view_tuesday_fit;
      ViewDayOfProgramIndicator_Fitness tuesdayView = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayView == null) {
        break missingId;
      }

      id = R.id.view_wednesday_fit;
      ViewDayOfProgramIndicator_Fitness wednesdayView = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayView == null) {
        break missingId;
      }

      // The cast to View has no effect; the root keeps whatever concrete class it had.
      return new ProgramWeekProgressBinding((View) rootView, daysPanel, activeDayNumber,
          activeDaySecondPart, weekText, fridayView, mondayView, saturdayView, sundayView,
          thursdayView, tuesdayView, wednesdayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
