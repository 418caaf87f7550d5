/*
 * Base activity for a swipe-to-refresh RecyclerView list that pages through server data with OkGo.
 * initViewData builds the list, reads the URL from getRequestUrl and triggers onRefresh. Refresh
 * and load-more both go through requestList, whose response handler fills the adapter and advances
 * the page number kept in params. The adapter's empty view switches between the loading, empty and
 * error layouts. Swipe refresh is turned off during load-more and turned back on in finishRefresh,
 * so the two never run at once.
 */
package com.melvitro.kang.ramtoplib.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.decoration.DividerDecoration;
import com.melvitro.kang.ramtoplib.model.PageLoad;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRefreshActivity<E, T extends BaseQuickAdapter<E, BaseViewHolder>>
        extends BaseTitleActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected T adapter;
    protected View loadingView;
    protected View emptyView;
    protected View errorView;
    /**
     * Request parameters reused across every page request. onRefresh resets the page keys, and
     * each successful response writes the next page number.
     */
    protected Map<String, String> params = new HashMap<>();
    protected String url;

    /**
     * Adds 10 dp start and end insets and no divider after the last item. initViewData skips
     * decoration when an override returns null.
     */
    protected DividerDecoration createItemDecoration() {
        DividerDecoration decoration = new DividerDecoration(this);
        decoration.setLeftOffset((int) Utils.dp2px(10));
        decoration.setEndOffset((int) Utils.dp2px(10));
        decoration.setSkipLast(true);
        return decoration;
    }


    @Override
    protected void initViewData() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.swipe_refresh1, R.color.swipe_refresh2,
                R.color.swipe_refresh3, R.color.swipe_refresh4, R.color.swipe_refresh5);
        // Inflated against the list's parent with attachToRoot false, so layout params resolve
        // without adding the views. The adapter later shows them as its empty view.
        loadingView = getLayoutInflater().inflate(R.layout.load_loading, (ViewGroup) recyclerView.getParent(), false);
        emptyView = getLayoutInflater().inflate(R.layout.load_empty, (ViewGroup) recyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.load_error, (ViewGroup) recyclerView.getParent(), false);
        adapter = createAdapter();
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = createItemDecoration();
        if(itemDecoration != null){
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
        // url is read before the first onRefresh, which uses it in requestList. Listeners are
        // attached only afterwards, in initListener.
        url = getRequestUrl();
        onRefresh();
    }

    @Override
    protected void initListener(){
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        this.emptyView.setOnClickListener(this);
        this.errorView.setOnClickListener(this);
    }


    @Override
    protected boolean isContentScroll() {
        return false;
    }

    @Override
    protected int loadContentView() {
        return R.layout.example_refresh_list;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Only the empty and error views get this listener, so tapping either one reloads from page
     * one.
     */
    @Override
    public void onClick(View v) {
        onRefresh();
    }


    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh stays off while a page is loading; finishRefresh(false) turns it back on.
        refreshLayout.setEnabled(false);
        requestList(false);
    }

    @Override
    public void onRefresh() {
        // initViewData calls this once the adapter exists. The guard covers any call before that
        // point.
        if(adapter == null){
            return;
        }
        adapter.setEmptyView(loadingView);
        // Load-more stays off until finishRefresh(true), so scrolling to the bottom cannot request
        // page 2 while page 1 is still loading.
        adapter.setEnableLoadMore(false);
        params.put(getString(R.string.refresh_page_size), "10");
        params.put(getString(R.string.refresh_current_number), "1");
        requestList(true);
    }

    protected abstract Type getResponseType();

    protected abstract String getRequestUrl();

    protected abstract T createAdapter();


    /**
     * getResponseType must describe MelvitroResponse<List<E>> for this path.
     */
    protected void requestList(boolean refresh){
        Request request = OkGo.get(url);
        // Tagging the request with the activity lets BaseActivity.onDestroy cancel it.
        request.tag(this);
        request.params(params);
        request.execute(new JsonCallback<MelvitroResponse<List<E>>>(getResponseType()) {
            @Override
            public void onSuccess(Response<MelvitroResponse<List<E>>> response) {
                handleListResponse(refresh, response);
            }

            @Override
            public void onError(Response<MelvitroResponse<List<E>>> response) {
                super.onError(response);
                handleLoadFailure(refresh);
            }

            @Override
            public void onFinish() {
                finishRefresh(refresh);
            }
        });
    }

    /**
     * Variant for PageLoad responses. params are sent as a JSON object, and getResponseType must
     * describe MelvitroResponse<PageLoad<E>>.
     */
    protected void requestPageList(boolean refresh){
        // Sent as a POST with params as a JSON body instead of query parameters. onRefresh and
        // onLoadMoreRequested call requestList, not this method.
        OkGo.<MelvitroResponse<PageLoad<E>>>post(url).tag(this).upJson(new JSONObject(params))
                .execute(new JsonCallback<MelvitroResponse<PageLoad<E>>>(getResponseType()) {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<PageLoad<E>>> response) {
                        handlePageResponse(refresh, response);
                    }

                    @Override
                    public void onError(Response<MelvitroResponse<PageLoad<E>>> response) {
                        super.onError(response);
                        handleLoadFailure(refresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishRefresh(refresh);
                    }
                });
    }

    protected void handleListResponse(boolean refresh, Response<MelvitroResponse<List<E>>> response){
        MelvitroResponse<List<E>> melvitroResponse = response.body();
        if (refresh) {
            adapter.setNewData(melvitroResponse.result);
        } else {
            adapter.addData(melvitroResponse.result);
        }
        // Example: with currentPage 2 and totalPage 3, loading is marked complete and page 3 is
        // stored. With currentPage 3 of 3, loadMoreEnd stops further requests. A first page with
        // totalPage 0 also ends paging.
        if (melvitroResponse.currentPage >= melvitroResponse.totalPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // The pre-increment also changes currentPage on the response object itself.
        params.put(getString(R.string.refresh_current_number), String.valueOf(++melvitroResponse.currentPage));
        // Replaces the loading view, so an empty result shows the empty layout.
        adapter.setEmptyView(emptyView);
    }

    protected void handlePageResponse(boolean refresh, Response<MelvitroResponse<PageLoad<E>>> response){
        MelvitroResponse<PageLoad<E>> melvitroResponse = response.body();
        PageLoad<E> data = melvitroResponse.result;
        if (refresh) {
            adapter.setNewData(data.records);
        } else {
            adapter.addData(data.records);
        }
        if (data.current >= data.pages) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        params.put(getString(R.string.refresh_current_number), String.valueOf(++data.current));
        adapter.setEmptyView(emptyView);
    }

    protected void finishRefresh(boolean refresh) {
        // A refresh stops the spinner and reopens the load-more that onRefresh closed. A load-more
        // re-enables the swipe gesture.
        if (refresh) {
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnabled(true);
        }
    }

    protected void handleLoadFailure(boolean refresh) {
        // A failed refresh shows the error view and ends paging. A failed load-more marks the
        // load-more footer as failed.
        if (refresh) {
            adapter.setEmptyView(errorView);
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreFail();
        }
    }
}
