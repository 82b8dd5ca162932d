/*
 * Picks which bitmap of a frame array to show from the time since it was first asked, looping or
 * ending after the last frame. It also carries a centre point, scale, port number and occupied
 * flag, which callers read directly.
 */
package com.aldemex.haizhanadmob;

import android.graphics.Bitmap;

//帧动画,画在中心点x,y,港口也用它
public class AnimationDraw {
	public float x;
	public float y;
	public int type;//港口编号
	public float suoxiaoBeishu;//缩小倍数
	public int isZhanLing;//1为已占领
	
	private Bitmap[] frames;
	private int duration;//每帧毫秒
	private boolean repeat;
	/**
	 * -1 means not started, so the clock starts on the first nextFrame call rather than at
	 * construction.
	 */
	private long startTime=-1;
	
	public AnimationDraw(float x, float y, Bitmap[] frames, int duration, boolean repeat, int type, float suoxiaoBeishu, int isZhanLing){
		this.x=x;
		this.y=y;
		this.frames=frames;
		this.duration=duration;
		this.repeat=repeat;
		this.type=type;
		this.suoxiaoBeishu=suoxiaoBeishu;
		this.isZhanLing=isZhanLing;
	}
	
	//当前该画的帧,不循环的动画播完后返回null
	public Bitmap nextFrame(){
		long now=System.currentTimeMillis();
		if(startTime<0){
			startTime=now;
		}
		// Example: duration 100 and 250 ms elapsed give index 2. Duration must be above zero,
		// since this is integer division.
		int index=(int)((now-startTime)/duration);
		if(index>=frames.length){
			if(!repeat){
				return null;
			}
			index=index%frames.length;
		}
		return frames[index];
	}
}
