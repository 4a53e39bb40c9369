package o;

/**
 * Resolves the reflective name the older web shop calls its stored user state by ("o.\ufb38") to the class that holds
 * those methods, UserPreferences.
 */
public final class UserPreferences$Resolver {

    private UserPreferences$Resolver() {
    }

    public static Class<?> resolve(String name) throws ClassNotFoundException {
        if (!"o.\ufb38".equals(name)) {
            throw new ClassNotFoundException(name);
        }
        return UserPreferences.class;
    }
}
