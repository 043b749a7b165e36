/*
 * Runs a floating window service that shows a draggable button and a hidden panel whose three
 * buttons open activities. A GestureDetector fed from onTouchHandleMove shows or hides the panel
 * on a tap and hides it on a drag. A shared Timer and TimerTask dim the window after a pause. The
 * task posts to a Handler, which hides the panel, sets alpha to 0.5 and slides the view half past
 * the screen edge if it sits on one. A touch down cancels the pending task and restores full
 * alpha; lifting the finger schedules a new task 5 s later, while the first is scheduled 3 s after
 * attach.
 */
package com.yx19196.activity.window;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.base.Constant;
import com.yx19196.utils.OftenTools;

import java.util.Timer;
import java.util.TimerTask;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class YxFloatView extends StandOutWindow {

    private View luluImage;
    private View itemView;
    private float layoutX;
    private float layoutY;
    Button winBbsBtn;
    Button winGiftbagBtn;
    Button winPerson;
    Context context;
    /**
     * The number of pixels the view slides past the edge when dimmed, computed from 20 dp.
     */
    float halfHideDistance;
    LufloatPopuWin lufloatPopuWin;
    MyGestureDetector myGestureDetector;
    Handler handler;
    GestureDetector detector;
    Timer timer;
    TimerTask task;
    private boolean lock;

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public int getAppIcon() {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }

    @Override
    public void createAndAttachView(final int id, FrameLayout frame) {
        context = getBaseContext();
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        itemView = inflater.inflate(OftenTools.getResourceId(context, "win_lulu_item", "layout"), null);
        frame.addView(itemView);

        // With attachToRoot true, inflate returns frame itself. So luluImage refers to the whole
        // frame, panel included, and alpha and slide changes affect both.
        luluImage = inflater.inflate(OftenTools.getResourceId(getApplicationContext(), "win_lulu", "layout"), frame, true);

        initView();
        // The panel starts hidden; a single tap shows it.
        itemView.setVisibility(View.GONE);
        myGestureDetector = new MyGestureDetector();
        detector = new GestureDetector(this, myGestureDetector);

    }

    private void initView() {
        halfHideDistance = OftenTools.dip2px(context, 20);
        winBbsBtn = (Button) itemView.findViewById(getApplicationContext().getResources().getIdentifier("win_bbs", "id", getApplication().getPackageName()));
        winGiftbagBtn = (Button) itemView.findViewById(getApplicationContext().getResources().getIdentifier("win_giftbag", "id", getApplication().getPackageName()));
        winPerson = (Button) itemView.findViewById(getApplicationContext().getResources().getIdentifier("win_person", "id", getApplication().getPackageName()));
        addListener();

        // Bound to the looper of the thread running initView. Timer callbacks run on the Timer's
        // own thread, so they reach the views only through this handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //定时结束后，如果item还在显示就直接隐藏
                if (itemView.isShown()) {
                    itemView.setVisibility(View.GONE);
                }
                // Reached 3 s after attach or 5 s after the last finger lift, unless a touch down
                // cancelled the task first.
                luluImage.setAlpha(0.5f);
                hidehalfView();
            }
        };

        // A cancelled TimerTask cannot be scheduled again, so every restart creates a new task.
        // A window attached again replaces the timer (and its thread) of the last one.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                handler.sendMessage(message);
            }
        };
        // The first fade runs 3000 ms after the window is attached.
        timer.schedule(task, 3000);

    }


    //添加点击事件
    private void addListener() {
        winBbsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WinBbsListActivity.class);
                // NEW_TASK is required because the start comes from a service rather than an
                // activity. CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead
                // of creating a copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        winGiftbagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WinBagActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });

        winPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the personal screen needs a logged-in user name in Constant; with none,
                // a toast ("请先登录用户", log in first) is shown instead.
                if (TextUtils.isEmpty(Constant.USERNAME)) {
                    Toast.makeText(context, "请先登录用户", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), FloatPersonalMainActivity.class);
                    intent.putExtra("userName", Constant.USERNAME);
                    intent.putExtra("gameName", Constant.GAMENAME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fade timer's thread ends with the service.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    //设置窗口大小和坐标
    public StandOutWindow.StandOutLayoutParams getParams(int id, Window window) {
        // Wrap-content size at an automatic position.
        return new StandOutWindow.StandOutLayoutParams(this, id, StandOutWindow.StandOutLayoutParams.WRAP_CONTENT, StandOutWindow.StandOutLayoutParams.WRAP_CONTENT, StandOutWindow.StandOutLayoutParams.AUTO_POSITION, StandOutWindow.StandOutLayoutParams.AUTO_POSITION);
    }

    @Override
    //设置窗口的flags属性在这里
    public int getFlags(int id) {

        // Adds flags that move the window when its body is dragged, keep it inside the screen
        // edges, and keep it from taking focus.
        return super.getFlags(id) | StandOutFlags.FLAG_BODY_MOVE_ENABLE
                | StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE
                | StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE;

    }

    @Override

    public boolean onTouchHandleMove(int id, Window window, View view, MotionEvent event) {

        //交由手势方法处理
        detector.onTouchEvent(event);
        /*取消之前的定时，重设新的定时器*/

        switch (event.getAction()) {
            // Each finger lift restarts the fade: the old task is cancelled and a new one is
            // scheduled 5000 ms later on the same timer.
            case MotionEvent.ACTION_UP:
                if (task != null) {
                    task.cancel();
                }
                task = new TimerTask() {

                    @Override
                    public void run() {
                        Message message = new Message();
                        handler.sendMessage(message);
                    }
                };
                timer.schedule(task, 5000);
                break;
        }
        // The detector sees the event first; the parent class then handles the drag itself.
        return super.onTouchHandleMove(id, window, view, event);
    }

    /*手势处理，实现窗口的点击和滑动事件的不冲突,同时处理itemView的隐藏和显示*/
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            /*down事件的时候，停止task*/
            if (task != null) {
                task.cancel();
            }
           /*确保在拖动以后，总是完全显示状态*/
            luluImage.setAlpha(1.0f);
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Shows or hides the panel; the win_lift_right animation plays only when it opens.
            if (!itemView.isShown()) {

                itemView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), OftenTools.getResourceId(context, "win_lift_right", "anim"));
                itemView.setAnimation(animation);
            } else {
                itemView.setVisibility(View.GONE);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Any drag hides the panel.
            if (itemView.isShown()) {
                itemView.setVisibility(View.GONE);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    }

    //计算隐藏坐标，完成半隐藏效果
    private void hidehalfView() {

        int[] location = new int[2];
        luluImage.getLocationOnScreen(location);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Also stores the current screen width in the shared Constant.SCREEN_WIDTH.
        Constant.SCREEN_WIDTH = width;
        // Only a view exactly at an edge slides. An x of 0 slides left, and an x equal to the
        // screen width minus the view width slides right, e.g. 1080 − 120 = 960. A view anywhere
        // else stays where it is.
        if (location[0] == 0) {
            //向左边移动
            slideview(0, -halfHideDistance);
        }
        if (location[0] == Constant.SCREEN_WIDTH - luluImage.getWidth()) {
            //向右边移动
            slideview(0, halfHideDistance);
        }
    }

    //使用动画完成位移动画，getLeft()方法获取View组件的起始坐标，getTop()方法获取View组件的起始坐标，getWidth获得View组件的宽度和高度
    public void slideview(final float startX, final float endX) {
        // Moves only along x, from startX to endX, over 500 ms with an overshoot at the end.
        TranslateAnimation animation = new TranslateAnimation(startX, endX, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(500);
        //动画监听，主要是处理动画停止之后，View组件的位置，要注意处理此方法
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation moves only the drawing, so the real position is shifted by endX −
                // startX, e.g. −40 px for a 20 dp slide at density 2. Clearing the animation first
                // stops the view from drawing at both offsets.
                int left = luluImage.getLeft() + (int) (endX - startX);
                int top = luluImage.getTop();
                int width = luluImage.getWidth();
                int height = luluImage.getHeight();
                luluImage.clearAnimation();
                luluImage.layout(left, top, left + width, top + height);
            }
        });
        luluImage.startAnimation(animation);
    }
}
