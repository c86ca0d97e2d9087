// Stand-in for MaterialNumberPicker (not served here): the platform NumberPicker.
package com.github.stephenvinouze.materialnumberpickercore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class MaterialNumberPicker extends NumberPicker {
  public MaterialNumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
