/*
 * Posts a notification that the player can play again; tapping it opens LogoActivity, which signs
 * in anew.
 */
package garberex.mineplaygame.Alarms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import garberex.mineplaygame.Activities.LogoActivity;
import garberex.mineplaygame.R;

/**
 * Fired by the wait alarm: tells the player that the game can be played again.
 */
public class OnAlarmReceive extends BroadcastReceiver {
	private static final String CHANNEL = "play_again";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating an existing channel again leaves it in place, so doing it on each alarm is
		// harmless.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Play again", NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, LogoActivity.class), PendingIntent.FLAG_IMMUTABLE);
		// Fixed id 1: a later alarm replaces an earlier notification still shown, and auto-cancel
		// removes it once tapped.
		manager.notify(1, new Notification.Builder(context, CHANNEL)
				.setSmallIcon(R.drawable.heart_25)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("You can play again!")
				.setContentIntent(open)
				.setAutoCancel(true)
				.build());
	}
}
