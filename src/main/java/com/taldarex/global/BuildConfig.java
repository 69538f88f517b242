package com.taldarex.global;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
