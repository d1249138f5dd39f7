/*
 * Stand-in server (see StandInServer): the "dictionary" module (DictionaryService). Each sync answers the rows of
 * its seed section ("locales", "schools", "grades", "contentProviders", "subjects", "subjectCourses") changed after
 * the time given, oldest change first, each marked valid; "subjectCategories" is answered whole.
 */
package standin.server;

import com.newport.service.Dictionary.DictionaryService;
import com.newport.service.Dictionary.NPContentProvider;
import com.newport.service.Dictionary.NPGrade;
import com.newport.service.Dictionary.NPLocale;
import com.newport.service.Dictionary.NPSchool;
import com.newport.service.Dictionary.NPSubject;
import com.newport.service.Dictionary.NPSubjectCategory;
import com.newport.service.Dictionary.NPSubjectCourse;

import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;

import java.util.ArrayList;
import java.util.List;

public class DictionaryModule implements DictionaryService.Iface {

    private final ServerState state;

    public DictionaryModule(ServerState state) {
        this.state = state;
    }

    /** Copies of the rows whose lastUpdateTime is after the time given, in the order they changed. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private <T extends TBase> List<T> changedAfter(String table, Class<T> type, long lastUpdateTime) {
        List<T> out = new ArrayList<T>();
        for (T row : state.table(table, type)) {
            if (time(row) > lastUpdateTime) {
                T copy = (T) row.deepCopy();
                TFieldIdEnum valid = copy.fieldForId(fieldId(copy, "isValid"));
                if (valid != null && !copy.isSet(valid)) {
                    copy.setFieldValue(valid, Boolean.TRUE);
                }
                out.add(copy);
            }
        }
        out.sort((a, b) -> Long.compare(time(a), time(b)));
        return out;
    }

    static long time(Object row) {
        try {
            return row.getClass().getField("lastUpdateTime").getLong(row);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int fieldId(TBase<?, ?> row, String name) {
        try {
            Class<?> fields = Class.forName(row.getClass().getName() + "$_Fields");
            TFieldIdEnum f = (TFieldIdEnum) fields.getMethod("findByName", String.class).invoke(null, name);
            return f == null ? -1 : f.getThriftFieldId();
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public List<NPSubjectCategory> searchSubjectCategoryList() {
        return Rows.map(state.table("subjectCategories", NPSubjectCategory.class), c -> c.deepCopy());
    }

    @Override
    public List<NPSchool> syncSchools(long lastUpdateTime, String token) {
        return changedAfter("schools", NPSchool.class, lastUpdateTime);
    }

    @Override
    public List<NPLocale> syncLocales(long lastUpdateTime, String token) {
        return changedAfter("locales", NPLocale.class, lastUpdateTime);
    }

    @Override
    public List<NPGrade> syncGrades(long lastUpdateTime, String token) {
        return changedAfter("grades", NPGrade.class, lastUpdateTime);
    }

    @Override
    public List<NPContentProvider> syncContentProviders(long lastUpdateTime, String token) {
        return changedAfter("contentProviders", NPContentProvider.class, lastUpdateTime);
    }

    @Override
    public List<NPSubject> syncSubjects(long lastUpdateTime, String token) {
        return changedAfter("subjects", NPSubject.class, lastUpdateTime);
    }

    @Override
    public List<NPSubjectCourse> syncSubjectCourses(long lastUpdateTime, String token) {
        return changedAfter("subjectCourses", NPSubjectCourse.class, lastUpdateTime);
    }
}
