/*
 * Sends the broadcast OnAlarmReceive handles and checks the notification it posts: its text, and
 * that its content intent opens LogoActivity.
 */
package garberex.mineplaygame.Alarms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import garberex.mineplaygame.Activities.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnAlarmReceiveTest {

    @Test
    public void alarmPostsPlayAgainNotificationThatOpensTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, OnAlarmReceive.class));
        // The broadcast is delivered on the main looper, so the looper must be idled before any
        // notification exists.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) expects at least one notification; with none posted it throws
        // IndexOutOfBoundsException.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("You can play again!", shadowOf(notification).getContentText());
        assertEquals(LogoActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
