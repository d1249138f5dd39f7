/*
 * Serves notification lookups from the local database through one lazily created shared instance.
 * The callback methods pass a store method name and its arguments to NPAsyncReflector:
 * searchNotifications goes through executeLocal, and both id lookups go through
 * executeVerifyToken. The synchronous getNotificationById reads through dbStore() from the base
 * class. Once it finds the notification row, it also fills in the creating user and the list of
 * attachments.
 */
package com.talroro.db;

import com.talroro.basestore.NPDBBaseStore;
import com.talroro.dbstore.NPDBNotificationStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.notification.NPNotification;
import com.newport.service.notification.NPNotificationAttachment;
import com.newport.service.notification.NPNotificationPage;
import com.newport.service.user.NPUser;

import java.util.List;

/**
 * 教学通知(本地)服务.
 */
public class NPDBNotification extends NPDBBaseStore {
    private NPDBNotification(){}

    private static NPDBNotification _instance = null;

    /**
     * The instance is created on the first call and reused after that; because the constructor is
     * private, this is the only way to get one.
     */
    public static NPDBNotification sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBNotification();
        }

        return _instance;
    }

   /**
     * 检索通知列表
     * @param pageNo 页号
     * @param rowsAPage 页行数
     */
    public void searchNotifications(int pageNo, int rowsAPage, NPOnClientCallback<NPNotificationPage> callback) {
        NPAsyncReflector.executeLocal(NPDBNotificationStore.sharedInstance(), callback, "searchNotifications", pageNo, rowsAPage);
    }

    /**
     * 获取通知信息
     * @param uid 通知id
     */
    public void getNotificationById(long uid, NPOnClientCallback<NPNotification> callback) {
        // This lookup and the one by course id go through executeVerifyToken, unlike
        // searchNotifications, which uses executeLocal.
        NPAsyncReflector.executeVerifyToken(NPDBNotificationStore.sharedInstance(), callback, "getNotificationById", uid);
    }

    /**
     * 根据课程ID获取通知信息
     * @param courseId 课程id
     */
    public void getNotificationByCourseId(long courseId, NPOnClientCallback<List<NPNotification>> callback) {
        NPAsyncReflector.executeVerifyToken(NPDBNotificationStore.sharedInstance(), callback, "getNotificationByCourseId", courseId);
    }

    /**
     * 获取通知信息
     * @param uid 通知id
     * @return 该通知内容
     */
    public NPNotification getNotificationById(long uid) {
        NPNotification result = null;

        try {
            // The notification row is read first, because its createUserId and uid are the keys
            // for the next two queries; if no row is found, null is returned and no further
            // queries run.
            result = this.dbStore().findById(NPNotification.class, uid);

            if (result != null) {
                result.createUser = this.dbStore().findById(NPUser.class, result.createUserId);
                // Attachments are those whose notificationId equals the notification's uid; for
                // example, uid 42 selects the attachment rows with notificationId = 42.
                result.attachment = this.dbStore().findAll(Selector.from(NPNotificationAttachment.class).where("notificationId", "=", result.uid));
            }
        }
        catch(DbException e) {
            // A DbException from any of the three queries discards the partly filled result, so
            // the caller gets null and the message is logged.
            result = null;
            LogUtils.e(e.toString());
        }

        return result;
    }
}
