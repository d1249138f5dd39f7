/*
 * Stand-in for the Instant Run runtime (Android Studio's build tool, not served by any registry).
 * The app's classes keep their Instant Run hooks; the static field $change stays null, so the original bodies run.
 */
package com.android.tools.fd.runtime;

public interface IncrementalChange {
    Object access$dispatch(String methodName, Object... args);
}
