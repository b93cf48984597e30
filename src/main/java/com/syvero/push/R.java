package com.syvero.push;

public final class R {
    private R()
    {
    }

    public static final class dimen {
        public static final int emui_master_body_2 = 2131165893;
        public static final int emui_master_subtitle = 2131165894;
        public static final int margin_l = 2131168291;
        public static final int margin_m = 2131168292;
        public static final int margin_xs = 2131168293;

        private dimen()
        {
        }
    }

    public static final class drawable {
        public static final int stat_sys_third_app_notify = 2131233097;
        public static final int upsdk_btn_emphasis_normal_layer = 2131233399;
        public static final int upsdk_cancel_bg = 2131233400;
        public static final int upsdk_cancel_normal = 2131233401;
        public static final int upsdk_cancel_pressed_bg = 2131233402;
        public static final int upsdk_third_download_bg = 2131233403;
        public static final int upsdk_update_all_button = 2131233404;

        private drawable()
        {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131821179;

        private style()
        {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2131493457;
        public static final int hwpush_buttons_layout = 2131493616;
        public static final int hwpush_icons_layout = 2131493617;
        public static final int hwpush_layout2 = 2131493618;
        public static final int hwpush_layout4 = 2131493619;
        public static final int hwpush_layout7 = 2131493620;
        public static final int hwpush_layout8 = 2131493621;
        public static final int push_expandable_big_image_notification = 2131494012;
        public static final int push_expandable_big_text_notification = 2131494013;
        public static final int push_pure_pic_notification = 2131494014;
        public static final int upsdk_app_dl_progress_dialog = 2131494329;
        public static final int upsdk_ota_update_view = 2131494330;

        private layout()
        {
        }
    }

    public static final class id {
        public static final int action = 2131296290;
        public static final int allsize_textview = 2131296347;
        public static final int appsize_textview = 2131296382;
        public static final int big_pic = 2131296461;
        public static final int cancel_bg = 2131296572;
        public static final int cancel_imageview = 2131296573;
        public static final int content_layout = 2131296886;
        public static final int content_textview = 2131296915;
        public static final int divider = 2131297043;
        public static final int download_info_progress = 2131297057;
        public static final int hms_message_text = 2131297498;
        public static final int hms_progress_bar = 2131297499;
        public static final int hms_progress_text = 2131297500;
        public static final int icon = 2131297514;
        public static final int line1 = 2131298201;
        public static final int line3 = 2131298203;
        public static final int linear_buttons = 2131298220;
        public static final int linear_icons = 2131298221;
        public static final int name_layout = 2131298686;
        public static final int name_textview = 2131298688;
        public static final int push_big_bigtext_defaultView = 2131298928;
        public static final int push_big_bigview_defaultView = 2131298929;
        public static final int push_big_defaultView = 2131298930;
        public static final int push_big_notification = 2131298931;
        public static final int push_big_notification_content = 2131298932;
        public static final int push_big_notification_date = 2131298933;
        public static final int push_big_notification_icon = 2131298934;
        public static final int push_big_notification_icon2 = 2131298935;
        public static final int push_big_notification_title = 2131298936;
        public static final int push_big_pic_default_Content = 2131298937;
        public static final int push_big_text_notification_area = 2131298938;
        public static final int push_pure_bigview_banner = 2131298939;
        public static final int push_pure_bigview_expanded = 2131298940;
        public static final int right_btn = 2131299032;
        public static final int scroll_layout = 2131299278;
        public static final int size_layout = 2131299469;
        public static final int small_btn = 2131299479;
        public static final int smallicon = 2131299481;
        public static final int status_bar_latest_event_content = 2131299504;
        public static final int text = 2131299579;
        public static final int third_app_dl_progress_text = 2131299599;
        public static final int third_app_dl_progressbar = 2131299600;
        public static final int third_app_warn_text = 2131299601;
        public static final int title = 2131299614;
        public static final int version_layout = 2131300637;
        public static final int version_textview = 2131300638;

        private id()
        {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131100167;
        public static final int emui_color_gray_10 = 2131100168;
        public static final int emui_color_gray_7 = 2131100169;
        public static final int upsdk_blue_text_007dff = 2131100666;
        public static final int upsdk_category_button_select_pressed = 2131100667;
        public static final int upsdk_white = 2131100668;

        private color()
        {
        }
    }

    public static final class string {
        public static final int hms_abort = 2131756798;
        public static final int hms_abort_message = 2131756799;
        public static final int hms_bindfaildlg_message = 2131756800;
        public static final int hms_bindfaildlg_title = 2131756801;
        public static final int hms_cancel = 2131756802;
        public static final int hms_check_failure = 2131756803;
        public static final int hms_check_no_update = 2131756804;
        public static final int hms_checking = 2131756805;
        public static final int hms_confirm = 2131756806;
        public static final int hms_download_failure = 2131756807;
        public static final int hms_download_no_space = 2131756808;
        public static final int hms_download_retry = 2131756809;
        public static final int hms_downloading = 2131756810;
        public static final int hms_downloading_loading = 2131756811;
        public static final int hms_downloading_new = 2131756812;
        public static final int hms_gamebox_name = 2131756813;
        public static final int hms_install = 2131756814;
        public static final int hms_install_message = 2131756815;
        public static final int hms_push_channel = 2131756816;
        public static final int hms_retry = 2131756817;
        public static final int hms_update = 2131756818;
        public static final int hms_update_message = 2131756819;
        public static final int hms_update_message_new = 2131756820;
        public static final int hms_update_title = 2131756821;
        public static final int huawei_hms_client_appid = 2131756976;
        public static final int meizu_push_app_id = 2131757170;
        public static final int meizu_push_app_key = 2131757171;
        public static final int tpush_app_id = 2131759997;
        public static final int upsdk_app_dl_installing = 2131760070;
        public static final int upsdk_app_download_info_new = 2131760071;
        public static final int upsdk_app_size = 2131760072;
        public static final int upsdk_app_version = 2131760073;
        public static final int upsdk_cancel = 2131760074;
        public static final int upsdk_checking_update_prompt = 2131760075;
        public static final int upsdk_choice_update = 2131760076;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131760077;
        public static final int upsdk_detail = 2131760078;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131760079;
        public static final int upsdk_install = 2131760080;
        public static final int upsdk_no_available_network_prompt_toast = 2131760081;
        public static final int upsdk_ota_app_name = 2131760082;
        public static final int upsdk_ota_cancel = 2131760083;
        public static final int upsdk_ota_force_cancel_new = 2131760084;
        public static final int upsdk_ota_notify_updatebtn = 2131760085;
        public static final int upsdk_ota_title = 2131760086;
        public static final int upsdk_storage_utils = 2131760087;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131760088;
        public static final int upsdk_third_app_dl_install_failed = 2131760089;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131760090;
        public static final int upsdk_update_check_no_new_version = 2131760091;
        public static final int upsdk_updating = 2131760092;
        public static final int vivo_push_app_id = 2131760166;
        public static final int vivo_push_app_key = 2131760167;
        public static final int xiaomi_push_app_id = 2131760222;
        public static final int xiaomi_push_app_key = 2131760223;

        private string()
        {
        }
    }

}
