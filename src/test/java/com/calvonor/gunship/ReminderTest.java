/*
 * Checks how MainActivity schedules reminder alarms and how MyReceiver turns a fired alarm into a
 * notification. Alarms are read back from Robolectric's AlarmManager shadow and keyed by each
 * PendingIntent's request code, which the tests expect to equal the reminder id. Reminder 1
 * repeats daily at a time of day, the others fire after a delay in milliseconds, and sending an
 * alarm's PendingIntent delivers the broadcast that posts the notification under that id.
 */
package com.calvonor.gunship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

/** The reminder alarms and the notification that a fired alarm posts. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	private final MainActivity mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private Map<Integer, ScheduledAlarm> alarms() {
		Map<Integer, ScheduledAlarm> lAlarms = new HashMap<>();
		AlarmManager lManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm lAlarm : shadowOf(lManager).getScheduledAlarms()) {
			// Keyed by request code, so the map holds one entry per reminder id.
			lAlarms.put(shadowOf(lAlarm.operation).getRequestCode(), lAlarm);
		}
		return lAlarms;
	}

	/** Sets reminder 1 at the given time of day (the clock can't go back) and returns its first trigger in seconds from then. */
	private long dailyReminderAt(int hour, int minute, int hasGetReward) {
		Calendar lCalendar = Calendar.getInstance();
		// Seconds are zeroed so the offset to the trigger comes out in whole seconds.
		lCalendar.set(2026, Calendar.MARCH, 2, hour, minute, 0);
		// Moves the emulated wall clock; as it can't go back, calls within one test must use
		// rising times of day.
		SystemClock.setCurrentTimeMillis(lCalendar.getTimeInMillis());
		long lBefore = System.currentTimeMillis();
		mActivity.internalSetNotification(1, hasGetReward, 0, "Gold", "Double gold today");
		ScheduledAlarm lAlarm = alarms().get(1);
		assertEquals(AlarmManager.INTERVAL_DAY, lAlarm.interval);
		// Rounding absorbs the few milliseconds between lBefore and the scheduling call.
		return Math.round((lAlarm.triggerAtTime - lBefore) / 1000.0);
	}

	@Test
	public void dailyReminderFiresAtNineTodayOrElseTomorrow() {
		// Trace: 8:30 is 1800 seconds before 9:00, so the reminder fires today.
		assertEquals(1800, dailyReminderAt(8, 30, 0));
		// hasGetReward 1 skips today's 9:00: 1800 + 86400 = 88200.
		assertEquals(88200, dailyReminderAt(8, 30, 1));
		// 14:00 is past 9:00, so the next 9:00 is 19 hours away: 19 × 3600 = 68400.
		assertEquals(68400, dailyReminderAt(14, 0, 0));
	}

	@Test
	public void otherRemindersFireAfterTheirDelayAndCancelRemovesOnlyTheirOwn() {
		long lBefore = System.currentTimeMillis();
		mActivity.internalSetNotification(2, 0, 5000, "Come back", "Your gunship waits");
		mActivity.internalSetNotification(3, 0, 60000, "Stamina", "Your stamina is full");
		mActivity.internalSetNotification(4, 0, 120000, "Stamina", "Your stamina is full");
		Map<Integer, ScheduledAlarm> lAlarms = alarms();
		// Reminder 2 repeats every three days, while 3 and 4 fire once with interval 0.
		assertEquals(AlarmManager.INTERVAL_DAY * 3, lAlarms.get(2).interval);
		assertEquals(0, lAlarms.get(3).interval);
		long lOffset = lAlarms.get(3).triggerAtTime - lBefore;
		// The 100 ms window allows for time passing between lBefore and scheduling.
		assertTrue(lOffset >= 60000 && lOffset < 60100);
		mActivity.internalCancelNotification(3);
		// Cancelling 3 leaves 2 and 4, so the cancel removes only the alarm with that id.
		assertEquals(java.util.Set.of(2, 4), alarms().keySet());
	}

	@Test
	public void firedAlarmPostsTheNotificationUnderItsId() throws Exception {
		mActivity.internalSetNotification(3, 0, 60000, "Stamina", "Your stamina is full");
		// send() delivers the broadcast the alarm would; idling the looper then lets MyReceiver
		// run.
		alarms().get(3).operation.send();
		ShadowLooper.idleMainLooper();
		NotificationManager lManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification lNotification = shadowOf(lManager).getNotification(3);
		assertNotNull(lNotification);
		assertEquals("Stamina", lNotification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Your stamina is full", lNotification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Equality, not a bit test: auto-cancel must be the only flag set.
		assertEquals(Notification.FLAG_AUTO_CANCEL, lNotification.flags);
		assertTrue((lNotification.defaults & Notification.DEFAULT_SOUND) != 0);
		Intent lOpened = shadowOf(lNotification.contentIntent).getSavedIntent();
		// Tapping the notification opens MainActivity.
		assertEquals(MainActivity.class.getName(), lOpened.getComponent().getClassName());
	}

	@Test
	public void intentWithoutATitlePostsNothing() {
		// The intent carries message, class and id but no title, so only the missing title can
		// stop the post.
		mActivity.sendBroadcast(new Intent(mActivity, MyReceiver.class).putExtra("message", "Your stamina is full")
				.putExtra("unityClass", MainActivity.ActivityName).putExtra("id", 3));
		ShadowLooper.idleMainLooper();
		NotificationManager lManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		// A size of 0 means no notification was posted under any id.
		assertEquals(0, shadowOf(lManager).size());
	}
}
