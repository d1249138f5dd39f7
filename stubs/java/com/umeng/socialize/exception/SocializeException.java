/*
 * Stand-in for Umeng social (not served by any registry): the error given to an auth listener.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
