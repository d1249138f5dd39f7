package com.talroro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.talroro.applications.NPFrameworkApplication;
import com.talroro.config.NPDBConfig;
import com.talroro.entity.NPLoginUserL;
import com.talroro.entity.NPSessionDataInfo;
import com.talroro.session.NPSessionStore;
import com.newport.service.user.NPUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local user store: a user and the login row saved, read back through NPDBUser, then cleared by logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NPFrameworkApplication.class)
public class NPDBUserTest {

    @Test
    public void userAndLoginRowRoundTripAndLogoutClears() throws Exception {
        NPDBConfig.setDbConfig(RuntimeEnvironment.getApplication(), "npdbuser-test.sqlite", 1);
        NPUser user = new NPUser();
        user.uid = 42;
        user.name = "Teacher Wang";
        NPSessionStore.sharedSession().setCurrentUser(user);
        NPDBUser.sharedInstance().saveUserInfo(user);

        NPLoginUserL login = new NPLoginUserL();
        login.setId(1);
        login.setUserId(42);
        login.setUserName("wang");
        login.setPassword("secret1");
        NPDBConfig.getDbUtils().saveOrUpdate(login);
        NPSessionDataInfo session = new NPSessionDataInfo();
        session.setId(1);
        session.setUserId(42);
        session.setSsoToken("token-42");
        NPDBConfig.getDbUtils().saveOrUpdate(session);

        assertEquals("Teacher Wang", NPDBUser.sharedInstance().getUserInfo().name);
        assertEquals("secret1", NPDBUser.sharedInstance().getLoginUserInfo().getPassword());

        // a restart: the session comes back from its row
        NPSessionStore.sharedSession().setCurrentUser(null);
        NPSessionStore.sharedSession().setToken(null);
        assertEquals(true, NPDBUser.sharedInstance().loadingSessionData());
        assertEquals(42, NPSessionStore.sharedSession().getUserId());
        assertEquals("token-42", NPSessionStore.sharedSession().getToken());

        NPDBUser.sharedInstance().logoutAndClear();
        assertNull(NPDBUser.sharedInstance().getLoginUserInfo());
        assertNull(NPSessionStore.sharedSession().getToken());
        assertEquals(false, NPDBUser.sharedInstance().loadingSessionData());
        assertNotNull(NPDBConfig.getDbUtils().findById(NPUser.class, 42L));
    }
}
