/*
 * Carries one call's status: success flag, error code, display message.
 */
package com.talroro.webapi;

public class NPWebApiHead {
    public String className;
    public String seqid;
    public String userData;
    public boolean success;
    public String errorCode;
    public String errorMessage;
}
