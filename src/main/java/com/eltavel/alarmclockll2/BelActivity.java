/*
 * Shows the ringing-alarm screen over the lock screen and plays the alarm's music until the user
 * stops or snoozes it. The alarm comes from the snooze file through ObjectSave.LoadSnoozeTime.
 * Before SetMusic changes the music stream volume, onCreate records its current level in that
 * TimeData. A Handler runnable fires every 5 seconds to refresh the clock and, for fade-in alarms,
 * raise the volume one step. Stopping, whether by button or by the "iamgetupman" broadcast,
 * cancels the snooze and Meidou alarms and deletes the snooze file. Snoozing reschedules this
 * activity and shows an ongoing notification. onDestroy releases the player, wake locks, receiver
 * and keyguard lock, and restores the recorded volume.
 */
package com.eltavel.alarmclockll2;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.List;

public class BelActivity extends Activity implements MediaPlayer.OnCompletionListener {		//再生終了を受け取る


	Button stop;
	Button snooze;

	Calendar calendar;
	TextView name_tv;

	private MediaPlayer mp2;
	private int maxvol;
	private AudioManager am;

	private PowerManager mPowerManager;
	private PowerManager.WakeLock mWakeLock;
	private TextView clock_tv;
	/**
	 * Loaded by GetAlarm before any view or audio setup reads it. It also carries the volume
	 * recorded before playback, which every exit path writes back.
	 */
	TimeData time;
	private List<String> musiclist;

	private KeyguardManager mKeyguardManager;
	private KeyguardManager.KeyguardLock mKeyguardLock;

	private BroadcastReceiver receiver;

	private Handler handler = null;

	/**
	 * Becomes true once fade() has raised the volume. SetMusic checks it, so rebuilding the player
	 * after a track ends does not drop the volume back to 0.
	 */
	private boolean FadeFlag = false;	//フェードイン

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mPowerManager=((PowerManager)getSystemService(Context.POWER_SERVICE));
		// Keeps the CPU running while the alarm rings. onDestroy releases the lock if it is still
		// held.
		mWakeLock=mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Tag");
		mWakeLock.acquire();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mKeyguardManager=(KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		mKeyguardLock=mKeyguardManager.newKeyguardLock("");
		// Turns off the keyguard while this screen is up. onDestroy re-enables it with the same
		// lock object.
		mKeyguardLock.disableKeyguard();	//キーガード解除


		setContentView(R.layout.getup);

		stop = (Button) findViewById(R.id.AlarmStop);					//停止
		snooze = (Button)findViewById(R.id.AlarmSnooze);					//スヌーズ
		// Must run before the name text and the snooze check below, because both read time.
		GetAlarm();
		//アラーム名
		name_tv = (TextView) findViewById(R.id.textViewara);
		clock_tv = (TextView) findViewById(R.id.textViewara2);
		name_tv.setText(time.GetName());
		//現在時刻
		calendar = Calendar.getInstance();
		clock_tv.setText(String.format("%d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));

		findViewById(R.id.AlarmSnooze).setVisibility(View.VISIBLE);
		// A snooze length of 0 means the alarm has no snooze. SetSnooze treats the same value as a
		// stop.
		if(time.GetSnooze() == 0){
			findViewById(R.id.AlarmSnooze).setVisibility(View.INVISIBLE);
		}

		am = (AudioManager)this.getSystemService(AUDIO_SERVICE);
		// Records the user's volume before SetMusic overwrites it. The stop, snooze and destroy
		// paths restore this value, so this line must come first.
		time.SetVolume(am.getStreamVolume(AudioManager.STREAM_MUSIC));
		SetMusic();

		// MeidouService sends this action when it finds this activity on top, and the receiver
		// answers by stopping the alarm.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				StopSyori();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("iamgetupman");
		registerReceiver(receiver, filter);

		// Removes notification id 0, the ongoing snooze notification that SetSnooze posts.
		Noti noti = new Noti(SnoozeStopService.class,false);
		noti.DeleteNoti(0);		//通知を消す

		AdView mAdView6 = (AdView) findViewById(R.id.nend6);
		AdRequest adRequest6 = new AdRequest.Builder().build();
		mAdView6.loadAd(adRequest6);

	}




	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onDestroy() {

		// Stops the 5-second runnable so it no longer touches the views or the volume after the
		// activity is gone.
		handler.removeCallbacks(runnable);

		if(mp2 != null){
			mp2.stop();
			mp2.reset();
			mp2.release();
			mp2 = null;

		}

		unregisterReceiver(receiver);
		if(mWakeLock != null && mWakeLock.isHeld()) mWakeLock.release();

		AlarmReceiver.releaseWakeLock();

		ScheduleService.releaseWakeLock();

		stopService(new Intent(this, ScheduleService.class));
		// Writes back the level recorded in onCreate, so the volume set for the alarm or reached
		// by fade-in does not persist.
		am.setStreamVolume(AudioManager.STREAM_MUSIC,time.GetVolume(),0);		//音量を戻す
		mKeyguardLock.reenableKeyguard();


		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}
	@Override
	protected void onResume() {

		super.onResume();

		// Ends the loop of the previous resume, so that one loop runs.
		if(handler != null) handler.removeCallbacks(runnable);
		handler = new Handler();
		handler.post(runnable);
	}




	private void GetAlarm(){

		time = ObjectSave.LoadSnoozeTime(this);
	}

	/**
	 * Picks a track, sets the starting volume, starts playback and wires both buttons.
	 * onCompletion calls it again for each replay, so a new MediaPlayer is made on every call.
	 */
	private void SetMusic(){		//音楽設定

		musiclist = time.GetMusicPath();
		maxvol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);	//最大音量
		if(time.GetFadeFlag() == -1){		//フェードイン
			if(!FadeFlag)am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}
		else am.setStreamVolume(AudioManager.STREAM_MUSIC, (maxvol * time.GetVol() / 100 ), 0);
		Log.d("aaa", ""+am.getStreamVolume(AudioManager.STREAM_MUSIC));
		mp2 = new MediaPlayer();
		// -2 selects a random track. Any other value is used directly as an index into musiclist,
		// and both branches need the list to be non-empty.
		if(time.GetMusicRandFlag() == -2){	//ランダム
			SecureRandom rand = new SecureRandom();
			Music(musiclist.get(rand.nextInt(musiclist.size())));
		}
		else {
			Music(musiclist.get(time.GetMusicRandFlag()));
		}
		// Every track starts from 0, except when the list holds a single track, which resumes at
		// its stored position in milliseconds.
		MusicSeek(0);
		if(time.GetMusicPath().size() == 1){
			MusicSeek(time.GetMusicms());		//1曲の時の再生位置
		}


		MusicPlay();
		//stopボタン
		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				StopSyori();
			}
		});
		//snoozeボタン
		snooze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SetSnooze();
			}
		});
	}

	/*アラームを止めてスヌーズを解除する */
	private void StopSyori(){
		// Stops the music, restores the volume, and cancels both pending alarms using the same
		// name suffixes they were set with. It then deletes the snooze file so the next
		// LoadSnoozeTime returns a new TimeData.
		MusicStop();
		am.setStreamVolume(AudioManager.STREAM_MUSIC,time.GetVolume(),0);
		Schedule.CancelScheduleActivity(time.GetIntentName() + "_snooze", BelActivity.class);
		Schedule.CancelScheduleServiceMeidou(time.GetIntentName() + "_Meidou");

		ObjectSave.DeleteFile(this, ObjectSave.SnoozeAlarmFile);	//記録ファイル削除
		onStop();
		finish();

	}

	/**
	 * Schedules this activity again after the snooze minutes, using the current seconds. For
	 * example, snooze 5 pressed at 7:00:20 fires at 7:05:20. The name+"_snooze" type matches the
	 * key that StopSyori and MeidouService cancel.
	 */
	private void SetSnooze(){

		if(time.GetSnooze() == 0){
			StopSyori();
		}
		else{
			MusicStop();

			am.setStreamVolume(AudioManager.STREAM_MUSIC,time.GetVolume(),0);
							//音量を戻す

			Calendar cal = Calendar.getInstance();

			Noti noti = new Noti(SnoozeStopService.class, getResources().getString(R.string.noti), "AlarmClock", getResources().getString(R.string.noti2), false);
			noti.SetDeleteFlag();
			// The notification is ongoing, and tapping it starts SnoozeStopService. Id 0 is the id
			// that onCreate and MeidouService clear.
			noti.ShowNoti(0);

			cal.add(Calendar.MINUTE, time.GetSnooze());	//スヌーズ分後

			Schedule.SetActivity(cal, time.GetIntentName() + "_snooze", BelActivity.class);

			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){

		// Back is consumed so the screen can only be left through stop or snooze; other keys are
		// reported as unhandled.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// 画面回転のとき、なにも処理を行わない
		super.onConfigurationChanged(newConfig);
	}




	//音楽再生

	public void Music(String path){

		// Errors from setDataSource and prepare are only logged. A file that is gone or cannot be
		// read rings the phone's default alarm sound instead.
		mp2.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Each completed track leads to onCompletion, which builds a fresh player, so the alarm
		// keeps playing.
		mp2.setOnCompletionListener(this);	//再生終了時にonCompletionを呼ぶ
    	try {
			mp2.setDataSource(path);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				// The player must return to idle before a second setDataSource call. The phone's
				// default alarm URI is then used in place of the file that could not be opened.
				mp2.reset();
				mp2.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}



    	try {
    		mp2.prepare();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	public void MusicPlay(){
		mp2.start();
	}

	public void MusicStop(){
		if(mp2 != null){
			mp2.stop();
			mp2.reset();
		}
	}

	public void MusicSeek(int ms){
		mp2.seekTo(ms);
	}


	@Override
	public void onCompletion(MediaPlayer mp) {

		//再生し直す
		MusicStop();
		// The old player is released and nulled before SetMusic makes a new one. A random alarm
		// may therefore pick a different track on each replay.
		mp2.release();
		musiclist = null;
		mp2 = null;
		SetMusic();
	}



    /**
     * Raises the music stream by one step while it is below the target. For example, with a target
     * of 9 and a current level of 4 it becomes 5. Called every 5 seconds, going from 0 to 9 takes
     * nine ticks, about 45 seconds.
     */
    public void fade() {
    	Log.d("" + (maxvol * time.GetVol() / 100 ), "" + am.getStreamVolume(AudioManager.STREAM_MUSIC));
	    if ((maxvol * time.GetVol() / 100 ) > (am.getStreamVolume(AudioManager.STREAM_MUSIC))) {
	            am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);
	            FadeFlag = true;
	    }
    }



    /**
     * Reposts itself after 5000 ms. onResume removes any earlier post before posting again, so
     * only one chain runs.
     */
    private final Runnable runnable = new Runnable() {
		public void run() {
			if(time.GetFadeFlag() == -1){
				fade();
			}

			Log.d("a", ""+am.getStreamVolume(AudioManager.STREAM_MUSIC));

			calendar = Calendar.getInstance();
			clock_tv.setText(String.format("%d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));

	        handler.postDelayed(this, 5000);     		//5秒ごとに繰り返す
		}
	};


}
