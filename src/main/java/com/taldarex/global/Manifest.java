/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.taldarex.global;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.taldarex.global.permission.C2D_MESSAGE";
  }
}
