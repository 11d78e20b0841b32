package com.obvonex.as.core;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onResume() {
        super.onResume();
        com.d.a.c_2.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.d.a.c_2.a(this);
    }

    protected void showToast(String title) {
        if (title != null && title.length() > 0) {
            Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onMessage(String message){}

}
