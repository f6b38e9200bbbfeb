package com.lantaza.mingmfchangkge;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int group_background = 0x7f03023d;

    public static final int group_center = 0x7f03023e;

    public static final int group_child_offset = 0x7f03023f;

    public static final int group_has_header = 0x7f030240;

    public static final int group_height = 0x7f030241;

    public static final int group_padding_left = 0x7f030242;

    public static final int group_padding_right = 0x7f030243;

    public static final int group_text_color = 0x7f030244;

    public static final int group_text_size = 0x7f030245;
  }

  public static final class color {
    private color() {}

    public static final int anythink_0042DF = 0x7f05001d;

    public static final int anythink_0244E5 = 0x7f05001e;

    public static final int anythink_1E2231 = 0x7f05001f;

    public static final int anythink_222222 = 0x7f050020;

    public static final int anythink_369E9E9E = 0x7f050021;

    public static final int anythink_666666 = 0x7f050022;

    public static final int anythink_A9A9A9 = 0x7f050023;

    public static final int anythink_E8E8E8 = 0x7f050024;

    public static final int anythink_EDEDED = 0x7f050025;

    public static final int anythink_EFEFEF = 0x7f050026;

    public static final int anythink_F5F5F5 = 0x7f050027;

    public static final int black = 0x7f050041;

    public static final int cle_text = 0x7f050057;

    public static final int cle_text1 = 0x7f050058;

    public static final int cle_text2 = 0x7f050059;

    public static final int cle_text3 = 0x7f05005a;

    public static final int cle_text4 = 0x7f05005b;

    public static final int colorPrimary = 0x7f05005d;

    public static final int color_primary = 0x7f05005f;

    public static final int line = 0x7f0500cc;

    public static final int seekBar = 0x7f05037d;

    public static final int seekBar2 = 0x7f05037e;

    public static final int tab_bottoms = 0x7f050385;

    public static final int tab_select = 0x7f050386;

    public static final int tab_select1 = 0x7f050387;

    public static final int text_color_gray = 0x7f05038a;

    public static final int text_gold = 0x7f05038b;

    public static final int text_gray = 0x7f05038c;

    public static final int text_green = 0x7f05038d;

    public static final int text_tab = 0x7f05038e;

    public static final int white = 0x7f0503f3;

    public static final int white1 = 0x7f0503f4;
  }

  public static final class dimen {
    private dimen() {}

    public static final int anythink_10dp = 0x7f060052;

    public static final int anythink_11dp = 0x7f060053;

    public static final int anythink_12dp = 0x7f060054;

    public static final int anythink_13dp = 0x7f060055;

    public static final int anythink_14dp = 0x7f060056;

    public static final int anythink_18dp = 0x7f060057;

    public static final int anythink_1dp = 0x7f060058;

    public static final int anythink_20dp = 0x7f060059;

    public static final int anythink_21dp = 0x7f06005a;

    public static final int anythink_27dp = 0x7f06005b;

    public static final int anythink_2dp = 0x7f06005c;

    public static final int anythink_35dp = 0x7f06005d;

    public static final int anythink_45dp = 0x7f06005e;

    public static final int anythink_60dp = 0x7f06005f;

    public static final int anythink_6dp = 0x7f060060;

    public static final int anythink_7dp = 0x7f060061;

    public static final int anythink_8dp = 0x7f060062;

    public static final int anythink_95dp = 0x7f060063;

    public static final int anythink_button_size = 0x7f060064;

    public static final int anythink_desc_margin_top = 0x7f060069;

    public static final int anythink_desc_size = 0x7f06006a;

    public static final int anythink_format_pic_height = 0x7f06006b;

    public static final int anythink_line_height = 0x7f06006c;

    public static final int anythink_line_width = 0x7f06006d;

    public static final int anythink_name_size = 0x7f060090;

    public static final int anythink_padding = 0x7f060091;

    public static final int anythink_padding_5dp = 0x7f060092;

    public static final int anythink_pic_height = 0x7f060093;

    public static final int anythink_pic_size = 0x7f060094;

    public static final int anythink_pic_width = 0x7f060095;

    public static final int anythink_text_size_12 = 0x7f060096;

    public static final int anythink_title_bar_text_size = 0x7f060097;

    public static final int anythink_title_margin_left = 0x7f060098;

    public static final int anythink_title_margin_top = 0x7f060099;

    public static final int anythink_title_size = 0x7f06009a;

    public static final int dp_line = 0x7f0600e1;
  }

  public static final class drawable {
    private drawable() {}

    public static final int g_bg2_0 = 0x7f070163;

    public static final int g_bg3_0 = 0x7f070164;

    public static final int g_bg_0 = 0x7f070165;

    public static final int g_bg_16 = 0x7f070166;

    public static final int home_round_corner_line = 0x7f070169;

    public static final int ic_launcher_background = 0x7f070173;

    public static final int ic_launcher_foreground = 0x7f070174;

    public static final int img_tab_bg = 0x7f070182;

    public static final int outcome_bg = 0x7f0702c2;

    public static final int round_corner_line = 0x7f0702e7;

    public static final int splash_bg_custom_skip_view = 0x7f0702e9;

    public static final int tab_navigation_bottom_lilv = 0x7f0702ea;

    public static final int tab_navigation_bottom_pssb = 0x7f0702eb;

    public static final int tab_navigation_bottom_rili = 0x7f0702ec;

    public static final int tab_navigation_bottom_wode = 0x7f0702ed;

    public static final int w_bg2_10 = 0x7f07039c;

    public static final int w_bg_10 = 0x7f07039d;

    public static final int w_bg_20 = 0x7f07039e;

    public static final int w_bg_3 = 0x7f07039f;

    public static final int wode_bg = 0x7f0703a0;

    public static final int your_xml_file_name = 0x7f0703a1;
  }

  public static final class id {
    private id() {}

    public static final int adview_container = 0x7f08004b;

    public static final int app_logo = 0x7f08016c;

    public static final int btn_cancel = 0x7f080186;

    public static final int btn_confirm = 0x7f080187;

    public static final int btn_submit = 0x7f080188;

    public static final int constraint = 0x7f0801ab;

    public static final int developer_test = 0x7f0801cd;

    public static final int download = 0x7f0801d7;

    public static final int et_feedback = 0x7f0801f5;

    public static final int et_name = 0x7f0801f6;

    public static final int et_phone = 0x7f0801f7;

    public static final int et_search = 0x7f0801f8;

    public static final int function_test = 0x7f08020d;

    public static final int id_viewpager = 0x7f08022b;

    public static final int img_lilv = 0x7f080237;

    public static final int img_pssb = 0x7f080238;

    public static final int img_rili = 0x7f080239;

    public static final int img_wode = 0x7f08023a;

    public static final int iv_bf = 0x7f080246;

    public static final int iv_gd = 0x7f080248;

    public static final int iv_hjcp = 0x7f080249;

    public static final int iv_icon = 0x7f08024a;

    public static final int iv_icons = 0x7f08024b;

    public static final int iv_kg = 0x7f08024c;

    public static final int iv_lg = 0x7f08024d;

    public static final int iv_like = 0x7f08024e;

    public static final int iv_qc = 0x7f080250;

    public static final int iv_select = 0x7f080251;

    public static final int iv_sing = 0x7f080252;

    public static final int iv_sing_bg = 0x7f080253;

    public static final int iv_tab_bg = 0x7f080254;

    public static final int iv_tab_bg1 = 0x7f080255;

    public static final int iv_temp = 0x7f080256;

    public static final int iv_tj = 0x7f080257;

    public static final int iv_top_icon = 0x7f080258;

    public static final int iv_top_ss = 0x7f080259;

    public static final int iv_weather = 0x7f08025a;

    public static final int iv_xg = 0x7f08025b;

    public static final int layout_progress = 0x7f0804f5;

    public static final int like = 0x7f0804fd;

    public static final int line = 0x7f0804fe;

    public static final int line_bottom = 0x7f080501;

    public static final int line_dqbb = 0x7f080502;

    public static final int line_gxqd = 0x7f080503;

    public static final int line_sjgrxx = 0x7f080504;

    public static final int line_top = 0x7f080505;

    public static final int line_util = 0x7f080506;

    public static final int line_yfxy = 0x7f080507;

    public static final int line_yjfk = 0x7f080508;

    public static final int line_ysgl = 0x7f080509;

    public static final int line_ysxy = 0x7f08050a;

    public static final int linear = 0x7f08050b;

    public static final int logo_area = 0x7f080519;

    public static final int lyricView = 0x7f08051a;

    public static final int main = 0x7f08051c;

    public static final int native_ad_close = 0x7f08055e;

    public static final int native_ad_content_image_area = 0x7f08055f;

    public static final int native_ad_desc = 0x7f080560;

    public static final int native_ad_from = 0x7f080561;

    public static final int native_ad_image = 0x7f080562;

    public static final int native_ad_install_btn = 0x7f080563;

    public static final int native_ad_logo = 0x7f080564;

    public static final int native_ad_logo_container = 0x7f080565;

    public static final int native_ad_shake_view_container = 0x7f080566;

    public static final int native_ad_slide_view_container = 0x7f080567;

    public static final int native_ad_title = 0x7f080568;

    public static final int native_ad_view = 0x7f080569;

    public static final int native_self_adlogo = 0x7f08056a;

    public static final int native_selfrender_view = 0x7f08056b;

    public static final int permission_test = 0x7f0805a4;

    public static final int phone = 0x7f0805a5;

    public static final int privacy_test = 0x7f0805ab;

    public static final int qm1 = 0x7f0805b2;

    public static final int qm2 = 0x7f0805b3;

    public static final int qmButton_start = 0x7f0805b4;

    public static final int qm_all = 0x7f0805b5;

    public static final int qm_delete = 0x7f0805b6;

    public static final int qm_search = 0x7f0805b7;

    public static final int relative = 0x7f0805d2;

    public static final int rl_ad_root = 0x7f0805d9;

    public static final int rv = 0x7f0805e2;

    public static final int seek_bar = 0x7f0805f9;

    public static final int six_info = 0x7f080606;

    public static final int splash_ad_container = 0x7f080612;

    public static final int splash_ad_skip = 0x7f080613;

    public static final int sv = 0x7f080630;

    public static final int tabMode = 0x7f080632;

    public static final int tab_navigation_bottom_lilv = 0x7f080633;

    public static final int tab_navigation_bottom_pssb = 0x7f080634;

    public static final int tab_navigation_bottom_rili = 0x7f080635;

    public static final int tab_navigation_bottom_wode = 0x7f080636;

    public static final int text_view_duration = 0x7f08064f;

    public static final int text_view_progress = 0x7f080650;

    public static final int tv_alarml = 0x7f08067d;

    public static final int tv_back = 0x7f080683;

    public static final int tv_cancel = 0x7f080684;

    public static final int tv_close = 0x7f080685;

    public static final int tv_confirm = 0x7f080686;

    public static final int tv_content = 0x7f080687;

    public static final int tv_creat_time = 0x7f080688;

    public static final int tv_date = 0x7f080689;

    public static final int tv_edit = 0x7f08068f;

    public static final int tv_end = 0x7f080691;

    public static final int tv_imag = 0x7f080694;

    public static final int tv_like = 0x7f080695;

    public static final int tv_lilv = 0x7f080696;

    public static final int tv_location = 0x7f080698;

    public static final int tv_name = 0x7f08069a;

    public static final int tv_pssb = 0x7f08069e;

    public static final int tv_quit = 0x7f08069f;

    public static final int tv_reRecord = 0x7f0806a0;

    public static final int tv_reward_video = 0x7f0806a1;

    public static final int tv_right = 0x7f0806a2;

    public static final int tv_rili = 0x7f0806a3;

    public static final int tv_save = 0x7f0806a4;

    public static final int tv_sing = 0x7f0806a6;

    public static final int tv_sing_name = 0x7f0806a7;

    public static final int tv_sing_names = 0x7f0806a8;

    public static final int tv_song_name = 0x7f0806a9;

    public static final int tv_song_names = 0x7f0806aa;

    public static final int tv_song_time = 0x7f0806ab;

    public static final int tv_temp = 0x7f0806ac;

    public static final int tv_temp_humidity = 0x7f0806ad;

    public static final int tv_temp_quality = 0x7f0806ae;

    public static final int tv_temp_type = 0x7f0806af;

    public static final int tv_temp_wind = 0x7f0806b0;

    public static final int tv_temp_windsc = 0x7f0806b1;

    public static final int tv_time = 0x7f0806b2;

    public static final int tv_time_end = 0x7f0806b3;

    public static final int tv_time_start = 0x7f0806b4;

    public static final int tv_title = 0x7f0806b5;

    public static final int tv_top = 0x7f0806b6;

    public static final int tv_top_sing_name = 0x7f0806b7;

    public static final int tv_top_song_name = 0x7f0806b8;

    public static final int tv_top_total = 0x7f0806b9;

    public static final int tv_type = 0x7f0806ba;

    public static final int tv_version = 0x7f0806bb;

    public static final int tv_voice = 0x7f0806bc;

    public static final int tv_weather = 0x7f0806bd;

    public static final int tv_week = 0x7f0806be;

    public static final int tv_wode = 0x7f0806bf;

    public static final int version_test = 0x7f0806ce;

    public static final int viewPager = 0x7f0806d4;

    public static final int wheel_view = 0x7f0806e3;
  }

  public static final class integer {
    private integer() {}

    public static final int anythink_native_button_col = 0x7f090002;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_detail = 0x7f0b001c;

    public static final int activity_feedback = 0x7f0b001d;

    public static final int activity_gxqd = 0x7f0b001e;

    public static final int activity_main = 0x7f0b001f;

    public static final int activity_play = 0x7f0b0022;

    public static final int activity_reward_video = 0x7f0b0023;

    public static final int activity_ringtones_data = 0x7f0b0024;

    public static final int activity_search_list = 0x7f0b0026;

    public static final int activity_sing = 0x7f0b0027;

    public static final int activity_sing_end = 0x7f0b0028;

    public static final int activity_start = 0x7f0b0029;

    public static final int activity_ysgl = 0x7f0b002b;

    public static final int custom_bottom_dialog = 0x7f0b00a5;

    public static final int data_fragment = 0x7f0b00a7;

    public static final int dialog_double = 0x7f0b00b7;

    public static final int dialog_first = 0x7f0b00b9;

    public static final int dialog_modfly_name = 0x7f0b00ba;

    public static final int dialog_permission = 0x7f0b00bc;

    public static final int dialog_set_sound = 0x7f0b00bf;

    public static final int dialog_wheelview = 0x7f0b00c0;

    public static final int empty_song_view = 0x7f0b00c1;

    public static final int empty_view = 0x7f0b00c2;

    public static final int empty_work_view = 0x7f0b00c3;

    public static final int fragment_home = 0x7f0b00c4;

    public static final int fragment_lilv = 0x7f0b00c5;

    public static final int fragment_pssb = 0x7f0b00c8;

    public static final int fragment_ringtones = 0x7f0b00c9;

    public static final int fragment_weather = 0x7f0b00ca;

    public static final int fragment_wode = 0x7f0b00cb;

    public static final int fragment_works = 0x7f0b00cc;

    public static final int item_home = 0x7f0b00cd;

    public static final int item_tianqi_list = 0x7f0b00ce;

    public static final int item_tool = 0x7f0b00cf;

    public static final int item_tool_head = 0x7f0b00d0;

    public static final int item_works = 0x7f0b00d1;

    public static final int layout_native_self = 0x7f0b0183;

    public static final int layout_native_self_mix = 0x7f0b0184;

    public static final int navigation_bottom = 0x7f0b01bc;

    public static final int ringtonesdata_fragment = 0x7f0b01c9;

    public static final int splash_ad_show = 0x7f0b01cd;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ad_close = 0x7f0e0000;

    public static final int ic_launcher = 0x7f0e0001;

    public static final int ic_launcher_round = 0x7f0e0002;

    public static final int img_back = 0x7f0e0005;

    public static final int img_d_d = 0x7f0e0008;

    public static final int img_d_t = 0x7f0e0009;

    public static final int img_default = 0x7f0e000a;

    public static final int img_dqbb = 0x7f0e000b;

    public static final int img_hom_bg = 0x7f0e000c;

    public static final int img_hom_top = 0x7f0e000d;

    public static final int img_home_download = 0x7f0e000e;

    public static final int img_home_gd = 0x7f0e000f;

    public static final int img_home_ht = 0x7f0e0010;

    public static final int img_home_jx = 0x7f0e0011;

    public static final int img_home_k = 0x7f0e0012;

    public static final int img_home_lg = 0x7f0e0013;

    public static final int img_home_like = 0x7f0e0014;

    public static final int img_home_like_u = 0x7f0e0015;

    public static final int img_home_qc = 0x7f0e0016;

    public static final int img_home_sing = 0x7f0e0017;

    public static final int img_home_start = 0x7f0e0018;

    public static final int img_home_stop = 0x7f0e0019;

    public static final int img_home_tj = 0x7f0e001a;

    public static final int img_home_xg = 0x7f0e001b;

    public static final int img_icon = 0x7f0e001c;

    public static final int img_lg_top = 0x7f0e001d;

    public static final int img_lilv_bg = 0x7f0e001e;

    public static final int img_lingseng = 0x7f0e001f;

    public static final int img_phone = 0x7f0e0020;

    public static final int img_pssb_bg = 0x7f0e0021;

    public static final int img_search = 0x7f0e0022;

    public static final int img_sing_bg = 0x7f0e0023;

    public static final int img_sing_cl = 0x7f0e0024;

    public static final int img_sing_hjcp = 0x7f0e0025;

    public static final int img_sing_ht = 0x7f0e0026;

    public static final int img_sing_lz = 0x7f0e0027;

    public static final int img_sing_start = 0x7f0e0028;

    public static final int img_sing_stop = 0x7f0e0029;

    public static final int img_sing_top_bg = 0x7f0e002a;

    public static final int img_sing_ty = 0x7f0e002b;

    public static final int img_sing_wc = 0x7f0e002c;

    public static final int img_sing_yc = 0x7f0e002d;

    public static final int img_song_empter = 0x7f0e002e;

    public static final int img_start = 0x7f0e002f;

    public static final int img_start_bg = 0x7f0e0030;

    public static final int img_tab_bg = 0x7f0e0031;

    public static final int img_tianqi_chuifeng = 0x7f0e0033;

    public static final int img_tianqi_duoyun = 0x7f0e0034;

    public static final int img_tianqi_qingtian = 0x7f0e0035;

    public static final int img_tianqi_shidu = 0x7f0e0036;

    public static final int img_tianqi_yingtian = 0x7f0e0037;

    public static final int img_tianqi_yu = 0x7f0e0038;

    public static final int img_tj_top = 0x7f0e0039;

    public static final int img_works_s = 0x7f0e003a;

    public static final int img_works_tab_bg = 0x7f0e003b;

    public static final int img_works_u = 0x7f0e003c;

    public static final int img_xg_top = 0x7f0e003d;

    public static final int img_yjfk = 0x7f0e003e;

    public static final int img_ysgl = 0x7f0e003f;

    public static final int song1 = 0x7f0e0043;

    public static final int song10 = 0x7f0e0044;

    public static final int song11 = 0x7f0e0045;

    public static final int song2 = 0x7f0e0046;

    public static final int song3 = 0x7f0e0047;

    public static final int song4 = 0x7f0e0048;

    public static final int song5 = 0x7f0e0049;

    public static final int song6 = 0x7f0e004a;

    public static final int song7 = 0x7f0e004b;

    public static final int song8 = 0x7f0e004c;

    public static final int song9 = 0x7f0e004d;

    public static final int tab_lilv = 0x7f0e004e;

    public static final int tab_lilv_u = 0x7f0e004f;

    public static final int tab_pssb = 0x7f0e0050;

    public static final int tab_pssb_u = 0x7f0e0051;

    public static final int tab_rili = 0x7f0e0052;

    public static final int tab_rili_u = 0x7f0e0053;

    public static final int tab_wode = 0x7f0e0054;

    public static final int tab_wode_u = 0x7f0e0055;

    public static final int tianqi_bg = 0x7f0e0056;

    public static final int tianqi_dingwei = 0x7f0e0057;

    public static final int wode_youjiantou = 0x7f0e0058;
  }

  public static final class string {
    private string() {}

    public static final int anythink_ad_status_loading = 0x7f11001d;

    public static final int anythink_ad_status_not_load = 0x7f11001e;

    public static final int anythink_click_to_copy_device_id = 0x7f110027;

    public static final int anythink_is_ad_ready = 0x7f110035;

    public static final int anythink_load_ad = 0x7f110036;

    public static final int anythink_main_desc_banner = 0x7f11003a;

    public static final int anythink_main_desc_interstitial = 0x7f11003b;

    public static final int anythink_main_desc_native = 0x7f11003c;

    public static final int anythink_main_desc_rewarded_video = 0x7f11003d;

    public static final int anythink_main_desc_splash = 0x7f11003e;

    public static final int anythink_native_draw = 0x7f1100ac;

    public static final int anythink_native_express = 0x7f1100ad;

    public static final int anythink_native_list = 0x7f1100ae;

    public static final int anythink_native_patch = 0x7f1100af;

    public static final int anythink_native_refresh_list = 0x7f1100b0;

    public static final int anythink_native_self = 0x7f1100b1;

    public static final int anythink_sdk_version = 0x7f1100bd;

    public static final int anythink_select_network = 0x7f1100be;

    public static final int anythink_show_ad = 0x7f1100bf;

    public static final int anythink_title_banner = 0x7f1100c0;

    public static final int anythink_title_draw = 0x7f1100c1;

    public static final int anythink_title_fullscreen = 0x7f1100c2;

    public static final int anythink_title_interstitial = 0x7f1100c3;

    public static final int anythink_title_native = 0x7f1100c4;

    public static final int anythink_title_native_draw = 0x7f1100c5;

    public static final int anythink_title_native_express = 0x7f1100c6;

    public static final int anythink_title_native_list = 0x7f1100c7;

    public static final int anythink_title_native_patch = 0x7f1100c8;

    public static final int anythink_title_patch = 0x7f1100c9;

    public static final int anythink_title_rewarded_video = 0x7f1100ca;

    public static final int anythink_title_splash = 0x7f1100cb;

    public static final int errcode_cancel = 0x7f1100ee;

    public static final int errcode_deny = 0x7f1100ef;

    public static final int errcode_success = 0x7f1100f0;

    public static final int errcode_unknown = 0x7f1100f1;

    public static final int errcode_unsupported = 0x7f1100f2;
  }

  public static final class style {
    private style() {}

    public static final int Base_Theme_MyBase = 0x7f12007f;

    public static final int MyTabText = 0x7f12015e;

    public static final int QMUITopBar = 0x7f1201a9;

    public static final int Theme_MyBase = 0x7f1202de;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] GroupRecyclerView = {
      0x7f03023d, 0x7f03023e, 0x7f03023f, 0x7f030240, 0x7f030241,
      0x7f030242, 0x7f030243, 0x7f030244, 0x7f030245
    };

    public static final int GroupRecyclerView_group_background = 0;

    public static final int GroupRecyclerView_group_center = 1;

    public static final int GroupRecyclerView_group_child_offset = 2;

    public static final int GroupRecyclerView_group_has_header = 3;

    public static final int GroupRecyclerView_group_height = 4;

    public static final int GroupRecyclerView_group_padding_left = 5;

    public static final int GroupRecyclerView_group_padding_right = 6;

    public static final int GroupRecyclerView_group_text_color = 7;

    public static final int GroupRecyclerView_group_text_size = 8;
  }

  public static final class xml {
    private xml() {}

    public static final int anythink_bk_gdt_file_path = 0x7f140000;

    public static final int anythink_bk_tt_file_path = 0x7f140001;

    public static final int backup_rules = 0x7f140003;

    public static final int data_extraction_rules = 0x7f140005;

    public static final int file_paths = 0x7f140006;

    public static final int network_security_config = 0x7f140009;
  }
}
