/*
 * Stand-in server (see StandInServer): lookups, filters and paging over a table's rows (or any list) that the module
 * handlers share. The test of a row is given as a predicate; a page is answered as the module's page struct, made from
 * the page info and each row's answer.
 */
package standin.server;

import com.newport.service.common.NPPage;
import com.newport.service.error.NPException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

final class Rows {
    private Rows() {
    }

    /** The first row that passes the test, or null. */
    static <T> T first(List<T> rows, Predicate<? super T> test) {
        for (T row : rows) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** The first row that passes the test; raises "not found" with the message when none does. */
    static <T> T find(List<T> rows, Predicate<? super T> test, String missing) throws NPException {
        T row = first(rows, test);
        if (row == null) {
            throw Calls.error(Calls.NOT_FOUND, missing);
        }
        return row;
    }

    /** The rows that pass the test, in order, in a new list. */
    static <T> List<T> where(List<T> rows, Predicate<? super T> test) {
        List<T> out = new ArrayList<T>();
        for (T row : rows) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    static <T> int count(List<T> rows, Predicate<? super T> test) {
        return where(rows, test).size();
    }

    /** Each row's answer, in order, in a new list. */
    static <T, A> List<A> map(List<T> rows, Function<? super T, A> answer) {
        List<A> out = new ArrayList<A>();
        for (T row : rows) {
            out.add(answer.apply(row));
        }
        return out;
    }

    /** The answers of the rows on the 1-based page (see Calls.page) with the page info, as make puts them together. */
    static <T, A, P> P page(List<T> rows, long pageIndex, long pageSize, Function<? super T, A> answer,
            BiFunction<NPPage, List<A>, P> make) {
        return make.apply(Calls.pageInfo(rows.size(), pageSize), map(Calls.page(rows, pageIndex, pageSize), answer));
    }
}
