package com.ralterix.android.ad.core;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int bg_adn_logo = 0x7f07007f;
        public static final int bg_video_button = 0x7f070080;
        public static final int dialog_bg_shape = 0x7f0700a2;
        public static final int feed_button_bg_shape = 0x7f0700a3;
        public static final int feed_other_suggestion_bg_shape = 0x7f0700a4;
        public static final int ic_ad_link = 0x7f0700a9;
        public static final int ic_adn_baidu;
        public static final int ic_adn_csj;
        public static final int ic_adn_gdt;
        public static final int ic_adn_ks;
        public static final int icon_ad_back = 0x7f0700c2;
        public static final int icon_ad_web_close = 0x7f0700c3;
        public static final int icon_close2 = 0x7f0700c4;
        public static final int icon_common_close = 0x7f0700c5;
        public static final int icon_editor = 0x7f0700c6;
        public static final int icon_muted_default = 0x7f0700c7;
        public static final int icon_muted_selected = 0x7f0700c8;
        public static final int reward_tip_shape = 0x7f0701e2;
        public static final int skip_shape = 0x7f0701e4;
        public static final int state_icon_muted = 0x7f0701e6;
        static {
            ic_adn_baidu = 0x7f0700aa;
            ic_adn_csj = 0x7f0700ab;
            ic_adn_gdt = 0x7f0700ac;
            ic_adn_ks = 0x7f0700ad;
        }
        private drawable() {}
    }
    public static final class style {
        public static final int FeedCloseDialogStyle = 0x7f110133;
        public static final int FeedSuggestionDialogStyle = 0x7f110134;
        public static final int FullScreenDialog = 0x7f110135;
        public static final int NormalDialogStyle = 0x7f11014b;
        public static final int TranslucentTheme = 0x7f110300;
        private style() {}
    }
    public static final class xml {
        public static final int bd_file_paths = 0x7f130000;
        public static final int beizi_file_path = 0x7f130001;
        public static final int gdt_file_path = 0x7f130004;
        public static final int pangle_file_paths = 0x7f130008;
        private xml() {}
    }
    public static final class layout {
        public static final int activity_local_insert = 0x7f0b001d;
        public static final int activity_local_reward = 0x7f0b001e;
        public static final int dialog_close_confirm = 0x7f0b0031;
        public static final int dialog_close_feed = 0x7f0b0032;
        public static final int dialog_other_suggestion = 0x7f0b0033;
        public static final int fragment_local_feed = 0x7f0b0034;
        public static final int layout_local_splash = 0x7f0b00d1;
        public static final int layout_template_feed_1 = 0x7f0b00d2;
        public static final int layout_template_feed_2 = 0x7f0b00d3;
        public static final int layout_template_feed_3 = 0x7f0b00d4;
        public static final int layout_template_feed_4 = 0x7f0b00d5;
        public static final int layout_template_feed_5 = 0x7f0b00d6;
        public static final int layout_template_feed_6 = 0x7f0b00d7;
        public static final int layout_template_feed_7 = 0x7f0b00d8;
        public static final int layout_template_insert_1 = 0x7f0b00d9;
        public static final int layout_template_insert_2 = 0x7f0b00da;
        public static final int layout_template_insert_3 = 0x7f0b00db;
        public static final int layout_template_insert_4 = 0x7f0b00dc;
        public static final int layout_webview_ad = 0x7f0b00dd;
        private layout() {}
    }
    public static final class id {
        public static final int ad_content = 0x7f080046;
        public static final int ad_title = 0x7f080047;
        public static final int adn_logo = 0x7f08004b;
        public static final int btn_feedback = 0x7f08006e;
        public static final int btn_mute = 0x7f08006f;
        public static final int btn_skip = 0x7f080070;
        public static final int button_link = 0x7f080074;
        public static final int content_layout = 0x7f08009f;
        public static final int divider = 0x7f0800c4;
        public static final int divider1 = 0x7f0800c5;
        public static final int divider2 = 0x7f0800c6;
        public static final int et = 0x7f0800de;
        public static final int fixedWebView = 0x7f0800ed;
        public static final int guide_view = 0x7f0800fe;
        public static final int icon_close = 0x7f080108;
        public static final int id_reward_custom_float_view = 0x7f08010b;
        public static final int id_splash_content_view = 0x7f08010c;
        public static final int image_ad_logo = 0x7f080111;
        public static final int iv1 = 0x7f08011a;
        public static final int iv2 = 0x7f08011b;
        public static final int iv3 = 0x7f08011c;
        public static final int iv_1 = 0x7f08011e;
        public static final int iv_2 = 0x7f08011f;
        public static final int iv_bottom = 0x7f080121;
        public static final int iv_close = 0x7f080122;
        public static final int iv_sgad_back = 0x7f080125;
        public static final int iv_web_close = 0x7f080126;
        public static final int layout_template = 0x7f080385;
        public static final int ll = 0x7f080394;
        public static final int ll_adpage = 0x7f080395;
        public static final int pb_sgad_progress = 0x7f08040a;
        public static final int rl = 0x7f080425;
        public static final int text_ad_content = 0x7f08048d;
        public static final int text_ad_owner = 0x7f08048e;
        public static final int top_image = 0x7f0804a2;
        public static final int tv1 = 0x7f0804bc;
        public static final int tv2 = 0x7f0804bd;
        public static final int tv3 = 0x7f0804be;
        public static final int tv4 = 0x7f0804bf;
        public static final int tv5 = 0x7f0804c0;
        public static final int tv6 = 0x7f0804c1;
        public static final int tv7 = 0x7f0804c2;
        public static final int tv_continue = 0x7f0804c9;
        public static final int tv_give_up = 0x7f0804cb;
        public static final int tv_reward_time = 0x7f0804ce;
        public static final int tv_sgad_title = 0x7f0804cf;
        public static final int tv_skip = 0x7f0804d0;
        public static final int tv_submit = 0x7f0804d1;
        public static final int tv_suggestion = 0x7f0804d2;
        public static final int tv_tip = 0x7f0804d3;
        public static final int videoView = 0x7f0804e1;
        public static final int video_container = 0x7f0804e2;
        public static final int video_view = 0x7f0804e4;
        private id() {}
    }
}
