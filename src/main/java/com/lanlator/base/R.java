package com.lanlator.base;

public final class R {
    private R() {
    }
    
    public static final class anim {
        public static int slide_in_from_bottom = 2130837555;
        public static int slide_out_bottom = 2130837556;
        private anim() {
        }
    }
    
    public static final class attr {
        public static int back_drawable = 2130773367;
        public static int bar_background = 2130773368;
        public static int choice_type = 2130773362;
        public static int content = 2130772817;
        public static int content_color = 2130773363;
        public static int corner_radius = 2130773372;
        public static int id_scan_area = 2130773373;
        public static int right_drawable = 2130773369;
        public static int showArrow = 2130773364;
        public static int showDivider = 2130773365;
        public static int showOptional = 2130773366;
        public static int title = 2130773100;
        public static int title_color = 2130773370;
        public static int top_bar_title = 2130773371;
        
        private attr() {
        }
    }
    
    public static final class color {
        public static int black = 2131099715;
        public static int color_592C2C = 2131099736;
        public static int color_666666 = 2131099737;
        public static int color_B4000000 = 2131099738;
        public static int color_FF898E98 = 2131099739;
        public static int color_FFE8E8E8 = 2131099740;
        public static int color_f0f0f0 = 2131099741;
        public static int main = 2131100241;
        public static int main_light = 2131100242;
        public static int mask_color = 2131100243;
        public static int purple_200 = 2131100466;
        public static int purple_500 = 2131100467;
        public static int purple_700 = 2131100468;
        public static int teal_200 = 2131100481;
        public static int teal_700 = 2131100482;
        public static int transparent = 2131100485;
        public static int white = 2131100486;
        private color() {
        }
    }
    
    public static final class dimen {
        public static int common_btn_height = 2131165337;
        public static int common_image_corner = 2131165338;
        public static int common_top_bar_height = 2131165339;
        private dimen() {
        }
    }
    
    public static final class drawable {
        public static int common_progress_bar = 2131231040;
        public static int common_progress_webview = 2131231041;
        public static int common_selector_common_row = 2131231042;
        public static int common_text_cursor = 2131231043;
        public static int ic_back_svg = 2131231061;
        public static int ic_close = 2131231072;
        public static int ic_common_arrow_right_grey = 2131231073;
        public static int ic_common_checked = 2131231074;
        public static int ic_common_unchecked = 2131231075;
        public static int ic_left_bottom_rect = 2131231080;
        public static int ic_left_top_rect = 2131231081;
        public static int ic_right_bottom_rect = 2131231096;
        public static int ic_right_top_rect = 2131231097;
        public static int icon_ic_back = 2131231106;
        public static int icon_more = 2131231107;
        private drawable() {
        }
    }
    
    public static final class id {
        public static int back = 2131361967;
        public static int frameLayout = 2131362160;
        public static int iv_arrow = 2131362208;
        public static int iv_choice = 2131362210;
        public static int multiple = 2131362316;
        public static int progressBar = 2131362380;
        public static int right = 2131362396;
        public static int rv_choice = 2131362406;
        public static int single = 2131362455;
        public static int title = 2131362534;
        public static int tv_choice = 2131362558;
        public static int tv_content = 2131362560;
        public static int tv_optional = 2131362577;
        public static int tv_right = 2131362583;
        public static int tv_title = 2131362598;
        public static int view_divider = 2131362615;
        public static int webView = 2131362623;
        private id() {
        }
    }
    
    public static final class layout {
        public static int item_choice = 2131558489;
        public static int layout_common_choice_list = 2131558492;
        public static int layout_common_row = 2131558494; // 0x7f0d005e
        public static int layout_common_top_bar = 2131558495; // 0x7f0d005f
        public static int layout_webview = 2131558501; // 0x7f0d0065
        private layout() {
        }
    }
    
    public static final class string {
        public static int bill_content = 2132017269;
        public static int bill_renewal = 2132017270;
        public static int bill_top_up_right_title = 2132017271;
        public static int bill_top_up_subtitle = 2132017272;
        public static int bill_upgrade = 2132017273;
        public static int bill_upgrade_btn = 2132017274;
        public static int bill_validity_period = 2132017275;
        public static int common_app_agree = 2132017319;
        public static int common_app_privacy_policy = 2132017320;
        public static int common_app_terms_of_service = 2132017321;
        public static int common_bill_error = 2132017322;
        public static int common_btn_facebook_login = 2132017323;
        public static int common_btn_google_login = 2132017324;
        public static int common_cancel = 2132017325;
        public static int common_click_to_copy = 2132017326;
        public static int common_confirm = 2132017327;
        public static int common_contact_us = 2132017328;
        public static int common_copied_successfully = 2132017329;
        public static int common_create_order_tips = 2132017330;
        public static int common_days = 2132017331;
        public static int common_device_limit_tips = 2132017332;
        public static int common_drag_tips = 2132017333;
        public static int common_feedback_toast = 2132017334;
        public static int common_fill_invitation_code = 2132017335;
        public static int common_get_picture_tips = 2132017336;
        public static int common_go_to_use = 2132017337;
        public static int common_invite = 2132017353;
        public static int common_invite_reward = 2132017354;
        public static int common_language = 2132017355;
        public static int common_login_failed = 2132017356;
        public static int common_logout = 2132017357;
        public static int common_month = 2132017358;
        public static int common_months = 2132017359;
        public static int common_network_error = 2132017360;
        public static int common_nickname = 2132017361;
        public static int common_no_history = 2132017362;
        public static int common_no_more_data = 2132017363;
        public static int common_not_now = 2132017364;
        public static int common_num_monthly_sub = 2132017365;
        public static int common_per_day = 2132017367;
        public static int common_per_month = 2132017368;
        public static int common_per_months = 2132017369;
        public static int common_per_year = 2132017370;
        public static int common_question = 2132017371;
        public static int common_restart = 2132017372;
        public static int common_reward_ads_error_tips = 2132017373;
        public static int common_satisfy = 2132017374;
        public static int common_save = 2132017375;
        public static int common_scan_nothing = 2132017376;
        public static int common_share_default_text = 2132017377;
        public static int common_solution = 2132017380;
        public static int common_solve = 2132017381;
        public static int common_sub_limit_tips = 2132017382;
        public static int common_submit = 2132017383;
        public static int common_subs_limit = 2132017384;
        public static int common_subscription_settings = 2132017385;
        public static int common_title = 2132017386;
        public static int common_understand = 2132017388;
        public static int common_unsatisfy = 2132017389;
        public static int common_update_content = 2132017390;
        public static int common_usage_ad_tips = 2132017391;
        public static int common_usage_tips = 2132017392;
        public static int common_version = 2132017393;
        public static int common_watch_ads = 2132017394;
        public static int common_webview_title = 2132017395;
        public static int delete_account = 2132017398;
        public static int delete_account_alert_desc = 2132017399;
        public static int footer_failed = 2132017412;
        public static int footer_finish = 2132017413;
        public static int footer_loading = 2132017414;
        public static int footer_nothing = 2132017415;
        public static int footer_pulling = 2132017416;
        public static int footer_refreshing = 2132017417;
        public static int footer_release = 2132017418;
        public static int history_tips = 2132017426;
        public static int invite_btn = 2132017428;
        public static int invite_code_yours = 2132017429;
        public static int invite_num = 2132017430;
        public static int invite_reward = 2132017431;
        public static int invite_reward_tips = 2132017432;
        public static int invite_subtitle = 2132017433;
        public static int invite_title = 2132017434;
        public static int logout_dialog_content = 2132017441;
        public static int page_history = 2132017559;
        public static int page_invite = 2132017560;
        public static int page_me = 2132017561;
        public static int payment_desc = 2132017567;
        public static int rate_5_starts = 2132017569;
        public static int rate_content = 2132017570;
        public static int rate_tips = 2132017571;
        public static int resolve_tips = 2132017572;
        public static int restore_purchase = 2132017573;
        public static int rights_limit_content = 2132017574;
        public static int rights_limit_title = 2132017575;
        public static int rights_long_text_answer_content = 2132017576;
        public static int rights_long_text_answer_title = 2132017577;
        public static int rights_multiple_devices_content = 2132017578;
        public static int rights_multiple_devices_title = 2132017579;
        public static int rights_no_ads_title = 2132017580;
        public static int share_invite_title = 2132017589;
        public static int sku_andorid_need_upgrade_tips = 2132017594;
        public static int sku_andorid_not_found_tips = 2132017595;
        public static int solve_problem_waiting_tips = 2132017596;
        public static int solve_satisfied = 2132017597;
        public static int solve_unfinish_tips = 2132017598;
        public static int sub_auto_renews = 2132017609;
        public static int sub_btn_tips = 2132017610;
        public static int sub_invalid_tips = 2132017611;
        public static int subs_successful_tips = 2132017612;
        public static int subs_verify_pending_tips = 2132017613;
        public static int subscribe_agree = 2132017614;
        public static int to_history_page = 2132017615;
        public static int to_invite = 2132017616;
        public static int to_resolve = 2132017617;
        public static int to_sub = 2132017618;
        private string() {
        }
    }
    
    public static final class style {
        public static int Theme_MangoAI = 2132083315;
        private style() {
        }
    }
    
    public static final class styleable {
        public static int CommonChoiceListView_choice_type = 0;
        public static int CommonRow_content = 0;
        public static int CommonRow_content_color = 2;
        public static int CommonRow_showArrow = 3;
        public static int CommonRow_showDivider = 4;
        public static int CommonRow_showOptional = 5;
        public static int CommonRow_title = 1;
        public static int CommonTopBar_back_drawable = 0;
        public static int CommonTopBar_bar_background = 1;
        public static int CommonTopBar_right_drawable = 2;
        public static int CommonTopBar_title_color = 3;
        public static int CommonTopBar_top_bar_title = 4;
        public static int MaskConstraintLayout_corner_radius = 0;
        public static int MaskConstraintLayout_id_scan_area = 1;
        public static int[] CommonChoiceListView = new int[]{R.attr.choice_type};
        public static int[] CommonRow = new int[]{R.attr.content, R.attr.title, R.attr.content_color, R.attr.showArrow, R.attr.showDivider, R.attr.showOptional};
        public static int[] CommonTopBar = new int[]{R.attr.back_drawable, R.attr.bar_background, R.attr.right_drawable, R.attr.title_color, R.attr.top_bar_title};
        public static int[] MaskConstraintLayout = new int[]{R.attr.corner_radius, R.attr.id_scan_area};
        private styleable() {
        }
    }
}
