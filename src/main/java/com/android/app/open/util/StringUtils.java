/*
 * Null-tolerant string checks and equality helpers.
 */
package com.android.app.open.util;

public final class StringUtils {

    public static boolean isEmpty(Object str) {
        // Also true for the literal text null; since "".equals is used, a non-String object counts
        // as empty only when null.
        return str == null || "".equals(str) || "null".equals(str);
    }

    public static boolean equalsNullSafe(Object object1, Object object2) {
        if (object1 == null && object2 == null) {
            return true;
        }

        if ((object1 == null && object2 != null)
                || (object1 != null && object2 == null)) {
            return false;
        }

        return object1.equals(object2);
    }
    
    /**
     * Same result as the Object overload; the compiler picks this one when both arguments are
     * typed String.
     */
    public static boolean equalsNullSafe(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        }

        if ((str1 == null && str2 != null)
                || (str1 != null && str2 == null)) {
            return false;
        }

        return str1.equals(str2);
    }
}
