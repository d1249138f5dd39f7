package com.talroro.dbstore;

import com.talroro.basestore.NPDBBaseStore;
import com.talroro.session.NPSessionStore;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.classroom.NPClassroom;
import com.newport.service.classroom.NPExerciseGroup;
import com.newport.service.classroom.NPExercise_classroom;
import com.newport.service.classroom.NPSignature;

import java.util.List;

/**
 * Local classroom store: the classrooms, exercises, exercise groups and sign-ins kept in the local
 * database, newest first. Like the other local stores, a table with no rows gives null.
 */
public class NPDBClassroomStore extends NPDBBaseStore {

    private static NPDBClassroomStore _instance = null;

    public static NPDBClassroomStore sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBClassroomStore();
        }
        return _instance;
    }

    private NPDBClassroomStore() {
    }

    /** Classrooms the current user created. */
    public List<NPClassroom> getMyCreatedClassroomList() throws DbException {
        return dbStore().findAll(Selector.from(NPClassroom.class)
                .where("createUserId", "=", NPSessionStore.sharedSession().getUserId())
                .and("isValid", "=", true).orderBy("lastUpdateTime", true));
    }

    /** Classrooms of other users that the current user registered in. */
    public List<NPClassroom> getMyRegistedClassroomList() throws DbException {
        return dbStore().findAll(Selector.from(NPClassroom.class)
                .where("createUserId", "!=", NPSessionStore.sharedSession().getUserId())
                .and("isValid", "=", true).orderBy("lastUpdateTime", true));
    }

    /** Every classroom the current user votes and signs in: created or registered. */
    public List<NPClassroom> getMyVoteAndSignClassroomList() throws DbException {
        return dbStore().findAll(Selector.from(NPClassroom.class)
                .where("isValid", "=", true).orderBy("lastUpdateTime", true));
    }

    public List<NPExercise_classroom> getNPExerciseList() throws DbException {
        return dbStore().findAll(Selector.from(NPExercise_classroom.class)
                .where("isValid", "=", true).orderBy("lastUpdateTime", true));
    }

    public List<NPExerciseGroup> getNPExerciseGroupList() throws DbException {
        return dbStore().findAll(Selector.from(NPExerciseGroup.class)
                .where("isValid", "=", true).orderBy("lastUpdateTime", true));
    }

    /** The exercises of one classroom's vote. */
    public List<NPExercise_classroom> getNPExerciseListByClassroomId(long classroomId, long voteDateTime) throws DbException {
        return dbStore().findAll(Selector.from(NPExercise_classroom.class)
                .where("classroomId", "=", classroomId).and("voteDateTime", "=", voteDateTime)
                .and("isValid", "=", true));
    }

    public List<NPSignature> getSignatureList(long classroomId) throws DbException {
        return dbStore().findAll(Selector.from(NPSignature.class)
                .where("classroomId", "=", classroomId).and("isValid", "=", true)
                .orderBy("lastUpdateTime", true));
    }
}
