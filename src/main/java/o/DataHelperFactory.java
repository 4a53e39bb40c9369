package o;

import android.content.Context;

/** Opens the older web shop's local store under the given database name. */
public final class DataHelperFactory {

    private DataHelperFactory() {
    }

    public static DataHelper create(Context context, String name) {
        return new DataHelper(context.getApplicationContext(), name);
    }
}
