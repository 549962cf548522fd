/*
 * Holds 112 named int constants, one per drawable name, so other code can refer to an image asset
 * by a fixed number instead of a string. Nothing is computed: every value is a literal, and the
 * class carries no instance state. The first 111 values form an unbroken run that rises by one in
 * declaration order. The last value sits apart from that run.
 */
package com.actionbarsherlock;

/**
 * Being final with only static members, the class cannot be subclassed and is read only through
 * its field names, such as R$drawable.abs__ic_clear. Every field is static final with a constant
 * initializer, so callers compiled against it copy the number in. Changing a value here reaches
 * them only when they are compiled again.
 */
public final class R$drawable {
        /**
         * Start of the consecutive run. This value is 2130837510 and each following field is one
         * more, so abs__ab_bottom_solid_inverse_holo is 2130837511. The run ends at
         * abs__textfield_searchview_right_holo_light with 2130837620, which is 110 steps on.
         * Inserting or removing a field inside the run without shifting the rest would break that
         * pattern.
         */
        public static final int abs__ab_bottom_solid_dark_holo = 2130837510;

        public static final int abs__ab_bottom_solid_inverse_holo = 2130837511;

        public static final int abs__ab_bottom_solid_light_holo = 2130837512;

        public static final int abs__ab_bottom_transparent_dark_holo = 2130837513;

        public static final int abs__ab_bottom_transparent_light_holo = 2130837514;

        public static final int abs__ab_share_pack_holo_dark = 2130837515;

        public static final int abs__ab_share_pack_holo_light = 2130837516;

        public static final int abs__ab_solid_dark_holo = 2130837517;

        public static final int abs__ab_solid_light_holo = 2130837518;

        public static final int abs__ab_solid_shadow_holo = 2130837519;

        public static final int abs__ab_stacked_solid_dark_holo = 2130837520;

        public static final int abs__ab_stacked_solid_light_holo = 2130837521;

        public static final int abs__ab_stacked_transparent_dark_holo = 2130837522;

        public static final int abs__ab_stacked_transparent_light_holo = 2130837523;

        public static final int abs__ab_transparent_dark_holo = 2130837524;

        public static final int abs__ab_transparent_light_holo = 2130837525;

        /**
         * Dark and light variants are declared next to each other, so within each pair the values
         * differ by exactly one, as here with 2130837526 and 2130837527 for the activated
         * backgrounds.
         */
        public static final int abs__activated_background_holo_dark = 2130837526;

        public static final int abs__activated_background_holo_light = 2130837527;

        public static final int abs__btn_cab_done_default_holo_dark = 2130837528;

        public static final int abs__btn_cab_done_default_holo_light = 2130837529;

        public static final int abs__btn_cab_done_focused_holo_dark = 2130837530;

        public static final int abs__btn_cab_done_focused_holo_light = 2130837531;

        public static final int abs__btn_cab_done_holo_dark = 2130837532;

        public static final int abs__btn_cab_done_holo_light = 2130837533;

        public static final int abs__btn_cab_done_pressed_holo_dark = 2130837534;

        public static final int abs__btn_cab_done_pressed_holo_light = 2130837535;

        public static final int abs__cab_background_bottom_holo_dark = 2130837536;

        public static final int abs__cab_background_bottom_holo_light = 2130837537;

        public static final int abs__cab_background_top_holo_dark = 2130837538;

        public static final int abs__cab_background_top_holo_light = 2130837539;

        public static final int abs__dialog_full_holo_dark = 2130837540;

        public static final int abs__dialog_full_holo_light = 2130837541;

        public static final int abs__ic_ab_back_holo_dark = 2130837542;

        public static final int abs__ic_ab_back_holo_light = 2130837543;

        public static final int abs__ic_cab_done_holo_dark = 2130837544;

        public static final int abs__ic_cab_done_holo_light = 2130837545;

        /**
         * Not every name has a dark and light twin: abs__ic_clear through abs__ic_clear_normal
         * take four values in a row, 2130837546 to 2130837549, without any pairing. Whether a
         * value is odd or even therefore says nothing about which variant it names.
         */
        public static final int abs__ic_clear = 2130837546;

        public static final int abs__ic_clear_disabled = 2130837547;

        public static final int abs__ic_clear_holo_light = 2130837548;

        public static final int abs__ic_clear_normal = 2130837549;

        public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837550;

        public static final int abs__ic_clear_search_api_holo_light = 2130837551;

        public static final int abs__ic_go = 2130837552;

        public static final int abs__ic_go_search_api_holo_light = 2130837553;

        public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837554;

        public static final int abs__ic_menu_moreoverflow_holo_light = 2130837555;

        public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837556;

        public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837557;

        public static final int abs__ic_menu_share_holo_dark = 2130837558;

        public static final int abs__ic_menu_share_holo_light = 2130837559;

        public static final int abs__ic_search = 2130837560;

        public static final int abs__ic_search_api_holo_light = 2130837561;

        public static final int abs__ic_voice_search = 2130837562;

        public static final int abs__ic_voice_search_api_holo_light = 2130837563;

        public static final int abs__item_background_holo_dark = 2130837564;

        public static final int abs__item_background_holo_light = 2130837565;

        public static final int abs__list_activated_holo = 2130837566;

        public static final int abs__list_divider_holo_dark = 2130837567;

        public static final int abs__list_divider_holo_light = 2130837568;

        public static final int abs__list_focused_holo = 2130837569;

        public static final int abs__list_longpressed_holo = 2130837570;

        public static final int abs__list_pressed_holo_dark = 2130837571;

        public static final int abs__list_pressed_holo_light = 2130837572;

        /**
         * No two fields share a value, because the run is strictly increasing and delete_item lies
         * outside it. A number read at run time therefore maps back to exactly one name here, and
         * keeping the values distinct keeps such lookups unambiguous.
         */
        public static final int abs__list_selector_background_transition_holo_dark = 2130837573;

        public static final int abs__list_selector_background_transition_holo_light = 2130837574;

        public static final int abs__list_selector_disabled_holo_dark = 2130837575;

        public static final int abs__list_selector_disabled_holo_light = 2130837576;

        public static final int abs__list_selector_holo_dark = 2130837577;

        public static final int abs__list_selector_holo_light = 2130837578;

        public static final int abs__menu_dropdown_panel_holo_dark = 2130837579;

        public static final int abs__menu_dropdown_panel_holo_light = 2130837580;

        public static final int abs__progress_bg_holo_dark = 2130837581;

        public static final int abs__progress_bg_holo_light = 2130837582;

        public static final int abs__progress_horizontal_holo_dark = 2130837583;

        public static final int abs__progress_horizontal_holo_light = 2130837584;

        public static final int abs__progress_medium_holo = 2130837585;

        public static final int abs__progress_primary_holo_dark = 2130837586;

        public static final int abs__progress_primary_holo_light = 2130837587;

        public static final int abs__progress_secondary_holo_dark = 2130837588;

        public static final int abs__progress_secondary_holo_light = 2130837589;

        public static final int abs__search_dropdown_dark = 2130837590;

        public static final int abs__search_dropdown_light = 2130837591;

        /**
         * Names such as the two spinner_48 entries carry neither dark nor light, yet they still
         * take the next numbers in sequence, 2130837592 and 2130837593, so ordering follows
         * declaration and not naming.
         */
        public static final int abs__spinner_48_inner_holo = 2130837592;

        public static final int abs__spinner_48_outer_holo = 2130837593;

        public static final int abs__spinner_ab_default_holo_dark = 2130837594;

        public static final int abs__spinner_ab_default_holo_light = 2130837595;

        public static final int abs__spinner_ab_disabled_holo_dark = 2130837596;

        public static final int abs__spinner_ab_disabled_holo_light = 2130837597;

        public static final int abs__spinner_ab_focused_holo_dark = 2130837598;

        public static final int abs__spinner_ab_focused_holo_light = 2130837599;

        public static final int abs__spinner_ab_holo_dark = 2130837600;

        public static final int abs__spinner_ab_holo_light = 2130837601;

        public static final int abs__spinner_ab_pressed_holo_dark = 2130837602;

        public static final int abs__spinner_ab_pressed_holo_light = 2130837603;

        /**
         * abs__tab_indicator_ab_holo is 2130837604 and the four tab entries after it run from
         * 2130837605 to 2130837608, again with no dark or light split.
         */
        public static final int abs__tab_indicator_ab_holo = 2130837604;

        public static final int abs__tab_selected_focused_holo = 2130837605;

        public static final int abs__tab_selected_holo = 2130837606;

        public static final int abs__tab_selected_pressed_holo = 2130837607;

        public static final int abs__tab_unselected_pressed_holo = 2130837608;

        public static final int abs__textfield_search_default_holo_dark = 2130837609;

        public static final int abs__textfield_search_default_holo_light = 2130837610;

        public static final int abs__textfield_search_right_default_holo_dark = 2130837611;

        public static final int abs__textfield_search_right_default_holo_light = 2130837612;

        public static final int abs__textfield_search_right_selected_holo_dark = 2130837613;

        public static final int abs__textfield_search_right_selected_holo_light = 2130837614;

        public static final int abs__textfield_search_selected_holo_dark = 2130837615;

        public static final int abs__textfield_search_selected_holo_light = 2130837616;

        public static final int abs__textfield_searchview_holo_dark = 2130837617;

        public static final int abs__textfield_searchview_holo_light = 2130837618;

        public static final int abs__textfield_searchview_right_holo_dark = 2130837619;

        /**
         * Last member of the run, at 2130837620; the next declared value, delete_item, is not
         * 2130837621.
         */
        public static final int abs__textfield_searchview_right_holo_light = 2130837620;

        /**
         * delete_item breaks the sequence: its value 2130837689 is 69 above the end of the run at
         * 2130837620. No field of this class uses the numbers in between, and a range check from
         * the first to the last run value would miss this one.
         */
        public static final int delete_item = 2130837689;

        /**
         * The public no-argument constructor builds an object with no fields of its own, since all
         * 112 members are static; reading a constant never needs an instance.
         */
        public R$drawable() {
        }
}
