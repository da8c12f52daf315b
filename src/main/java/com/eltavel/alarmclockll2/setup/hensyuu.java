/*
 * An Android activity that edits a single saved alarm, picked by the index
 * AlarmClockActivity.item_number in the list that ObjectSave loads. onCreate loads the list, fills
 * a nine-row list view through initialization and item_clear, and snapshots the alarm's fields
 * into henhozon. Each row tap opens a picker or dialog that writes into the shared henData entry
 * and then calls item_clear to redraw. The save button schedules the alarm and writes the list.
 * The back key compares the entry with the snapshot and asks before discarding changes.
 */
package com.eltavel.alarmclockll2.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.eltavel.alarmclockll2.AlarmClockActivity;
import com.eltavel.alarmclockll2.ObjectSave;
import com.eltavel.alarmclockll2.R;
import com.eltavel.alarmclockll2.SchedulePro;
import com.eltavel.alarmclockll2.TimeData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Nine list rows are driven by two parallel arrays: hentitle holds the row titles and
 * hendescription holds the current value text. Row position 0 to 8 selects the editor in the
 * item-click switch.
 */
public class hensyuu extends Activity{
	/**
	 * Every alarm loaded from storage is kept here, because SaveData writes the whole list back.
	 * Only the entry at listNum is edited.
	 */
	private List<TimeData> henData;
	private ListView listview_hen;
	private MyListViewAdapter adapter;
	private ArrayList<HashMap<String,String>> mList;
	private HashMap<String,String> item;
	/**
	 * Default titles, replaced in onCreate by string resources before the list is built.
	 */
	private String[] hentitle = { "\ufffd\ufffd\ufffd\ufffd", "\ufffdA\ufffd\ufffd\ufffd[\ufffd\ufffd\ufffd\ufffd",
			"\ufffd\ufffd\ufffdy\ufffdt\ufffd@\ufffdC\ufffd\ufffd\ufffd\u0311I\ufffd\ufffd",
			"\ufffd\ufffd\ufffdy\ufffd\u0309\ufffd\ufffd\ufffd", "\ufffd\u0110\ufffd\ufffd\ufffd\ufffd@",
			"\ufffdJ\ufffd\ufffd\u0502\ufffd",
			"\ufffdA\ufffd\ufffd\ufffd[\ufffd\ufffd\ufffd\u030d\u0151\ufffd\u0093\ufffd\ufffd\ufffd\ufffd\ufffd",
			"\ufffdX\ufffdk\ufffd[\ufffdY\ufffd\u030a\u050au", "\ufffdt\ufffdF\ufffd[\ufffdh\ufffdC\ufffd\ufffd"};
	/**
	 * Entry i is the value text for row i. Entries 0 to 8 are overwritten by initialization before
	 * first display.
	 */
	private String[] hendescription = { "7:00", "\ufffdA\ufffd\ufffd\ufffd[\ufffd\ufffd\ufffd\ufffd1",
			"\ufffd\ufffd\ufffdI\ufffd\ufffd", "50%", "\ufffd\ufffd\ufffd\ufffd\ufffd_\ufffd\ufffd",
			"\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd",
			"\ufffd\ufffd\ufffd\ufffd" };
	private int height;
	private Button  start, back;
	private MediaPlayer mp;
	/**
	 * listNum indexes henData. The hour and minute pairs seed the time pickers. snoozeHours and
	 * snoozeMinutes hold the stored total snooze minutes split for the picker.
	 */
	private int listNum, hour, minute, playHours, playMinutes,snoozeHours, snoozeMinutes;
	private AudioManager am;
	/**
	 * Stream volume units per one percent, which is the maximum music volume divided by 100.
	 */
	private double ringVolume;
	private int volumeProgress = 50;
	private int[] week = new int[7];
	/**
	 * Set true when a time picker opens and false when the back key dismisses it, so onTimeSet
	 * applies a value only after a real confirmation.
	 */
	private boolean flag = false;
	private StringBuilder sb;
	private AlertDialog alertDialog;
	/**
	 * Snapshot of the alarm as strings, in this order: hour, minute, name, each music path,
	 * volume, the seven week flags, play hours, play minutes, snooze, random flag, fade flag.
	 * onKeyDown reads it by those offsets.
	 */
	private List<String> henhozon;
	/**
	 * Preview start position in milliseconds, taken from the seek bar in ShowDialog.
	 */
	private int musicpro = 0;
	/**
	 * Number of music paths when the snapshot was taken. It fixes where the fields after the paths
	 * sit in henhozon.
	 */
	private int sizehen;
	private boolean changed = true;
	private MediaMetadataRetriever retriever;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hensyuumain);
		changed = true;
		listNum = AlarmClockActivity.item_number;
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		ringVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Turns percent into stream units. For example, with a maximum of 15 this gives 0.15, and
		// 50% gives (int)7.5 = 7.
		ringVolume = ringVolume / 100;
		back = (Button) findViewById(R.id.buttonBack);
		// 変更前のデータを放り込む器を用意する
		henhozon = new ArrayList<String>();

		DisplayMetrics metrics = new DisplayMetrics();// 画面の高さの表示領域計算
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The list height is the screen height minus 300 pixels, applied to the list view's layout
		// params below.
		height = metrics.heightPixels - 300;

		mp = new MediaPlayer();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// リストデータ作成
		henData = ObjectSave.LoadTimeDataList(this);// ファイル読み込み関数
		// initialization needs henData and listNum, so it must run after the load and before the
		// rows are built from hendescription.
		initialization();
		listview_hen = (ListView) findViewById(R.id.list_hen);
		listview_hen.getLayoutParams().height = height;
		mList = new ArrayList<HashMap<String, String>>();
		retriever = new MediaMetadataRetriever();

		hentitle[0] = getResources().getString(R.string.Time);
		hentitle[1] =  getResources().getString(R.string.Label);
		hentitle[2] = getResources().getString(R.string.Selectmusic);
		hentitle[3] = getResources().getString(R.string.Alarmvolume);
		hentitle[4] = getResources().getString(R.string.PlaybackMethod);
		hentitle[5] = getResources().getString(R.string.Repeat);
		hentitle[6] = getResources().getString(R.string.Autostopduration);
		hentitle[7] = getResources().getString(R.string.Snoozeduration);
		hentitle[8] = getResources().getString(R.string.FadeTittle);
		// Builds one title/desc map per row. item_clear repeats this same loop whenever a value
		// changes.
		for (int a = 0; a < 9; a++) {
			item = new HashMap<String, String>();
			item.put("title", hentitle[a]);
			item.put("desc", hendescription[a]);
			mList.add(item);
		}
		adapter = new MyListViewAdapter(this, mList);
		listview_hen.setAdapter(adapter);
		AdView mAdView4 = (AdView) findViewById(R.id.nend4);
		AdRequest adRequest4 = new AdRequest.Builder()
		.build();
		mAdView4.loadAd(adRequest4);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getResources().getString(R.string.hensyuudialogTItle));
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialogBuilder.setMessage( getResources().getString(R.string.hensyuudialogContents));
		// The button labelled "no" only closes the dialog, so the user stays on the editor.
		alertDialogBuilder.setPositiveButton(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// The button labelled "yes" finishes the activity without saving, which drops the unsaved
		// edits.
		alertDialogBuilder.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alertDialogBuilder.setCancelable(true);
		alertDialog = alertDialogBuilder.create();


		//情報を保持しておく
		henhozon.add(intToString(henData.get(listNum).GetH()));
		henhozon.add(intToString(henData.get(listNum).GetM()));
		henhozon.add(henData.get(listNum).GetName());
		for (int i = 0; i < henData.get(listNum).GetMusicPath().size(); i++) {
			henhozon.add(henData.get(listNum).GetMusicPath().get(i));
		}
		// Records the path count so onKeyDown can locate the volume field at index sizehen + 3.
		// For example, with 2 paths the volume is at 5 and the fade flag at 17.
		sizehen = henData.get(listNum).GetMusicPath().size();
		henhozon.add(intToString(henData.get(listNum).GetVol()));
		henhozon.add(intToString(henData.get(listNum).GetWeek(0)));
		henhozon.add(intToString(henData.get(listNum).GetWeek(1)));
		henhozon.add(intToString(henData.get(listNum).GetWeek(2)));
		henhozon.add(intToString(henData.get(listNum).GetWeek(3)));
		henhozon.add(intToString(henData.get(listNum).GetWeek(4)));
		henhozon.add(intToString(henData.get(listNum).GetWeek(5)));
		henhozon.add(intToString(henData.get(listNum).GetWeek(6)));
		henhozon.add(intToString(henData.get(listNum).GetPlayTimeH()));
		henhozon.add(intToString(henData.get(listNum).GetPlayTimeM()));
		henhozon.add(intToString(henData.get(listNum).GetSnooze()));
		henhozon.add(""+henData.get(listNum).GetMusicRandFlag());
		henhozon.add(""+henData.get(listNum).GetFadeFlag());




		// クリックイベント編集
		listview_hen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					// The picker opens at the stored time. A minute below 10 is padded in the
					// text, so 7 and 5 show as 7:05.
					hour = henData.get(listNum).GetH();
					minute = henData.get(listNum).GetM();
					flag = true;
					final TimePickerDialog timePickerDialog = new TimePickerDialog(
							hensyuu.this, new TimePickerDialog.OnTimeSetListener() {
								public void onTimeSet(TimePicker view, int hourOfDay,
										int minute) {
									if (flag == true) {
										if(minute< 10){
											hendescription[0] =String.valueOf(hourOfDay) + ':' + '0' + String.valueOf(minute);
											henData.get(listNum).SetTime(hourOfDay, minute);
											item_clear();
										}else{
											hendescription[0] =String.valueOf(hourOfDay) + ':' + String.valueOf(minute);
											henData.get(listNum).SetTime(hourOfDay, minute);
											item_clear();
										}
									}
								}
							}, hour, minute, true);
					// The listener returns true for every key, so the dialog consumes all keys.
					// Back clears flag before dismissing, so onTimeSet changes nothing.
					timePickerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface arg0, int keyCode,
								KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								flag = false;
								timePickerDialog.dismiss();
							}
							return true;
						}
					});
					timePickerDialog.setCanceledOnTouchOutside(false);
					timePickerDialog.show();
					break;
				case 1:
					final EditText editView = new EditText(hensyuu.this);
					editView.setText(henData.get(listNum).GetName());
					new AlertDialog.Builder(hensyuu.this)
							.setTitle(getResources().getString(R.string.Label))
							.setView(editView)
							.setPositiveButton(getResources().getString(R.string.cancel),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
										}
									})
							.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											hendescription[1] = editView.getText()
													.toString();
											henData.get(listNum).SetName(
													hendescription[1]);
											item_clear();
										}
									}).show();
					break;
				case 2:
					// The list is saved before MainActivity opens because onRestart reloads
					// henData from storage. Without saving, edits made so far would be lost on
					// return.
					SaveData();
					Intent intent = new Intent(hensyuu.this,
							MainActivity.class);
					startActivity(intent);
					break;
				case 3:
					ShowDialog();
					mp.stop();
					mp.reset();
					break;
				case 4:
					// A random flag of -2 is switched on and the row shows ListOrder. Any other
					// value is switched off and the row shows Random. initialization maps -2 to
					// the Random text.
					if (henData.get(listNum).GetMusicRandFlag() == -2)
					{
						henData.get(listNum).MusicRandFlagOn();
						hendescription[4] = getResources().getString(R.string.ListOrder);
					}
					else
					{
						henData.get(listNum).MusicRandFlagOff();
						hendescription[4] = getResources().getString(R.string.Random);
					}
					item_clear();
					break;
				case 5:
					final CharSequence[] chkItems = {
						getResources().getString(R.string.sun),
						getResources().getString(R.string.mon),
						getResources().getString(R.string.tue),
						getResources().getString(R.string.wed),
						getResources().getString(R.string.thu),
						getResources().getString(R.string.fri),
						getResources().getString(R.string.sat) };
					final CharSequence[] chkItems2 = {
							getResources().getString(R.string.sunday),
							getResources().getString(R.string.monday),
							getResources().getString(R.string.tuesday),
							getResources().getString(R.string.wednesday),
							getResources().getString(R.string.thursday),
							getResources().getString(R.string.friday),
							getResources().getString(R.string.saturday) };
					// The multi-choice dialog writes each tick straight into this array, which is
					// why the Done handler reads chkSts and not any listener state.
					final boolean[] chkSts = { true, true, true, true, true,
							true, true };
					final int[] chkSts2 = {
							henData.get(listNum).GetWeek(0),
							henData.get(listNum).GetWeek(1),
							henData.get(listNum).GetWeek(2),
							henData.get(listNum).GetWeek(3),
							henData.get(listNum).GetWeek(4),
							henData.get(listNum).GetWeek(5),
							henData.get(listNum).GetWeek(6) };
					// Only a stored value of exactly 1 shows as ticked.
					for (int a = 0; a < chkSts2.length; a++) {
						if (chkSts2[a] == 1) {
							chkSts[a] = true;
						} else {
							chkSts[a] = false;
						}
					}
					AlertDialog.Builder checkDlg = new AlertDialog.Builder(
							hensyuu.this);
					checkDlg.setTitle(getResources().getString(R.string.Repeat));
					checkDlg.setMultiChoiceItems(chkItems2, chkSts,
							new DialogInterface.OnMultiChoiceClickListener() {
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
								}
							});
					checkDlg.setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Joins the short day names of the ticked days with the Dot separator
							// and mirrors the ticks into the week field as 1 or 0.
							StringBuilder sb = new StringBuilder();
							for (int i = 0; i < 7; i++) {
								if (chkSts[i]) {
									if (sb.length() == 0){
										sb.append(chkItems[i]);
									}else{
										sb.append(getResources().getString(R.string.Dot) + chkItems[i]);
									}
									week[i] = 1;
								} else {
									week[i] = 0;
								}
							}
							henData.get(listNum).SetWeek(week[0], week[1],
									week[2], week[3], week[4], week[5],
									week[6]);
							hendescription[5] = sb.toString();
							// With no day ticked the row shows Never and all seven days are stored
							// as 0. With all seven ticked the text becomes everyday.
							if (hendescription[5].length() == 0) {
								hendescription[5] = getResources().getString(R.string.Never);
								henData.get(listNum).SetWeek(0, 0,
										0, 0, 0, 0, 0);
							}
							int cou = 0;
							for (int a = 0; a < 7; a++) {
								if (henData.get(listNum).GetWeek(a) == 1) {
									cou++;
								}
							}
							if (cou == 7) {
								hendescription[5] = getResources().getString(R.string.everyday);
								henData.get(listNum).SetWeek(1, 1,
										1, 1, 1, 1, 1);
							}
							item_clear();
						}
					});

					AlertDialog ad = checkDlg.create();
					ad.show();
					break;
				case 6:
					playHours = henData.get(listNum).GetPlayTimeH();
					playMinutes = henData.get(listNum).GetPlayTimeM();
					flag = true;
					final TimePickerDialog playTimePickerDialog = new TimePickerDialog(hensyuu.this, new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							if (flag == true) {
								// 0:00 stores a play time of zero and shows the endless text. Any
								// other value shows as hours plus minutes, for example 1 and 30.
								if(hourOfDay==0 &&minute ==0){
									hendescription[6] = getResources().getString(R.string.endless);
									henData.get(listNum).SetPlayTime(hourOfDay, minute);
									item_clear();
								}else{
									hendescription[6] = String.valueOf(hourOfDay)+getResources().getString(R.string.hours) + String.valueOf(minute)+ getResources().getString(R.string.minutes);
									henData.get(listNum).SetPlayTime(hourOfDay, minute);
									item_clear();
								}
							}
						}
					}, playHours, playMinutes, true);
					playTimePickerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface arg0, int keyCode,
								KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								flag = false;
								playTimePickerDialog.dismiss();
							}
							return true;
						}
					});
					playTimePickerDialog.setCanceledOnTouchOutside(false);
					playTimePickerDialog.show();
					break;
				case 7:
					snoozeHours = 0;
					snoozeMinutes = henData.get(listNum).GetSnooze();

					// Snooze is stored as total minutes and is split from 60 on, as the picker's
					// minutes end at 59. For example, 90 opens as 1:30 and 60 as 1:00.
					if (60 <= henData.get(listNum).GetSnooze()) {
						snoozeHours = henData.get(listNum).GetSnooze() / 60;
						snoozeMinutes = henData.get(listNum).GetSnooze() % 60;
					}

					flag = true;
					final TimePickerDialog snoozePickerDialog = new TimePickerDialog(
							hensyuu.this, new TimePickerDialog.OnTimeSetListener() {
								public void onTimeSet(TimePicker view, int hourOfDay,
										int minute) {
									if (flag == true) {
										// The label shows hours only when the hour is above 0, and
										// 0:00 shows noSnooze. The stored value is total minutes,
										// so 1:30 saves 90.
										if (0 < hourOfDay)
										{
											hendescription[7] = hourOfDay + getResources().getString(R.string.hours) + minute + getResources().getString(R.string.minutes);
										}
										else
										{
											hendescription[7] = minute + getResources().getString(R.string.minutes);
										}
										if (hourOfDay == 0 && minute == 0)
										{
											hendescription[7] = getResources().getString(R.string.noSnooze);
										}
										henData.get(listNum).SetSnooze((hourOfDay * 60) + minute);
										item_clear();
									}
								}
							}, snoozeHours, snoozeMinutes, true);
					snoozePickerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface arg0, int keyCode,
								KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								flag = false;
								snoozePickerDialog.dismiss();
							}
							return true;
						}
					});
					snoozePickerDialog.setCanceledOnTouchOutside(false);
					snoozePickerDialog.show();
					break;
				case 8:
					Log.d("aaa",""+henData.get(listNum).GetFadeFlag());
					// Same toggle as the random flag: -2 becomes on with the FadeE text, and any
					// other value becomes off with FadeD.
					if (henData.get(listNum).GetFadeFlag() == -2)
				{
					henData.get(listNum).FadeFlagOn();
					hendescription[8] = getResources().getString(R.string.FadeE);
				}
				else
				{
					henData.get(listNum).FadeFlagOff();
					hendescription[8] = getResources().getString(R.string.FadeD);
				}
				item_clear();

				break;
				}
			}
		});

		back.setText(getResources().getString(R.string.save));
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An alarm with no music is saved disabled and is not scheduled.
				if (henData.get(listNum).GetMusicPath().size() == 0) {
					henData.get(listNum).SetFlag(false);
					SaveData();// 保存！
					finish();
				} else {
					// SchedulePro picks the next firing time. Its millis are stored before the
					// flag is set and the list is saved, because ShowTimeLeft reads GetMilTime
					// from the saved entries.
					Calendar cal = SchedulePro.ScheduleCheck(henData.get(listNum));

					henData.get(listNum).SetMilTime(cal.getTimeInMillis());

					henData.get(listNum).SetFlag(true);
					// Any random or fade flag value other than -2 is passed through
					// MusicRandFlagOn or FadeFlagOn before saving.
					if (henData.get(listNum).GetMusicRandFlag() != -2)
					{
						henData.get(listNum).MusicRandFlagOn();
					}
					if (henData.get(listNum).GetFadeFlag() != -2)
					{
						henData.get(listNum).FadeFlagOn();
					}

					SaveData();// 保存！
					ShowTimeLeft();
					finish();
				}
			}
		});

	}

	/**
	 * Builds the volume-and-preview dialog. It raises the music stream to the alarm's percentage
	 * while the dialog is open. The previous stream volume is kept in the entry through SetVolume,
	 * and both Done and cancel restore it.
	 */
	public void ShowDialog() {
		AlertDialog.Builder popDialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View Viewlayout = inflater.inflate(R.layout.activity_dialog,
				(ViewGroup) findViewById(R.id.layout_dialog));
		final TextView item1 = (TextView) Viewlayout.findViewById(R.id.txtItem1);
		final TextView item2 = (TextView) Viewlayout.findViewById(R.id.txtItem2);
		final TextView item3 = (TextView) Viewlayout.findViewById(R.id.txtItem3);
		popDialog.setTitle(getResources().getString(R.string.Alarmvolume));
		popDialog.setView(Viewlayout);
		start = (Button) Viewlayout.findViewById(R.id.button5);
		start.setText(getResources().getString(R.string.play));
		final SeekBar seek1 = (SeekBar) Viewlayout.findViewById(R.id.seekBar1);
		final SeekBar seek2 = (SeekBar) Viewlayout.findViewById(R.id.seekBar2);

		final String minuteUnit = "m";
		final String secondUnit = "s";
		seek1.setProgress(henData.get(listNum).GetVol());
		volumeProgress = henData.get(listNum).GetVol();
		// SetVolume stores the current system volume, which is separate from the percentage read
		// by GetVol, so it can be restored later.
		henData.get(listNum).SetVolume(am.getStreamVolume(AudioManager.STREAM_MUSIC));
		am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (ringVolume * volumeProgress), 0);
		item1.setText(henData.get(listNum).GetVol() + "%");
		// The start-position seek bar is shown only for exactly one track, because with several
		// tracks the preview picks one at random.
		if(henData.get(listNum).GetMusicPath().size() != 1)
		{
			seek2.setVisibility(View.GONE);
			item3.setVisibility(View.GONE);
		}else{
			if (henData.get(listNum).GetMusicPath().size() == 1){
				musicpro = henData.get(listNum).GetMusicms();
				item3.setText(getResources().getString(R.string.prog) + musicpro / 60 / 1000 + " "+ minuteUnit + " " +  (musicpro  / 1000 % 60) + " " + secondUnit);
				retriever.setDataSource(henData.get(listNum).GetMusicPath().get(0));
				// The duration metadata is in milliseconds and is turned into whole seconds for
				// the seek bar maximum. For example, 185500 ms gives mi 3 and sec 5, so the
				// maximum is 185.
				double time = Double.parseDouble(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
				double min = time / 60;
				int mi = (int) min ;
				int sec = (int) time % 60;
				int Duration = mi * 60 + sec ;
				seek2.setMax(Duration);
				seek2.setProgress(henData.get(listNum).GetMusicms()/1000);
			}
		}

		seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


			public void onStartTrackingTouch(SeekBar arg0) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			// Each move sets the system music volume right away. For example, 80% with a maximum
			// of 15 gives (int)12.0 = 12.
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (ringVolume * progress), 0);
				item1.setText(progress + "%");
				volumeProgress = progress;
			}

		});
		seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				retriever.setDataSource(henData.get(listNum).GetMusicPath().get(0));
				// メタデータ取得(META_KEY_DURATIONで読み取るデータを指定)
				double time = Double.parseDouble(retriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;

				double min = time / 60;

				int mi = (int) min;
				int sec = (int) time % 60;
				int Duration = mi * 60 + sec;
				seek2.setMax(Duration);

				// Progress is in seconds. 75 shows as 1 m 15 s, 65 pads to 1 m 05 s, and values
				// from 0 to 9 end in the last branch, for example 7 shows as 0 m 07 s.
				if(progress >= 60){
					int m = progress / 60;
					int s = progress % 60;
					if(s < 10){
						item3.setText( getResources().getString(R.string.prog) + m  + " " +minuteUnit + " "+ "0"+ s + " " +secondUnit);
					}else{
						item3.setText(getResources().getString(R.string.prog) + m + " " +minuteUnit + " " + s + " " +  secondUnit);}
				}else{
					if(progress == 0){
						item3.setText( getResources().getString(R.string.prog) + " "+ "00" + " "+ secondUnit);
					}
					if(progress < 10){
						item3.setText( getResources().getString(R.string.prog) + "0"+ " "+minuteUnit + " "+ "0"+ progress + " " +secondUnit);
					}else{
						item3.setText( getResources().getString(R.string.prog) + "0"+ " "+minuteUnit + " "+ progress + " " +secondUnit);}
				}
				// Stored in milliseconds because MediaPlayer.seekTo takes milliseconds.
				musicpro = progress * 1000;
			}
			public void onStartTrackingTouch(SeekBar arg0) {

			}
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The paths are copied into an array so a random index from 0 to count − 1 picks
				// the track. The same index selects the title from GetMusicList.
				String[] path = new String[henData.get(listNum).GetMusicPath()
						.size()];
				int i = 0;
				Random rnd = new Random();
				item2.setText(getResources().getString(R.string.SelectmusicNo));
				for (String t : henData.get(listNum).GetMusicPath()) {
					path[i] = t;
					i++;
				}
				if (i != 0) {
					int ran = rnd.nextInt(i);
					// The button toggles: if playing it stops and resets, otherwise it loads and
					// starts a track.
					if (mp.isPlaying()) {
						item2.setText(getResources().getString(R.string.Songtitle));
						start.setText(getResources().getString(R.string.play));
						mp.stop();
						mp.reset();
					} else {
						start.setText( getResources().getString(R.string.stop));
						// A player that finished its track is not idle; reset makes it so.
						mp.reset();
						try {
							mp.setDataSource(path[ran]);
							item2.setText(getResources().getString(R.string.Songtitle)
									+ henData.get(listNum).GetMusicList().get(ran).text);

						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							mp.prepare();
						} catch (IllegalStateException e) {
							// The file is missing or unreadable: nothing to seek or start.
							e.printStackTrace();
							mp.reset();
							start.setText(getResources().getString(R.string.play));
							return;
						} catch (IOException e) {
							e.printStackTrace();
							mp.reset();
							start.setText(getResources().getString(R.string.play));
							return;
						}
						// The start offset is applied only for a single track, matching the seek
						// bar that is shown only in that case.
						if (henData.get(listNum).GetMusicPath().size() == 1)
						{
							mp.seekTo(musicpro);
						}
						mp.start();
					}
				}
			}
		});
		popDialog.setPositiveButton( getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mp.stop();
						mp.reset();
						// Done writes the chosen percentage and start offset into the entry and
						// redraws before putting the system volume back.
						hendescription[3]  = volumeProgress + "%";
						henData.get(listNum).SetVol(volumeProgress);
						henData.get(listNum).SetMusicms(musicpro);
						item_clear();
						//一旦保持しておいた音量を戻す
						am.setStreamVolume(AudioManager.STREAM_MUSIC, henData.get(listNum).GetVolume(), 0);
					}
				});

		popDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Restores the volume kept when the dialog opened, as Done does.
				am.setStreamVolume(AudioManager.STREAM_MUSIC, henData.get(listNum).GetVolume(), 0);
				if (mp.isPlaying()) {
					start.setText("\ufffd\u0110\ufffd");
					mp.stop();
					mp.reset();
				}
			}
		});
		popDialog.create();
		popDialog.show();
	}

	/**
	 * Rebuilds every row map from hentitle and hendescription and refreshes the list view. The
	 * change handlers call it after updating hendescription.
	 */
	public void item_clear() {
		mList.clear();
		item.clear();
		for (int a = 0; a < 9; a++) {
			item = new HashMap<String, String>();
			item.put("title", hentitle[a]);
			item.put("desc", hendescription[a]);
			mList.add(item);
		}
		adapter.notifyDataSetChanged();
		listview_hen.invalidateViews();
	}

	/**
	 * Derives all nine value texts from the entry at listNum. It can also write back to the entry,
	 * setting all zeros when no day equals 1 and all ones when all seven equal 1.
	 */
	public void initialization() {
		if (henData.get(listNum).GetM() < 10) {
			hendescription[0] = String.valueOf(henData.get(listNum).GetH())+ ':' + '0'+ String.valueOf(henData.get(listNum).GetM());
		} else {
			hendescription[0] = String.valueOf(henData.get(listNum).GetH())+ ':' + String.valueOf(henData.get(listNum).GetM());
		}

		hendescription[1] = henData.get(listNum).GetName();
		int count = henData.get(listNum).GetMusicPath().size();
		// The row shows the count of chosen tracks, or SelectmusicNo when there are none.
		hendescription[2] = count + getResources().getString(R.string.Selectmusic2);
		if (count ==0)
		{
			hendescription[2] = " " + getResources().getString(R.string.SelectmusicNo);
		}
		hendescription[3] = henData.get(listNum).GetVol() + "%";
		final CharSequence[] chkItems = { getResources().getString(R.string.sun),
				getResources().getString(R.string.mon), getResources().getString(R.string.tue),
				getResources().getString(R.string.wed), getResources().getString(R.string.thu),
				getResources().getString(R.string.fri), getResources().getString(R.string.sat) };

		final int[] chkSts = { henData.get(listNum).GetWeek(0),
				henData.get(listNum).GetWeek(1),
				henData.get(listNum).GetWeek(2),
				henData.get(listNum).GetWeek(3),
				henData.get(listNum).GetWeek(4),
				henData.get(listNum).GetWeek(5),
				henData.get(listNum).GetWeek(6) };
		sb = new StringBuilder();
		for (int i = 0; i < chkItems.length; i++) {
			if (chkSts[i] == 1) {
				if (sb.length() == 0)
				{
					sb.append(chkItems[i]);
				}
				else
				{
					sb.append(getResources().getString(R.string.Dot) + chkItems[i]);
				}
			}
		}
		hendescription[5] = sb.toString();
		if (hendescription[5].length() == 0) {
			hendescription[5] = getResources().getString(R.string.Never);
			henData.get(listNum).SetWeek(0, 0,0, 0, 0, 0, 0);
		}
		int cou = 0;
		for (int a = 0; a < 7; a++) {
			if (henData.get(listNum).GetWeek(a) == 1) {
				cou++;
			}
		}
		if (cou == 7) {
			hendescription[5] = getResources().getString(R.string.everyday);
			henData.get(listNum).SetWeek(1, 1,1, 1, 1, 1, 1);
		}
		hendescription[6] = henData.get(listNum).GetPlayTimeH() + getResources().getString(R.string.hours) + henData.get(listNum).GetPlayTimeM() + getResources().getString(R.string.minutes);
		// A play time of 0 hours and 0 minutes means endless.
		if (henData.get(listNum).GetPlayTimeH() == 0 && henData.get(listNum).GetPlayTimeM() == 0) {
			hendescription[6] = getResources().getString(R.string.endless);
		}

		// Snooze is total minutes. 0 shows noSnooze, 90 shows as 1 hour 30 minutes, and 60 shows
		// as 60 minutes, since the split starts only above 60.
		switch ( henData.get(listNum).GetSnooze() )
		{
			case 0:
				hendescription[7] = getResources().getString(R.string.noSnooze);
				break;

			default:
			{
				int m = henData.get(listNum).GetSnooze();
				// Above 60 minutes, the text shows hours and minutes; at 60 or below, it shows
				// minutes only.
				if (henData.get(listNum).GetSnooze() > 60)
				{
					int h = henData.get(listNum).GetSnooze() / 60;
					m = henData.get(listNum).GetSnooze() % 60;
					hendescription[7] = h + getResources().getString(R.string.hours) + m + getResources().getString(R.string.minutes);
				}
				else
				{
					hendescription[7] = m + getResources().getString(R.string.minutes);
				}
			}
			break;
		}

		if(henData.get(listNum).GetMusicRandFlag() == -2)
		{
			hendescription[4] = getResources().getString(R.string.Random);
		}
		else
		{
			hendescription[4] = getResources().getString(R.string.ListOrder);
		}

		if(henData.get(listNum).GetFadeFlag() == -2)
		{
			hendescription[8] = getResources().getString(R.string.FadeD);
		}
		else
		{
			hendescription[8] = getResources().getString(R.string.FadeE);
		}
	}
	@Override // 再生中なら試聴を止める
	protected void onStop() {
		// The preview is stopped only if playing, so a stopped player is not stopped twice.
		if (mp.isPlaying()) {
			start.setText(getResources().getString(R.string.play));
			mp.stop();
			mp.reset();
		}
		super.onStop();
	}
	@Override
	protected void onDestroy() { // Releases the preview player and the metadata reader.
		// The player and retriever are created once in onCreate and freed here, and are not used
		// after this point.
		mp.release();
		try {
			retriever.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	@Override
	protected void onRestart() { // データを読み直して表示を更新する
		super.onRestart();
		// Returning from the music picker, this reloads the saved list so new track choices
		// appear, then rebuilds the texts and rows.
		henData = ObjectSave.LoadTimeDataList(this);// ファイル読み込み関数
		initialization();
		item_clear();
	}

	private void SaveData() {// データ保存
		ObjectSave.SaveAlarmList(this, henData);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// count tallies matching paths. The detailed comparison finishes the activity when
			// nothing changed.
			int count =0;
			changed = true;
			// Leaves without asking only when every field still equals the snapshot taken in
			// onCreate. Any difference keeps changed true and shows the discard dialog. The path
			// count is compared first so the indexed reads below stay inside henhozon.
			if(sizehen == henData.get(listNum).GetMusicPath().size()){
				if(henhozon.get(0).equals(intToString(henData.get(listNum).GetH()))){
					if(henhozon.get(1).equals(intToString(henData.get(listNum).GetM()))){
						if(henhozon.get(2).equals(henData.get(listNum).GetName())){
							for(int i = 0 ; i < sizehen;i++){
								if(henhozon.get(i+3).equals(henData.get(listNum).GetMusicPath().get(i))){
									count++;
								}
							}
							if(count == sizehen){
								if(henhozon.get(sizehen+3).equals(intToString(henData.get(listNum).GetVol()))){
									if(henhozon.get(sizehen+4).equals(intToString(henData.get(listNum).GetWeek(0)))){
										if(henhozon.get(sizehen+5).equals(intToString(henData.get(listNum).GetWeek(1)))){
											if(henhozon.get(sizehen+6).equals(intToString(henData.get(listNum).GetWeek(2)))){
												if(henhozon.get(sizehen+7).equals(intToString(henData.get(listNum).GetWeek(3)))){
													if(henhozon.get(sizehen+8).equals(intToString(henData.get(listNum).GetWeek(4)))){
														if(henhozon.get(sizehen+9).equals(intToString(henData.get(listNum).GetWeek(5)))){
															if(henhozon.get(sizehen+10).equals(intToString(henData.get(listNum).GetWeek(6)))){
																if(henhozon.get(sizehen+11).equals(intToString(henData.get(listNum).GetPlayTimeH()))){
																	if(henhozon.get(sizehen+12).equals(intToString(henData.get(listNum).GetPlayTimeM()))){
																		if(henhozon.get(sizehen+13).equals(intToString(henData.get(listNum).GetSnooze()))){
																			if(henhozon.get(sizehen+14).equals(intToString(henData.get(listNum).GetMusicRandFlag()))){
																				if(henhozon.get(sizehen+15).equals(intToString(henData.get(listNum).GetFadeFlag()))){
																					changed = false;
																					finish();
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			if(changed){
				alertDialog.show();
			}
			// Returning false reports the back key as not handled here.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * The snapshot stores numbers as strings, so comparisons convert the live values the same way.
	 */
	public String intToString(int value){
		return Integer.toString(value);
	}

	/**
	 * Shows a toast with the time left until the earliest enabled alarm in the whole list. The
	 * edited alarm was enabled just before this call, so at least one time is found.
	 */
	private void ShowTimeLeft(){
	//通知
		Calendar cal = Calendar.getInstance();

		long hantei = Long.MAX_VALUE;
		for(int r = 0; r < henData.size(); r++)
		{
			if (henData.get(r).GetFlag())
			{
				if (hantei > henData.get(r).GetMilTime())
				{
					hantei = henData.get(r).GetMilTime();
				}

			}
		}
		// Seconds until that alarm, split into days, hours, minutes and seconds. For example,
		// 93784 gives d 1, h 2, m 3 and a 4 seconds.
		long a = (hantei - cal.getTimeInMillis()) / 1000;

		long d = a / 60 / 60 / 24; //日
		long h = (a - 24 * d * 60 * 60) / 60 / 60; //時
		long m = (a - (24 * 60 * 60 * d) - (60 * 60 * h)) / 60; //分
		a = (a - (24 * 60 * 60 * d) - (60 * 60 * h) - (60 * m));  //秒

		// Days are shown only when at least one full day remains.
		if (d > 0)
		{
			Toast.makeText(this, getResources().getString(R.string.nextalarm) + d  + getResources().getString(R.string.day) + h + getResources().getString(R.string.alarmhours) +m  +getResources().getString(R.string.alarmminutes) +  a + getResources().getString(R.string.second),Toast.LENGTH_LONG).show();

		}
		else
		{
			Toast.makeText(this, getResources().getString(R.string.nextalarm) + h + getResources().getString(R.string.alarmhours) +m  +getResources().getString(R.string.alarmminutes) +  a + getResources().getString(R.string.second),Toast.LENGTH_LONG).show();
			}
	}
	/**
	 * Because only the parent is called, no state is rebuilt here when the configuration changes.
	 */
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}


}
