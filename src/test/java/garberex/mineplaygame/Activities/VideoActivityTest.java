/*
 * Tests the hub screen, VideoActivity, under Robolectric against the suite's game server held in
 * server. The areas covered are the level and points display, the Continue button's connection,
 * VPN and no-ad checks, which ad is shown and what is saved, the pause and resume lifecycle, ad
 * image slots, server messages, and where the hub sends the player. Most tests build the hub with
 * hub(login()) and tap bVideoContinue. They then wait through await for a started activity or
 * toast, or read server.saves, whose last entry is the form the app posted. Several tests write
 * static fields of g3.Session or VideoActivity, and these outlive a single hub, so their values
 * carry over to hubs built later in the same test.
 */
package garberex.mineplaygame.Activities;

import static gameserver.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxRewardedAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pollfish.internal.presentation.web.PreLoadingWebView;

import garberex.mineplaygame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

public class VideoActivityTest extends AppTest {

    /**
     * setup() runs create, start, postCreate, resume and visible, so the controller holds a hub
     * already on screen. Tests call pause and resume on it to drive later lifecycle steps.
     */
    static ActivityController<VideoActivity> hub(Intent intent) {
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps Continue and waits for the game to open; returns what the server was sent. */
    Map<String, String> continueToGame(VideoActivity hub) throws Exception {
        // The started Intent is taken through await, and the last save is read only after the game
        // has opened. Each call therefore checks the form sent by its own tap, even when called
        // twice in one test.
        hub.findViewById(R.id.bVideoContinue).performClick();
        Intent game = await(() -> shadowOf(hub).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        return server.saves.get(server.saves.size() - 1);
    }

    @Test
    public void showsLevelAndPointsAndMyPointsPanel() throws Exception {
        VideoActivity hub = hub(login()).get();
        View screen = hub.getWindow().getDecorView();
        // GameServer.login gives a new uid level 101 and 0 points. The hub is expected to show
        // level 101 as Lvl 1-1 in both labels.
        assertEquals("Lvl 1-1", text(screen, R.id.tvLvl));
        assertEquals("Next Level 1-1", text(screen, R.id.yvNextlvlVideo));
        assertEquals("0", text(screen, R.id.tvTotalScore));
        hub.findViewById(R.id.rlTotalScoreV).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.rlMyPoints).getVisibility());
        // The panel text is the points, then three line breaks, then the FirebaseAuth uid.
        assertEquals("Gram Points:\n0\n\n\n" + FirebaseAuth.getInstance().getCurrentUser().getUid(), text(screen, R.id.tvGrampointsText));
        hub.findViewById(R.id.ivCloseMyPoints).performClick();
        assertEquals(View.GONE, hub.findViewById(R.id.rlMyPoints).getVisibility());
    }

    @Test
    public void continueWithoutConnectionOverVpnOrWithoutAds() throws Exception {
        VideoActivity hub = hub(login()).get();
        View button = hub.findViewById(R.id.bVideoContinue);
        ConnectivityManager network = hub.getSystemService(ConnectivityManager.class);
        // A null active network is the no-connection case. Each check reads the newest dialog, so
        // the network must be set before each click.
        shadowOf(network).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals(h3.a_2.d, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // A connected TYPE_VPN network is expected to stop Continue with a dialog titled VPN.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        button.performClick();
        assertEquals("VPN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With WiFi connected, turning off both the MAX rewarded and the interstitial switch
        // leaves no ad to show. The hub is expected to toast the no-energy text and start nothing.
        g3.Session.maxAdsOn = "false";
        g3.Session.interstitialOn = "false";
        button.performClick();
        assertEquals("At this moment you do not have energy, pls try in a moment", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void watchedRewardedAdSendsTheResultAndOpensTheGame() throws Exception {
        VideoActivity hub = hub(login()).get();
        Map<String, String> sent = continueToGame(hub);
        // A rewarded video is reported as video=1, interstitial=0, advertiser appv_max. The
        // session's video count is expected to be back at 0 afterwards.
        assertEquals("1", sent.get("video"));
        assertEquals("0", sent.get("interstitial"));
        assertEquals("appv_max", sent.get("advertiser"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), sent.get("uid"));
        assertEquals(0, g3.Session.current().getVideo());
    }

    @Test
    public void rotationShowsTheFirstProviderThenFallsBackToNormalOrder() throws Exception {
        VideoActivity hub = hub(login()).get();
        // Interval is a private static field, so it is read and written by reflection. With
        // rotation on, interstitialFirst set and Interval 1, the first Continue is expected to
        // show the interstitial (apt_max) and raise Interval to 2. With interstitialFirst off, the
        // next Continue shows the rewarded video and Interval drops back to 1.
        Field interval = VideoActivity.class.getDeclaredField("Interval");
        interval.setAccessible(true);
        interval.set(null, 1);
        g3.Session.rotateProviders = "true";
        g3.Session.interstitialFirst = "true";
        Map<String, String> sent = continueToGame(hub);
        assertEquals("1", sent.get("interstitial"));
        assertEquals("apt_max", sent.get("advertiser"));
        assertEquals(2, interval.get(null));
        g3.Session.interstitialFirst = "false";
        assertEquals("1", continueToGame(hub).get("video"));
        assertEquals(1, interval.get(null));
    }

    @Test
    public void rewardedAdClosedBeforeTheRewardHidesTheOverlayAndSendsNothing() throws Exception {
        VideoActivity hub = hub(login()).get();
        Field rewarded = VideoActivity.class.getDeclaredField("maxRewardedAd");
        rewarded.setAccessible(true);
        Object ad = rewarded.get(hub);
        // The listener field is declared in FullscreenAd, the superclass of MaxRewardedAd in the
        // stubs, so getSuperclass is needed to reach it. The proxy forwards each call to the app's
        // listener except onUserRewarded, which returns null unforwarded, so the ad is displayed
        // and hidden with no reward.
        Field listener = ad.getClass().getSuperclass().getDeclaredField("listener");
        listener.setAccessible(true);
        Object real = listener.get(ad);
        listener.set(ad, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{MaxRewardedAdListener.class},
                (proxy, method, args) -> method.getName().equals("onUserRewarded") ? null : method.invoke(real, args)));
        hub.findViewById(R.id.bVideoContinue).performClick();
        // FullscreenAd posts its callbacks to the main looper, so idling runs display and hide
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, hub.findViewById(R.id.rlLoadingVideo).getVisibility());
        assertTrue(server.saves.isEmpty());
    }

    @Test
    public void serverErrAndWaitAreToasted() throws Exception {
        VideoActivity hub = hub(login()).get();
        // A server from useServer(0) is expected to answer the save with its Err text for a uid it
        // does not know. After useServer(5) and a new login the uid is known, so the next save's
        // 5-minute wait is toasted.
        useServer(0);
        hub.findViewById(R.id.bVideoContinue).performClick();
        await(() -> "MSJ: Unknown user".equals(ShadowToast.getTextOfLatestToast()));
        useServer(5);
        login();
        hub.findViewById(R.id.bVideoContinue).performClick();
        await(() -> "You have to wait 5 Minutes".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(hub).getNextStartedActivity());
        // A wait is expected to block the game and schedule an alarm. The check only asks that
        // some alarm is scheduled.
        assertTrue(shadowOf(hub.getSystemService(AlarmManager.class)).getNextScheduledAlarm() != null);
    }

    @Test
    public void rewardWhilePausedOpensTheGameOnResume() throws Exception {
        ActivityController<VideoActivity> controller = hub(login());
        VideoActivity hub = controller.get();
        hub.findViewById(R.id.bVideoContinue).performClick();
        // Pausing straight after the tap lets the ad and its reward complete while the hub is
        // paused. The game is expected to start only on resume.
        controller.pause();
        await(() -> hub.findViewById(R.id.rlLoadingVideo).getVisibility() == View.GONE);
        assertNull(shadowOf(hub).getNextStartedActivity());
        controller.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adImagesLoadAndOpenTheirTargets() throws Exception {
        VideoActivity hub = hub(login()).get();
        ImageView first = hub.findViewById(R.id.ivAds1);
        // The ad images load asynchronously from the server, so the test waits for a drawable
        // before clicking.
        await(() -> first.getDrawable() != null);
        first.performClick();
        Intent target = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("https://example.org/one", target.getDataString());
        assertFalse(hub.findViewById(R.id.ivAds3).hasOnClickListeners());
    }

    @Test
    public void serverMessagesAreToastedAndFirebaseEntriesSent() throws Exception {
        hub(login());
        // The login answer's messages are expected as toasts. The FirebaseMessaging stub records a
        // sent entry as project/user: text and the subscribed topics.
        assertTrue(ShadowToast.showedToast("Welcome to Mine Play!"));
        assertTrue(ShadowToast.showedToast("Win levels to earn points"));
        assertTrue(FirebaseMessaging.getInstance().sent.contains("mineplay/admin: new player"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("all"));
    }

    @Test
    public void otherFlagOpensTheGameElseTheSurveyPreloads() throws Exception {
        Intent intent = login();
        VideoActivity hub = hub(intent).get();
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertNotNull(find(hub.getWindow().getDecorView(), PreLoadingWebView.class));

        // With other set to "1", encrypted under R.string.other, a new hub is expected to skip the
        // survey and open MainActivity at once.
        session(FirebaseAuth.getInstance().getCurrentUser().getUid(), g3.ValueCipher.encrypt(hub, "1", R.string.other));
        hub = hub(intent).get();
        assertEquals(MainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // GoToReferal on the incoming Intent is expected to be copied to the started game Intent.
        hub = hub(new Intent(intent).putExtra("GoToReferal", true)).get();
        assertTrue(shadowOf(hub).getNextStartedActivity().getBooleanExtra("GoToReferal", false));
    }

    @Test
    public void backHidesOverlayAndResumeRefreshesOrReturnsToStart() throws Exception {
        ActivityController<VideoActivity> controller = hub(login());
        VideoActivity hub = controller.get();
        View loading = hub.findViewById(R.id.rlLoadingVideo);
        loading.setVisibility(View.VISIBLE);
        // Back with the loading overlay visible is expected only to hide it, not to finish the
        // hub.
        hub.onBackPressed();
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(hub.isFinishing());

        // Session changes are expected to show after pause and resume: level 203 as Lvl 2-3 and 40
        // points as 40.
        g3.Session.current().setLevel("203");
        g3.Session.current().setPoints(40);
        controller.pause().resume();
        View screen = hub.getWindow().getDecorView();
        assertEquals("Lvl 2-3", text(screen, R.id.tvLvl));
        assertEquals("Next Level 2-3", text(screen, R.id.yvNextlvlVideo));
        assertEquals("40", text(screen, R.id.tvTotalScore));

        // A session whose uid differs from the signed-in FirebaseAuth user is expected to send the
        // hub back to LogoActivity and finish it on resume.
        session("someone-else", "");
        controller.pause().resume();
        assertEquals(LogoActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }
}
