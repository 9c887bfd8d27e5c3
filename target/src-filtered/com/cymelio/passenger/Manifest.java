package com.cymelio.passenger;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The name ends with the application id, so it changes if the package changes.
     */
    public static final String passenger = "getui.permission.GetuiService.com.cymelio.passenger";
  }
}
