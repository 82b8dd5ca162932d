/*
 * Map boat animation that always starts with its occupied flag at 0.
 */
package com.aldemex.haizhanadmob;

import android.graphics.Bitmap;

//海图上的船,x和y随航行改变
public class MapBoatAnimationDraw extends AnimationDraw {
	public MapBoatAnimationDraw(float x, float y, Bitmap[] frames, int duration, boolean repeat, int type, float suoxiaoBeishu){
		super(x, y, frames, duration, repeat, type, suoxiaoBeishu, 0);
	}
}
