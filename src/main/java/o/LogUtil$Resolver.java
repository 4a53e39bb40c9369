package o;

/**
 * Resolves the reflective name the older web shop calls its debug log by ("o.\ufb74") to the class that holds
 * those methods, LogUtil.
 */
public final class LogUtil$Resolver {

    private LogUtil$Resolver() {
    }

    public static Class<?> resolve(String name) throws ClassNotFoundException {
        if (!"o.\ufb74".equals(name)) {
            throw new ClassNotFoundException(name);
        }
        return LogUtil.class;
    }
}
