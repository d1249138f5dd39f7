/*
 * Holds one parsed multi-picture courseware: the inherited courseware fields plus resource lists
 * for images, RS and RSCW entries and JS URLs, a CSS URL and a few single resource values.
 * NPCWPullBookParser creates it and fills it through the setters as it meets each tag.
 */
package com.talroro.npcoursewarelib.morepicture;

import com.talroro.npcoursewarelib.NPCWEbook;

import java.util.List;

public class NPCWBook extends NPCWEbook {
    private String r;
    /**
     * These four lists are public as well as reachable through accessors, and each stays null
     * until its setter assigns it.
     */
    public List<NPCWImage> imageLists;
    public List<NPCWRs> resourceRsLists;
    public List<NPCWRscw> resourceRscwLists;
    public List<String> resourceJsLists;
    private String resourceCss;
    private String rscwId;
    private String rscwSrc;
    private String rsSrc;
    private String rsId;
    private String rsName;
    private String rsDescription;

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public List<NPCWImage> getImageLists() {
        return imageLists;
    }

    public void setImageLists(List<NPCWImage> imageLists) {
        // Stores the caller's list reference rather than a copy, so later changes to that list
        // show through the book. The parser depends on this when it keeps adding to a list it has
        // already set.
        this.imageLists = imageLists;
    }

    public List<NPCWRs> getResourceRsLists() {
        return resourceRsLists;
    }

    public void setResourceRsLists(List<NPCWRs> resourceRsLists) {
        this.resourceRsLists = resourceRsLists;
    }

    public List<NPCWRscw> getResourceRscwLists() {
        return resourceRscwLists;
    }

    public void setResourceRscwLists(List<NPCWRscw> resourceRscwLists) {
        this.resourceRscwLists = resourceRscwLists;
    }

    public List<String> getResourceJsLists() {
        return resourceJsLists;
    }

    public void setResourceJsLists(List<String> resourceJsLists) {
        this.resourceJsLists = resourceJsLists;
    }

    public String getResourceCss() {
        return resourceCss;
    }

    public void setResourceCss(String resourceCss) {
        this.resourceCss = resourceCss;
    }

    public String getRscwId() {
        return rscwId;
    }

    public void setRscwId(String rscwId) {
        this.rscwId = rscwId;
    }

    public String getRscwSrc() {
        return rscwSrc;
    }

    public void setRscwSrc(String rscwSrc) {
        this.rscwSrc = rscwSrc;
    }

    public String getRsSrc() {
        return rsSrc;
    }

    public void setRsSrc(String rsSrc) {
        this.rsSrc = rsSrc;
    }

    public String getRsId() {
        return rsId;
    }

    public void setRsId(String rsId) {
        this.rsId = rsId;
    }

    public String getRsName() {
        return rsName;
    }

    public void setRsName(String rsName) {
        this.rsName = rsName;
    }

    public String getRsDescription() {
        return rsDescription;
    }

    public void setRsDescription(String rsDescription) {
        this.rsDescription = rsDescription;
    }
}
