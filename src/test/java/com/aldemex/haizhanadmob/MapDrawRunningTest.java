/*
 * Builds MapDrawRunning directly, with no holder or handler, at a fixed 480x320 scale of 1. Its
 * drawing methods are called on a Canvas that records bitmaps and rectangles. The tests also check
 * PtInPolygon on the third land polygon and round-trip params through GameUtil.
 */
package com.aldemex.haizhanadmob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapDrawRunningTest {
	private Context context;

	@Before
	public void setUp(){
		context=RuntimeEnvironment.getApplication();
		// Fixing the shared statics keeps results independent of any surface an earlier test
		// created.
		GameUtil.beishu=1;
		GameUtil.w=480;
		GameUtil.h=320;
	}

	//a canvas that lists the bitmaps drawn on it and where
	static class Drawn extends Canvas {
		final List<Bitmap> bitmaps=new ArrayList<>();
		final List<Rect> places=new ArrayList<>();
		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint){
			bitmaps.add(bitmap);
			places.add(dst);
		}
		int count(Bitmap bitmap){
			int n=0;
			for(Bitmap b:bitmaps){
				if(b==bitmap) n++;
			}
			return n;
		}
	}

	@Test
	public void buildsTheMapFromTheSavedFleet(){
		GameUtil.getParams(context);
		//6 is the largest ship type that still loads the player's boat
		Setting.my_ship=new int[]{2,6,1};
		GameUtil.saveParams(context);
		// The constructor reads the saved params, so saveParams has to come first.
		MapDrawRunning map=new MapDrawRunning(null, null, context);

		Drawn ports=new Drawn();
		map.drawBasicAnimation(ports);
		// Each of the 10 ports draws point[0], and the 2 occupied by default get no flag.
		assertEquals(10, ports.count(map.point[0]));
		assertEquals("a pirate flag over the 8 ports not occupied", 8, ports.count(map.haiDaoQi));

		Drawn boats=new Drawn();
		map.drawBoatAnimation(boats);
		map.drawBoatEnemyAnimation(boats);
		assertEquals(1, boats.count(map.boat[0]));
		Rect boat=boats.places.get(boats.bitmaps.indexOf(map.boat[0]));
		// A boat centre of 200,200 at beishu 1.
		assertEquals(200, boat.centerX());
		assertEquals(200, boat.centerY());
		// Five enemy boats are on the map at start, each drawn with boatEnemy[0].
		assertEquals(5, boats.count(map.boatEnemy[0]));
		//the largest capped entry, 5, picks b5
		Bitmap b5=MapDrawRunning.readBitMap(context, R.drawable.b5);
		// The two Bitmap objects differ, so comparing one pixel tells which drawable was loaded.
		assertEquals(b5.getPixel(0,0), map.boatEnemy[0].getPixel(0,0));
	}

	@Test
	public void ptInPolygonCountsCrossingsOfTheRay(){
		MapDrawRunning map=new MapDrawRunning(null, null, context);
		assertTrue(map.PtInPolygon(200, 170, map.pointDraws3));
		assertFalse(map.PtInPolygon(200, 200, map.pointDraws3));
		//the ray through vertex (160,180) counts it once: outside
		assertFalse(map.PtInPolygon(100, 180, map.pointDraws3));
		// An empty polygon has no edges to cross, so any point is outside it.
		assertFalse(map.PtInPolygon(200, 170, new ArrayList<PointDraw>()));
	}

	@Test
	public void paramsAreSavedAndReadBack(){
		GameUtil.getParams(context);
		assertArrayEquals(new int[]{1,0,0}, Setting.my_ship);
		assertArrayEquals(new int[]{1,1,0,0,0,0,0,0,0,0}, Setting.map);

		Setting.enemy_ship=new int[]{3,4,3};
		// Index 4 set to 1 must come back after a fresh read, next to the default 1s at indices 0
		// and 1.
		Setting.map[4]=1;
		Setting.gangkouIndex=5;
		GameUtil.saveParams(context);
		// Clearing the fields first shows that the values come from preferences and not from
		// memory.
		Setting.enemy_ship=null;
		Setting.map=null;
		Setting.gangkouIndex=0;
		GameUtil.getParams(context);
		assertArrayEquals(new int[]{3,4,3}, Setting.enemy_ship);
		assertArrayEquals(new int[]{1,1,0,0,1,0,0,0,0,0}, Setting.map);
		assertEquals(5, Setting.gangkouIndex);
	}
}
