/*
 * Callbacks through which text selection code reports mode changes, script log and error messages,
 * content width and selection changes.
 */
package com.talroro.control.epub.webviewmarker;

public interface NPCommonEbookReadTextSelectionControlListener {
    public void startSelectionMode();
    public void endSelectionMode();
    public void jsLog(String message);
    public void jsError(String action, String message);
    public void setContentWidth(float contentWidth);
    public void selectionChanged(String selectedText, String html, String selectionCtx, boolean endSelection);
}
