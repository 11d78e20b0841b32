/*
 * Base fragment that keeps the context it was attached to, so that showToast can post a short
 * toast of non-empty text; onMessage is an empty hook for subclasses.
 */
package com.obvonex.as.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {


    /**
     * Set in onAttach and not cleared here, so it keeps the most recently attached context.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    protected void showToast(String title) {
        if (title != null && title.length() > 0) {
            Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onMessage(String message){}
}
