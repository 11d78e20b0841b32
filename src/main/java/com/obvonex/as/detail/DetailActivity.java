/*
 * Shows one question and its answers for the ContentItem passed in the intent under CONTENT_ITEM.
 * onCreate binds the views and then constructs a DetailPresenter, which calls back setPresenter,
 * and that callback starts the first load. onResume lets polling run and starts polling for the
 * item's category; onPause pauses it. The top bar's permission action starts RemoteViewService for
 * the item, or asks for the permission first.
 */
package com.obvonex.as.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvonex.as.R;
import com.obvonex.as.core.BaseActivity;
import com.obvonex.as.datasource.entity.item.AnswerItem;
import com.obvonex.as.datasource.entity.item.ContentItem;
import com.obvonex.as.detail.adapter.DetailAnswerAdapter;
import com.obvonex.as.permission.PermissionHelper;
import com.obvonex.as.service.RemoteViewService;
import com.obvonex.as.weiget.TopBar;

import java.util.List;

public class DetailActivity extends BaseActivity implements DetailContract.View {

    private TopBar topBar;
    private RecyclerView answerList;
    private DetailAnswerAdapter answerAdapter;
    private TextView questionView, noteView;
    private ContentItem contentItem;

    private DetailContract.Presenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        /**
         * find all views and show them
         */
        contentItem = (ContentItem)getIntent().getSerializableExtra("CONTENT_ITEM");
        topBar = findViewById(R.id.tb_detail);
        questionView = findViewById(R.id.tv_detail_question);
        answerList = findViewById(R.id.rv_detail_answer);
        noteView = findViewById(R.id.tv_detail_note);


        // The intent must carry the item, because its state is read here and its category id
        // later. State "0" and "1" get their own labels, and any other value gets the ended label.
        topBar.setTitle(stateToText(contentItem.getState()));
        topBar.setListener(new TopBar.Listener() {
            @Override
            public void onBack() {
                DetailActivity.this.finish();
            }

            @Override
            public void onPermission() {
                DetailActivity.this.permission();
            }
        });

        answerList.setLayoutManager(new LinearLayoutManager(this));
        answerAdapter = new DetailAnswerAdapter();
        answerList.setAdapter(answerAdapter);

        // Not stored here: the constructor passes itself to setPresenter, reads the note and
        // refresh interval, and shows the note.
        new DetailPresenter(this, this);
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        this.presenter = presenter;
        // Runs while the presenter is being constructed, so the first load starts before onResume.
        presenter.loadDetail(contentItem.getCateId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // subscribe clears the pause flag first; otherwise takeWhile would end the new polling
        // stream on its first tick.
        presenter.subscribe();
        presenter.startPolling(contentItem.getCateId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only sets a flag; a running interval stream stops at its next tick, when
        // takeWhile sees it.
        if (null != presenter) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void showQuestion(String question) {
        // Text that is empty after trimming shows a fixed placeholder instead of the question.
        if (!question.trim().equals("")){
            questionView.setText(question);
        }else {
            questionView.setText("题目为空了");
        }

    }

    @Override
    public void showNote(String note) {
        noteView.setText(note);
    }

    @Override
    public void showAnswerItems(List<AnswerItem> items) {
        answerAdapter.setAnswers(items);
    }

    @Override
    public void showRefreshItems(List<AnswerItem> items) {
        answerAdapter.setAnswers(items);
    }

    /**
     * Used for every failed load or refresh, so while polling it can appear on each failed tick.
     */
    @Override
    public void showError() {
        Toast.makeText(this, "出错了，打开网络，重新进入", Toast.LENGTH_SHORT).show();
    }

    private String stateToText(String state) {
        switch (state) {
            case "0":
                return "未开始";
            case "1":
                return "直播中";
            default:
                return "已结束";
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * With permission, the service is stopped and then started again with this item under
     * CONTENT_ITEM; without it, PermissionHelper requests the permission and nothing is started
     * now.
     */
    public void permission(){
        if (PermissionHelper.getInstance().hasPermission(this)){
            Intent intent = new Intent(this, RemoteViewService.class);
            intent.putExtra("CONTENT_ITEM",contentItem);
            stopService(intent);
            startService(intent);
        }else{
            PermissionHelper.getInstance().requestPermission(this);
        }

    }
}
