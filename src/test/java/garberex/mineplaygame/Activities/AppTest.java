package garberex.mineplaygame.Activities;

import static gameserver.StartApp.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each test gets its own stand-in game server; login() signs in through the launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    GameServer server;

    @Before
    public void startServer() throws Exception {
        useServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a new server whose saves ask the player to wait waitMinutes. */
    void useServer(int waitMinutes) throws Exception {
        if (server != null) server.stop();
        server = GameServer.start(0, waitMinutes);
        e3.ServerAddress.base = server.base();
    }

    /** Signs in through LogoActivity and returns the intent it opens the hub with. */
    Intent login() throws Exception {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        return await(() -> shadowOf(logo).getNextStartedActivity());
    }

    /** The first view of type under root, or null. */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Makes the session as login would, for uid and with the "other" flag as sent. */
    static void session(String uid, String other) throws Exception {
        g3.Session.fromLogin(new JSONObject().put("id", 7).put("uid", uid).put("points", 0).put("level", "101").put("reward", 10).put("other", other));
    }
}
