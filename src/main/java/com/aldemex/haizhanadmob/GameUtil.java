/*
 * Shares screen size and map scale as static fields, and moves Setting's arrays to and from a
 * private preferences file as comma-separated text. getParams must run before code reads Setting.
 * saveParams writes the values back with commit, so the write is done before it returns.
 */
package com.aldemex.haizhanadmob;

import android.content.Context;
import android.content.SharedPreferences;

public class GameUtil {
	public static float beishu=1;//地图坐标到屏幕的倍数,由启动时设定
	public static float w;//屏幕宽
	public static float h;//屏幕高
	
	//获取参数,未保存过的取默认值
	public static void getParams(Context context){
		SharedPreferences sp=context.getSharedPreferences("params", Context.MODE_PRIVATE);
		Setting.my_ship=toInts(sp.getString("my_ship", "1,0,0"));
		Setting.enemy_ship=toInts(sp.getString("enemy_ship", "0,0,0"));
		//港口1和2没有舰队可打,默认已占领
		Setting.map=toInts(sp.getString("map", "1,1,0,0,0,0,0,0,0,0"));
		Setting.gangkouIndex=sp.getInt("gangkouIndex", 0);
	}
	//保存参数
	public static void saveParams(Context context){
		context.getSharedPreferences("params", Context.MODE_PRIVATE).edit()
			.putString("my_ship", toText(Setting.my_ship))
			.putString("enemy_ship", toText(Setting.enemy_ship))
			.putString("map", toText(Setting.map))
			.putInt("gangkouIndex", Setting.gangkouIndex)
			.commit();
	}
	
	private static int[] toInts(String text){
		String[] parts=text.split(",");
		int[] values=new int[parts.length];
		for(int i=0;i<parts.length;i++){
			// Each part must parse as an int, or parseInt throws NumberFormatException.
			values[i]=Integer.parseInt(parts[i]);
		}
		return values;
	}
	private static String toText(int[] values){
		StringBuilder sb=new StringBuilder();
		// Example: {1,0,0} becomes "1,0,0", the same form toInts splits.
		for(int i=0;i<values.length;i++){
			if(i>0){
				sb.append(',');
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}
}
