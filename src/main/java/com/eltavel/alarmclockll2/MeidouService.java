/*
 * Runs when the alarm from Schedule.SetScheduleServiceMeidou fires. If BelActivity is the top
 * activity, it broadcasts "iamgetupman" so that screen stops itself, then pauses 5 seconds.
 * Otherwise it clears notification 0 and cancels the pending snooze relaunch. In both cases it
 * deletes the snooze file afterwards.
 */
package com.eltavel.alarmclockll2;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class MeidouService extends IntentService {

	public MeidouService() {
		super(null);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single top task is requested, and its top activity is compared by full class
		// name.
		List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(  1  );	//最前面のタスク
		ComponentName cn = task.get(0).topActivity;
		String actname =  cn.getClassName();
		//アラーム画面が表示中か
		if(actname.equals("com.eltavel.alarmclockll2.BelActivity")){
			Intent intents = new Intent();
			intents.setAction("iamgetupman");
			getBaseContext().sendBroadcast(intents);

			try {
				// Blocks this worker thread for 5 seconds. The snooze file is deleted only after
				// this pause.
				Thread.sleep(5 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}else{			//表示中でなければスヌーズを解除
			Noti noti = new Noti(SnoozeStopService.class,false);
			noti.DeleteNoti(0);		//通知を消す


			TimeData dat = ObjectSave.LoadSnoozeTime(this);
			Schedule.CancelScheduleActivity(dat.GetIntentName() + "_snooze", BelActivity.class);

		}
		ObjectSave.DeleteFile(this, ObjectSave.SnoozeAlarmFile);
	}



}
