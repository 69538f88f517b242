package com.talnora.global.cs;

public final class R {

    public static final class anim {
        public static final int e_fragment_add_enter = 0x7f040000;
        public static final int e_fragment_add_exit = 0x7f040001;
        public static final int e_fragment_pop_enter = 0x7f040002;
        public static final int e_fragment_pop_exit = 0x7f040003;
    }

    public static final class attr {
        public static final int layoutManager = 0x7f010000;
        public static final int reverseLayout = 0x7f010002;
        public static final int spanCount = 0x7f010001;
        public static final int stackFromEnd = 0x7f010003;
    }

    public static final class color {
        public static final int e_gbcs1_bg = 0x7f070002;
        public static final int e_gbcs1_colorPrimary = 0x7f070001;
        public static final int e_gbcs1_rectangle_line = 0x7f070003;
        public static final int e_gbcs1_reply_item_had_mark_text = 0x7f070006;
        public static final int e_gbcs1_reply_item_new_reply_text = 0x7f070005;
        public static final int e_gbcs1_reply_item_sub_text = 0x7f070004;
        public static final int e_gbcs1_take_photo_style = 0x7f070000;
        public static final int e_multiple_image_orange_ff9d11 = 0x7f070012;
        public static final int e_multiple_image_select_accent = 0x7f07000a;
        public static final int e_multiple_image_select_albumTextBackground = 0x7f07000f;
        public static final int e_multiple_image_select_buttonText = 0x7f070011;
        public static final int e_multiple_image_select_divider = 0x7f07000d;
        public static final int e_multiple_image_select_imageSelectBackground = 0x7f070010;
        public static final int e_multiple_image_select_primary = 0x7f070007;
        public static final int e_multiple_image_select_primaryDark = 0x7f070008;
        public static final int e_multiple_image_select_primaryLight = 0x7f070009;
        public static final int e_multiple_image_select_primaryText = 0x7f07000b;
        public static final int e_multiple_image_select_secondaryText = 0x7f07000c;
        public static final int e_multiple_image_select_toolbarPrimaryText = 0x7f07000e;
        public static final int e_multiple_image_theme_transparent = 0x7f070013;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f090019;
        public static final int activity_vertical_margin = 0x7f09001a;
        public static final int e_gbcs1_ask_content_input_height = 0x7f09000c;
        public static final int e_gbcs1_ask_content_input_width = 0x7f09000b;
        public static final int e_gbcs1_ask_photo_container_height = 0x7f09000d;
        public static final int e_gbcs1_ask_pop_item_text = 0x7f09000e;
        public static final int e_gbcs1_ask_question_item_height = 0x7f090009;
        public static final int e_gbcs1_ask_question_item_margin_top = 0x7f09000a;
        public static final int e_gbcs1_ask_question_item_width = 0x7f090008;
        public static final int e_gbcs1_ask_text = 0x7f090007;
        public static final int e_gbcs1_index_item_height = 0x7f090005;
        public static final int e_gbcs1_index_item_margin = 0x7f090006;
        public static final int e_gbcs1_navigation_close_text = 0x7f090004;
        public static final int e_gbcs1_navigation_height = 0x7f090001;
        public static final int e_gbcs1_navigation_margin = 0x7f090002;
        public static final int e_gbcs1_navigation_text = 0x7f090003;
        public static final int e_gbcs1_reply_detail_ask_button_height = 0x7f090011;
        public static final int e_gbcs1_reply_detail_ask_button_text = 0x7f090012;
        public static final int e_gbcs1_reply_detail_ask_column_height = 0x7f090010;
        public static final int e_gbcs1_reply_detail_item_content_space = 0x7f090018;
        public static final int e_gbcs1_reply_detail_item_content_text = 0x7f090017;
        public static final int e_gbcs1_reply_detail_item_icon = 0x7f090013;
        public static final int e_gbcs1_reply_detail_item_margin = 0x7f090014;
        public static final int e_gbcs1_reply_detail_item_name_text = 0x7f090015;
        public static final int e_gbcs1_reply_detail_item_time_text = 0x7f090016;
        public static final int e_gbcs1_reply_item_sub_text = 0x7f09000f;
        public static final int e_progress_bar_width = 0x7f090000;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f09001b;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f09001c;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f09001d;
    }

    public static final class drawable {
        public static final int e_gbcs1_bg_ask_bg = 0x7f020032;
        public static final int e_gbcs1_bg_ask_gray = 0x7f020033;
        public static final int e_gbcs1_bg_ask_white = 0x7f020034;
        public static final int e_gbcs1_bg_reply_detail_text_cs = 0x7f020035;
        public static final int e_gbcs1_bg_reply_detail_text_player = 0x7f020036;
        public static final int e_gbcs1_btn_back = 0x7f020037;
        public static final int e_gbcs1_btn_cancel_image = 0x7f020038;
        public static final int e_gbcs1_btn_close = 0x7f020039;
        public static final int e_gbcs1_btn_mark_close = 0x7f02003a;
        public static final int e_gbcs1_ic_index_new_reply = 0x7f02003b;
        public static final int e_gbcs1_ic_reply_detail_cs = 0x7f02003c;
        public static final int e_gbcs1_ic_reply_detail_player = 0x7f02003d;
        public static final int e_gbcs1_ic_reply_had_mark = 0x7f02003e;
        public static final int e_gbcs1_ic_reply_new_reply = 0x7f02003f;
        public static final int e_gbcs1_ic_reply_no_mark = 0x7f020040;
        public static final int e_gbcs1_item_pop_bg = 0x7f020041;
        public static final int e_gbcs1_layer_mark_star = 0x7f020042;
        public static final int e_gbcs1_pop_ask_question = 0x7f020043;
        public static final int e_gbcs1_shape_gray_btn = 0x7f020044;
        public static final int e_gbcs1_shape_primary_btn = 0x7f020045;
        public static final int e_gbcs1_star_mark_select = 0x7f020046;
        public static final int e_gbcs1_star_mark_unselect = 0x7f020047;
        public static final int e_image_btn_bg = 0x7f02005b;
        public static final int e_image_btn_global_cs_checked = 0x7f02005c;
        public static final int e_image_btn_global_cs_close = 0x7f02005d;
        public static final int e_image_ic_arrow_back = 0x7f02005e;
        public static final int e_image_ic_done_white = 0x7f02005f;
        public static final int e_image_placeholder = 0x7f020060;
    }

    public static final class id {
        public static final int btn_ask_commit_question = 0x7f0b003d;
        public static final int btn_ask_take_photo = 0x7f0b003c;
        public static final int btn_confirm = 0x7f0b005b;
        public static final int btn_mark_confirm = 0x7f0b0032;
        public static final int btn_reply_detail_mark = 0x7f0b004a;
        public static final int btn_reply_detail_send = 0x7f0b0046;
        public static final int close_btn = 0x7f0b008c;
        public static final int et_ask_content_input = 0x7f0b003a;
        public static final int et_reply_detail_content = 0x7f0b0045;
        public static final int fl_container = 0x7f0b0022;
        public static final int frame_layout = 0x7f0b008e;
        public static final int frame_layout_album_select = 0x7f0b008d;
        public static final int grid_view_album_select = 0x7f0b0086;
        public static final int grid_view_image_select = 0x7f0b0089;
        public static final int ib_ask_image_cancel = 0x7f0b004c;
        public static final int image_selected_count = 0x7f0b008a;
        public static final int image_view_album_image = 0x7f0b008f;
        public static final int image_view_image_select = 0x7f0b0091;
        public static final int item_touch_helper_previous_elevation = 0x7f0b0000;
        public static final int iv_ask_image_take = 0x7f0b004b;
        public static final int iv_back = 0x7f0b001f;
        public static final int iv_reply_detail_item_cs_icon = 0x7f0b0051;
        public static final int iv_reply_detail_item_player_icon = 0x7f0b0055;
        public static final int iv_reply_status = 0x7f0b004f;
        public static final int iv_selected = 0x7f0b0093;
        public static final int layout_album_select = 0x7f0b0082;
        public static final int layout_image_select = 0x7f0b0087;
        public static final int ll_ask_question_type = 0x7f0b0035;
        public static final int ll_ask_take_photo = 0x7f0b003b;
        public static final int ll_close = 0x7f0b0021;
        public static final int ll_detail_title = 0x7f0b0047;
        public static final int ll_footer_recycler_view = 0x7f0b0033;
        public static final int ll_index_ask = 0x7f0b003e;
        public static final int ll_index_reply = 0x7f0b003f;
        public static final int ll_reply_detail_input_content = 0x7f0b0044;
        public static final int ll_reply_detail_item_cs_title = 0x7f0b0052;
        public static final int menu_item_add_image = 0x7f0b0095;
        public static final int progress_bar = 0x7f0b0025;
        public static final int progress_bar_album_select = 0x7f0b0084;
        public static final int progress_bar_image_select = 0x7f0b0088;
        public static final int rb_mark_star = 0x7f0b0031;
        public static final int recycler_view = 0x7f0b0042;
        public static final int refresh_layout = 0x7f0b0041;
        public static final int rl_ask_select_question_type = 0x7f0b0037;
        public static final int rl_back = 0x7f0b001e;
        public static final int rl_mark_close = 0x7f0b0030;
        public static final int rlv_reply_detail = 0x7f0b0043;
        public static final int text_view_album_name = 0x7f0b0090;
        public static final int text_view_error = 0x7f0b0085;
        public static final int title_text = 0x7f0b008b;
        public static final int toolbar = 0x7f0b0083;
        public static final int tv_ask_question_type = 0x7f0b0036;
        public static final int tv_ask_role = 0x7f0b0038;
        public static final int tv_ask_server = 0x7f0b0039;
        public static final int tv_index_new_reply = 0x7f0b0040;
        public static final int tv_no_more_data = 0x7f0b0034;
        public static final int tv_reply_detail_create_time = 0x7f0b0048;
        public static final int tv_reply_detail_item_cs_content = 0x7f0b0054;
        public static final int tv_reply_detail_item_cs_time = 0x7f0b0053;
        public static final int tv_reply_detail_item_player_content = 0x7f0b0057;
        public static final int tv_reply_detail_item_player_time = 0x7f0b0056;
        public static final int tv_reply_detail_question = 0x7f0b0049;
        public static final int tv_reply_status = 0x7f0b0050;
        public static final int tv_reply_time = 0x7f0b004e;
        public static final int tv_reply_title = 0x7f0b004d;
        public static final int tv_title = 0x7f0b0020;
        public static final int view_alpha = 0x7f0b0092;
    }

    public static final class layout {
        public static final int activity_cs_page_container = 0x7f030000;
        public static final int e_gbcs1_common_loading_dialog = 0x7f030006;
        public static final int e_gbcs1_dialog_mark = 0x7f030007;
        public static final int e_gbcs1_footer_recycler_view = 0x7f030008;
        public static final int e_gbcs1_fragment_cs_ask = 0x7f030009;
        public static final int e_gbcs1_fragment_cs_index = 0x7f03000a;
        public static final int e_gbcs1_fragment_cs_reply = 0x7f03000b;
        public static final int e_gbcs1_fragment_reply_detail = 0x7f03000c;
        public static final int e_gbcs1_image_take = 0x7f03000d;
        public static final int e_gbcs1_item_reply = 0x7f03000e;
        public static final int e_gbcs1_item_reply_detail_cs = 0x7f03000f;
        public static final int e_gbcs1_item_reply_detail_player = 0x7f030010;
        public static final int e_gbcs1_pop_question_type = 0x7f030011;
        public static final int e_image_activity_album_select = 0x7f03001e;
        public static final int e_image_activity_image_select = 0x7f03001f;
        public static final int e_image_global_cs_bottom_bar = 0x7f030020;
        public static final int e_image_global_cs_toolbar = 0x7f030021;
        public static final int e_image_grid_view_item_album_select = 0x7f030022;
        public static final int e_image_grid_view_item_image_select = 0x7f030023;
    }

    public static final class menu {
        public static final int e_image_menu_contextual_action_bar = 0x7f0e0000;
    }

    public static final class string {
        public static final int app_name = 0x7f0a0000;
        public static final int e_gbcs1_ask_commit_success = 0x7f0a0030;
        public static final int e_gbcs1_ask_must_fill = 0x7f0a0020;
        public static final int e_gbcs1_ask_question_account = 0x7f0a0024;
        public static final int e_gbcs1_ask_question_bug = 0x7f0a0027;
        public static final int e_gbcs1_ask_question_commit = 0x7f0a002b;
        public static final int e_gbcs1_ask_question_complain = 0x7f0a002c;
        public static final int e_gbcs1_ask_question_desc = 0x7f0a0021;
        public static final int e_gbcs1_ask_question_desc_toast = 0x7f0a002e;
        public static final int e_gbcs1_ask_question_info = 0x7f0a0029;
        public static final int e_gbcs1_ask_question_login = 0x7f0a0026;
        public static final int e_gbcs1_ask_question_other = 0x7f0a002a;
        public static final int e_gbcs1_ask_question_recharge = 0x7f0a0025;
        public static final int e_gbcs1_ask_question_suggest = 0x7f0a0028;
        public static final int e_gbcs1_ask_question_thumb = 0x7f0a0022;
        public static final int e_gbcs1_ask_question_type = 0x7f0a001f;
        public static final int e_gbcs1_ask_question_type_toast = 0x7f0a002d;
        public static final int e_gbcs1_ask_take_photo = 0x7f0a0023;
        public static final int e_gbcs1_ask_title = 0x7f0a001e;
        public static final int e_gbcs1_ask_upload_image_fail = 0x7f0a0031;
        public static final int e_gbcs1_back_to_game = 0x7f0a0017;
        public static final int e_gbcs1_has_no_more_data = 0x7f0a0018;
        public static final int e_gbcs1_index_ask = 0x7f0a001b;
        public static final int e_gbcs1_index_new_reply = 0x7f0a001d;
        public static final int e_gbcs1_index_reply = 0x7f0a001c;
        public static final int e_gbcs1_reply_detail_ask_time = 0x7f0a0039;
        public static final int e_gbcs1_reply_detail_confirm_mark = 0x7f0a003d;
        public static final int e_gbcs1_reply_detail_copy_tips = 0x7f0a003f;
        public static final int e_gbcs1_reply_detail_had_mark = 0x7f0a003e;
        public static final int e_gbcs1_reply_detail_item_cs = 0x7f0a0037;
        public static final int e_gbcs1_reply_detail_item_me = 0x7f0a0036;
        public static final int e_gbcs1_reply_detail_mark = 0x7f0a003b;
        public static final int e_gbcs1_reply_detail_mark_title = 0x7f0a003c;
        public static final int e_gbcs1_reply_detail_my_question = 0x7f0a0038;
        public static final int e_gbcs1_reply_detail_send = 0x7f0a003a;
        public static final int e_gbcs1_reply_had_mark = 0x7f0a0035;
        public static final int e_gbcs1_reply_new_reply = 0x7f0a0034;
        public static final int e_gbcs1_reply_no_mark = 0x7f0a0033;
        public static final int e_gbcs1_reply_title = 0x7f0a0032;
        public static final int e_gbcs1_toast_net_error = 0x7f0a0019;
        public static final int e_image_add = 0x7f0a0003;
        public static final int e_image_album_view = 0x7f0a0001;
        public static final int e_image_error_null_cursor = 0x7f0a0005;
        public static final int e_image_global_cs_confirm = 0x7f0a0041;
        public static final int e_image_global_cs_my_album = 0x7f0a0040;
        public static final int e_image_global_cs_selected = 0x7f0a0042;
        public static final int e_image_image_view = 0x7f0a0002;
        public static final int e_image_limit_exceeded = 0x7f0a002f;
        public static final int e_image_permission_force = 0x7f0a0007;
        public static final int e_image_permission_info = 0x7f0a0006;
        public static final int e_image_permission_ok = 0x7f0a0008;
        public static final int e_image_permission_package = 0x7f0a000a;
        public static final int e_image_permission_settings = 0x7f0a0009;
        public static final int e_image_selected = 0x7f0a0004;
        public static final int e_takephoto_msg_compress_failed = 0x7f0a0011;
        public static final int e_takephoto_msg_crop_canceled = 0x7f0a0012;
        public static final int e_takephoto_msg_crop_failed = 0x7f0a0010;
        public static final int e_takephoto_msg_operation_canceled = 0x7f0a0013;
        public static final int e_takephoto_tip_compress = 0x7f0a000e;
        public static final int e_takephoto_tip_compress_failed = 0x7f0a000f;
        public static final int e_takephoto_tip_no_camera = 0x7f0a000c;
        public static final int e_takephoto_tip_permission_camera = 0x7f0a0014;
        public static final int e_takephoto_tip_permission_camera_storage = 0x7f0a0016;
        public static final int e_takephoto_tip_permission_storage = 0x7f0a0015;
        public static final int e_takephoto_tip_tips = 0x7f0a000d;
        public static final int e_takephoto_tip_type_not_image = 0x7f0a000b;
        public static final int index_title = 0x7f0a001a;
    }

    public static final class style {
        public static final int RatingStyle = 0x7f080000;
        public static final int efun_global_cs_take_photo = 0x7f080001;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {android.R.attr.orientation, android.R.attr.descendantFocusability, com.talnora.global.cs.R.attr.layoutManager, com.talnora.global.cs.R.attr.spanCount, com.talnora.global.cs.R.attr.reverseLayout, com.talnora.global.cs.R.attr.stackFromEnd};
        public static final int RecyclerView_android_descendantFocusability = 0x00000001;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_layoutManager = 0x00000002;
        public static final int RecyclerView_reverseLayout = 0x00000004;
        public static final int RecyclerView_spanCount = 0x00000003;
        public static final int RecyclerView_stackFromEnd = 0x00000005;
    }
}
