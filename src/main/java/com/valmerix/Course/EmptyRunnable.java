/*
 * A Runnable whose run method has no effect.
 */
package com.valmerix.Course;

public final class EmptyRunnable implements Runnable {
  @Override
  public final void run() {
    // Do nothing
  }
}
