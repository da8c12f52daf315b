/*
 * Reloads the saved alarm list and, for each enabled alarm, asks Schedule to set an AlarmReceiver
 * broadcast at the next time SchedulePro.ScheduleCheck computes, keyed by the alarm's intent name.
 */
package com.eltavel.alarmclockll2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class BootCompletedReceiver extends BroadcastReceiver {

	List<TimeData> time;

	@Override
	public void onReceive(Context context, Intent intent) {
		time = ObjectSave.LoadTimeDataList(context);

		for(int i = 0 ; i < time.size() ; i++){
			if(time.get(i).GetFlag()){

				Schedule.SetScheduleService(SchedulePro.ScheduleCheck(time.get(i)), time.get(i).GetIntentName(),ScheduleService.class);
			}
		}
	}

}
