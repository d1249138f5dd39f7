/*
 * Base class that the API store singletons extend; it declares no members.
 */
package com.talroro.webApi.base;

public class NPWebApiBaseStore {
}
