/*
 * Holds an object and waits on its monitor. accept unboxes a Long millisecond timeout and an
 * Integer nanosecond part, then calls wait(timeout, nanos) on that object and rethrows any failure
 * unchanged.
 */
package org.apache.commons.lang3;

import org.apache.commons.lang3.function.FailableBiConsumer;
import org.apache.commons.lang3.function.c0;

public final class l1
        implements FailableBiConsumer
{
    public final Object a;

    public l1(Object a)
    {
        this.a = a;
    }

    @Override
    public FailableBiConsumer andThen(
            FailableBiConsumer after)
    {
        return c0.a(this, after);
    }

    @Override
    public final void accept(Object timeout, Object nanos)
    {
        try
        {
            // The caller must hold a's monitor, or wait throws IllegalMonitorStateException.
            // Arguments of other types fail their casts with ClassCastException.
            a.wait(((Long) timeout).longValue(), ((Integer) nanos).intValue());
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // T is erased at runtime, so the cast does nothing and checked exceptions such as
        // InterruptedException leave accept without being declared.
        throw (T) thrown;
    }
}
