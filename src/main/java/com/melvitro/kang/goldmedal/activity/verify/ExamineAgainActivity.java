/*
 * Shows a skill test one question per page in a horizontal snapping list, then sends the answers
 * together with service-change data received as a sticky ServiceEvent. The event fills the adapter
 * and supplies the map that submitAnswers extends with the answers and posts. The toolbar submit
 * item first checks that every question has a selection and asks for confirmation. currentPage is
 * shared by the arrow clicks, the scroll listener and refreshPageIndicator, and each change to it
 * is followed by a refresh of the indicator. Leaving by back needs confirmation, while a passing
 * result closes the screen without it.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import android.os.Bundle;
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
import com.melvitro.kang.goldmedal.event.ServiceEvent;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.base.BaseTitleActivity;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技能测试，答案随服务变更信息一起提交
 */
public class ExamineAgainActivity extends BaseTitleActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindViews({R.id.tv_prev, R.id.tv_next})
    List<TextView> tvList;
    @BindView(R.id.tv_page)
    TextView tvPage;

    /**
     * Zero-based index of the question on screen; it drives the "n/total" text and which arrows
     * show.
     */
    private int currentPage = 0;
    private ExamineDetailAdapter examineAdapter;
    /**
     * Kept from the sticky event so that submitAnswers can add the answers to its map and post
     * that map as the request body.
     */
    private ServiceEvent serviceEvent;

    @Override
    protected boolean isContentScroll() {
        return false;
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_detail_list;
    }

    /**
     * Sticky, so a ServiceEvent posted before this screen registered is still delivered when it
     * registers; it runs on the main thread because it touches the adapter and views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getExamineData(ServiceEvent serviceEvent) {
        this.serviceEvent = serviceEvent;
        examineAdapter.setNewData(serviceEvent.list);
        // The indicator and arrows start at the first page; an empty list shows "1/0".
        currentPage = 0;
        refreshPageIndicator();
    }

    @Override
    protected void initListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // PagerSnapHelper settles on one whole page, so once scrolling stops the first
                    // fully visible item is the page shown; NO_POSITION, when no item is fully
                    // visible, leaves currentPage as it was.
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

        examineAdapter = new ExamineDetailAdapter();

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        // A horizontal layout with PagerSnapHelper makes each question a page, and a swipe snaps
        // to a whole question.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(examineAdapter);

        mToolbar.inflateMenu(R.menu.menu_submit);
    }

    @Override
    public void onBackPressed() {
        // Back asks first because leaving drops the service-change data; the confirm listener
        // calls super.onBackPressed so it does not reopen this dialog.
        NoticeDialog dialog = NoticeDialog.create(this);
        dialog.setTitleText("是否退出该界面");
        dialog.setContentText("退出后将不保存服务变更信息");
        dialog.setSureText("退出");
        dialog.setConfirmListener(v -> super.onBackPressed());
        dialog.show();
    }

    /**
     * The arrows step currentPage by one and jump the list there; refreshPageIndicator makes the
     * arrow at each end invisible, and an invisible view takes no clicks, so stepping stays
     * between 0 and size-1.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExamineData uses examineAdapter and the page views, so these must exist before this
        // registration hands over a sticky event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Builds one ExamineSubmit per question in adapter order, joining the ids of selected
        // options with commas and trimming the last one: selected ids 3 and 7 give "3,7," and then
        // "3,7". A single unanswered question stops the loop with a toast before any dialog, so
        // nothing is sent; every path returns false.
        List<ExamineSubmit> submits = new ArrayList<>();
        for (ExamineDetail examineDetail : examineAdapter.getData()) {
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
            submits.add(new ExamineSubmit(examineDetail.questionBankId, examineDetail.id, selectOptions.substring(0, selectOptions.length() - 1)));
        }
        NoticeDialog dialog = NoticeDialog.create(this);
        dialog.setTitleText("是否提交答案");
        dialog.setSureText("提交");
        dialog.setConfirmListener(v -> submitAnswers(submits));
        dialog.show();
        return false;
    }

    /**
     * For 5 questions at currentPage 0 this shows "1/5", hides prev and shows next; at currentPage
     * 4 it shows "5/5" and hides next.
     */
    private void refreshPageIndicator() {
        tvPage.setText(String.format("%s/%s", (currentPage + 1), examineAdapter.getData().size()));
        tvList.get(0).setVisibility(currentPage == 0 ? View.INVISIBLE : View.VISIBLE);
        tvList.get(1).setVisibility((currentPage + 1) == examineAdapter.getData().size() ? View.INVISIBLE : View.VISIBLE);
    }

    private void submitAnswers(List<ExamineSubmit> submits) {
        try {
            // The Gson output is parsed back into a JSONArray so that the key holds a nested
            // array, not a string, when the map becomes a JSONObject.
            serviceEvent.map.put("askQuestions", new JSONArray(new Gson().toJson(submits)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ActivityUtil.setLog(new JSONObject(serviceEvent.map).toString());
        PostRequest request = OkGo.post(ApiUrls.getInstance().saveAskQuestionAndUpdateServiceUrl).tag(this);
        // The whole map goes out as one JSON body, tagged with this activity.
        request.upJson(new JSONObject(serviceEvent.map)).execute(new DialogCallback<MelvitroResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<MelvitroResponse<Boolean>> response) {
                ActivityUtil.setToastText(response.body().result ? "测试合格！" : "测试不合格，请重新作答！");
                // Only a passing result closes the screen, through super.onBackPressed to skip the
                // exit confirmation; a failing one stays open so the answers can be changed and
                // sent again.
                if (response.body().result) {
                    ExamineAgainActivity.super.onBackPressed();
                }
            }
        });
    }
}
