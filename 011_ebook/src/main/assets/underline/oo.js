/* The reader page's shared state and its calls back to the app. The app registers the JavaScript interface
   "jsBridge" (CommonEBookReadFragment.WebViewJsInteration); every callback there takes the section id and a
   JSON string. */
var oo = {
    /* Set by setSectionIdHandler once the page has loaded. */
    sectionId: 0,

    /* Calls jsBridge[name](sectionId, JSON of data), if the app has registered it. */
    callApp: function (name, data) {
        if (window.jsBridge && typeof window.jsBridge[name] === "function") {
            window.jsBridge[name](oo.sectionId, typeof data === "string" ? data : JSON.stringify(data));
        }
    },

    /* Copies the own properties of source onto target. */
    extend: function (target, source) {
        for (var name in source) {
            if (Object.prototype.hasOwnProperty.call(source, name)) {
                target[name] = source[name];
            }
        }
        return target;
    }
};
