/*
 * Holds one alarm's settings as a Serializable value: time of day, the next firing instant in
 * epoch milliseconds, a per-day selection, volumes, snooze minutes, music entries with their
 * paths, and an on/off flag. The constructor fills defaults from the current time, and the other
 * methods read or overwrite single fields. The music rotation and fade settings are ints whose
 * helpers store fixed values, -1 for on and -2 for off, and the rotation also counts up from 0.
 */
package com.eltavel.alarmclockll2;

import com.eltavel.alarmclockll2.setup.SampleData2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeData implements Serializable
{
	/**
	 * Fixed so that saved alarm lists still deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = -2843921846632369233L;

	private int h;									//時
	private int m;									//分
	private long miltime;							//ミリ秒
	private String name;							//アラーム名
	/**
	 * Indexed 0 to 6, as the DAY_ constants are; GetWeek throws for any other index.
	 */
	private int[] week = new int[7];				//曜日
	/**
	 * ph and pm set how long the alarm plays before auto-stop; both at 0 disables it.
	 */
	private int ph;									//明るくする時間（時）
	private int pm;									//明るくする時間（分）
	private int vol;								//アラームの音量
	private int volume;								//システムの音量
	private int snooze;								//スヌーズまでの時間(分
	private int fadeflag;							//音量変化のフラグ
	private int musicrandflag;						//乱数音楽のフラグ
	private List<SampleData2> MusicList;			//音楽リスト
	private List<String> MusicPath;					//音楽パス
	private int musicms;
	/**
	 * The constructor leaves this false, so a new alarm starts disabled until SetFlag(true).
	 */
	private boolean flag;							//有効化(trueでON)
	private String intentname;						//インテントでの設定の名前

	public static final int DAY_N = 0;
	public static final int DAY_G = 1;
	public static final int DAY_H = 2;
	public static final int DAY_S = 3;
	public static final int DAY_M = 4;
	public static final int DAY_K = 5;
	public static final int DAY_D = 6;

	/**
	 * 基本アラームデータ作成
	 */
	public TimeData()
	{
		// Defaults to the moment of construction, with miltime holding the same instant in
		// milliseconds.
		Calendar calendar = Calendar.getInstance();
		h = calendar.get(Calendar.HOUR_OF_DAY);
		m = calendar.get(Calendar.MINUTE);
		this.miltime = calendar.getTimeInMillis();
		name = "\ufffdA\ufffd\ufffd\ufffd[\ufffd\ufffd";
		vol = 50;

		for (int i = 0; i < 7; i++)
		{
			week[i] = 0;
		}

		ph = 0;
		pm = 0;
		volume = 0;
		snooze = 5;
		MusicList = new ArrayList<SampleData2>();
		MusicPath = new ArrayList<String>();
		// ScheduleService schedules and cancels work under this name, and under this name plus
		// _snooze or _Meidou.
		intentname = "not";
		musicms = 0;
		MusicRandFlagOff();
		FadeFlagOff();
	}

	/**
	 * アラームデータ編集
	 */

	public void SetTime(final int _h, final int _m)
	{
		h = _h;
		m = _m;
	}

	public void SetName(final String na)
	{
		name = na;
	}

	public void SetVol(final int v)
	{
		vol = v;
	}

	public void SetWeek(final int n, final int g, final int h, final int s, final int m, final int k, final int d)
	{
		week[0] = n;
		week[1] = g;
		week[2] = h;
		week[3] = s;
		week[4] = m;
		week[5] = k;
		week[6] = d;
	}

	public void SetPlayTime(final int _h, final int _m)
	{
		ph = _h;
		pm = _m;
	}

	public void SetSnooze(final int _m)
	{
		snooze = _m;
	}

	public void SetMusicList(final List<SampleData2> ml)
	{
		// Stores the caller's list itself, so later changes to that list show here.
		MusicList = ml;
	}

	public void SetMusicPath(final List<String> mp)
	{
		MusicPath = mp;
	}

	public void SetFlag(final boolean _flag)
	{
		flag = _flag;
	}

	public void SetIntentName(final String str)
	{
		intentname = str;
	}

	public void SetVolume(final int vol)
	{
		volume = vol;
	}

	public void SetMilTime(final long ti)
	{
		miltime = ti;
	}

	public void SetMusicms(final int ms)
	{
		musicms = ms;
	}

	/**
	 * ScheduleService calls this after each firing unless the flag is -2, and resets it to 0 once
	 * flag+1 equals the path count; with three paths the flag runs -1, 0, 1, 2, 0.
	 */
	public void MusicRandFlagInc()
	{
		musicrandflag++;   //-1は有効
	}

	public void MusicRandFlagZero()
	{
		musicrandflag = 0;
	}

	public void MusicRandFlagOn()
	{
		musicrandflag = -1;
	}

	public void MusicRandFlagOff()
	{
		musicrandflag = -2;
	}

	public void FadeFlagOn()
	{
		fadeflag = -1;
	}

	public void FadeFlagOff()
	{
		fadeflag = -2;
	}

	/**
	 * アラームデータ取得
	 */
	public int GetH()
	{
		return h;
	}

	public int GetM()
	{
		return m;
	}

	public String GetName()
	{
		return name;
	}

	public int GetVol()
	{
		return vol;
	}

	public int GetWeek(final int day)
	{
		return week[day];
	}

	public int GetPlayTimeH()
	{
		return ph;
	}

	public int GetPlayTimeM()
	{
		return pm;
	}

	public int GetSnooze()
	{
		return snooze;
	}

	public List<SampleData2> GetMusicList()
	{
		return MusicList;
	}

	public List<String> GetMusicPath()
	{
		return MusicPath;
	}

	public boolean GetFlag()
	{
		return flag;
	}

	public String GetIntentName()
	{
		return intentname;
	}

	public int GetVolume()
	{
		return volume;
	}

	public long GetMilTime()
	{
		return miltime;
	}

	public int GetMusicms()
	{
		return musicms;
	}

	public int GetMusicRandFlag()
	{
		return musicrandflag;
	}

	public int GetFadeFlag()
	{
		return fadeflag;
	}
}
