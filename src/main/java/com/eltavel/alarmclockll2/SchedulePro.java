/*
 * Computes when a TimeData alarm should next fire from its hour, minute and seven weekday flags.
 * Index 0 to 6 is Calendar.DAY_OF_WEEK minus 1, so 0 is Sunday. It also tells whether any weekday
 * is set, compares hour and minute, and finds which saved alarm matches the current minute.
 */
package com.eltavel.alarmclockll2;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;
import java.util.List;

public class SchedulePro {

	public static Calendar ScheduleCheck(TimeData time){


		Calendar cal = Calendar.getInstance();	//今
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);



		// Today is chosen when the alarm is strictly later than now and either today's flag is set
		// or no weekday is set at all. Otherwise the search starts tomorrow. For example, on a
		// Monday at 8:00 an alarm at 7:00 for Mon and Wed gets Tuesday and then adds i=1, giving
		// Wednesday 7:00.
		if((time.GetWeek(cal.get(Calendar.DAY_OF_WEEK) -1) == 1 || !ScheduleNextCheck(time)) && IsLater(cal.get(Calendar.HOUR_OF_DAY), time.GetH(), cal.get((Calendar.MINUTE)), time.GetM())){

			//今日のアラーム時刻に合わせる
			cal.set(Calendar.HOUR_OF_DAY, time.GetH());
			cal.set(Calendar.MINUTE, time.GetM());
		}else{
			//明日以降で設定された曜日を探す

			cal.set(Calendar.HOUR_OF_DAY, time.GetH());
			cal.set(Calendar.MINUTE, time.GetM());
			cal.add(Calendar.DAY_OF_MONTH, 1);

			int get = cal.get(Calendar.DAY_OF_WEEK) -1 ;	//DAY_OF_WEEKは1から7なので0から6にする

			// Adds i days for the first set weekday, wrapping 6 back to 0. If no flag is set, the
			// loop finds none and the result stays tomorrow at the alarm time.
			for(int i = 0 ; i < 7 ; i++){
				if(time.GetWeek(get) == 1){
					cal.add(Calendar.DATE, i);
					break;
				}
				if(get == 6) get= 0;
				else get++;

			}
		}
		return cal;
	}

	//曜日設定があるか？
	public static boolean ScheduleNextCheck(TimeData time){

		int flag = 0 ;
		for(int i = 0 ; i < 7; i ++){
			flag += time.GetWeek(i);
		}
		if(flag == 0){
			return false;
		}
		else return true;
	}

	/**
	 * Returns true only when the alarm time is strictly after now. An equal hour and minute gives
	 * false, which pushes the alarm to a later day.
	 */
	public static boolean IsLater(int calh, int timeh, int calm, int timem){
		boolean flag = true;
		if(calh < timeh){
			Log.d("check", calh + "<" + timeh );
		}
		else if(calh == timeh && calm < timem){
			Log.d("check", calh + "==" + timeh + " && " + calm + "<" + timem);
		}else{
			Log.d("check","etc");
			flag = false;
		}
		return flag;
	}


	//今の時刻に鳴るアラームの番号を取得
	public static int GetGetupAlarm(Context con){
		// Returns the index of the first enabled alarm whose hour and minute equal the current
		// time. It returns -1 when the list file does not exist or no alarm matches.
		if(ObjectSave.FileCheck(con, ObjectSave.TimeDataFile)){

			List<TimeData> time = ObjectSave.LoadTimeDataList(con);


			Calendar cal = Calendar.getInstance();

			for(int i = 0 ; i < time.size() ; i++){
				if(time.get(i).GetFlag() && time.get(i).GetH() == cal.get(Calendar.HOUR_OF_DAY) && time.get(i).GetM() == cal.get(Calendar.MINUTE)){
					return i;
				}
			}

		}
		return -1;
	}
}
