/*
 * Plain mutable x,y pair used as a land polygon vertex.
 */
package com.aldemex.haizhanadmob;

//陆地多边形的顶点
public class PointDraw {
	public float x;
	public float y;
	
	public PointDraw(float x, float y){
		this.x=x;
		this.y=y;
	}
}
