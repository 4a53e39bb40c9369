package classlookup;

/**
 * Resolves the reflective name of a helper the screens call by reflection to the class that holds its methods: the same
 * lookup as o.LogUtil$Resolver (the debug log), under the name ui/MWebview and receicer/GetuiReceiver use.
 */
public final class MessageClassLookup {

    private MessageClassLookup() {
    }

    public static Class<?> resolve(String className) throws ClassNotFoundException {
        return o.LogUtil$Resolver.resolve(className);
    }
}
