/* Range helpers of the reader page: the current selection, the caret at a point of the viewport, and the
   conversion between a DOM position and a character offset inside a paragraph (a block with an id). */
var rangy = {
    getSelectionRange: function () {
        var selection = window.getSelection();
        if (!selection || selection.rangeCount === 0 || selection.isCollapsed) {
            return null;
        }
        return selection.getRangeAt(0);
    },

    selectRange: function (range) {
        var selection = window.getSelection();
        selection.removeAllRanges();
        if (range) {
            selection.addRange(range);
        }
    },

    /* A collapsed range at viewport point (x, y), or null. */
    caretAt: function (x, y) {
        if (document.caretRangeFromPoint) {
            return document.caretRangeFromPoint(x, y);
        }
        if (document.caretPositionFromPoint) {
            var pos = document.caretPositionFromPoint(x, y);
            if (!pos) {
                return null;
            }
            var range = document.createRange();
            range.setStart(pos.offsetNode, pos.offset);
            return range;
        }
        return null;
    },

    /* The paragraph holding node: the nearest element with an id below body, else body. */
    blockOf: function (node) {
        var el = node.nodeType === 1 ? node : node.parentNode;
        while (el && el !== document.body && el.nodeType === 1) {
            if (el.id) {
                return el;
            }
            el = el.parentNode;
        }
        return document.body;
    },

    /* Character offset of (textNode, offset) in block's text. */
    offsetIn: function (block, textNode, offset) {
        var nodes = jpntext.textNodes(block);
        var total = 0;
        for (var i = 0; i < nodes.length; i++) {
            if (nodes[i] === textNode) {
                return total + offset;
            }
            total += nodes[i].data.length;
        }
        return total;
    },

    /* The text node and offset at character offset charOffset of block's text. */
    positionIn: function (block, charOffset) {
        var nodes = jpntext.textNodes(block);
        var total = 0;
        for (var i = 0; i < nodes.length; i++) {
            var length = nodes[i].data.length;
            if (charOffset <= total + length) {
                return {node: nodes[i], offset: charOffset - total};
            }
            total += length;
        }
        return nodes.length ? {node: nodes[nodes.length - 1], offset: nodes[nodes.length - 1].data.length} : null;
    }
};
