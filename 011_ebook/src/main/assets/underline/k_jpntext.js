/* Text helpers of the reader page: the text of a paragraph the way offsets are counted (its text nodes in
   order, nothing trimmed), the conversion between a DOM position and a character offset inside a paragraph
   (a block with an id), the paragraph parts of a selected range, and a tidy form of a selection for showing
   and searching. Ranges are rangy's (rangy-core). */
var jpntext = {
    /* The text nodes under node, in document order. */
    textNodes: function (node) {
        var list = [];
        var walker = document.createTreeWalker(node, NodeFilter.SHOW_TEXT, null, false);
        while (walker.nextNode()) {
            list.push(walker.currentNode);
        }
        return list;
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

    /* Character offset of (node, offset) in block's text. */
    offsetIn: function (block, node, offset) {
        var range = rangy.createRange();
        range.setStartAndEnd(block, 0, node, offset);
        return range.toString().length;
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
    },

    /* The selected range as paragraph parts {hexId, start, end, content}: character offsets in each
       paragraph's text. Text outside a paragraph is not part of a highlight. */
    parts: function (range) {
        var parts = [];
        var byBlock = {};
        var nodes = range.getNodes([3]);
        for (var i = 0; i < nodes.length; i++) {
            var node = nodes[i];
            var from = node === range.startContainer ? range.startOffset : 0;
            var to = node === range.endContainer ? range.endOffset : node.data.length;
            if (to <= from) {
                continue;
            }
            var block = jpntext.blockOf(node);
            if (!block.id) {
                continue;
            }
            var start = jpntext.offsetIn(block, node, from);
            var end = start + (to - from);
            var key = block.id || "";
            var part = byBlock[key];
            if (!part) {
                part = byBlock[key] = {block: block, hexId: key, start: start, end: end};
                parts.push(part);
            } else {
                part.start = Math.min(part.start, start);
                part.end = Math.max(part.end, end);
            }
        }
        for (var j = 0; j < parts.length; j++) {
            var whole = rangy.createRange();
            whole.selectNodeContents(parts[j].block);
            parts[j].content = whole.toString().substring(parts[j].start, parts[j].end);
        }
        return parts;
    },

    /* Whitespace runs become one space, ends trimmed. */
    tidy: function (text) {
        return (text || "").replace(/\s+/g, " ").replace(/^ | $/g, "");
    },

    /* Whether ch belongs to a word made of letters or digits (CJK characters are words of one). */
    isWordChar: function (ch) {
        return /[A-Za-z0-9_\u00C0-\u024F]/.test(ch);
    }
};
