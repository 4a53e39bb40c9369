/*
 * Declares storage for a parameter record: creating it, incrementing its session ID, reading or
 * updating its visitor ID, and dropping the database reference.
 */
package com.dynatrace.apm.uem.mobile.android.db;

import android.database.SQLException;

public abstract interface IDatabaseParm
{
  public abstract void reset();

  public abstract long createParm();

  public abstract long incrParmSessionId();

  public abstract boolean updateParmVisitorId(long visitorId);

  public abstract Long fetchParmVisitorId() throws SQLException;
}
