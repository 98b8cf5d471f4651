/*
 * Checks the start screen: a login against the test server fills the session and opens
 * VideoActivity, and a server reply with Err is toasted while the start screen stays open with
 * nothing started.
 */
package garberex.mineplaygame.Activities;

import static gameserver.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class LogoActivityTest extends AppTest {

    @Test
    public void signsInAndOpensTheHub() throws Exception {
        Intent hub = login();
        assertEquals(VideoActivity.class.getName(), hub.getComponent().getClassName());
        // The session uid comes back from the server as the signed-in user's uid.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), g3.Session.current().getUid());
        assertEquals("101", g3.Session.current().getLevel());
        assertEquals(10, g3.Session.levelReward());
    }

    @Test
    public void serverErrIsShownAndTheStartStays() throws Exception {
        // Loopback server on a free port that answers every path with an Err reply.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", e -> {
            byte[] body = "{\"Err\":\"Server closed\"}".getBytes();
            e.sendResponseHeaders(200, body.length);
            e.getResponseBody().write(body);
            e.close();
        });
        refusing.start();
        // Each test's startServer sets base again, so this change does not reach other tests.
        e3.ServerAddress.base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + refusing.getAddress().getPort() + "/";
        try {
            LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
            // Waits for the background login to finish and its result toast to appear.
            assertEquals("MSJ: Server closed", await(ShadowToast::getTextOfLatestToast));
            assertFalse(logo.isFinishing());
            assertEquals(null, shadowOf(logo).getNextStartedActivity());
        } finally {
            refusing.stop(0);
        }
    }
}
