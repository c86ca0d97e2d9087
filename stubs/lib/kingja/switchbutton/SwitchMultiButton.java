// Stand-in for SwitchMultiButton (not served here): two tabs, one of them selected.
package lib.kingja.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds two equal-width tabs with fixed labels; a tap or a call to setSelectedTab recolours every
 * tab and returns this for chaining.
 */
public class SwitchMultiButton extends LinearLayout {
  private int selectedTab;

  public SwitchMultiButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    String[] tabs = {"Repetitions", "Seconds"};
    for (int i = 0; i < tabs.length; i++) {
      final int index = i;
      TextView tab = new TextView(context);
      tab.setText(tabs[i]);
      tab.setGravity(Gravity.CENTER);
      tab.setPadding(16, 16, 16, 16);
      tab.setOnClickListener(v -> setSelectedTab(index));
      addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
    setSelectedTab(0);
  }

  public int getSelectedTab() {
    return selectedTab;
  }

  public SwitchMultiButton setSelectedTab(int selectedTab) {
    this.selectedTab = selectedTab;
    for (int i = 0; i < getChildCount(); i++) {
      TextView tab = (TextView) getChildAt(i);
      tab.setBackgroundColor(i == selectedTab ? Color.parseColor("#7B1FA2") : Color.parseColor("#E0E0E0"));
      tab.setTextColor(i == selectedTab ? Color.WHITE : Color.BLACK);
    }
    return this;
  }
}
