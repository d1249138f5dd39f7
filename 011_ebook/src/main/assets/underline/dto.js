/* The emphasis-note objects the page and the app exchange:
   {Start, End, HexID, Relation, Key, Content, Remark} - one per paragraph a highlight covers; Start and End
   are character offsets in the text of the paragraph whose id is HexID; the parts of one highlight share
   Relation; Key is the part's own id. The app stores them as NPEBookEmphasisNote (postion "Start|End"). */
var dto = {
    /* A new random id, 8-4-4-4-12 hex digits. */
    newKey: function () {
        return "xxxxxxxx-xxxx-4xxx-yxxx-xxxxxxxxxxxx".replace(/[xy]/g, function (c) {
            var r = Math.random() * 16 | 0;
            return (c === "x" ? r : (r & 0x3 | 0x8)).toString(16);
        });
    },

    emphasisNote: function (hexId, start, end, content, relation) {
        return {
            Start: String(start),
            End: String(end),
            HexID: hexId,
            Relation: relation,
            Key: dto.newKey(),
            Content: content,
            Remark: null
        };
    },

    /* The answer the app's draw callbacks expect. */
    result: function (list) {
        return {status: list.length > 0, emphasisNoteList: list};
    }
};
