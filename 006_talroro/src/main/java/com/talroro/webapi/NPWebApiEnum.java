/*
 * Lists the four request verbs callers choose from, plus four result-shape names.
 */
package com.talroro.webapi;

public class NPWebApiEnum {
    public enum NPApiActionName {
        APIGET,
        APIPOST,
        APIPUT,
        APIDELETE
    }

    public enum NPApiResultType {
        RString,
        RDictionary,
        RData,
        RArray
    }
}
