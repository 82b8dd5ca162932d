/*
 * Runs MainActivity under Robolectric at 480x320 and replaces the system surface with Screen, a
 * Canvas behind a proxy SurfaceHolder, so the real drawing thread can be watched frame by frame.
 * start creates the activity and fires surfaceCreated with that holder. Each test then taps, polls
 * Screen's fields with waitFor, and checks panel visibility after idling the main looper. stop
 * runs after every test and fires surfaceDestroyed. Fleets and ports are set up through saved
 * params before start.
 */
package com.aldemex.haizhanadmob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w480dp-h320dp")
public class MainActivityTest {
	private final Context context=RuntimeEnvironment.getApplication();
	private MainActivity activity;
	private MapView view;
	private Screen screen;

	//plays the system's part: a surface whose canvas notes the frames, the boat and the texts
	static class Screen extends Canvas {
		final MapView view;
		/**
		 * frames counts unlockCanvasAndPost calls. boatFrame and textFrame hold the frame count
		 * when the boat or a text was last drawn, with -1 meaning never.
		 */
		volatile int frames;
		volatile int boatFrame=-1;
		volatile int textFrame=-1;
		volatile float boatX, boatY;
		/**
		 * Once any drawn boat centre falls inside one of the three land polygons, this stays true.
		 */
		volatile boolean onLand;
		volatile String text;
		/**
		 * Number of further lockCanvas calls that return null.
		 */
		volatile int noSurface;

		Screen(MapView view){
			this.view=view;
		}
		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint){
			MapDrawRunning map=view.mapDrawRunning;
			// Only draws of map.boat[0], compared by identity, count as the boat, and the centre
			// of the destination rectangle gives its position.
			if(bitmap==map.boat[0]){
				boatX=dst.exactCenterX();
				boatY=dst.exactCenterY();
				boatFrame=frames;
				for(List<PointDraw> land:List.of(map.pointDraws, map.pointDraws2, map.pointDraws3)){
					onLand|=map.PtInPolygon(boatX, boatY, land);
				}
			}
		}
		@Override
		public void drawText(String word, float x, float y, Paint paint){
			textFrame=frames;
			text=word+" at "+x+","+y+(paint.getColor()==Color.RED?" in red":"");
		}
		SurfaceHolder holder(){
			return (SurfaceHolder)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SurfaceHolder.class}, (proxy, method, args)->{
				// Post-decrement: with noSurface 3, the next three locks return null, after which
				// the counter is negative and locks return this canvas.
				if(method.getName().equals("lockCanvas")) return noSurface-->0?null:this;
				if(method.getName().equals("unlockCanvasAndPost")) frames++;
				return null;
			});
		}
		//frames is read first, so a boat or text still drawn is never missed
		boolean boatShown(){
			int now=frames;
			// A boat drawn within the last two posted frames still counts as shown. Example: with
			// frames at 10, a boatFrame of 8 is shown and 7 is not.
			return boatFrame>=now-2;
		}
		boolean textShown(){
			int now=frames;
			return textFrame>=now-2;
		}
	}

	private void start(){
		activity=Robolectric.buildActivity(MainActivity.class).setup().get();
		view=activity.findViewById(R.id.map);
		screen=new Screen(view);
		// Every registered callback, MapView among them, gets surfaceCreated with the proxy
		// holder, which starts the drawing thread.
		for(SurfaceHolder.Callback callback:shadowOf(view).getFakeSurfaceHolder().getCallbacks()){
			callback.surfaceCreated(screen.holder());
		}
	}

	@After
	public void stop(){
		// view is null if start never ran or stop already ran, so a test that calls stop itself is
		// not torn down a second time.
		if(view!=null){
			for(SurfaceHolder.Callback callback:shadowOf(view).getFakeSurfaceHolder().getCallbacks()){
				callback.surfaceDestroyed(screen.holder());
			}
		}
		view=null;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end=System.currentTimeMillis()+10000;
		while(!done.getAsBoolean()){
			assertTrue("timed out", System.currentTimeMillis()<end);
			Thread.sleep(5);
		}
	}

	private void tap(float x, float y){
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	//sails to x,y and waits for the boat to be there
	private void sailTo(float x, float y) throws InterruptedException {
		tap(x, y);
		// Exact float equality: waits until the drawn centre is the tapped point itself.
		waitFor(()->screen.boatX==x&&screen.boatY==y);
	}

	//sails toward x,y until the boat leaves the map
	private void sailUntilGone(float x, float y) throws InterruptedException {
		tap(x, y);
		// Waits until the boat was drawn at least once and has then been missing for more than two
		// frames, which these tests treat as leaving the map.
		waitFor(()->screen.boatFrame>=0&&!screen.boatShown());
	}

	private void assertPanels(int war, int gangkou){
		// Idling the main looper delivers the drawing thread's Handler message before visibility
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(war, activity.findViewById(R.id.war).getVisibility());
		assertEquals(gangkou, activity.findViewById(R.id.gangkou).getVisibility());
	}

	@Test
	public void opensTheMap() throws InterruptedException {
		start();
		assertEquals(480, view.getWidth());
		assertEquals(320, view.getHeight());
		waitFor(()->screen.frames>10&&screen.boatShown());
		// On a 480-wide view beishu is 1, and the boat starts centred at x 200.
		assertEquals(200, screen.boatX, 0);
		//no canvas for a few frames: the loop goes on
		screen.noSurface=3;
		int shown=screen.frames;
		waitFor(()->screen.frames>shown+10);
		// stop joins the thread, so no frame may be posted after it returns.
		stop();
		int frames=screen.frames;
		Thread.sleep(50);
		assertEquals("no frame after the surface is gone", frames, screen.frames);
	}

	@Test
	public void sailsToATapAndStopsAtTheCoast() throws InterruptedException {
		start();
		//odd steps away: the last step snaps onto the target
		sailTo(241, 241);
		//inside the island: the boat stops at its coast
		tap(240, 150);
		// Gives the boat time to reach the coast, and the next 100 ms confirm it has stopped
		// moving.
		Thread.sleep(300);
		float x=screen.boatX, y=screen.boatY;
		Thread.sleep(100);
		assertTrue(screen.boatShown());
		assertEquals(x, screen.boatX, 0);
		assertEquals(y, screen.boatY, 0);
		// With a tolerance of 2, the boat's y must lie between 189 and 193.
		assertEquals("at the coast", 191, y, 2);
		assertFalse("never on land", screen.onLand);
	}

	@Test
	public void meetingAnEnemyBoatStartsABattle() throws InterruptedException {
		GameUtil.getParams(context);
		Setting.my_ship=new int[]{2,6,1};
		GameUtil.saveParams(context);
		start();
		//a second boat in reach in the same frame: the first one met is the battle
		MapDrawRunning map=view.mapDrawRunning;
		// The extra enemy boat sits at the target 300,220, so sailing there meets it.
		map.addBoatEnemyAnimationDraw(new MapBoatEnemyAnimationDraw(300, 220, map.boatEnemy, 30, true, 1, 3, new int[]{1,1,1}));
		sailUntilGone(300, 220);
		assertPanels(View.VISIBLE, View.INVISIBLE);
		Setting.enemy_ship=null;
		GameUtil.getParams(context);
		// A fresh read checks that the battle fleet was saved: the saved {2,6,1} comes back as
		// enemy_ship with the 6 lowered to 5.
		assertArrayEquals("my_ship capped at 5", new int[]{2,5,1}, Setting.enemy_ship);
	}

	@Test
	public void reachingAPortOpensItOrStartsItsBattle() throws InterruptedException {
		//port 6 not occupied: its fleet is the battle
		start();
		// Tapping 80,206 leads into port 6, which sets gangkouIndex to 6 and the fleet to {2,3,2}.
		sailUntilGone(80, 206);
		assertPanels(View.VISIBLE, View.INVISIBLE);
		assertEquals(6, Setting.gangkouIndex);
		assertArrayEquals(new int[]{2,3,2}, Setting.enemy_ship);
		stop();

		//port 6 occupied: the port screen
		GameUtil.getParams(context);
		// Index 5 is port 6, because port numbers start at 1.
		Setting.map[5]=1;
		GameUtil.saveParams(context);
		start();
		sailUntilGone(80, 206);
		assertPanels(View.INVISIBLE, View.VISIBLE);
		stop();

		//port 2 not occupied has no fleet: the boat sails on
		GameUtil.getParams(context);
		Setting.map=new int[]{0,0,0,0,0,0,0,0,0,0};
		GameUtil.saveParams(context);
		start();
		// Three legs end at 60,100. Port 2 must then be recorded as reached while the boat stays
		// on screen and both panels stay hidden.
		sailTo(120, 200);
		sailTo(120, 110);
		sailTo(60, 100);
		assertEquals(2, Setting.gangkouIndex);
		assertTrue(screen.boatShown());
		assertPanels(View.INVISIBLE, View.INVISIBLE);
	}

	@Test
	public void showsATextWhileItsFramesLast() throws InterruptedException {
		start();
		Bitmap[] frames={view.mapDrawRunning.point[0], view.mapDrawRunning.point[0]};
		// Queues the text from a thread other than the drawing thread.
		Thread other=new Thread(()->view.mapDrawRunning.addTextAnimationDraw(new TextAnimationDraw("Hit", 100, 50, frames, 100)));
		other.start();
		other.join();
		waitFor(()->screen.text!=null);
		assertEquals("Hit at 100.0,50.0 in red", screen.text);
		// Two frames of 100 ms each, so the text stops being drawn once 200 ms have passed.
		waitFor(()->!screen.textShown());
		Thread.sleep(100);
		assertFalse("gone after 200 ms", screen.textShown());
	}

	@Test
	public void playsASoundAtTheMusicVolume(){
		((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		start();
		MapDrawRunning map=view.mapDrawRunning;
		// Loads a sound under key 1 by hand, then plays key 1 once.
		map.soundPoolMap.put(1, map.soundPool.load("sounds/fire.ogg", 1));
		map.play(1, 0);
		List<ShadowSoundPool.Playback> played=shadowOf(map.soundPool).getPathPlaybacks("sounds/fire.ogg");
		assertEquals(1, played.size());
		assertEquals(5, played.get(0).leftVolume, 0);
	}
}
