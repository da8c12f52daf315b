/*
 * Robolectric tests that carry a fired alarm through to the ringing screen BelActivity and its
 * snooze, stop and auto-stop paths, plus track rotation and rescheduling after boot. A ring runs
 * as a chain: SetScheduleService sets an AlarmManager entry, fire() delivers it so the receiver
 * takes a wake lock and starts ScheduleService, and the test runs that service and builds the
 * activity it started. Setup registers three 200-second tracks, sets music volume 4 as the
 * baseline to restore, and reports the list screen as the front task. Tests share the alarms file,
 * the snooze file, AlarmManager and the notification manager.
 */
package com.eltavel.alarmclockll2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingingTest {

	/**
	 * The minute the tests ring at; ringingNow builds alarms at its hour and minute.
	 */
	private Calendar now;
	private AudioManager audio;

	/** Starts the test early in a minute, so that "now" stays the alarm's H:M throughout. */
	@Before
	public void phone() throws Exception {
		int second = Calendar.getInstance().get(Calendar.SECOND);
		// Sleeps into the first second of the next minute when fewer than 15 seconds remain. At
		// second 50 it sleeps 61 - 50 = 11 seconds.
		if (second > 45) Thread.sleep((61 - second) * 1000L);
		now = Calendar.getInstance();
		for (String track : new String[] { "/a.mp3", "/b.mp3", "/c.mp3" }) {
			// Each track gets a 200000 ms duration, so shadow players can prepare and start it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(200000, 0));
		}
		audio = (AudioManager) Phone.app().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		front(AlarmClockActivity.class);
	}

	/** The phone's task in front. */
	private static void front(Class<?> activity) {
		// Sets the single running task whose top activity the app sees. The auto-stop test
		// switches it between the ringing screen and the list.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(Phone.app(), activity);
		ActivityManager am = (ActivityManager) Phone.app().getSystemService(Context.ACTIVITY_SERVICE);
		Shadows.shadowOf(am).setTasks(Collections.singletonList(task));
	}

	private TimeData ringingNow(int... week) {
		// Enabled, at the current hour and minute, with three tracks. With no week bits it is a
		// one-time alarm.
		return Phone.withMusic(Phone.alarm("0", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true, week),
				"/a.mp3", "/b.mp3", "/c.mp3");
	}

	private static ShadowAlarmManager alarmManager() {
		return Shadows.shadowOf((AlarmManager) Phone.app().getSystemService(Context.ALARM_SERVICE));
	}

	/** Sends the AlarmManager alarm whose intent has this type, as the phone does when it is due. */
	private static void fire(String type) throws Exception {
		// Delivers the first scheduled entry whose saved intent type matches, then idles so the
		// receiver runs. The type is the intent name, optionally with the _snooze or _Meidou
		// suffix.
		for (ShadowAlarmManager.ScheduledAlarm a : alarmManager().getScheduledAlarms()) {
			if (type.equals(Shadows.shadowOf(a.operation).getSavedIntent().getType())) {
				alarmManager().fireAlarm(a);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no alarm " + type + " in " + Phone.alarms());
	}

	/** The trigger time of the set alarm whose description starts so. */
	private static long at(String prefix) {
		// Parses the millis after a prefix in the receiver:type@millis form of Phone.alarms.
		for (String a : Phone.alarms()) if (a.startsWith(prefix)) return Long.parseLong(a.substring(prefix.length()));
		throw new AssertionError("no alarm " + prefix + " in " + Phone.alarms());
	}

	/** Runs the service that the app started last, on its intent. */
	private static Intent startedService(Class<?> cls) {
		// Takes the next started service and checks its class, so any other service started in
		// between fails the test.
		Intent intent = Shadows.shadowOf(Phone.app()).getNextStartedService();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void runScheduleService() {
		Intent intent = startedService(ScheduleService.class);
		// Calls onHandleIntent directly, so the service's work finishes on the test thread before
		// the next assertion.
		Robolectric.buildService(ScheduleService.class, intent).create().get().onHandleIntent(intent);
	}

	private BelActivity ring() throws Exception {
		return ringing().get();
	}

	/** Fires the stored alarm's scheduled ring and runs it through to the ringing screen. */
	private ActivityController<BelActivity> ringing() throws Exception {
		TimeData alarm = Phone.stored().get(0);
		// Schedules the ring first, so there is an AlarmManager entry for fire() to deliver.
		Schedule.SetScheduleService(SchedulePro.ScheduleCheck(alarm), alarm.GetIntentName(), ScheduleService.class);
		fire(alarm.GetIntentName());
		// The receiver's wake lock must be held between delivery and the service run.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		runScheduleService();
		// The ringing screen is built from the activity intent started during the service run.
		return Phone.<BelActivity>follow(Phone.launch());
	}

	private static MediaPlayer player(BelActivity bel) throws Exception {
		// The ringing screen's player is kept in the private field mp2.
		java.lang.reflect.Field f = BelActivity.class.getDeclaredField("mp2");
		f.setAccessible(true);
		return (MediaPlayer) f.get(bel);
	}

	private static String playing(BelActivity bel) throws Exception {
		ShadowMediaPlayer player = Shadows.shadowOf(player(bel));
		// A track is reported only when the player is in STARTED; any other state fails.
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		for (String track : new String[] { "/a.mp3", "/b.mp3", "/c.mp3" }) {
			if (DataSource.toDataSource(track).equals(player.getDataSource())) return track;
		}
		return null;
	}

	private static Notification snoozeNotification() {
		NotificationManager nm = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The snooze notification is posted with id 0.
		return Shadows.shadowOf(nm).getNotification(0);
	}

	@Test
	public void firedAlarmReschedulesRotatesAndOpensTheRingingScreen() throws Exception {
		TimeData alarm = ringingNow(1, 1, 1, 1, 1, 1, 1);
		alarm.MusicRandFlagOn();
		// An everyday alarm with rotation on and a 1 h 30 min auto-stop.
		alarm.SetPlayTime(1, 30);
		Phone.store(alarm);
		Schedule.SetScheduleService(SchedulePro.ScheduleCheck(alarm), "0", ScheduleService.class);
		fire("0");
		List<PowerManager.WakeLock> locks = new ArrayList<>();
		locks.add(ShadowPowerManager.getLatestWakeLock());
		assertTrue(locks.get(0).isHeld());
		long start = System.currentTimeMillis();
		runScheduleService();
		locks.add(ShadowPowerManager.getLatestWakeLock());

		TimeData stored = Phone.stored().get(0);
		// An everyday alarm stays enabled, and its stored trigger moves to its next ring, the same
		// time tomorrow.
		long tomorrow = SchedulePro.ScheduleCheck(stored).getTimeInMillis();
		assertTrue(stored.GetFlag());
		assertEquals(tomorrow, stored.GetMilTime());
		assertEquals(0, stored.GetMusicRandFlag());
		// After ringing, the rotation flag reads 0 both in the list and in the snooze file's copy.
		assertEquals(0, ObjectSave.LoadSnoozeTime(Phone.app()).GetMusicRandFlag());
		assertEquals(2, Phone.alarms().size());
		assertEquals(tomorrow, at(".AlarmReceiver:0@"));
		// Auto-stop fires the play time after the ring: 1 h 30 min is 5400000 ms, allowing 5
		// seconds of run time.
		assertTrue(Math.abs(at(".MeidouService:0_Meidou@") - start - 5400000L) < 5000);
		Intent bel = Shadows.shadowOf(Phone.app()).getNextStartedActivity();
		assertEquals(BelActivity.class.getName(), bel.getComponent().getClassName());

		// A one-time alarm is turned off instead, and without a play time no auto-stop is set. This
		// second ring releases the wake locks that the first one took.
		for (ShadowAlarmManager.ScheduledAlarm a : alarmManager().getScheduledAlarms()) {
			((AlarmManager) Phone.app().getSystemService(Context.ALARM_SERVICE)).cancel(a.operation);
		}
		Phone.store(ringingNow());
		Schedule.SetScheduleService(SchedulePro.ScheduleCheck(ringingNow()), "0", ScheduleService.class);
		fire("0");
		runScheduleService();
		assertFalse(Phone.stored().get(0).GetFlag());
		assertEquals(Collections.emptyList(), Phone.alarms());
		// The snooze file is written for every ring, including a one-time alarm's.
		assertTrue(ObjectSave.FileCheck(Phone.app(), ObjectSave.SnoozeAlarmFile));
		// Both earlier locks, one taken at delivery and one during the service run, are released
		// by this second ring.
		for (PowerManager.WakeLock lock : locks) assertFalse(lock.isHeld());

		// Fired while no alarm is on at this minute: nothing rings, and no wake lock stays held.
		Shadows.shadowOf(Phone.app()).clearNextStartedActivities();
		// The stored alarm is off by now, so this delivery finds no alarm to ring.
		Schedule.SetScheduleService(SchedulePro.ScheduleCheck(ringingNow()), "0", ScheduleService.class);
		fire("0");
		locks.add(ShadowPowerManager.getLatestWakeLock());
		runScheduleService();
		locks.add(ShadowPowerManager.getLatestWakeLock());
		assertNull(Shadows.shadowOf(Phone.app()).getNextStartedActivity());
		for (PowerManager.WakeLock lock : locks) assertFalse(lock.isHeld());
	}

	@Test
	public void ringingAlarmIsTheFirstEnabledOneAtThisMinuteAndTheRotationWraps() throws Exception {
		TimeData off = ringingNow();
		off.SetFlag(false);
		// Same minute one hour later, so it is enabled but not ringing now.
		TimeData other = Phone.alarm("1", (now.get(Calendar.HOUR_OF_DAY) + 1) % 24, now.get(Calendar.MINUTE), true);
		TimeData last = ringingNow();
		last.SetIntentName("2");
		last.MusicRandFlagOn();
		// Three increments past rotation-on leave the index on the last of the three tracks, so
		// ringing must wrap it to 0.
		for (int i = 0; i < 3; i++) last.MusicRandFlagInc(); // at the last of three tracks
		TimeData random = ringingNow();
		random.SetIntentName("3");
		Phone.store(off, other, last, random);
		// Index 0 is disabled and index 1 is at another hour, so the first enabled alarm at this
		// minute is at index 2.
		assertEquals(2, SchedulePro.GetGetupAlarm(Phone.app()));
		Intent intent = new Intent(Phone.app(), ScheduleService.class);
		// A plain intent is enough, because the service looks up the ringing alarm itself.
		Robolectric.buildService(ScheduleService.class, intent).create().get().onHandleIntent(intent);
		assertEquals(0, Phone.stored().get(2).GetMusicRandFlag());
		// Only the ringing alarm rotates; the later match at index 3 keeps -2.
		assertEquals(-2, Phone.stored().get(3).GetMusicRandFlag());
		assertEquals("2", ObjectSave.LoadSnoozeTime(Phone.app()).GetIntentName());

		Phone.store(off, other);
		// -1 means no enabled alarm rings at this minute.
		assertEquals(-1, SchedulePro.GetGetupAlarm(Phone.app()));
	}

	@Test
	public void ringingScreenShowsPlaysAndSetsTheVolume() throws Exception {
		TimeData alarm = ringingNow();
		alarm.SetName("Wake up");
		alarm.MusicRandFlagOn();
		alarm.SetVol(60);
		Phone.store(alarm);
		BelActivity bel = ring();
		assertEquals("Wake up", ((TextView) bel.findViewById(R.id.textViewara)).getText().toString());
		// The time label pads minutes to two digits but not hours, e.g. 7:05.
		assertEquals(String.format("%d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)),
				((TextView) bel.findViewById(R.id.textViewara2)).getText().toString());
		assertEquals("/a.mp3", playing(bel)); // the rotation's index 0
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Ring volume is a share of the stream maximum with integer division: max * 60 / 100.
		assertEquals(max * 60 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(View.VISIBLE, bel.findViewById(R.id.AlarmSnooze).getVisibility());
		bel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		bel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// A back press does not close the ringing screen.
		assertFalse(bel.isFinishing());
		bel.findViewById(R.id.AlarmStop).performClick();

		// One track, from its start position, fading in from 0; no snooze button.
		alarm = Phone.withMusic(ringingNow(), "/b.mp3");
		alarm.SetMusicms(42000);
		alarm.FadeFlagOn();
		alarm.SetVol(100);
		// Snooze 0 leaves the snooze button INVISIBLE below.
		alarm.SetSnooze(0);
		Phone.store(alarm);
		ActivityController<BelActivity> ringing = ringing();
		bel = ringing.get();
		assertEquals("/b.mp3", playing(bel)); // random among one
		assertEquals(42, player(bel).getCurrentPosition() / 1000);
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // 0, then the first step
		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		// Ten more seconds of looper time raise the fade to 3, so volume steps come over time
		// rather than at once.
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(View.INVISIBLE, bel.findViewById(R.id.AlarmSnooze).getVisibility());

		// A finished track's player is released, and the track plays again on a new one.
		MediaPlayer finished = player(bel);
		Shadows.shadowOf(finished).invokeCompletionListener();
		// The finished player ends in END, and playing() below must find a new player started on
		// the same track.
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(finished).getState());
		assertEquals("/b.mp3", playing(bel));
		// Closed, the screen releases its player.
		MediaPlayer last = player(bel);
		ringing.pause().stop().destroy();
		// Destroying the screen leaves its current player in END.
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(last).getState());

		// A track whose file is gone rings the phone's default alarm sound.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/gone.mp3"), new java.io.IOException("gone"));
		// The phone's default alarm sound gets media info, so its fallback player can start.
		DataSource sound = DataSource.toDataSource(Phone.app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
		ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(200000, 0));
		Phone.store(Phone.withMusic(ringingNow(), "/gone.mp3"));
		ShadowMediaPlayer player = Shadows.shadowOf(player(ring()));
		assertEquals(sound, player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	@Test
	public void snoozeRingsAgainAndStopCancelsWhatWasSet() throws Exception {
		TimeData alarm = ringingNow(1, 1, 1, 1, 1, 1, 1);
		alarm.SetSnooze(7);
		// Snooze of 7 minutes, plus a 30-minute auto-stop that Stop must cancel later.
		alarm.SetPlayTime(0, 30);
		Phone.store(alarm);
		BelActivity bel = ring();
		MediaPlayer player = player(bel);
		long start = System.currentTimeMillis();
		bel.findViewById(R.id.AlarmSnooze).performClick();
		assertTrue(bel.isFinishing());
		assertEquals(ShadowMediaPlayer.State.IDLE, Shadows.shadowOf(player).getState());
		// Snoozing resets the player to IDLE and restores the baseline volume 4.
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		Notification n = snoozeNotification();
		assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags & Notification.FLAG_ONGOING_EVENT);
		// The snooze entry targets BelActivity 7 minutes later (420000 ms), within 5 seconds.
		assertTrue(Math.abs(at(".BelActivity:0_snooze@") - start - 7 * 60000L) < 5000);

		// The snooze rings: the ringing screen opens again, and Stop ends it all.
		fire("0_snooze");
		// The ringing screen is built from the intent the snooze entry started.
		bel = Robolectric.buildActivity(BelActivity.class, Shadows.shadowOf(Phone.app()).getNextStartedActivity()).setup().get();
		// The snooze notification is removed once the snooze rings.
		assertEquals(null, snoozeNotification());
		player = player(bel);
		bel.findViewById(R.id.AlarmStop).performClick();
		assertTrue(bel.isFinishing());
		assertEquals(ShadowMediaPlayer.State.IDLE, Shadows.shadowOf(player).getState());
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Stop removes the snooze file and the auto-stop entry, leaving only the everyday alarm's
		// next ring.
		assertFalse(ObjectSave.FileCheck(Phone.app(), ObjectSave.SnoozeAlarmFile));
		List<String> left = Phone.alarms();
		assertEquals(left.toString(), 1, left.size());
		assertTrue(left.get(0).startsWith(".AlarmReceiver:0@"));
	}

	@Test
	public void tappingTheSnoozeNotificationCancelsTheSnooze() throws Exception {
		Phone.store(ringingNow());
		ring().findViewById(R.id.AlarmSnooze).performClick();
		new Noti(SnoozeStopService.class, "", "", "", false); // a later notification for the same service
		// The content intent of notification 0 starts SnoozeStopService.
		snoozeNotification().contentIntent.send();
		ShadowLooper.idleMainLooper();
		Intent intent = startedService(SnoozeStopService.class);
		// The service does its work in onStartCommand, which this startCommand call runs.
		Robolectric.buildService(SnoozeStopService.class, intent).create().startCommand(0, 1);
		// Notification, snooze entry and snooze file are all gone after the service runs.
		assertNull(snoozeNotification());
		assertEquals(Collections.emptyList(), Phone.alarms());
		assertFalse(ObjectSave.FileCheck(Phone.app(), ObjectSave.SnoozeAlarmFile));
	}

	@Test
	public void autoStopEndsTheRingingScreenOrThePendingSnooze() throws Exception {
		TimeData alarm = ringingNow();
		alarm.SetPlayTime(0, 5);
		Phone.store(alarm);
		BelActivity bel = ring();
		// With the ringing screen reported in front, auto-stop closes that screen.
		front(BelActivity.class);
		fire("0_Meidou");
		Intent intent = startedService(MeidouService.class);
		Robolectric.buildService(MeidouService.class, intent).create().get().onHandleIntent(intent);
		ShadowLooper.idleMainLooper();
		assertTrue(bel.isFinishing());
		assertFalse(ObjectSave.FileCheck(Phone.app(), ObjectSave.SnoozeAlarmFile));

		// Snoozed, with another screen in front: the snooze and its notification are cancelled.
		Phone.store(alarm);
		// With the list in front, the same auto-stop instead cancels the snooze, so there is no
		// ringing screen to close.
		front(AlarmClockActivity.class);
		bel = ring();
		bel.findViewById(R.id.AlarmSnooze).performClick();
		fire("0_Meidou");
		intent = startedService(MeidouService.class);
		Robolectric.buildService(MeidouService.class, intent).create().get().onHandleIntent(intent);
		assertNull(snoozeNotification());
		assertEquals(Collections.emptyList(), Phone.alarms());
		assertFalse(ObjectSave.FileCheck(Phone.app(), ObjectSave.SnoozeAlarmFile));
	}

	@Test
	public void bootSchedulesEveryEnabledAlarmAgain() throws Exception {
		TimeData on = Phone.alarm("0", 7, 0, true, 0, 1, 0, 0, 0, 0, 0);
		TimeData off = Phone.alarm("1", 8, 0, false);
		TimeData on2 = Phone.alarm("2", 9, 30, true);
		Phone.store(on, off, on2);
		// The boot broadcast reaches the app's receiver, which reschedules each enabled alarm.
		Phone.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		List<String> alarms = new ArrayList<>(Phone.alarms());
		// Sorted, because the order of AlarmManager entries is not part of what is checked.
		Collections.sort(alarms);
		// Alarm 1 is disabled and gets no entry; the other two ring at the times ScheduleCheck
		// gives.
		assertEquals(java.util.Arrays.asList(".AlarmReceiver:0@" + SchedulePro.ScheduleCheck(on).getTimeInMillis(),
				".AlarmReceiver:2@" + SchedulePro.ScheduleCheck(on2).getTimeInMillis()), alarms);
	}
}
