package com.melrorix.dfs.ec.common;

/** Data-binding variable ids of the ec module's layouts (as the binding classes and the mapper number them). */
public class BR {
  public static final int _all = 0;

  public static final int eventVO = 1;

  public static final int gateNewSettingVO = 2;

  public static final int gateVO = 4;
}
