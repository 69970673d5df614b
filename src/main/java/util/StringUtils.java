/*
 * Joins two strings; a null operand appears as the text null.
 */
package util;

public abstract class StringUtils {
    public static String concat(String first, String second) {
        return first + second;
    }
}
