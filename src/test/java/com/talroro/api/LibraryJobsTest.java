/*
 * Runs library calls end to end through their facades against the server that StandIn.connect
 * reaches, blocking on each callback before asserting. Two callback styles are in use:
 * StandIn.Result objects, unwrapped by value, which waits for done and turns an error into a test
 * failure, and WebResult for the NPAPICallback web API classes, which the tests wait on directly.
 * Before each test, connect points the local SQLite store at this class's file, connects, and logs
 * in as the teacher. A call then acts as whoever logged in last, because every login replaces the
 * session.
 */
package com.talroro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.db.sqlite.Selector;
import com.newport.service.Dictionary.NPSchool;
import com.newport.service.classroom.NPExerciseVoteRecord;
import com.newport.service.classroom.NPSignatureUserRecord;
import com.newport.service.notification.NPNotificationCourse;
import com.newport.service.statistics.NPExerciseTotalInfoTeaDTO;
import com.newport.service.statistics.NPStatisticsCourseInfo;
import com.newport.service.user.NPSession;
import com.talroro.applications.NPFrameworkApplication;
import com.talroro.config.NPDBConfig;
import com.talroro.db.NPDBCourse;
import com.talroro.db.NPDBDictionary;
import com.talroro.webApi.api.NPWebApiExercises;
import com.talroro.webApi.api.NPWebApiHTE;
import com.talroro.webApi.callback.NPAPICallback;
import com.talroro.webApi.enums.NPWebApiEnums;
import com.talroro.webApi.models.dto.HTE.NPCreateFullHTEDTO;
import com.talroro.webApi.models.model.Exercise.NPChoiceModel;
import com.talroro.webApi.models.model.Exercise.NPHTEModel;
import com.talroro.webapi.NPWebApiHead;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import testsupport.StandIn;
import testsupport.StandIn.Result;

/** The library calls that no screen reaches yet (JOBS.md L1), each through its facade against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NPFrameworkApplication.class)
public class LibraryJobsTest {

    /**
     * Holds the outcome of one web API call. onSuccess keeps the answered object, onError keeps
     * the head, and both set done so that StandIn.waitFor stops polling. The tests read value
     * without looking at head, so after an error value stays null and the parse, field read or
     * instanceof check that follows is what fails.
     */
    static class WebResult extends NPAPICallback {
        Object value;
        NPWebApiHead head;
        boolean done;

        @Override
        public void onSuccess(NPWebApiHead apiHead, Object object) {
            value = object;
            done = true;
        }

        @Override
        public void onError(NPWebApiHead apiHead) {
            head = apiHead;
            done = true;
        }
    }

    /**
     * Waits until the callback marks r done, then returns its value. If the call failed, it throws
     * an AssertionError that carries the error's text, so the test stops at the call that was
     * refused rather than later on a null.
     */
    private static <T> T value(Result<T> r) throws InterruptedException {
        StandIn.waitFor(() -> r.done);
        if (r.error != null) {
            throw new AssertionError(r.error.toString());
        }
        return r.value;
    }

    @Before
    public void connect() throws Exception {
        // Points the local store at a database file named for this class, at version 1, before any
        // call can write into it.
        NPDBConfig.setDbConfig(RuntimeEnvironment.getApplication(), "library-jobs.sqlite", 1);
        // The connection comes first because the login on the next line goes through the server.
        StandIn.connect();
        login("teacher", "teacher123");
    }

    /**
     * Logs in and waits for the answer. The new session replaces the previous one, so every later
     * call runs as this user until the next login.
     */
    private void login(String name, String password) throws InterruptedException {
        Result<NPSession> r = new Result<NPSession>();
        NPAPIUser.sharedInstance().login(name, password, r);
        value(r);
    }

    @Test
    public void classroomVoteAndSignIn() throws Exception {
        // As the teacher, opens a vote and a sign-in with the ids 7501 and 7551. Each call answers
        // a new id, and the test reads the records back under those ids.
        NPAPIClassroom room = NPAPIClassroom.sharedInstance();
        Result<Long> vote = new Result<Long>();
        room.startExerciseVote(7501, 7551, vote);
        long voteId = value(vote);
        Result<Long> sign = new Result<Long>();
        room.startClassroomSign(7501, sign);
        long signId = value(sign);

        // Switches to student2 so that the answer and the sign-in are recorded for a student. The
        // loops below look for userId 1003 as that student's record.
        login("student2", "student123");
        Result<Boolean> voted = new Result<Boolean>();
        room.studentVoteExercise(7501, "B", 7551, voted);
        value(voted);
        Result<Boolean> signed = new Result<Boolean>();
        room.studentSignClassroom(signId, signed);
        value(signed);

        login("teacher", "teacher123");
        Result<List<NPExerciseVoteRecord>> records = new Result<List<NPExerciseVoteRecord>>();
        room.searchExerciseVoteRecordList(voteId, records);
        // If no record has userId 1003, mine stays null and the assertion below throws a
        // NullPointerException. If several records match, the last one is kept.
        NPExerciseVoteRecord mine = null;
        for (NPExerciseVoteRecord record : value(records)) {
            if (record.userId == 1003) {
                mine = record;
            }
        }
        assertEquals("B", mine.exerciseAnswer);
        Result<List<NPSignatureUserRecord>> signs = new Result<List<NPSignatureUserRecord>>();
        room.searchSignatureUserRecordByClassroom(signId, signs);
        boolean found = false;
        for (NPSignatureUserRecord record : value(signs)) {
            // Once any record belongs to user 1003, found stays true, because |= never clears it.
            found |= record.userId == 1003;
        }
        assertTrue(found);
    }

    @Test
    public void statisticsKeptInTheLocalStore() throws Exception {
        // The API call answers only a success flag. The test then checks that the call also wrote
        // the info for course 2001 into the local store, reading it back through NPDBCourse.
        Result<Boolean> info = new Result<Boolean>();
        NPAPIStatistics.sharedInstance().getStatisticsCourseInfo(2001, info);
        value(info);
        Result<NPStatisticsCourseInfo> kept = new Result<NPStatisticsCourseInfo>();
        NPDBCourse.sharedInstance().getStatisticsCourseInfo(2001, kept);
        assertNotNull(value(kept));
        Result<Integer> subInfo = new Result<Integer>();
        // The count this call answers must equal the number of NPExerciseTotalInfoTeaDTO rows the
        // local store holds for course 2001, as counted by an xUtils Selector. The (long) cast
        // unboxes the Integer so that both sides compare as long values.
        NPAPIStatistics.sharedInstance().getExerciseSubInfoByTea(2001, subInfo);
        assertEquals((long) value(subInfo), NPDBConfig.getDbUtils().count(
                Selector.from(NPExerciseTotalInfoTeaDTO.class).where("courseId", "=", 2001L)));
    }

    @Test
    public void notificationGroupsAndSending() throws Exception {
        Result<List<NPNotificationCourse>> groups = new Result<List<NPNotificationCourse>>();
        NPAPINotification.sharedInstance().listNotificationGroup(groups);
        // Uses the first class of the first group as the only recipient. An empty group list or
        // class list throws IndexOutOfBoundsException here.
        NPNotificationCourse course = value(groups).get(0);
        long classId = course.classs.get(0).uid;
        Result<Long> sent = new Result<Long>();
        // Sends to that one class id with the type "class". The remaining arguments are null,
        // false and 0L.
        NPAPINotification.sharedInstance().sendNotification("Test on Friday", "Chapter one", "class",
                Arrays.asList(classId), null, false, 0L, sent);
        value(sent);

        // After logging in as student1, syncing must fetch at least one notification.
        login("student1", "student123");
        Result<Integer> synced = new Result<Integer>();
        NPAPINotification.sharedInstance().syncNotification(synced);
        assertTrue(value(synced) > 0);
    }

    @Test
    public void dictionarySyncFillsTheLocalStore() throws Exception {
        // The first sync answers how many schools it stored, and the local list must hold exactly
        // that many. A second sync must answer 0, so a repeated sync adds nothing.
        Result<Integer> synced = new Result<Integer>();
        NPAPIDictionary.sharedInstance().syncSchools(synced);
        int count = value(synced);
        assertTrue(count > 0);
        Result<List<NPSchool>> schools = new Result<List<NPSchool>>();
        NPDBDictionary.sharedInstance().searchSchoolList(schools);
        assertEquals(count, value(schools).size());

        Result<Integer> again = new Result<Integer>();
        NPAPIDictionary.sharedInstance().syncSchools(again);
        // The (int) cast unboxes the Integer so the two sides compare as numbers rather than as
        // objects.
        assertEquals(0, (int) value(again));
    }

    @Test
    public void webApiHteAndExercises() throws Exception {
        // Builds a quiz for course 2001 by user 1001 that runs from now for one day: 86400000 ms
        // is 24 × 60 × 60 × 1000. Each enum field takes the first declared constant of its type.
        NPCreateFullHTEDTO dto = new NPCreateFullHTEDTO();
        dto.CourseId = 2001;
        dto.UserId = 1001;
        dto.HteName = "Weekly quiz";
        dto.StartTime = new Date();
        dto.EndTime = new Date(System.currentTimeMillis() + 86400000L);
        dto.Generatetype = NPWebApiEnums.NPGenerateType.values()[0];
        dto.HTEType = NPWebApiEnums.NPHTEType.values()[0];
        WebResult created = new WebResult();
        NPWebApiHTE.sharedInstance().createFullHTE(dto, created);
        StandIn.waitFor(() -> created.done);
        // The new id arrives as a plain Object. Passing it through String.valueOf and then
        // Long.parseLong accepts it whether it comes as a number or as text.
        long hteId = Long.parseLong(String.valueOf(created.value));

        WebResult info = new WebResult();
        NPWebApiHTE.sharedInstance().info(hteId, info);
        StandIn.waitFor(() -> info.done);
        // Reading the quiz back by the new id must give an NPHTEModel that carries the name that
        // was sent.
        assertEquals("Weekly quiz", ((NPHTEModel) info.value).HTEName);

        WebResult exercise = new WebResult();
        // Fetching exercise 7301 must answer the NPChoiceModel subtype, so the web API builds the
        // model class that matches the exercise.
        NPWebApiExercises.sharedInstance().get(7301, exercise);
        StandIn.waitFor(() -> exercise.done);
        assertTrue(exercise.value instanceof NPChoiceModel);
    }
}
