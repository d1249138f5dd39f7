/*
 * Checks NPAPIUser calls against the server StandIn connects to: a successful login with its
 * stored session, the server's own refusal, and two errors raised before any request is sent. Each
 * test starts a call with a StandIn.Result and blocks in await. await returns the whole Result
 * rather than throwing, so the tests can read error codes as well as values.
 */
package com.talroro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.newport.service.user.NPSession;
import com.talroro.applications.NPFrameworkApplication;
import com.talroro.config.NPDBConfig;
import com.talroro.domain.NPDomain;
import com.talroro.domain.NPBaseSessionStore;
import com.talroro.session.NPSessionStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.StandIn;
import testsupport.StandIn.Result;

/** Calls answered through NPAsyncReflector against the stand-in server, and the errors it raises itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NPFrameworkApplication.class)
public class NPAPIUserTest {

    @Before
    public void connect() throws Exception {
        NPDBConfig.setDbConfig(RuntimeEnvironment.getApplication(), "npapiuser-test.sqlite", 1);
        StandIn.connect();
    }

    /**
     * Only waits for done and hands back both value and error, which the failure tests need.
     */
    private <T> Result<T> await(Result<T> r) throws InterruptedException {
        StandIn.waitFor(() -> r.done);
        return r;
    }

    @Test
    public void loginAnswersTheSessionAndKeepsItsToken() throws Exception {
        Result<NPSession> r = await(login("teacher", "teacher123"));
        assertNotNull(r.value);
        // Login must store the answered token and user id in NPSessionStore. The token-bearing
        // call checkUserPassWord then relies on that stored token.
        assertEquals(r.value.token, NPSessionStore.sharedSession().getToken());
        assertEquals(r.value.user.uid, NPSessionStore.sharedSession().getUserId());

        Result<Boolean> check = new Result<Boolean>();
        NPAPIUser.sharedInstance().checkUserPassWord("teacher123", check);
        assertEquals(Boolean.TRUE, await(check).value);
    }

    @Test
    public void wrongPasswordGivesTheServersError() throws Exception {
        Result<NPSession> r = await(login("teacher", "wrong"));
        // The refusal must reach the callback with the server's code 10001 in errorCode.
        assertEquals("10001", r.error.errorCode);
    }

    @Test
    public void noNetworkAndNoTokenFailBeforeTheCall() throws Exception {
        // With the status set to NotReachable, login fails with 99999998 without going to the
        // server.
        NPBaseSessionStore.setNETWORK_STATUS(NPDomain.NPNetworkStatus.NotReachable);
        assertEquals("99999998", await(login("teacher", "teacher123")).error.errorCode);

        // Reachability is restored first so that only the missing token causes the next failure,
        // code 99999996. The status is static, so it stays at WiFi after this test.
        NPBaseSessionStore.setNETWORK_STATUS(NPDomain.NPNetworkStatus.ReachableViaWiFi);
        NPSessionStore.sharedSession().setToken(null);
        Result<Boolean> check = new Result<Boolean>();
        NPAPIUser.sharedInstance().checkUserPassWord("teacher123", check);
        assertEquals("99999996", await(check).error.errorCode);
    }

    private Result<NPSession> login(String name, String password) {
        Result<NPSession> r = new Result<NPSession>();
        NPAPIUser.sharedInstance().login(name, password, r);
        return r;
    }
}
