/*
 * Shows the layout holding the map view and two panels, and hands the map view a main-thread
 * Handler. The drawing thread can then switch panels by sending a message whose data holds
 * visibility values under the keys war and gangkou.
 */
package com.aldemex.haizhanadmob;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class MainActivity extends Activity {
	private View war;//战斗界面
	private View gangkou;//港口界面
	
	//接收海图的setState,切换战斗和港口界面
	private Handler handler=new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg){
			war.setVisibility(msg.getData().getInt("war"));
			gangkou.setVisibility(msg.getData().getInt("gangkou"));
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		war=findViewById(R.id.war);
		gangkou=findViewById(R.id.gangkou);
		((MapView)findViewById(R.id.map)).mHandler=handler;
	}
}
