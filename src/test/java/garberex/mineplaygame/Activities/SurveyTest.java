/*
 * Drives the survey flow under Robolectric. It opens the hub, then acts as the WebView by calling
 * the captured WebViewClient and WebChromeClient callbacks directly, and checks the dialog, views
 * and Pollfish log entries that follow. Every test starts with preload, which is expected to open
 * an AlertDialog holding a PollfishWebView once the preload finishes. survey() reads that view
 * from the newest dialog, so it only works after preload has shown one. The request and FAILED
 * objects carry just what the callbacks are given, and logged searches Robolectric's captured log
 * under the Pollfish tag.
 */
package garberex.mineplaygame.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.pollfish.internal.presentation.web.PollfishInputConnectionWrapper;
import com.pollfish.internal.presentation.web.PollfishWebView;
import com.pollfish.internal.presentation.web.PreLoadingWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

public class SurveyTest extends AppTest {

    /**
     * Builds a GET request for the main frame with no redirect or gesture. getRequestHeaders
     * returns null, so code that reads headers from it would get null.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * A connection error with a fixed code and description, passed to onReceivedError in the
     * failure cases.
     */
    static final WebResourceError FAILED = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
        public CharSequence getDescription() { return "failed"; }
    };

    /**
     * True when any entry logged under the Pollfish tag has exactly this priority, such as
     * Log.DEBUG or Log.ERROR, and contains text. Entries logged earlier in the same test also
     * match.
     */
    static boolean logged(int priority, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Pollfish")) {
            if (item.type == priority && item.msg.contains(text)) return true;
        }
        return false;
    }

    /** Opens the hub, which preloads the survey, and finishes (or fails) that preload as a WebView would. */
    PreLoadingWebView preload(boolean failing) throws Exception {
        VideoActivity hub = VideoActivityTest.hub(login()).get();
        PreLoadingWebView preload = find(hub.getWindow().getDecorView(), PreLoadingWebView.class);
        WebViewClient client = shadowOf(preload).getWebViewClient();
        // A failing preload reports its error for survey.js before onPageFinished, the order a
        // WebView reports a failed load and still finishes it. The failure test expects no dialog
        // to follow.
        if (failing) client.onReceivedError(preload, request(e3.ServerAddress.base + "survey.js"), FAILED);
        client.onPageFinished(preload, e3.ServerAddress.survey());
        return preload;
    }

    static PollfishWebView survey() {
        // Needs a dialog to exist: with none, getLatestAlertDialog returns null and this throws
        // NullPointerException.
        return find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), PollfishWebView.class);
    }

    @Test
    public void finishedPreloadShowsTheSurveyWhoseErrorsShowTheErrorPage() throws Exception {
        preload(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        PollfishWebView survey = survey();
        assertEquals(e3.ServerAddress.survey(), shadowOf(survey).getLastLoadedUrl());
        WebViewClient client = shadowOf(survey).getWebViewClient();
        // The survey view is expected to stay INVISIBLE until its own onPageFinished call,
        // separate from the preload's.
        assertEquals(View.INVISIBLE, survey.getVisibility());
        client.onPageFinished(survey, e3.ServerAddress.survey());
        assertEquals(View.VISIBLE, survey.getVisibility());

        // A null result means the WebView loads style.css itself. The request is only expected to
        // be logged at DEBUG.
        assertNull(client.shouldInterceptRequest(survey, request(e3.ServerAddress.base + "style.css")));
        assertTrue(logged(Log.DEBUG, "style.css"));
        // An error on the survey page is expected to replace the content with an error page
        // through loadData and to log WebViewReceivedError at ERROR.
        client.onReceivedError(survey, request(e3.ServerAddress.survey()), FAILED);
        assertTrue(shadowOf(survey).getLastLoadData().data.contains("could not be loaded"));
        assertTrue(logged(Log.ERROR, "WebViewReceivedError"));

        // AlertDialog buttons dismiss through a posted message, so the main looper is idled before
        // isShowing is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedPreloadShowsNoSurveyUntilALoadSucceeds() throws Exception {
        PreLoadingWebView preload = preload(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(logged(Log.ERROR, "WebViewReceivedError"));
        WebViewClient client = shadowOf(preload).getWebViewClient();
        // The retry sends onPageStarted before onPageFinished, the sequence a fresh load produces.
        // Only then is the dialog expected to appear.
        client.onPageStarted(preload, e3.ServerAddress.survey(), null);
        client.onPageFinished(preload, e3.ServerAddress.survey());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void videoGoesFullScreenOverTheSurveyAndBack() throws Exception {
        preload(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        PollfishWebView survey = survey();
        WebChromeClient chrome = shadowOf(survey).getWebChromeClient();

        // The loading view starts VISIBLE. The chrome client also implements
        // MediaPlayer.OnPreparedListener, and onPrepared is expected to hide it even with a null
        // player.
        View loading = chrome.getVideoLoadingProgressView();
        assertEquals(View.VISIBLE, loading.getVisibility());
        ((MediaPlayer.OnPreparedListener) chrome).onPrepared(null);
        assertEquals(View.GONE, loading.getVisibility());

        View video = new View(survey.getContext());
        boolean[] hidden = {false};
        // The custom view is expected to be added to the survey's own parent. The callback sets
        // hidden[0] when onCustomViewHidden is called.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(survey.getParent(), video.getParent());
        // A whole back press, down then up, is expected to remove the video and call the callback
        // while leaving the dialog open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertTrue(dialog.isShowing());

        // Second round with a null callback: OnCompletionListener.onCompletion is expected to
        // remove the video as well, with no callback to call.
        chrome.onShowCustomView(video, null);
        ((MediaPlayer.OnCompletionListener) chrome).onCompletion(null);
        assertNull(video.getParent());
    }

    @Test
    public void editorActionsGoToTheSurveyNotTheWrappedConnection() throws Exception {
        preload(false);
        PollfishWebView survey = survey();
        // The survey is expected to wrap every connection it creates in
        // PollfishInputConnectionWrapper.
        assertTrue(survey.onCreateInputConnection(new EditorInfo()) instanceof PollfishInputConnectionWrapper);
        boolean[] reachedWrapped = {false};
        // Wrapped connection that records whether any editor action reaches it.
        InputConnection wrapped = new BaseInputConnection(survey, true) {
            @Override
            public boolean performEditorAction(int action) {
                return reachedWrapped[0] = true;
            }
        };
        InputMethodManager keyboard = survey.getContext().getSystemService(InputMethodManager.class);
        // The keyboard is shown first so the last assertion can see the wrapper hide it.
        keyboard.showSoftInput(survey, 0);
        // IME_ACTION_DONE is expected to be handled with the survey and return true, never
        // reaching the wrapped connection, and to close the soft keyboard.
        assertTrue(new PollfishInputConnectionWrapper(wrapped, survey).performEditorAction(EditorInfo.IME_ACTION_DONE));
        assertFalse(reachedWrapped[0]);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
