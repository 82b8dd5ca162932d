/*
 * Enemy map boat that also carries an enemy_ship array, stored as passed rather than copied.
 */
package com.aldemex.haizhanadmob;

import android.graphics.Bitmap;

//敌船,带着相遇后要打的舰队
public class MapBoatEnemyAnimationDraw extends MapBoatAnimationDraw {
	public int[] enemy_ship;
	
	public MapBoatEnemyAnimationDraw(float x, float y, Bitmap[] frames, int duration, boolean repeat, int type, float suoxiaoBeishu, int[] enemy_ship){
		super(x, y, frames, duration, repeat, type, suoxiaoBeishu);
		this.enemy_ship=enemy_ship;
	}
}
