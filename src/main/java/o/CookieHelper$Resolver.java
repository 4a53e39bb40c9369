package o;

/**
 * Resolves the reflective name the older web shop calls its cookie and cache helper by ("o.\ufb89") to the class that holds
 * those methods, CookieHelper.
 */
public final class CookieHelper$Resolver {

    private CookieHelper$Resolver() {
    }

    public static Class<?> resolve(String name) throws ClassNotFoundException {
        if (!"o.\ufb89".equals(name)) {
            throw new ClassNotFoundException(name);
        }
        return CookieHelper.class;
    }
}
