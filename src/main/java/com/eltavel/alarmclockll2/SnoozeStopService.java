/*
 * On each start, builds a Noti and deletes entry 0, cancels the snooze alarm named after the saved
 * snooze data, deletes the snooze file and stops itself.
 */
package com.eltavel.alarmclockll2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * スヌーズを停止するサービス
 */
public class SnoozeStopService extends Service
{
	@Override
	public IBinder onBind(Intent arg0){ return null; }

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Noti noti = new Noti(SnoozeStopService.class,false);
		noti.DeleteNoti(0);

		TimeData time = ObjectSave.LoadSnoozeTime(this);
		// The _snooze suffix matches the one ScheduleService cancels with, so both address the
		// same scheduled alarm.
		Schedule.CancelScheduleActivity(time.GetIntentName()+"_snooze",BelActivity.class);
		ObjectSave.DeleteFile(this, ObjectSave.SnoozeAlarmFile);

		stopSelf();

		return Service.START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
