package com.mivinia.eshare;

public final class R {

    public static final class mipmap {
        public static final int e_link = 2131427357;
        public static final int e_qq = 2131427358;
        public static final int e_qzone = 2131427359;
        public static final int e_wechat = 2131427360;
        public static final int e_wechat_woment = 2131427361;
        public static final int e_weibo = 2131427362;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099734;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099735;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099736;
    }

    public static final class drawable {
        public static final int android_logo = 2131165267;
        public static final int android_vs_ios = 2131165268;
        public static final int ic_empty_picture = 2131165270;
        public static final int ic_image_loading = 2131165271;
        public static final int ios_logo = 2131165272;
        public static final int qq_refresh_success = 2131165315;
        public static final int retry_btn_default = 2131165599;
        public static final int retry_btn_press = 2131165600;
        public static final int retry_btn_selector = 2131165601;
        public static final int tips_bg = 2131165667;
        public static final int toux2 = 2131165668;
        public static final int twitter_pull_arrow = 2131165669;
        public static final int twitter_pull_arrow_white = 2131165670;
        public static final int weibosdk_common_shadow_top = 2131165804;
        public static final int weibosdk_empty_failed = 2131165805;
    }

    public static final class layout {
        public static final int bottom_share = 2131361907;
        public static final int layout_irecyclerview_bat_vs_supper_refresh_header_view = 2131361940;
        public static final int layout_irecyclerview_classic_refresh_header = 2131361941;
        public static final int layout_irecyclerview_classic_refresh_header_view = 2131361942;
        public static final int layout_irecyclerview_load_more_footer = 2131361943;
        public static final int layout_irecyclerview_load_more_footer_error_view = 2131361944;
        public static final int layout_irecyclerview_load_more_footer_loading_view = 2131361945;
        public static final int layout_irecyclerview_load_more_footer_the_end_view = 2131361946;
        public static final int layout_irecyclerview_load_more_footer_view = 2131361947;
        public static final int layout_irecyclerview_refresh_header = 2131361948;
        public static final int mydialog = 2131361949;
        public static final int share_item = 2131362076;
        public static final int view_base_pickerview = 2131362091;
    }

    public static final class style {
        public static final int AppTheme = 2131558405;
        public static final int CustomDialog = 2131558558;
        public static final int CustomProgressDialog = 2131558559;
    }

    public static final class color {
        public static final int alpha_05_black = 2131034139;
        public static final int alpha_05_white = 2131034140;
        public static final int alpha_10_black = 2131034141;
        public static final int alpha_10_white = 2131034142;
        public static final int alpha_15_black = 2131034143;
        public static final int alpha_15_white = 2131034144;
        public static final int alpha_20_black = 2131034145;
        public static final int alpha_20_white = 2131034146;
        public static final int alpha_25_black = 2131034147;
        public static final int alpha_25_white = 2131034148;
        public static final int alpha_30_black = 2131034149;
        public static final int alpha_30_white = 2131034150;
        public static final int alpha_35_black = 2131034151;
        public static final int alpha_35_white = 2131034152;
        public static final int alpha_40_black = 2131034153;
        public static final int alpha_40_white = 2131034154;
        public static final int alpha_45_black = 2131034155;
        public static final int alpha_45_white = 2131034156;
        public static final int alpha_50_black = 2131034157;
        public static final int alpha_50_white = 2131034158;
        public static final int alpha_55_black = 2131034159;
        public static final int alpha_55_white = 2131034160;
        public static final int alpha_60_black = 2131034161;
        public static final int alpha_60_white = 2131034162;
        public static final int alpha_65_black = 2131034163;
        public static final int alpha_65_white = 2131034164;
        public static final int alpha_70_black = 2131034165;
        public static final int alpha_70_white = 2131034166;
        public static final int alpha_75_black = 2131034167;
        public static final int alpha_75_white = 2131034168;
        public static final int alpha_80_black = 2131034169;
        public static final int alpha_80_white = 2131034170;
        public static final int alpha_85_black = 2131034171;
        public static final int alpha_85_white = 2131034172;
        public static final int alpha_90_black = 2131034173;
        public static final int alpha_90_white = 2131034174;
        public static final int alpha_95_black = 2131034175;
        public static final int alpha_95_white = 2131034176;
        public static final int bg_white_gray = 2131034181;
        public static final int black = 2131034182;
        public static final int blue = 2131034183;
        public static final int blue_check = 2131034184;
        public static final int chat_tip_color = 2131034193;
        public static final int colorAccent = 2131034194;
        public static final int colorPrimary = 2131034195;
        public static final int colorPrimaryDark = 2131034196;
        public static final int day_backgroup_color = 2131034197;
        public static final int day_one_text_color = 2131034198;
        public static final int day_three_text_color = 2131034199;
        public static final int day_two_text_color = 2131034200;
        public static final int gray = 2131034208;
        public static final int gray_deep = 2131034209;
        public static final int green = 2131034210;
        public static final int light_gray = 2131034213;
        public static final int light_white = 2131034214;
        public static final int line_recent_contact = 2131034215;
        public static final int main_blue = 2131034216;
        public static final int main_color = 2131034217;
        public static final int night_backgroup_color = 2131034230;
        public static final int night_one_text_color = 2131034231;
        public static final int night_there_text_color = 2131034232;
        public static final int night_two_text_color = 2131034233;
        public static final int orange = 2131034237;
        public static final int red = 2131034294;
        public static final int role_right_gray = 2131034297;
        public static final int role_yellow_gray = 2131034298;
        public static final int subjectColor = 2131034305;
        public static final int toast_stroke_gray = 2131034317;
        public static final int toast_white = 2131034318;
        public static final int transparent = 2131034321;
        public static final int tv_right_gray = 2131034322;
        public static final int tv_talk_content = 2131034323;
        public static final int wheel_divider_line_color = 2131034324;
        public static final int wheel_item_text_color_no_select = 2131034325;
        public static final int wheel_item_text_color_selected = 2131034326;
        public static final int white = 2131034327;
        public static final int white_alpha_half = 2131034328;
    }

    public static final class string {
        public static final int COMPLETE = 2131492864;
        public static final int NOT_HAVE_MORE = 2131492865;
        public static final int REFRESHING = 2131492866;
        public static final int RELEASE_TO_REFRESH = 2131492867;
        public static final int SWIPE_TO_REFRESH = 2131492868;
        public static final int app_name = 2131492900;
    }

    public static final class id {
        public static final int cancel = 2131230794;
        public static final int container = 2131230859;
        public static final int content_container = 2131230862;
        public static final int errorView = 2131230909;
        public static final int imageView = 2131230966;
        public static final int item_touch_helper_previous_elevation = 2131230986;
        public static final int ivArrow = 2131230987;
        public static final int ivBatMan = 2131230988;
        public static final int ivSuccess = 2131230989;
        public static final int ivSuperMan = 2131230990;
        public static final int loadingView = 2131231027;
        public static final int outmost_container = 2131231098;
        public static final int progressbar = 2131231135;
        public static final int recycler_view = 2131231333;
        public static final int share_img = 2131231432;
        public static final int share_text = 2131231433;
        public static final int theEndView = 2131231474;
        public static final int tips_loading_msg = 2131231477;
        public static final int tvError = 2131231492;
        public static final int tvRefresh = 2131231493;
        public static final int tvTheEnd = 2131231494;
    }

    public static final class anim {
        public static final int rotate_down = 2130771979;
        public static final int rotate_up = 2130771980;
        public static final int slide_in_bottom = 2130771984;
        public static final int slide_out_bottom = 2130771985;
    }

    public static final class attr {
        public static final int dayNightBackground = 2130903138;
        public static final int dayNightBackgroundAttr = 2130903139;
        public static final int dayNightBackgroundDrawable = 2130903140;
        public static final int dayNightBackgroundDrawableAttr = 2130903141;
        public static final int dayNightOneTextColor = 2130903142;
        public static final int dayNightOneTextColorAttr = 2130903143;
        public static final int dayNightThreeTextColor = 2130903144;
        public static final int dayNightThreeTextColorAttr = 2130903145;
        public static final int dayNightTwoTextColor = 2130903146;
        public static final int dayNightTwoTextColorAttr = 2130903147;
        public static final int layoutManager = 2130903204;
        public static final int loadMoreEnabled = 2130903218;
        public static final int loadMoreFooterLayout = 2130903219;
        public static final int mk_color = 2130903234;
        public static final int mk_type = 2130903235;
        public static final int refreshEnabled = 2130903267;
        public static final int refreshFinalMoveOffset = 2130903268;
        public static final int refreshHeaderLayout = 2130903269;
        public static final int reverseLayout = 2130903272;
        public static final int spanCount = 2130903301;
        public static final int stackFromEnd = 2130903307;
    }

    public static final class styleable {
        public static final int[] DayNightMode = {2130903139, 2130903141, 2130903143, 2130903145, 2130903147};
        public static final int DayNightMode_dayNightBackgroundAttr = 0;
        public static final int DayNightMode_dayNightBackgroundDrawableAttr = 1;
        public static final int DayNightMode_dayNightOneTextColorAttr = 2;
        public static final int DayNightMode_dayNightThreeTextColorAttr = 3;
        public static final int DayNightMode_dayNightTwoTextColorAttr = 4;
        public static final int[] IRecyclerView = {2130903218, 2130903219, 2130903267, 2130903268, 2130903269};
        public static final int IRecyclerView_loadMoreEnabled = 0;
        public static final int IRecyclerView_loadMoreFooterLayout = 1;
        public static final int IRecyclerView_refreshEnabled = 2;
        public static final int IRecyclerView_refreshFinalMoveOffset = 3;
        public static final int IRecyclerView_refreshHeaderLayout = 4;
        public static final int[] MKLoader = {2130903234, 2130903235};
        public static final int MKLoader_mk_color = 0;
        public static final int MKLoader_mk_type = 1;
        public static final int[] RecyclerView = {16842948, 2130903204, 2130903272, 2130903301, 2130903307};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
