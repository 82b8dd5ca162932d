/*
 * Surface view that, once its surface exists, sets the shared screen size and scale and runs a
 * MapDrawRunning on a new thread. When the surface is destroyed, it stops that loop and waits for
 * the thread to end. Touches set the loop's target point while holding the loop object's lock.
 */
package com.aldemex.haizhanadmob;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

//海图视图,表面建立后在线程里跑MapDrawRunning
public class MapView extends SurfaceView implements SurfaceHolder.Callback {
	public Handler mHandler;
	public MapDrawRunning mapDrawRunning;
	private Thread thread;
	
	public MapView(Context context, AttributeSet attrs){
		super(context, attrs);
		getHolder().addCallback(this);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder){
		//海图坐标按480x320排布
		GameUtil.w=getWidth();
		GameUtil.h=getHeight();
		// Example: a 960-pixel-wide surface gives beishu 2.
		GameUtil.beishu=GameUtil.w/480;
		mapDrawRunning=new MapDrawRunning(holder, mHandler, getContext());
		thread=new Thread(mapDrawRunning);
		thread.start();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder){
		mapDrawRunning.stopDrawing();
		try{
			thread.join();
		}catch(InterruptedException e){
			Thread.currentThread().interrupt();
		}
	}
	
	//点击处为船的目标
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Before surfaceCreated there is no loop, so touches are ignored but still consumed.
		if(mapDrawRunning!=null){
			// Both coordinates are set in one block synchronized on the loop object, so a reader
			// that locks it sees them as a pair.
			synchronized(mapDrawRunning){
				mapDrawRunning.target_X=event.getX();
				mapDrawRunning.target_Y=event.getY();
			}
		}
		return true;
	}
}
