/*
 * Base class that gives subclasses the local database handle and the remote service clients. The
 * service getters ask NPSessionStore.sharedSession() on every call and keep nothing themselves. A
 * subclass therefore always gets whatever client the current shared session holds, and the same
 * goes for the token. dbStore is not tied to the session; it reads the static handle kept by
 * NPDBConfig.
 */
package com.talroro.basestore;

import com.talroro.config.NPDBConfig;
import com.talroro.session.NPSessionStore;
import com.lidroid.xutils.DbUtils;
import com.newport.service.Dictionary.DictionaryService;
import com.newport.service.Exercise.ExerciseService;
import com.newport.service.Hte.HteService;
import com.newport.service.classroom.ClassRoomService;
import com.newport.service.course.CourseService;
import com.newport.service.discuss.DiscussService;
import com.newport.service.ebook.EBookService;
import com.newport.service.notification.NotificationService;
import com.newport.service.statistics.StatisticsService;
import com.newport.service.statistics.StatisticsService3;
import com.newport.service.system.SystemService;
import com.newport.service.user.UserService;
import com.newport.service.userOrder.UserOrderService;

public class NPAPIBaseStore {

    /**
     * Returns null until NPDBConfig.setDbConfig has run, because that is the only place the static
     * handle is assigned.
     */
    public DbUtils dbStore() {
        return NPDBConfig.getDbUtils();
    }

    public SystemService.Client systemStore() {
        return NPSessionStore.sharedSession().systemStore();
    }

    public UserService.Client userStore() {
        return NPSessionStore.sharedSession().userStore();
    }

    public DictionaryService.Client dictionaryStore() {
        return NPSessionStore.sharedSession().dictionaryStore();
    }

    public EBookService.Client ebookStore() {
        return NPSessionStore.sharedSession().ebookStore();
    }

    public CourseService.Client courseStore() {
        return NPSessionStore.sharedSession().courseStore();
    }

    public DiscussService.Client discussStore() {
        return NPSessionStore.sharedSession().discussStore();
    }

    public StatisticsService.Client statisticsStore() {
        return NPSessionStore.sharedSession().statisticsStore();
    }

    public StatisticsService3.Client statisticsStore3() {
        return NPSessionStore.sharedSession().statisticsStore3();
    }

    public NotificationService.Client notificationStore() {
        return NPSessionStore.sharedSession().notificationStore();
    }

    public ExerciseService.Client exerciseStore() {
        return NPSessionStore.sharedSession().exerciseStore();
    }

    public HteService.Client hteStore() {
        return NPSessionStore.sharedSession().hteStore();
    }

    /**
     * The session method is named classroomStore, so a search for that name will not find this
     * wrapper.
     */
    public ClassRoomService.Client classrommStore() {
        return NPSessionStore.sharedSession().classroomStore();
    }

    public UserOrderService.Client userOrderStore() {
        return NPSessionStore.sharedSession().userOrderStore();
    }

    /**
     * Protected so only subclasses can read the session token. It is fetched fresh on each call,
     * so a token that changes after login is picked up.
     */
    protected String token() {
        return NPSessionStore.sharedSession().getToken();
    }
}
