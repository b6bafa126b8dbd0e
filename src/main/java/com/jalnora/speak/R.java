package com.jalnora.speak;

public final class R {

    public static final class anim {
        public static int design_snackbar_in = 2130771994;
        public static int design_snackbar_out = 2130771995;
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        public static int item_animation_fall_down = 2130771999;
        public static int layout_animation = 2130772000;

        private anim() {
        }
    }

    public static final class animator {
        public static int bottom_prompt_chip_enter = 2130837504;
        public static int search_button_enter = 2130837537;

        private animator() {
        }
    }

    public static final class array {
        public static int active_langs = 2130903040;
        public static int language_code = 2130903041;
        public static int language_name = 2130903042;
        public static int preloaded_fonts = 2130903043;

        private array() {
        }
    }

    public static final class attr {
        public static int bounceDelay = 2130968695;
        public static int damping = 2130968958;
        public static int disableBounce = 2130968979;
        public static int incrementalDamping = 2130969157;
        public static int nestedScrollingEnabled = 2130969425;
        public static int scrollOrientation = 2130969524;
        public static int triggerOverScrollThreshold = 2130969824;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int bounding_box_gradient_end = 2131099682;
        public static int bounding_box_gradient_start = 2131099683;
        public static int colorAccent = 2131099703;
        public static int colorAccent_20 = 2131099704;
        public static int colorPrimary = 2131099705;
        public static int colorPrimaryDark = 2131099706;
        public static int darkblue = 2131099735;
        public static int grey = 2131099782;
        public static int lite_blue = 2131099785;
        public static int object_confirmed_bg_gradient_end = 2131100264;
        public static int object_confirmed_bg_gradient_start = 2131100265;
        public static int object_detected_bg_gradient_end = 2131100266;
        public static int object_detected_bg_gradient_start = 2131100267;
        public static int object_reticle_inner_ring = 2131100268;
        public static int object_reticle_outer_ring_fill = 2131100269;
        public static int object_reticle_outer_ring_stroke = 2131100270;
        public static int offwhite = 2131100271;
        public static int reticle_ripple = 2131100282;
        public static int shadow_color = 2131100289;
        public static int shadow_color_1 = 2131100290;
        public static int sky = 2131100291;
        public static int title_color = 2131100301;
        public static int title_color2 = 2131100302;
        public static int transparant = 2131100305;
        public static int white = 2131100308;

        private color() {
        }
    }

    public static final class dimen {
        public static int bottom_prompt_chip_corner_radius = 2131165927;
        public static int bottom_prompt_chip_margin_bottom = 2131165928;
        public static int bottom_prompt_chip_text_size = 2131165929;
        public static int bounding_box_confirmed_stroke_width = 2131165930;
        public static int bounding_box_corner_radius = 2131165931;
        public static int bounding_box_stroke_width = 2131165932;
        public static int object_dot_radius = 2131166435;
        public static int object_reticle_inner_ring_stroke_radius = 2131166436;
        public static int object_reticle_inner_ring_stroke_width = 2131166437;
        public static int object_reticle_outer_ring_fill_radius = 2131166438;
        public static int object_reticle_outer_ring_stroke_radius = 2131166439;
        public static int object_reticle_outer_ring_stroke_width = 2131166440;
        public static int object_reticle_ripple_size_offset = 2131166441;
        public static int object_reticle_ripple_stroke_width = 2131166442;
        public static int object_selection_distance_threshold = 2131166443;
        public static int object_thumbnail_height = 2131166444;
        public static int object_thumbnail_margin = 2131166445;
        public static int object_thumbnail_stroke_width = 2131166446;
        public static int search_button_margin_bottom = 2131166454;
        public static int search_button_text_size = 2131166455;
        public static int search_progress_bar_size = 2131166456;
        public static int static_image_dot_radius_selected = 2131166457;
        public static int static_image_dot_radius_unselected = 2131166458;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ad_small = 2131232102;
        public static int auto_mirror = 2131232117;
        public static int background_opposite_primary_card = 2131232124;
        public static int background_premium_1 = 2131232125;
        public static int background_primary_card = 2131232126;
        public static int background_splash = 2131232127;
        public static int background_splash_2 = 2131232128;
        public static int backround_first_screen = 2131232129;
        public static int boarding_img1 = 2131232142;
        public static int boarding_img2 = 2131232143;
        public static int boarding_img3 = 2131232144;
        public static int btn_contin = 2131232152;
        public static int cancel1 = 2131232162;
        public static int circle_gray = 2131232169;
        public static int circle_lite_white_with_shadow = 2131232170;
        public static int circle_pressed = 2131232171;
        public static int circle_primary_gradient = 2131232172;
        public static int circle_ripple_effect = 2131232173;
        public static int circle_selected_white = 2131232174;
        public static int circle_tran = 2131232175;
        public static int circle_white = 2131232176;
        public static int circle_white_with_shadow = 2131232177;
        public static int convert_ripple_effect = 2131232225;
        public static int drawable_cursor = 2131232243;
        public static int flag_ak = 2131232255;
        public static int flag_as = 2131232256;
        public static int flag_ay = 2131232257;
        public static int flag_bm = 2131232258;
        public static int flag_ca = 2131232259;
        public static int flag_cy = 2131232260;
        public static int flag_dv = 2131232261;
        public static int flag_ee = 2131232262;
        public static int flag_eo = 2131232263;
        public static int flag_eu = 2131232264;
        public static int flag_gd = 2131232265;
        public static int flag_gl = 2131232266;
        public static int flag_gn = 2131232267;
        public static int flag_haw = 2131232268;
        public static int flag_hmn = 2131232269;
        public static int flag_ilo = 2131232270;
        public static int flag_kri = 2131232271;
        public static int flag_ku = 2131232272;
        public static int flag_ky = 2131232273;
        public static int flag_lg = 2131232274;
        public static int flag_ln = 2131232275;
        public static int flag_nso = 2131232276;
        public static int flag_om = 2131232277;
        public static int flag_or = 2131232278;
        public static int flag_qu = 2131232279;
        public static int flag_rw = 2131232280;
        public static int flag_ta = 2131232281;
        public static int flag_ti = 2131232282;
        public static int flag_tk = 2131232283;
        public static int flag_tt = 2131232284;
        public static int flag_tw = 2131232285;
        public static int flag_ug = 2131232286;
        public static int flag_yi = 2131232287;
        public static int fr6 = 2131232291;
        public static int gallery_icon = 2131232293;
        public static int group2 = 2131232314;
        public static int group_52 = 2131232315;
        public static int half_rounded_activity = 2131232321;
        public static int home_bar_background = 2131232325;
        public static int horizontal_arrow = 2131232326;
        public static int ic_action_back = 2131232330;
        public static int ic_add_bookmark1 = 2131232331;
        public static int ic_arrow_down1 = 2131232333;
        public static int ic_bookmarks1 = 2131232335;
        public static int ic_camera = 2131232342;
        public static int ic_camera1 = 2131232343;
        public static int ic_change_lang2 = 2131232344;
        public static int ic_change_language = 2131232345;
        public static int ic_close1 = 2131232347;
        public static int ic_contact_us2 = 2131232348;
        public static int ic_content_paste1 = 2131232349;
        public static int ic_copy1 = 2131232350;
        public static int ic_delete1 = 2131232351;
        public static int ic_exchange1 = 2131232352;
        public static int ic_history1 = 2131232354;
        public static int ic_history_dialog = 2131232355;
        public static int ic_image_search_vd_black_24 = 2131232356;
        public static int ic_live_chat1 = 2131232358;
        public static int ic_menu1 = 2131232362;
        public static int ic_micro1 = 2131232363;
        public static int ic_more_app2 = 2131232364;
        public static int ic_no_flag = 2131232369;
        public static int ic_object_translate = 2131232370;
        public static int ic_ok1 = 2131232371;
        public static int ic_panel_ads1 = 2131232372;
        public static int ic_panel_ads2 = 2131232373;
        public static int ic_premium_image2 = 2131232374;
        public static int ic_privacy_policy2 = 2131232375;
        public static int ic_rate2 = 2131232376;
        public static int ic_restore2 = 2131232377;
        public static int ic_rotate1 = 2131232378;
        public static int ic_share1 = 2131232381;
        public static int ic_share2 = 2131232382;
        public static int ic_sound = 2131232383;
        public static int ic_star1 = 2131232384;
        public static int ic_star_dialog = 2131232385;
        public static int ic_tick = 2131232386;
        public static int ic_translate1 = 2131232387;
        public static int ic_voice1 = 2131232388;
        public static int ic_volume1 = 2131232389;
        public static int item_bg = 2131232400;
        public static int item_bg_current = 2131232401;
        public static int line_4 = 2131232421;
        public static int line_5 = 2131232422;
        public static int loader = 2131232424;
        public static int new_close = 2131232495;
        public static int new_convert = 2131232496;
        public static int new_prem_bg = 2131232497;
        public static int pager_shadow = 2131232524;
        public static int pressed_circle = 2131232535;
        public static int pressed_convert = 2131232536;
        public static int privacy_icon = 2131232537;
        public static int rectangle44 = 2131232544;
        public static int reward_icon = 2131232545;
        public static int ripple_effect = 2131232546;
        public static int round_drawer_bottom = 2131232548;
        public static int rounded = 2131232549;
        public static int rounded_2 = 2131232550;
        public static int rounded_activity = 2131232551;
        public static int rounded_ad_background = 2131232552;
        public static int rounded_blue_card = 2131232553;
        public static int rounded_chat_me = 2131232554;
        public static int rounded_chat_partner = 2131232555;
        public static int rounded_opposite_primary_card = 2131232556;
        public static int rounded_primary_dialog_card = 2131232557;
        public static int rounded_top = 2131232558;
        public static int rounded_top_bar_card = 2131232559;
        public static int rounded_web = 2131232560;
        public static int rounded_white_card = 2131232561;
        public static int search_icon = 2131232570;
        public static int selector_circle_white = 2131232571;
        public static int shadow_ripple_effect = 2131232574;
        public static int substract = 2131232585;
        public static int toolbar_background = 2131232603;
        public static int volume_mute = 2131232624;
        public static int volume_shadow = 2131232625;

        private drawable() {
        }
    }

    public static final class font {
        public static int be_vietnam_extrabold = 2131296256;
        public static int be_vietnam_medium = 2131296257;
        public static int be_vietnam_semibold = 2131296258;
        public static int geometria = 2131296259;
        public static int geometria_bold = 2131296260;
        public static int geometria_heavy = 2131296261;
        public static int geometria_light = 2131296262;
        public static int open_bold = 2131296263;
        public static int open_light = 2131296264;
        public static int open_regular = 2131296265;

        private font() {
        }
    }

    public static final class id {
        public static int adPlaceHolder = 2131361863;
        public static int ad_box = 2131361864;
        public static int ad_shadow = 2131361865;
        public static int add_bookmarks_origin = 2131361867;
        public static int add_bookmarks_trans = 2131361868;
        public static int back = 2131361887;
        public static int bottom = 2131361893;
        public static int bottomLinear = 2131361894;
        public static int bottom_box = 2131361895;
        public static int bottom_prompt_chip = 2131361896;
        public static int bottom_sheet = 2131361897;
        public static int bottom_sheet_scrim_view = 2131361898;
        public static int bottom_sheet_title = 2131361899;
        public static int btnCamera = 2131361908;
        public static int btnCopy = 2131361909;
        public static int btnPlayWord = 2131361910;
        public static int btnRemovePaste = 2131361911;
        public static int btnShare = 2131361912;
        public static int btnSpeak1 = 2131361913;
        public static int btnSpeak2 = 2131361914;
        public static int btnVoice = 2131361915;
        public static int btnVoiceMe = 2131361916;
        public static int btnVoicePartner = 2131361917;
        public static int btn_camera = 2131361918;
        public static int btn_cont = 2131361919;
        public static int btn_gallery = 2131361920;
        public static int buyPremium = 2131361923;
        public static int camera_preview = 2131361925;
        public static int camera_preview_graphic_overlay = 2131361926;
        public static int cardView = 2131361929;
        public static int cardView2 = 2131361930;
        public static int cardView3 = 2131361931;
        public static int card_view = 2131361932;
        public static int changeLanguage = 2131361940;
        public static int clickboard = 2131361952;
        public static int close = 2131361956;
        public static int container_toolbar = 2131361976;
        public static int content = 2131361977;
        public static int contentFrame = 2131361978;
        public static int contentad_advertiser = 2131361980;
        public static int contentad_body = 2131361981;
        public static int contentad_call_to_action = 2131361982;
        public static int contentad_headline = 2131361983;
        public static int contentad_image = 2131361984;
        public static int contentad_logo = 2131361985;
        public static int copy = 2131361988;
        public static int cropImageView = 2131361991;
        public static int delete = 2131362003;
        public static int deleteAll = 2131362004;
        public static int dislikeIt = 2131362019;
        public static int divider = 2131362021;
        public static int download = 2131362022;
        public static int drawerLayout = 2131362029;
        public static int etInput = 2131362046;
        public static int etOutput = 2131362047;
        public static int et_search = 2131362048;
        public static int firstLangLayout = 2131362060;
        public static int firstLangText = 2131362061;
        public static int flag_img = 2131362068;
        public static int frameLayout = 2131362073;
        public static int galImage = 2131362075;
        public static int graphic_overlay = 2131362086;
        public static int guideline = 2131362090;
        public static int header = 2131362091;
        public static int homeAd = 2131362097;
        public static int homeImage = 2131362099;
        public static int homeSubTitle = 2131362100;
        public static int homeTitle = 2131362101;
        public static int horizontal = 2131362103;
        public static int icon = 2131362109;
        public static int icon1 = 2131362110;
        public static int image = 2131362117;
        public static int imageView = 2131362118;
        public static int imageView2 = 2131362119;
        public static int imageView3 = 2131362120;
        public static int img_back = 2131362121;
        public static int img_change_lang = 2131362122;
        public static int img_close = 2131362123;
        public static int img_item = 2131362124;
        public static int img_volume = 2131362125;
        public static int include = 2131362126;
        public static int include3 = 2131362127;
        public static int include4 = 2131362128;
        public static int include5 = 2131362129;
        public static int indicator = 2131362130;
        public static int indicator_view = 2131362131;
        public static int item = 2131362139;
        public static int item_card = 2131362140;
        public static int item_input = 2131362141;
        public static int item_result = 2131362142;
        public static int iv_convert = 2131362144;
        public static int layoutSpeaker2 = 2131362150;
        public static int layoutViewAdd = 2131362151;
        public static int likeIt = 2131362156;
        public static int linear = 2131362159;
        public static int linearLayout = 2131362160;
        public static int linearLayout3 = 2131362161;
        public static int listenText = 2131362164;
        public static int listenTextLine = 2131362165;
        public static int loader = 2131362166;
        public static int mainLinear = 2131362169;
        public static int matchFound = 2131362171;
        public static int me_view = 2131362192;
        public static int menuBtn = 2131362194;
        public static int menu_item_card_view = 2131362195;
        public static int nav_buy_premium = 2131362231;
        public static int nav_change_lang = 2131362232;
        public static int nav_contact_us = 2131362233;
        public static int nav_item_three = 2131362234;
        public static int nav_more_apps = 2131362235;
        public static int nav_privacy_policy = 2131362236;
        public static int nav_rate_us = 2131362237;
        public static int nav_share_up = 2131362238;
        public static int navigationView = 2131362239;
        public static int no = 2131362249;
        public static int noAds = 2131362250;
        public static int noAdsLayout = 2131362251;
        public static int noneBackground = 2131362254;
        public static int partner_view = 2131362276;
        public static int play = 2131362284;
        public static int prem_title = 2131362291;
        public static int previewView = 2131362292;
        public static int pricePremium = 2131362293;
        public static int privacy_btn = 2131362294;
        public static int product_recycler_view = 2131362295;
        public static int product_search_button = 2131362296;
        public static int progress = 2131362297;
        public static int progressBar = 2131362298;
        public static int progressBar1 = 2131362299;
        public static int progressPlayWord = 2131362300;
        public static int recycler = 2131362311;
        public static int recyclerView = 2131362312;
        public static int rlPlayWord = 2131362323;
        public static int rotateBtn = 2131362324;
        public static int rvOutputWords = 2131362329;
        public static int rv_historylist = 2131362330;
        public static int rv_lang = 2131362331;
        public static int rv_recent = 2131362332;
        public static int saveBtn = 2131362333;
        public static int search_progress_bar = 2131362352;
        public static int secondLangLayout = 2131362355;
        public static int secondLangText = 2131362356;
        public static int shadowView = 2131362362;
        public static int shadowView2 = 2131362363;
        public static int shadowView3 = 2131362364;
        public static int shadowsmallAd = 2131362365;
        public static int share = 2131362366;
        public static int shimmer_layout = 2131362367;
        public static int slang = 2131362374;
        public static int smallAddLayout = 2131362377;
        public static int splashTitle = 2131362386;
        public static int splashTitle2 = 2131362387;
        public static int static_overlay_container = 2131362403;
        public static int subTitle1 = 2131362407;
        public static int subTitle2 = 2131362408;
        public static int svOutput = 2131362411;
        public static int text = 2131362431;
        public static int title = 2131362448;
        public static int title_rel = 2131362450;
        public static int toolbar = 2131362453;
        public static int toolbar2 = 2131362454;
        public static int toolbar_box = 2131362455;
        public static int translatedText = 2131362467;
        public static int tvWordName = 2131362469;
        public static int tv_all = 2131362470;
        public static int tv_price = 2131362471;
        public static int tv_recent = 2131362472;
        public static int txtInformtation = 2131362473;
        public static int txt_empty = 2131362474;
        public static int txt_first_lang = 2131362475;
        public static int txt_second_lang = 2131362476;
        public static int txtflang = 2131362477;
        public static int unifiedNativeAdView = 2131362479;
        public static int vertical = 2131362485;
        public static int view2 = 2131362486;
        public static int viewPager = 2131362487;
        public static int voice = 2131362495;
        public static int voiceBackground = 2131362496;
        public static int volume = 2131362497;
        public static int webview = 2131362498;
        public static int yes = 2131362506;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_bookmarks = 2131558428;
        public static int activity_camera = 2131558429;
        public static int activity_chat = 2131558430;
        public static int activity_document = 2131558431;
        public static int activity_history = 2131558432;
        public static int activity_main = 2131558433;
        public static int activity_native_lang = 2131558434;
        public static int activity_object_translator = 2131558435;
        public static int activity_old_object_translator = 2131558436;
        public static int activity_onboarding = 2131558437;
        public static int activity_premium = 2131558438;
        public static int activity_splash = 2131558439;
        public static int activity_translator = 2131558440;
        public static int camera_preview_overlay = 2131558444;
        public static int content_ad = 2131558450;
        public static int content_history_ad = 2131558451;
        public static int content_toolbar = 2131558452;
        public static int content_toolbar_back = 2131558453;
        public static int content_toolbar_back2 = 2131558454;
        public static int content_toolbar_chat = 2131558455;
        public static int content_toolbar_detector = 2131558456;
        public static int content_toolbar_document = 2131558457;
        public static int content_toolbar_translator = 2131558458;
        public static int content_translator_ad = 2131558459;
        public static int content_translator_small_ad = 2131558460;
        public static int dialog_back = 2131558479;
        public static int dialog_content = 2131558480;
        public static int dialog_exit = 2131558481;
        public static int include_bottom_sheet = 2131558487;
        public static int item_ad = 2131558488;
        public static int item_bookmark = 2131558489;
        public static int item_bookmark_blue = 2131558490;
        public static int item_bottom_sheet_dialog = 2131558491;
        public static int item_chat_me = 2131558492;
        public static int item_chat_partner = 2131558493;
        public static int item_history = 2131558494;
        public static int item_history_ad = 2131558495;
        public static int item_history_blue = 2131558496;
        public static int item_home = 2131558497;
        public static int item_home_ad = 2131558498;
        public static int item_home_header = 2131558499;
        public static int item_menu_home = 2131558500;
        public static int item_prem = 2131558501;
        public static int item_product_ad = 2131558502;
        public static int lang_item = 2131558503;
        public static int layout_native_ad = 2131558504;
        public static int layout_small_native_ad = 2131558505;
        public static int nav_header_main = 2131558560;
        public static int permissions_dialog = 2131558577;
        public static int product_bottom_sheet = 2131558594;
        public static int screen_change_language = 2131558595;
        public static int screen_home = 2131558596;
        public static int screen_privacy_policy = 2131558597;
        public static int small_dialog_exit = 2131558602;
        public static int top_action_bar_in_live_camera = 2131558620;
        public static int tran_item = 2131558621;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_home = 2131623937;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class plurals {
        public static int bottom_sheet_title = 2131755008;

        private plurals() {
        }
    }

    public static final class string {
        public static int _100_no_ads = 2131886080;
        public static int _rate_us = 2131886081;
        public static int add_to_bookmarks = 2131886109;
        public static int all_languages = 2131886110;
        public static int allow = 2131886111;
        public static int app_id = 2131886113;
        public static int app_name = 2131886114;
        public static int are_you_sure_you_want_to_delete_all_bookmarks = 2131886116;
        public static int are_you_sure_you_want_to_exit_the_app = 2131886117;
        public static int banner_id = 2131886118;
        public static int bookmarks = 2131886119;
        public static int buy_now = 2131886122;
        public static int buy_premium_version = 2131886123;
        public static int camera = 2131886131;
        public static int camera_translate = 2131886132;
        public static int camera_translator = 2131886133;
        public static int cancel = 2131886134;
        public static int change_alnguage = 2131886135;
        public static int choose_language = 2131886140;
        public static int close = 2131886142;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886145;
        public static int complaint = 2131886187;
        public static int contact_us = 2131886188;
        public static int content_bookmarks = 2131886189;
        public static int content_history = 2131886190;
        public static int content_previous = 2131886191;
        public static int continue_str = 2131886192;
        public static int copy = 2131886193;
        public static int default_web_client_id = 2131886198;
        public static int device_error = 2131886199;
        public static int document_translate = 2131886200;
        public static int exchange_btn = 2131886203;
        public static int exchange_desc = 2131886204;
        public static int exit_the_app = 2131886205;
        public static int facebook_app_id = 2131886210;
        public static int facebook_client_id = 2131886211;
        public static int find_what_you_need = 2131886216;
        public static int for_3_99_forever = 2131886217;
        public static int forever = 2131886218;
        public static int free_str = 2131886219;
        public static int gallery = 2131886220;
        public static int gcm_defaultSenderId = 2131886221;
        public static int give_permission = 2131886222;
        public static int give_permission_camera = 2131886223;
        public static int google_api_key = 2131886224;
        public static int google_app_id = 2131886225;
        public static int google_crash_reporting_api_key = 2131886226;
        public static int google_storage_bucket = 2131886227;
        public static int header_bookmarks = 2131886228;
        public static int header_history = 2131886229;
        public static int history = 2131886231;
        public static int if_you_like_our_application_than_please_fill_free_to_give_us_good_review = 2131886238;
        public static int important_words_nearby = 2131886239;
        public static int interstitial_id = 2131886242;
        public static int languages_translator = 2131886245;
        public static int live_chat = 2131886246;
        public static int menu = 2131886282;
        public static int more_apps_ad = 2131886284;
        public static int more_than = 2131886285;
        public static int native_id = 2131886324;
        public static int no = 2131886327;
        public static int no_ads = 2131886328;
        public static int no_bookmark_found = 2131886329;
        public static int no_camera_app_found = 2131886330;
        public static int no_history_found = 2131886331;
        public static int no_image_selected = 2131886332;
        public static int no_media_selected = 2131886333;
        public static int not_enough_keys = 2131886334;
        public static int notification_permission = 2131886337;
        public static int notification_permission_is_required_please_allow_notification_permission_from_setting = 2131886338;
        public static int object_translate = 2131886342;
        public static int ok = 2131886352;
        public static int open = 2131886354;
        public static int permission_des = 2131886360;
        public static int please_try_again = 2131886364;
        public static int point_at_an_object_and_translate = 2131886365;
        public static int pref_key_confirmation_time_in_auto_search = 2131886366;
        public static int pref_key_confirmation_time_in_manual_search = 2131886367;
        public static int pref_key_enable_auto_search = 2131886368;
        public static int pref_key_object_detector_enable_classification = 2131886369;
        public static int pref_key_object_detector_enable_multiple_objects = 2131886370;
        public static int pref_key_rear_camera_picture_size = 2131886371;
        public static int pref_key_rear_camera_preview_size = 2131886372;
        public static int premium_version = 2131886374;
        public static int premium_will_end_in_48_00_hours = 2131886375;
        public static int privacy_policy = 2131886376;
        public static int product_search_button = 2131886377;
        public static int project_id = 2131886378;
        public static int prompt_hold_camera_steady = 2131886379;
        public static int prompt_point_at_an_object = 2131886380;
        public static int prompt_searching = 2131886381;
        public static int rate_us = 2131886384;
        public static int rate_us_5_start = 2131886385;
        public static int recently_selected_languages = 2131886388;
        public static int remove_ad = 2131886389;
        public static int restore_purchase = 2131886390;
        public static int restore_purchases = 2131886391;
        public static int rewarded_app_id = 2131886392;
        public static int search_language = 2131886400;
        public static int share_app = 2131886403;
        public static int success = 2131886405;
        public static int success_prem = 2131886406;
        public static int take_a_photo_and_translate = 2131886410;
        public static int take_picture = 2131886411;
        public static int text = 2131886413;
        public static int translate = 2131886415;
        public static int translate_text = 2131886416;
        public static int translate_text_or_speech = 2131886417;
        public static int translation = 2131886418;
        public static int translator = 2131886419;
        public static int try_again_in_1_minute = 2131886420;
        public static int voice = 2131886423;
        public static int voice_chat_in_any_language = 2131886424;
        public static int voice_translator = 2131886425;
        public static int yes = 2131886427;
        public static int you_already_buy = 2131886428;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951624;
        public static int AppTheme_New = 2131951625;
        public static int backStyle = 2131952729;
        public static int backStyle2 = 2131952730;
        public static int bottomSheet = 2131952731;
        public static int navigationThemeStyle = 2131952740;
        public static int navigationTitleStyle = 2131952741;
        public static int screenStyle = 2131952742;

        private style() {
        }
    }

    public static final class styleable {
        public static int BounceScrollView_bounceDelay = 0;
        public static int BounceScrollView_damping = 1;
        public static int BounceScrollView_disableBounce = 2;
        public static int BounceScrollView_incrementalDamping = 3;
        public static int BounceScrollView_nestedScrollingEnabled = 4;
        public static int BounceScrollView_scrollOrientation = 5;
        public static int BounceScrollView_triggerOverScrollThreshold = 6;
        public static int[] BounceScrollView = {R.attr.bounceDelay, R.attr.damping, R.attr.disableBounce, R.attr.incrementalDamping, R.attr.nestedScrollingEnabled, R.attr.scrollOrientation, R.attr.triggerOverScrollThreshold};

        private styleable() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132082689;

        private xml() {
        }
    }

    private R() {
    }
}
