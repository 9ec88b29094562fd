package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130903082;
        public static final int font = 2130903285;
        public static final int fontProviderAuthority = 2130903287;
        public static final int fontProviderCerts = 2130903288;
        public static final int fontProviderFetchStrategy = 2130903289;
        public static final int fontProviderFetchTimeout = 2130903290;
        public static final int fontProviderPackage = 2130903291;
        public static final int fontProviderQuery = 2130903292;
        public static final int fontStyle = 2130903293;
        public static final int fontVariationSettings = 2130903294;
        public static final int fontWeight = 2130903295;
        public static final int ttcIndex = 2130903613;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034264;
        public static final int notification_icon_bg_color = 2131034265;
        public static final int ripple_material_light = 2131034276;
        public static final int secondary_text_default_material_light = 2131034278;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099746;
        public static final int compat_button_inset_vertical_material = 2131099747;
        public static final int compat_button_padding_horizontal_material = 2131099748;
        public static final int compat_button_padding_vertical_material = 2131099749;
        public static final int compat_control_corner_material = 2131099750;
        public static final int compat_notification_large_icon_max_height = 2131099751;
        public static final int compat_notification_large_icon_max_width = 2131099752;
        public static final int notification_action_icon_size = 2131099872;
        public static final int notification_action_text_size = 2131099873;
        public static final int notification_big_circle_margin = 2131099874;
        public static final int notification_content_margin_start = 2131099875;
        public static final int notification_large_icon_height = 2131099876;
        public static final int notification_large_icon_width = 2131099877;
        public static final int notification_main_column_padding_top = 2131099878;
        public static final int notification_media_narrow_margin = 2131099879;
        public static final int notification_right_icon_size = 2131099880;
        public static final int notification_right_side_padding_top = 2131099881;
        public static final int notification_small_icon_background_padding = 2131099882;
        public static final int notification_small_icon_size_as_large = 2131099883;
        public static final int notification_subtext_size = 2131099884;
        public static final int notification_top_pad = 2131099885;
        public static final int notification_top_pad_large_text = 2131099886;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165365;
        public static final int notification_bg = 2131165366;
        public static final int notification_bg_low = 2131165367;
        public static final int notification_bg_low_normal = 2131165368;
        public static final int notification_bg_low_pressed = 2131165369;
        public static final int notification_bg_normal = 2131165370;
        public static final int notification_bg_normal_pressed = 2131165371;
        public static final int notification_icon_background = 2131165372;
        public static final int notification_template_icon_bg = 2131165373;
        public static final int notification_template_icon_low_bg = 2131165374;
        public static final int notification_tile_bg = 2131165375;
        public static final int notify_panel_notification_icon_bg = 2131165376;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230738;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int async = 2131230763;
        public static final int blocking = 2131230769;
        public static final int chronometer = 2131230795;
        public static final int forever = 2131230856;
        public static final int icon = 2131230870;
        public static final int icon_group = 2131230871;
        public static final int info = 2131230875;
        public static final int italic = 2131230879;
        public static final int line1 = 2131230888;
        public static final int line3 = 2131230889;
        public static final int normal = 2131230912;
        public static final int notification_background = 2131230913;
        public static final int notification_main_column = 2131230914;
        public static final int notification_main_column_container = 2131230915;
        public static final int right_icon = 2131230941;
        public static final int right_side = 2131230942;
        public static final int tag_transition_group = 2131230995;
        public static final int tag_unhandled_key_event_manager = 2131230996;
        public static final int tag_unhandled_key_listeners = 2131230997;
        public static final int text = 2131230999;
        public static final int text2 = 2131231000;
        public static final int time = 2131231010;
        public static final int title = 2131231011;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296272;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427413;
        public static final int notification_action_tombstone = 2131427414;
        public static final int notification_template_custom_big = 2131427421;
        public static final int notification_template_icon_group = 2131427422;
        public static final int notification_template_part_chronometer = 2131427426;
        public static final int notification_template_part_time = 2131427427;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689683;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755345;
        public static final int TextAppearance_Compat_Notification_Info = 2131755346;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755348;
        public static final int TextAppearance_Compat_Notification_Time = 2131755351;
        public static final int TextAppearance_Compat_Notification_Title = 2131755353;
        public static final int Widget_Compat_NotificationActionContainer = 2131755521;
        public static final int Widget_Compat_NotificationActionText = 2131755522;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] ColorStateListItem = {android.R.attr.color, android.R.attr.alpha, R.attr.alpha};
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = {android.R.attr.color, android.R.attr.offset};
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] GradientColor = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};

        private styleable() {
        }
    }
}
