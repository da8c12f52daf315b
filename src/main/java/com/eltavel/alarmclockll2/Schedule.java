/*
 * Wraps AlarmManager to set and cancel exact wake-up alarms. Each alarm is keyed by a
 * PendingIntent built from a target class, an Intent type equal to intent_name, and a request
 * code. Broadcasts and services use -1 and activities use 0. Intent matching compares the type, so
 * each cancel method must rebuild the same class, type and code as its setter. Each setter uses
 * setAlarmClock on API 23 and up, setExact on 19 to 22, and set below that.
 */
package com.eltavel.alarmclockll2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class Schedule {

	/**
	 * The cls argument is not used, and the broadcast always targets AlarmReceiver.
	 */
	public static void SetScheduleService(Calendar cal, String intent_name, Class<?> cls/* AlarmReceiver.class */){

		AlarmManager alarmmng = (AlarmManager) AppConText.GetContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(AppConText.GetContext(), AlarmReceiver.class);
		intent.setType(intent_name);		//ニックネーム名を登録


		// FLAG_CANCEL_CURRENT discards any existing PendingIntent with the same key before making
		// a new one. Setting the same name again therefore replaces the earlier alarm.
		PendingIntent penint = PendingIntent.getBroadcast(AppConText.GetContext(), -1, intent, PendingIntent.FLAG_CANCEL_CURRENT);


		if(Build.VERSION.SDK_INT >= 23 ){
			// The same PendingIntent serves as both the operation and the show intent of the
			// AlarmClockInfo.
			alarmmng.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), penint),penint);
		}else if(Build.VERSION.SDK_INT >= 19){
			alarmmng.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), penint);
		}else{
			alarmmng.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), penint);
		}
	}

	public static void SetActivity(Calendar cal, String intent_name, Class<?> cls/* BelActivity.class*/){

		Intent intent = new Intent(AppConText.GetContext(), cls);
		intent.setType(intent_name);		//ニックネーム名を登録
		// Request code 0 with the type as the key. CancelScheduleActivity rebuilds exactly this to
		// cancel it.
		PendingIntent pi = PendingIntent.getActivity(AppConText.GetContext(),0,intent,PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmManager = (AlarmManager) AppConText.GetContext().getSystemService(Context.ALARM_SERVICE);

		if(Build.VERSION.SDK_INT >= 23 ){
			alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), pi),pi);
		}else if(Build.VERSION.SDK_INT >= 19){
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
		}else{
			alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
		}

	}

	/*スケジュールをキャンセルするメソッド*/
	public static void CancelScheduleService(String intent_name, Class<?> cls/* AlarmReceiver.class */){

		AlarmManager alarmmng = (AlarmManager) AppConText.GetContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(AppConText.GetContext(), AlarmReceiver.class);
		intent.setType(intent_name);		//ニックネーム名を登録

		PendingIntent penint = PendingIntent.getBroadcast(AppConText.GetContext(), -1, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		alarmmng.cancel(penint);		//PendingIntent による指定でキャンセルする

	}

	/**
	 * Unlike CancelScheduleService, this one uses cls, so callers must pass the class that
	 * SetActivity was given.
	 */
	public static void CancelScheduleActivity(String intent_name, Class<?> cls/*  BelActivity.class*/){

		AlarmManager alarmmng = (AlarmManager) AppConText.GetContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(AppConText.GetContext(), cls);
		intent.setType(intent_name);		//ニックネーム名を登録

		PendingIntent penint = PendingIntent.getActivity(AppConText.GetContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		alarmmng.cancel(penint);		//PendingIntent による指定でキャンセルする

	}


	/**
	 * Cancels what SetScheduleServiceMeidou set: a MeidouService PendingIntent, not a broadcast.
	 */
	public static void CancelScheduleServiceMeidou(String intent_name){

		AlarmManager alarmmng = (AlarmManager) AppConText.GetContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(AppConText.GetContext(), MeidouService.class);
		intent.setType(intent_name);		//ニックネーム名を登録

		PendingIntent penint = PendingIntent.getService(AppConText.GetContext(), -1, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		alarmmng.cancel(penint);		//PendingIntent による指定でキャンセルする

	}

	public static void SetScheduleServiceMeidou(Calendar cal, String intent_name){

		AlarmManager alarmmng = (AlarmManager) AppConText.GetContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(AppConText.GetContext(), MeidouService.class);
		intent.setType(intent_name);		//ニックネーム名を登録


		// Request code -1 with a MeidouService target. This key is distinct from the AlarmReceiver
		// broadcast even with the same type, because the component and the PendingIntent kind
		// differ.
		PendingIntent penint = PendingIntent.getService(AppConText.GetContext(), -1, intent, PendingIntent.FLAG_CANCEL_CURRENT);


		if(Build.VERSION.SDK_INT >= 23 ){
			alarmmng.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), penint),penint);
		}else if(Build.VERSION.SDK_INT >= 19){
			alarmmng.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), penint);
		}else{
			alarmmng.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), penint);
		}
	}


}
