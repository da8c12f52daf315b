/*
 * Stores the Application instance in a static field on create so GetContext can return it
 * anywhere.
 */
package com.eltavel.alarmclockll2;

import android.app.Application;

public class AppConText extends Application {
	private static AppConText context;
	@Override
	public void onCreate() {
	        super.onCreate();
	        context = this;
	}
	public static AppConText GetContext() {
		return context;
	}
	}
