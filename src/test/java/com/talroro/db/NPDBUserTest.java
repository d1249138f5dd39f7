/*
 * Checks that session data survives a round trip through the database. A user row and a session
 * row are written through the shared database utilities, and NPDBUser loads them into the
 * NPSessionStore singleton. Logout then empties the store, so a second load finds nothing.
 */
package com.talroro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talroro.applications.NPFrameworkApplication;
import com.talroro.config.NPDBConfig;
import com.talroro.entity.NPSessionDataInfo;
import com.talroro.session.NPSessionStore;
import com.newport.service.user.NPUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** S1: the start restores the session from its stored row (NPDBUser.loadingSessionData); after logout there is none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NPFrameworkApplication.class)
public class NPDBUserTest {

    @Test
    public void startRestoresTheSessionUntilLogout() throws Exception {
        // Points the shared database at its own file before any save, because every save and load
        // below goes through the config set here.
        NPDBConfig.setDbConfig(RuntimeEnvironment.getApplication(), "npdbuser-test.sqlite", 1);
        NPUser user = new NPUser();
        user.uid = 42;
        NPDBUser.sharedInstance().saveUserInfo(user);
        NPSessionDataInfo session = new NPSessionDataInfo();
        session.setId(1);
        session.setUserId(42);
        session.setSsoToken("token-42");
        NPDBConfig.getDbUtils().saveOrUpdate(session);

        // The load must come after both saves. It should put the session row's user id 42 and its
        // token into the store, as the next two asserts check.
        assertEquals(true, NPDBUser.sharedInstance().loadingSessionData());
        assertEquals(42, NPSessionStore.sharedSession().getUserId());
        assertEquals("token-42", NPSessionStore.sharedSession().getToken());

        NPDBUser.sharedInstance().logoutAndClear();
        assertNull(NPSessionStore.sharedSession().getToken());
        assertEquals(false, NPDBUser.sharedInstance().loadingSessionData());
    }
}
