/*
 * Robolectric tests of the alarm list screen: launching it from the manifest, adding, deleting one
 * or all rows, enabling with its music and clash checks, the round trip through the edit screen,
 * and the next-ring calculation. Each test writes alarms through Phone.store before launching. It
 * then checks three views of the state: the rows the ListView shows, the list ObjectSave reloads,
 * and the alarms AlarmManager holds.
 */
package com.eltavel.alarmclockll2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import com.eltavel.alarmclockll2.setup.hensyuu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

	/**
	 * Joins each stored alarm's name and intent name as name=intentName. Splitting on spaces only
	 * works while names contain no space, as with the Alarm(n) names made by the add button. With
	 * nothing stored, the result is a one-element list holding an empty string.
	 */
	private static List<String> names() {
		StringBuilder sb = new StringBuilder();
		for (TimeData t : Phone.stored()) sb.append(t.GetName()).append('=').append(t.GetIntentName()).append(' ');
		return Arrays.asList(sb.toString().trim().split(" "));
	}

	private static ListView list(AlarmClockActivity activity) {
		return (ListView) activity.findViewById(R.id.alarmlistView5);
	}

	private static void tick(AlarmClockActivity activity, int row) {
		// Phone.rows first idles the main looper, so the ListView has laid out its children before
		// getChildAt(row) is used.
		Phone.rows(list(activity));
		list(activity).getChildAt(row).findViewById(R.id.alarmflag).performClick();
	}

	/** Stores the alarms and sets the schedule of each enabled one, as the list does. */
	private static void storeScheduled(TimeData... alarms) {
		// Only enabled alarms get an AlarmManager entry, so Phone.alarms() starts with one entry
		// for each enabled alarm.
		Phone.store(alarms);
		for (TimeData t : alarms)
			if (t.GetFlag()) Schedule.SetScheduleService(SchedulePro.ScheduleCheck(t), t.GetIntentName(), ScheduleService.class);
	}

	private static String alertText() {
		// Reads the most recent AlertDialog as "title: message", the form the refusal checks below
		// compare against.
		ShadowAlertDialog d = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		return d.getTitle() + ": " + d.getMessage();
	}

	@Test
	public void appStartsThroughManifestAndListsStoredAlarms() throws Exception {
		// Week bits run Sunday first: 0,1,0,1,0,0,0 selects Monday and Wednesday and shows as
		// Mon/Wed. All seven set shows Everyday, and none set shows Never.
		Phone.store(Phone.alarm("0", 7, 5, true, 0, 1, 0, 1, 0, 0, 0),
				Phone.alarm("1", 12, 30, false),
				Phone.alarm("2", 6, 0, false, 1, 1, 1, 1, 1, 1, 1));
		AlarmClockActivity activity = Phone.launch();
		// The activity runs under the manifest's Application, and AppConText.GetContext returns
		// that same instance.
		assertTrue(Phone.app() instanceof AppConText);
		assertEquals(Phone.app(), AppConText.GetContext());
		assertEquals(Arrays.asList("7:05 | [x] | Alarm 0 | Mon/Wed", "12:30 | [ ] | Alarm 1 | Never",
				"6:00 | [ ] | Alarm 2 | Everyday"), Phone.rows(list(activity)));

		// A saved file that cannot be read starts an empty list.
		java.io.OutputStream out = Phone.app().openFileOutput(ObjectSave.TimeDataFile, 0);
		// Plain bytes in the alarms file cannot be read back as saved alarms. A fresh launch must
		// then show no rows rather than fail.
		out.write("not alarms".getBytes());
		out.close();
		assertEquals(Collections.emptyList(), Phone.rows(list(Phone.launch())));
	}

	@Test
	public void addTakesLowestFreeNameAndIntentName() throws Exception {
		AlarmClockActivity activity = Phone.launch();
		activity.findViewById(R.id.addbtn).performClick();
		activity.findViewById(R.id.addbtn).performClick();
		// On an empty list, the two clicks take number 0 and then 1 for both the Alarm(n) name and
		// the intent name.
		assertEquals(Arrays.asList("Alarm(0)=0", "Alarm(1)=1"), names());
		assertEquals(2, Phone.rows(list(activity)).size());

		TimeData a0 = Phone.alarm("0", 7, 0, false);
		a0.SetName("Alarm(0)");
		TimeData a2 = Phone.alarm("2", 7, 0, false);
		a2.SetName("Alarm(2)");
		Phone.store(a0, a2);
		// With 0 and 2 taken, the new alarm fills the gap with 1 but is appended at the end of the
		// list.
		Phone.launch().findViewById(R.id.addbtn).performClick();
		assertEquals(Arrays.asList("Alarm(0)=0", "Alarm(2)=2", "Alarm(1)=1"), names());
	}

	@Test
	public void longPressDeletesOneRowOnlyOnOk() throws Exception {
		storeScheduled(Phone.alarm("0", 7, 0, false), Phone.alarm("1", 8, 0, true), Phone.alarm("2", 9, 0, false));
		AlarmClockActivity activity = Phone.launch();
		ListView lv = list(activity);
		// Position 1 holds the only enabled alarm, so its single AlarmManager entry shows whether
		// the delete really cancels the schedule.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		Phone.answer(DialogInterface.BUTTON_POSITIVE); // Cancel
		assertEquals(3, Phone.stored().size());
		assertEquals(1, Phone.alarms().size());
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		Phone.answer(DialogInterface.BUTTON_NEGATIVE); // OK
		assertEquals(Arrays.asList("7:00 | [ ] | Alarm 0 | Never", "9:00 | [ ] | Alarm 2 | Never"), Phone.rows(lv));
		// Remaining alarms keep their intent names and are not renumbered, so the second row now
		// holds intent name 2.
		assertEquals("2", Phone.stored().get(1).GetIntentName());
		assertEquals(2, Phone.stored().size());
		assertEquals(Collections.emptyList(), Phone.alarms()); // the deleted alarm no longer rings
	}

	@Test
	public void deleteAllClearsOnlyOnYes() throws Exception {
		storeScheduled(Phone.alarm("0", 7, 0, true), Phone.alarm("1", 8, 0, true));
		AlarmClockActivity activity = Phone.launch();
		// The buttonadapter button asks before deleting every alarm.
		activity.findViewById(R.id.buttonadapter).performClick();
		Phone.answer(DialogInterface.BUTTON_POSITIVE); // no
		assertEquals(2, Phone.stored().size());
		assertEquals(2, Phone.rows(list(activity)).size());
		// Refusing keeps every scheduled ring; only the confirming answer cancels them.
		assertEquals(2, Phone.alarms().size());
		activity.findViewById(R.id.buttonadapter).performClick();
		Phone.answer(DialogInterface.BUTTON_NEGATIVE); // yes
		assertEquals(0, Phone.stored().size());
		assertEquals(Collections.emptyList(), Phone.rows(list(activity)));
		assertEquals(Collections.emptyList(), Phone.alarms());
	}

	@Test
	public void enablingIsRefusedWithoutMusic() throws Exception {
		Phone.store(Phone.alarm("0", 7, 0, false));
		AlarmClockActivity activity = Phone.launch();
		// Ticking an alarm that has no music shows the alert and leaves the checkbox, the stored
		// flag and AlarmManager unchanged.
		tick(activity, 0);
		assertEquals("No music: Select music in the alarm's settings.", alertText());
		assertFalse(Phone.stored().get(0).GetFlag());
		assertEquals("7:00 | [ ] | Alarm 0 | Never", Phone.rows(list(activity)).get(0));
		assertEquals(Collections.emptyList(), Phone.alarms());
	}

	@Test
	public void enablingSchedulesTheNextRingAndUntickingCancelsIt() throws Exception {
		// Monday only with one track, so enabling passes both the music check and the clash check.
		Phone.store(Phone.withMusic(Phone.alarm("0", 7, 0, false, 0, 1, 0, 0, 0, 0, 0), "/a.mp3"));
		AlarmClockActivity activity = Phone.launch();
		tick(activity, 0);
		// The expected trigger comes from the same SchedulePro.ScheduleCheck the app uses, so the
		// test holds on any weekday. The entry is the receiver's short name, then the intent type
		// (the intent name 0), then the millis.
		long next = SchedulePro.ScheduleCheck(Phone.stored().get(0)).getTimeInMillis();
		assertEquals(Collections.singletonList(".AlarmReceiver:0@" + next), Phone.alarms());
		assertTrue(Phone.stored().get(0).GetFlag());
		assertEquals(next, Phone.stored().get(0).GetMilTime());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Next alarm in "));

		// A second tick on the same box turns the alarm off and removes its AlarmManager entry.
		tick(activity, 0);
		assertFalse(Phone.stored().get(0).GetFlag());
		assertEquals(Collections.emptyList(), Phone.alarms());
	}

	@Test
	public void enablingIsRefusedOnClashes() throws Exception {
		// Same H:M on a shared weekday (Monday), while the next rings differ (Sunday and Monday).
		Phone.store(Phone.alarm("0", 7, 0, true, 1, 1, 0, 0, 0, 0, 0),
				Phone.withMusic(Phone.alarm("1", 7, 0, false, 0, 1, 0, 0, 0, 0, 0), "/a.mp3"));
		AlarmClockActivity activity = Phone.launch();
		// Alarm 0 rings Sunday and Monday at 7:00 and alarm 1 rings Monday at 7:00. The shared
		// Monday is reported even though the two next rings fall on different days.
		tick(activity, 1);
		assertEquals("Another alarm rings at the same time on: Monday", alertText());
		assertFalse(Phone.stored().get(1).GetFlag());

		// Same next moment: a one-time alarm and a weekly one on the day the one-time alarm rings.
		TimeData once = Phone.alarm("0", 7, 0, true);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
		// Sunday-first index of the week bits. For example, a one-time alarm next ringing on a
		// Tuesday gives 3 - 1 = 2.
		int day = SchedulePro.ScheduleCheck(once).get(Calendar.DAY_OF_WEEK) - 1;
		int[] week = new int[7];
		week[day] = 1;
		Phone.store(once, Phone.withMusic(Phone.alarm("1", 7, 0, false, week), "/a.mp3"),
				Phone.withMusic(Phone.alarm("2", 7, 1, false, week), "/a.mp3"));
		activity = Phone.launch();
		tick(activity, 1);
		String[] days = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
		assertEquals("Another alarm rings at the same time on: " + days[day], alertText());
		assertFalse(Phone.stored().get(1).GetFlag());
		tick(activity, 2);
		assertTrue(Phone.stored().get(2).GetFlag());
	}

	@Test
	public void tappingARowEditsItAndTheReturnReschedulesOrRefuses() throws Exception {
		Phone.store(Phone.alarm("0", 7, 0, false), Phone.withMusic(Phone.alarm("1", 8, 0, false), "/a.mp3"));
		ActivityController<AlarmClockActivity> controller = Phone.launcher();
		ListView lv = list(controller.get());
		Phone.rows(lv);
		// Tapping row 1 starts hensyuu and records the tapped position in the static
		// AlarmClockActivity.item_number.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals(hensyuu.class.getName(),
				Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, AlarmClockActivity.item_number);

		// The edit screen saved the alarm enabled at 9:15.
		List<TimeData> edited = Phone.stored();
		edited.get(1).SetTime(9, 15);
		edited.get(1).SetFlag(true);
		ObjectSave.SaveAlarmList(Phone.app(), edited);
		// Cycling through restart and resume makes the list reload the file. For the alarm that
		// was sent to the edit screen, it schedules the enabled result, so the row shows 9:15
		// ticked and one AlarmManager entry exists at its next ring.
		controller.pause().stop().restart().start().resume();
		assertEquals("9:15 | [x] | Alarm 1 | Never", Phone.rows(lv).get(1));
		long next = SchedulePro.ScheduleCheck(Phone.stored().get(1)).getTimeInMillis();
		assertEquals(Collections.singletonList(".AlarmReceiver:1@" + next), Phone.alarms());

		// Edited again to clash with another enabled alarm: turned off with the alert.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		edited = Phone.stored();
		// Alarm 0 now shares 9:15 and is enabled. On return, alarm 1, the row that was opened, is
		// the one checked and turned off, and the alert names alarm 1's next ring day.
		edited.get(0).SetTime(9, 15);
		edited.get(0).SetFlag(true);
		ObjectSave.SaveAlarmList(Phone.app(), edited);
		controller.pause().stop().restart().start().resume();
		assertEquals("Another alarm rings at the same time on: " + new String[] { "Sunday", "Monday", "Tuesday",
				"Wednesday", "Thursday", "Friday", "Saturday" }[SchedulePro.ScheduleCheck(edited.get(1)).get(Calendar.DAY_OF_WEEK) - 1],
				alertText());
		assertFalse(Phone.stored().get(1).GetFlag());
		assertEquals(Collections.emptyList(), Phone.alarms());

		// The edited row is deleted; coming back to the screen later re-checks no row.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		Phone.answer(DialogInterface.BUTTON_NEGATIVE); // OK
		// After the opened row is deleted, coming back leaves the remaining alarm 0 enabled, and
		// no clash alert switches it off.
		controller.pause().stop().restart().start().resume();
		assertEquals(Collections.singletonList("9:15 | [x] | Alarm 0 | Never"), Phone.rows(lv));
	}

	/**
	 * Returns today plus offset days at h:m with seconds and millis zeroed. Adding to DAY_OF_MONTH
	 * rolls correctly over month and year ends.
	 */
	private static long day(int offset, int h, int m) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		c.set(Calendar.HOUR_OF_DAY, h);
		c.set(Calendar.MINUTE, m);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void nextRingIsTodayWhileAheadElseTheNextChosenDay() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		int[] inTwoDays = new int[7];
		inTwoDays[(today + 2) % 7] = 1;
		// A weekday two days ahead at 0:00 rings on that day at midnight.
		assertEquals(day(2, 0, 0), SchedulePro.ScheduleCheck(Phone.alarm("0", 0, 0, false, inTwoDays)).getTimeInMillis());
		int[] todayOnly = new int[7];
		todayOnly[today] = 1;
		// A today-only weekly alarm at 0:00 has already passed today, so it next rings seven days
		// later.
		assertEquals(day(7, 0, 0), SchedulePro.ScheduleCheck(Phone.alarm("0", 0, 0, false, todayOnly)).getTimeInMillis());
		// With no week bits the alarm is one-time: 0:00 has passed, so it rings tomorrow.
		assertEquals(day(1, 0, 0), SchedulePro.ScheduleCheck(Phone.alarm("0", 0, 0, false)).getTimeInMillis());
		// 23:59 is still ahead unless the test runs during that very minute, so a one-time alarm
		// rings today.
		assertEquals(day(0, 23, 59), SchedulePro.ScheduleCheck(Phone.alarm("0", 23, 59, false)).getTimeInMillis());
	}
}
