package com.talroro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.newport.service.Dictionary.NPSchool;
import com.newport.service.classroom.NPExerciseGroup;
import com.newport.service.classroom.NPExerciseVoteRecord;
import com.newport.service.classroom.NPExercise_classroomPage;
import com.newport.service.classroom.NPSignatureUserRecord;
import com.newport.service.notification.NPNotificationCourse;
import com.newport.service.user.NPSession;
import com.newport.service.userOrder.UserProductInfo;
import com.newport.service.userOrder.UserProductInfoDto;
import com.talroro.applications.NPFrameworkApplication;
import com.talroro.config.NPDBConfig;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.server.UserOrderModule;
import testsupport.StandIn;
import testsupport.StandIn.Result;

/** The library calls that no screen reaches yet (JOBS.md L1), each through its facade against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NPFrameworkApplication.class)
public class LibraryJobsTest {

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

    private static <T> T value(Result<T> r) throws InterruptedException {
        StandIn.waitFor(() -> r.done);
        if (r.error != null) {
            throw new AssertionError(r.error.toString());
        }
        return r.value;
    }

    @Before
    public void connect() throws Exception {
        NPDBConfig.setDbConfig(RuntimeEnvironment.getApplication(), "library-jobs.sqlite", 1);
        StandIn.connect();
        login("teacher", "teacher123");
    }

    private void login(String name, String password) throws InterruptedException {
        Result<NPSession> r = new Result<NPSession>();
        NPAPIUser.sharedInstance().login(name, password, r);
        value(r);
    }

    @Test
    public void classroomVoteAndSignIn() throws Exception {
        NPAPIClassroom room = NPAPIClassroom.sharedInstance();
        Result<Long> vote = new Result<Long>();
        room.startExerciseVote(7501, 7551, vote);
        long voteId = value(vote);
        Result<Long> sign = new Result<Long>();
        room.startClassroomSign(7501, sign);
        long signId = value(sign);

        login("student2", "student123");
        Result<Boolean> voted = new Result<Boolean>();
        room.studentVoteExercise(7501, "B", 7551, voted);
        assertTrue(value(voted));
        Result<Boolean> signed = new Result<Boolean>();
        room.studentSignClassroom(signId, signed);
        assertTrue(value(signed));

        login("teacher", "teacher123");
        Result<List<NPExerciseVoteRecord>> records = new Result<List<NPExerciseVoteRecord>>();
        room.searchExerciseVoteRecordList(voteId, records);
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
            found |= record.userId == 1003;
        }
        assertTrue(found);
    }

    @Test
    public void exerciseGroups() throws Exception {
        NPAPIClassroom room = NPAPIClassroom.sharedInstance();
        Result<Boolean> made = new Result<Boolean>();
        room.createExerciseGroup("Functions", made);
        assertTrue(value(made));
        Result<List<NPExerciseGroup>> groups = new Result<List<NPExerciseGroup>>();
        room.searchExerciseGroupListByUserId(groups);
        NPExerciseGroup group = null;
        for (NPExerciseGroup g : value(groups)) {
            if ("Functions".equals(g.name)) {
                group = g;
            }
        }
        assertNotNull(group);
        Result<Boolean> added = new Result<Boolean>();
        room.addExerciseToExerciseGroup(group.uid, Arrays.asList(7551L), added);
        assertTrue(value(added));
        Result<NPExercise_classroomPage> page = new Result<NPExercise_classroomPage>();
        room.searchExerciseListByExerciseGroupId(group.uid, 1, 10, page);
        assertEquals(7551, value(page).exercises.get(0).uid);
    }

    @Test
    public void statistics() throws Exception {
        Result<Boolean> info = new Result<Boolean>();
        NPAPIStatistics.sharedInstance().getStatisticsCourseInfo(2001, info);
        assertTrue(value(info));
        Result<Integer> subInfo = new Result<Integer>();
        NPAPIStatistics.sharedInstance().getExerciseSubInfoByTea(2001, subInfo);
        assertTrue(value(subInfo) > 0);
    }

    @Test
    public void ordersAnswerUnpaidUntilPaid() throws Exception {
        UserProductInfo product = new UserProductInfo();
        product.productId = 7701;
        product.productName = "Q&A service";
        product.productPrice = 19.9;
        product.quantity = 1;
        UserProductInfoDto dto = new UserProductInfoDto();
        dto.productList = new ArrayList<UserProductInfo>(Collections.singletonList(product));
        dto.totalPrice = 19.9;
        Result<Long> order = new Result<Long>();
        NPAPIUserOrder.sharedInstance().buildUserOrder(dto, order);
        long orderNo = value(order);

        Result<Boolean> paid = new Result<Boolean>();
        NPAPIUserOrder.sharedInstance().userPaid(orderNo, "pay-1", "wechat", 19.9, dto.productList, paid);
        assertFalse(value(paid));

        // the payment provider reports the order paid: only a test can do this
        for (UserOrderModule.Order o : StandIn.server().state().table("orders", UserOrderModule.Order.class)) {
            o.paid |= o.orderNumber == orderNo;
        }
        Result<Boolean> paidNow = new Result<Boolean>();
        NPAPIUserOrder.sharedInstance().userPaid(orderNo, "pay-1", "wechat", 19.9, dto.productList, paidNow);
        assertTrue(value(paidNow));
    }

    @Test
    public void versionCheck() throws Exception {
        Result<Boolean> r = new Result<Boolean>();
        NPAPISystem.sharedInstance().checkVersion(r);
        assertTrue(value(r));
    }

    @Test
    public void notificationGroupsAndSending() throws Exception {
        Result<List<NPNotificationCourse>> groups = new Result<List<NPNotificationCourse>>();
        NPAPINotification.sharedInstance().listNotificationGroup(groups);
        NPNotificationCourse course = value(groups).get(0);
        long classId = course.classs.get(0).uid;
        Result<Long> sent = new Result<Long>();
        NPAPINotification.sharedInstance().sendNotification("Test on Friday", "Chapter one", "class",
                Arrays.asList(classId), null, false, 0L, sent);
        assertTrue(value(sent) > 0);

        login("student1", "student123");
        Result<Integer> synced = new Result<Integer>();
        NPAPINotification.sharedInstance().syncNotification(synced);
        assertTrue(value(synced) > 0);
    }

    @Test
    public void dictionarySyncFillsTheLocalStore() throws Exception {
        Result<Integer> synced = new Result<Integer>();
        NPAPIDictionary.sharedInstance().syncSchools(synced);
        int count = value(synced);
        assertTrue(count > 0);
        Result<List<NPSchool>> schools = new Result<List<NPSchool>>();
        NPDBDictionary.sharedInstance().searchSchoolList(schools);
        assertEquals(count, value(schools).size());

        Result<Integer> again = new Result<Integer>();
        NPAPIDictionary.sharedInstance().syncSchools(again);
        assertEquals(0, (int) value(again));
    }

    @Test
    public void webApiHteAndExercises() throws Exception {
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
        long hteId = Long.parseLong(String.valueOf(created.value));

        WebResult info = new WebResult();
        NPWebApiHTE.sharedInstance().info(hteId, info);
        StandIn.waitFor(() -> info.done);
        assertEquals("Weekly quiz", ((NPHTEModel) info.value).HTEName);

        WebResult exercise = new WebResult();
        NPWebApiExercises.sharedInstance().get(7301, exercise);
        StandIn.waitFor(() -> exercise.done);
        assertTrue(exercise.value instanceof NPChoiceModel);
    }
}
