/*
 * Inflates its layout into itself, then wires the back and floating-window buttons to one listener
 * that may be set at any time after construction. Each handler reads the field at click time and
 * skips a null listener, so taps before setListener do nothing.
 */
package com.obvonex.as.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvonex.as.R;

/**
 * The detail screen's bar: back, a title, and the floating-window action.
 */
public class TopBar extends LinearLayout {

    private TextView titleView;
    private Listener listener;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.globalTheme);
        // Using this as the parent attaches the inflated views to the bar, which the findViewById
        // calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.top_bar, this);
        titleView = findViewById(R.id.tv_top_bar_title);
        findViewById(R.id.btn_top_bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        findViewById(R.id.btn_top_bar_float).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPermission();
                }
            }
        });
    }

    public void setTitle(String title) {
        // Works any time after construction, since the view is found in the constructor.
        titleView.setText(title);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onBack();

        void onPermission();
    }
}
