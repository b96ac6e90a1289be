/*
 * Stores itself in a static field when the process creates it, so getAppContext returns null until
 * Application.onCreate has run.
 */
package com.mivorio.dev637672.app697563;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; getAppContext() hands its context to code that has none of its own.
 */
public class MivorioApplication extends Application {
  private static MivorioApplication instance;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  public static Context getAppContext() {
    return instance;
  }
}
