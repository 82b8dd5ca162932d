/*
 * Non-looping animation carrying a word, with scale 1, port 0 and occupied flag 0.
 */
package com.aldemex.haizhanadmob;

import android.graphics.Bitmap;

//提示文本,在x,y显示到帧播完为止
public class TextAnimationDraw extends AnimationDraw {
	public String word;
	
	public TextAnimationDraw(String word, float x, float y, Bitmap[] frames, int duration){
		super(x, y, frames, duration, false, 0, 1, 0);
		this.word=word;
	}
}
