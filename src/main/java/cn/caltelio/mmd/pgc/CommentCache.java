/*
 * Keeps one lazily created, app-wide instance that holds at most one saved comment, keyed by the
 * id of the document it belongs to, plus a separate draft string. Each save empties the map first,
 * so saving for a new document replaces the old entry. Removing by id empties the map only when
 * that id is the one stored.
 */
package cn.caltelio.mmd.pgc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CommentCache {
    private static CommentCache instance;

    private CommentCache(){

    }

    public static CommentCache getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    private static synchronized void initInstance() {
        instance = new CommentCache();
    }

    private HashMap<Long, String> comments;
    private String draft;

    public HashMap<Long, String> getComments() {
        return comments;
    }

    public String getDraft() {
        return draft;
    }

    /**
     * Scans the keys and clears the whole map on a match. Because saveComment keeps at most one
     * entry, this drops just the stored comment; an unknown id, or a map that was never created,
     * leaves everything as it is.
     */
    public void removeComment(long documentId) {
        if (comments != null) {
            Set<Long> keySet = comments.keySet();
            Iterator<Long> keys = keySet.iterator();
            while (keys.hasNext()) {
                if (keys.next().longValue() == documentId) {
                    comments.clear();
                }
            }
        }
    }

    public void saveComment(long parentDocumentId, String reviewContent) {
        if (comments == null) {
            comments = new HashMap<>();
        }
        // Clearing before the put is what keeps the map to a single entry: saving for document 7
        // and then for 9 leaves only 9.
        comments.clear();
        comments.put(parentDocumentId, reviewContent);
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
