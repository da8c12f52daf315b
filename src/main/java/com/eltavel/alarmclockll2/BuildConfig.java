package com.eltavel.alarmclockll2;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
