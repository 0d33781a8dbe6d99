/*
 * Extends the Unity player activity to run a Flurry analytics session while the activity is
 * started, ending it in onStop. Each helper builds a new string map from its integer codes and
 * logs one named event. Several helpers share an event name such as "BUY_Dollar", "Level", "Boss"
 * or "Other", so the parameter key chosen by a branch is what tells the cases apart.
 */
package com.calvonor.gunship;

import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class FlurryEventActivity extends UnityPlayerActivity{

	
	@Override
	protected void onStart() {
		super.onStart();
		
		// FLURRY_ID is declared further down, but as a static constant it is already set when this
		// runs.
		FlurryAgent.onStartSession(this, FLURRY_ID);
		
	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Ending here pairs each onStartSession with one onEndSession for every start/stop cycle
		// of the activity.
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Key passed to onStartSession.
	 */
	private static final String FLURRY_ID="YOUR_FLURRY_API_KEY";
	
	/**
	 * isPurchase 1 records under "purchaseCount" and any other value under "openCount"; for
	 * example coinCount 500 with isPurchase 1 logs purchaseCount = "coin 500".
	 */
	private void flurryEvent_onPurchase_coin(int coinCount,int isPurchase){
		Map<String,String> params =new HashMap<String,String>();
		if(isPurchase==1){
			params.put("purchaseCount", "coin "+coinCount);
		}else{
			params.put("openCount", "coin "+coinCount);
		}
		FlurryAgent.logEvent("BUY_Dollar", params);
		
	}
	
	/**
	 * Same shape and event name as the coin helper, so only the "diamond " prefix in the value
	 * separates the two.
	 */
	private void flurryEvent_onPurchase_diamond(int DiamondCount,int isPurchase){
		Map<String,String> params =new HashMap<String,String>();
		if(isPurchase==1){
			params.put("purchaseCount", "diamond "+DiamondCount);
		}else{
			params.put("openCount", "diamond "+DiamondCount);
		}
		FlurryAgent.logEvent("BUY_Dollar", params);
		
	}
	
	
	/**
	 * Type 0 maps to "enemy add" and every other type to "double gold"; isPurchase picks the key
	 * as in the coin helper.
	 */
	private void flurryEvent_onPurchase_extra(int type,int isPurchase){
		//type 0 敌机加速
		//其他 双倍金币
		
		Map<String,String> params =new HashMap<String,String>();
		if(isPurchase==1){
			if(type==0){
				params.put("purchaseCount", "enemy add");
			}else{
				params.put("purchaseCount", "double gold");
			}	
		}else{
			//打开
			if(type==0){
				params.put("openCount", "enemy add");
			}else{
				params.put("openCount", "double gold");
			}	
		}
		FlurryAgent.logEvent("BUY_Dollar", params);
		
	}
	
	
	/**
	 * Each code from 0 to 7 writes a different key, and value is used only for codes 0, 1, 5 and
	 * 7; for example type 5 with value 3 gives slot = "spend diamond slot 3 times".
	 */
	private void flurryEvent_diamond_spendType(int type,int value){
		
		//0  购买敌人
		//1 战斗复活
		//2 健康值
		//3 武器
		//4 老虎机免费次数
		//5 老虎机钻石次数
		//6 排行榜购买buff
		//7 type一次购买的武器数(0关闭购买武器)
		Map<String,String> params =new HashMap<String,String>();
		if(type==0){
			params.put("buyEnemy", "one day buy "+value+" times");
		}else if(type==1){
			params.put("dieResume", "one battle resume "+value+" times");
		}else if(type==2){
			params.put("stage", "health");
		}else if(type==3){
			params.put("stage", "weapon");
		}else if(type==4){
			params.put("slotFree", "slot free");
		}else if(type==5){
			params.put("slot", "spend diamond slot "+value+" times");
		}else if(type==6){
			params.put("lift", "lift buy");
		}else if(type==7){
			if(value==0){
				params.put("planeAddWeapon", "close");
			}else{
				params.put("planeAddWeapon", "buy");
			}
		}
		// A type outside 0 to 7 leaves the map empty, and the event is still logged with no
		// parameters.
		FlurryAgent.logEvent("Buy_gem", params);	
	}
	
	
	
	//=====================================================购买统计=======================================================
	private void flurryEvent_buyPlane(int id){
		Map<String,String> params =new HashMap<String,String>();
		// The value is "gunship" followed directly by the id, so id 3 gives "gunship3".
		params.put("buyGunship ", "gunship"+id);
		FlurryAgent.logEvent("Buy_Gunship", params);
	}
	
	private void flurryEvent_buyWeapon(int id){
		Map<String,String> params =new HashMap<String,String>();
		params.put("buyWeapon", ""+id);
		FlurryAgent.logEvent("Buy_Weapon", params);
	}
	

	private void flurryEvent_UpgradeWeapon(int id,int level){
		Map<String,String> params =new HashMap<String,String>();
		// The key itself carries the weapon id, so each weapon gets its own parameter; id 2 at
		// level 5 logs weapon2 = "5".
		params.put("weapon"+id, ""+level);
		FlurryAgent.logEvent("Upgrade_Weapon", params);
	}
	
	
	
	//=====================================================关卡统计=======================================================
	
	private void flurryEvent_lockLevel(int levelId){
		
		Map<String,String> params =new HashMap<String,String>();
		// Shares the "Level" event with flurryEvent_LevelDiff and is told apart by the "levelLock"
		// key.
		params.put("levelLock", "level"+levelId);
		FlurryAgent.logEvent("Level", params);
	}
	
	/**
	 * 
	 * @param type  0开始关卡  1当前关卡成功  其他 当前关卡失败
	 */
	private void flurryEvent_LevelDiff(int type,int levelId){
		
		Map<String,String> params =new HashMap<String,String>();

		// Code 0 is a start, 1 a success, and any other value a failure; all three go to the same
		// "Level" event.
		if(type==0){
			params.put("playLevel", "pass level "+levelId);
		}else if(type==1){
			params.put("success", "success level "+levelId);
		}else{
			params.put("fail", "fail level "+levelId);
		}
		
		FlurryAgent.logEvent("Level", params);
	}
	
	
	//=====================================================Boss关卡统计=======================================================
	private void flurryEvent_lockBoss(int type){
		
		Map<String,String> params =new HashMap<String,String>();
		// The code sits inside the text, so type 2 gives "boss diffculty 2  lock".
		params.put("BossLock", "boss diffculty "+type+"  lock");
		FlurryAgent.logEvent("Boss", params);

	}

	private void flurryEvent_BossPlay(int type){
		
		Map<String,String> params =new HashMap<String,String>();
			//0  tank 1 warship  2 plane
		if(type==0){
			params.put("BossOver", "tank");
		}else if(type==1){
			params.put("BossOver", "ship");
		}else{
			// Any type other than 0 or 1, negatives included, is reported as plane.
			params.put("BossOver", "plane");
		}
		FlurryAgent.logEvent("Boss", params);

	}
	
	/***
	 * 
	 * @param diff  攻略的难度
	 */
	private void flurryEvent_BossDiff(int type,int diff){
		
		Map<String,String> params =new HashMap<String,String>();
		//0  tank 1 warship  2 plane
		if(type==0){
			// Difficulty is appended with no separator, so type 1 with diff 3 gives "ship3".
			params.put("BossPass", "tank"+diff);
		}else if(type==1){
			params.put("BossPass", "ship"+diff);
		}else{
			params.put("BossPass", "plane"+diff);
		}
		FlurryAgent.logEvent("Boss", params);

	}
	
	//=====================================================礼物统计=======================================================
	
	/**
	 * 
	 * @param type 0  每日宝箱   其他 签到
	 */
	private void flurryEvent_LoginIn(int type,int day){
		
		Map<String,String> params =new HashMap<String,String>();
				
		// Type 0 records under "DialyBounds" and every other type under "SignIn", both with "day"
		// plus the number.
		if(type==0){
			params.put("DialyBounds", "day"+day);
		}else{
			params.put("SignIn", "day"+day);
		}
		FlurryAgent.logEvent("Other", params);
	}

	private void flurryEvent_DialyMission(String day){
		
		Map<String,String> params =new HashMap<String,String>();
		// The caller's string is logged unchanged, so its format is up to the caller.
		params.put("DailyMission", day);
		FlurryAgent.logEvent("Other", params);
	}
	
	private void flurryEvent_AddClip(int pos){
		Map<String,String> params =new HashMap<String,String>();
		// pos is appended to "weapon", so pos 1 gives "weapon1".
		params.put("AddClip", "weapon"+pos);
		FlurryAgent.logEvent("Other", params);
	}
	

	/**
	 * 0 装备回血
	 * 其他 装备武器
	 */
	private void flurryEvent_UseStage(int type){
		Map<String,String> params =new HashMap<String,String>();
		// Only 0 means health; every other value is logged as a weapon.
		if(type==0){
			params.put("UseStage", "useHealth");
		}else{
			params.put("UseStage", "useWeapon");
		}
		FlurryAgent.logEvent("Other", params);
	}
	
	private void flurryEvent_UseAimOpen(int level){
		Map<String,String> params =new HashMap<String,String>();
		// level 4 gives openAim = "level4".
		params.put("openAim", "level"+level);
		FlurryAgent.logEvent("Other", params);
	}
	//=====================================================老虎机统计=======================================================

	private void flurryEvent_slot(int resultType,int count,String isSuccess){
		
		Map<String,String> params =new HashMap<String,String>();
		// Pieces are joined with fixed separators, so "ok", 2 and 4 give "ok_result_2_count_4"; a
		// null isSuccess becomes the text "null" through string concatenation.
		params.put("slotResult", isSuccess+"_result_"+resultType+"_count_"+count);
		FlurryAgent.logEvent("Other", params);
	}
	
}
