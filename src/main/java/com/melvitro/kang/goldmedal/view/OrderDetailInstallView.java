/*
 * Shows an order's installation attachments in three sections of one inflated layout: link rows, a
 * nine-image grid, and a three-column grid of file tiles. bindDetail sorts detail.setUpFilePaths
 * by each item's type and gives each part to its own section. A section that gets nothing is
 * hidden, and the whole view is hidden when there are no attachments. Tapping a link row opens
 * WebDetailActivity with the row's URL. Tapping a file opens the copy in StorageDirs.downloadDir
 * if its length matches the expected size; otherwise the file is downloaded through OkGo and then
 * handed to an external viewer through an ACTION_VIEW intent.
 */
package com.melvitro.kang.goldmedal.view;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.adapter.OrderDetailBasicAdapter;
import com.melvitro.kang.goldmedal.adapter.OrderDetailInstallAdapter;
import com.melvitro.kang.goldmedal.bean.OrderDetail;
import com.melvitro.kang.goldmedal.bean.OrderDetailBasic;
import com.melvitro.kang.ramtoplib.callback.DownloadDialogCallback;
import com.melvitro.kang.ramtoplib.decoration.DividerDecoration;
import com.melvitro.kang.ramtoplib.decoration.GridSpacingDecoration;
import com.melvitro.kang.ramtoplib.base.WebDetailActivity;
import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.image.NineImageView;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;
import com.melvitro.kang.ramtoplib.image.nineimageview.NineImageViewAdapter;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 安装详情
 */
public class OrderDetailInstallView extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in the constructor; shows the link rows built from type-6
     * attachments.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Three-column grid for attachments that are neither images nor links.
     */
    @BindView(R.id.recyclerViewFile)
    RecyclerView mRecyclerViewFile;
    /**
     * Image grid for attachments of type 1 or 2.
     */
    @BindView(R.id.nineImageView)
    NineImageView mNineImageView;

    public OrderDetailInstallView(Context context) {
        this(context, null);
    }

    public OrderDetailInstallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with this view as the attached parent, then binds the fields. The fields
     * stay null until ButterKnife.bind returns, so bindDetail can only work on a fully constructed
     * view.
     */
    public OrderDetailInstallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_order_detail_install, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * A null or empty setUpFilePaths hides the whole view; otherwise each section is shown or
     * hidden by its own part. detail itself must be non-null.
     */
    public void bindDetail(OrderDetail detail) {
        List<ImageAttr> list = detail.setUpFilePaths;
        if (list != null && !list.isEmpty()) {
            List<ImageAttr> listImage = new ArrayList<>();
            List<ImageAttr> listFile = new ArrayList<>();
            List<OrderDetailBasic> listText = new ArrayList<>();
            // Each attachment lands in exactly one of the three lists; for example, types 1, 6 and
            // 4 give one image, one link row and one file tile.
            for (ImageAttr attr : detail.setUpFilePaths) {
                if (attr.type == 1 || attr.type == 2) {
                    listImage.add(attr);
                } else if (attr.type == 6) {
                    // The link row carries the attachment's name and its downloadPath, which the
                    // row click later passes on as the URL.
                    listText.add(new OrderDetailBasic(attr.name, attr.downloadPath, true));
                } else {
                    listFile.add(attr);
                }
            }
            // Called on every bind, so an empty link list hides a section that an earlier bind had
            // shown.
            setAdapterData(listText);

            if (listImage.isEmpty()) {
                mNineImageView.setVisibility(View.GONE);
            } else {
                mNineImageView.setVisibility(View.VISIBLE);
                // A new adapter on each bind replaces the previous image set.
                NineImageViewAdapter mAdapter = new NineImageViewAdapter(listImage);
                mNineImageView.setAdapter(mAdapter);
            }

            setAdapterFileData(listFile);
            // Set explicitly because an earlier bind with no attachments may have left the view
            // GONE.
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list when empty; otherwise sets a vertical layout manager and a fresh adapter on
     * each call.
     */
    private void setAdapterData(List<OrderDetailBasic> list) {
        if (list.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration decoration = new DividerDecoration(getContext());
        decoration.setLeftOffset((int) Utils.dp2px(15.0F));
        // With nested scrolling off, the list moves with its enclosing scroll container instead of
        // scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        // The guard stops repeated binds from stacking another divider on each call.
        if (mRecyclerView.getItemDecorationCount() == 0) mRecyclerView.addItemDecoration(decoration);
        OrderDetailBasicAdapter adapter = new OrderDetailBasicAdapter(list);
        // A child click in a row opens WebDetailActivity with the row's textInformation, which is
        // the downloadPath set in bindDetail, under the key "url".
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", adapter.getData().get(position).textInformation);
            ActivityUtil.startNextActivity(getContext(), bundle, WebDetailActivity.class);
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Same show/hide pattern as setAdapterData, but on a grid whose column count also drives the
     * spacing decoration.
     */
    private void setAdapterFileData(List<ImageAttr> list) {
        if (list.isEmpty()) {
            mRecyclerViewFile.setVisibility(View.GONE);
            return;
        }
        mRecyclerViewFile.setVisibility(View.VISIBLE);
        int column = 3;
        mRecyclerViewFile.setLayoutManager(new GridLayoutManager(getContext(), column));
        mRecyclerViewFile.setNestedScrollingEnabled(false);
        mRecyclerViewFile.setHasFixedSize(true);
        mRecyclerViewFile.setOverScrollMode(OVER_SCROLL_NEVER);
        // Only the first bind adds the 10dp spacing, so repeated binds don't add more spacing.
        if (mRecyclerViewFile.getItemDecorationCount() == 0) {
            mRecyclerViewFile.addItemDecoration(new GridSpacingDecoration(column, (int) Utils.dp2px(10.0F), false));
        }
        OrderDetailInstallAdapter adapter = new OrderDetailInstallAdapter(list);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ImageAttr imageAttr = adapter.getData().get(position);
            // The cache file name is the attachment id plus its suffix, e.g. id 42 with suffix pdf
            // gives "42.pdf", so the same attachment maps to the same file on every tap.
            String name = imageAttr.id + "." + imageAttr.suffix;
            File file = Utils.check2CreateRFile(StorageDirs.downloadDir, name);
            if (file != null && file.exists()) {
                // If the length differs from the expected size, e.g. after a partial earlier
                // download, the cached copy is deleted and fetched again; only a matching length
                // opens the cached file directly.
                if (file.length() != imageAttr.size) {
                    file.delete();
                    downloadFile(name, imageAttr.downloadPath);
                } else {
                    openFile(file);
                }
            } else {
                // Also reached when check2CreateRFile returns null.
                downloadFile(name, imageAttr.downloadPath);
            }
        });
        mRecyclerViewFile.setAdapter(adapter);
    }

    /**
     * 下载文件
     */
    private void downloadFile(String filename, String url) {
        ActivityUtil.setLog("下载");
        // Tagged with the context so that OkGo can cancel requests by that tag.
        GetRequest request = OkGo.get(url);
        request.tag(getContext());
        // DownloadDialogCallback receives the file name to save under; on success the saved file
        // is opened right away.
        request.execute(new DownloadDialogCallback(getContext(), filename) {
            @Override
            public void downloadProgress(Progress progress) {
                // Runs the base progress handler, then logs the percentage; e.g. a fraction of
                // 0.37 logs "37,,,".
                super.downloadProgress(progress);
                ActivityUtil.setLog(((int) (progress.fraction * 100.0F)) + ",,,");
            }

            @Override
            public void onSuccess(Response<File> response) {
                openFile(response.body());
            }
        });
    }

    /**
     * 打开文件
     */
    private void openFile(File f) {
        // Builds an ACTION_VIEW intent for the file, with a MIME type derived from its extension.
        ActivityUtil.setLog("打开");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // Below Android N a plain file URI is used. From N on, file URIs can't be passed to other
        // apps, so the file goes through a FileProvider whose authority is the package name plus
        // ".fileprovider", and the receiver is granted read access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(f);
        } else {
            String authority = Utils.getApp().getPackageName() + ".fileprovider";//配置xml文件的authorities属性
            uri = FileProvider.getUriForFile(Utils.getApp(), authority, f);
            // setFlags runs before the addFlags below, so this read grant is kept.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0的适配
        }
        // Lets startActivity work even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(uri, getMimeType(f));
        getContext().startActivity(intent);
    }

    /**
     * 根据扩展名获得mime-type
     */
    private String getMimeType(File f) {
        String type = "*/*";
        String fileName = f.getName();
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex <= 0) {
            return type;
        }
        // The extension keeps its dot and is lower-cased, e.g. "42.PDF" gives ".pdf".
        String end = fileName.substring(dotIndex).toLowerCase(Locale.getDefault());
        type = getMimeTypeByExtension(end);
        return type;
    }

    private String getMimeTypeByExtension(String extension) {
        switch (extension) {
            case ".doc":
            case ".docx":
                return "application/msword";
            case ".xls":
            case ".xlsx":
                return "application/vnd.ms-excel";
            case ".ppt":
            case ".pptx":
                return "application/vnd.ms-powerpoint";
            case ".txt":
                return "text/plain";
            case ".pdf":
                return "application/pdf";
            case ".zip":
                return "application/zip";
            default:
                return "*/*";
        }
    }

}
