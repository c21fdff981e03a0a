/*
 * Static null check used as a plain helper.
 */
package app.util;

public class CheckUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }
}
