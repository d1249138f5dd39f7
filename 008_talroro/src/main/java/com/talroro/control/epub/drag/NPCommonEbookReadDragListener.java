/*
 * Callback interface told when a drag of ebook reader content starts and when it ends.
 */
package com.talroro.control.epub.drag;

public interface NPCommonEbookReadDragListener {
    void onDragStart(NPCommonEbookReadDragSource source, Object info, NPCommonEbookReadDragController.DragBehavior dragHelper);
    public void onDragEnd();
}
