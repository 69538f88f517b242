/*
 * Application subclass that publishes itself as a static singleton in onCreate and keeps a list of
 * activities registered through addActivity and delActivity. restart finishes every tracked
 * activity, starts AppActivity in a new task and then kills the current process.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class AppContext extends Application {
	
	
	private static AppContext		instance	= null;	
    private ArrayList<Activity> activitys	= null;    

	public static AppContext getInstance() {
		return instance;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();	
		instance =	this;
		// The list only exists after onCreate, so addActivity called earlier would throw a
		// NullPointerException.
		activitys =	new ArrayList<Activity>();

	}

	public void addActivity(Activity ac) {
		activitys.add(ac);
	}

	public void delActivity(Activity ac) {
		activitys.remove(ac);
	}
	
	public ArrayList<Activity> getActivitys() {
		return activitys;
	}

	public void restart(Activity ac) {
		
		for (Activity act : activitys)
			act.finish();
		
		Intent i	=	new Intent(instance, AppActivity.class);
		activitys.clear();

		// NEW_TASK is needed because startActivity is called on the Application, not on an
		// Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	
}
