/*
 * Draggable small floating window that shows a question and a list of answers through a
 * DetailAnswerAdapter in float display mode. The constructor inflates the layout and publishes its
 * declared size in static fields, which FloatWindowManager uses for the window's layout params.
 * FloatWindowManager then hands those params in through setParams before adding the window.
 * Dragging moves the window by rewriting the params' x and y and calling updateViewLayout. The
 * close button removes the window and stops RemoteViewService.
 */
package com.obvonex.as.service;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvonex.as.R;
import com.obvonex.as.datasource.entity.item.AnswerItem;
import com.obvonex.as.detail.adapter.DetailAnswerAdapter;
import com.obvonex.as.detail.adapter.DisplayMode;

import java.util.List;

public class SmallFloatWindow extends LinearLayout {
    public static int smallWidth;
    public static int smallHeight;

    /**
     * Shared by all instances. Zero means not read yet, and it stays zero if the lookup fails, so
     * the lookup is tried again on each call.
     */
    private static int cachedStatusBarHeight;
    private DetailAnswerAdapter answerAdapter;
    private RecyclerView answerList;
    private WindowManager.LayoutParams layoutParams;

    private WindowManager windowManager;
    /**
     * Finger position on screen, with Y reduced by the status bar height so it lines up with
     * window coordinates.
     */
    private float currentRawX,
            currentRawY;
    private float downRawX,
            downRawY;

    /**
     * Finger position inside the view at ACTION_DOWN, so the same point of the window stays under
     * the finger while dragging.
     */
    private float touchOffsetX,
            touchOffsetY;
    private ImageView closeButton;

    private TextView questionView;

    public SmallFloatWindow(final Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_samll, this);
        View view = findViewById(R.id.small_window_layout);
        smallWidth = view.getLayoutParams().width;
        smallHeight = view.getLayoutParams().height;

        questionView = findViewById(R.id.tv_float_detail_question);
        answerList = findViewById(R.id.rv_float_detail_answer);
        answerList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        answerAdapter = new DetailAnswerAdapter(DisplayMode.FLOAT);
        answerList.setAdapter(answerAdapter);

        closeButton = findViewById(R.id.iv_close_float_windows);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.hideSmallWindow(getContext());

                Intent intent = new Intent(getContext(),RemoteViewService.class);
                context.stopService(intent);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();
                currentRawX = event.getRawX();
                currentRawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                currentRawX = event.getRawX();
                currentRawY = event.getRawY() - getStatusBarHeight();
                updateWindowPosition();
                break;
            case MotionEvent.ACTION_UP:
                if (downRawX == currentRawX && downRawY > currentRawY) {
                    // 松开时不做处理
                }
                break;
            default:break;
        }
        // Returning true for every event keeps the rest of the gesture coming here, so MOVE events
        // arrive after DOWN.
        return true;
    }
    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * setParams must have been called before the first move. For example, a finger at raw (500,
     * 900), a status bar of 60 and a touch at (40, 30) inside the view give x = 500 - 40 = 460 and
     * y = 840 - 30 = 810.
     */
    private void updateWindowPosition() {
        int x = (int) (currentRawX - touchOffsetX);
        int y = (int) (currentRawY - touchOffsetY);
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(SmallFloatWindow.this, layoutParams);
    }

    /**
     * Shows the big window before hiding the small one, so isShowing stays true throughout the
     * swap.
     */
    private void switchToBigWindow() {
        FloatWindowManager.showBigWindow(getContext());
        FloatWindowManager.hideSmallWindow(getContext());
    }

    /**
     * Reads the status bar dimension id by reflection from the platform's internal R class and
     * turns it into pixels. On any failure the height stays 0 and touch Y values are not shifted.
     */
    private int getStatusBarHeight() {
        if (cachedStatusBarHeight == 0) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int height = (Integer) clazz.getField("status_bar_height").get(object);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }

    /**
     * Both setters are reached only through FloatWindowManager, which calls them while this window
     * is the current small window.
     */
    public void setQuestion(String question) {
        questionView.setText(question);
    }
    public void setAnswers(List<AnswerItem> answerItems) {
        answerAdapter.setAnswers(answerItems);
    }
    public interface Callback {
    }
}
