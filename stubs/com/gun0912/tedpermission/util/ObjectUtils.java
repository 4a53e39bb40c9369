// Stand-in for TedPermission 2.2.x (gun0912.ted:tedpermission, not served by the registry): its ObjectUtils.isEmpty.
package com.gun0912.tedpermission.util;

import java.util.Collection;
import java.util.Map;

public class ObjectUtils {

    /** True for null, an empty string, collection, map or array. */
    public static boolean isEmpty(Object s) {
        if (s == null) {
            return true;
        }
        if (s instanceof CharSequence) {
            return ((CharSequence) s).length() == 0;
        }
        if (s instanceof Collection) {
            return ((Collection<?>) s).isEmpty();
        }
        if (s instanceof Map) {
            return ((Map<?, ?>) s).isEmpty();
        }
        if (s.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(s) == 0;
        }
        return false;
    }
}
