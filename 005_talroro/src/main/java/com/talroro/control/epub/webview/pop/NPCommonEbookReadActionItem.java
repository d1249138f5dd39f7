package com.talroro.control.epub.webview.pop;

/**
 * One entry of an {@link NPCommonEbookReadQuickAction}: its title and the id reported when it
 * is tapped.
 */
public class NPCommonEbookReadActionItem {

    private String title;
    private int actionId = -1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
