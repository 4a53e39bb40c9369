package classlookup;

/**
 * Resolves the reflective name of a helper the screens call by reflection to the class that holds its methods: the same
 * lookup as o.HistoryCounter$Resolver (the page history count), under the name ui/MWebview and receicer/GetuiReceiver use.
 */
public final class StaticIntClassLookup {

    private StaticIntClassLookup() {
    }

    public static Class<?> resolve(String className) throws ClassNotFoundException {
        return o.HistoryCounter$Resolver.resolve(className);
    }
}
