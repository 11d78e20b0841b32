/*
 * Started service that shows the small floating window for the ContentItem in its start intent and
 * drives that window from a DetailPresenter. The presenter polls by the item's category id and
 * calls back showQuestion and showRefreshItems, which this class passes to FloatWindowManager. The
 * other view callbacks do nothing here. Stopping the service, as the windows' close buttons do,
 * unsubscribes the presenter and removes the small window. onBind returns null, so the service
 * cannot be bound.
 */
package com.obvonex.as.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import com.obvonex.as.datasource.entity.item.AnswerItem;
import com.obvonex.as.datasource.entity.item.ContentItem;
import com.obvonex.as.detail.DetailContract;
import com.obvonex.as.detail.DetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class RemoteViewService extends Service implements DetailContract.View{
    /**
     * Set in onStartCommand or through setPresenter and attachPresenter. Whichever was stored last
     * is the one that gets unsubscribed.
     */
    private DetailContract.Presenter presenter;
    private ContentItem contentItem;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no item, so nothing is started. START_REDELIVER_INTENT asks the
        // system to pass the last intent again if the process is killed.
        if(intent == null){
            return START_REDELIVER_INTENT;//进程被杀死后，数据是否会保留
        }
        contentItem = ( ContentItem) intent.getSerializableExtra("CONTENT_ITEM");
        // Without an item no polling starts, and the default Service start mode is returned.
        if(contentItem == null){
            return super.onStartCommand(intent, flags, startId);
        }
        Log.d("RemoteViewService",hashCode() + "");
        // The small window is only added when neither window is up, so a start while the big
        // window shows leaves it in place.
        if(!FloatWindowManager.isShowing()){
            FloatWindowManager.showSmallWindow(getApplicationContext());
        }
        // Polling is keyed by the item's category id. A second start stops the earlier polling, so
        // the presenter that the field holds is the only one that onDestroy has to unsubscribe.
        if(presenter != null){
            presenter.unsubscribe();
        }
        presenter = new DetailPresenter(this,this);
        presenter.startPolling(contentItem.getCateId());
        return START_REDELIVER_INTENT;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("RemoteViewService","" + hashCode() + "onDestroy");
        if(presenter != null){
            presenter.unsubscribe();
        }
        // hideSmallWindow itself ignores an absent window, so this check only skips the call.
        if(FloatWindowManager.isShowing()){
            FloatWindowManager.hideSmallWindow(getApplicationContext());
        }
    }

    /**
     * Answer items, errors and notes have no place in the floating window, so these callbacks are
     * left empty.
     */
    @Override
    public void showAnswerItems(List<AnswerItem> answerItems) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    /**
     * Passed through to the small window, and dropped by FloatWindowManager if no small window
     * exists.
     */
    @Override
    public void showQuestion(String question) {
        FloatWindowManager.updateQuestion(question);
    }

    @Override
    public void showNote(String answers) {

    }

    @Override
    public void showRefreshItems(List<AnswerItem> items) {
        FloatWindowManager.updateAnswers(items);
    }

    public void attachPresenter(DetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Takes the top task from getRunningTasks(1) and checks whether its top activity's package
     * handles the HOME intent.
     */
    private boolean isLauncherOnTop() {
        //判断当前前台应用是否为桌面
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if (getHomePackages().contains(runningTaskInfo.get(0).topActivity.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Several launchers can be installed, so every activity that resolves for MAIN with category
     * HOME contributes its package name.
     */
    private List<String> getHomePackages() {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

}
