/* Stand-in for jQuery 1.11.1 in the e-book reader (the library itself is not shipped): only what the reader
   asks of it, $(selector or element).outerHeight(includeMargin) - the app calls
   jsBridge.resize(sectionId, $("body").outerHeight(true)) when a section has loaded. */
(function (window, document) {
    function Wrapped(nodes) {
        this.nodes = nodes;
        this.length = nodes.length;
    }

    Wrapped.prototype.outerHeight = function (includeMargin) {
        var el = this.nodes[0];
        if (!el) {
            return null;
        }
        var height = el.getBoundingClientRect().height;
        if (includeMargin) {
            var style = window.getComputedStyle(el);
            height += (parseFloat(style.marginTop) || 0) + (parseFloat(style.marginBottom) || 0);
        }
        return Math.ceil(height);
    };

    function $(selector) {
        if (typeof selector === "string") {
            return new Wrapped(Array.prototype.slice.call(document.querySelectorAll(selector)));
        }
        return new Wrapped(selector ? [selector] : []);
    }

    window.jQuery = window.$ = $;
})(window, document);
