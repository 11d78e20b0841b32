/*
 * Builds the large floating panel from its layout and records the layout's declared width and
 * height in static fields. FloatWindowManager reads those fields to size and center the window.
 * Close removes both floating windows and stops RemoteViewService. Back swaps this panel for the
 * small window.
 */
package com.obvonex.as.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvonex.as.R;

public class BigFloatWindow extends LinearLayout{
    /**
     * Overwritten by every construction. showBigWindow reads them right after creating the window,
     * so they hold the layout's size by then.
     */
    public static int bigWidth;
    public static int bigHeight;

    public BigFloatWindow(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
        View view = findViewById(R.id.big_window_layout);
        bigWidth = view.getLayoutParams().width;
        bigHeight = view.getLayoutParams().height;

        Button close = findViewById(R.id.close);
        Button back = findViewById(R.id.back);

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding both windows first means the service's onDestroy finds isShowing false
                // and skips its own hide.
                FloatWindowManager.hideBigWindow(context);
                FloatWindowManager.hideSmallWindow(context);
                Intent intent = new Intent(getContext(),RemoteViewService.class);
                context.stopService(intent);
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.hideBigWindow(context);
                FloatWindowManager.showSmallWindow(context);
            }
        });
    }
}
