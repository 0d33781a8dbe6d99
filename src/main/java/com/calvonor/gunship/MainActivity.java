/*
 * Loads gold, diamonds, the double-gold flag, maximum energy and two energy timestamps from a
 * preferences store named "Gunship" in onCreate and keeps them in fields. Setters update the field
 * at once and post a message to a Handler, which does the storage write. Local reminders are
 * scheduled through AlarmManager as broadcasts to MyReceiver, carrying the title, message, id and
 * an activity class name. Energy refill uses seconds since boot when that clock has not gone below
 * the saved value, and wall-clock seconds when it has.
 */
package com.calvonor.gunship;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class MainActivity extends AdsActivity {

	/**
	 * Sent as the "unityClass" extra, which MyReceiver loads with Class.forName, so it has to
	 * match this class's real qualified name.
	 */
	public static String ActivityName = "com.calvonor.gunship.MainActivity";

	private SharedPreferencesHelper mSph;
	private long startTime;
	private final String GOLD_AMOUNTS_NAME = "gold_amounts";
	private int goldAmounts = 0;// 金币
	private final String MONEY_AMOUNTS_NAME = "money_amounts";
	private int moneyAmounts = 0;// 钻石
	private int goldDouble = 0;// 是否纯在双倍金币道具
	private final String GOLD_DOUBLE = "goldDouble";

	private int maxEnergy = 60; // 最大体力值
	private final String MAX_ENERGY = "maxEnemgy";

	/**
	 * Wall-clock seconds, compared with System.currentTimeMillis() / 1000.
	 */
	private long lastEnergyTime;
	private final String LAST_ENERGY_TIME = "enemyTime";

	/**
	 * Seconds since boot, compared with SystemClock.elapsedRealtime() / 1000.
	 */
	private long lastEnergyTime_Clock;
	private final String LAST_ENERGY_TIME_CLOCK = "clockTime";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 游戏中保持屏幕亮起

		// Reference point for internalGetLeftTime.
		startTime = System.currentTimeMillis();

		mSph = new SharedPreferencesHelper(MainActivity.this, "Gunship");// 存储系统
		goldAmounts = mSph.getInt(GOLD_AMOUNTS_NAME, 0);// 获取游戏中保存的金币数量
		moneyAmounts = mSph.getInt(MONEY_AMOUNTS_NAME, 0);// 获取游戏中保存的钻石数量
		goldDouble = mSph.getInt(GOLD_DOUBLE, 0);// 是否有双倍金币道具
		// 60 when nothing was saved; _internalSaveEnemgyMax raises it to 90.
		maxEnergy = mSph.getInt(MAX_ENERGY, 60);// 体力上限
		lastEnergyTime = mSph.getLong(LAST_ENERGY_TIME, 0);// 体力真实时间
		lastEnergyTime_Clock = mSph.getLong(LAST_ENERGY_TIME_CLOCK, 0);// 体力SystemClock.elapsedRealtime()时间

	}

	public int GetSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Builds an Intent with the same component and action, and uses the same request code, that
	 * SetNotification used; AlarmManager.cancel matches on these and ignores extras.
	 */
	public void internalCancelNotification(int iD) {
		Activity myActivity = UnityPlayer.currentActivity;
		AlarmManager lAlarmManager = (AlarmManager) myActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(myActivity, MyReceiver.class).setAction(MyReceiver.class.getName());
		PendingIntent lPendingIntent = PendingIntent.getBroadcast(myActivity, iD, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		lAlarmManager.cancel(lPendingIntent);
	}

	public void internalSetNotification(int iD, int hasGetReward, long delay, String title, String message) {
		// The type extra is always the literal "type" on this path.
		SetNotification(iD, hasGetReward, ActivityName, delay, title, message, "type");
	}

	public void SetNotification(int iD, int hasGetReward, String unityClass, long delay, String title, String message, String type) {// 设置通知

		AlarmManager lAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, MyReceiver.class).setAction(MyReceiver.class.getName());
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("id", iD);
		intent.putExtra("unityClass", unityClass);
		intent.putExtra("Type", type);
		if (iD == 1) {// 金币双倍提醒
			Time time = new Time();
			time.setToNow();
			int triggerHour = 9;
			int currentHour = time.hour;
			int currentMinute = time.minute;
			int currentSecond = time.second;
			// At 14:30:00 the hour is already 9 or later, so triggerHour becomes 33 and the delay
			// is 33*3600 - 52200 = 66600 s, next day 09:00; at 07:00 with hasGetReward 0 it is
			// 7200 s, today 09:00.
			if (currentHour >= triggerHour || hasGetReward == 1) {
				triggerHour += 24;
			}
			// The largest value before the multiply is 33*3600 = 118800 s, so multiplying by 1000
			// fits in an int.
			long triggerAtTime = (triggerHour * 3600 - (currentHour * 3600 + currentMinute * 60 + currentSecond)) * 1000 + System.currentTimeMillis();
			// Request code iD with FLAG_UPDATE_CURRENT means scheduling the same id again replaces
			// the earlier alarm and updates its extras.
			lAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this,
					iD, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		} else if (iD == 2) {// 三天未玩提醒
			// First fires after delay milliseconds, then every three days.
			lAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, AlarmManager.INTERVAL_DAY * 3,
					PendingIntent.getBroadcast(this, iD, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		} else { // 体力补充提醒
			// One-shot alarm; it does not repeat.
			lAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, PendingIntent.getBroadcast(this, iD, intent,
					PendingIntent.FLAG_UPDATE_CURRENT));
		}
	}

	// unity call

	private void _internalSaveGoldAmounts() {
		mSph.putInt(GOLD_AMOUNTS_NAME, goldAmounts);
	}

	private void _internalSaveMoneyAmounts() {
		mSph.putInt(MONEY_AMOUNTS_NAME, moneyAmounts);
	}

	private void _internalSaveGoldDouble() {
		// Always sets the flag to 1.
		goldDouble = 1;
		mSph.putInt(GOLD_DOUBLE, goldDouble);
	}

	private void _internalSaveEnemgyMax() {
		// Fixed at 90 whatever the current value is.
		maxEnergy = 90;
		mSph.putInt(MAX_ENERGY, maxEnergy);
	}

	private float internalGetLeftTime() {
		// Milliseconds since onCreate, returned as a float.
		return System.currentTimeMillis() - startTime;
	}

	private boolean isUnityAndroidConnectSuccess() {
		return true;
	}

	private final int HANDLER_SAVEGOLDAMOUNTS = 9;
	private final int HANDLER_SAVE_MONEY_AMOUNTS = 23;
	/**
	 * A Handler made without a Looper argument binds to the thread that builds the activity, so
	 * the storage writes run on that thread whatever thread sends the message.
	 */
	private MyHandler myHandler = new MyHandler();

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_SAVEGOLDAMOUNTS:
				_internalSaveGoldAmounts();
				break;
			case HANDLER_SAVE_MONEY_AMOUNTS:
				_internalSaveMoneyAmounts();
				break;
			}
		}
	}

	private void internalSaveGoldAmounts(int val) {
		// The field changes at once, so internalGetGoldAmounts returns the new value even before
		// the write has run.
		goldAmounts = val;
		myHandler.sendEmptyMessage(HANDLER_SAVEGOLDAMOUNTS);
	}

	private int internalGetGoldAmounts() {
		return goldAmounts;
	}

	private void internalSaveMoneyAmounts(int val) {
		moneyAmounts = val;
		myHandler.sendEmptyMessage(HANDLER_SAVE_MONEY_AMOUNTS);
	}

	private int internalGetMoneyAmounts() {
		return moneyAmounts;
	}

	private int internalMaxEnemgy() {
		return maxEnergy;
	}

	private int internalGoldDouble() {
		return goldDouble;
	}

	private int GetEnemyDiffTime() {
		// Both clocks are turned into seconds to match the saved timestamps.
		long currSysTimeSs_Clock = SystemClock.elapsedRealtime() / 1000;
		long currTimeSs = System.currentTimeMillis() / 1000;
		long diffTimeSs_Clock = currSysTimeSs_Clock - lastEnergyTime_Clock;
		long oneEnergyTime = 360;// 6分钟恢复 一个体力
		// A negative value means seconds since boot is below the saved value, which happens after
		// a reboot, so the wall-clock difference is used instead.
		if (diffTimeSs_Clock < 0) {
			diffTimeSs_Clock = currTimeSs - lastEnergyTime;
		}
		// An 800 s gap gives 800 / 360 = 2 points, with 80 s left over.
		int energyCount = (int) (diffTimeSs_Clock / oneEnergyTime);
		if (energyCount >= 1) {
			lastEnergyTime += oneEnergyTime * energyCount;
			// Saving now minus the leftover keeps partial progress: for 800 s it saves currTimeSs
			// - 80, so the next point arrives 280 s later.
			mSph.putLong(LAST_ENERGY_TIME, currTimeSs - diffTimeSs_Clock % oneEnergyTime);
			lastEnergyTime_Clock += oneEnergyTime * energyCount;
			mSph.putLong(LAST_ENERGY_TIME_CLOCK, currSysTimeSs_Clock - diffTimeSs_Clock % oneEnergyTime);
		} else {
			// A negative count, which happens when the wall-clock difference is also negative, is
			// returned as 0.
			energyCount = 0;
		}
		return energyCount;
	}

	/**
	 * Seconds until the next energy point, by the same clock choice as GetEnemyDiffTime; it
	 * changes no state.
	 */
	private int GetEnemyLastTime() {
		int oneEnergyTime = 360;
		long currSysTimeSs_Clock = SystemClock.elapsedRealtime() / 1000;// 开机以来的秒数
		long currTimeSs = System.currentTimeMillis() / 1000; // 当前真实时间（秒）
		int diffTimeSs_Clock = (int) (currSysTimeSs_Clock - lastEnergyTime_Clock); // 距最后一次体力更新的秒数
		if (diffTimeSs_Clock < 0) {
			diffTimeSs_Clock = (int) (currTimeSs - lastEnergyTime);
		}
		// For a non-negative gap the result runs from 1 to 360; an 800 s gap leaves 80, so it
		// returns 280.
		return oneEnergyTime - (diffTimeSs_Clock % oneEnergyTime);
	}

}
