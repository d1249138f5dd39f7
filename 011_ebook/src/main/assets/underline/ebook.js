/* The functions the app calls on the reader page (CommonEBookReadFragment loads "javascript:..." URLs):
   setSectionIdHandler, drawEmphasisHandler, drawEmphasisNoteHandler, renderEmphasisNoteHandler,
   initEmphasisHandler, removeEmphasisHandler, getPageNumberList, setBlackStely, setRemoveBlackStely.
   It also reports a tap on a courseware link (an element with a cwid attribute) with coursewareCallback. */

function setSectionIdHandler(data) {
    oo.sectionId = data.sectionId;
}

/* The current selection as emphasis-note objects of one new highlight; the selection is then ended. */
function selectionNotes() {
    var range = window.android && android.selection && android.selection.range;
    if (!range) {
        var selection = rangy.getSelection();
        range = selection.rangeCount > 0 && !selection.isCollapsed ? selection.getRangeAt(0) : null;
    }
    var list = [];
    if (range) {
        var relation = dto.newKey();
        var parts = jpntext.parts(range);
        for (var i = 0; i < parts.length; i++) {
            list.push(dto.emphasisNote(parts[i].hexId, parts[i].start, parts[i].end, parts[i].content, relation));
        }
    }
    if (window.android && android.selection) {
        android.selection.clearSelection();
    }
    return dto.result(list);
}

/* "Highlight": the app saves the parts and then draws them with renderEmphasisNoteHandler. */
function drawEmphasisHandler() {
    oo.callApp("drawEmphasisCallback", selectionNotes());
}

/* "Write a note": the app opens the note editor with the parts, then draws them as a note's. */
function drawEmphasisNoteHandler() {
    var result = selectionNotes();
    for (var i = 0; i < result.emphasisNoteList.length; i++) {
        result.emphasisNoteList[i].Note = true;
    }
    oo.callApp("drawEmphasisNoteCallback", result);
}

function drawNotes(list) {
    var drawn = [];
    for (var i = 0; i < list.length; i++) {
        if (underline.draw(list[i])) {
            drawn.push(list[i].Key);
        }
    }
    return drawn;
}

/* Draws newly saved highlight parts. */
function renderEmphasisNoteHandler(list) {
    oo.callApp("renderEmphasisNoteCallback", {status: true, keys: drawNotes(list)});
}

/* Draws the stored highlights of this section when it opens. */
function initEmphasisHandler(list) {
    oo.callApp("initEmphasisCallback", {status: true, keys: drawNotes(list)});
}

/* Removes the highlight data.Relation. */
function removeEmphasisHandler(data) {
    var count = underline.remove(data.Relation);
    oo.callApp("removeEmphasisResultCallback", {status: count > 0, Relation: data.Relation});
}

/* Page markers of the section (elements with epub:type="pagebreak"): their number (title or text) and where
   they are on the page. */
function getPageNumberList() {
    var marks = document.querySelectorAll("[epub\\:type~=pagebreak], [role=doc-pagebreak]");
    var list = [];
    for (var i = 0; i < marks.length; i++) {
        var rect = marks[i].getBoundingClientRect();
        var number = jpntext.tidy(marks[i].getAttribute("title") || marks[i].textContent);
        list.push({
            Text: number + "|" + (marks[i].id || ""),
            Rects: [{top: Math.round(rect.top + window.pageYOffset), width: Math.round(rect.width),
                height: Math.round(rect.height)}]
        });
    }
    oo.callApp("pageNumberListCallback", list);
}

function setBlackStely() {
    if (document.getElementById("np-night-style")) {
        return;
    }
    var style = document.createElement("style");
    style.id = "np-night-style";
    style.appendChild(document.createTextNode("html,body{background-color:#1E1E1E !important;color:#B0B0B0 !important;}"));
    (document.head || document.body).appendChild(style);
}

function setRemoveBlackStely() {
    var style = document.getElementById("np-night-style");
    if (style) {
        style.parentNode.removeChild(style);
    }
}

document.addEventListener("click", function (event) {
    var node = event.target;
    while (node && node.nodeType === 1 && !node.getAttribute("cwid")) {
        node = node.parentNode;
    }
    if (node && node.nodeType === 1) {
        oo.callApp("coursewareCallback", {
            id: parseInt(node.getAttribute("cwid"), 10),
            cwshowmodel: node.getAttribute("showmodel") || "",
            cwurl: node.getAttribute("href") || "",
            cwtype: parseInt(node.getAttribute("type"), 10) || 100
        });
        event.preventDefault();
    }
}, false);
