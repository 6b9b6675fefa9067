package com.dalvilia.gdmap;

public final class R {

    public static final class attr {
        public static final int sc_border_width = 2130969154;
        public static final int sc_checked_text_color = 2130969155;
        public static final int sc_corner_radius = 2130969156;
        public static final int sc_tint_color = 2130969157;

        private attr() {
        }
    }

    public static final class color {
        public static final int bgColor = 2131099718;
        public static final int radio_button_selected_color = 2131099923;
        public static final int radio_button_unselected_color = 2131099924;
        public static final int selector_white_green = 2131099944;

        private color() {
        }
    }

    public static final class dimen {
        public static final int radio_button_conner_radius = 2131165473;
        public static final int radio_button_stroke_border = 2131165474;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_dropdown_spinner_normal = 2131230831;
        public static final int button_text_color = 2131230838;
        public static final int ic_back_20 = 2131231092;
        public static final int ic_check_black_24dp = 2131231093;
        public static final int icon_affirm_selected = 2131231152;
        public static final int icon_save_ok = 2131231155;
        public static final int location_marka = 2131231187;
        public static final int poi_marker_pressed = 2131231241;
        public static final int purple_pin = 2131231249;
        public static final int radio_checked = 2131231252;
        public static final int radio_unchecked = 2131231253;
        public static final int selector_green_button = 2131231286;
        public static final int text_search = 2131231498;
        public static final int text_search_default = 2131231499;
        public static final int text_search_pressed = 2131231500;
        public static final int text_search_selected = 2131231501;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_bar_container = 2131296331;
        public static final int activity_main = 2131296352;
        public static final int image_check = 2131296912;
        public static final int immersion_fits_layout_overlap = 2131296917;
        public static final int immersion_navigation_bar_view = 2131296918;
        public static final int immersion_status_bar_view = 2131296919;
        public static final int inc_titleRlt = 2131296921;
        public static final int item_ln_check = 2131297123;
        public static final int keyWord = 2131297171;
        public static final int listPoi = 2131297193;
        public static final int listview = 2131297196;
        public static final int map = 2131297241;
        public static final int online_user_list_item_textview = 2131297357;
        public static final int radio0 = 2131297535;
        public static final int radio1 = 2131297536;
        public static final int radio2 = 2131297537;
        public static final int radio3 = 2131297538;
        public static final int segmented_group = 2131297632;
        public static final int text_title = 2131297725;
        public static final int text_title_sub = 2131297726;
        public static final int title = 2131297736;
        public static final int title_left = 2131297740;
        public static final int title_right = 2131297743;
        public static final int title_right_text = 2131297744;
        public static final int tv_location = 2131297793;
        public static final int tv_location2 = 2131297794;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_choose_location = 2131492906;
        public static final int activity_map_select = 2131492926;
        public static final int gd_title = 2131493099;
        public static final int item_location_nearby = 2131493126;
        public static final int route_inputs = 2131493212;
        public static final int view_holder_result = 2131493223;

        private layout() {
        }
    }

    public static final class style {
        public static final int RadioButton = 2131820818;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] SegmentedGroup = {R.attr.sc_border_width, R.attr.sc_checked_text_color, R.attr.sc_corner_radius, R.attr.sc_tint_color};
        public static final int SegmentedGroup_sc_border_width = 0;
        public static final int SegmentedGroup_sc_checked_text_color = 1;
        public static final int SegmentedGroup_sc_corner_radius = 2;
        public static final int SegmentedGroup_sc_tint_color = 3;

        private styleable() {
        }
    }

    private R() {
    }
}
