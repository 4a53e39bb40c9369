package classlookup;

/**
 * Resolves the reflective name of a helper the screens call by reflection to the class that holds its methods: the same
 * lookup as o.LanguageHelper$Resolver (the app-wide state), under the name ui/MWebview and receicer/GetuiReceiver use.
 */
public final class SingletonClassLookup {

    private SingletonClassLookup() {
    }

    public static Class<?> resolve(String className) throws ClassNotFoundException {
        return o.LanguageHelper$Resolver.resolve(className);
    }
}
