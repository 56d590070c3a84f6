package com.ralbetec.jalnoren.song5;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
