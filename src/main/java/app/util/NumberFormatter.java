package app.util;

import java.util.Locale;

public class NumberFormatter {

    public static String formatDecimal(double decimal, int precision) {
        // Precision 0 or less truncates toward zero, e.g. 2.9 gives "2". Locale.US keeps a dot
        // separator.
        if (precision <= 0) return String.valueOf((int) decimal);
        String format = "%." + precision + "f";
        return String.format(Locale.US, format, decimal);
    }

}
