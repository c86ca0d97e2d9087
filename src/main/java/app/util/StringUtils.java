/*
 * Blank means null or only characters that trim removes. fileNameFromPath keeps what follows the
 * last slash, so "img/w/a.png" gives "a.png".
 */
package app.util;

public class StringUtils {

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String fileNameFromPath(String name) {
        return name.contains("/") ? name.substring(name.lastIndexOf("/") + 1) : name;
    }
}
