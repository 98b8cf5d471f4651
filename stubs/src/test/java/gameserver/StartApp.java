/* Stand-in for the Android host: starts the stand-in game server, launches the launcher under
 * Robolectric, follows it to the hub and prints what the hub shows. Run: see README. */
package gameserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import garberex.mineplaygame.Activities.LogoActivity;
import garberex.mineplaygame.Activities.VideoActivity;
import garberex.mineplaygame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(0, 0);
        e3.ServerAddress.base = server.base();
        try {
            LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
            Intent hubIntent = await(() -> shadowOf(logo).getNextStartedActivity());
            VideoActivity hub = Robolectric.buildActivity(VideoActivity.class, hubIntent).setup().get();
            for (int id : new int[]{R.id.tvLvl, R.id.yvNextlvlVideo, R.id.tvTotalScore}) {
                System.out.println("HUB: " + hub.getResources().getResourceEntryName(id) + " = " + ((TextView) hub.findViewById(id)).getText());
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until value gives something other than null or false (10 s at most), and returns it. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
