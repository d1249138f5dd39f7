/*
 * Stand-in for the Instant Run runtime (Android Studio's build tool, not served by any registry):
 * thrown by a hook that is handed a signature it does not know.
 */
package com.android.tools.fd.runtime;

public class InstantReloadException extends RuntimeException {
    public InstantReloadException(String message) {
        super(message);
    }
}
