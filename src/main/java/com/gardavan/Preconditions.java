package com.gardavan;

import android.os.Looper;

final class Preconditions {

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference A reference
   */
  static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException("A reference can't be null.");
    }
    return reference;
  }

  /**
   * Ensures the current method is called from the application's main thread.
   */
  static void checkMainThread() {
    // Compares looper identity, so a background thread with its own looper also fails; a thread
    // with no looper yields null and fails too.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Current thread is not UI thread.");
    }
  }

  /**
   * Ensures the current method is called from one of the application's background threads.
   */
  static void checkNotMainThread() {
    // A thread with no looper passes here, so only the main thread is rejected.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Current thread is UI thread.");
    }
  }
}
