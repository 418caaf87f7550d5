/*
 * Supplies tag views to the FlowLayout: each HomeTag becomes a new TextView styled by its type.
 */
package com.melvitro.kang.goldmedal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvitro.kang.goldmedal.bean.HomeTag;
import com.melvitro.kang.ramtoplib.ui.flowlayout.FlowLayout;
import com.melvitro.kang.ramtoplib.ui.flowlayout.TagAdapter;

public class HomeTagAdapter extends TagAdapter<HomeTag> {
    /**
     * The context that builds and styles each tag view.
     */
    private Context context;

    public HomeTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, HomeTag item) {
        // A new TextView is created on every call, with no reuse. Type 0 gets the first colour and
        // background, any other type gets the second, and the text size is 12sp.
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, item.type == 0 ? 2131034242 : 2131034144));
        textView.setBackgroundResource(item.type == 0 ? 2131165355 : 2131165353);
        textView.setTextSize(12);
        textView.setText(item.name);
        return textView;
    }
}
