/*
 * Singleton function object with no instance fields; apply, andThen and compose each forward to
 * static helpers of n1, and the private constructor keeps a as the only instance.
 */
package org.apache.commons.lang3.function;

public final class l1
    implements FailableFunction
{
	public static final l1 a = new l1();

	private l1()
	{
	}

	@Override
	public FailableFunction andThen(
	         FailableFunction paramFailableFunction)
	{
	         return n1.a(this, paramFailableFunction);
	}

	@Override
	public final Object apply(Object paramObject)
	{
	   return n1.f(paramObject);
	}

	@Override
	public FailableFunction compose(FailableFunction paramFailableFunction)
	{
	   return n1.b(this, paramFailableFunction);
	}
}
