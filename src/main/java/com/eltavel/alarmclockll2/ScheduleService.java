package com.eltavel.alarmclockll2;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Intent;
import android.os.PowerManager;

import java.util.Calendar;
import java.util.List;

/**
 * Handles a fired alarm: reschedules or disables it, advances the music rotation, saves, cancels
 * any running snooze, schedules the auto-stop and opens BelActivity.
 */
public class ScheduleService extends IntentService
{

	private PowerManager mPowerManager;
	/**
	 * Static so that releaseWakeLock can release the lock taken in onHandleIntent; each new intent
	 * releases the lock held before and replaces this reference.
	 */
	private static PowerManager.WakeLock mWakeLock;
	private List<TimeData> time;
	private int listnum;

	public ScheduleService()
	{
		super(null);
	}

	//1件のアラームとスヌーズのみ解除
	@Override
	protected void onHandleIntent(Intent intent)
	{
		this.mPowerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
		releaseWakeLock();
		mWakeLock = this.mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Tag");
		// The lock is released by releaseWakeLock: from BelActivity, or below when no alarm matched.
		mWakeLock.acquire();

		time = ObjectSave.LoadTimeDataList(this);
		listnum = SchedulePro.GetGetupAlarm(this);

		// A value of -1 means no alarm matched, and the intent is then ignored, its wake locks
		// released.
		if (listnum != -1)
		{
			//次回の予定がある場合は再設定
			if (SchedulePro.ScheduleNextCheck(time.get(listnum)))
			{
				Calendar cal = SchedulePro.ScheduleCheck(time.get(listnum));
				Schedule.SetScheduleService(cal, time.get(listnum).GetIntentName(), ScheduleService.class);
				// Keeps the saved fire time equal to the one just scheduled.
				time.get(listnum).SetMilTime(cal.getTimeInMillis());
			}
			else
			{
				//1回キリの予定の解除
				time.get(listnum).SetFlag(false);
			}

			//乱数周りの実装
			if (time.get(listnum).GetMusicRandFlag() != -2)
			{
				// Cycles through MusicPath indices, starting from -1 (on, not yet played). With 3
				// paths: -1→0→1→2→0. A value of -2 means off and is left alone.
				if (time.get(listnum).GetMusicRandFlag() + 1 == time.get(listnum).GetMusicPath().size())
				{
					time.get(listnum).MusicRandFlagZero();
				}
				else
				{
					time.get(listnum).MusicRandFlagInc();
				}
			}

			// One save covers both the schedule change and the rotation change.
			ObjectSave.SaveAlarmList(this, time);

			//BelActivityを起動中の場合アクティビティを閉じる
			ActivityManager actmng = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> RunningTask = actmng.getRunningTasks(1);
			ActivityManager.RunningTaskInfo ar = RunningTask.get(0);

			// The broadcast goes out only while BelActivity is on top. The 500 ms sleep gives it
			// time to react before a new BelActivity starts.
			if (ar.topActivity.getClassName().equals("com.eltavel.alarmclockll2.BelActivity"))
			{
				Intent intents = new Intent();
				intents.setAction("iamgetupman");
				getBaseContext().sendBroadcast(intents);

				try
				{
					Thread.sleep(500);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}

			//2度寝タイムが稼働中の場合スヌーズのみ解除
			if (ObjectSave.FileCheck(this, ObjectSave.SnoozeAlarmFile))
			{
				TimeData dat = ObjectSave.LoadSnoozeTime(this);
				Schedule.CancelScheduleActivity(dat.GetIntentName()+"_snooze", BelActivity.class);
			}

			//スヌーズ用にアラームデータを保存
			ObjectSave.SaveSnooze(this, time.get(listnum));

			//明度アップの設定
			if (time.get(listnum).GetPlayTimeH() != 0 || time.get(listnum).GetPlayTimeM() != 0)
			{
				Calendar cal = Calendar.getInstance();
				// 1 h 30 m gives 3,600,000 + 1,800,000 = 5,400,000 ms from now.
				cal.add(Calendar.MILLISECOND, (3600000 * time.get(listnum).GetPlayTimeH()) + (60000
						* time.get(listnum).GetPlayTimeM()));
				Schedule.SetScheduleServiceMeidou(cal, time.get(listnum).GetIntentName() + "_Meidou");
			}

			//アクティビティも起動させる
			Intent newact = new Intent(AppConText.GetContext(), BelActivity.class);
			newact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(newact);
		}
		else
		{
			releaseWakeLock();
			AlarmReceiver.releaseWakeLock();
		}
	}

	/**
	 * Releases the lock only if one was created and is still held, so extra calls do nothing.
	 */
	static void releaseWakeLock()
	{
		//WakeLock解除
		if (mWakeLock != null)
		{
			if (mWakeLock.isHeld())
			{
				mWakeLock.release();
			}
		}
	}
}
