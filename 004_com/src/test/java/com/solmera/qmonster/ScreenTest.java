/*
 * Robolectric tests of the game activity's screen behaviour: a fresh activity is built before each
 * test, then one test drives the exit dialog through its cancel and confirm buttons, one toggles
 * the loading spinner, and one schedules a daily notification, fires its alarm and clears it. The
 * recorded engine-message log is shared static state, so it is cleared after setup and read only
 * after the main looper is idled, because button and alarm effects run as queued work.
 */
package com.solmera.qmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Calendar;

import stubs.EngineLog;

/** The exit dialog, the loading spinner, scheduled notifications. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    private AndquitActivity activity;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume; the log is cleared
        // afterwards so messages sent during startup do not count.
        activity = Robolectric.buildActivity(AndquitActivity.class).setup().get();
        EngineLog.clear();
    }

    @Test
    public void exitDialogCancelsToUnityOrEndsTheGame() {
        activity.showExitGame();
        activity.showExitGame();   // already open: no second dialog
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Click handlers may post work to the main thread; idling runs it before the log is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("UnitySendMessage(AudioController, endPopLoading, something)"), EngineLog.calls());

        // The first dialog was dismissed by Cancel, so a new one may open here.
        activity.showExitGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirm must both finish the activity and kill the process.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void spinnerShowsAndHides() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The spinner is expected to be the last child added to the content view.
        ProgressBar bar = (ProgressBar) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        activity.ShowProgress();
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.HideProgress();
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    @Test
    public void scheduledNotificationOpensTheGame() {
        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.MINUTE, -1);
        // Hour and minute one minute in the past; the id 7 is checked below as the notification
        // id.
        activity.startMyReceiver(7, "体力已满", passed.get(Calendar.HOUR_OF_DAY), passed.get(Calendar.MINUTE), true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // A time already passed today comes tomorrow.
        long wait = alarm.triggerAtTime - System.currentTimeMillis();
        // Example: at 10:30 an alarm for 10:29 is set for tomorrow, about 23 h 59 m ahead; the
        // wide range allows for seconds being kept or dropped.
        assertTrue(wait > 23 * 3600_000L && wait <= 24 * 3600_000L);

        // Firing sends the alarm's pending intent; idling lets its handler post the notification.
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(7);
        assertEquals("qmonster", shadowOf(shown).getContentTitle().toString());
        assertEquals("体力已满", shadowOf(shown).getContentText().toString());
        // Tapping the notification must reopen this same activity class.
        assertEquals(AndquitActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        activity.clearPushNotification();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
