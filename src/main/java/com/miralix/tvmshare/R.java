package com.miralix.tvmshare;

public final class R {
    public R() {
    }

    public static final class attr {
        public attr() {
        }

        public static final int coordinatorLayoutStyle = 2130903178;
        public static final int fontProviderAuthority = 2130903223;
        public static final int fontProviderCerts = 2130903224;
        public static final int fontProviderFetchStrategy = 2130903225;
        public static final int fontProviderFetchTimeout = 2130903226;
        public static final int fontProviderPackage = 2130903227;
        public static final int fontProviderQuery = 2130903228;
        public static final int fontStyle = 2130903229;
        public static final int fontWeight = 2130903230;
        public static final int keylines = 2130903275;
        public static final int layout_anchor = 2130903278;
        public static final int layout_anchorGravity = 2130903279;
        public static final int layout_behavior = 2130903280;
        public static final int layout_dodgeInsetEdges = 2130903324;
        public static final int layout_insetEdge = 2130903333;
        public static final int layout_keyline = 2130903334;
        public static final int font = 2130903221;
        public static final int statusBarBackground = 2130903451;
    }

    public static final class bool {
        public bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        public color() {
        }

        public static final int notification_action_color_filter = 2131034253;
        public static final int notification_icon_bg_color = 2131034254;
        public static final int ripple_material_light = 2131034292;
        public static final int secondary_text_default_material_light = 2131034294;
        public static final int secondary_text_default_material_dark = 2131034293;
        public static final int primary_text_default_material_dark = 2131034284;
        public static final int notification_material_background_media_default_color = 2131034255;
    }

    public static final class dimen {
        public dimen() {
        }

        public static final int notification_large_icon_width = 2131101243;
        public static final int notification_subtext_size = 2131101250;
        public static final int notification_small_icon_background_padding = 2131101248;
        public static final int notification_right_icon_size = 2131101246;
        public static final int notification_media_narrow_margin = 2131101245;
        public static final int notification_small_icon_size_as_large = 2131101249;
        public static final int notification_main_column_padding_top = 2131101244;
        public static final int notification_large_icon_height = 2131101242;
        public static final int notification_big_circle_margin = 2131101240;
        public static final int notification_action_icon_size = 2131101238;
        public static final int notification_right_side_padding_top = 2131101247;
        public static final int compat_button_padding_vertical_material = 2131101137;
        public static final int compat_control_corner_material = 2131101138;
        public static final int notification_top_pad_large_text = 2131101252;
        public static final int compat_button_inset_vertical_material = 2131101135;
        public static final int compat_button_padding_horizontal_material = 2131101136;
        public static final int compat_button_inset_horizontal_material = 2131101134;
        public static final int notification_top_pad = 2131101251;
        public static final int notification_content_margin_start = 2131101241;
        public static final int notification_action_text_size = 2131101239;
    }

    public static final class drawable {
        public drawable() {
        }

        public static final int notification_icon_background = 2131165360;
        public static final int notification_tile_bg = 2131165363;
        public static final int notify_panel_notification_icon_bg = 2131165364;
        public static final int notification_template_icon_bg = 2131165361;
        public static final int notification_bg = 2131165354;
        public static final int notification_bg_normal_pressed = 2131165359;
        public static final int notification_bg_normal = 2131165358;
        public static final int notification_bg_low_normal = 2131165356;
        public static final int notification_bg_low_pressed = 2131165357;
        public static final int notification_bg_low = 2131165355;
        public static final int notification_action_background = 2131165353;
        public static final int notification_template_icon_low_bg = 2131165362;
    }

    public static final class id {
        public id() {
        }

        public static final int bottom = 2131230887;
        public static final int blocking = 2131230886;
        public static final int cancel_action = 2131230892;
        public static final int chronometer = 2131230906;
        public static final int actions = 2131230836;
        public static final int icon_group = 2131231025;
        public static final int notification_main_column_container = 2131231141;
        public static final int info = 2131231035;
        public static final int tag_transition_group = 2131231234;
        public static final int top = 2131231261;
        public static final int none = 2131231137;
        public static final int end_padder = 2131230957;
        public static final int italic = 2131231037;
        public static final int media_actions = 2131231112;
        public static final int icon = 2131231024;
        public static final int notification_main_column = 2131231140;
        public static final int right_icon = 2131231177;
        public static final int normal = 2131231138;
        public static final int action0 = 2131230818;
        public static final int text2 = 2131231236;
        public static final int forever = 2131230979;
        public static final int text = 2131231235;
        public static final int status_bar_latest_event_content = 2131231228;
        public static final int right_side = 2131231179;
        public static final int time = 2131231253;
        public static final int right = 2131231175;
        public static final int action_container = 2131230826;
        public static final int title = 2131231254;
        public static final int action_divider = 2131230828;
        public static final int action_image = 2131230829;
        public static final int line1 = 2131231091;
        public static final int line3 = 2131231092;
        public static final int end = 2131230956;
        public static final int async = 2131230876;
        public static final int notification_background = 2131231139;
        public static final int start = 2131231226;
        public static final int left = 2131231087;
        public static final int action_text = 2131230835;
    }

    public static final class integer {
        public integer() {
        }

        public static final int cancel_button_image_alpha = 2131296260;
        public static final int status_bar_notification_info_maxnum = 2131296265;
    }

    public static final class layout {
        public layout() {
        }

        public static final int notification_template_media_custom = 2131361924;
        public static final int notification_template_part_chronometer = 2131361925;
        public static final int notification_action = 2131361912;
        public static final int notification_action_tombstone = 2131361913;
        public static final int notification_media_action = 2131361914;
        public static final int notification_media_cancel_action = 2131361915;
        public static final int notification_template_big_media = 2131361916;
        public static final int notification_template_big_media_custom = 2131361917;
        public static final int notification_template_big_media_narrow = 2131361918;
        public static final int notification_template_big_media_narrow_custom = 2131361919;
        public static final int notification_template_custom_big = 2131361920;
        public static final int notification_template_icon_group = 2131361921;
        public static final int notification_template_lines_media = 2131361922;
        public static final int notification_template_media = 2131361923;
        public static final int notification_template_part_time = 2131361926;
    }

    public static final class string {
        public string() {
        }

        public static final int app_name = 2131624033;
        public static final int status_bar_notification_info_overflow = 2131624212;
    }

    public static final class style {
        public style() {
        }

        public static final int Widget_Compat_NotificationActionContainer = 2131689844;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689719;
        public static final int TextAppearance_Compat_Notification_Title = 2131689725;
        public static final int Widget_Compat_NotificationActionText = 2131689845;
        public static final int TextAppearance_Compat_Notification_Info = 2131689718;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689721;
        public static final int TextAppearance_Compat_Notification = 2131689717;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689724;
        public static final int TextAppearance_Compat_Notification_Time = 2131689723;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689720;
        public static final int TextAppearance_Compat_Notification_Media = 2131689722;
        public static final int Widget_Support_CoordinatorLayout = 2131689857;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689726;
    }

    public static final class styleable {
        public styleable() {
        }

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int[] CoordinatorLayout_Layout = new int[]{
                16842931, 2130903278, 2130903279, 2130903280, 2130903324, 2130903333, 2130903334
        };
        public static final int[] FontFamily = new int[]{
                2130903223, 2130903224, 2130903225, 2130903226, 2130903227, 2130903228
        };
        public static final int[] CoordinatorLayout = new int[]{
                2130903275, 2130903451
        };
        public static final int[] FontFamilyFont = new int[]{
                16844082, 16844083, 16844095, 2130903221, 2130903229, 2130903230
        };
    }
}
