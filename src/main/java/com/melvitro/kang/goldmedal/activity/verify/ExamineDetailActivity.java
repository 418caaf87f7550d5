/*
 * Shows the questions of one skill test, picked by the id in the launching intent, one per page in
 * a horizontal snapping list, and submits the answers on their own. onNetReload loads the
 * questions into the adapter, and the toolbar submit item checks that every question has a
 * selection, confirms, and posts the answers. currentPage is shared by the arrow clicks, the
 * scroll listener and refreshPageIndicator. After a successful submit the string event "103" is
 * posted, which ExamineListActivity handles by reloading its list.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.adapter.ExamineDetailAdapter;
import com.melvitro.kang.goldmedal.bean.ExamineDetail;
import com.melvitro.kang.goldmedal.bean.ExamineDetailAnswers;
import com.melvitro.kang.goldmedal.bean.ExamineSubmit;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 技能测试
 */
public class ExamineDetailActivity extends BaseTitleActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindViews({R.id.tv_prev, R.id.tv_next})
    List<TextView> tvList;
    @BindView(R.id.tv_page)
    TextView tvPage;

    /**
     * Zero-based index of the question on screen; it feeds the "n/total" text and arrow
     * visibility.
     */
    private int currentPage = 0;
    private ExamineDetailAdapter adapter;
    /**
     * Read from the "id" extra that ExamineListActivity.onItemClick puts in the bundle; it is
     * appended to the question-list URL and sent with each answer.
     */
    private String examineId;

    @Override
    protected boolean isContentScroll() {
        return false;
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected void initListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a snap settles, the first fully visible item is the page shown;
                    // NO_POSITION keeps the old index.
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        currentPage = position;
                        refreshPageIndicator();
                    }
                }
            }
        });
        mToolbar.setOnMenuItemClickListener(this);
    }

    @Override
    protected void initViewData() {
        initToolBar("技能测试", true);

        examineId = getIntent().getStringExtra("id");
        adapter = new ExamineDetailAdapter();

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        // The horizontal layout with PagerSnapHelper gives one question per page, and swipes snap
        // to whole questions.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mToolbar.inflateMenu(R.menu.menu_submit);
    }

    /**
     * The ends' arrows are made invisible by refreshPageIndicator and so take no clicks, which
     * keeps the step within the list.
     */
    @OnClick({R.id.tv_prev, R.id.tv_next})
    protected void onClick(View view) {
        if (view.getId() == R.id.tv_prev) {
            currentPage--;
        } else {
            currentPage++;
        }
        mRecyclerView.scrollToPosition(currentPage);
        refreshPageIndicator();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Collects one ExamineSubmit per question in adapter order, selected option ids joined by
        // commas with the trailing comma cut: ids 2 and 5 give "2,5". Any unanswered question ends
        // the method with a toast before the dialog, so nothing is posted; every path returns
        // false.
        List<ExamineSubmit> submits = new ArrayList<>();
        for (ExamineDetail examineDetail : adapter.getData()) {
            StringBuilder selectOptions = new StringBuilder();
            for (ExamineDetailAnswers answers : examineDetail.optionEntities) {
                if (answers.isSelected) {
                    selectOptions.append(answers.id).append(",");
                }
            }
            if (TextUtils.isEmpty(selectOptions.toString())) {
                ActivityUtil.setToastText("还有题目没有作答，不可提交！");
                return false;
            }
            // Each entry also carries examineId, so the answers are tied to the test opened from
            // the list.
            submits.add(new ExamineSubmit(examineDetail.questionBankId, examineDetail.id, examineId, selectOptions.substring(0, selectOptions.length() - 1)));
        }
        NoticeDialog dialog = NoticeDialog.create(this);
        dialog.setTitleText("是否提交答案");
        dialog.setSureText("提交");
        dialog.setConfirmListener(v -> submitAnswers(submits));
        dialog.show();
        return false;
    }

    @Override
    protected void onNetReload(boolean reload) {
        // The test id is concatenated straight onto the URL; the tag ties the request to this
        // activity.
        Request request = OkGo.get(ApiUrls.getInstance().questionListUrl + examineId);
        request.tag(this);
        request.execute(new JsonCallback<MelvitroResponse<List<ExamineDetail>>>() {

            @Override
            public void onError(Response<MelvitroResponse<List<ExamineDetail>>> response) {
                super.onError(response);
                // On failure the load service shows ErrorCallback in place of the content.
                mLoadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccess(Response<MelvitroResponse<List<ExamineDetail>>> response) {
                List<ExamineDetail> list = response.body().result;
                // The fresh list replaces the adapter data before the success state is shown.
                adapter.setNewData(list);
                // The indicator and arrows start again at the first page.
                currentPage = 0;
                refreshPageIndicator();
                mLoadService.showSuccess();
            }
        });
    }

    private void refreshPageIndicator() {
        // For 3 questions at currentPage 2 this shows "3/3", shows prev and hides next; an empty
        // list gives "1/0" with next still visible.
        tvPage.setText(String.format("%s/%s", (currentPage + 1), adapter.getData().size()));
        tvList.get(0).setVisibility(currentPage == 0 ? View.INVISIBLE : View.VISIBLE);
        tvList.get(1).setVisibility((currentPage + 1) == adapter.getData().size() ? View.INVISIBLE : View.VISIBLE);
    }

    private void submitAnswers(List<ExamineSubmit> submits) {
        PostRequest request = OkGo.post(ApiUrls.getInstance().saveAskQuestionUrl).tag(this);
        // The answers are posted as a JSON array body.
        request.upJson(new Gson().toJson(submits)).execute(new DialogCallback<MelvitroResponse<Object>>(this) {
            @Override
            public void onSuccess(Response<MelvitroResponse<Object>> response) {
                ActivityUtil.setToastText("提交成功！");
                // Posting "103" makes ExamineListActivity reload and check its list; this class
                // does not override onBackPressed, so closing here asks nothing.
                EventBus.getDefault().post("103");
                ExamineDetailActivity.this.onBackPressed();
            }
        });
    }
}
