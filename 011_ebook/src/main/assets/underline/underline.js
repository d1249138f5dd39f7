/* Draws and removes highlights on the reader page. A highlight part is a set of
   <span class="np-emphasis" data-relation=".." data-key=".."> around its characters; "np-note" marks a part
   with a note, "np-teacher" one of the teacher's. Tapping a highlight tells the app (removeEmphasisCallback),
   which then offers the note and delete actions. */
var underline = {
    STYLE: ".np-emphasis{background-color:#FFE082;}" +
        ".np-emphasis.np-note{border-bottom:2px solid #E65100;}" +
        ".np-emphasis.np-teacher{background-color:#B3E5FC;}",

    addStyle: function () {
        if (document.getElementById("np-emphasis-style")) {
            return;
        }
        var style = document.createElement("style");
        style.id = "np-emphasis-style";
        style.appendChild(document.createTextNode(underline.STYLE));
        (document.head || document.body).appendChild(style);
    },

    /* Wraps characters [Start, End) of paragraph HexID for one emphasis-note object. */
    draw: function (note) {
        underline.addStyle();
        var block = note.HexID ? document.getElementById(note.HexID) : document.body;
        if (!block) {
            return false;
        }
        var start = parseInt(note.Start, 10);
        var end = parseInt(note.End, 10);
        var nodes = jpntext.textNodes(block);
        var total = 0;
        for (var i = 0; i < nodes.length; i++) {
            var node = nodes[i];
            var length = node.data.length;
            var from = Math.max(start - total, 0);
            var to = Math.min(end - total, length);
            total += length;
            if (to <= from) {
                continue;
            }
            if (to < length) {
                node.splitText(to);
            }
            if (from > 0) {
                node = node.splitText(from);
            }
            var span = document.createElement("span");
            span.className = "np-emphasis" + (note.Note ? " np-note" : "") + (note.Teacher ? " np-teacher" : "");
            span.setAttribute("data-relation", note.Relation);
            span.setAttribute("data-key", note.Key || "");
            node.parentNode.insertBefore(span, node);
            span.appendChild(node);
        }
        return true;
    },

    /* Unwraps every part of the highlight with this relation id; answers how many parts there were. */
    remove: function (relation) {
        var spans = document.querySelectorAll("span.np-emphasis");
        var count = 0;
        for (var i = 0; i < spans.length; i++) {
            var span = spans[i];
            if (span.getAttribute("data-relation") !== relation) {
                continue;
            }
            var parent = span.parentNode;
            while (span.firstChild) {
                parent.insertBefore(span.firstChild, span);
            }
            parent.removeChild(span);
            parent.normalize();
            count++;
        }
        return count;
    },

    /* The highlight span at or above node, or null. */
    spanOf: function (node) {
        while (node && node !== document) {
            if (node.nodeType === 1 && node.className && String(node.className).indexOf("np-emphasis") >= 0) {
                return node;
            }
            node = node.parentNode;
        }
        return null;
    }
};

document.addEventListener("click", function (event) {
    var span = underline.spanOf(event.target);
    if (span) {
        oo.callApp("removeEmphasisCallback", {status: true, Relation: span.getAttribute("data-relation")});
    }
}, false);
