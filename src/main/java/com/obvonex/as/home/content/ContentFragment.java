/*
 * Shows one category's content list with pull-to-refresh and a date header. The category comes
 * from the arguments set in newInstance. onViewCreated wires the list, the adapter and a
 * ContentPresenter, and loadData, an override from LazyFragment, starts the first load. Later
 * loads come from a pull, which hides the header and calls loadMore, or from HomeActivity's timer
 * through refreshFromLoop. Results arrive in showContents or appendContents, and both replace the
 * adapter's items. Opening an item depends on its state string.
 */
package com.obvonex.as.home.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obvonex.as.R;
import com.obvonex.as.core.LazyFragment;
import com.obvonex.as.datasource.entity.item.CateItem;
import com.obvonex.as.datasource.entity.item.ContentItem;
import com.obvonex.as.detail.DetailActivity;
import com.obvonex.as.home.content.adapter.ContentAdapter;
import com.obvonex.as.c.SettingsUtil;

import java.util.List;

public class ContentFragment extends LazyFragment implements ContentContract.View {

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    private TextView dayTitle;

    private ContentAdapter contentAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Read from the arguments in onCreate; newInstance always supplies it, and every load passes
     * its id.
     */
    private CateItem cateItem;

    private ContentContract.Presenter presenter;

    public static final String CATE_ITEM_KEY = "CATE_ITEM";

    private UriListener uriListener;

    private int pageRefreshInterval;

    private int homeRefreshInterval;

    @Override
    public void setPresenter(ContentContract.Presenter presenter) {
        // The presenter reaches the fragment here from its own constructor, which onViewCreated
        // calls.
        attachPresenter(presenter);
    }

    public static ContentFragment newInstance(CateItem cateItem) {
        ContentFragment fragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CATE_ITEM_KEY, cateItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cateItem = (CateItem) getArguments().getSerializable(CATE_ITEM_KEY);
        }
    }

    @Override
    public void loadData() {
        // Needs presenter, which exists only after onViewCreated has run.
        presenter.loadContent(cateItem.getCateid());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_content, container, false);

        return root;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_content_home);
        refreshLayout = view.findViewById(R.id.srl_content_home);
        dayTitle = view.findViewById(R.id.day_title);

        // context is assigned in BaseFragment.onAttach.
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.globalTheme));

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is on the list from the start, so a refresh after a failed first load shows.
        contentAdapter = new ContentAdapter(this);
        recyclerView.setAdapter(contentAdapter);

        // The presenter registers itself through setPresenter here, so it exists before the
        // refresh listener below can fire.
        new ContentPresenter(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The header stays hidden while a pull runs; hideLoading shows it again when the
                // request ends, whether it succeeded or failed.
                dayTitle.setVisibility(View.INVISIBLE);
                presenter.loadMore(cateItem.getCateid());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // shows the date of the first visible item in the header
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when
                    // nothing is visible. Any exception from the lookups below is caught and
                    // printed, so the header just stays as it was.
                    int position = layoutManager.findFirstVisibleItemPosition();
                    int itemType = contentAdapter.getItemViewType(position);
                    // At the top the header is hidden, yet the next check shows it again when item
                    // 0 has a non-zero view type.
                    if (position == 0) {
                        dayTitle.setVisibility(View.INVISIBLE);
                    }
                    // Only rows whose view type is not 0 set the header; for example, when the
                    // first visible row has type 1, its getShowDate text is shown.
                    if (itemType != 0) {
                        dayTitle.setVisibility(View.VISIBLE);
                        dayTitle.setText(contentAdapter.getItems().get(position).getShowDate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request still running for these views.
        presenter.unsubscribe();
    }

    /**
     * Dispatched URIs are dropped while no listener is set.
     */
    public void dispatchUri(Uri uri) {
        if (uriListener != null) {
            uriListener.onUriSelected(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeRefreshInterval = SettingsUtil.getInt(context, "KEY_REFRESH_HOME", 1000);
        pageRefreshInterval = SettingsUtil.getInt(context, "KEY_REFRESH_PAGE", 1000);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void attachPresenter(ContentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showContents(List<ContentItem> items) {
        contentAdapter.setItems(items);
        // Setting the same adapter again makes the list drop its views and rebind from scratch,
        // whereas appendContents only hands over the items.
        recyclerView.setAdapter(contentAdapter);
    }

    @Override
    public void showLoading() {
        dayTitle.setVisibility(View.INVISIBLE);
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
        dayTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendContents(List<ContentItem> items) {
        // Despite the name, the new items replace the old ones; whether the list redraws depends
        // on ContentAdapter.setItems.
        contentAdapter.setItems(items);
    }

    @Override
    public void openContent(ContentItem contentItem) {
        // States "2" and "3" show the ended message and "0" the wait message. Every other state
        // opens DetailActivity with the item as the "CONTENT_ITEM" extra; for example, state "1"
        // opens the detail screen.
        if (!contentItem.getState().equals("2") && !contentItem.getState().equals("3")) {
            if (contentItem.getState().equals("0")) {
                Toast.makeText(context, "答题前5分钟可以进入，请耐心等待!", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("CONTENT_ITEM", contentItem);
            startActivity(intent);

        } else {
            Toast.makeText(context, "答题已结束", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshFromLoop() {
        // Ticks that arrive before onViewCreated has made a presenter are ignored; otherwise each
        // tick shows the spinner and reloads the category.
        if (presenter != null) {
            presenter.loadMore(cateItem.getCateid());
        }
    }

    @Override
    public void showError() {
        Toast.makeText(context, "出错了，打开网络重进", Toast.LENGTH_SHORT).show();
    }

    public interface UriListener {
        void onUriSelected(Uri uri);
    }
}
