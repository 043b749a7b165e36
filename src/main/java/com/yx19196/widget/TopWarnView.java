/*
 * Draws one line of warning text taken from a VoucherWarnDialog and scrolls it left as a marquee.
 * The first onDraw starts a worker thread instead of drawing. That thread moves the shared offsetX
 * left by 5 px every 30 ms and asks for a redraw; once the text has fully left the view, it
 * messages the dialog's handler to dismiss. Detaching the view interrupts the thread, which ends
 * it.
 */
package com.yx19196.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.yx19196.utils.Utils;

public class TopWarnView extends View{
	private Paint paint = new Paint();
	private int textSize = 30;
	private int textColor = Color.WHITE;
	private float offsetX = 0;
	private MyThread thread; 
	VoucherWarnDialog warnDialog;
	
	public TopWarnView(Context context) {
		super(context);
	}
	
	public TopWarnView(Context context,VoucherWarnDialog dg) {
		super(context, null);
		
		/* 获取窗口管理器 */
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		/* 获取屏幕分辨率,单位：像素 */
		int screenWidth = wm.getDefaultDisplay().getWidth();
		if (Utils.getCurrentOrientation(context).equals(
				"landscape")) {
			// This start point equals the dialog width that VoucherWarnDialog sets, so the text
			// enters at the right edge.
			offsetX = (float) (screenWidth * 0.6);
		} else {
			offsetX = screenWidth;
		}

		warnDialog = dg;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(thread == null){
			thread = new MyThread(warnDialog.handler);
			thread.start();
		}else{
			this.drawSub(canvas);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.removeCallbacks(this.thread);
		if (this.thread != null) {
			this.thread.interrupt();
		}
	}

	public void drawSub(Canvas canvas){
		this.paint.setTextSize(textSize);
		this.paint.setColor(textColor);
		canvas.drawText(warnDialog.getVouch_warn_info(), this.offsetX, textSize, this.paint);
	}
	
	class MyThread extends Thread {
		public Handler handler;
		public MyThread(Handler handler){
			this.handler = handler;
		}
		@Override
		public void run() {
			while (true) {
				logic();
				TopWarnView.this.postInvalidate(); //重绘
				try {
					Thread.sleep(30); //暂停休息 30 毫秒
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		public void logic(){
			TopWarnView.this.offsetX -= 5; //跑马灯原理每次都返回一个比上次小的x坐标值
			float len = TopWarnView.this.paint.measureText(warnDialog.getVouch_warn_info(), 0, warnDialog.getVouch_warn_info().length());
			// Example: on a 1080 px portrait screen with 500 px of text, this passes after tick
			// 317, about 9.5 s. From then on a message is sent on every tick until the thread
			// stops.
			if (offsetX < -len) {
				Message m = this.handler.obtainMessage();
				m.arg1 = 1;
				this.handler.sendMessage(m);
			}
		}
	}
}
