/* Turns a selected range into paragraph parts {hexId, start, end, content} (character offsets in each
   paragraph's text), and a part back into a range. */
rangy.serializeRange = function (range) {
    var parts = [];
    var byBlock = {};
    var root = range.commonAncestorContainer;
    var nodes = root.nodeType === 3 ? [root] : jpntext.textNodes(root);
    for (var i = 0; i < nodes.length; i++) {
        var node = nodes[i];
        if (!range.intersectsNode(node)) {
            continue;
        }
        var from = node === range.startContainer ? range.startOffset : 0;
        var to = node === range.endContainer ? range.endOffset : node.data.length;
        if (to <= from) {
            continue;
        }
        var block = rangy.blockOf(node);
        var start = rangy.offsetIn(block, node, from);
        var end = rangy.offsetIn(block, node, to);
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
        parts[j].content = jpntext.textNodes(parts[j].block).map(function (n) {
            return n.data;
        }).join("").substring(parts[j].start, parts[j].end);
    }
    return parts;
};

/* The range of characters [start, end) of the paragraph whose id is hexId, or null. */
rangy.deserializePart = function (hexId, start, end) {
    var block = hexId ? document.getElementById(hexId) : document.body;
    if (!block) {
        return null;
    }
    var from = rangy.positionIn(block, start);
    var to = rangy.positionIn(block, end);
    if (!from || !to) {
        return null;
    }
    var range = document.createRange();
    range.setStart(from.node, from.offset);
    range.setEnd(to.node, to.offset);
    return range;
};
