/*
 * Base activity that reports each resume and pause to the analytics agent after the framework
 * call, and gives subclasses a short toast helper that ignores null or empty text.
 */
package com.obvonex.as.core;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    protected void showToast(String title) {
        if (title != null && title.length() > 0) {
            Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onMessage(String message){}

}
