/*
 * Holds view ids as compile-time constants, so the library's @BindView annotations, which accept
 * only constant expressions, can refer to them. Each value must stay equal to the R.id entry of
 * the same name; if one drifts, Butterknife looks up a different view or none, and a required
 * binding fails.
 */
package com.melvitro.kang.ramtoplib;

/**
 * Constant ids for the ButterKnife annotations, equal to R.id; each is pinned in res/values/public.xml.
 */
public final class R2 {

    /**
     * Only ids listed here can be used in annotations; binding a new view needs its entry added
     * here with its pinned value.
     */
    public static final class id {
        public static final int btn_confirm = 0x7f080065;
        public static final int camera_view = 0x7f08006b;
        public static final int circle_progress = 0x7f08007a;
        public static final int coordinator = 0x7f080087;
        public static final int dialog_cancel = 0x7f080095;
        public static final int dialog_content = 0x7f080096;
        public static final int dialog_sure = 0x7f080097;
        public static final int dialog_title = 0x7f080098;
        public static final int img_one = 0x7f0800da;
        public static final int include_line = 0x7f0800e1;
        public static final int ll_check = 0x7f080101;
        public static final int photoView = 0x7f080136;
        public static final int progress = 0x7f08013a;
        public static final int progressView = 0x7f08013b;
        public static final int recycler_view = 0x7f080140;
        public static final int rootView = 0x7f080154;
        public static final int toolbar_title = 0x7f0801b3;
        public static final int tv_cancel = 0x7f0801c3;
        public static final int tv_check = 0x7f0801c4;
        public static final int tv_one = 0x7f0801d0;
        public static final int tv_preview = 0x7f0801d1;
        public static final int tv_tip = 0x7f0801dd;
        public static final int tv_title = 0x7f0801de;
        public static final int tv_two = 0x7f0801e0;
        public static final int tv_update = 0x7f0801e1;
        public static final int tv_update_content = 0x7f0801e2;
        public static final int tv_update_name = 0x7f0801e3;
        public static final int video_player = 0x7f0801ef;
        public static final int viewPager = 0x7f0801f1;
        public static final int web_view = 0x7f0801f8;
    }
}
