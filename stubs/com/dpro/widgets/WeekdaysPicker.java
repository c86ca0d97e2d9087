// Stand-in for WeekdaysPicker (not served here): seven day toggles, Monday first; the days are
// Calendar.DAY_OF_WEEK values.
package com.dpro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekdaysPicker extends LinearLayout {
  private static final int[] DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
      Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
  private static final String[] LABELS = {"M", "T", "W", "T", "F", "S", "S"};

  /**
   * attrs reach only LinearLayout, so the week always starts on Monday and the colors are fixed.
   * The library takes such options from the layout.
   */
  public WeekdaysPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    for (int i = 0; i < DAYS.length; i++) {
      TextView day = new TextView(context);
      day.setText(LABELS[i]);
      day.setGravity(Gravity.CENTER);
      day.setTextColor(Color.WHITE);
      day.setTag(DAYS[i]);
      day.setOnClickListener(v -> show((TextView) v, !v.isSelected()));
      addView(day, new LayoutParams(0, dp(40), 1f));
      show(day, false);
    }
  }

  private int dp(int value) {
    return (int) (value * getResources().getDisplayMetrics().density);
  }

  private void show(TextView day, boolean selected) {
    day.setSelected(selected);
    day.setBackgroundColor(selected ? Color.parseColor("#7B1FA2") : Color.parseColor("#9E9E9E"));
  }

  public List<Integer> getSelectedDays() {
    List<Integer> days = new ArrayList<>();
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i).isSelected()) {
        days.add((Integer) getChildAt(i).getTag());
      }
    }
    return days;
  }

  public void setSelectedDays(List<Integer> days) {
    for (int i = 0; i < getChildCount(); i++) {
      TextView day = (TextView) getChildAt(i);
      show(day, days.contains((Integer) day.getTag()));
    }
  }
}
