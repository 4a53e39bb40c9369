package o;

/**
 * Resolves the reflective name the older web shop calls its pay-app return handler by ("o.\ufb78") to the class that holds
 * those methods, PayHandler.
 */
public final class PayHandler$Resolver {

    private PayHandler$Resolver() {
    }

    public static Class<?> resolve(String name) throws ClassNotFoundException {
        if (!"o.\ufb78".equals(name)) {
            throw new ClassNotFoundException(name);
        }
        return PayHandler.class;
    }
}
