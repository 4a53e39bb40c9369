package o;

/**
 * Resolves the reflective name the older web shop calls its page history count by ("o.\ufb8c") to the class that holds
 * those methods, HistoryCounter.
 */
public final class HistoryCounter$Resolver {

    private HistoryCounter$Resolver() {
    }

    public static Class<?> resolve(String name) throws ClassNotFoundException {
        if (!"o.\ufb8c".equals(name)) {
            throw new ClassNotFoundException(name);
        }
        return HistoryCounter.class;
    }
}
