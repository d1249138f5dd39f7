/*
 * Contract for a view that can be dragged, is given its drag controller and is told how its drop
 * ended.
 */
package com.talroro.control.epub.drag;

import android.view.View;

public interface NPCommonEbookReadDragSource {
    public boolean allowDrag();
    public void setDragController(NPCommonEbookReadDragController dragger);
    public void onDropCompleted(View target, boolean success);
}
