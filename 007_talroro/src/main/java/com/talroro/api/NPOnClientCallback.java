package com.talroro.api;

/**
 * Second name of com.talroro.reflector.NPOnClientCallback, under which some screens import it; the
 * facades take it as the first.
 */
public interface NPOnClientCallback<T> extends com.talroro.reflector.NPOnClientCallback<T> {
}
