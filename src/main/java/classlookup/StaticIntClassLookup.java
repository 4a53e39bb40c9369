package classlookup;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the class of a helper the screens call by reflection (by its binary name), loading it once.
 */
public final class StaticIntClassLookup {

    private static final ConcurrentHashMap<String, Class<?>> CACHE = new ConcurrentHashMap<>();

    private StaticIntClassLookup() {
    }

    public static Class<?> resolve(String className) throws ClassNotFoundException {
        Class<?> cls = CACHE.get(className);
        if (cls == null) {
            cls = Class.forName(className, true, StaticIntClassLookup.class.getClassLoader());
            CACHE.put(className, cls);
        }
        return cls;
    }
}
