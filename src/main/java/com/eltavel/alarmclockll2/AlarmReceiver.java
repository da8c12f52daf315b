package com.eltavel.alarmclockll2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class AlarmReceiver extends BroadcastReceiver{
	private PowerManager mPowerManager;
	/**
	 * Static so releaseWakeLock can release, in a later call, the lock taken in onReceive.
	 */
	private static PowerManager.WakeLock mWakeLock;
	@SuppressLint("InvalidWakeLockTag")
	@Override
	public void onReceive(Context context, Intent intent) {
		
		mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running until ScheduleService starts. It is held until
		// releaseWakeLock is called, or until the next alarm releases it here.
		releaseWakeLock();
		mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Tagaaa");
		mWakeLock.acquire();
		
		Intent service = new Intent(context, ScheduleService.class);
        service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(service);
	}
	/**
	 * Does nothing when no lock is held.
	 */
	static void releaseWakeLock(){
		  if (mWakeLock != null && mWakeLock.isHeld()) {
              mWakeLock.release();
		  }
		
	}
}
