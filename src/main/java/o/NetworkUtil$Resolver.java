package o;

/**
 * Resolves the reflective name the older web shop calls its network and picture helpers by ("o.\ufb41") to the class that holds
 * those methods, NetworkUtil.
 */
public final class NetworkUtil$Resolver {

    private NetworkUtil$Resolver() {
    }

    public static Class<?> resolve(String name) throws ClassNotFoundException {
        if (!"o.\ufb41".equals(name)) {
            throw new ClassNotFoundException(name);
        }
        return NetworkUtil.class;
    }
}
