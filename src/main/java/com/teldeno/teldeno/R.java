package com.teldeno.teldeno;

public final class R {
    private R() {
    }

    public static final class anim {
        // aapt v1 gives type 0x7f01 to attr only, so the anims moved from 0x7f01 to 0x7f02, same entries.
        public static int fade_in = 2130837532;
        public static int fade_out = 2130837533;
        public static int slide_down = 2130837554;
        public static int slide_up = 2130837555;

        private anim() {
        }
    }

    public static final class array {
        public static int languages = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int blue = 2131099682;
        public static int bottom_nav_color_selector = 2131099683;
        public static int green = 2131099742;
        public static int lianyi = 2131099745;
        public static int listBackground1 = 2131099746;
        public static int listBackground2 = 2131099747;
        public static int nav_background = 2131100372;
        public static int purple_200 = 2131100383;
        public static int purple_500 = 2131100384;
        public static int purple_700 = 2131100385;
        public static int switch_track = 2131100398;
        public static int teal_200 = 2131100399;
        public static int teal_700 = 2131100400;
        public static int white = 2131100403;
        public static int 选中框颜色 = 2131100404;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arc_gray = 2131230840;
        public static int battery = 2131230843;
        public static int battery_bg_selector = 2131230844;
        public static int circle_border_gray = 2131230853;
        public static int circle_gray = 2131230854;
        public static int clock = 2131230855;
        public static int cloth = 2131230856;
        public static int cover = 2131230857;
        public static int custom_progressbar_background = 2131230858;
        public static int custom_thumb = 2131230859;
        public static int facebook = 2131230865;
        public static int gray_background_with_rounded_corners = 2131230866;
        public static int green_background_round = 2131230867;
        public static int ic_arrow_up = 2131230869;
        public static int ic_function_black_24dp = 2131230872;
        public static int ic_launcher_background = 2131230874;
        public static int ic_launcher_foreground = 2131230875;
        public static int ic_my_black_24dp = 2131230883;
        public static int ic_notifications_black_24dp = 2131230884;
        public static int instagram = 2131230886;
        public static int list_divider = 2131230887;
        public static int my_update_background = 2131230947;
        public static int off = 2131230961;
        public static int on = 2131230962;
        public static int power_supply = 2131230963;
        public static int progressbar_background = 2131230964;
        public static int red_background_rounded = 2131230965;
        public static int shoes = 2131230966;
        public static int socks = 2131230967;
        public static int spark = 2131230968;
        public static int temperature_progressbar_progress = 2131230969;
        public static int tempurature = 2131230970;
        public static int time_progressbar_background = 2131230972;
        public static int time_progressbar_progress = 2131230973;
        public static int tiwtter = 2131230974;
        public static int youtube = 2131230977;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_function_to_batteryFragment = 2131296317;
        public static int background_layer = 2131296345;
        public static int background_time_layer = 2131296346;
        public static int batterySettingTextView = 2131296349;
        public static int battery_1 = 2131296350;
        public static int battery_2 = 2131296351;
        public static int battery_container = 2131296352;
        public static int battery_device_list_view = 2131296353;
        public static int battery_scan_button = 2131296354;
        public static int btn_agree = 2131296364;
        public static int btn_disagree = 2131296365;
        public static int cloth_temperature_text = 2131296388;
        public static int clothesSettingTextView = 2131296389;
        public static int clothes_bluetooth_devices = 2131296390;
        public static int clothes_connected_device_name = 2131296391;
        public static int clothes_disconnect_button = 2131296392;
        public static int clothes_scan_button = 2131296393;
        public static int connected_device_name = 2131296397;
        public static int container = 2131296399;
        public static int customSeekBar = 2131296411;
        public static int customTimeSeekBar = 2131296412;
        public static int deviceListView = 2131296426;
        public static int device_connect_disconnect_button = 2131296427;
        public static int device_name_text_view = 2131296428;
        public static int facebook = 2131296461;
        public static int fill_layer = 2131296465;
        public static int gear1 = 2131296480;
        public static int gear2 = 2131296481;
        public static int gear3 = 2131296482;
        public static int goToBatteryPage = 2131296485;
        public static int goToClothesPage = 2131296486;
        public static int goToHeatedShoesPage = 2131296487;
        public static int heatedBatteryFragment = 2131296495;
        public static int instagram = 2131296511;
        public static int languageContainer = 2131296519;
        public static int languageMainButton = 2131296520;
        public static int languageSwitchImage = 2131296521;
        public static int lv_bluetooth_devices = 2131296533;
        public static int mobile_navigation = 2131296563;
        public static int nav_host_fragment_activity_main = 2131296596;
        public static int nav_view = 2131296598;
        public static int navigation_dashboard = 2131296605;
        public static int navigation_home = 2131296607;
        public static int off = 2131296619;
        public static int on_off = 2131296622;
        public static int optionChinese = 2131296637;
        public static int optionEnglish = 2131296638;
        public static int progress_battery_1 = 2131296657;
        public static int progress_battery_2 = 2131296658;
        public static int scanButton = 2131296677;
        public static int settingTextView = 2131296697;
        public static int shoes_disconnect_button = 2131296700;
        public static int shoes_scan_button = 2131296701;
        public static int slip_line = 2131296712;
        public static int switch_heater = 2131296741;
        public static int temperatureText = 2131296756;
        public static int textNotifications = 2131296760;
        public static int time_fill_layer = 2131296775;
        public static int timing_text = 2131296776;
        public static int tiwtter = 2131296780;
        public static int tv_battery_percent_1 = 2131296793;
        public static int tv_battery_percent_2 = 2131296794;
        public static int tv_privacy_content = 2131296795;
        public static int versionCode = 2131296801;
        public static int versionUpdate = 2131296802;
        public static int youtube = 2131296821;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_privacy_policy = 2131492893;
        public static int activity_test = 2131492894;
        public static int dialog_privacy = 2131492911;
        public static int fragment_function = 2131492912;
        public static int fragment_my = 2131492913;
        public static int fragment_notifications = 2131492914;
        public static int heated_battery_control = 2131492915;
        public static int heated_battery_list = 2131492916;
        public static int heated_battery_list_item = 2131492917;
        public static int heated_clothes_control = 2131492918;
        public static int heated_clothes_list = 2131492919;
        public static int heated_clothes_list_color = 2131492920;
        public static int heated_shoes_control = 2131492921;
        public static int heated_shoes_list = 2131492922;
        public static int heated_shoes_list_color = 2131492923;
        public static int language_selector = 2131492924;
        public static int popup_language = 2131492982;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int mobile_navigation = 2131755008;

        private navigation() {
        }
    }

    public static final class string {
        public static int BatteryControlUnit = 2131886080;
        public static int BluetoothDisconnecte = 2131886081;
        public static int BluetoothNotAvailable = 2131886082;
        public static int ConnectTo = 2131886083;
        public static int DeviceNotConnected = 2131886084;
        public static int Gear1 = 2131886085;
        public static int HeatedGarmentControlUnit = 2131886086;
        public static int HeatedShoes = 2131886087;
        public static int HeatedShoesControlUnit = 2131886088;
        public static int LinkTimeout = 2131886089;
        public static int NotConnectToTheDevice = 2131886090;
        public static int PleaseAdjustTheGearAsRequired = 2131886091;
        public static int PleaseSelectAProduct = 2131886092;
        public static int app_name = 2131886121;
        public static int contactUs = 2131886133;
        public static int disconnect = 2131886134;
        public static int language = 2131886143;
        public static int list_cancel = 2131886144;
        public static int list_cloth_cancel = 2131886145;
        public static int list_cloth_connect_ble = 2131886146;
        public static int list_cloth_connecting_ble = 2131886147;
        public static int list_cloth_disconnect_ble = 2131886148;
        public static int list_cloth_not_support_ble = 2131886149;
        public static int list_cloth_ok = 2131886150;
        public static int list_cloth_open_ble_error_goto_setting = 2131886151;
        public static int list_cloth_open_ble_success = 2131886152;
        public static int list_cloth_searching_ble = 2131886153;
        public static int list_cloth_select_ble = 2131886154;
        public static int list_connect_ble = 2131886155;
        public static int list_connecting_ble = 2131886156;
        public static int list_disconnect_ble = 2131886157;
        public static int list_not_support_ble = 2131886158;
        public static int list_ok = 2131886159;
        public static int list_open_ble_error_goto_setting = 2131886160;
        public static int list_open_ble_success = 2131886161;
        public static int list_searching_ble = 2131886162;
        public static int list_select_ble = 2131886163;
        public static int lowest = 2131886164;
        public static int off = 2131886267;
        public static int privacy_policy_content = 2131886273;
        public static int scan = 2131886274;
        public static int setting = 2131886279;
        public static int title_dashboard = 2131886283;
        public static int title_home = 2131886284;
        public static int title_notifications = 2131886285;
        public static int version1_0_1 = 2131886286;
        public static int version1_0_2 = 2131886287;
        public static int versionUpdate = 2131886288;
        public static int 不能连接蓝牙不可用 = 2131886289;
        public static int 中等 = 2131886290;
        public static int 分钟 = 2131886291;
        public static int 初始温度显示 = 2131886292;
        public static int 加热服 = 2131886293;
        public static int 加热电池 = 2131886294;
        public static int 已达到最大连接数 = 2131886295;
        public static int 应用市场未找到 = 2131886296;
        public static int 快速加热 = 2131886297;
        public static int 手机不支持蓝牙 = 2131886298;
        public static int 指令发送失败 = 2131886299;
        public static int 无效的数据 = 2131886300;
        public static int 无效的设备地址 = 2131886301;
        public static int 最低 = 2131886302;
        public static int 最高 = 2131886303;
        public static int 未知设备 = 2131886304;
        public static int 档1 = 2131886305;
        public static int 档2 = 2131886306;
        public static int 档3 = 2131886307;
        public static int 正在连接 = 2131886308;
        public static int 没有设备连接 = 2131886309;
        public static int 温度 = 2131886310;
        public static int 蓝牙未打开 = 2131886311;
        public static int 设备已断开 = 2131886312;
        public static int 设备未找到 = 2131886313;
        public static int 请先开启蓝牙 = 2131886314;
        public static int 请至少连接一个设备 = 2131886315;
        public static int 请选择一个设备 = 2131886316;
        public static int 连接 = 2131886317;
        public static int 连接失败 = 2131886318;
        public static int 连接成功 = 2131886319;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme_NoActionBar = 2131951627;
        public static int BottomNavigationStyle = 2131951904;
        public static int BottomSheetDialogTheme = 2131951905;
        public static int CustomBottomSheetStyle = 2131951909;
        public static int Theme_Teldeno = 2131952245;
        public static int TransparentActivity = 2131952360;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }
}
