/* Text selection on the reader page, driven by the app's NPCommonEbookReadTextSelectionSupport:
   it calls android.selection.startTouch(x, y) and longTouch() on a long press, setStartPos(x, y) /
   setEndPos(x, y) while a handle is dragged, handleDragEnd() when it is dropped and clearSelection() to end
   (points in CSS pixels of the viewport). The page answers through the JavaScript interface "TextSelection":
   startSelectionMode(), selectionChanged(text, html, selectionCtx, endSelection) with selectionCtx
   {left, top, right, bottom} (the selection's bounds in the viewport), and endSelectionMode(). Ranges and the
   page's selection are rangy's (rangy-core), made ready here. */
rangy.init();

var android = window.android || {};

android.selection = {
    touchX: 0,
    touchY: 0,
    range: null,

    app: function () {
        return window.TextSelection || null;
    },

    /* The DOM position {node, offset} at viewport point (x, y), or null. */
    caretAt: function (x, y) {
        if (document.caretRangeFromPoint) {
            var caret = document.caretRangeFromPoint(x, y);
            return caret ? {node: caret.startContainer, offset: caret.startOffset} : null;
        }
        if (document.caretPositionFromPoint) {
            var pos = document.caretPositionFromPoint(x, y);
            return pos ? {node: pos.offsetNode, offset: pos.offset} : null;
        }
        return null;
    },

    startTouch: function (x, y) {
        android.selection.touchX = x;
        android.selection.touchY = y;
    },

    /* Selects the word (or, in CJK text, the character) under the last touch. */
    longTouch: function () {
        var caret = android.selection.caretAt(android.selection.touchX, android.selection.touchY);
        if (!caret || caret.node.nodeType !== 3) {
            return;
        }
        var node = caret.node;
        var text = node.data;
        var start = Math.min(caret.offset, Math.max(text.length - 1, 0));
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
        var range = rangy.createRange();
        range.setStartAndEnd(node, start, end);
        android.selection.setRange(range);
        var app = android.selection.app();
        if (app) {
            app.startSelectionMode();
        }
        android.selection.report(true);
    },

    setRange: function (range) {
        android.selection.range = range;
        rangy.getSelection().setSingleRange(range);
    },

    /* Moves one end of the selection to the caret at (x, y), keeping start before end. */
    moveEnd: function (x, y, isStart) {
        var range = android.selection.range;
        var caret = android.selection.caretAt(x, y);
        if (!range || !caret) {
            return;
        }
        var moved = range.cloneRange();
        if (isStart) {
            moved.setStart(caret.node, caret.offset);
        } else {
            moved.setEnd(caret.node, caret.offset);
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
        rangy.getSelection().removeAllRanges();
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
        var rect = range.nativeRange.getBoundingClientRect();
        app.selectionChanged(range.toString(), range.toHtml(), JSON.stringify({
            left: rect.left, top: rect.top, right: rect.right, bottom: rect.bottom
        }), settled);
    }
};

window.android = android;

if (window.TextSelection) {
    window.TextSelection.setContentWidth(document.body.scrollWidth);
}
