package com.lanlator.mangoai;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int dialog_progress_anim = 0x7f02001e;
  }

  public static final class attr {
    private attr() {}

    public static int gnt_template_type = 0x7f01057e;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f060043;

    public static int black_33alpha = 0x7f060044;

    public static int cancel_but = 0x7f060053;

    public static int color_592C2C = 0x7f060058;

    public static int gnt_ad_green = 0x7f0600a8;

    public static int gnt_black = 0x7f0600a9;

    public static int gnt_blue = 0x7f0600aa;

    public static int gnt_gray = 0x7f0600ab;

    public static int gnt_green = 0x7f0600ac;

    public static int gnt_outline = 0x7f0600ad;

    public static int gnt_red = 0x7f0600ae;

    public static int gnt_test_background_color = 0x7f0600af;

    public static int gnt_test_background_color_2 = 0x7f0600b0;

    public static int gnt_white = 0x7f0600b1;

    public static int gray = 0x7f0600b2;

    public static int main = 0x7f060251;

    public static int main_light = 0x7f060252;

    public static int purple_200 = 0x7f060332;

    public static int purple_500 = 0x7f060333;

    public static int purple_700 = 0x7f060334;

    public static int teal_200 = 0x7f060341;

    public static int teal_700 = 0x7f060342;

    public static int transparent = 0x7f060345;

    public static int white = 0x7f060346;
  }

  public static final class dimen {
    private dimen() {}

    public static int banner_height = 0x7f070082;

    public static int gnt_ad_indicator_bar_height = 0x7f0700dc;

    public static int gnt_ad_indicator_bottom_margin = 0x7f0700dd;

    public static int gnt_ad_indicator_height = 0x7f0700de;

    public static int gnt_ad_indicator_text_size = 0x7f0700df;

    public static int gnt_ad_indicator_top_margin = 0x7f0700e0;

    public static int gnt_ad_indicator_width = 0x7f0700e1;

    public static int gnt_default_margin = 0x7f0700e2;

    public static int gnt_media_view_weight = 0x7f0700e3;

    public static int gnt_medium_cta_button_height = 0x7f0700e4;

    public static int gnt_medium_template_bottom_weight = 0x7f0700e5;

    public static int gnt_medium_template_top_weight = 0x7f0700e6;

    public static int gnt_no_margin = 0x7f0700e7;

    public static int gnt_no_size = 0x7f0700e8;

    public static int gnt_small_cta_button_height = 0x7f0700e9;

    public static int gnt_text_row_weight = 0x7f0700ea;

    public static int gnt_text_size_large = 0x7f0700eb;

    public static int gnt_text_size_small = 0x7f0700ec;

    public static int splash_screen_icon_size = 0x7f07035d;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_bill = 0x7f080109;

    public static int bg_bill_btn = 0x7f08010a;

    public static int cancel_24 = 0x7f080114;

    public static int facebook = 0x7f08014b;

    public static int gnt_outline_shape = 0x7f08014c;

    public static int gnt_rounded_corners_shape = 0x7f08014d;

    public static int google = 0x7f08014e;

    public static int ic_ad_choice = 0x7f080151;

    public static int ic_album = 0x7f080152;

    public static int ic_avatar_default = 0x7f080154;

    public static int ic_best = 0x7f080156;

    public static int ic_card_tag_ad = 0x7f08015d;

    public static int ic_download = 0x7f080164;

    public static int ic_launcher_background = 0x7f080166;

    public static int ic_launcher_foreground = 0x7f080167;

    public static int ic_limit = 0x7f08016a;

    public static int ic_logo = 0x7f08016b;

    public static int ic_long_text = 0x7f08016c;

    public static int ic_multiple_devices = 0x7f080174;

    public static int ic_no_ads = 0x7f080175;

    public static int ic_notification = 0x7f080176;

    public static int ic_paste = 0x7f080177;

    public static int ic_rule = 0x7f08017a;

    public static int ic_share = 0x7f08017c;

    public static int ic_take_photo = 0x7f08017d;

    public static int ic_title = 0x7f08017e;

    public static int ic_torch_off = 0x7f08017f;

    public static int ic_torch_on = 0x7f080180;

    public static int label = 0x7f080185;

    public static int splash_screen = 0x7f0801d7;

    public static int tab_camera = 0x7f0801d8;

    public static int tab_camera_off = 0x7f0801d9;

    public static int tab_camera_on = 0x7f0801da;

    public static int tab_history = 0x7f0801db;

    public static int tab_history_off = 0x7f0801dc;

    public static int tab_history_on = 0x7f0801dd;

    public static int tab_mine = 0x7f0801de;

    public static int tab_mine_off = 0x7f0801df;

    public static int tab_mine_on = 0x7f0801e0;
  }

  public static final class id {
    private id() {}

    public static int action_cropFragment_to_solveFragment = 0x7f0a003f;

    public static int action_cropFragment_to_solveFragment2 = 0x7f0a0040;

    public static int action_historyFragment_to_solveFragment = 0x7f0a0042;

    public static int action_homeFragment_to_cropFragment = 0x7f0a0043;

    public static int action_homeFragment_to_solveFragment = 0x7f0a0044;

    public static int action_inviteFragment_to_webViewFragment = 0x7f0a0046;

    public static int action_loginFragment_to_webViewFragment = 0x7f0a0047;

    public static int action_mineFragment_to_billFragment = 0x7f0a004a;

    public static int action_mineFragment_to_exchangeFragment = 0x7f0a0048;

    public static int action_mineFragment_to_inviteFragment = 0x7f0a004b;

    public static int action_mineFragment_to_languageFragment = 0x7f0a004c;

    public static int action_mineFragment_to_loginFragment = 0x7f0a004d;

    public static int action_mineFragment_to_subscriptionFragment = 0x7f0a0049;

    public static int action_mineFragment_to_webViewFragment = 0x7f0a004e;

    public static int ad_notification_view = 0x7f0a0058;

    public static int ad_pane = 0x7f0a0059;

    public static int ads = 0x7f0a005f;

    public static int background = 0x7f0a00b1;

    public static int banner_ad = 0x7f0a00b2;

    public static int billFragment = 0x7f0a00c0;

    public static int body = 0x7f0a00c2;

    public static int bottom = 0x7f0a00c4;

    public static int btn_area = 0x7f0a00cc;

    public static int btn_fb_icon = 0x7f0a00cd;

    public static int btn_fb_text = 0x7f0a00ce;

    public static int btn_icon = 0x7f0a00cf;

    public static int btn_text = 0x7f0a00d0;

    public static int cl_bg = 0x7f0a00e2;

    public static int cl_content = 0x7f0a00e1;

    public static int cl_bottom = 0x7f0a00e3;

    public static int cl_btn_area = 0x7f0a00e4;

    public static int cl_in_app = 0x7f0a00e5;

    public static int cl_info = 0x7f0a00e6;

    public static int cl_invite_code = 0x7f0a00e7;

    public static int cl_invite_pane = 0x7f0a00e8;

    public static int cl_limit = 0x7f0a00e9;

    public static int cl_long_text = 0x7f0a00ea;

    public static int cl_multiple_devices = 0x7f0a00eb;

    public static int cl_no_ads = 0x7f0a00ec;

    public static int cl_pane = 0x7f0a00ed;

    public static int cl_remain_rights = 0x7f0a00ee;

    public static int cl_resolve = 0x7f0a00ef;

    public static int cl_reward = 0x7f0a00f0;

    public static int cl_satisfy = 0x7f0a00f1;

    public static int cl_sku_message = 0x7f0a00f2;

    public static int cl_sku_name_pane = 0x7f0a00f3;

    public static int cl_sub = 0x7f0a00f4;

    public static int content = 0x7f0a010b;

    public static int content_layout = 0x7f0a010d;

    public static int cr_contact_us = 0x7f0a0114;

    public static int cr_fill_invite_code = 0x7f0a0115;

    public static int cr_invite = 0x7f0a0116;

    public static int cr_language = 0x7f0a0117;

    public static int cr_logout = 0x7f0a0118;

    public static int cr_privacy_policy = 0x7f0a0119;

    public static int cr_terms_of_service = 0x7f0a011a;

    public static int cr_version = 0x7f0a011b;

    public static int cropFragment = 0x7f0a011d;

    public static int cta = 0x7f0a011e;

    public static int divide = 0x7f0a0139;

    public static int divide_pane = 0x7f0a013a;

    public static int facebook_login_btn = 0x7f0a0159;

    public static int flSubBlock = 0x7f0a016b;

    public static int google_login_btn = 0x7f0a0176;

    public static int guideline = 0x7f0a017b;

    public static int headline = 0x7f0a017d;

    public static int historyFragment = 0x7f0a017f;

    public static int homeFragment = 0x7f0a0182;

    public static int home_bottom_nav = 0x7f0a0183;

    public static int icon = 0x7f0a0185;

    public static int imageView = 0x7f0a018c;

    public static int image_capture_button = 0x7f0a018d;

    public static int image_pick_button = 0x7f0a018f;

    public static int inviteFragment = 0x7f0a019b;

    public static int iv_avatar = 0x7f0a01a1;

    public static int iv_choice = 0x7f0a01a2;

    public static int iv_close = 0x7f0a01a3;

    public static int iv_limit = 0x7f0a01a4;

    public static int iv_logo = 0x7f0a01a5;

    public static int iv_long_text = 0x7f0a01a6;

    public static int iv_multiple_devices = 0x7f0a01a7;

    public static int iv_no_ads = 0x7f0a01a8;

    public static int iv_sku_best = 0x7f0a01a9;

    public static int languageFragment = 0x7f0a01ad;

    public static int ll_right = 0x7f0a01bb;

    public static int ll_text = 0x7f0a01bc;

    public static int loading_ads = 0x7f0a01bd;

    public static int loginFragment = 0x7f0a01bf;

    public static int mask_cl = 0x7f0a01c7;

    public static int media_view = 0x7f0a01e0;

    public static int middle = 0x7f0a01e6;

    public static int mineFragment = 0x7f0a01e7;

    public static int multiple_devices = 0x7f0a020d;

    public static int native_ad_view = 0x7f0a020f;

    public static int nav_graph = 0x7f0a0214;

    public static int nav_host_fragment = 0x7f0a0215;

    public static int no_data = 0x7f0a0221;

    public static int nsv = 0x7f0a0227;

    public static int primary = 0x7f0a0246;

    public static int progress = 0x7f0a024b;

    public static int pv_picture = 0x7f0a0250;

    public static int rating_bar = 0x7f0a0252;

    public static int root_view = 0x7f0a0260;

    public static int row_two = 0x7f0a0263;

    public static int rv = 0x7f0a0265;

    public static int rv_choice = 0x7f0a0266;

    public static int rv_sku = 0x7f0a0267;

    public static int secondary = 0x7f0a028b;

    public static int smartRefreshLayout = 0x7f0a029d;

    public static int solveFragment = 0x7f0a02a2;

    public static int statusBarView = 0x7f0a02ba;

    public static int sv = 0x7f0a02c2;

    public static int top_bar = 0x7f0a02ed;

    public static int torch_button = 0x7f0a02ee;

    public static int tvCancel = 0x7f0a02f8;

    public static int tvConfirm = 0x7f0a02f9;

    public static int tvMessage = 0x7f0a02fa;

    public static int tvTitle = 0x7f0a02fb;

    public static int tv_bill = 0x7f0a02fc;

    public static int tv_btn = 0x7f0a02fd;

    public static int tv_code = 0x7f0a02ff;

    public static int tv_copy = 0x7f0a0301;

    public static int tv_invite_btn = 0x7f0a0302;

    public static int tv_invite_code = 0x7f0a0303;

    public static int tv_invite_num = 0x7f0a0304;

    public static int tv_invite_num_tips = 0x7f0a0305;

    public static int tv_invite_reward = 0x7f0a0306;

    public static int tv_invite_reward_content = 0x7f0a0307;

    public static int tv_invite_reward_tips = 0x7f0a0308;

    public static int tv_limit_content = 0x7f0a0309;

    public static int tv_limit_title = 0x7f0a030a;

    public static int tv_long_text_content = 0x7f0a030b;

    public static int tv_long_text_title = 0x7f0a030c;

    public static int tv_multiple_devices_content = 0x7f0a030d;

    public static int tv_multiple_devices_title = 0x7f0a030e;

    public static int tv_nickname = 0x7f0a030f;

    public static int tv_no_ads_title = 0x7f0a0310;

    public static int tv_question = 0x7f0a0312;

    public static int tv_question_title = 0x7f0a0313;

    public static int tv_resolve_tips = 0x7f0a0314;

    public static int tv_reward_times = 0x7f0a0315;

    public static int tv_reward_tips = 0x7f0a0316;

    public static int tv_rule = 0x7f0a0318;

    public static int tv_satisfy = 0x7f0a0319;

    public static int tv_satisfy_tips = 0x7f0a031a;

    public static int tv_scan = 0x7f0a031b;

    public static int tv_sku_name = 0x7f0a031c;

    public static int tv_sku_price = 0x7f0a031d;

    public static int tv_sku_tips = 0x7f0a031e;

    public static int tv_solution = 0x7f0a031f;

    public static int tv_solution_title = 0x7f0a0320;

    public static int tv_sub_times = 0x7f0a0321;

    public static int tv_sub_tips = 0x7f0a0322;

    public static int tv_subtitle = 0x7f0a0323;

    public static int tv_time = 0x7f0a0324;

    public static int tv_tips = 0x7f0a0325;

    public static int tv_title = 0x7f0a0326;

    public static int tv_to_resolve = 0x7f0a0327;

    public static int tv_to_sub = 0x7f0a0328;

    public static int tv_uid = 0x7f0a0329;

    public static int tv_unsatisfy = 0x7f0a032a;

    public static int tv_vip_content = 0x7f0a032b;

    public static int tv_vip_title = 0x7f0a032c;

    public static int user_agreement_tv = 0x7f0a0334;

    public static int viewFinder = 0x7f0a0336;

    public static int webView = 0x7f0a033f;

    public static int webViewFragment = 0x7f0a0340;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0d001c;

    public static int fragment_bill = 0x7f0d004b;

    public static int fragment_crop = 0x7f0d004c;

    public static int fragment_history = 0x7f0d004d;

    public static int fragment_home = 0x7f0d004e;

    public static int fragment_invite = 0x7f0d004f;

    public static int fragment_language = 0x7f0d0050;

    public static int fragment_login = 0x7f0d0051;

    public static int fragment_mine = 0x7f0d0052;

    public static int fragment_solve = 0x7f0d0053;

    public static int fragment_webview = 0x7f0d0054;

    public static int gnt_medium_template_view = 0x7f0d0055;

    public static int gnt_small_template_view = 0x7f0d0056;

    public static int item_ads = 0x7f0d0058;

    public static int item_history = 0x7f0d005a;

    public static int item_subs = 0x7f0d005b;

    public static int layout_common_dialog = 0x7f0d005d;

    public static int layout_in_broadcast_notification = 0x7f0d0060;

    public static int layout_in_broadcast_notification_default_big = 0x7f0d0061;

    public static int layout_in_broadcast_notification_type_2_big = 0x7f0d0062;

    public static int layout_in_broadcast_notification_type_3_big = 0x7f0d0063;

    public static int layout_loading_dialog = 0x7f0d0064;

    public static int statusview = 0x7f0d00c8;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_navigation_view = 0x7f0f0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_foreground = 0x7f100001;

    public static int ic_launcher_round = 0x7f100002;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_graph = 0x7f110000;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f140052;

    public static int channel_event = 0x7f14008a;

    public static int common_cancel = 0x7f1400ad;

    public static int common_confirm = 0x7f1400af;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f14008f;

    public static int common_uid = 0x7f1400eb;

    public static int common_vertify = 0x7f140101;

    public static int dialog_is_go_to_logout = 0x7f140100;

    public static int default_web_client_id = 0x7f1400f5;

    public static int facebook_app_id = 0x7f1400fe;

    public static int facebook_client_token = 0x7f1400ff;

    public static int gcm_defaultSenderId = 0x7f14010b;

    public static int gcp_id = 0x7f14010c;

    public static int google_api_key = 0x7f14010d;

    public static int google_app_id = 0x7f14010e;

    public static int google_crash_reporting_api_key = 0x7f14010f;

    public static int google_storage_bucket = 0x7f140110;

    public static int invite_code = 0x7f140113;

    public static int language_english = 0x7f14011c;

    public static int language_japanese = 0x7f14011d;

    public static int language_korean = 0x7f14011e;

    public static int language_portuguese = 0x7f14011f;

    public static int language_spanish = 0x7f140120;

    public static int please_insert_invite_code = 0x7f14019e;

    public static int project_id = 0x7f1401a0;

    public static int vip_premium = 0x7f1401d3;
  }

  public static final class style {
    private style() {}

    public static int AppCompatLightDialog = 0x7f150009;

    public static int BottomDialog = 0x7f150142;

    public static int BottomDialog_Window = 0x7f150143;

    public static int CardViewBorder = 0x7f150147;

    public static int EditTextStyle_Rtl = 0x7f150148;

    public static int TextViewStyle_Rtl = 0x7f150254;

    public static int Theme_App_Splash = 0x7f150255;

    public static int Theme_MangoAI = 0x7f150273;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] TemplateView = {0x7f01057e};

    public static int TemplateView_gnt_template_type = 0;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f170001;

    public static int data_extraction_rules = 0x7f170002;

    public static int file_paths = 0x7f170003;

    public static int locales_config = 0x7f170006;

    public static int network_security_config = 0x7f170007;
  }
}
