/*
 * Runs a game loop that draws a sea map onto a SurfaceHolder. Each frame paints the background,
 * port markers (with a flag over unoccupied ones), the player's boat, enemy boats and floating
 * texts, in that order. Items are queued from any thread through the add methods into buffer lists
 * under the lock on this. Each draw pass moves them into live lists and drops any item whose
 * nextFrame returns null. The player's boat steps toward target_X/target_Y, but PtInPolygon's ray
 * casting keeps it out of three land polygons. Within 20*beishu of an enemy boat or a matching
 * port, it saves params, removes itself and posts a visibility message through setState.
 */
package com.aldemex.haizhanadmob;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MapDrawRunning implements Runnable{
	/**
	 * First of three land polygons, filled in prepareImage; vertices are listed in order and
	 * PtInPolygon joins the last one back to the first.
	 */
	public List<PointDraw> pointDraws;
	public List<PointDraw> pointDraws2;
	public List<PointDraw> pointDraws3;
	
	public float suoxiaoBeishu=2;//缩小倍数
	/**
	 * The point the player's boat steps toward each frame. It starts equal to the boat's spawn
	 * point (200,200 scaled), and nothing in this class changes it, so the boat only moves once a
	 * caller sets these public fields.
	 */
	public float target_X=200*GameUtil.beishu;
	public float target_Y=200*GameUtil.beishu;
	
	//gameContext,handle,surfaceholder
    private SurfaceHolder surfaceHolder;
    private Context gameContext;
    private Handler mHandler;
    /**
     * Read by run before every frame; stopDrawing clears it.
     */
    private boolean running;
    
    Paint main_text;
    Paint little_text;
    private Typeface mFace1;
    /**
     * Each live list is iterated only by the drawing thread. Its paired buffer collects items
     * added under the lock on this and is drained into the live list at the start of the matching
     * draw method.
     */
    private List<AnimationDraw> animationDraws;
    private List<AnimationDraw> buffers;
    private List<TextAnimationDraw> textAnimationDraws;
    private List<TextAnimationDraw> textBuffers;
    private List<MapBoatAnimationDraw> boatAnimationDraws;
    private List<MapBoatAnimationDraw> boatBuffers;
    private List<MapBoatEnemyAnimationDraw> boatEnemyAnimationDraws;
    private List<MapBoatEnemyAnimationDraw> boatEnemyBuffers;
	
	Paint green;
	Paint red;
	
	/**
	 * Read once in the constructor from STREAM_MUSIC and passed by play as both left and right
	 * volume.
	 */
	int streamVolume;
	
	public Bitmap mainBg;
	public Bitmap[] point;
	public Bitmap[] boat;
	public Bitmap[] boat_shadow;
	public Bitmap[] boatEnemy;
	public Bitmap haiDaoQi;
	
    public SoundPool soundPool;// 声明一个SoundPool
    public HashMap<Integer, Integer> soundPoolMap; // 定义一个HashMap用于存放音频流的ID
    
    //播放音效
    public void play(int sound, int uLoop) {
    	// Looks up the SoundPool stream id stored under the given key and plays it with priority
    	// 1, uLoop as the loop count and normal rate.
    	soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, uLoop, 1.0f);
    }
	public MapDrawRunning(SurfaceHolder surfaceHolder, Handler mHandler, Context gameContext) {
		this.surfaceHolder =surfaceHolder;
		this.mHandler = mHandler;
		this.gameContext=gameContext;
		
		GameUtil.getParams(this.gameContext);//获取参数
		
		pointDraws=new ArrayList<PointDraw>();
		pointDraws2=new ArrayList<PointDraw>();
		pointDraws3=new ArrayList<PointDraw>();
		
		
		main_text = new Paint();
		// One font is shared by all three paints. Their text size scales with beishu, so beishu 2
		// gives 20 px text.
		mFace1 = Typeface.createFromAsset(gameContext.getAssets(), "fonts/primitive.ttf");
		main_text.setTypeface(mFace1);
		main_text.setTextSize(10*GameUtil.beishu);
		main_text.setColor(Color.WHITE);
		
		green = new Paint();
		green.setTypeface(mFace1);
		green.setTextSize(10*GameUtil.beishu);
		green.setColor(Color.GREEN);
		
		red = new Paint();
		red.setTypeface(mFace1);
		red.setTextSize(10*GameUtil.beishu);
		red.setColor(Color.RED);
		
		animationDraws=new ArrayList<AnimationDraw>();
		buffers=new ArrayList<AnimationDraw>();
		
		textAnimationDraws=new ArrayList<TextAnimationDraw>();
		textBuffers=new ArrayList<TextAnimationDraw>();		
		
		boatAnimationDraws=new ArrayList<MapBoatAnimationDraw>();
		boatBuffers=new ArrayList<MapBoatAnimationDraw>();
		
		boatEnemyAnimationDraws=new ArrayList<MapBoatEnemyAnimationDraw>();
		boatEnemyBuffers=new ArrayList<MapBoatEnemyAnimationDraw>();	
		
	    //音效
        soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC,100);
        soundPoolMap = new HashMap<Integer, Integer>();
        AudioManager mgr = (AudioManager)gameContext.getSystemService(Context.AUDIO_SERVICE);
        streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        GameUtil.getParams(this.gameContext);
        // Must come after the lists above are created, because prepareImage fills the polygons and
        // queues the seed items through the add methods.
        prepareImage(gameContext);
        running = true;		
	}
	
	//游戏循环
	@Override
	public void run() {
        while (running) {
            // The frame holds the holder's monitor, which setState also takes. Because setState is
            // called from inside doDraw on this same thread, the reentrant lock is already held
            // there.
            synchronized (surfaceHolder) {
                Canvas canvas = null;
                try {
                    // A null dirty rect locks the whole surface for redrawing.
                    canvas = surfaceHolder.lockCanvas(null);
                    // No surface yet or any more: skip this frame.
                    if (canvas == null) continue;
                    // Turns on antialiasing and bitmap filtering for every draw on this frame's
                    // canvas.
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					doDraw(canvas);
                } finally {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    
	}
	//Doing Draw------------------------------------------------------------------
	private void doDraw(Canvas canvas) {
		
		//画背景
		canvas.drawBitmap(mainBg,new Rect(0,  0,mainBg.getWidth(), mainBg.getHeight()),new Rect(0,  0,(int)GameUtil.w, (int)GameUtil.h),null);
		
		//画基本动画
		drawBasicAnimation(canvas);
		//画船动画
		drawBoatAnimation(canvas);
		
		//画船敌方动画
		drawBoatEnemyAnimation(canvas);
				
		//画文本动画
		drawTextAnimation(canvas);
	}
	//draw---------------------------------------------------------------------------
	//画基本动画
	public void drawBasicAnimation(Canvas canvas){
		// Buffers are drained under the lock and the live list is then walked without it, so
		// adders never wait for a whole frame and never change a list mid-iteration.
		synchronized(this){
			if(!buffers.isEmpty()){
				animationDraws.addAll(buffers);
				buffers.clear();//清空缓冲集合
			}
		}
		if(!animationDraws.isEmpty())
		{
			Iterator<AnimationDraw> aniIt = animationDraws.iterator();
			while(aniIt.hasNext()){
				AnimationDraw ani=aniIt.next();
				// A null frame marks the animation finished; it is removed through the iterator,
				// which is the only removal allowed during this loop.
				Bitmap bmp=ani.nextFrame();
				// The sprite is centred on (x,y) at its size divided by suoxiaoBeishu. For
				// example, a 64x64 bitmap with suoxiaoBeishu 2 at (120,30) lands in
				// Rect(104,14,136,46).
				if(bmp==null){
					aniIt.remove();
				}else{
					//按缩小倍数画在中心点周围
					canvas.drawBitmap(bmp, new Rect(0,  0,bmp.getWidth(), bmp.getHeight()),new Rect(
							(int)(ani.x-bmp.getWidth()/2/ani.suoxiaoBeishu),
							(int)(ani.y-bmp.getHeight()/2/ani.suoxiaoBeishu),
							(int)(ani.x+bmp.getWidth()/2/ani.suoxiaoBeishu),
							(int)(ani.y+bmp.getHeight()/2/ani.suoxiaoBeishu)),null);
		    		
					//未占领的画海盗旗
					if(ani.isZhanLing!=1){
						// Drawn over every port whose isZhanLing is not 1, with the same centring
						// and scaling as the port sprite.
						canvas.drawBitmap(haiDaoQi, new Rect(0,  0,haiDaoQi.getWidth(), haiDaoQi.getHeight()),new Rect(
								(int)(ani.x-haiDaoQi.getWidth()/2/ani.suoxiaoBeishu),
								(int)(ani.y-haiDaoQi.getHeight()/2/ani.suoxiaoBeishu),
								(int)(ani.x+haiDaoQi.getWidth()/2/ani.suoxiaoBeishu),
								(int)(ani.y+haiDaoQi.getHeight()/2/ani.suoxiaoBeishu)),null);		    			
					}
				}
			}
		}	
	}
	//画船动画
	public void drawBoatAnimation(Canvas canvas){
		synchronized(this){
			if(!boatBuffers.isEmpty()){
				boatAnimationDraws.addAll(boatBuffers);
				boatBuffers.clear();//清空缓冲集合
			}
		}
		
		// The label lets a collision remove this boat and jump straight to the next one without
		// testing the remaining targets.
		Iterator<MapBoatAnimationDraw> aniIt = boatAnimationDraws.iterator();
		boats://碰撞移除船后,不再看其他目标
		while(aniIt.hasNext()){
			MapBoatAnimationDraw ani=aniIt.next();
			Bitmap bmp=ani.nextFrame();
			if(bmp==null){
				aniIt.remove();
			}else{
					//向目标点移动，碰到陆地则不移动
					if(ani.x<target_X){
						if(!PtInPolygon(ani.x+2*GameUtil.beishu, ani.y, pointDraws)
								&&!PtInPolygon(ani.x+2*GameUtil.beishu, ani.y, pointDraws2)
								&&!PtInPolygon(ani.x+2*GameUtil.beishu, ani.y, pointDraws3)){
							ani.x=ani.x+2*GameUtil.beishu;
						}
					}else{
						if(ani.x>target_X){
							if(!PtInPolygon(ani.x-2*GameUtil.beishu, ani.y, pointDraws)
									&&!PtInPolygon(ani.x-2*GameUtil.beishu, ani.y, pointDraws2)
									&&!PtInPolygon(ani.x-2*GameUtil.beishu, ani.y, pointDraws3)){
								ani.x=ani.x-2*GameUtil.beishu;	
							}
						}
					}
					
					// Snapping stops the boat from oscillating around the target. With beishu 1,
					// x=199 and target 200, x steps to 201; |201-200|=1 is under 3, so x becomes
					// 200 instead of bouncing between 199 and 201. The snap is skipped if the
					// target itself is on land.
					if(Math.abs((ani.x-target_X))<3*GameUtil.beishu){
						if(!PtInPolygon(target_X, ani.y, pointDraws)
								&&!PtInPolygon(target_X, ani.y, pointDraws2)
								&&!PtInPolygon(target_X, ani.y, pointDraws3)){							
								ani.x=target_X;
						}
					}
					
					if(ani.y<target_Y){
						if(!PtInPolygon(ani.x, ani.y+2*GameUtil.beishu, pointDraws)
								&&!PtInPolygon(ani.x, ani.y+2*GameUtil.beishu, pointDraws2)
								&&!PtInPolygon(ani.x, ani.y+2*GameUtil.beishu, pointDraws3)){
							ani.y=ani.y+2*GameUtil.beishu;	
						}
					}else{
						if(ani.y>target_Y){
							if(!PtInPolygon(ani.x, ani.y-2*GameUtil.beishu, pointDraws)
									&&!PtInPolygon(ani.x, ani.y-2*GameUtil.beishu, pointDraws2)
									&&!PtInPolygon(ani.x, ani.y-2*GameUtil.beishu, pointDraws3)){
								ani.y=ani.y-2*GameUtil.beishu;	
							}
						}
					}
					// Same snap for y. Once the position is settled, the shadow spans the hull
					// width from 2*beishu above the hull's bottom edge down to
					// y+height/suoxiaoBeishu. For example, height 40, suoxiaoBeishu 2, beishu 1
					// and y 100 give a shadow from 108 to 120, and the hull is then drawn over it.
					if(Math.abs((ani.y-target_Y))<3*GameUtil.beishu){
						if(!PtInPolygon(ani.x, target_Y, pointDraws)
								&&!PtInPolygon(ani.x, target_Y, pointDraws2)
								&&!PtInPolygon(ani.x, target_Y, pointDraws3)){							
								ani.y=target_Y;
						}
					}
					
					//画阴影
					canvas.drawBitmap(boat_shadow[0], new Rect(0,  0,boat_shadow[0].getWidth(), boat_shadow[0].getHeight()),new Rect(
							(int)(ani.x-bmp.getWidth()/2/ani.suoxiaoBeishu),
							(int)(ani.y-2*GameUtil.beishu+bmp.getHeight()/2/ani.suoxiaoBeishu),
							(int)(ani.x+bmp.getWidth()/2/ani.suoxiaoBeishu),
							(int)(ani.y+bmp.getHeight()*2/2/ani.suoxiaoBeishu)),null);
							   		
					//画船体
					canvas.drawBitmap(bmp, new Rect(0,  0,bmp.getWidth(), bmp.getHeight()),new Rect(
							(int)(ani.x-bmp.getWidth()/2/ani.suoxiaoBeishu),
							(int)(ani.y-bmp.getHeight()/2/ani.suoxiaoBeishu),
							(int)(ani.x+bmp.getWidth()/2/ani.suoxiaoBeishu),
							(int)(ani.y+bmp.getHeight()/2/ani.suoxiaoBeishu)),null);
		    		
					//实时考虑碰撞事件
					for(int i=0;i<boatEnemyAnimationDraws.size();i++){
						// Every enemy is tested by straight-line distance. With beishu 1, a boat
						// at (200,200) and an enemy at (212,216) are exactly 20 apart, which is
						// not under 20, so no collision. A hit copies that enemy's enemy_ship into
						// Setting, saves params, removes the boat and sends state 1.
						double dis=Math.sqrt((boatEnemyAnimationDraws.get(i).x-ani.x)*(boatEnemyAnimationDraws.get(i).x-ani.x)+
													(boatEnemyAnimationDraws.get(i).y-ani.y)*(boatEnemyAnimationDraws.get(i).y-ani.y));
						if(dis<20*GameUtil.beishu){
							Setting.enemy_ship=boatEnemyAnimationDraws.get(i).enemy_ship;
							GameUtil.saveParams(gameContext);//保存参数
							aniIt.remove();
							setState(1,"");
							continue boats;
						}
					}
		
					// Ports are checked only if no enemy was hit. gangkouIndex is set for any port
					// in range. An occupied port sends state 2. Unoccupied ports of types 3 to 10
					// each store a fixed three-entry enemy_ship and send state 1. An unoccupied
					// port of any other type leaves the boat moving.
					for(int i=0;i<animationDraws.size();i++){	
						double dis=Math.sqrt((animationDraws.get(i).x-ani.x)*(animationDraws.get(i).x-ani.x)+
													(animationDraws.get(i).y-ani.y)*(animationDraws.get(i).y-ani.y));
						if(dis<20*GameUtil.beishu){
							Setting.gangkouIndex=animationDraws.get(i).type;
							if(animationDraws.get(i).isZhanLing==1){
								GameUtil.saveParams(gameContext);//保存参数
								aniIt.remove();
								setState(2,"");
								continue boats;
							}else if(animationDraws.get(i).type==3){							
								Setting.enemy_ship=new int[]{1,0,0};
								GameUtil.saveParams(gameContext);//保存参数
								aniIt.remove();
								setState(1,"");
								continue boats;
							}else if(animationDraws.get(i).type==4){
								Setting.enemy_ship=new int[]{1,1,1};
								GameUtil.saveParams(gameContext);//保存参数
								aniIt.remove();
								setState(1,"");
								continue boats;
							}else if(animationDraws.get(i).type==5){								
								Setting.enemy_ship=new int[]{1,2,2};
								GameUtil.saveParams(gameContext);//保存参数
								aniIt.remove();
								setState(1,"");
								continue boats;
							}else if(animationDraws.get(i).type==6){								
								Setting.enemy_ship=new int[]{2,3,2};
								GameUtil.saveParams(gameContext);//保存参数
								aniIt.remove();
								setState(1,"");
								continue boats;
							}else if(animationDraws.get(i).type==7){								
								Setting.enemy_ship=new int[]{3,3,3};
								GameUtil.saveParams(gameContext);//保存参数
								aniIt.remove();
								setState(1,"");
								continue boats;
							}else if(animationDraws.get(i).type==8){								
								Setting.enemy_ship=new int[]{3,4,3};
								GameUtil.saveParams(gameContext);//保存参数
								aniIt.remove();
								setState(1,"");
								continue boats;
							}else if(animationDraws.get(i).type==9){								
								Setting.enemy_ship=new int[]{4,4,4};
								GameUtil.saveParams(gameContext);//保存参数
								aniIt.remove();
								setState(1,"");
								continue boats;
							}else if(animationDraws.get(i).type==10){								
								Setting.enemy_ship=new int[]{5,5,5};
								GameUtil.saveParams(gameContext);//保存参数
								aniIt.remove();
								setState(1,"");
								continue boats;
							}
						}
					}
			}
		}
	}
	//画船敌方动画
	public void drawBoatEnemyAnimation(Canvas canvas){
		// Same drain as the other lists. Enemy boats are not moved here; they are drawn with the
		// same shadow-then-hull layout as the player's boat.
		synchronized(this){
			if(!boatEnemyBuffers.isEmpty()){
				boatEnemyAnimationDraws.addAll(boatEnemyBuffers);
				boatEnemyBuffers.clear();//清空缓冲集合
			}
		}
		if(!boatEnemyAnimationDraws.isEmpty())
		{
			Iterator<MapBoatEnemyAnimationDraw> aniIt =boatEnemyAnimationDraws.iterator();
			while(aniIt.hasNext()){
				MapBoatEnemyAnimationDraw ani=aniIt.next();
				Bitmap bmp=ani.nextFrame();
				if(bmp==null){
					aniIt.remove();
				}else{
	    			//画阴影
					canvas.drawBitmap(boat_shadow[0], new Rect(0,  0,boat_shadow[0].getWidth(), boat_shadow[0].getHeight()),new Rect(
							(int)(ani.x-bmp.getWidth()/2/ani.suoxiaoBeishu),
							(int)(ani.y-2*GameUtil.beishu+bmp.getHeight()/2/ani.suoxiaoBeishu),
							(int)(ani.x+bmp.getWidth()/2/ani.suoxiaoBeishu),
							(int)(ani.y+bmp.getHeight()*2/2/ani.suoxiaoBeishu)),null);
							   		
					//画船体
					canvas.drawBitmap(bmp, new Rect(0,  0,bmp.getWidth(), bmp.getHeight()),new Rect(
							(int)(ani.x-bmp.getWidth()/2/ani.suoxiaoBeishu),
							(int)(ani.y-bmp.getHeight()/2/ani.suoxiaoBeishu),
							(int)(ani.x+bmp.getWidth()/2/ani.suoxiaoBeishu),
							(int)(ani.y+bmp.getHeight()/2/ani.suoxiaoBeishu)),null);	
				}
			}
		}	
	}

	//画文本动画
	public void drawTextAnimation(Canvas canvas){
		// nextFrame serves only as the lifetime signal here: its bitmap is not drawn, only the
		// word, in red with (x,y) as the text baseline.
		synchronized(this){
			if(!textBuffers.isEmpty()){
				textAnimationDraws.addAll(textBuffers);
				textBuffers.clear();//清空缓冲集合
			}
		}
		if(!textAnimationDraws.isEmpty())
		{
			Iterator<TextAnimationDraw> aniIt = textAnimationDraws.iterator();
			while(aniIt.hasNext()){
				TextAnimationDraw ani=aniIt.next();
				Bitmap bmp=ani.nextFrame();
				if(bmp==null){
					aniIt.remove();
				}else{	
					//画提示文本
					canvas.drawText(ani.word,ani.x,ani.y,red);
				}
			}
		}	
	}
		
	//Controls-------------------------------------------------------
	//添加动画
	public void addAnimationDraw(AnimationDraw ani){
		// Safe to call from any thread. The item shows up on the next frame, when the matching
		// draw method drains the buffer.
		synchronized (this) {
			buffers.add(ani);
		}
	}
	//添加船动画
	public void addBoatAnimationDraw(MapBoatAnimationDraw ani){
		synchronized (this) {
			boatBuffers.add(ani);
		}
	}	
	//添加敌船动画
	public void addBoatEnemyAnimationDraw(MapBoatEnemyAnimationDraw ani){
		synchronized (this) {
			boatEnemyBuffers.add(ani);
		}
	}	
	//添加文本动画
	public void addTextAnimationDraw(TextAnimationDraw ani){
		synchronized (this) {
			textBuffers.add(ani);
		}
	}
	//关闭游戏循环
	public void stopDrawing() {
        // The loop finishes its current frame before it sees the flag; nothing waits for the
        // thread to end.
        running = false;
    }

	/**
	 * The message is only queued, so the visibility change happens on the Handler's thread after
	 * this frame; keys are "war" and "gangkou" with View visibility values.
	 */
	public void setState(int mode, CharSequence message) {
        synchronized (surfaceHolder) {
            // Mode 1 shows war and hides gangkou, and mode 2 does the reverse. Any other mode
            // sends no message.
            if(mode==1){
    			Message msg = mHandler.obtainMessage();
    	        Bundle b = new Bundle();
    	        b.putInt("war", View.VISIBLE);
    	        b.putInt("gangkou", View.INVISIBLE);
    	        msg.setData(b);
    	        mHandler.sendMessage(msg);
            }else if(mode==2){
    			Message msg = mHandler.obtainMessage();
    	        Bundle b = new Bundle();
    	        b.putInt("war", View.INVISIBLE);
    	        b.putInt("gangkou", View.VISIBLE);
    	        msg.setData(b);
    	        mHandler.sendMessage(msg);
            }
        }
    }
	//prepare image----------------------------------------------------------------------------------
	public  void prepareImage(Context context) {
		//背景
		mainBg=readBitMap(gameContext,R.drawable.seamap_bg);
		
		int index=0;
		// A one-frame array shared by every port, so all ports show the same bitmap.
		point=new Bitmap[1];
		point[index]=readBitMap(gameContext,R.drawable.point);
		index++;		

		//主船体
		index=0;
		// Takes the largest entry of Setting.my_ship (0 if none is positive) to choose the hull
		// bitmap.
		int shipType=0;
		for(int i=0;i<Setting.my_ship.length;i++){
			if(Setting.my_ship[i]>shipType){
				shipType=Setting.my_ship[i];
			}
		}
		boat=new Bitmap[1];
		if(shipType==0){
			boat[index]=readBitMap(gameContext,R.drawable.a1);
		}else if(shipType==1){
			boat[index]=readBitMap(gameContext,R.drawable.a1);
		}else if(shipType==2){
			boat[index]=readBitMap(gameContext,R.drawable.a1);
		}else if(shipType==3){
			boat[index]=readBitMap(gameContext,R.drawable.a1);
		}else if(shipType==4){
			boat[index]=readBitMap(gameContext,R.drawable.a1);
		}else if(shipType==5){
			boat[index]=readBitMap(gameContext,R.drawable.a1);
		}else if(shipType==6){
			boat[index]=readBitMap(gameContext,R.drawable.a1);
		}
		
		//敌人船体
		index=0;
		boatEnemy=new Bitmap[1];
		boatEnemy[index]=readBitMap(gameContext,R.drawable.b1);
		
		//船体阴影
		index=0;
		boat_shadow=new Bitmap[1];
		boat_shadow[index]=readBitMap(gameContext,R.drawable.boat_shadow);
		
		//海岛旗
		haiDaoQi=readBitMap(gameContext,R.drawable.haidaoqi);
		
		//------------------------------------------------------------------------			
		//添加港口
		addAnimationDraw(new AnimationDraw(120*GameUtil.beishu,30*GameUtil.beishu,point,30,true,1,2,Setting.map[0]));
		addAnimationDraw(new AnimationDraw(60*GameUtil.beishu,100*GameUtil.beishu,point,30,true,2,2,Setting.map[1]));
		addAnimationDraw(new AnimationDraw(250*GameUtil.beishu,100*GameUtil.beishu,point,30,true,3,2,Setting.map[2]));
		addAnimationDraw(new AnimationDraw(200*GameUtil.beishu,140*GameUtil.beishu,point,30,true,4,2,Setting.map[3]));
		addAnimationDraw(new AnimationDraw(80*GameUtil.beishu,166*GameUtil.beishu,point,30,true,5,2,Setting.map[4]));
		addAnimationDraw(new AnimationDraw(80*GameUtil.beishu,206*GameUtil.beishu,point,30,true,6,2,Setting.map[5]));
		addAnimationDraw(new AnimationDraw(150*GameUtil.beishu,276*GameUtil.beishu,point,30,true,7,2,Setting.map[6]));
		addAnimationDraw(new AnimationDraw(340*GameUtil.beishu,256*GameUtil.beishu,point,30,true,8,2,Setting.map[7]));
		addAnimationDraw(new AnimationDraw(380*GameUtil.beishu,206*GameUtil.beishu,point,30,true,9,2,Setting.map[8]));
		addAnimationDraw(new AnimationDraw(430*GameUtil.beishu,300*GameUtil.beishu,point,30,true,10,2,Setting.map[9]));
		
		
		//碰撞线
		pointDraws.add(new PointDraw(0*GameUtil.beishu,0*GameUtil.beishu));
		pointDraws.add(new PointDraw(130*GameUtil.beishu,0*GameUtil.beishu));
		pointDraws.add(new PointDraw(0*GameUtil.beishu,120*GameUtil.beishu));
		
		// A stepped region in the bottom-left: it runs up to y 180, steps right to x 70, drops to
		// y 280, runs right to x 200 and down to the screen bottom GameUtil.h.
		pointDraws2.add(new PointDraw(0*GameUtil.beishu,GameUtil.h));
		pointDraws2.add(new PointDraw(0*GameUtil.beishu,180*GameUtil.beishu));
		pointDraws2.add(new PointDraw(70*GameUtil.beishu,180*GameUtil.beishu));
		pointDraws2.add(new PointDraw(70*GameUtil.beishu,280*GameUtil.beishu));
		pointDraws2.add(new PointDraw(200*GameUtil.beishu,280*GameUtil.beishu));
		pointDraws2.add(new PointDraw(200*GameUtil.beishu,GameUtil.h));
		
		// A four-sided island near the middle of the map.
		pointDraws3.add(new PointDraw(260*GameUtil.beishu,90*GameUtil.beishu));
		pointDraws3.add(new PointDraw(330*GameUtil.beishu,90*GameUtil.beishu));
		pointDraws3.add(new PointDraw(310*GameUtil.beishu,200*GameUtil.beishu));
		pointDraws3.add(new PointDraw(160*GameUtil.beishu,180*GameUtil.beishu));
		
		//玩家船
		addBoatAnimationDraw(new MapBoatAnimationDraw(200*GameUtil.beishu,200*GameUtil.beishu,boat,30,true,1,3));
		
		//敌方，船型不超过5
		int[] enemyShip=new int[]{1,2,3};
		if(Setting.my_ship[0]<=5){
			enemyShip[0]=Setting.my_ship[0];
		}else{
			enemyShip[0]=5;
		}
		if(Setting.my_ship[1]<=5){
			enemyShip[1]=Setting.my_ship[1];
		}else{
			enemyShip[1]=5;
		}
		if(Setting.my_ship[2]<=5){
			enemyShip[2]=Setting.my_ship[2];
		}else{
			enemyShip[2]=5;
		}
		shipType=0;
		for(int i=0;i<enemyShip.length;i++){
			if(enemyShip[i]>shipType){
				shipType=enemyShip[i];
			}
		}
		// Replaces the array loaded earlier. All five enemies share this bitmap array and the same
		// enemyShip array instance.
		boatEnemy=new Bitmap[1];
		if(shipType==0){
			boatEnemy[index]=readBitMap(gameContext,R.drawable.b1);
		}else if(shipType==1){
			boatEnemy[index]=readBitMap(gameContext,R.drawable.b1);
		}else if(shipType==2){
			boatEnemy[index]=readBitMap(gameContext,R.drawable.b2);
		}else if(shipType==3){
			boatEnemy[index]=readBitMap(gameContext,R.drawable.b3);
		}else if(shipType==4){
			boatEnemy[index]=readBitMap(gameContext,R.drawable.b4);
		}else if(shipType==5){
			boatEnemy[index]=readBitMap(gameContext,R.drawable.b5);
		}
		
		addBoatEnemyAnimationDraw(new MapBoatEnemyAnimationDraw(300*GameUtil.beishu,220*GameUtil.beishu,boatEnemy,30,true,1,3,enemyShip));
		addBoatEnemyAnimationDraw(new MapBoatEnemyAnimationDraw(260*GameUtil.beishu,30*GameUtil.beishu,boatEnemy,30,true,1,3,enemyShip));
		addBoatEnemyAnimationDraw(new MapBoatEnemyAnimationDraw(290*GameUtil.beishu,60*GameUtil.beishu,boatEnemy,30,true,1,3,enemyShip));
		addBoatEnemyAnimationDraw(new MapBoatEnemyAnimationDraw(360*GameUtil.beishu,170*GameUtil.beishu,boatEnemy,30,true,1,3,enemyShip));
		addBoatEnemyAnimationDraw(new MapBoatEnemyAnimationDraw(410*GameUtil.beishu,230*GameUtil.beishu,boatEnemy,30,true,1,3,enemyShip));
	}
	
	//Get Pic
	public static Bitmap readBitMap(Context context, int resId) {
		// RGB_565 uses half the memory of ARGB_8888 but keeps no alpha channel.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		//获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bmp = BitmapFactory.decodeStream(is, null, opt);
		// A failed close is ignored and the bitmap is still returned; decodeStream gives null if
		// the stream can't be decoded.
		try { is.close(); } catch (IOException e) { }
		return bmp;
	}
	
	//射线法判断点是否在多边形内
	public boolean PtInPolygon(float px,float py,List<PointDraw> pointDraws){
        // Counts how many polygon edges cross a horizontal ray going right from (px,py); an empty
        // list gives 0 crossings, so the result is false.
        int nCross = 0;
        for (int i = 0; i < pointDraws.size(); i++){
            PointDraw p1 = pointDraws.get(i);
            PointDraw p2 = pointDraws.get((i + 1) % pointDraws.size());

            // 取多边形任意一个边,做点y坐标的水平线,求出线段和水平线交点的x坐标位置
           if (p1.y == p2.y){
                continue;
            }

            // The half-open range [min,max) counts a vertex shared by two edges only once.
            if (py < Math.min(p1.y, p2.y)){
                continue;
            }
            if (py >= Math.max(p1.y, p2.y)){
                continue;
            }

            // 求交点的 X 坐标
            double x = (double)(py - p1.y) * (double)(p2.x - p1.x)
        		/ (double)(p2.y - p1.y) + p1.x;

            // 只统计单边交点
            if (x > px){
                // For example, with triangle (0,0),(130,0),(0,120) and point (20,20), the sloped
                // edge crosses at x=(20-0)*(0-130)/120+130≈108.3, which is right of 20. The
                // vertical edge at x=0 is not, so nCross is 1.
                nCross++;
            }
        }
        // 单边交点为偶数，点在多边形之外
        return (nCross % 2 == 1);
	}
}
