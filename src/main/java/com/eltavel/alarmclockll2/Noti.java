/*
 * Builds a notification with NotificationCompat whose tap launches the given class, as an activity
 * or a service, through a PendingIntent. It keeps that notification with the NotificationManager
 * that posts and cancels it by id. The application context comes from AppConText.GetContext().
 */
package com.eltavel.alarmclockll2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class Noti {


	Notification noti;
	NotificationManager notima;

	public Noti(Class<?> cls , String message , String title, String text,	boolean act_is_true){


		final Intent intent = new Intent(AppConText.GetContext(), cls);


		final PendingIntent contentIntent;

		// Activities use request code 0 and services use -1. Two Noti objects for the same class
		// therefore share one PendingIntent, which a later one updates and does not cancel.
		if(act_is_true) contentIntent = PendingIntent.getActivity(AppConText.GetContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		else contentIntent = PendingIntent.getService(AppConText.GetContext(), -1, intent,PendingIntent.FLAG_UPDATE_CURRENT);

		noti = new NotificationCompat.Builder(AppConText.GetContext())
        .setContentTitle(title)
        .setContentText(text)
        .setSubText(message)
        .setContentIntent(contentIntent)
        .setSmallIcon(R.drawable.notifi) // icon
        .setWhen(System.currentTimeMillis())
        .setAutoCancel(true) // タップで消える
        .build();

		notima = (NotificationManager)AppConText.GetContext().getSystemService(Context.NOTIFICATION_SERVICE);

	}

	/**
	 * Builds a notification with no text. Callers use it only for DeleteNoti, since cancel needs
	 * just the id.
	 */
	public Noti(Class<?> cls,boolean act_is_true){//内容なしの通知



		final Intent intent = new Intent(AppConText.GetContext(), cls);

		final PendingIntent contentIntent;
		if(act_is_true) contentIntent = PendingIntent.getActivity(AppConText.GetContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		else contentIntent = PendingIntent.getService(AppConText.GetContext(), -1, intent,PendingIntent.FLAG_UPDATE_CURRENT);

		noti = new NotificationCompat.Builder(AppConText.GetContext())
	    .setContentTitle(null)
	    .setContentText(null)
	    .setSubText(null)
	    .setContentIntent(contentIntent)
	    .setSmallIcon(R.drawable.notifi) // icon
	    .setWhen(System.currentTimeMillis())
	    .setAutoCancel(true) // タップで消える
	    .build();

		notima = (NotificationManager)AppConText.GetContext().getSystemService(Context.NOTIFICATION_SERVICE);

	}

	public void SetDeleteFlag(){//常駐通知にする

		// The assignment replaces every flag the builder set, including the auto-cancel from
		// setAutoCancel. After this call the notification is ongoing and a tap no longer clears
		// it.
		noti.flags = Notification.FLAG_ONGOING_EVENT;
	}

	public void ShowNoti(int id){
		// Posting with an id already showing replaces that notification.
		notima.notify(id, noti);

	}

	public void DeleteNoti(int id){
		notima.cancel(id);
	}



}
