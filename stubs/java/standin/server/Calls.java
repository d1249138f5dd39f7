/*
 * Stand-in server (see StandInServer): helpers the module handlers share. The caller's user from a token argument or
 * the ssotoken header, the errors the app's NPError reads (NPException with a code and a message), a clock for
 * lastUpdateTime that never repeats, and paging of a list (1-based page index, as the app's NPPaginationInfo counts).
 */
package standin.server;

import com.newport.service.common.NPPage;
import com.newport.service.error.NPException;

import java.util.ArrayList;
import java.util.List;

final class Calls {
    /** Codes of the errors the handlers raise; 99999996 is the app's "not logged in" (NPNotificationDefinition). */
    static final String NOT_LOGGED_IN = "99999996";
    static final String WRONG_LOGIN = "10001";
    static final String ACCOUNT_EXISTS = "10002";
    static final String NOT_BOUND = "10003";
    static final String NOT_FOUND = "10004";
    static final String NOT_ALLOWED = "10005";
    static final String BAD_ARGUMENT = "10006";

    private static long last;

    private Calls() {
    }

    static NPException error(String code, String message) {
        return new NPException(code, message, message);
    }

    /** The user of the token given as an argument, else of the call's ssotoken header; raises "not logged in". */
    static long user(ServerState state, String token) throws NPException {
        long id = token != null && token.length() > 0 ? state.userOf(token) : -1;
        if (id < 0) {
            id = state.currentUser();
        }
        if (id < 0) {
            throw error(NOT_LOGGED_IN, "登录信息已失效，请重新登录");
        }
        return id;
    }

    /** Like user(), but -1 instead of an error when the call carries no session. */
    static long userOrNone(ServerState state, String token) {
        long id = token != null && token.length() > 0 ? state.userOf(token) : -1;
        return id >= 0 ? id : state.currentUser();
    }

    /** A time in ms, later than every one given before (so "changed after" never misses a write). */
    static synchronized long now() {
        last = Math.max(System.currentTimeMillis(), last + 1);
        return last;
    }

    /** Rows of the 1-based page (a page index below 1 is page 1; a page size below 1 is 10). */
    static <T> List<T> page(List<T> rows, long pageIndex, long pageSize) {
        long size = pageSize < 1 ? 10 : pageSize;
        long from = (Math.max(1, pageIndex) - 1) * size;
        List<T> out = new ArrayList<T>();
        for (long i = from; i < rows.size() && i < from + size; i++) {
            out.add(rows.get((int) i));
        }
        return out;
    }

    static NPPage pageInfo(int rowCount, long pageSize) {
        long size = pageSize < 1 ? 10 : pageSize;
        return new NPPage(rowCount, (rowCount + size - 1) / size);
    }

    static boolean contains(String text, String part) {
        return part == null || part.length() == 0 || (text != null && text.toLowerCase().contains(part.toLowerCase()));
    }
}
