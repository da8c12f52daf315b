package com.eltavel.alarmclockll2;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int ambientEnabled = 0x7f010019;
        public static final int appTheme = 0x7f01001a;
        public static final int buttonSize = 0x7f010003;
        public static final int buyButtonAppearance = 0x7f010021;
        public static final int buyButtonHeight = 0x7f01001e;
        public static final int buyButtonText = 0x7f010020;
        public static final int buyButtonWidth = 0x7f01001f;
        public static final int cameraBearing = 0x7f01000a;
        public static final int cameraTargetLat = 0x7f01000b;
        public static final int cameraTargetLng = 0x7f01000c;
        public static final int cameraTilt = 0x7f01000d;
        public static final int cameraZoom = 0x7f01000e;
        public static final int circleCrop = 0x7f010008;
        public static final int colorScheme = 0x7f010004;
        public static final int environment = 0x7f01001b;
        public static final int fragmentMode = 0x7f01001d;
        public static final int fragmentStyle = 0x7f01001c;
        public static final int imageAspectRatio = 0x7f010007;
        public static final int imageAspectRatioAdjust = 0x7f010006;
        public static final int liteMode = 0x7f01000f;
        public static final int mapType = 0x7f010009;
        public static final int maskedWalletDetailsBackground = 0x7f010024;
        public static final int maskedWalletDetailsButtonBackground = 0x7f010026;
        public static final int maskedWalletDetailsButtonTextAppearance = 0x7f010025;
        public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f010023;
        public static final int maskedWalletDetailsLogoImageType = 0x7f010028;
        public static final int maskedWalletDetailsLogoTextColor = 0x7f010027;
        public static final int maskedWalletDetailsTextAppearance = 0x7f010022;
        public static final int scopeUris = 0x7f010005;
        public static final int uiCompass = 0x7f010010;
        public static final int uiMapToolbar = 0x7f010018;
        public static final int uiRotateGestures = 0x7f010011;
        public static final int uiScrollGestures = 0x7f010012;
        public static final int uiTiltGestures = 0x7f010013;
        public static final int uiZoomControls = 0x7f010014;
        public static final int uiZoomGestures = 0x7f010015;
        public static final int useViewLifecycle = 0x7f010016;
        public static final int windowTransitionStyle = 0x7f010029;
        public static final int zOrderOnTop = 0x7f010017;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 0x7f070008;
        public static final int common_google_signin_btn_text_dark = 0x7f07001e;
        public static final int common_google_signin_btn_text_dark_default = 0x7f070009;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f07000b;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f07000c;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f07000a;
        public static final int common_google_signin_btn_text_light = 0x7f07001f;
        public static final int common_google_signin_btn_text_light_default = 0x7f07000d;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f07000f;
        public static final int common_google_signin_btn_text_light_focused = 0x7f070010;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f07000e;
        public static final int common_plus_signin_btn_text_dark = 0x7f070020;
        public static final int common_plus_signin_btn_text_dark_default = 0x7f070000;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f070002;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f070003;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f070001;
        public static final int common_plus_signin_btn_text_light = 0x7f070021;
        public static final int common_plus_signin_btn_text_light_default = 0x7f070004;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f070006;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f070007;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f070005;
        public static final int wallet_bright_foreground_disabled_holo_light = 0x7f070016;
        public static final int wallet_bright_foreground_holo_dark = 0x7f070011;
        public static final int wallet_bright_foreground_holo_light = 0x7f070017;
        public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f070013;
        public static final int wallet_dim_foreground_holo_dark = 0x7f070012;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f070015;
        public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f070014;
        public static final int wallet_highlighted_text_holo_dark = 0x7f07001b;
        public static final int wallet_highlighted_text_holo_light = 0x7f07001a;
        public static final int wallet_hint_foreground_holo_dark = 0x7f070019;
        public static final int wallet_hint_foreground_holo_light = 0x7f070018;
        public static final int wallet_holo_blue_light = 0x7f07001c;
        public static final int wallet_link_text_light = 0x7f07001d;
        public static final int wallet_primary_text_holo_light = 0x7f070022;
        public static final int wallet_secondary_text_holo_dark = 0x7f070023;
    }

    public static final class drawable {
        public static final int background=0x7f02003d;

        public static final int cast_ic_notification_0 = 0x7f020000;

        public static final int cast_ic_notification_1 = 0x7f020001;

        public static final int cast_ic_notification_2 = 0x7f020002;

        public static final int cast_ic_notification_connecting = 0x7f020003;

        public static final int cast_ic_notification_on = 0x7f020004;

        public static final int checkbutton=0x7f020005;


        public static final int common_full_open_on_phone = 0x7f020006;

        public static final int common_google_signin_btn_icon_dark = 0x7f020007;

        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020008;

        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020009;

        public static final int common_google_signin_btn_icon_dark_normal = 0x7f02000a;

        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f02000b;

        public static final int common_google_signin_btn_icon_light = 0x7f02000c;

        public static final int common_google_signin_btn_icon_light_disabled = 0x7f02000d;

        public static final int common_google_signin_btn_icon_light_focused = 0x7f02000e;

        public static final int common_google_signin_btn_icon_light_normal = 0x7f02000f;

        public static final int common_google_signin_btn_icon_light_pressed = 0x7f020010;

        public static final int common_google_signin_btn_text_dark = 0x7f020011;

        public static final int common_google_signin_btn_text_dark_disabled = 0x7f020012;

        public static final int common_google_signin_btn_text_dark_focused = 0x7f020013;

        public static final int common_google_signin_btn_text_dark_normal = 0x7f020014;

        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020015;

        public static final int common_google_signin_btn_text_light = 0x7f020016;

        public static final int common_google_signin_btn_text_light_disabled = 0x7f020017;

        public static final int common_google_signin_btn_text_light_focused = 0x7f020018;

        public static final int common_google_signin_btn_text_light_normal = 0x7f020019;

        public static final int common_google_signin_btn_text_light_pressed = 0x7f02001a;

        public static final int common_ic_googleplayservices = 0x7f02001b;

        public static final int common_plus_signin_btn_icon_dark = 0x7f02001c;

        public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f02001d;

        public static final int common_plus_signin_btn_icon_dark_focused = 0x7f02001e;

        public static final int common_plus_signin_btn_icon_dark_normal = 0x7f02001f;

        public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f020020;

        public static final int common_plus_signin_btn_icon_light = 0x7f020021;

        public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020022;

        public static final int common_plus_signin_btn_icon_light_focused = 0x7f020023;

        public static final int common_plus_signin_btn_icon_light_normal = 0x7f020024;

        public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020025;

        public static final int common_plus_signin_btn_text_dark = 0x7f020026;

        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020027;

        public static final int common_plus_signin_btn_text_dark_focused = 0x7f020028;

        public static final int common_plus_signin_btn_text_dark_normal = 0x7f020029;

        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f02002a;

        public static final int common_plus_signin_btn_text_light = 0x7f02002b;

        public static final int common_plus_signin_btn_text_light_disabled = 0x7f02002c;

        public static final int common_plus_signin_btn_text_light_focused = 0x7f02002d;

        public static final int common_plus_signin_btn_text_light_normal = 0x7f02002e;

        public static final int common_plus_signin_btn_text_light_pressed = 0x7f02002f;

        public static final int fol = 0x7f020030;

        public static final int hea=0x7f020031;

        public static final int ic_launcher = 0x7f020032;

        public static final int ic_plusone_medium_off_client = 0x7f020033;

        public static final int ic_plusone_small_off_client = 0x7f020034;

        public static final int ic_plusone_standard_off_client = 0x7f020035;

        public static final int ic_plusone_tall_off_client = 0x7f020036;

        public static final int notifi=0x7f020037;

        public static final int off=0x7f020038;

        public static final int on=0x7f020039;

        public static final int powered_by_google_dark = 0x7f02003a;

        public static final int powered_by_google_light = 0x7f02003b;

        public static final int text_border=0x7f02003c;

    }

    public static final class id {
        public static final int AlarmSnooze=0x7f080060;
        public static final int AlarmStop=0x7f08005f;

        public static final int ChildLinearLayout=0x7f080056;
        public static final int GroupLinearLayout=0x7f08005a;
        public static final int addbtn=0x7f080053;
        public static final int adjust_height = 0x7f080007;
        public static final int adjust_width = 0x7f080008;
        public static final int alarmflag=0x7f08004d;
        public static final int alarmlistView5=0x7f080055;
        public static final int alarmname=0x7f08004e;
        public static final int android_pay = 0x7f080028;
        public static final int android_pay_dark = 0x7f08001f;
        public static final int android_pay_light = 0x7f080020;
        public static final int android_pay_light_with_border = 0x7f080021;
        public static final int artist=0x7f08004b;
        public static final int auto = 0x7f080004;
        public static final int book_now = 0x7f080018;
        public static final int button1=0x7f080034;
        public static final int button3=0x7f080042;
        public static final int button4=0x7f080035;
        public static final int button5=0x7f080030;
        public static final int buttonBack=0x7f080064;
        public static final int buttonadapter=0x7f080052;
        public static final int buyButton = 0x7f080014;
        public static final int buy_now = 0x7f080019;
        public static final int buy_with = 0x7f08001a;
        public static final int buy_with_google = 0x7f08001b;
        public static final int cast_notification_id = 0x7f080000;
        public static final int classic = 0x7f080022;
        public static final int content1=0x7f080031;
        public static final int content2=0x7f080039;
        public static final int content3=0x7f08003f;
        public static final int content4=0x7f080046;
        public static final int dark = 0x7f080005;
        public static final int desc=0x7f080068;
        public static final int donate_with = 0x7f08001c;
        public static final int donate_with_google = 0x7f08001d;
        public static final int emptyView=0x7f080036;
        public static final int emptyView2=0x7f08003c;
        public static final int emptyView3=0x7f080043;

        public static final int emptyView4=0x7f080049;

        public static final int google_wallet_classic = 0x7f080023;
        public static final int google_wallet_grayscale = 0x7f080024;
        public static final int google_wallet_monochrome = 0x7f080025;
        public static final int grayscale = 0x7f080026;

        public static final int holo_dark = 0x7f08000e;
        public static final int holo_light = 0x7f08000f;
        public static final int hybrid = 0x7f08000a;
        public static final int icon_only = 0x7f080001;

        public static final int imageView=0x7f080069;

        public static final int imageViewzen=0x7f08006b;

        public static final int imageViewzen2=0x7f080057;

        public static final int layout_dialog = 0x7f08002a;
        public static final int light = 0x7f080006;
        public static final int list_gamo=0x7f08003e;
        
        public static final int list_gamo2=0x7f080038;
        
        public static final int list_gamo3=0x7f080045;
        
        public static final int list_hen=0x7f080066;
        
        public static final int logo_only = 0x7f08001e;
        public static final int mannaka=0x7f08005e;
        
        public static final int match_parent = 0x7f080016;
        public static final int menu00=0x7f08006f;
        public static final int menu_settings=0x7f08006e;
        
        public static final int monochrome = 0x7f080027;
        public static final int nend=0x7f080037;
        
        public static final int nend2=0x7f08003d;
        public static final int nend3=0x7f080044;

        public static final int nend4=0x7f080065;

        public static final int nend5=0x7f080054;

        public static final int nend6=0x7f080061;
        
        public static final int nend7=0x7f08004a;
        public static final int none = 0x7f080009;
        public static final int normal = 0x7f08000b;
        public static final int production = 0x7f080010;
        public static final int sandbox = 0x7f080011;
        public static final int satellite = 0x7f08000c;
        public static final int seekBar1=0x7f08002d;
        public static final int seekBar2=0x7f08002f;

        public static final int selectionDetails = 0x7f080015;

        public static final int slide = 0x7f080029;
        public static final int standard = 0x7f080002;
        public static final int strict_sandbox = 0x7f080012;
        public static final int terrain = 0x7f08000d;
        public static final int test = 0x7f080013;
        public static final int text1=0x7f080058;
        
        public static final int text2=0x7f080059;
        public static final int text3=0x7f08005b;
        public static final int textView=0x7f08006a;
        
        public static final int textView2zen=0x7f08006d;
        public static final int textViewara=0x7f08005c;
        public static final int textViewara2=0x7f08005d;

        public static final int textViewzen=0x7f08006c;
        
        public static final int timeview2=0x7f08004c;
        public static final int title=0x7f080067;

        public static final int txtItem1=0x7f08002c;

        public static final int txtItem2=0x7f08002b;

        public static final int txtItem3=0x7f08002e;

        public static final int waku1=0x7f080050;
        
        public static final int waku10=0x7f080041;
        public static final int waku11=0x7f080047;
        public static final int waku12=0x7f080048;
        public static final int waku2=0x7f080051;

        public static final int waku3=0x7f080062;

        public static final int waku4=0x7f080063;

        public static final int waku5=0x7f080032;

        public static final int waku6=0x7f080033;

        public static final int waku7=0x7f08003a;
        public static final int waku8=0x7f08003b;
        public static final int waku9=0x7f080040;
        public static final int weekdata=0x7f08004f;
        
        public static final int wide = 0x7f080003;
        public static final int wrap_content = 0x7f080017;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f090000;
    }

    public static final class layout {
        public static final int activity_dialog = 0x7f030000;

        public static final int activity_main = 0x7f030001;
        public static final int adapterabsll=0x7f030002;
        public static final int alarmlistll=0x7f030003;
        public static final int expandablechildview=0x7f030004;

        public static final int expandablegroupview=0x7f030005;
        public static final int getup=0x7f030006;
        public static final int hensyuumain=0x7f030007;
        public static final int list_row = 0x7f030008;

        public static final int sample_row = 0x7f030009;

        public static final int sample_row2 = 0x7f03000a;

    }
    public static final class menu {
        public static final int alarmlist = 0x7f0a0000;
        public static final int main = 0x7f0a0001;
    }

    public static final class raw {
        public static final int gtm_analytics = 0x7f040000;
    }
    public static final class string {
        public static final int Alarmvolume = 0x7f06004d;

        public static final int Autostopduration = 0x7f060051;

        public static final int Autostopduration2 = 0x7f060052;

        public static final int Dot = 0x7f060078;

        public static final int FadeD = 0x7f060064;

        public static final int FadeE = 0x7f060063;

        public static final int FadeTittle = 0x7f06005a;

        public static final int Label = 0x7f060049;

        public static final int ListOrder = 0x7f060062;

        public static final int Never = 0x7f06003f;

        public static final int PlaybackMethod = 0x7f060060;

        public static final int Random = 0x7f060061;

        public static final int Repeat = 0x7f060048;

        public static final int Selectmusic = 0x7f06004a;

        public static final int Selectmusic2 = 0x7f06004c;

        public static final int SelectmusicNo = 0x7f06004b;

        public static final int Snooze = 0x7f060057;

        public static final int Snoozeduration = 0x7f06004e;

        public static final int Snoozeduration2 = 0x7f06004f;

        public static final int Songtitle = 0x7f060058;

        public static final int Time = 0x7f060047;

        public static final int accept = 0x7f060002;

        public static final int addalarm = 0x7f06007d;

        public static final int addmusic = 0x7f060072;

        public static final int alarmhours = 0x7f06005d;

        public static final int alarmminutes = 0x7f06005e;

        public static final int allmusic = 0x7f060067;

        public static final int app_name = 0x7f06002c;

        public static final int artistmusictitle = 0x7f060068;

        public static final int artistname = 0x7f060071;

        public static final int auth_google_play_services_client_facebook_display_name = 0x7f060007;

        public static final int auth_google_play_services_client_google_display_name = 0x7f060006;

        public static final int banner_ad_unit_id = 0x7f060083;

        public static final int cancel = 0x7f06002f;

        public static final int cast_notification_connected_message = 0x7f06000b;

        public static final int cast_notification_connecting_message = 0x7f06000a;

        public static final int cast_notification_disconnect = 0x7f06000c;

        public static final int changetime = 0x7f06007e;

        public static final int checkset = 0x7f06007f;

        public static final int common_android_wear_notification_needs_update_text = 0x7f06000f;

        public static final int common_android_wear_update_text = 0x7f06001c;

        public static final int common_android_wear_update_title = 0x7f06001a;

        public static final int common_google_play_services_api_unavailable_text = 0x7f060028;

        public static final int common_google_play_services_enable_button = 0x7f060018;

        public static final int common_google_play_services_enable_text = 0x7f060017;

        public static final int common_google_play_services_enable_title = 0x7f060016;

        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f060011;

        public static final int common_google_play_services_install_button = 0x7f060015;

        public static final int common_google_play_services_install_text_phone = 0x7f060013;

        public static final int common_google_play_services_install_text_tablet = 0x7f060014;

        public static final int common_google_play_services_install_title = 0x7f060012;

        public static final int common_google_play_services_invalid_account_text = 0x7f060022;

        public static final int common_google_play_services_invalid_account_title = 0x7f060021;

        public static final int common_google_play_services_needs_enabling_title = 0x7f060010;

        public static final int common_google_play_services_network_error_text = 0x7f060020;

        public static final int common_google_play_services_network_error_title = 0x7f06001f;

        public static final int common_google_play_services_notification_needs_update_title = 0x7f06000e;

        public static final int common_google_play_services_notification_ticker = 0x7f06000d;

        public static final int common_google_play_services_sign_in_failed_text = 0x7f06002a;

        public static final int common_google_play_services_sign_in_failed_title = 0x7f060029;

        public static final int common_google_play_services_unknown_issue = 0x7f060023;

        public static final int common_google_play_services_unsupported_text = 0x7f060025;

        public static final int common_google_play_services_unsupported_title = 0x7f060024;

        public static final int common_google_play_services_update_button = 0x7f060026;

        public static final int common_google_play_services_update_text = 0x7f06001b;

        public static final int common_google_play_services_update_title = 0x7f060019;

        public static final int common_google_play_services_updating_text = 0x7f06001e;

        public static final int common_google_play_services_updating_title = 0x7f06001d;

        public static final int common_open_on_phone = 0x7f060027;

        public static final int common_signin_button_text = 0x7f060008;

        public static final int common_signin_button_text_long = 0x7f060009;

        public static final int create_calendar_message = 0x7f060005;

        public static final int create_calendar_title = 0x7f060004;

        public static final int day = 0x7f06005f;

        public static final int decline = 0x7f060003;

        public static final int deletealarm = 0x7f060080;

        public static final int deleteallalarm = 0x7f06007b;

        public static final int dialogallmusicadd = 0x7f06006a;

        public static final int dialogallmusicadded = 0x7f06006b;

        public static final int dialogallmusicaddfol = 0x7f06006c;

        public static final int dialogallmusicdel = 0x7f060069;

        public static final int dialogmusicartistalladd = 0x7f06006f;

        public static final int dialogmusicartistalladd2 = 0x7f060070;

        public static final int dialogmusicsave = 0x7f06006d;

        public static final int dialogmusicsave2 = 0x7f06006e;

        public static final int disable = 0x7f060040;

        public static final int done = 0x7f06002e;

        public static final int endless = 0x7f060041;

        public static final int everyday = 0x7f06003e;

        public static final int fri = 0x7f060034;

        public static final int friday = 0x7f06003b;

        public static final int hensyuudialogContents = 0x7f060054;

        public static final int hensyuudialogTItle = 0x7f060053;

        public static final int hours = 0x7f060042;

        public static final int menu_settings = 0x7f06002d;

        public static final int minutes = 0x7f060043;

        public static final int mon = 0x7f060030;

        public static final int monday = 0x7f060037;

        public static final int musiclist = 0x7f060066;

        public static final int nextalarm = 0x7f06005b;

        public static final int no = 0x7f060046;

        public static final int noSnooze = 0x7f060050;

        public static final int noti = 0x7f060081;

        public static final int noti2 = 0x7f060082;

        public static final int play = 0x7f060055;

        public static final int prog = 0x7f060059;

        public static final int removemusic = 0x7f060073;

        public static final int sametime = 0x7f06007a;

        public static final int sat = 0x7f060035;

        public static final int saturday = 0x7f06003c;

        public static final int save = 0x7f060044;

        public static final int sdallmusic = 0x7f060074;

        public static final int sdcard = 0x7f060065;

        public static final int second = 0x7f06005c;

        public static final int selectfromsettings = 0x7f060079;

        public static final int stop = 0x7f060056;

        public static final int store_picture_message = 0x7f060001;

        public static final int store_picture_title = 0x7f060000;

        public static final int sun = 0x7f060036;

        public static final int sunday = 0x7f06003d;

        public static final int thu = 0x7f060033;

        public static final int thursday = 0x7f06003a;

        public static final int timesamenext = 0x7f06007c;

        public static final int tue = 0x7f060031;

        public static final int tuesday = 0x7f060038;

        public static final int wallet_buy_button_place_holder = 0x7f06002b;

        public static final int wed = 0x7f060032;

        public static final int wednesday = 0x7f060039;

        public static final int xmladd = 0x7f060076;

        public static final int xmlalladd = 0x7f060077;

        public static final int xmlremove = 0x7f060075;

        public static final int yes = 0x7f060045;

    }

    public static final class style {
        public static final int MyLightTheme = 0x7f050005;

        public static final int NewCheckBox = 0x7f050006;

        public static final int Theme_IAPTheme = 0x7f050000;

        public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f050003;

        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f050002;

        public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f050001;

        public static final int WalletFragmentDefaultStyle = 0x7f050004;

    }

    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };

        public static final int AdsAttrs_adSize = 0;

        public static final int AdsAttrs_adSizes = 1;

        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] CustomWalletTheme = { 0x7f010029 };

        public static final int CustomWalletTheme_windowTransitionStyle = 0;

        public static final int[] LoadingImageView = { 0x7f010006, 0x7f010007, 0x7f010008 };

        public static final int LoadingImageView_circleCrop = 2;

        public static final int LoadingImageView_imageAspectRatio = 1;

        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        public static final int[] MapAttrs = { 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019 };

        public static final int MapAttrs_ambientEnabled = 16;

        public static final int MapAttrs_cameraBearing = 1;

        public static final int MapAttrs_cameraTargetLat = 2;

        public static final int MapAttrs_cameraTargetLng = 3;

        public static final int MapAttrs_cameraTilt = 4;

        public static final int MapAttrs_cameraZoom = 5;

        public static final int MapAttrs_liteMode = 6;

        public static final int MapAttrs_mapType = 0;

        public static final int MapAttrs_uiCompass = 7;

        public static final int MapAttrs_uiMapToolbar = 15;

        public static final int MapAttrs_uiRotateGestures = 8;

        public static final int MapAttrs_uiScrollGestures = 9;

        public static final int MapAttrs_uiTiltGestures = 10;

        public static final int MapAttrs_uiZoomControls = 11;

        public static final int MapAttrs_uiZoomGestures = 12;

        public static final int MapAttrs_useViewLifecycle = 13;

        public static final int MapAttrs_zOrderOnTop = 14;

        public static final int[] SignInButton = { 0x7f010003, 0x7f010004, 0x7f010005 };

        public static final int SignInButton_buttonSize = 0;

        public static final int SignInButton_colorScheme = 1;

        public static final int SignInButton_scopeUris = 2;

        public static final int[] WalletFragmentOptions = { 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d };

        public static final int WalletFragmentOptions_appTheme = 0;

        public static final int WalletFragmentOptions_environment = 1;

        public static final int WalletFragmentOptions_fragmentMode = 3;

        public static final int WalletFragmentOptions_fragmentStyle = 2;

        public static final int[] WalletFragmentStyle = { 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028 };

        public static final int WalletFragmentStyle_buyButtonAppearance = 3;

        public static final int WalletFragmentStyle_buyButtonHeight = 0;

        public static final int WalletFragmentStyle_buyButtonText = 2;

        public static final int WalletFragmentStyle_buyButtonWidth = 1;

        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;

        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;

        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;

        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;

        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;

        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;

        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;

    }
}
