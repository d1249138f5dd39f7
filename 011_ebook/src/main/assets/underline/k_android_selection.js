/* Text selection on the reader page, driven by the app's NPCommonEbookReadTextSelectionSupport:
   it calls android.selection.startTouch(x, y) and longTouch() on a long press, setStartPos(x, y) /
   setEndPos(x, y) while a handle is dragged, handleDragEnd() when it is dropped and clearSelection() to end
   (points in CSS pixels of the viewport). The page answers through the JavaScript interface "TextSelection":
   startSelectionMode(), selectionChanged(text, html, selectionCtx, endSelection) with selectionCtx
   {left, top, right, bottom} (the selection's bounds in the viewport), and endSelectionMode(). */
var android = window.android || {};

android.selection = {
    touchX: 0,
    touchY: 0,
    range: null,

    app: function () {
        return window.TextSelection || null;
    },

    startTouch: function (x, y) {
        android.selection.touchX = x;
        android.selection.touchY = y;
    },

    /* Selects the word (or, in CJK text, the character) under the last touch. */
    longTouch: function () {
        var caret = rangy.caretAt(android.selection.touchX, android.selection.touchY);
        if (!caret || caret.startContainer.nodeType !== 3) {
            return;
        }
        var node = caret.startContainer;
        var text = node.data;
        var start = Math.min(caret.startOffset, Math.max(text.length - 1, 0));
        var end = start + 1;
        if (jpntext.isWordChar(text.charAt(start))) {
            while (start > 0 && jpntext.isWordChar(text.charAt(start - 1))) {
                start--;
            }
            while (end < text.length && jpntext.isWordChar(text.charAt(end))) {
                end++;
            }
        }
        if (!jpntext.tidy(text.substring(start, end))) {
            return;
        }
        var range = document.createRange();
        range.setStart(node, start);
        range.setEnd(node, end);
        android.selection.setRange(range);
        var app = android.selection.app();
        if (app) {
            app.startSelectionMode();
        }
        android.selection.report(true);
    },

    setRange: function (range) {
        android.selection.range = range;
        rangy.selectRange(range);
    },

    /* Moves one end of the selection to the caret at (x, y), keeping start before end. */
    moveEnd: function (x, y, isStart) {
        var range = android.selection.range;
        var caret = rangy.caretAt(x, y);
        if (!range || !caret) {
            return;
        }
        var moved = range.cloneRange();
        if (isStart) {
            moved.setStart(caret.startContainer, caret.startOffset);
        } else {
            moved.setEnd(caret.startContainer, caret.startOffset);
        }
        if (moved.collapsed) {
            return;
        }
        android.selection.setRange(moved);
        android.selection.report(false);
    },

    setStartPos: function (x, y) {
        android.selection.moveEnd(x, y, true);
    },

    setEndPos: function (x, y) {
        android.selection.moveEnd(x, y, false);
    },

    handleDragEnd: function () {
        android.selection.report(true);
    },

    clearSelection: function () {
        var had = android.selection.range !== null;
        android.selection.range = null;
        rangy.selectRange(null);
        var app = android.selection.app();
        if (had && app) {
            app.endSelectionMode();
        }
    },

    /* Tells the app the selected text and its bounds; settled says the selection is not mid-drag. */
    report: function (settled) {
        var range = android.selection.range;
        var app = android.selection.app();
        if (!range || !app) {
            return;
        }
        var rect = range.getBoundingClientRect();
        var box = document.createElement("div");
        box.appendChild(range.cloneContents());
        app.selectionChanged(range.toString(), box.innerHTML, JSON.stringify({
            left: rect.left, top: rect.top, right: rect.right, bottom: rect.bottom
        }), settled);
    }
};

window.android = android;

if (window.TextSelection) {
    window.TextSelection.setContentWidth(document.body.scrollWidth);
}
