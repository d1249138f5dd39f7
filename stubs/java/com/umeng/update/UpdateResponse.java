/*
 * Stand-in for Umeng update (not served by any registry): the description of an available
 * update; the stand-in never has one, so none is made.
 */
package com.umeng.update;

public class UpdateResponse {
}
