package org.jraf.android.androidwearcolorpicker;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int circle_border_color = 0x7f04008a;
        public static final int circle_border_width = 0x7f04008b;
        public static final int circle_color = 0x7f04008c;
        public static final int circle_padding = 0x7f04008d;
        public static final int circle_radius = 0x7f04008e;
        public static final int circle_radius_pressed = 0x7f040090;
        public static final int dotColor = 0x7f0400e5;
        public static final int dotColorSelected = 0x7f0400e6;
        public static final int dotFadeInDuration = 0x7f0400e7;
        public static final int dotFadeOutDelay = 0x7f0400e8;
        public static final int dotFadeOutDuration = 0x7f0400e9;
        public static final int dotFadeWhenIdle = 0x7f0400ea;
        public static final int dotRadius = 0x7f0400eb;
        public static final int dotRadiusSelected = 0x7f0400ec;
        public static final int dotShadowColor = 0x7f0400ed;
        public static final int dotShadowDx = 0x7f0400ee;
        public static final int dotShadowDy = 0x7f0400ef;
        public static final int dotShadowRadius = 0x7f0400f0;
        public static final int dotSpacing = 0x7f0400f1;
        public static final int layout_box = 0x7f04016a;
        public static final int rectLayout = 0x7f040262;
        public static final int roundLayout = 0x7f04026b;
        public static final int shadow_width = 0x7f04027c;
        public static final int update_interval = 0x7f0402fe;
    }

    public static final class color {
        private color() {}

        public static final int black = 0x7f060023;
        public static final int blue = 0x7f060026;
        public static final int card_default_background = 0x7f060034;
        public static final int dark_blue = 0x7f060057;
        public static final int dark_grey = 0x7f060058;
        public static final int disabled_text_light = 0x7f060060;
        public static final int dismiss_close = 0x7f060061;
        public static final int dismiss_close_pressed = 0x7f060062;
        public static final int dismiss_overlay_bg = 0x7f060063;
        public static final int green = 0x7f060068;
        public static final int grey = 0x7f060069;
        public static final int light_grey = 0x7f06006c;
        public static final int orange = 0x7f06007b;
        public static final int primary_text_dark = 0x7f060081;
        public static final int primary_text_light = 0x7f060086;
        public static final int red = 0x7f060087;
        public static final int secondary_text_light = 0x7f06008f;
        public static final int semitransparent_grey = 0x7f060090;
        public static final int white = 0x7f060099;
    }

    public static final class dimen {
        private dimen() {}

        public static final int awcp_indicator_stroke_width;
        public static final int awcp_spacer;
        public static final int awcp_stroke_width;
        public static final int card_content_padding_rect_top = 0x7f070067;
        public static final int close_button_diameter = 0x7f07006c;
        public static final int dismiss_padding = 0x7f070097;

        static {
            awcp_indicator_stroke_width = 0x7f070062;
            awcp_spacer = 0x7f070063;
            awcp_stroke_width = 0x7f070064;
        }
    }

    public static final class drawable {
        private drawable() {}

        public static final int awcp_cancel;
        public static final int awcp_confirm;
        public static final int card_background = 0x7f0800c1;
        public static final int card_frame = 0x7f0800c2;
        public static final int card_frame_pressed = 0x7f0800c3;
        public static final int close_button = 0x7f0800c4;
        public static final int confirmation_animation = 0x7f0800dc;
        public static final int ic_full_cancel = 0x7f08010e;
        public static final int ic_full_sad = 0x7f080110;

        static {
            awcp_cancel = 0x7f080092;
            awcp_confirm = 0x7f080093;
        }
    }

    public static final class id {
        private id() {}

        public static final int all = 0x7f0a0048;
        public static final int awcp_colorPick;
        public static final int awcp_confirmLayer;
        public static final int bottom = 0x7f0a005f;
        public static final int center = 0x7f0a006b;
        public static final int center_horizontal = 0x7f0a006c;
        public static final int center_vertical = 0x7f0a006d;
        public static final int dismiss_overlay_button = 0x7f0a0091;
        public static final int dismiss_overlay_explain = 0x7f0a0092;
        public static final int left = 0x7f0a00d5;
        public static final int message = 0x7f0a00e5;
        public static final int right = 0x7f0a0110;
        public static final int text = 0x7f0a015c;
        public static final int title = 0x7f0a0163;
        public static final int top = 0x7f0a0168;

        static {
            awcp_colorPick = 0x7f0a0057;
            awcp_confirmLayer = 0x7f0a0058;
        }
    }

    public static final class layout {
        private layout() {}

        public static final int awcp_color_pick;
        public static final int dismiss_overlay = 0x7f0d002f;
        public static final int watch_card_content = 0x7f0d005c;

        static {
            awcp_color_pick = 0x7f0d002c;
        }
    }

    public static final class style {
        private style() {}

        public static final int CardText = 0x7f1200a8;
        public static final int CardTitle = 0x7f1200aa;
        public static final int DismissOverlayText = 0x7f1200ad;
        public static final int DotsPageIndicatorStyle = 0x7f1200ae;
        public static final int TextAppearance_Wearable_Large = 0x7f120127;
        public static final int TextAppearance_Wearable_Medium = 0x7f120128;
        public static final int TextAppearance_Wearable_Small = 0x7f120129;
        public static final int TextView_Large = 0x7f12012d;
        public static final int TextView_Large_Light = 0x7f12012e;
        public static final int TextView_Medium = 0x7f12012f;
        public static final int TextView_Medium_Light = 0x7f120130;
        public static final int TextView_Small = 0x7f120132;
        public static final int TextView_Small_Light = 0x7f120133;
        public static final int Theme_AndroidWearColorPicker = 0x7f120134;
        public static final int Theme_Wearable = 0x7f120151;
        public static final int Theme_Wearable_Modal = 0x7f120152;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] BoxInsetLayout_Layout = { 0x7f040065, 0x7f04016a, 0x7f04016b };
        public static final int BoxInsetLayout_Layout_boxedEdges = 0;
        public static final int BoxInsetLayout_Layout_layout_box = 1;
        public static final int BoxInsetLayout_Layout_layout_boxedEdges = 2;
        public static final int[] CircledImageView = { 0x01010119, 0x7f04004c, 0x7f04004d, 0x7f04004e, 0x7f04004f, 0x7f040050, 0x7f040051, 0x7f040052, 0x7f040053, 0x7f040054, 0x7f040089, 0x7f04008a, 0x7f04008b, 0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f04008f, 0x7f040090, 0x7f040091, 0x7f04009c, 0x7f040153, 0x7f040154, 0x7f040155, 0x7f040156, 0x7f040157, 0x7f040158, 0x7f040159, 0x7f04027c, 0x7f040299 };
        public static final int CircledImageView_android_src = 0;
        public static final int CircledImageView_background_border_cap = 1;
        public static final int CircledImageView_background_border_color = 2;
        public static final int CircledImageView_background_border_width = 3;
        public static final int CircledImageView_background_color = 4;
        public static final int CircledImageView_background_radius = 5;
        public static final int CircledImageView_background_radius_percent = 6;
        public static final int CircledImageView_background_radius_pressed = 7;
        public static final int CircledImageView_background_radius_pressed_percent = 8;
        public static final int CircledImageView_background_shadow_width = 9;
        public static final int CircledImageView_circle_border_cap = 10;
        public static final int CircledImageView_circle_border_color = 11;
        public static final int CircledImageView_circle_border_width = 12;
        public static final int CircledImageView_circle_color = 13;
        public static final int CircledImageView_circle_padding = 14;
        public static final int CircledImageView_circle_radius = 15;
        public static final int CircledImageView_circle_radius_percent = 16;
        public static final int CircledImageView_circle_radius_pressed = 17;
        public static final int CircledImageView_circle_radius_pressed_percent = 18;
        public static final int CircledImageView_clip_dimen = 19;
        public static final int CircledImageView_image_circle_percentage = 20;
        public static final int CircledImageView_image_horizontal_offcenter_percentage = 21;
        public static final int CircledImageView_image_tint = 22;
        public static final int CircledImageView_img_circle_percentage = 23;
        public static final int CircledImageView_img_horizontal_offset_percentage = 24;
        public static final int CircledImageView_img_padding = 25;
        public static final int CircledImageView_img_tint = 26;
        public static final int CircledImageView_shadow_width = 27;
        public static final int CircledImageView_square_dimen = 28;
        public static final int[] DelayedConfirmationView = { 0x7f0402fe };
        public static final int DelayedConfirmationView_update_interval = 0;
        public static final int[] DotsPageIndicator = { 0x7f0400e5, 0x7f0400e6, 0x7f0400e7, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea, 0x7f0400eb, 0x7f0400ec, 0x7f0400ed, 0x7f0400ee, 0x7f0400ef, 0x7f0400f0, 0x7f0400f1 };
        public static final int DotsPageIndicator_dotColor = 0;
        public static final int DotsPageIndicator_dotColorSelected = 1;
        public static final int DotsPageIndicator_dotFadeInDuration = 2;
        public static final int DotsPageIndicator_dotFadeOutDelay = 3;
        public static final int DotsPageIndicator_dotFadeOutDuration = 4;
        public static final int DotsPageIndicator_dotFadeWhenIdle = 5;
        public static final int DotsPageIndicator_dotRadius = 6;
        public static final int DotsPageIndicator_dotRadiusSelected = 7;
        public static final int DotsPageIndicator_dotShadowColor = 8;
        public static final int DotsPageIndicator_dotShadowDx = 9;
        public static final int DotsPageIndicator_dotShadowDy = 10;
        public static final int DotsPageIndicator_dotShadowRadius = 11;
        public static final int DotsPageIndicator_dotSpacing = 12;
        public static final int[] WatchViewStub = { 0x7f040262, 0x7f04026b };
        public static final int WatchViewStub_rectLayout = 0;
        public static final int WatchViewStub_roundLayout = 1;
    }
}
