/*
 * Drives a paged, pull-to-refresh list. Once the view is ready, initView builds the adapter and
 * the state views, then calls onRefresh, which resets the paging entries in params and fetches
 * page one. requestList sends params with a GET. handleListResponse then replaces or appends the
 * rows, decides whether more pages remain and writes the next page number back into params, so
 * each load-more request continues where the last one stopped. onRequestError and onRequestFinish
 * switch the empty view and turn back on whichever of swipe refresh or load-more was turned off.
 * Subclasses supply the adapter, the URL and the response type.
 */
package com.melvitro.kang.ramtoplib.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * <p>
 * 列表刷新基类
 */
public abstract class BaseRefreshFragment<E, T extends BaseQuickAdapter<E, BaseViewHolder>> extends BaseTitleFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
        , BaseQuickAdapter.OnItemClickListener, View.OnClickListener
        , BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Request parameters shared by every fetch. onRefresh resets the page size and page number
     * keys, whose names come from string resources, and each successful load advances the page
     * number, so any extra entries a subclass adds are sent with every page.
     */
    protected Map<String, String> params = new HashMap<>();

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Created in initView and null until then, which is why onRefresh checks it before doing
     * anything.
     */
    public T adapter;
    protected String requestUrl;

    /**
     * The three state views are inflated in initView without being attached, then swapped in as
     * the adapter's empty view: loading while a refresh runs, empty after a success, error after a
     * failed refresh.
     */
    protected View loadingView;
    protected View emptyView;
    protected View errorView;

    protected abstract T createAdapter();

    protected abstract String getRequestUrl();

    /**
     * JsonCallback parses the body with this type; requestList and requestPage both use it, so it
     * has to match whichever of the two the subclass relies on.
     */
    protected abstract Type getResponseType();


    /**
     * Example: with currentPage 2 and totalPage 5, a load-more appends the rows, loadMoreComplete
     * lets the footer fire again, and "3" is stored as the next page; at currentPage 5 loadMoreEnd
     * is called instead.
     */
    protected void handleListResponse(boolean isRefresh, Response<MelvitroResponse<List<E>>> httpResponse) {
        MelvitroResponse<List<E>> response = httpResponse.body();

        if (isRefresh) {
            adapter.setNewData(response.result);
        } else {
            adapter.addData(response.result);
        }

        if (response.currentPage >= response.totalPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

        // The page number is incremented on the response object itself and stored as a string, so
        // the next onLoadMoreRequested asks for the following page.
        params.put(getString(R.string.refresh_current_number), String.valueOf(++response.currentPage));
        // Set after the data, so the loading view that onRefresh installed is replaced; the
        // adapter shows its empty view only while the list has no rows.
        adapter.setEmptyView(emptyView);
    }

    /**
     * This layout must contain recycler_view and swipe_refresh, which onViewCreated looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.example_refresh_list;
    }

    /**
     * 设置回调接口
     */
    @Override
    protected void initListener() {
        // emptyView and errorView are null until initView inflates them; both reload the list
        // through onClick.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        emptyView.setOnClickListener(this);
        errorView.setOnClickListener(this);
    }

    /**
     * 初始化状态View
     * 初始化适配器
     * 初始化布局管理器
     * 初始化请求URL
     */
    @Override
    protected void initView() {

        refreshLayout.setColorSchemeResources(R.color.swipe_refresh1,
                R.color.swipe_refresh2,
                R.color.swipe_refresh3,
                R.color.swipe_refresh4,
                R.color.swipe_refresh5);

        // Inflated against the recycler's parent with attachToRoot false, so their layout params
        // resolve without the views being added to the hierarchy.
        loadingView = getLayoutInflater().inflate(R.layout.load_loading, (ViewGroup) recyclerView.getParent(), false);
        emptyView = getLayoutInflater().inflate(R.layout.load_empty, (ViewGroup) recyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.load_error, (ViewGroup) recyclerView.getParent(), false);

        adapter = createAdapter();
        // Passing recyclerView lets the adapter notice scrolling to the end and call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        //动画-渐渐显示效果
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));


        // An override that returns null skips the divider.
        DividerDecoration divider = createItemDecoration();
        if(divider != null)
            recyclerView.addItemDecoration(divider);

        recyclerView.setAdapter(adapter);

        requestUrl = getRequestUrl();

        // Starts the first load at once; adapter is set by now, so onRefresh does not return
        // early.
        onRefresh();
    }

    /**
     * 以JSON提交请求分页数据
     */
    protected void requestPage(boolean isRefresh){
        // Posts params as a JSON body and expects a PageLoad wrapper with records, current and
        // pages, handled the same way as in handleListResponse. tag(this) files the request under
        // this fragment for OkGo's tag-based cancel.
        OkGo.<MelvitroResponse<PageLoad<E>>>post(requestUrl)
                .tag(this)
                .upJson(new JSONObject(params))
                .execute(new JsonCallback<MelvitroResponse<PageLoad<E>>>(getResponseType()) {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<PageLoad<E>>> httpResponse) {
                        PageLoad<E> result = httpResponse.body()
                                .result;
                        if(isRefresh){
                            adapter.setNewData(result.records);
                        }else{
                            adapter.addData(result.records);
                        }

                        if(result.current >= result.pages){
                            adapter.loadMoreEnd();
                        }else{
                            adapter.loadMoreComplete();
                        }

                        params.put(getString(R.string.refresh_current_number), String.valueOf(++result.current));
                        adapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onError(Response<MelvitroResponse<PageLoad<E>>> httpResponse) {
                        super.onError(httpResponse);
                        onRequestError(isRefresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onRequestFinish(isRefresh);
                    }
                });
    }

    /**
     * Draws dividers inset 10dp at both ends and none after the last item.
     */
    protected DividerDecoration createItemDecoration() {
        DividerDecoration divider = new DividerDecoration(hostActivity);
        divider.setLeftOffset((int) Utils.dp2px(10f));
        divider.setEndOffset((int) Utils.dp2px(10f));
        divider.setSkipLast(true);
        return divider;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onClick(View v) {
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is disabled while a page loads, so a pull cannot start a refresh on top of
        // it; onRequestFinish(false) enables it again.
        refreshLayout.setEnabled(false);
        requestList(false);
    }

    @Override
    public void onRefresh() {
        if (adapter == null)
            return;
        adapter.setEmptyView(loadingView);
        // Load-more stays off until the refresh finishes, so the footer cannot request the next
        // page while page one is still loading.
        adapter.setEnableLoadMore(false);
        // Every refresh restarts at page 1 with 10 rows per page.
        params.put(getString(R.string.refresh_page_size), "10");
        params.put(getString(R.string.refresh_current_number), "1");
        requestList(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both must be set before initView runs, because it uses them.
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * A failed refresh shows errorView and ends load-more; a failed page load marks the footer as
     * failed instead and keeps the rows already shown.
     */
    protected void onRequestError(boolean isRefresh) {
        if (isRefresh) {
            adapter.setEmptyView(errorView);
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Undoes what the start of each request switched off: the spinner and load-more after a
     * refresh, swipe refresh after a page load.
     */
    protected void onRequestFinish(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnabled(true);
        }
    }

    /**
     * 以请求参数params请求分页列表
     */
    protected void requestList(boolean isRefresh) {
        // Sends params as request parameters. getResponseType must describe
        // MelvitroResponse<List<E>> for handleListResponse to work.
        OkGo.<MelvitroResponse<List<E>>>get(requestUrl)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<MelvitroResponse<List<E>>>(getResponseType()) {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<List<E>>> httpResponse) {
                        handleListResponse(isRefresh, httpResponse);
                    }

                    @Override
                    public void onError(Response<MelvitroResponse<List<E>>> httpResponse) {
                        super.onError(httpResponse);
                        onRequestError(isRefresh);
                    }

                    @Override
                    public void onFinish() {
                        onRequestFinish(isRefresh);
                    }
                });
    }

    /**
     * 是否开启滑动判断
     */
    @Override
    protected boolean isContentScrollable() {
        // Puts the list layout in the plain content container rather than the NestedScrollView, so
        // the RecyclerView does its own scrolling and loadService attaches to that container.
        return false;
    }


}
