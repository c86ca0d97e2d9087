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

    /**
     * Reads a number typed in a decimal field. A decimal comma reads as a dot; text that is still
     * no number, such as "" or ".", gives 0.
     */
    public static double parseDecimal(String text) {
        try {
            return Double.parseDouble(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

}
