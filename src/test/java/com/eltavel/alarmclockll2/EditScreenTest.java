/*
 * Robolectric tests of the hensyuu edit screen, opened the way the app does: store alarms, tap
 * list row 0, then build the activity the list started. Rows are addressed by index: 0 time, 1
 * label, 2 music, 3 volume, 4 playback method, 5 repeat, 6 auto-stop, 7 snooze and 8 fade. A test
 * changes rows through their dialogs, saves with buttonBack, and reads the first stored alarm back
 * through ObjectSave. Back-key tests check that leaving asks for confirmation only after a real
 * change.
 */
package com.eltavel.alarmclockll2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltavel.alarmclockll2.setup.MainActivity;
import com.eltavel.alarmclockll2.setup.hensyuu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

	/**
	 * Set by open() to the screen opened last. Tests that write the alarms file directly cycle
	 * this controller, so the screen picks the change up on resume.
	 */
	private ActivityController<hensyuu> controller;

	/** Stores the alarms and opens the edit screen by tapping the list's row 0, as the app does. */
	private hensyuu open(TimeData... alarms) throws Exception {
		Phone.store(alarms);
		AlarmClockActivity list = Phone.launch();
		ListView lv = (ListView) list.findViewById(R.id.alarmlistView5);
		Phone.rows(lv);
		// Row 0 is always tapped, so every test edits the first stored alarm.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		// Phone.follow builds the edit activity from the exact intent the list started, including
		// whatever the tap put into it.
		controller = Phone.follow(list);
		return controller.get();
	}

	private static ListView rows(hensyuu edit) {
		return (ListView) edit.findViewById(R.id.list_hen);
	}

	private static String row(hensyuu edit, int position) {
		return Phone.rows(rows(edit)).get(position);
	}

	private static void tap(hensyuu edit, int position) {
		// A null view is passed because only the position and id are needed to reach the screen's
		// item-click handling here.
		rows(edit).performItemClick(null, position, position);
	}

	private static void pickTime(int h, int m) {
		// The latest dialog is the time picker the tapped row just opened. updateTime sets hours
		// and minutes before the positive button confirms them.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(h, m);
		Phone.answer(DialogInterface.BUTTON_POSITIVE);
	}

	private static void save(hensyuu edit) {
		edit.findViewById(R.id.buttonBack).performClick();
	}

	private static TimeData first() {
		return Phone.stored().get(0);
	}

	@Test
	public void rowsShowTheStoredAlarm() throws Exception {
		// Two tracks and all seven week bits show as 2 tracks and Everyday.
		TimeData t = Phone.withMusic(Phone.alarm("0", 7, 5, false, 1, 1, 1, 1, 1, 1, 1), "/a.mp3", "/b.mp3");
		// A snooze of 90 minutes is shown as 1 h 30 min, and a play time of 0:0 is shown as
		// Endless.
		t.SetSnooze(90);
		t.SetPlayTime(0, 0);
		// With both flags turned on, the rows read List order and Fade in on.
		t.MusicRandFlagOn();
		t.FadeFlagOn();
		hensyuu edit = open(t);
		assertEquals(Arrays.asList("Time | 7:05", "Label | Alarm 0", "Select music | 2 tracks", "Alarm volume | 50%",
				"Playback method | List order", "Repeat | Everyday", "Auto-stop duration | Endless",
				"Snooze duration | 1 h 30 min", "Fade in | Fade in on"), Phone.rows(rows(edit)));

		t = Phone.alarm("0", 12, 30, false, 0, 1, 0, 1, 0, 0, 0);
		// A snooze of exactly 60 is still shown in minutes, unlike 90 above.
		t.SetSnooze(60);
		// Untouched flags read Random and Fade in off, and a play time of 1:30 is shown as hours
		// and minutes.
		t.SetPlayTime(1, 30);
		edit = open(t);
		assertEquals(Arrays.asList("Time | 12:30", "Label | Alarm 0", "Select music |  No music", "Alarm volume | 50%",
				"Playback method | Random", "Repeat | Mon/Wed", "Auto-stop duration | 1 h 30 min",
				"Snooze duration | 60 min", "Fade in | Fade in off"), Phone.rows(rows(edit)));
		// Clearing every week bit shows Never, and a snooze of 0 shows No snooze.
		t.SetWeek(0, 0, 0, 0, 0, 0, 0);
		t.SetSnooze(0);
		edit = open(t);
		assertEquals("Repeat | Never", row(edit, 5));
		assertEquals("Snooze duration | No snooze", row(edit, 7));
	}

	@Test
	public void timeRowSetsTheTime() throws Exception {
		hensyuu edit = open(Phone.alarm("0", 7, 0, false));
		tap(edit, 0);
		pickTime(6, 5);
		assertEquals("Time | 6:05", row(edit, 0));
		save(edit);
		// The test itself pads the minute with "0", so this comparison only works for single-digit
		// minutes such as 5.
		assertEquals("6:05", first().GetH() + ":0" + first().GetM());
	}

	@Test
	public void labelRowSetsTheNameOnOkOnly() throws Exception {
		hensyuu edit = open(Phone.alarm("0", 7, 0, false));
		tap(edit, 1);
		((EditText) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Work");
		Phone.answer(DialogInterface.BUTTON_POSITIVE); // Cancel
		assertEquals("Label | Alarm 0", row(edit, 1));
		tap(edit, 1);
		((EditText) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Work");
		Phone.answer(DialogInterface.BUTTON_NEGATIVE); // OK
		assertEquals("Label | Work", row(edit, 1));
		save(edit);
		assertEquals("Work", first().GetName());
	}

	@Test
	public void volumeDialogPreviewsAndStoresVolumeAndStartPosition() throws Exception {
		String track = "/music/a.mp3";
		// A duration of 185400 ms gives the start bar a maximum of 185 whole seconds. A stored
		// start of 75000 ms sets it to 75, shown as 1 m 15 s.
		ShadowMediaMetadataRetriever.addMetadata(track, MediaMetadataRetriever.METADATA_KEY_DURATION, "185400");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(185400, 0));
		AudioManager am = (AudioManager) Phone.app().getSystemService(Context.AUDIO_SERVICE);
		// Stream volume 3 is the value the dialog must put back once Done is pressed after
		// previewing.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		TimeData t = Phone.withMusic(Phone.alarm("0", 7, 0, false), track);
		t.SetMusicms(75000);
		hensyuu edit = open(t);
		tap(edit, 3);
		View dialog = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		SeekBar volume = (SeekBar) dialog.findViewById(R.id.seekBar1);
		SeekBar start = (SeekBar) dialog.findViewById(R.id.seekBar2);
		assertEquals(50, volume.getProgress());
		assertEquals(View.VISIBLE, start.getVisibility());
		assertEquals(185, start.getMax());
		assertEquals(75, start.getProgress());
		assertEquals("Start at 1 m 15 s", ((TextView) dialog.findViewById(R.id.txtItem3)).getText().toString());

		TextView preview = (TextView) dialog.findViewById(R.id.button5);
		preview.performClick();
		MediaPlayer player = player(edit);
		// Idling lets the prepared player start. It then plays from the stored start position of
		// 75000 ms.
		ShadowLooper.idleMainLooper();
		assertTrue(player.isPlaying());
		assertEquals(75000, player.getCurrentPosition());
		assertEquals("Song: " + track, ((TextView) dialog.findViewById(R.id.txtItem2)).getText().toString());
		preview.performClick();
		assertFalse(player.isPlaying());

		volume.setProgress(80);
		// Moving the volume bar applies the volume at once as a share of the stream maximum: max /
		// 100.0 * 80, truncated to a whole step.
		assertEquals((int) (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100.0 * 80), am.getStreamVolume(AudioManager.STREAM_MUSIC));
		start.setProgress(30);
		Phone.answer(DialogInterface.BUTTON_POSITIVE); // Done
		assertEquals("Alarm volume | 80%", row(edit, 3));
		// After Done the stream is back at 3, while the alarm keeps 80 as its own volume.
		assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		save(edit);
		assertEquals(80, first().GetVol());
		// The start bar counts seconds, so progress 30 is stored as 30000 ms.
		assertEquals(30000, first().GetMusicms());

		// With two tracks the start-position bar is hidden.
		edit = open(Phone.withMusic(Phone.alarm("0", 7, 0, false), track, track));
		tap(edit, 3);
		dialog = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// The start bar and its label are GONE with more than one track, since one start position
		// cannot fit several tracks.
		assertEquals(View.GONE, dialog.findViewById(R.id.seekBar2).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.txtItem3).getVisibility());
	}

	@Test
	public void volumeDialogPreviewPlaysAgainWhenOpenedASecondTime() throws Exception {
		String track = "/music/a.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(185400, 0));
		hensyuu edit = open(Phone.withMusic(Phone.alarm("0", 7, 0, false), track, track));
		ShadowMediaPlayer player = Shadows.shadowOf(player(edit));
		// Two rounds, because the second opening starts from the player the first round stopped,
		// and the preview must start again on it.
		for (int time = 1; time <= 2; time++) {
			tap(edit, 3);
			if (time == 1) {
				// The row's stop() leaves a new player idle, as a phone's does; from here on the
				// player keeps to a phone's state rules, where an invalid call after reset() is an error.
				player.setState(ShadowMediaPlayer.State.IDLE);
				player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			}
			View preview = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.button5);
			preview.performClick(); // Play
			ShadowLooper.idleMainLooper();
			assertTrue("preview " + time, player.isReallyPlaying());
			preview.performClick(); // Stop
			Phone.answer(DialogInterface.BUTTON_POSITIVE); // Done
		}
	}

	private static MediaPlayer player(hensyuu edit) throws Exception {
		// The screen's preview player is kept in the private field mp, read here by reflection.
		java.lang.reflect.Field f = hensyuu.class.getDeclaredField("mp");
		f.setAccessible(true);
		return (MediaPlayer) f.get(edit);
	}

	@Test
	public void playbackMethodAndFadeRowsToggle() throws Exception {
		hensyuu edit = open(Phone.alarm("0", 7, 0, false));
		tap(edit, 4);
		// Each toggle row flips on a single tap. From the untouched state, one tap stores -1 and a
		// second tap stores -2.
		tap(edit, 8);
		assertEquals("Playback method | List order", row(edit, 4));
		assertEquals("Fade in | Fade in on", row(edit, 8));
		save(edit);
		assertEquals(-1, first().GetMusicRandFlag());
		assertEquals(-1, first().GetFadeFlag());
		tap(edit, 4);
		tap(edit, 8);
		assertEquals("Playback method | Random", row(edit, 4));
		assertEquals("Fade in | Fade in off", row(edit, 8));
		save(edit);
		assertEquals(-2, first().GetMusicRandFlag());
		assertEquals(-2, first().GetFadeFlag());
	}

	private static void repeat(hensyuu edit, int... days) {
		tap(edit, 5);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Phone.rows(dialog.getListView()); // shows the boxes as stored
		// Each tap toggles that day's box, so tapping the same days a second time clears them.
		for (int d : days) dialog.getListView().performItemClick(null, d, d);
		Phone.answer(DialogInterface.BUTTON_POSITIVE); // done
	}

	private static String week(TimeData t) {
		StringBuilder sb = new StringBuilder();
		// Week bits are read Sunday first, so 0101000 means Monday and Wednesday.
		for (int i = 0; i < 7; i++) sb.append(t.GetWeek(i));
		return sb.toString();
	}

	@Test
	public void repeatRowSetsTheWeekDays() throws Exception {
		hensyuu edit = open(Phone.alarm("0", 7, 0, false));
		repeat(edit, 1, 3);
		assertEquals("Repeat | Mon/Wed", row(edit, 5));
		save(edit);
		assertEquals("0101000", week(first()));
		repeat(edit, 1, 3);
		// Tapping Monday and Wednesday again clears both, leaving Never.
		assertEquals("Repeat | Never", row(edit, 5));
		repeat(edit, 0, 1, 2, 3, 4, 5, 6);
		assertEquals("Repeat | Everyday", row(edit, 5));
		save(edit);
		assertEquals("1111111", week(first()));
	}

	@Test
	public void autoStopAndSnoozeRowsSetDurations() throws Exception {
		hensyuu edit = open(Phone.alarm("0", 7, 0, false));
		tap(edit, 6);
		// Both rows use the time picker as hours and minutes. Auto-stop keeps hours and minutes
		// apart, while snooze becomes total minutes: 0:10 gives 10 and 1:30 gives 90.
		pickTime(1, 30);
		tap(edit, 7);
		pickTime(0, 10);
		assertEquals("Auto-stop duration | 1 h 30 min", row(edit, 6));
		assertEquals("Snooze duration | 10 min", row(edit, 7));
		save(edit);
		assertEquals("1:30", first().GetPlayTimeH() + ":" + first().GetPlayTimeM());
		assertEquals(10, first().GetSnooze());

		tap(edit, 7);
		pickTime(1, 30);
		assertEquals("Snooze duration | 1 h 30 min", row(edit, 7));
		save(edit);
		assertEquals(90, first().GetSnooze());

		tap(edit, 6);
		pickTime(0, 0);
		tap(edit, 7);
		pickTime(0, 0);
		// A zero auto-stop is shown as Endless and a zero snooze as No snooze, and both store
		// zero.
		assertEquals("Auto-stop duration | Endless", row(edit, 6));
		assertEquals("Snooze duration | No snooze", row(edit, 7));
		save(edit);
		assertEquals(0, first().GetPlayTimeH() + first().GetPlayTimeM() + first().GetSnooze());
	}

	@Test
	public void selectMusicOpensTheChooserAndShowsTheCountOnReturn() throws Exception {
		hensyuu edit = open(Phone.alarm("0", 7, 0, false));
		tap(edit, 0);
		pickTime(6, 5);
		tap(edit, 2);
		// Tapping Select music writes the pending edit before starting the chooser, so hour 6 is
		// already in the file.
		assertEquals(6, first().GetH()); // saved before leaving
		ActivityController<MainActivity> chooser = Phone.follow(edit);
		List<TimeData> alarms = Phone.stored();
		Phone.withMusic(alarms.get(0), "/a.mp3", "/b.mp3");
		ObjectSave.SaveAlarmList(Phone.app(), alarms);
		// Closing the chooser and resuming the edit screen makes it reload the stored music, which
		// now counts two tracks.
		chooser.pause().stop().destroy();
		controller.pause().stop().restart().start().resume();
		assertEquals("Select music | 2 tracks", row(edit, 2));
	}

	@Test
	public void saveEnablesAnAlarmWithMusicOnly() throws Exception {
		hensyuu edit = open(Phone.withMusic(Phone.alarm("0", 7, 0, false), "/a.mp3"));
		save(edit);
		assertTrue(edit.isFinishing());
		// An alarm with music is saved enabled, with its next trigger in MilTime, and a toast
		// reports how long until it rings.
		assertTrue(first().GetFlag());
		assertEquals(SchedulePro.ScheduleCheck(first()).getTimeInMillis(), first().GetMilTime());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Next alarm in "));

		edit = open(Phone.alarm("0", 7, 0, true));
		save(edit);
		assertTrue(edit.isFinishing());
		// Without music, saving turns the alarm off even though it was stored enabled.
		assertFalse(first().GetFlag());
	}

	private static boolean back(hensyuu edit) {
		// Reports whether a dialog is showing after Back, which is how the screen asks before
		// discarding changes.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	@Test
	public void backAsksOnlyAfterAChange() throws Exception {
		hensyuu edit = open(Phone.withMusic(Phone.alarm("0", 7, 0, false, 0, 1, 0, 0, 0, 0, 0), "/a.mp3"));
		// Nothing changed, so Back closes the screen at once.
		assertFalse(back(edit));
		assertTrue(edit.isFinishing());

		// A change undone again counts as no change.
		edit = open(Phone.alarm("0", 7, 0, false, 0, 1, 0, 0, 0, 0, 0));
		tap(edit, 8);
		tap(edit, 8);
		repeat(edit, 2);
		// Fade and Tuesday are each toggled twice, which ends on the opened values.
		repeat(edit, 2);
		assertFalse(back(edit));
		assertTrue(edit.isFinishing());

		for (int change = 0; change < 3; change++) {
			edit = open(Phone.withMusic(Phone.alarm("0", 7, 0, false), "/a.mp3"));
			// Forgets dialogs from earlier screens, so back() sees only this screen's dialog.
			ShadowDialog.reset();
			if (change == 0) {
				tap(edit, 7);
				// The snooze becomes 7 minutes in the screen only, without saving.
				pickTime(0, 7);
			} else if (change == 1) {
				tap(edit, 4);
			} else {
				List<TimeData> alarms = Phone.stored();
				Phone.withMusic(alarms.get(0), "/b.mp3");
				ObjectSave.SaveAlarmList(Phone.app(), alarms);
				// A music list changed in the file and picked up on resume also counts as a
				// change.
				controller.pause().stop().restart().start().resume();
			}
			assertTrue(back(edit));
			assertFalse(edit.isFinishing());
			Phone.answer(DialogInterface.BUTTON_NEGATIVE); // yes: leave without saving
			assertTrue(edit.isFinishing());
		}
		// Snooze is still the default 5 and the playback flag still -2, so leaving through the
		// confirmation saved none of the changes.
		assertEquals(5, first().GetSnooze());
		assertEquals(-2, first().GetMusicRandFlag());
	}
}
