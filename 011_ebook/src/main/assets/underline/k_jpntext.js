/* Text helpers of the reader page: the text of a paragraph the way offsets are counted (its text nodes in
   order, nothing trimmed), and a tidy form of a selection for showing and searching. */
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

    /* Whitespace runs become one space, ends trimmed. */
    tidy: function (text) {
        return (text || "").replace(/\s+/g, " ").replace(/^ | $/g, "");
    },

    /* Whether ch belongs to a word made of letters or digits (CJK characters are words of one). */
    isWordChar: function (ch) {
        return /[A-Za-z0-9_\u00C0-\u024F]/.test(ch);
    }
};
