// Stand-in for ScrollableNumberPicker (not served here): a "-" button, the value and a "+" button.
package com.michaelmuenzer.android.scrollablennumberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScrollableNumberPicker extends LinearLayout {
  private final TextView valueText;
  private int minValue = 0;
  private int maxValue = 999;
  private int value = 0;

  /**
   * attrs reach only LinearLayout, so value, min and max start from the defaults here and each
   * press moves by one. The library reads these, with a step size, from the layout.
   */
  public ScrollableNumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    Button minus = new Button(context);
    minus.setText("-");
    minus.setOnClickListener(v -> setValue(value - 1));
    valueText = new TextView(context);
    valueText.setTextSize(22);
    valueText.setPadding(24, 0, 24, 0);
    Button plus = new Button(context);
    plus.setText("+");
    plus.setOnClickListener(v -> setValue(value + 1));
    addView(minus);
    addView(valueText);
    addView(plus);
    setValue(value);
  }

  public int getMinValue() {
    return minValue;
  }

  public void setMinValue(int minValue) {
    this.minValue = minValue;
    setValue(value);
  }

  public int getMaxValue() {
    return maxValue;
  }

  public void setMaxValue(int maxValue) {
    this.maxValue = maxValue;
    setValue(value);
  }

  public int getValue() {
    return value;
  }

  /** Kept within min..max. */
  public void setValue(int value) {
    this.value = Math.max(minValue, Math.min(maxValue, value));
    valueText.setText(String.valueOf(this.value));
  }
}
