package com.eltavel.alarmclockll2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: starts the app from its launcher as the phone does, and makes and reads the alarms
 * that ObjectSave stores.
 */
public class Phone {

	public static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The launcher Activity, resolved from the manifest and created under its Application. */
	public static AlarmClockActivity launch() throws Exception {
		return launcher().get();
	}

	@SuppressWarnings("unchecked")
	public static ActivityController<AlarmClockActivity> launcher() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return (ActivityController<AlarmClockActivity>) (ActivityController<?>) Robolectric.buildActivity(cls, launch).setup();
	}

	/** The AlarmManager alarms that are set, each as "target type:intent type@trigger millis". */
	public static List<String> alarms() {
		List<String> out = new ArrayList<>();
		AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : Shadows.shadowOf(am).getScheduledAlarms()) {
			Intent i = Shadows.shadowOf(a.operation).getSavedIntent();
			out.add(i.getComponent().getShortClassName() + ":" + i.getType() + "@" + a.getTriggerAtMs());
		}
		return out;
	}

	/** Creates and shows the Activity that the given one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup();
	}

	/** Clicks a button of the dialog on screen. */
	public static void answer(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** An enabled-or-not alarm at h:m with the given week bits (Sunday first). */
	public static TimeData alarm(String intentName, int h, int m, boolean on, int... week) {
		TimeData t = new TimeData();
		t.SetName("Alarm " + intentName);
		t.SetIntentName(intentName);
		t.SetTime(h, m);
		t.SetFlag(on);
		if (week.length == 7) t.SetWeek(week[0], week[1], week[2], week[3], week[4], week[5], week[6]);
		return t;
	}

	public static TimeData withMusic(TimeData t, String... paths) {
		t.SetMusicPath(new ArrayList<>(Arrays.asList(paths)));
		List<com.eltavel.alarmclockll2.setup.SampleData2> rows = new ArrayList<>();
		for (String p : paths) rows.add(new com.eltavel.alarmclockll2.setup.SampleData2(R.drawable.hea, p, "artist"));
		t.SetMusicList(rows);
		return t;
	}

	public static void store(TimeData... alarms) {
		ObjectSave.SaveAlarmList(app(), new ArrayList<>(Arrays.asList(alarms)));
	}

	public static List<TimeData> stored() {
		return ObjectSave.LoadTimeDataList(app());
	}

	/** Lets the screen lay out, then returns the texts of the rows it shows, one joined string a row. */
	public static List<String> rows(ListView list) {
		ShadowLooper.idleMainLooper();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
		return out;
	}

	public static String texts(android.view.View v) {
		if (v instanceof android.widget.CheckBox) return "[" + (((android.widget.CheckBox) v).isChecked() ? "x" : " ") + "]";
		if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				String t = texts(g.getChildAt(i));
				if (t.length() > 0) sb.append(sb.length() > 0 ? " | " : "").append(t);
			}
		}
		return sb.toString();
	}
}
