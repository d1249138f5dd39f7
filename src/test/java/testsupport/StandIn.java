package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talroro.config.NPServiceConfig;
import com.talroro.domain.NPDomain;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.NPNetStatus;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.server.ServerState;
import standin.server.StandInServer;

/** The stand-in server, started once per Robolectric sandbox, and the app's hosts pointed at it. */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer(ServerState.load(new File("stubs/data/seed.json"))).start(0);
        }
        return server;
    }

    /** Starts the server and points the framework's hosts at it, as the app's start-up does. */
    public static StandInServer connect() throws Exception {
        StandInServer s = server();
        NPServiceConfig.setHttpType(NPDomain.NPHttpType.HTTP);
        NPServiceConfig.setApiHost(s.host());
        NPServiceConfig.setCmsHost(s.host());
        NPServiceConfig.setCourseWareHost(s.host());
        NPServiceConfig.setWebApiHost(s.host());
        NPNetStatus.setNetworkStatus(RuntimeEnvironment.getApplication());
        return s;
    }

    /** What a facade call answered: its value or its error. */
    public static class Result<T> implements NPOnClientCallback<T> {
        public T value;
        public NPError error;
        public boolean done;

        @Override
        public void onSuccess(T answer) {
            value = answer;
            done = true;
        }

        @Override
        public void onError(NPError e) {
            error = e;
            done = true;
        }
    }

    /** Idles the main looper until the condition holds: background calls post their results there. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for a background call");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
