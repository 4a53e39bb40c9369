package o;

/**
 * Resolves the reflective name the older web shop calls its app-wide state (language, push client id) by ("o.\ufb56") to the class that holds
 * those methods, LanguageHelper.
 */
public final class LanguageHelper$Resolver {

    private LanguageHelper$Resolver() {
    }

    public static Class<?> resolve(String name) throws ClassNotFoundException {
        if (!"o.\ufb56".equals(name)) {
            throw new ClassNotFoundException(name);
        }
        return LanguageHelper.class;
    }
}
