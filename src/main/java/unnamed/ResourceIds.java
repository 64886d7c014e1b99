/*
 * Keeps integer ids as public static fields of four nested holder classes, for drawables, colors,
 * styleables and strings, so callers read a value such as ResourceIds.StringIds.ok with no
 * instance and no lookup. No methods run; each value is set by its initializer when the class is
 * first initialised, and nothing here checks one value against another. Drawable ids rise by one
 * per field in declaration order, while color and string ids are declared in an order unrelated to
 * their values. The styleable holder pairs int arrays with index fields that are positions into
 * the array named by their prefix.
 */
package unnamed;

/*
    Here we define all the resource ids.
 */
public final class ResourceIds {

    /**
     * Holds 603 drawable ids as one unbroken run from 2130837504 to 2130838106. Each field's value
     * is exactly one more than the field above it, across blank lines and across name groups. A
     * field's zero-based position in this class is therefore its value minus 2130837504;
     * ic_launcher, for example, is 2130837827, which is position 323. Arithmetic on these ids,
     * such as adding one to reach the next field, holds only while the run stays unbroken. A field
     * inserted mid-list with renumbering shifts every later value by one.
     */
    public static final class DrawableIds {
        /**
         * Offset 0 of the drawable run. The gradient field below takes the next value, 2130837505.
         * The button fields after the blank line continue at 2130837506 rather than opening a new
         * range, so blank lines group names for the eye only.
         */
        public static int about_solvito_actionbar_background                = 2130837504;
        public static int about_solvito_actionbar_background_gradient       = 2130837505;

        /**
         * The plain name and its _normal and _pressed forms are three separate ids: 2130837506,
         * 2130837507 and 2130837508. Reading the plain field gives a different id from either
         * suffixed form, so the suffix alone decides which drawable a caller refers to. The same
         * plain, _normal, _pressed triple recurs through this class, and in most triples the plain
         * name holds the lowest of the three values.
         */
        public static int about_solvito_actionbar_button_background         = 2130837506;
        public static int about_solvito_actionbar_button_background_normal  = 2130837507;
        public static int about_solvito_actionbar_button_background_pressed = 2130837508;

        /**
         * These three fields close the about_ group at 2130837509 to 2130837511. The abs__ group
         * then resumes at 2130837512 with no gap, so all groups share one numbering rather than
         * each starting its own range.
         */
        public static int about_solvito_background_color                    = 2130837509;
        public static int about_solvito_text_background                     = 2130837510;
        public static int about_solvito_top_shadow                          = 2130837511;

        /**
         * The abs__ group spans 85 fields, from 2130837512 to 2130837596 inclusive (596 minus 512
         * is 84, plus one for the first field). Where a name has _dark and _light forms, the two
         * are usually adjacent with dark first, as with the share_pack pair at 2130837517 and
         * 2130837518. The bottom_solid trio is the exception: the inverse form, 2130837513, sits
         * between dark at 2130837512 and light at 2130837514.
         */
        public static int abs__ab_bottom_solid_dark_holo                    = 2130837512;
        public static int abs__ab_bottom_solid_inverse_holo                 = 2130837513;
        public static int abs__ab_bottom_solid_light_holo                   = 2130837514;
        public static int abs__ab_bottom_transparent_dark_holo              = 2130837515;
        public static int abs__ab_bottom_transparent_light_holo             = 2130837516;
        public static int abs__ab_share_pack_holo_dark                      = 2130837517;
        public static int abs__ab_share_pack_holo_light                     = 2130837518;
        public static int abs__ab_solid_dark_holo                           = 2130837519;
        public static int abs__ab_solid_light_holo                          = 2130837520;
        public static int abs__ab_solid_shadow_holo                         = 2130837521;
        public static int abs__ab_stacked_solid_dark_holo                   = 2130837522;
        public static int abs__ab_stacked_solid_light_holo                  = 2130837523;
        public static int abs__ab_stacked_transparent_dark_holo             = 2130837524;
        public static int abs__ab_stacked_transparent_light_holo            = 2130837525;
        public static int abs__ab_transparent_dark_holo                     = 2130837526;
        public static int abs__ab_transparent_light_holo                    = 2130837527;
        /**
         * Both activated_background fields are adjacent, dark at 2130837528 and light at
         * 2130837529. The cab_done button family follows directly at 2130837530.
         */
        public static int abs__activated_background_holo_dark               = 2130837528;
        public static int abs__activated_background_holo_light              = 2130837529;
        /**
         * Eight cab_done button fields cross four forms (default, focused, plain and pressed) with
         * dark and light, taking 2130837530 to 2130837537. The plain name sorts between focused
         * and pressed, so its pair is 2130837534 and 2130837535, not the first pair. In each pair
         * light is dark plus one.
         */
        public static int abs__btn_cab_done_default_holo_dark               = 2130837530;
        public static int abs__btn_cab_done_default_holo_light              = 2130837531;
        public static int abs__btn_cab_done_focused_holo_dark               = 2130837532;
        public static int abs__btn_cab_done_focused_holo_light              = 2130837533;
        public static int abs__btn_cab_done_holo_dark                       = 2130837534;
        public static int abs__btn_cab_done_holo_light                      = 2130837535;
        public static int abs__btn_cab_done_pressed_holo_dark               = 2130837536;
        public static int abs__btn_cab_done_pressed_holo_light              = 2130837537;
        /**
         * The cab_background, dialog_full, ic_ab_back and ic_cab_done pairs continue the run at
         * 2130837538 to 2130837547. Each pair is one dark value followed by its light value.
         */
        public static int abs__cab_background_bottom_holo_dark              = 2130837538;
        public static int abs__cab_background_bottom_holo_light             = 2130837539;
        public static int abs__cab_background_top_holo_dark                 = 2130837540;
        public static int abs__cab_background_top_holo_light                = 2130837541;
        public static int abs__dialog_full_holo_dark                        = 2130837542;
        public static int abs__dialog_full_holo_light                       = 2130837543;
        public static int abs__ic_ab_back_holo_dark                         = 2130837544;
        public static int abs__ic_ab_back_holo_light                        = 2130837545;
        public static int abs__ic_cab_done_holo_dark                        = 2130837546;
        public static int abs__ic_cab_done_holo_light                       = 2130837547;
        /**
         * The four moreoverflow fields pair the plain and _normal forms with dark and light, from
         * 2130837548 to 2130837551. The _normal forms have no _pressed partner in this class.
         */
        public static int abs__ic_menu_moreoverflow_holo_dark               = 2130837548;
        public static int abs__ic_menu_moreoverflow_holo_light              = 2130837549;
        public static int abs__ic_menu_moreoverflow_normal_holo_dark        = 2130837550;
        public static int abs__ic_menu_moreoverflow_normal_holo_light       = 2130837551;
        public static int abs__ic_menu_share_holo_dark                      = 2130837552;
        public static int abs__ic_menu_share_holo_light                     = 2130837553;
        public static int abs__item_background_holo_dark                    = 2130837554;
        public static int abs__item_background_holo_light                   = 2130837555;
        /**
         * The list_ fields mix paired and unpaired names. list_activated_holo, list_focused_holo
         * and list_longpressed_holo (2130837556, 2130837559, 2130837560) have no dark or light
         * form. The divider and pressed names come in pairs, so a stride of two cannot be assumed
         * across this stretch.
         */
        public static int abs__list_activated_holo                          = 2130837556;
        public static int abs__list_divider_holo_dark                       = 2130837557;
        public static int abs__list_divider_holo_light                      = 2130837558;
        public static int abs__list_focused_holo                            = 2130837559;
        public static int abs__list_longpressed_holo                        = 2130837560;
        public static int abs__list_pressed_holo_dark                       = 2130837561;
        public static int abs__list_pressed_holo_light                      = 2130837562;
        /**
         * These two names are long enough to break the column alignment, but their values,
         * 2130837563 and 2130837564, still follow 2130837562 directly. Alignment carries no
         * meaning here.
         */
        public static int abs__list_selector_background_transition_holo_dark= 2130837563;
        public static int abs__list_selector_background_transition_holo_light=2130837564;
        public static int abs__list_selector_disabled_holo_dark             = 2130837565;
        public static int abs__list_selector_disabled_holo_light            = 2130837566;
        public static int abs__list_selector_holo_dark                      = 2130837567;
        public static int abs__list_selector_holo_light                     = 2130837568;
        public static int abs__menu_dropdown_panel_holo_dark                = 2130837569;
        public static int abs__menu_dropdown_panel_holo_light               = 2130837570;
        /**
         * The progress_ fields run 2130837571 to 2130837579. progress_medium_holo (2130837575) has
         * no dark or light form and sits between the horizontal pair and the primary pair.
         */
        public static int abs__progress_bg_holo_dark                        = 2130837571;
        public static int abs__progress_bg_holo_light                       = 2130837572;
        public static int abs__progress_horizontal_holo_dark                = 2130837573;
        public static int abs__progress_horizontal_holo_light               = 2130837574;
        public static int abs__progress_medium_holo                         = 2130837575;
        public static int abs__progress_primary_holo_dark                   = 2130837576;
        public static int abs__progress_primary_holo_light                  = 2130837577;
        public static int abs__progress_secondary_holo_dark                 = 2130837578;
        public static int abs__progress_secondary_holo_light                = 2130837579;
        /**
         * The two spinner_48 fields take 2130837580 and 2130837581. They are followed by ten
         * spinner_ab fields, 2130837582 to 2130837591, that cross plain, default, disabled,
         * focused and pressed with dark and light in name order, so the plain pair lands at
         * 2130837588 and 2130837589 rather than first.
         */
        public static int abs__spinner_48_inner_holo                        = 2130837580;
        public static int abs__spinner_48_outer_holo                        = 2130837581;
        public static int abs__spinner_ab_default_holo_dark                 = 2130837582;
        public static int abs__spinner_ab_default_holo_light                = 2130837583;
        public static int abs__spinner_ab_disabled_holo_dark                = 2130837584;
        public static int abs__spinner_ab_disabled_holo_light               = 2130837585;
        public static int abs__spinner_ab_focused_holo_dark                 = 2130837586;
        public static int abs__spinner_ab_focused_holo_light                = 2130837587;
        public static int abs__spinner_ab_holo_dark                         = 2130837588;
        public static int abs__spinner_ab_holo_light                        = 2130837589;
        public static int abs__spinner_ab_pressed_holo_dark                 = 2130837590;
        public static int abs__spinner_ab_pressed_holo_light                = 2130837591;
        /**
         * The five tab_ fields end the abs__ group at 2130837596. The actionbar_ fields after the
         * blank line continue at 2130837597.
         */
        public static int abs__tab_indicator_ab_holo                        = 2130837592;
        public static int abs__tab_selected_focused_holo                    = 2130837593;
        public static int abs__tab_selected_holo                            = 2130837594;
        public static int abs__tab_selected_pressed_holo                    = 2130837595;
        public static int abs__tab_unselected_pressed_holo                  = 2130837596;

        /**
         * The actionbar_ group starts one past the last abs__ value. The right-hand action
         * background has disabled, focussed and normal forms at 2130837600 to 2130837602. focussed
         * is spelled with a double s, so a search for the single-s spelling will not find it.
         */
        public static int actionbar_action_center_background                = 2130837597;
        public static int actionbar_action_left_background                  = 2130837598;
        public static int actionbar_action_right_background                 = 2130837599;
        public static int actionbar_action_right_background_disabled        = 2130837600;
        public static int actionbar_action_right_background_focussed        = 2130837601;
        public static int actionbar_action_right_background_normal          = 2130837602;
        public static int actionbar_background                              = 2130837603;
        public static int actionbar_background_gradient                     = 2130837604;
        public static int actionbar_home_icon                               = 2130837605;
        public static int actionbar_item_background                         = 2130837606;
        /**
         * The two fallback fields differ only by the _zh suffix and take adjacent ids, 2130837607
         * and 2130837608. Nothing in this class chooses between them; the caller reads the field
         * it wants.
         */
        public static int ad_fallback                                       = 2130837607;
        public static int ad_fallback_zh                                    = 2130837608;
        public static int booking_agent_icon_browser                        = 2130837609;
        public static int booking_agent_icon_mobile_site                    = 2130837610;
        public static int booking_agent_icon_phone                          = 2130837611;
        public static int booking_app_install_button_background             = 2130837612;
        /**
         * The btn_action_ fields run 2130837613 to 2130837622. The goal background has a plain
         * field plus disabled, normal and pressed forms at 2130837614 to 2130837617. The modifier
         * background has off and on icon forms at 2130837620 and 2130837621.
         */
        public static int btn_action_book_background                        = 2130837613;
        public static int btn_action_goal_background                        = 2130837614;
        public static int btn_action_goal_background_disabled               = 2130837615;
        public static int btn_action_goal_background_normal                 = 2130837616;
        public static int btn_action_goal_background_pressed                = 2130837617;
        public static int btn_action_info_background                        = 2130837618;
        public static int btn_action_modifier_background                    = 2130837619;
        public static int btn_action_modifier_icon_background_off           = 2130837620;
        public static int btn_action_modifier_icon_background_on            = 2130837621;
        public static int btn_action_share_background                       = 2130837622;
        public static int btn_calendar_date_picker_background               = 2130837623;
        /**
         * btn_checkbox (2130837624) is followed by six forms that cross off and on with focused,
         * normal and pressed, at 2130837625 to 2130837630. Every off_ form comes first, so an on_
         * id is the matching off_ id plus three: off_normal 2130837626 gives on_normal 2130837629.
         */
        public static int btn_checkbox                                      = 2130837624;
        public static int btn_checkbox_off_focused                          = 2130837625;
        public static int btn_checkbox_off_normal                           = 2130837626;
        public static int btn_checkbox_off_pressed                          = 2130837627;
        public static int btn_checkbox_on_focused                           = 2130837628;
        public static int btn_checkbox_on_normal                            = 2130837629;
        public static int btn_checkbox_on_pressed                           = 2130837630;
        /**
         * The clear_filters background has a plain field and focused, normal and pressed forms,
         * from 2130837631 to 2130837634. btn_dismiss at 2130837635 follows them.
         */
        public static int btn_clear_filters_background                      = 2130837631;
        public static int btn_clear_filters_background_focused              = 2130837632;
        public static int btn_clear_filters_background_normal               = 2130837633;
        public static int btn_clear_filters_background_pressed              = 2130837634;
        public static int btn_dismiss                                       = 2130837635;
        /**
         * The _normal and _pressed fields of the three button backgrounds here also exist under
         * the same names in ColorIds, where they hold values near 2131361898. The ids here are
         * drawable values near 2130837637. A static import of both holder classes would make these
         * simple names ambiguous, so the holder class in each reference decides which id is read.
         */
        public static int btn_facebook_background                           = 2130837636;
        public static int btn_facebook_background_normal                    = 2130837637;
        public static int btn_facebook_background_pressed                   = 2130837638;
        /**
         * The four favourite fields take 2130837639 to 2130837642 in name order: added, empty,
         * selected, to_add. They have no _normal or _pressed variants.
         */
        public static int btn_favourite_added                               = 2130837639;
        public static int btn_favourite_empty                               = 2130837640;
        public static int btn_favourite_selected                            = 2130837641;
        public static int btn_favourite_to_add                              = 2130837642;
        public static int btn_filter_mobile_optimised                       = 2130837643;
        public static int btn_grouped_background                            = 2130837644;
        /**
         * btn_search_background (2130837645) has disabled, focused, normal and pressed forms plus
         * three portrait_ forms, for nine fields ending at 2130837653.
         * btn_search_portrait_background (2130837653) is a different field from
         * btn_search_background_portrait_normal (2130837650) even though the two share every word.
         * Word order in the name therefore decides the id.
         */
        public static int btn_search_background                             = 2130837645;
        public static int btn_search_background_disabled                    = 2130837646;
        public static int btn_search_background_focused                     = 2130837647;
        public static int btn_search_background_normal                      = 2130837648;
        public static int btn_search_background_portrait_disabled           = 2130837649;
        public static int btn_search_background_portrait_normal             = 2130837650;
        public static int btn_search_background_portrait_pressed            = 2130837651;
        public static int btn_search_background_pressed                     = 2130837652;
        public static int btn_search_portrait_background                    = 2130837653;
        public static int btn_search_swap                                   = 2130837654;
        /**
         * The utility background and the next background each have plain, _normal and _pressed
         * forms: 2130837655 to 2130837657, then 2130837658 to 2130837660.
         */
        public static int btn_utility_background                            = 2130837655;
        public static int btn_utility_background_normal                     = 2130837656;
        public static int btn_utility_background_pressed                    = 2130837657;
        public static int btn_weibo_background                              = 2130837658;
        public static int btn_weibo_background_normal                       = 2130837659;
        public static int btn_weibo_background_pressed                      = 2130837660;
        /**
         * The button_ fields run 2130837661 to 2130837669. The book icons take 2130837661 to
         * 2130837663. The participate and register fields each pair a plain form with a _selected
         * form, at 2130837665 and 2130837666, and at 2130837668 and 2130837669.
         */
        public static int button_icon_book                                  = 2130837661;
        public static int button_icon_book_by_browser                       = 2130837662;
        public static int button_icon_book_by_phone                         = 2130837663;
        public static int button_normal                                     = 2130837664;
        public static int button_participate                                = 2130837665;
        public static int button_participate_selected                       = 2130837666;
        public static int button_pressed                                    = 2130837667;
        public static int button_register                                   = 2130837668;
        public static int button_register_selected                          = 2130837669;
        /**
         * Each calendar arrow has plain, _normal and _pressed fields: left at 2130837670 to
         * 2130837672, right at 2130837673 to 2130837675. A right-hand id is therefore the matching
         * left-hand id plus three.
         */
        public static int calendar_arrow_left                               = 2130837670;
        public static int calendar_arrow_left_normal                        = 2130837671;
        public static int calendar_arrow_left_pressed                       = 2130837672;
        public static int calendar_arrow_right                              = 2130837673;
        public static int calendar_arrow_right_normal                       = 2130837674;
        public static int calendar_arrow_right_pressed                      = 2130837675;
        /**
         * calendar_cell_background_normal and _selected also exist in ColorIds, as 2131361823 and
         * 2131361824. The drawable ids here are 2130837677 and 2130837678. The event forms,
         * 2130837676 and 2130837679, exist only in this class.
         */
        public static int calendar_cell_background_event                    = 2130837676;
        public static int calendar_cell_background_normal                   = 2130837677;
        public static int calendar_cell_background_selected                 = 2130837678;
        public static int calendar_cell_background_selected_event           = 2130837679;
        public static int calendar_marker_blue                              = 2130837680;
        public static int calendar_marker_white                             = 2130837681;
        /**
         * The month-grid cell background has a plain field and normal, pressed, selected and
         * weekend forms at 2130837682 to 2130837686. ColorIds reuses the last four names with
         * values 2131361991 to 2131361994. The earmark and today fields that follow (2130837687 to
         * 2130837689) have no color namesakes, although ColorIds does have a background_today
         * field.
         */
        public static int calendar_month_grid_cell_view_background          = 2130837682;
        public static int calendar_month_grid_cell_view_background_normal   = 2130837683;
        public static int calendar_month_grid_cell_view_background_pressed  = 2130837684;
        public static int calendar_month_grid_cell_view_background_selected = 2130837685;
        public static int calendar_month_grid_cell_view_background_weekend  = 2130837686;
        public static int calendar_month_grid_cell_view_earmark             = 2130837687;
        public static int calendar_month_grid_cell_view_earmark_return      = 2130837688;
        public static int calendar_month_grid_cell_view_today               = 2130837689;
        public static int calendar_month_grid_view_header_background        = 2130837690;
        public static int calendar_month_grid_view_month_button_background  = 2130837691;
        public static int calendar_navbar_background                        = 2130837692;
        /**
         * The card_background fields take 2130837693 to 2130837696. The card_straight_corners
         * fields follow at 2130837697 to 2130837701. The straight-corner set adds a _focusable
         * field (2130837698) next to _focused (2130837699), two distinct ids.
         */
        public static int card_background                                   = 2130837693;
        public static int card_background_focused                           = 2130837694;
        public static int card_background_normal                            = 2130837695;
        public static int card_background_pressed                           = 2130837696;
        public static int card_straight_corners_background                  = 2130837697;
        public static int card_straight_corners_focusable                   = 2130837698;
        public static int card_straight_corners_focused                     = 2130837699;
        public static int card_straight_corners_normal                      = 2130837700;
        public static int card_straight_corners_pressed                     = 2130837701;
        /**
         * The cb_ fields take 2130837702 to 2130837706 in name order. cb_selector (2130837704)
         * sits between selected_checked and unselected because values follow name position, not
         * role.
         */
        public static int cb_selected                                       = 2130837702;
        public static int cb_selected_checked                               = 2130837703;
        public static int cb_selector                                       = 2130837704;
        public static int cb_unselected                                     = 2130837705;
        public static int cb_unselected_checked                             = 2130837706;
        /**
         * The cell_background and cell_button_ fields run 2130837707 to 2130837716. fill_bottom
         * and fill_normal each carry their own _focused form, and only fill_normal also has
         * _disabled (2130837713).
         */
        public static int cell_background                                   = 2130837707;
        public static int cell_background_white                             = 2130837708;
        public static int cell_button_background_bottom                     = 2130837709;
        public static int cell_button_background_fill_bottom                = 2130837710;
        public static int cell_button_background_fill_bottom_focused        = 2130837711;
        public static int cell_button_background_fill_normal                = 2130837712;
        public static int cell_button_background_fill_normal_disabled       = 2130837713;
        public static int cell_button_background_fill_normal_focused        = 2130837714;
        public static int cell_button_background_normal                     = 2130837715;
        public static int cell_button_rounded                               = 2130837716;
        public static int chart_indicative_person                           = 2130837717;
        /**
         * The checkable_item_tick triple takes 2130837718 to 2130837720. The five chevron_ fields
         * follow at 2130837721 to 2130837725, with no _normal or _pressed forms among them.
         */
        public static int checkable_item_tick                               = 2130837718;
        public static int checkable_item_tick_normal                        = 2130837719;
        public static int checkable_item_tick_pressed                       = 2130837720;
        public static int chevron_black                                     = 2130837721;
        public static int chevron_icon                                      = 2130837722;
        public static int chevron_rotated_down                              = 2130837723;
        public static int chevron_rotated_up                                = 2130837724;
        public static int chevron_white                                     = 2130837725;
        /**
         * The two clouds fields take 2130837726 and 2130837727. The five fields after them share
         * one long prefix and run 2130837728 to 2130837732. They continue the drawable run, not a
         * separate numbering.
         */
        public static int clouds                                            = 2130837726;
        public static int clouds_tile_search                                = 2130837727;
        public static int com_sina_weibo_sdk_button_blue                    = 2130837728;
        public static int com_sina_weibo_sdk_button_grey                    = 2130837729;
        public static int com_sina_weibo_sdk_login_button_with_account_text = 2130837730;
        public static int com_sina_weibo_sdk_login_button_with_frame_logo   = 2130837731;
        public static int com_sina_weibo_sdk_login_button_with_original_logo= 2130837732;
        /**
         * Twelve icon fields, 2130837733 to 2130837744, are followed by twelve text fields,
         * 2130837745 to 2130837756, in the same name order. A text_ id is the icon_ id with the
         * same suffix plus twelve: icon_pressed_light 2130837744 gives text_pressed_light
         * 2130837756.
         */
        public static int common_signin_btn_icon_dark                       = 2130837733;
        public static int common_signin_btn_icon_disabled_dark              = 2130837734;
        public static int common_signin_btn_icon_disabled_focus_dark        = 2130837735;
        public static int common_signin_btn_icon_disabled_focus_light       = 2130837736;
        public static int common_signin_btn_icon_disabled_light             = 2130837737;
        public static int common_signin_btn_icon_focus_dark                 = 2130837738;
        public static int common_signin_btn_icon_focus_light                = 2130837739;
        public static int common_signin_btn_icon_light                      = 2130837740;
        public static int common_signin_btn_icon_normal_dark                = 2130837741;
        public static int common_signin_btn_icon_normal_light               = 2130837742;
        public static int common_signin_btn_icon_pressed_dark               = 2130837743;
        public static int common_signin_btn_icon_pressed_light              = 2130837744;
        /**
         * The plain common_signin_btn_text_dark and _text_light fields here hold 2130837745 and
         * 2130837752. ColorIds has fields with exactly these names holding 2131362037 and
         * 2131362038. The two holders give unrelated ids for the same simple name.
         */
        public static int common_signin_btn_text_dark                       = 2130837745;
        public static int common_signin_btn_text_disabled_dark              = 2130837746;
        public static int common_signin_btn_text_disabled_focus_dark        = 2130837747;
        public static int common_signin_btn_text_disabled_focus_light       = 2130837748;
        public static int common_signin_btn_text_disabled_light             = 2130837749;
        public static int common_signin_btn_text_focus_dark                 = 2130837750;
        public static int common_signin_btn_text_focus_light                = 2130837751;
        public static int common_signin_btn_text_light                      = 2130837752;
        public static int common_signin_btn_text_normal_dark                = 2130837753;
        public static int common_signin_btn_text_normal_light               = 2130837754;
        public static int common_signin_btn_text_pressed_dark               = 2130837755;
        public static int common_signin_btn_text_pressed_light              = 2130837756;
        /**
         * The date picker buttons background (2130837757) and the default touch state background
         * (2130837758) are single fields with no variants.
         */
        public static int date_picker_buttons_background                    = 2130837757;
        public static int default_touch_state_background                    = 2130837758;
        /**
         * Five destination kinds (airport, city, country, everywhere, location_tracking) each have
         * plain, _normal and _pressed forms, filling 2130837759 to 2130837773. Kind k, counted
         * from 0, has its plain id at 2130837759 plus 3k. For country, k is 2, giving 2130837765.
         */
        public static int destination_icon_airport                          = 2130837759;
        public static int destination_icon_airport_normal                   = 2130837760;
        public static int destination_icon_airport_pressed                  = 2130837761;
        public static int destination_icon_city                             = 2130837762;
        public static int destination_icon_city_normal                      = 2130837763;
        public static int destination_icon_city_pressed                     = 2130837764;
        public static int destination_icon_country                          = 2130837765;
        public static int destination_icon_country_normal                   = 2130837766;
        public static int destination_icon_country_pressed                  = 2130837767;
        public static int destination_icon_everywhere                       = 2130837768;
        public static int destination_icon_everywhere_normal                = 2130837769;
        public static int destination_icon_everywhere_pressed               = 2130837770;
        public static int destination_icon_location_tracking                = 2130837771;
        public static int destination_icon_location_tracking_normal         = 2130837772;
        public static int destination_icon_location_tracking_pressed        = 2130837773;
        /**
         * The drawer cell, duration picker blend, two filter_tab fields and hidden_results field
         * take 2130837774 to 2130837778. The ic_ group follows directly at 2130837779.
         */
        public static int drawer_menu_cell_background                       = 2130837774;
        public static int duration_picker_gradient_blend                    = 2130837775;
        public static int filter_tab_background                             = 2130837776;
        public static int filter_tab_button_footer_any_background           = 2130837777;
        public static int hidden_results_background                         = 2130837778;
        /**
         * Both watched fields take active 2130837779 and inactive 2130837780. The book icons
         * (2130837781 to 2130837783) and chart icons (2130837784 to 2130837786) follow as
         * plain-then-variant triples.
         */
        public static int ic_actionbar_watched_active                       = 2130837779;
        public static int ic_actionbar_watched_inactive                     = 2130837780;
        public static int ic_book                                           = 2130837781;
        public static int ic_book_browser                                   = 2130837782;
        public static int ic_book_phone                                     = 2130837783;
        public static int ic_chart                                          = 2130837784;
        public static int ic_chart_black                                    = 2130837785;
        public static int ic_chart_white                                    = 2130837786;
        /**
         * The fourteen fields from here down to the _logo field share one long prefix and take
         * 2130837787 to 2130837800. The blue and grey button forms come in focused, normal,
         * pressed order, so a grey id is its blue counterpart plus three.
         */
        public static int ic_com_sina_weibo_sdk_button_blue_focused         = 2130837787;
        public static int ic_com_sina_weibo_sdk_button_blue_normal          = 2130837788;
        public static int ic_com_sina_weibo_sdk_button_blue_pressed         = 2130837789;
        public static int ic_com_sina_weibo_sdk_button_grey_focused         = 2130837790;
        public static int ic_com_sina_weibo_sdk_button_grey_normal          = 2130837791;
        public static int ic_com_sina_weibo_sdk_button_grey_pressed         = 2130837792;
        /**
         * These three names break the column alignment. Their values, 2130837793 to 2130837795,
         * still step by one from 2130837792.
         */
        public static int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused= 2130837793;
        public static int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal= 2130837794;
        public static int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed= 2130837795;
        public static int ic_com_sina_weibo_sdk_login_with_account_text_focused= 2130837796;
        public static int ic_com_sina_weibo_sdk_login_with_account_text_normal = 2130837797;
        public static int ic_com_sina_weibo_sdk_login_with_account_text_pressed= 2130837798;
        public static int ic_com_sina_weibo_sdk_login_with_text                = 2130837799;
        public static int ic_com_sina_weibo_sdk_logo                           = 2130837800;
        /**
         * The create_widget field (2130837801), the disclosure triple (2130837802 to 2130837804)
         * and the drawer icon (2130837805) continue the ic_ run. A single login icon (2130837806)
         * follows them before the filter icons.
         */
        public static int ic_create_widget                                  = 2130837801;
        public static int ic_disclosure                                     = 2130837802;
        public static int ic_disclosure_normal                              = 2130837803;
        public static int ic_disclosure_pressed                             = 2130837804;
        public static int ic_drawer                                         = 2130837805;
        public static int ic_facebook_login                                 = 2130837806;
        /**
         * Six filter kinds (airline, airport, duration, mobile, stops, times) each have an _active
         * field and an _inactive field. Kind k's active id is 2130837807 plus 2k, and inactive is
         * active plus one. The six ic_filtertab_ icons below follow the same kind order at
         * 2130837819 plus k, with airline and airport spelled in the plural there.
         */
        public static int ic_filter_airline_active                          = 2130837807;
        public static int ic_filter_airline_inactive                        = 2130837808;
        public static int ic_filter_airport_active                          = 2130837809;
        public static int ic_filter_airport_inactive                        = 2130837810;
        public static int ic_filter_duration_active                         = 2130837811;
        public static int ic_filter_duration_inactive                       = 2130837812;
        public static int ic_filter_mobile_active                           = 2130837813;
        public static int ic_filter_mobile_inactive                         = 2130837814;
        public static int ic_filter_stops_active                            = 2130837815;
        public static int ic_filter_stops_inactive                          = 2130837816;
        public static int ic_filter_times_active                            = 2130837817;
        public static int ic_filter_times_inactive                          = 2130837818;
        public static int ic_filtertab_airlines_icon                        = 2130837819;
        public static int ic_filtertab_airports_icon                        = 2130837820;
        public static int ic_filtertab_duration_icon                        = 2130837821;
        public static int ic_filtertab_mobile_icon                          = 2130837822;
        public static int ic_filtertab_stops_icon                           = 2130837823;
        public static int ic_filtertab_times_icon                           = 2130837824;
        /**
         * The two from_to_arrow fields take 2130837825 and 2130837826. ic_launcher is 2130837827,
         * position 323 of the run. The cancel and done menu icons follow at 2130837828 and
         * 2130837829.
         */
        public static int ic_from_to_arrow                                  = 2130837825;
        public static int ic_from_to_arrow_black                            = 2130837826;
        public static int ic_launcher                                       = 2130837827;
        public static int ic_menu_cancel                                    = 2130837828;
        public static int ic_menu_done                                      = 2130837829;
        /**
         * Seven drawer kinds (about, account, favourite, recent, search, settings, watched) each
         * have plain, _normal and _pressed forms, covering 2130837830 to 2130837850. Kind k's
         * plain id is 2130837830 plus 3k, so watched, with k equal to 6, is 2130837848.
         */
        public static int ic_menu_drawer_about                              = 2130837830;
        public static int ic_menu_drawer_about_normal                       = 2130837831;
        public static int ic_menu_drawer_about_pressed                      = 2130837832;
        public static int ic_menu_drawer_account                            = 2130837833;
        public static int ic_menu_drawer_account_normal                     = 2130837834;
        public static int ic_menu_drawer_account_pressed                    = 2130837835;
        public static int ic_menu_drawer_favourite                          = 2130837836;
        public static int ic_menu_drawer_favourite_normal                   = 2130837837;
        public static int ic_menu_drawer_favourite_pressed                  = 2130837838;
        public static int ic_menu_drawer_recent                             = 2130837839;
        public static int ic_menu_drawer_recent_normal                      = 2130837840;
        public static int ic_menu_drawer_recent_pressed                     = 2130837841;
        public static int ic_menu_drawer_search                             = 2130837842;
        public static int ic_menu_drawer_search_normal                      = 2130837843;
        public static int ic_menu_drawer_search_pressed                     = 2130837844;
        public static int ic_menu_drawer_settings                           = 2130837845;
        public static int ic_menu_drawer_settings_normal                    = 2130837846;
        public static int ic_menu_drawer_settings_pressed                   = 2130837847;
        public static int ic_menu_drawer_watched                            = 2130837848;
        public static int ic_menu_drawer_watched_normal                     = 2130837849;
        public static int ic_menu_drawer_watched_pressed                    = 2130837850;
        /**
         * The five multiwindows fields take 2130837851 to 2130837855. The _add form has _disabled
         * and _normal variants, and the all_screens_add_normal field stands alone.
         */
        public static int ic_menu_multiwindows                              = 2130837851;
        public static int ic_menu_multiwindows_add                          = 2130837852;
        public static int ic_menu_multiwindows_add_disabled                 = 2130837853;
        public static int ic_menu_multiwindows_add_normal                   = 2130837854;
        public static int ic_menu_multiwindows_all_screens_add_normal       = 2130837855;
        /**
         * The overflow, share, mobilesite_grey and no_watched icons are single fields at
         * 2130837856 to 2130837859.
         */
        public static int ic_menu_overflow                                  = 2130837856;
        public static int ic_menu_share                                     = 2130837857;
        public static int ic_mobilesite_grey                                = 2130837858;
        public static int ic_no_watched                                     = 2130837859;
        /**
         * The down arrow has plain, _disabled and _enabled forms at 2130837860 to 2130837862. The
         * up arrow repeats the pattern at 2130837863 to 2130837865, so an up id is the matching
         * down id plus three.
         */
        public static int ic_picker_arrow_down                              = 2130837860;
        public static int ic_picker_arrow_down_disabled                     = 2130837861;
        public static int ic_picker_arrow_down_enabled                      = 2130837862;
        public static int ic_picker_arrow_up                                = 2130837863;
        public static int ic_picker_arrow_up_disabled                       = 2130837864;
        public static int ic_picker_arrow_up_enabled                        = 2130837865;
        /**
         * Four size forms (medium, small, standard, tall) take 2130837866 to 2130837869 in name
         * order. Each one ends with _off_client.
         */
        public static int ic_plusone_medium_off_client                      = 2130837866;
        public static int ic_plusone_small_off_client                       = 2130837867;
        public static int ic_plusone_standard_off_client                    = 2130837868;
        public static int ic_plusone_tall_off_client                        = 2130837869;
        /**
         * The recent_delete triple takes 2130837870 to 2130837872. The four recents_ icons for the
         * car and hotel steps follow at 2130837873 to 2130837876.
         */
        public static int ic_recent_delete                                  = 2130837870;
        public static int ic_recent_delete_normal                           = 2130837871;
        public static int ic_recent_delete_pressed                          = 2130837872;
        public static int ic_recents_car_dropoff                            = 2130837873;
        public static int ic_recents_car_pickup                             = 2130837874;
        public static int ic_recents_hotel_check_in                         = 2130837875;
        public static int ic_recents_hotel_check_out                        = 2130837876;
        /**
         * ic_search is 2130837877. The eleven social fields after it are uneven: the middle group
         * has five forms, adding _disabled and _focused to plain, _normal and _pressed, while the
         * groups before and after it have three. No fixed stride links them, so the first group
         * starts at 2130837878, the middle at 2130837881 and the last at 2130837886.
         */
        public static int ic_search                                         = 2130837877;
        public static int ic_social_facebook                                = 2130837878;
        public static int ic_social_facebook_normal                         = 2130837879;
        public static int ic_social_facebook_pressed                        = 2130837880;
        public static int ic_social_google                                  = 2130837881;
        public static int ic_social_google_disabled                         = 2130837882;
        public static int ic_social_google_focused                          = 2130837883;
        public static int ic_social_google_normal                           = 2130837884;
        public static int ic_social_google_pressed                          = 2130837885;
        public static int ic_social_weibo                                   = 2130837886;
        public static int ic_social_weibo_normal                            = 2130837887;
        public static int ic_social_weibo_pressed                           = 2130837888;
        /**
         * The three watched price-status icons take 2130837889 to 2130837891. A login icon at
         * 2130837892 follows them.
         */
        public static int ic_watched_no_change                              = 2130837889;
        public static int ic_watched_price_down                             = 2130837890;
        public static int ic_watched_price_up                               = 2130837891;
        public static int ic_weibo_login                                    = 2130837892;
        /**
         * The bare name icon holds 2130837893, position 389 of the drawable run. Its namesake
         * ic_launcher is a separate field at 2130837827.
         */
        public static int icon                                              = 2130837893;
        /**
         * Most icon_ names that have a _pressed partner sit directly before it, as with
         * icon_browser at 2130837898 and icon_browser_pressed at 2130837899. Three pressed forms
         * here (2130837894, 2130837896, 2130837897) have no plain icon_ partner in this class.
         */
        public static int icon_book_browser_pressed                         = 2130837894;
        public static int icon_book_disabled                                = 2130837895;
        public static int icon_book_phone_pressed                           = 2130837896;
        public static int icon_book_pressed                                 = 2130837897;
        public static int icon_browser                                      = 2130837898;
        public static int icon_browser_pressed                              = 2130837899;
        public static int icon_car_dropoff                                  = 2130837900;
        public static int icon_car_dropoff_pressed                          = 2130837901;
        public static int icon_car_pickup                                   = 2130837902;
        public static int icon_car_pickup_pressed                           = 2130837903;
        /**
         * The dialog indicator has plain, _disabled and _normal forms at 2130837904 to 2130837906.
         * There is no _pressed form. The exclamation icon at 2130837907 stands alone.
         */
        public static int icon_dialog_indicator                             = 2130837904;
        public static int icon_dialog_indicator_disabled                    = 2130837905;
        public static int icon_dialog_indicator_normal                      = 2130837906;
        public static int icon_filter_exclamation                           = 2130837907;
        public static int icon_hotel_check_in                               = 2130837908;
        public static int icon_hotel_check_in_pressed                       = 2130837909;
        public static int icon_hotel_check_out                              = 2130837910;
        public static int icon_hotel_check_out_pressed                      = 2130837911;
        /**
         * The journey arrow pair takes 2130837912 and 2130837913, and the tablet form comes
         * second. The _zh and _zh_paid icons (2130837921, 2130837922) are separate from icon_paid
         * (2130837917).
         */
        public static int icon_journey_arrow                                = 2130837912;
        public static int icon_journey_arrow_tablet                         = 2130837913;
        public static int icon_mobile_price                                 = 2130837914;
        public static int icon_mobile_site                                  = 2130837915;
        public static int icon_mobile_site_pressed                          = 2130837916;
        public static int icon_paid                                         = 2130837917;
        public static int icon_phone                                        = 2130837918;
        public static int icon_phone_pressed                                = 2130837919;
        public static int icon_xiaomi_tv                                    = 2130837920;
        public static int icon_zh                                           = 2130837921;
        public static int icon_zh_paid                                      = 2130837922;
        /**
         * The edit-text background has plain, _focused and _normal forms at 2130837923 to
         * 2130837925. The image placeholder follows at 2130837926.
         */
        public static int ics_edit_text_background                          = 2130837923;
        public static int ics_edit_text_background_focused                  = 2130837924;
        public static int ics_edit_text_background_normal                   = 2130837925;
        public static int image_placeholder                                 = 2130837926;
        /**
         * Most info_ icons come as plain, _normal, _pressed triples; the mail triple, for example,
         * is 2130837930 to 2130837932. The privacy entries break the pattern. info_privacy_icon
         * (2130837933) has no variants, and info_privacy_terms_icon (2130837934) has only a
         * _pressed form (2130837935).
         */
        public static int info_facebook_icon                                = 2130837927;
        public static int info_facebook_icon_normal                         = 2130837928;
        public static int info_facebook_icon_pressed                        = 2130837929;
        public static int info_mail_icon                                    = 2130837930;
        public static int info_mail_icon_normal                             = 2130837931;
        public static int info_mail_icon_pressed                            = 2130837932;
        public static int info_privacy_icon                                 = 2130837933;
        public static int info_privacy_terms_icon                           = 2130837934;
        public static int info_privacy_terms_icon_pressed                   = 2130837935;
        public static int info_rate_icon                                    = 2130837936;
        public static int info_rate_icon_normal                             = 2130837937;
        public static int info_rate_icon_pressed                            = 2130837938;
        public static int info_twitter_icon                                 = 2130837939;
        public static int info_twitter_icon_normal                          = 2130837940;
        public static int info_twitter_icon_pressed                         = 2130837941;
        /**
         * The itinerary divider (2130837942) is followed by five journey_ fields at 2130837943 to
         * 2130837947. Among them is journey_check_price (2130837944), whose name is shared by a
         * StringIds field holding 2131231239.
         */
        public static int itinerary_list_divider                            = 2130837942;
        public static int journey_booking_option_background                 = 2130837943;
        public static int journey_check_price                               = 2130837944;
        public static int journey_results_share_button                      = 2130837945;
        public static int journey_results_share_button_disabled             = 2130837946;
        public static int journey_results_share_button_pressed              = 2130837947;
        /**
         * This field breaks the alphabetical order of its neighbours but not the numbering. It
         * takes 2130837948, between 2130837947 above and 2130837949 below, because values follow
         * declaration position, not name.
         */
        public static int solvito_logo                                      = 2130837948;
        /**
         * Both lampion fields take 2130837949 and 2130837950, plain first and _selected second.
         */
        public static int lampion                                           = 2130837949;
        public static int lampion_selected                                  = 2130837950;
        /**
         * Four collapsible-layout backgrounds take 2130837951 to 2130837954 in name order:
         * content, expandicon, footer, header.
         */
        public static int layout_collapsible_linear_content_background      = 2130837951;
        public static int layout_collapsible_linear_expandicon_background   = 2130837952;
        public static int layout_collapsible_linear_footer_background       = 2130837953;
        public static int layout_collapsible_linear_header_background       = 2130837954;
        /**
         * The list selector hint (2130837955) precedes the list_selector_background family. That
         * family has a plain field and _default, _focused and _pressed forms at 2130837956 to
         * 2130837959.
         */
        public static int list_item_selector_hint                           = 2130837955;
        public static int list_selector_background                          = 2130837956;
        public static int list_selector_background_default                  = 2130837957;
        public static int list_selector_background_focused                  = 2130837958;
        public static int list_selector_background_pressed                  = 2130837959;
        /**
         * The menu_ fields run 2130837960 to 2130837967. menu_revert (2130837966) shares its name
         * with a StringIds field holding 2131231061, so the holder class decides whether a
         * drawable id or a string id is read.
         */
        public static int menu_clear_all                                    = 2130837960;
        public static int menu_item_background                              = 2130837961;
        public static int menu_item_background_focused                      = 2130837962;
        public static int menu_item_background_normal                       = 2130837963;
        public static int menu_item_background_pressed                      = 2130837964;
        public static int menu_new_search                                   = 2130837965;
        public static int menu_revert                                       = 2130837966;
        public static int menu_select_all                                   = 2130837967;
        /**
         * The two dot fields take 2130837968 and 2130837969. multiple_airlines (2130837970) has no
         * color namesake, though ColorIds has multiple_airlines_background and
         * multiple_airlines_text.
         */
        public static int multi_windows_dot_empty                           = 2130837968;
        public static int multi_windows_dot_filled                          = 2130837969;
        public static int multiple_airlines                                 = 2130837970;
        /**
         * The overlay frame background and its _pressed form take 2130837972 and 2130837973.
         * ColorIds also has overlay_on_touch_frame_background_pressed, with the unrelated value
         * 2131361817.
         */
        public static int new_year_promo_bg                                 = 2130837971;
        public static int overlay_on_touch_frame_background                 = 2130837972;
        public static int overlay_on_touch_frame_background_pressed         = 2130837973;
        /**
         * page_n equals 2130837973 plus n for n from 1 to 5. page_tcs_n equals 2130837978 plus n
         * for n from 1 to 6; page_tcs_3, for example, is 2130837981. Both formulas hold only while
         * the run stays unbroken around these eleven fields.
         */
        public static int page_1                                            = 2130837974;
        public static int page_2                                            = 2130837975;
        public static int page_3                                            = 2130837976;
        public static int page_4                                            = 2130837977;
        public static int page_5                                            = 2130837978;
        public static int page_tcs_1                                        = 2130837979;
        public static int page_tcs_2                                        = 2130837980;
        public static int page_tcs_3                                        = 2130837981;
        public static int page_tcs_4                                        = 2130837982;
        public static int page_tcs_5                                        = 2130837983;
        public static int page_tcs_6                                        = 2130837984;
        /**
         * The participate selector (2130837985) is separate from the participate button pair at
         * 2130837665 and 2130837666.
         */
        public static int participate_selector                              = 2130837985;
        /**
         * The adult, child and infant icons each have plain, _normal and _pressed forms.
         * passengers_icon_background (2130837992) sits between the child and infant forms, so
         * infant starts at 2130837993. A stride of three therefore links adult (2130837986) to
         * child (2130837989) but not child to infant.
         */
        public static int passengers_adult_icon                             = 2130837986;
        public static int passengers_adult_icon_normal                      = 2130837987;
        public static int passengers_adult_icon_pressed                     = 2130837988;
        public static int passengers_child_icon                             = 2130837989;
        public static int passengers_child_icon_normal                      = 2130837990;
        public static int passengers_child_icon_pressed                     = 2130837991;
        public static int passengers_icon_background                        = 2130837992;
        public static int passengers_infant_icon                            = 2130837993;
        public static int passengers_infant_icon_normal                     = 2130837994;
        public static int passengers_infant_icon_pressed                    = 2130837995;
        /**
         * The two powered_by fields differ only in their dark and light suffixes and take
         * 2130837996 and 2130837997.
         */
        public static int powered_by_google_dark                            = 2130837996;
        public static int powered_by_google_light                           = 2130837997;
        /**
         * The price_tag_ forms run 2130837999 to 2130838002. The step from 2130837999 to
         * 2130838000 is an ordinary increase of one, not a new range.
         */
        public static int price_background                                  = 2130837998;
        public static int price_tag_disabled                                = 2130837999;
        public static int price_tag_disabled_grey                           = 2130838000;
        public static int price_tag_normal                                  = 2130838001;
        public static int price_tag_pressed                                 = 2130838002;
        /**
         * The progress, question_mark and rectangle_rounded fields take 2130838003 to 2130838008.
         * Each base name is followed by its one variant.
         */
        public static int progress_bar_plane                                = 2130838003;
        public static int progress_gradient                                 = 2130838004;
        public static int question_mark                                     = 2130838005;
        public static int question_mark_touch                               = 2130838006;
        public static int rectangle_rounded                                 = 2130838007;
        public static int rectangle_rounded_focused                         = 2130838008;
        /**
         * The register selector (2130838009) and the two registration fields (2130838010,
         * 2130838011) are unrelated by suffix to button_register and button_register_selected
         * higher up.
         */
        public static int register_selector                                 = 2130838009;
        public static int registration_edit_text_bg                         = 2130838010;
        public static int registration_text                                 = 2130838011;
        public static int rotated_skyscanner_banner                         = 2130838012;
        /**
         * The delete-button triple takes 2130838013 to 2130838015. The search swap button here has
         * _disabled, _disabled_img, _normal and _pressed forms at 2130838020 to 2130838023,
         * separate from btn_search_swap at 2130837654.
         */
        public static int search_cell_delete_button_background              = 2130838013;
        public static int search_cell_delete_button_background_normal       = 2130838014;
        public static int search_cell_delete_button_background_pressed      = 2130838015;
        public static int search_filter_update                              = 2130838016;
        public static int search_icon_normal                                = 2130838017;
        public static int search_icon_pressed                               = 2130838018;
        public static int search_parameters_car_hire_background             = 2130838019;
        public static int search_swap_button_disabled                       = 2130838020;
        public static int search_swap_button_disabled_img                   = 2130838021;
        public static int search_swap_button_normal                         = 2130838022;
        public static int search_swap_button_pressed                        = 2130838023;
        /**
         * The sort tick (2130838024) and header background (2130838025) precede 21 header fields.
         * Those fields cover seven kinds (duration, person, plane_ne, plane_nw, plane_se,
         * plane_sw, tail), each with plain, _normal and _selected forms, at 2130838026 to
         * 2130838046. Kind k's plain id is 2130838026 plus 3k, so plane_se, with k equal to 4, is
         * 2130838038.
         */
        public static int searchresults_sort_icon_tick                      = 2130838024;
        public static int searchresults_tableheader_background              = 2130838025;
        public static int searchresults_tableheader_duration                = 2130838026;
        public static int searchresults_tableheader_duration_normal         = 2130838027;
        public static int searchresults_tableheader_duration_selected       = 2130838028;
        public static int searchresults_tableheader_person                  = 2130838029;
        public static int searchresults_tableheader_person_normal           = 2130838030;
        public static int searchresults_tableheader_person_selected         = 2130838031;
        public static int searchresults_tableheader_plane_ne                = 2130838032;
        public static int searchresults_tableheader_plane_ne_normal         = 2130838033;
        public static int searchresults_tableheader_plane_ne_selected       = 2130838034;
        public static int searchresults_tableheader_plane_nw                = 2130838035;
        public static int searchresults_tableheader_plane_nw_normal         = 2130838036;
        public static int searchresults_tableheader_plane_nw_selected       = 2130838037;
        public static int searchresults_tableheader_plane_se                = 2130838038;
        public static int searchresults_tableheader_plane_se_normal         = 2130838039;
        public static int searchresults_tableheader_plane_se_selected       = 2130838040;
        public static int searchresults_tableheader_plane_sw                = 2130838041;
        public static int searchresults_tableheader_plane_sw_normal         = 2130838042;
        public static int searchresults_tableheader_plane_sw_selected       = 2130838043;
        public static int searchresults_tableheader_tail                    = 2130838044;
        public static int searchresults_tableheader_tail_normal             = 2130838045;
        public static int searchresults_tableheader_tail_selected           = 2130838046;
        /**
         * The seek thumb pair (2130838047, 2130838048) and the filter triangle (2130838049) close
         * the s-names before the home icon triple.
         */
        public static int seek_thumb_normal                                 = 2130838047;
        public static int seek_thumb_pressed                                = 2130838048;
        public static int selected_filter_triangle                          = 2130838049;
        /**
         * The home icon triple takes 2130838050 to 2130838052. Six _banner fields follow at
         * 2130838053 to 2130838058. In name order the second banner set, with its own _normal and
         * _pressed forms, sits between the plain banner and that banner's _normal form.
         */
        public static int skyscanner_actionbar_home_icon                    = 2130838050;
        public static int skyscanner_actionbar_home_icon_normal             = 2130838051;
        public static int skyscanner_actionbar_home_icon_pressed            = 2130838052;
        public static int skyscanner_banner                                 = 2130838053;
        public static int skyscanner_banner_chinese                         = 2130838054;
        public static int skyscanner_banner_chinese_normal                  = 2130838055;
        public static int skyscanner_banner_chinese_pressed                 = 2130838056;
        public static int skyscanner_banner_normal                          = 2130838057;
        public static int skyscanner_banner_pressed                         = 2130838058;
        /**
         * The spectrum field (2130838059) precedes the spinner family. That family has a plain
         * background field plus default, disabled, focused and pressed fields at 2130838060 to
         * 2130838064.
         */
        public static int spectrum                                          = 2130838059;
        public static int spinner_background                                = 2130838060;
        public static int spinner_default                                   = 2130838061;
        public static int spinner_disabled                                  = 2130838062;
        public static int spinner_focused                                   = 2130838063;
        public static int spinner_pressed                                   = 2130838064;
        /**
         * The three t_cs_text fields take 2130838065 to 2130838067. The _selected and _selector
         * forms are distinct ids one apart.
         */
        public static int t_cs_text                                         = 2130838065;
        public static int t_cs_text_selected                                = 2130838066;
        public static int t_cs_text_selector                                = 2130838067;
        /**
         * The tab background has plain, _normal and _selected forms at 2130838068 to 2130838070,
         * followed by the divider at 2130838071. ColorIds has tab_divider_background, a different
         * name with value 2131361832.
         */
        public static int tab_background                                    = 2130838068;
        public static int tab_background_normal                             = 2130838069;
        public static int tab_background_selected                           = 2130838070;
        public static int tab_divider                                       = 2130838071;
        public static int tablet_border_background                          = 2130838072;
        public static int tick_icon                                         = 2130838073;
        /**
         * The timeline fields take 2130838074 to 2130838079. The toolbar, transparent and ribbon
         * fields follow at 2130838080 to 2130838083.
         */
        public static int timeline_month_label_blend_background             = 2130838074;
        public static int timeline_price_tag_selector                       = 2130838075;
        public static int timeline_snap_button_left                         = 2130838076;
        public static int timeline_snap_button_right                        = 2130838077;
        public static int timeline_summary_background_normal                = 2130838078;
        public static int timeline_tideline_price                           = 2130838079;
        public static int toolbar_background_gradient                       = 2130838080;
        public static int toolbar_icon                                      = 2130838081;
        public static int transparent_background                            = 2130838082;
        public static int via_skyscanner_ribbon                             = 2130838083;
        /**
         * The ten wheel_ fields take 2130838084 to 2130838093. Each arrow highlight has a separate
         * _image form, so the left arrow is 2130838087 with its image at 2130838088, and the right
         * arrow is 2130838090 with its image at 2130838091.
         */
        public static int wheel_bg                                          = 2130838084;
        public static int wheel_bottom_shadow                               = 2130838085;
        public static int wheel_highlight                                   = 2130838086;
        public static int wheel_highlight_leftarrow                         = 2130838087;
        public static int wheel_highlight_leftarrow_image                   = 2130838088;
        public static int wheel_highlight_none                              = 2130838089;
        public static int wheel_highlight_rightarrow                        = 2130838090;
        public static int wheel_highlight_rightarrow_image                  = 2130838091;
        public static int wheel_separator                                   = 2130838092;
        public static int wheel_top_shadow                                  = 2130838093;
        /**
         * The eleven widget_ fields take 2130838094 to 2130838104. The logo pair at 2130838099 and
         * 2130838100 differs only by suffix.
         */
        public static int widget_background                                 = 2130838094;
        public static int widget_cell_background_pressed                    = 2130838095;
        public static int widget_cell_background_selector                   = 2130838096;
        public static int widget_icon_cross                                 = 2130838097;
        public static int widget_icon_tracking                              = 2130838098;
        public static int widget_logo                                       = 2130838099;
        public static int widget_logo_china                                 = 2130838100;
        public static int widget_preview                                    = 2130838101;
        public static int widget_quick_jump_button_background               = 2130838102;
        public static int widget_refresh                                    = 2130838103;
        public static int widget_search_arrow                               = 2130838104;
        /**
         * The last two fields take 2130838105 and 2130838106 and continue the run without a gap.
         */
        public static int xiaomi_qr_download                                = 2130838105;
        /**
         * This is the last drawable value, 2130838106, at position 602, which makes 603 fields.
         * Extending the unbroken run means the next appended value is 2130838107. The largest int,
         * 2147483647, lies far above every value here, so these literals fit an int without
         * overflow.
         */
        public static int xiaomi_tv_watermark                               = 2130838106;
    }

    /**
     * Color ids span 2131361792 to 2131362064. Unlike the drawables, they are declared in no
     * numeric order: related names are grouped, but neighbours in the source can be far apart in
     * value. Several names here also appear in DrawableIds with unrelated values, so the holder
     * class in each reference decides which id is read.
     */
    public static final class ColorIds {
        /**
         * The four light text states are declared default, background, pressed, disabled, focused.
         * Their values run default 2131361837, pressed 2131361838, disabled 2131361839, focused
         * 2131361840. The background field at 2131361841 is one above focused even though it is
         * declared second.
         */
        public static int common_signin_btn_light_text_default              = 2131361837;
        public static int common_signin_btn_default_background              = 2131361841;
        public static int common_signin_btn_light_text_pressed              = 2131361838;
        public static int common_signin_btn_light_text_disabled             = 2131361839;
        public static int common_signin_btn_light_text_focused              = 2131361840;
        public static int common_action_bar_splitter                        = 2131361842;
        /**
         * The dark forms take 2131361833 to 2131361836, just below the light forms, in the same
         * default, pressed, disabled, focused order. A light id is therefore the matching dark id
         * plus four; dark_text_pressed 2131361834 gives light_text_pressed 2131361838.
         */
        public static int common_signin_btn_dark_text_default               = 2131361833;
        public static int common_signin_btn_dark_text_pressed               = 2131361834;
        public static int common_signin_btn_dark_text_disabled              = 2131361835;
        public static int common_signin_btn_dark_text_focused               = 2131361836;
        public static int tab_divider_background                            = 2131361832;
        /**
         * actionbar_title_text (2131361814) is one below actionbar_home_divider_color (2131361815)
         * even though it is declared after it. In this class, declaration order does not predict
         * value.
         */
        public static int actionbar_home_divider_color                      = 2131361815;
        public static int actionbar_title                                   = 2131361816;
        public static int actionbar_title_text                              = 2131361814;
        /**
         * This field shares its name with a DrawableIds field holding 2130837973. Here it is a
         * color id, 2131361817.
         */
        public static int overlay_on_touch_frame_background_pressed         = 2131361817;

        /**
         * The normal gradient pair (start 2131361828, end 2131361829) is numerically below the
         * focused pair (start 2131361830, end 2131361831). Within each pair, end is start plus
         * one.
         */
        public static int about_solvito_actionbar_gradient_end_focused      = 2131361831;
        public static int about_solvito_actionbar_gradient_end_normal       = 2131361829;
        public static int about_solvito_actionbar_gradient_start_focused    = 2131361830;
        public static int about_solvito_actionbar_gradient_start_normal     = 2131361828;
        /**
         * black (2131361934) is one above translucent_black (2131361933) even though it is
         * declared first.
         */
        public static int black                                             = 2131361934;
        public static int translucent_black                                 = 2131361933;

        /**
         * Ten opacity fields form one run. The black 15, 20, 25, 50 and 75 percent fields take
         * 2131361903 to 2131361907, and the white 0, 25, 50, 75 and 100 percent fields take
         * 2131361908 to 2131361912. The percentages in the names cannot be computed from the
         * values.
         */
        public static int black_15_percent_opacity                          = 2131361903;
        public static int black_20_percent_opacity                          = 2131361904;
        public static int black_25_percent_opacity                          = 2131361905;
        public static int black_50_percent_opacity                          = 2131361906;
        public static int black_75_percent_opacity                          = 2131361907;

        public static int white_0_percent_opacity                           = 2131361908;
        public static int white_25_percent_opacity                          = 2131361909;
        public static int white_50_percent_opacity                          = 2131361910;
        public static int white_75_percent_opacity                          = 2131361911;
        public static int white_100_percent_opacity                         = 2131361912;

        /**
         * card_shadow (2131361902) is numerically the next value after the four button background
         * colors below (2131361898 to 2131361901), even though it is declared above them.
         */
        public static int card_shadow                                       = 2131361902;

        /**
         * These names also exist in DrawableIds, where _normal is 2130837637 and _pressed is
         * 2130837638. Here the order is reversed: _pressed is 2131361898, one below _normal at
         * 2131361899. The pair below follows the same pressed-first numbering at 2131361900 and
         * 2131361901.
         */
        public static int btn_facebook_background_pressed                   = 2131361898;

        public static int btn_facebook_background_normal                    = 2131361899;
        public static int btn_weibo_background_pressed                      = 2131361900;
        public static int btn_weibo_background_normal                       = 2131361901;
        /**
         * The three cabin_class_text_color_ states take 2131362016 to 2131362018. They are
         * distinct from the plain cabin_class_text_color (2131362032) and from cabin_class_color
         * (2131361875), so the three similar names give three unrelated ids.
         */
        public static int cabin_class_text_color_normal                     = 2131362016;
        public static int cabin_class_text_color_disabled                   = 2131362017;
        public static int cabin_class_text_color_pressed                    = 2131362018;

        /**
         * The palette_ fields from darkest_grey (2131361856) to orange (2131361874) form a
         * near-unbroken run. The one value missing from it, 2131361868, belongs to
         * tv_cell_background_focused further down. As a result, light_grey_alpha170 (2131361867)
         * and blue_grey (2131361869) differ by two.
         */
        public static int palette_darkest_grey                              = 2131361856;
        public static int palette_darkest_grey_widget                       = 2131361857;
        public static int palette_darkest_grey_50_percent_opacity           = 2131361858;
        public static int palette_darkest_grey_75_percent_opacity           = 2131361859;
        public static int palette_dark_grey                                 = 2131361860;
        public static int palette_dark_grey_25_percent_opacity              = 2131361861;
        public static int palette_dark_grey_50_percent_opacity              = 2131361862;
        public static int palette_dark_grey_0_percent_opacity               = 2131361863;
        public static int palette_dark_grey_disabled                        = 2131361864;
        public static int palette_light_grey                                = 2131361865;
        public static int palette_mid_grey                                  = 2131361866;
        public static int palette_light_grey_alpha170                       = 2131361867;
        public static int palette_blue_grey                                 = 2131361869;
        public static int palette_bright_green                              = 2131361870;
        public static int palette_bright_green_disabled                     = 2131361871;
        public static int palette_direct_green                              = 2131361872;
        public static int palette_nondirect_red                             = 2131361873;
        public static int palette_orange                                    = 2131361874;
        /**
         * The palette_layout_ fields run 2131361880 to 2131361888. pale_blue (2131361885) is
         * declared before cyan (2131361884), one of several places where declaration order and
         * value order disagree.
         */
        public static int palette_layout_darkest_grey                       = 2131361880;
        public static int palette_layout_darkest_grey_widget                = 2131361881;
        public static int palette_layout_dark_grey                          = 2131361882;
        public static int palette_layout_light_grey                         = 2131361883;
        public static int palette_layout_pale_blue                          = 2131361885;
        public static int palette_layout_cyan                               = 2131361884;
        public static int palette_layout_green                              = 2131361886;
        public static int palette_layout_white                              = 2131361887;
        public static int palette_layout_orange                             = 2131361888;
        /**
         * The six palette_text_ fields take 2131361889 to 2131361894 in declaration order,
         * directly after the palette_layout_ block.
         */
        public static int palette_text_darkest_grey                         = 2131361889;
        public static int palette_text_dark_grey                            = 2131361890;
        public static int palette_text_light_grey                           = 2131361891;
        public static int palette_text_green                                = 2131361892;
        public static int palette_text_red                                  = 2131361893;
        public static int palette_text_orange                               = 2131361894;

        /**
         * ics_blue (2131361913) and text_pressed (2131361914) follow the white opacity run
         * numerically. The two itineraries_ fields (2131361878, 2131361879) fall in the gap before
         * the palette_layout_ block.
         */
        public static int ics_blue                                          = 2131361913;
        public static int itineraries_hidden_results_background_normal      = 2131361878;
        public static int itineraries_hidden_results_background_touch       = 2131361879;
        public static int tv_cell_background_focused                        = 2131361868;
        public static int text_pressed                                      = 2131361914;

        /**
         * activity_background (2131361896) and default_activity_background (2131361939) are two
         * unrelated ids despite their similar names.
         */
        public static int actionbar_color = 2131361895;
        public static int activity_background                               = 2131361896;
        public static int default_activity_background                       = 2131361939;

        /**
         * The border takes 2131361941. Three gradient start/end pairs follow at 2131361942 to
         * 2131361947, for enabled, disabled and focused, with each end one above its start.
         * fill_normal follows at 2131361948.
         */
        public static int cell_button_border                                = 2131361941;
        public static int cell_button_background_fill_enabled_gradient_start = 2131361942;
        public static int cell_button_background_fill_enabled_gradient_end  = 2131361943;
        public static int cell_button_background_fill_disabled_gradient_start = 2131361944;
        public static int cell_button_background_fill_disabled_gradient_end = 2131361945;
        public static int cell_button_background_fill_focused_gradient_start = 2131361946;
        public static int cell_button_background_fill_focused_gradient_end  = 2131361947;
        public static int cell_button_background_fill_normal                = 2131361948;
        /**
         * The label states are declared normal, disabled, focused. Their values run normal
         * 2131361952, focused 2131361953, disabled 2131361954. Each label_ state is the
         * cell_button_text_ state with the same suffix plus three; text_normal 2131361949 gives
         * label_normal 2131361952.
         */
        public static int cell_button_label_normal                          = 2131361952;
        public static int cell_button_label_disabled                        = 2131361954;
        public static int cell_button_label_focused                         = 2131361953;
        public static int cell_button_label_selected_xiaomi                 = 2131361955;
        public static int text_social_promo_footer_normal                   = 2131361956;
        public static int social_link_text_register_with_email              = 2131361957;
        /**
         * calendar_nav_bar_gradient_start and _end (2131361825, 2131361826) lie numerically
         * between cell_background_selected (2131361824) and row_days_background (2131361827), even
         * though they are declared after both.
         */
        public static int calendar_background                               = 2131361822;
        public static int calendar_cell_background_normal                   = 2131361823;
        public static int calendar_cell_background_selected                 = 2131361824;
        public static int calendar_row_days_background                      = 2131361827;
        public static int calendar_nav_bar_gradient_start                   = 2131361825;
        public static int calendar_nav_bar_gradient_end                     = 2131361826;

        /**
         * The text_default_ states run normal 2131361958, focused 2131361959, pressed 2131361960,
         * selected 2131361961, disabled 2131361962. The plain text_default field is a separate id,
         * 2131362055, so reading it is not the same as reading any one state.
         */
        public static int text_default_focused = 2131361959;
        public static int text_default_normal = 2131361958;
        public static int text_default_pressed = 2131361960;
        public static int text_default_selected = 2131361961;
        public static int text_default_disabled = 2131361962;
        /**
         * text_detail_booking_price_normal (2131361968) and text_detail_booking_price (2131362060)
         * are two unrelated ids. Only the suffix tells them apart.
         */
        public static int text_detail_booking_price_normal = 2131361968;
        public static int text_detail_booking_price = 2131362060;
        public static int settings_cell_button_text_normal = 2131361969;
        public static int settings_cell_button_text_disabled = 2131361970;

        /**
         * pressed_top (2131361922) is one below pressed_bottom (2131361923) even though it is
         * declared second. The goal pair is numbered top then bottom at 2131361924 and 2131361925,
         * and the disabled goal pair likewise at 2131361926 and 2131361927.
         */
        public static int btn_action_background_gradient_pressed_bottom = 2131361923;
        public static int btn_action_background_gradient_pressed_top = 2131361922;
        public static int btn_action_goal_background_gradient_bottom = 2131361925;
        public static int btn_action_goal_background_gradient_top = 2131361924;
        public static int btn_action_goal_background_gradient_disabled_top = 2131361926;
        public static int btn_action_goal_background_gradient_disabled_bottom = 2131361927;
        /**
         * The actionbar_background_ colors take 2131361806 to 2131361813. The top and bottom
         * borders come first, then the start gradients for focussed, disabled and normal, then the
         * end gradients in the same order, so an end id is its start id plus three. The button
         * text colors continue at 2131361818 to 2131361821, after the title and overlay ids
         * declared further up.
         */
        public static int actionbar_background_border_top	                = 2131361806;
        public static int actionbar_background_border_bottom                = 2131361807;
        public static int actionbar_background_gradient_start_focussed      = 2131361808;
        public static int actionbar_background_gradient_start_disabled      = 2131361809;
        public static int actionbar_background_gradient_start_normal        = 2131361810;
        public static int actionbar_background_gradient_end_focussed        = 2131361811;
        public static int actionbar_background_gradient_end_disabled        = 2131361812;
        public static int actionbar_background_gradient_end_normal          = 2131361813;
        public static int actionbar_button_text_color_default               = 2131361818;
        public static int actionbar_button_text_color_disabled              = 2131361819;
        public static int actionbar_button_text_color_focussed              = 2131361820;
        public static int actionbar_button_text_color_pressed               = 2131361821;

        /**
         * The four primary_text fields take 2131362025 to 2131362028, while the nine below them
         * take 2131361794 to 2131361802. That makes two separate blocks under one prefix. The
         * _disable_only forms are numerically below the plain forms even though they are declared
         * after them.
         */
        public static int abs__primary_text_holo_dark                       = 2131362027;
        public static int abs__primary_text_holo_light                      = 2131362028;
        public static int abs__primary_text_disable_only_holo_light         = 2131362026;
        public static int abs__primary_text_disable_only_holo_dark          = 2131362025;
        public static int abs__background_holo_dark                         = 2131361794;
        public static int abs__background_holo_light                        = 2131361795;
        public static int abs__bright_foreground_holo_dark                  = 2131361796;
        public static int abs__bright_foreground_holo_light                 = 2131361797;
        public static int abs__bright_foreground_disabled_holo_dark         = 2131361798;
        public static int abs__bright_foreground_disabled_holo_light        = 2131361799;
        public static int abs__bright_foreground_inverse_holo_dark          = 2131361800;
        public static int abs__bright_foreground_inverse_holo_light         = 2131361801;
        public static int abs__holo_blue_light                              = 2131361802;

        /**
         * wallet_primary_text_holo_light and wallet_secondary_text_holo_dark hold the two largest
         * color values, 2131362063 and 2131362064. The other thirteen wallet_ fields run
         * 2131361843 to 2131361855 in declaration order.
         */
        public static int wallet_primary_text_holo_light = 2131362063;
        public static int wallet_secondary_text_holo_dark = 2131362064;
        public static int wallet_bright_foreground_holo_dark = 2131361843;
        public static int wallet_dim_foreground_holo_dark = 2131361844;
        public static int wallet_dim_foreground_disabled_holo_dark = 2131361845;
        public static int wallet_dim_foreground_inverse_holo_dark = 2131361846;
        public static int wallet_dim_foreground_inverse_disabled_holo_dark = 2131361847;
        public static int wallet_bright_foreground_disabled_holo_light = 2131361848;
        public static int wallet_bright_foreground_holo_light = 2131361849;
        public static int wallet_hint_foreground_holo_light = 2131361850;
        public static int wallet_hint_foreground_holo_dark = 2131361851;
        public static int wallet_highlighted_text_holo_light = 2131361852;
        public static int wallet_highlighted_text_holo_dark = 2131361853;
        public static int wallet_holo_blue_light = 2131361854;
        public static int wallet_link_text_light = 2131361855;
        /**
         * checkable_list_item_text (2131361804) is one above picker_text_color (2131361803) even
         * though it is declared first. The two fields after them come from the high block, at
         * 2131362012 and 2131362047.
         */
        public static int checkable_list_item_text = 2131361804;
        public static int picker_text_color = 2131361803;
        public static int activity_multiwindow_screenshot_border = 2131362012;
        public static int plugin_enabled_selector = 2131362047;

        /**
         * holo_blue_light (2131362019) is a different id from abs__holo_blue_light (2131361802)
         * above. The prefix is part of the name, and dropping it selects another color.
         */
        public static int holo_blue_light = 2131362019;
        public static int destination_search_edittext = 2131362021;
        public static int tablet_grey_background = 2131362020;

        /**
         * This field is the only color name here written in capitalised words. Its value,
         * 2131362024, sits in the high block between results_search_summary_background
         * (2131362023) and the abs__ primary text fields (from 2131362025).
         */
        public static int JourneyDetailsBookingDialogTitleColor = 2131362024;
        public static int cabin_class_color = 2131361875;

        public static int drawer_menu_background = 2131361876;

        public static int search_activity_search_params_divider = 2131361877;

        /**
         * The four fields here are declared in an order opposite to their values.
         * multiple_airlines_background and _text are 2131361978 and 2131361979,
         * sort_dialog_icon_colour is 2131361977, and progress_bar_background is 2131361976.
         */
        public static int multiple_airlines_background = 2131361978;
        public static int multiple_airlines_text = 2131361979;
        public static int sort_dialog_icon_colour = 2131361977;
        public static int progress_bar_background = 2131361976;

        /**
         * The four _normal itinerary fields take 2131361935 to 2131361938. Their plain namesakes
         * further down take 2131362042 to 2131362045 in a different name order, so each plain name
         * and its _normal form are separate ids.
         */
        public static int itinerary_journey_duration_normal = 2131361935;
        public static int itinerary_0_stop_count_normal = 2131361936;
        public static int itinerary_1_stop_count_normal = 2131361937;
        public static int itinerary_lots_stop_count_normal = 2131361938;

        /**
         * listview_divider_color (2131361983) is one above car_hire_recent_color (2131361982) even
         * though it is declared first. The two _normal fields above them are in value order.
         */
        public static int journey_result_price_normal = 2131361980;
        public static int destination_search_highlight_normal = 2131361981;
        public static int listview_divider_color = 2131361983;
        public static int car_hire_recent_color = 2131361982;

        /**
         * The fixed summary date (2131361985) is one above the variable one (2131361984) even
         * though it is declared first. The tideline pair then continues at 2131361986 and
         * 2131361987.
         */
        public static int timeline_summary_date_fixed = 2131361985;
        public static int timeline_summary_date_variable = 2131361984;

        public static int timeline_tideline = 2131361986;
        public static int timeline_tideline_text = 2131361987;

        /**
         * The eight month-grid fields take 2131361988 to 2131361995 in declaration order. Four of
         * them share names with DrawableIds fields valued 2130837683 to 2130837686.
         */
        public static int calendar_month_grid_view_header_background_border = 2131361988;
        public static int calendar_month_grid_view_header_background_color = 2131361989;
        public static int calendar_month_grid_cell_view_background_stroke = 2131361990;
        public static int calendar_month_grid_cell_view_background_normal = 2131361991;
        public static int calendar_month_grid_cell_view_background_pressed = 2131361992;
        public static int calendar_month_grid_cell_view_background_selected = 2131361993;
        public static int calendar_month_grid_cell_view_background_weekend = 2131361994;
        public static int calendar_month_grid_cell_view_background_today = 2131361995;

        /**
         * The quick-pick gradient pair and the two picker wheel fields take 2131361996 to
         * 2131361999. The browse_summary pair below continues at 2131362000 without a gap.
         */
        public static int quick_pick_date_background_gradient_start = 2131361996;
        public static int quick_pick_date_background_gradient_end = 2131361997;
        public static int picker_wheel_background = 2131361998;
        public static int picker_wheel_overlay = 2131361999;

        /**
         * The variable place (2131362000) is one below the fixed place (2131362001), the reverse
         * of the timeline summary pair above, where fixed has the higher value.
         */
        public static int browse_summary_place_variable = 2131362000;
        public static int browse_summary_place_fixed = 2131362001;

        /**
         * The five fields here take 2131362002 to 2131362006 in declaration order. The section
         * list pair below follows at 2131362007 and 2131362008.
         */
        public static int canoe_bg = 2131362002;
        public static int canoe_header = 2131362003;
        public static int canoe_description = 2131362004;
        public static int canoe_anchor = 2131362005;
        public static int canoe_border = 2131362006;

        public static int section_list_cell_text = 2131362007;
        public static int section_list_header_text = 2131362008;

        /**
         * The tableheader border and text states take 2131361971 to 2131361974. The airline filter
         * color at 2131361975 closes that short run.
         */
        public static int searchresults_tableheader_border = 2131361971;
        public static int searchresults_tableheader_text_normal = 2131361972;
        public static int searchresults_tableheader_text_selected = 2131361973;
        public static int searchresults_tableheader_text_pressed = 2131361974;
        public static int airline_filter_item_from_normal = 2131361975;

        /**
         * The tablet margin divider (2131362022) and the search summary background (2131362023)
         * sit just below the high block that starts at 2131362025.
         */
        public static int tablet_page_margin_divider = 2131362022;
        public static int results_search_summary_background = 2131362023;

        /**
         * The three fields here take 2131362009 to 2131362011. The next value, 2131362012, belongs
         * to activity_multiwindow_screenshot_border, which is declared further up.
         */
        public static int ad_container_separator_line_portrait = 2131362009;
        public static int list_view_line_after_last_result = 2131362010;
        public static int multiwindow_summary = 2131362011;

        /**
         * The three passenger picker fields take 2131362013 to 2131362015, directly below the
         * cabin_class_text_color_ states at 2131362016.
         */
        public static int passenger_picker_view_center_divider = 2131362013;
        public static int passenger_picker_text_normal = 2131362014;
        public static int passenger_picker_text_selected = 2131362015;

        /**
         * These three plain text fields come from the high block, at 2131362059, 2131362055 and
         * 2131362053. They are declared in falling order, so their order gives no hint of their
         * values.
         */
        public static int text_detail = 2131362059;
        public static int text_default = 2131362055;
        public static int text_calendar_date_picker = 2131362053;

        /**
         * From here on, values from 2131362029 upward, together with the abs__ primary text fields
         * and the two largest wallet_ fields above, make one unbroken block from 2131362025 to
         * 2131362064. The block's names are in alphabetical order. Lower values mixed in here,
         * such as btn_clear_filter_background_normal_color at 2131361928, come from other blocks.
         */
        public static int actionbar_button_text = 2131362029;
        public static int btn_action_modifier_text = 2131362030;
        /**
         * The clear-filter colors take normal 2131361928, pressed 2131361929, focused 2131361930,
         * shadow bottom 2131361931 and shadow side 2131361932. That differs from the declared
         * order, which puts focused first.
         */
        public static int btn_clear_filter_background_focused_color = 2131361930;
        public static int btn_clear_filter_background_normal_color = 2131361928;
        public static int btn_clear_filter_background_pressed_color = 2131361929;
        public static int btn_clear_filter_background_shadow_bottom = 2131361931;
        public static int btn_clear_filter_background_shadow_side = 2131361932;
        public static int btn_filter_select_all_text = 2131362031;
        public static int cabin_class_text_color = 2131362032;
        public static int calendar_month_grid_view_header_month_button_text = 2131362033;
        public static int cell_button_label = 2131362034;
        public static int cell_button_label_light = 2131362035;
        public static int cell_button_text = 2131362036;
        /**
         * The cell_button_text_ states take normal 2131361949, focused 2131361950, disabled
         * 2131361951, even though they are declared in reverse. Adding three to each gives the
         * matching label_ state above.
         */
        public static int cell_button_text_disabled = 2131361951;
        public static int cell_button_text_focused = 2131361950;
        public static int cell_button_text_normal = 2131361949;
        /**
         * These two fields hold the lowest color values, 2131361792 and 2131361793.
         */
        public static int com_sina_weibo_sdk_blue = 2131361792;
        public static int com_sina_weibo_sdk_loginview_text_color = 2131361793;
        /**
         * Both of these share their names with DrawableIds fields valued 2130837745 and
         * 2130837752. Here they are color ids, 2131362037 and 2131362038.
         */
        public static int common_signin_btn_text_dark = 2131362037;
        public static int common_signin_btn_text_light = 2131362038;
        public static int destination_row_label = 2131362039;
        public static int destination_row_text = 2131362040;
        public static int destination_search_highlight = 2131362041;
        /**
         * The plain itinerary fields take 0_stop 2131362042, 1_stop 2131362043, journey_duration
         * 2131362044 and lots_stop 2131362045. That is alphabetical order, and it differs from the
         * order of their _normal forms, where journey_duration comes first at 2131361935.
         */
        public static int itinerary_0_stop_count = 2131362042;
        public static int itinerary_1_stop_count = 2131362043;
        public static int itinerary_journey_duration = 2131362044;
        public static int itinerary_lots_stop_count = 2131362045;
        public static int journey_result_price = 2131362046;
        /**
         * premium_class_description_text (2131361897) and settings_background (2131361940) are
         * isolated values declared in the middle of the high block.
         */
        public static int premium_class_description_text = 2131361897;
        public static int settings_background = 2131361940;
        public static int settings_button_text = 2131362048;
        public static int tab_indicator_title = 2131362049;
        public static int tab_text = 2131362050;
        public static int tableheader_text = 2131362051;
        public static int text_black_selector = 2131362052;
        public static int text_car_hire_recent = 2131362054;
        public static int text_default_blue_gray = 2131362056;
        public static int text_default_gray = 2131362057;
        public static int text_default_white = 2131362058;
        /**
         * The text_detail_ states run normal 2131361963, focused 2131361964, pressed 2131361965,
         * selected 2131361966, disabled 2131361967. Each is the text_default_ state with the same
         * suffix plus five.
         */
        public static int text_detail_disabled = 2131361967;
        public static int text_detail_focused = 2131361964;
        public static int text_detail_normal = 2131361963;
        public static int text_detail_pressed = 2131361965;
        public static int text_detail_selected = 2131361966;
        public static int text_goal_button = 2131362061;
        public static int text_social_promo_footer = 2131362062;
        /**
         * toolbar_logo_divider (2131361805) sits numerically between checkable_list_item_text
         * (2131361804) and actionbar_background_border_top (2131361806).
         */
        public static int toolbar_logo_divider = 2131361805;
        /**
         * The widget colors take recess 2131361915 and 2131361916, cell 2131361917 to 2131361919,
         * and text 2131361920 and 2131361921. The recess pair is declared last but is lowest in
         * value.
         */
        public static int widget_background_cell_color = 2131361917;
        public static int widget_background_cell_color_alpha = 2131361918;
        public static int widget_background_cell_color_pressed = 2131361919;
        public static int widget_recess_background = 2131361915;
        public static int widget_recess_background_alpha = 2131361916;
        public static int widget_text_color_message = 2131361920;
        public static int widget_text_color_price = 2131361921;
    }

    /**
     * Pairs int arrays with index fields. An index field named ArrayName_attr holds a position in
     * ArrayName, so AdsAttrs[AdsAttrs_adUnitId] reads AdsAttrs[2], which is 2130772059. Only the
     * shared prefix links an index to its array. An index applied to the wrong array either reads
     * an unrelated entry or throws ArrayIndexOutOfBoundsException when it is past the end:
     * MapAttrs_zOrderOnTop (13) used on AdsAttrs, whose length is 3, throws.
     */
    public static final class StyleableIds
    {
        /**
         * The three entries take 2130772057 to 2130772059, so index k reads 2130772057 plus k.
         * Across all arrays here, the values from 2130771968 up cover 2130771968 to 2130772102
         * with no gap, and each array lists its values in ascending order.
         */
        public static final int[] AdsAttrs = new int[]{
                2130772057
                , 2130772058
                , 2130772059
        };

        /**
         * Index k reads 2130772049 plus k. current_date is 0, selected_date is 1 and weekend_date
         * is 2.
         */
        public static final int[] CalendarState = new int[]{
                2130772049
                , 2130772050
                , 2130772051
        };

        /**
         * This array has a single entry, so its only valid index is 0, which is the value of
         * ItemState_state_activated.
         */
        public static final int[] ItemState = new int[]
            {
                2130772089
            };

        /**
         * The fourteen entries take 2130772060 to 2130772073, so index k reads 2130772060 plus k.
         * mapType is 0 and reads 2130772060, cameraBearing is 1 and reads 2130772061, and
         * zOrderOnTop is 13 and reads 2130772073.
         */
        public static final int[] MapAttrs = new int[]{
                2130772060
                , 2130772061
                , 2130772062
                , 2130772063
                , 2130772064
                , 2130772065
                , 2130772066
                , 2130772067
                , 2130772068
                , 2130772069
                , 2130772070
                , 2130772071
                , 2130772072
                , 2130772073
        };

        /**
         * max_width is index 0 (2130772090) and max_height is index 1 (2130772091). The index
         * fields are declared height first, so their declaration order does not give their
         * positions.
         */
        public static final int[] MaximumWidthViewGroup = new int[]
        {
                2130772090
                , 2130772091
        };

        /**
         * Index k reads 2130772052 plus k. normal_height is 0, expanded_height is 1, grabber is 2,
         * dragndrop_background is 3 and remove_mode is 4.
         */
        public static final int[] ReorderListView = new int[]
            {
                2130772052,
                2130772053,
                2130772054,
                2130772055,
                2130772056
            };

        /**
         * The 19 entries have a gap. Positions 0 to 5 hold 2130771968 to 2130771973, and positions
         * 6 to 18 hold 2130772026 to 2130772038; the theme array below takes the values in
         * between. For k up to 5 the entry is 2130771968 plus k, and from 6 it is 2130772020 plus
         * k. navigationMode, at 6, therefore reads 2130772026.
         */
        public static final int[] SherlockActionBar=new int[]{
                2130771968,
                2130771969,
                2130771970,
                2130771971,
                2130771972,
                2130771973,
                2130772026,
                2130772027,
                2130772028,
                2130772029,
                2130772030,
                2130772031,
                2130772032,
                2130772033,
                2130772034,
                2130772035,
                2130772036,
                2130772037,
                2130772038 };
        /**
         * This array holds one entry, and its value, 16843071, is far below 2130771968. In every
         * array here, the positions whose index names contain _android_ hold values near 16.8
         * million, and all other positions hold values from 2130771968 up.
         */
        public static final int[] SherlockActionMenuItemView=new int[]{
                16843071 };
        /**
         * The five entries equal the first five entries of the action bar array above. The index
         * fields for both arrays give the same positions for the same attribute names:
         * titleTextStyle is 0 and height is 4 in each.
         */
        public static final int[] SherlockActionMode=new int[]{
                2130771968,
                2130771969,
                2130771970,
                2130771971,
                2130771972 };
        /**
         * Position 0 holds 16842964, a low value under an _android_ index name. Positions 1 and 2
         * hold 2130772047 and 2130772048, with initialActivityCount at 1 and
         * expandActivityOverflowButtonDrawable at 2.
         */
        public static final int[] SherlockActivityChooserView=new int[]{
                16842964,
                2130772047,
                2130772048 };
        /**
         * All six entries are low values, and every index name for this array contains _android_.
         * enabled is 0 and reads 16842766, and checkableBehavior is 5 and reads 16843232.
         */
        public static final int[] SherlockMenuGroup=new int[]{
                16842766,
                16842960,
                16843156,
                16843230,
                16843231,
                16843232 };
        /**
         * This array shares values with the group array above but at other positions. 16842960 is
         * at position 1 in the group array and at position 2 here, and both use it for their
         * _android_id index. Each index field is therefore valid only for the array named in its
         * prefix. The 17 entries give positions 0 to 16.
         */
        public static final int[] SherlockMenuItem=new int[]{
                16842754,
                16842766,
                16842960,
                16843014,
                16843156,
                16843230,
                16843231,
                16843233,
                16843234,
                16843235,
                16843236,
                16843237,
                16843375,
                16843481,
                16843515,
                16843516,
                16843657 };
        /**
         * The eight entries take 2130772039 to 2130772046, so index k reads 2130772039 plus k.
         * itemTextAppearance is 0 and preserveIconSpacing is 7.
         */
        public static final int[] SherlockMenuView=new int[]{
                2130772039,
                2130772040,
                2130772041,
                2130772042,
                2130772043,
                2130772044,
                2130772045,
                2130772046 };
        /**
         * The eight low entries give positions 0 to 7. gravity is 0 and reads 16842927, and
         * popupPromptView is 7 and reads 16843773. The gaps between values are irregular, so no
         * formula maps a position to a value here.
         */
        public static final int[] SherlockSpinner=new int[]{
                16842927,
                16843125,
                16843126,
                16843131,
                16843362,
                16843436,
                16843437,
                16843773 };
        /**
         * The 53 entries start with one low value, 16842839, at position 0, which is the value of
         * the windowIsFloating index. Every position k from 1 to 52 reads 2130771973 plus k; for
         * example actionBarTabStyle, at 1, reads 2130771974, and absForceOverflow, at 52, reads
         * 2130772025.
         */
        public static final int[] SherlockTheme=new int[]{
                16842839,
                2130771974,
                2130771975,
                2130771976,
                2130771977,
                2130771978,
                2130771979,
                2130771980,
                2130771981,
                2130771982,
                2130771983,
                2130771984,
                2130771985,
                2130771986,
                2130771987,
                2130771988,
                2130771989,
                2130771990,
                2130771991,
                2130771992,
                2130771993,
                2130771994,
                2130771995,
                2130771996,
                2130771997,
                2130771998,
                2130771999,
                2130772000,
                2130772001,
                2130772002,
                2130772003,
                2130772004,
                2130772005,
                2130772006,
                2130772007,
                2130772008,
                2130772009,
                2130772010,
                2130772011,
                2130772012,
                2130772013,
                2130772014,
                2130772015,
                2130772016,
                2130772017,
                2130772018,
                2130772019,
                2130772020,
                2130772021,
                2130772022,
                2130772023,
                2130772024,
                2130772025
                 };

        /**
         * The four entries take 2130772074 to 2130772077. theme is 0, environment is 1,
         * fragmentStyle is 2 and fragmentMode is 3.
         */
        public static final int[] WalletFragmentOptions = new int[]{
                2130772074
                , 2130772075
                , 2130772076
                , 2130772077
        };

        /**
         * The eleven entries take 2130772078 to 2130772088, so index k reads 2130772078 plus k.
         * buyButtonHeight is 0 and maskedWalletDetailsLogoImageType is 10.
         */
        public static final int[] WalletFragmentStyle = new int[]{
                2130772078
                , 2130772079
                , 2130772080
                , 2130772081
                , 2130772082
                , 2130772083
                , 2130772084
                , 2130772085
                , 2130772086
                , 2130772087
                , 2130772088
        };

        /**
         * The eleven entries take 2130772092 to 2130772102, the highest values in the styleable
         * holder, so index k reads 2130772092 plus k.
         */
        public static final int[] com_inneractive_api_ads_InneractiveAd = new int[]
        {
                2130772092
                , 2130772093
                , 2130772094
                , 2130772095
                , 2130772096
                , 2130772097
                , 2130772098
                , 2130772099
                , 2130772100
                , 2130772101
                , 2130772102
        };

        /**
         * From here on, each field is a position rather than an id. Fields are declared in name
         * order within each array, not in position order. A value is valid only if it is below its
         * array's length: 3 for the ads array, so these three fields use 0 to 2.
         */
        public static int AdsAttrs_adSize = 0;
        public static int AdsAttrs_adSizes = 1;
        public static int AdsAttrs_adUnitId = 2;
        public static int CalendarState_state_current_date = 0;
        public static int CalendarState_state_selected_date = 1;
        public static int CalendarState_state_weekend_date = 2;
        public static int ItemState_state_activated = 0;
        /**
         * The MapAttrs positions are listed by name, so mapType, which is 0, appears after
         * cameraZoom, which is 5. Every position from 0 to 13 is used exactly once.
         */
        public static int MapAttrs_cameraBearing = 1;
        public static int MapAttrs_cameraTargetLat = 2;
        public static int MapAttrs_cameraTargetLng = 3;
        public static int MapAttrs_cameraTilt = 4;
        public static int MapAttrs_cameraZoom = 5;
        public static int MapAttrs_mapType = 0;
        public static int MapAttrs_uiCompass = 6;
        public static int MapAttrs_uiRotateGestures = 7;
        public static int MapAttrs_uiScrollGestures = 8;
        public static int MapAttrs_uiTiltGestures = 9;
        public static int MapAttrs_uiZoomControls = 10;
        public static int MapAttrs_uiZoomGestures = 11;
        public static int MapAttrs_useViewLifecycle = 12;
        public static int MapAttrs_zOrderOnTop = 13;
        /**
         * For the width-limit array, max_height is 1 and max_width is 0. This matches the array's
         * two entries, 2130772091 and 2130772090, read by those positions.
         */
        public static int MaximumWidthViewGroup_max_height = 1;
        public static int MaximumWidthViewGroup_max_width = 0;
        public static int ReorderListView_dragndrop_background = 3;
        public static int ReorderListView_expanded_height = 1;
        public static int ReorderListView_grabber = 2;
        public static int ReorderListView_normal_height = 0;
        public static int ReorderListView_remove_mode = 4;
        /**
         * The action bar positions from 0 to 18 are each used exactly once, matching the array's
         * 19 entries. Position 5 (divider) reads the last low-run value, 2130771973, and position
         * 6 (navigationMode) reads the first value after the gap, 2130772026.
         */
        public static int SherlockActionBar_background = 2;
        public static int SherlockActionBar_backgroundSplit = 3;
        public static int SherlockActionBar_backgroundStacked = 12;
        public static int SherlockActionBar_customNavigationLayout = 13;
        public static int SherlockActionBar_displayOptions = 7;
        public static int SherlockActionBar_divider = 5;
        public static int SherlockActionBar_height = 4;
        public static int SherlockActionBar_homeLayout = 14;
        public static int SherlockActionBar_icon = 10;
        public static int SherlockActionBar_indeterminateProgressStyle = 16;
        public static int SherlockActionBar_itemPadding = 18;
        public static int SherlockActionBar_logo = 11;
        public static int SherlockActionBar_navigationMode = 6;
        public static int SherlockActionBar_progressBarPadding = 17;
        public static int SherlockActionBar_progressBarStyle = 15;
        public static int SherlockActionBar_subtitle = 9;
        public static int SherlockActionBar_subtitleTextStyle = 1;
        public static int SherlockActionBar_title = 8;
        public static int SherlockActionBar_titleTextStyle = 0;
        /**
         * The only position for the one-entry array is 0. The five action mode positions below
         * repeat the action bar positions for the same names.
         */
        public static int SherlockActionMenuItemView_android_minWidth = 0;
        public static int SherlockActionMode_background = 2;
        public static int SherlockActionMode_backgroundSplit = 3;
        public static int SherlockActionMode_height = 4;
        public static int SherlockActionMode_subtitleTextStyle = 1;
        public static int SherlockActionMode_titleTextStyle = 0;
        public static int SherlockActivityChooserView_android_background = 0;
        public static int SherlockActivityChooserView_expandActivityOverflowButtonDrawable = 2;
        public static int SherlockActivityChooserView_initialActivityCount = 1;
        /**
         * The group positions are 0 to 5, one per entry. The item positions below run 0 to 16, and
         * the same attribute name can have a different position in each; menuCategory, for
         * example, is 3 here and 5 for items.
         */
        public static int SherlockMenuGroup_android_checkableBehavior = 5;
        public static int SherlockMenuGroup_android_enabled = 0;
        public static int SherlockMenuGroup_android_id = 1;
        public static int SherlockMenuGroup_android_menuCategory = 3;
        public static int SherlockMenuGroup_android_orderInCategory = 4;
        public static int SherlockMenuGroup_android_visible = 2;
        public static int SherlockMenuItem_android_actionLayout = 14;
        public static int SherlockMenuItem_android_actionProviderClass = 16;
        public static int SherlockMenuItem_android_actionViewClass = 15;
        public static int SherlockMenuItem_android_alphabeticShortcut = 9;
        public static int SherlockMenuItem_android_checkable = 11;
        public static int SherlockMenuItem_android_checked = 3;
        public static int SherlockMenuItem_android_enabled = 1;
        public static int SherlockMenuItem_android_icon = 0;
        public static int SherlockMenuItem_android_id = 2;
        public static int SherlockMenuItem_android_menuCategory = 5;
        public static int SherlockMenuItem_android_numericShortcut = 10;
        public static int SherlockMenuItem_android_onClick = 12;
        public static int SherlockMenuItem_android_orderInCategory = 6;
        public static int SherlockMenuItem_android_showAsAction = 13;
        public static int SherlockMenuItem_android_title = 7;
        public static int SherlockMenuItem_android_titleCondensed = 8;
        public static int SherlockMenuItem_android_visible = 4;
        /**
         * The menu view positions are 0 to 7, each used once. windowAnimationStyle is 5, so it
         * reads 2130772044.
         */
        public static int SherlockMenuView_headerBackground = 3;
        public static int SherlockMenuView_horizontalDivider = 1;
        public static int SherlockMenuView_itemBackground = 4;
        public static int SherlockMenuView_itemIconDisabledAlpha = 6;
        public static int SherlockMenuView_itemTextAppearance = 0;
        public static int SherlockMenuView_preserveIconSpacing = 7;
        public static int SherlockMenuView_verticalDivider = 2;
        public static int SherlockMenuView_windowAnimationStyle = 5;
        /**
         * The spinner positions are 0 to 7, each used once. dropDownWidth is 4 and reads 16843362.
         */
        public static int SherlockSpinner_android_dropDownHorizontalOffset = 5;
        public static int SherlockSpinner_android_dropDownSelector = 1;
        public static int SherlockSpinner_android_dropDownVerticalOffset = 6;
        public static int SherlockSpinner_android_dropDownWidth = 4;
        public static int SherlockSpinner_android_gravity = 0;
        public static int SherlockSpinner_android_popupBackground = 2;
        public static int SherlockSpinner_android_popupPromptView = 7;
        public static int SherlockSpinner_android_prompt = 3;
        /**
         * The theme positions run 0 to 52, each used once, so the largest valid index into the
         * theme array is 52, held by absForceOverflow. The only position that reads a low value is
         * 0.
         */
        public static int SherlockTheme_absForceOverflow = 52;
        public static int SherlockTheme_actionBarDivider = 9;
        public static int SherlockTheme_actionBarItemBackground = 10;
        public static int SherlockTheme_actionBarSize = 8;
        public static int SherlockTheme_actionBarSplitStyle = 6;
        public static int SherlockTheme_actionBarStyle = 5;
        public static int SherlockTheme_actionBarTabBarStyle = 2;
        public static int SherlockTheme_actionBarTabStyle = 1;
        public static int SherlockTheme_actionBarTabTextStyle = 3;
        public static int SherlockTheme_actionBarWidgetTheme = 7;
        public static int SherlockTheme_actionButtonStyle = 38;
        public static int SherlockTheme_actionDropDownStyle = 37;
        public static int SherlockTheme_actionMenuTextAppearance = 11;
        public static int SherlockTheme_actionMenuTextColor = 12;
        public static int SherlockTheme_actionModeBackground = 15;
        public static int SherlockTheme_actionModeCloseButtonStyle = 14;
        public static int SherlockTheme_actionModeCloseDrawable = 17;
        public static int SherlockTheme_actionModePopupWindowStyle = 19;
        public static int SherlockTheme_actionModeShareDrawable = 18;
        public static int SherlockTheme_actionModeSplitBackground = 16;
        public static int SherlockTheme_actionModeStyle = 13;
        public static int SherlockTheme_actionOverflowButtonStyle = 4;
        public static int SherlockTheme_actionSpinnerItemStyle = 43;
        public static int SherlockTheme_activatedBackgroundIndicator = 51;
        public static int SherlockTheme_activityChooserViewStyle = 50;
        /**
         * windowIsFloating is the one theme position that reads a low value (16842839). All other
         * theme positions read 2130771973 plus the position.
         */
        public static int SherlockTheme_android_windowIsFloating = 0;
        public static int SherlockTheme_buttonStyleSmall = 20;
        public static int SherlockTheme_dividerVertical = 36;
        public static int SherlockTheme_dropDownListViewStyle = 40;
        public static int SherlockTheme_dropdownListPreferredItemHeight = 42;
        public static int SherlockTheme_homeAsUpIndicator = 39;
        public static int SherlockTheme_listPopupWindowStyle = 49;
        public static int SherlockTheme_listPreferredItemHeightSmall = 30;
        public static int SherlockTheme_listPreferredItemPaddingLeft = 31;
        public static int SherlockTheme_listPreferredItemPaddingRight = 32;
        public static int SherlockTheme_popupMenuStyle = 41;
        public static int SherlockTheme_spinnerDropDownItemStyle = 29;
        public static int SherlockTheme_spinnerItemStyle = 28;
        public static int SherlockTheme_textAppearanceLargePopupMenu = 22;
        public static int SherlockTheme_textAppearanceListItemSmall = 33;
        public static int SherlockTheme_textAppearanceSmall = 24;
        public static int SherlockTheme_textAppearanceSmallPopupMenu = 23;
        public static int SherlockTheme_textColorPrimary = 25;
        public static int SherlockTheme_textColorPrimaryDisableOnly = 26;
        public static int SherlockTheme_textColorPrimaryInverse = 27;
        public static int SherlockTheme_windowActionBar = 45;
        public static int SherlockTheme_windowActionBarOverlay = 46;
        public static int SherlockTheme_windowActionModeOverlay = 47;
        public static int SherlockTheme_windowContentOverlay = 21;
        public static int SherlockTheme_windowMinWidthMajor = 34;
        public static int SherlockTheme_windowMinWidthMinor = 35;
        public static int SherlockTheme_windowNoTitle = 44;
        public static int SherlockTheme_windowSplitActionBar = 48;
        /**
         * The wallet option positions use 0 to 3 and the style positions below use 0 to 10. Each
         * position maps to its array's first value plus the position;
         * maskedWalletDetailsTextAppearance, at 4, reads 2130772082.
         */
        public static int WalletFragmentOptions_environment = 1;
        public static int WalletFragmentOptions_fragmentMode = 3;
        public static int WalletFragmentOptions_fragmentStyle = 2;
        public static int WalletFragmentOptions_theme = 0;
        public static int WalletFragmentStyle_buyButtonAppearance = 3;
        public static int WalletFragmentStyle_buyButtonHeight = 0;
        public static int WalletFragmentStyle_buyButtonText = 2;
        public static int WalletFragmentStyle_buyButtonWidth = 1;
        public static int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        public static int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        public static int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        public static int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        public static int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
        public static int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        public static int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
        /**
         * These are positions into the last array, 0 to 10, each used once. appID is 0 and reads
         * 2130772092, and optionalAdHeight is 10 and reads 2130772102.
         */
        public static int com_inneractive_api_ads_InneractiveAd_adAlignment = 2;
        public static int com_inneractive_api_ads_InneractiveAd_adType = 1;
        public static int com_inneractive_api_ads_InneractiveAd_age = 4;
        public static int com_inneractive_api_ads_InneractiveAd_appID = 0;
        public static int com_inneractive_api_ads_InneractiveAd_gender = 5;
        public static int com_inneractive_api_ads_InneractiveAd_keywords = 6;
        public static int com_inneractive_api_ads_InneractiveAd_optionalAdHeight = 10;
        public static int com_inneractive_api_ads_InneractiveAd_optionalAdWidth = 9;
        public static int com_inneractive_api_ads_InneractiveAd_refreshInterval = 3;
        public static int com_inneractive_api_ads_InneractiveAd_requiredAdHeight = 8;
        public static int com_inneractive_api_ads_InneractiveAd_requiredAdWidth = 7;

    }

    /**
     * String ids span 2131230720 to 2131231245, a distance of 525. The head of this class is
     * grouped by topic, and the long tail from Close onward is largely in name order. In both
     * parts values jump about, so a field's neighbours in the source rarely hold the neighbouring
     * values.
     */
    public static final class StringIds {

        /**
         * These two account menu strings hold 2131231130 and 2131231131, close to the top of the
         * range, even though they are declared first.
         */
        public static int menu_my_account_login     = 2131231130;
        public static int menu_my_account_manage     = 2131231131;

        /**
         * Eight fields take 2131230743 to 2131230750 in declaration order. The six about_ strings
         * in the tail continue the run at 2131230751 to 2131230756.
         */
        public static int ok                                    = 2131230743;
        public static int done_button                           = 2131230744;
        public static int date_time_set                         = 2131230745;
        public static int rate_app_dialog_title                 = 2131230746;
        public static int rate_app_dialog_description           = 2131230747;
        public static int rate_app_dialog_yes                   = 2131230748;
        public static int rate_app_dialog_later                 = 2131230749;
        public static int rate_app_dialog_never                 = 2131230750;

        /**
         * The abs__ strings take 2131230727 to 2131230736 but are declared out of value order.
         * abs__share_action_provider_share_with (2131230733) and
         * abs__shareactionprovider_share_with (2131230735) differ only by underscores, yet they
         * are different ids.
         */
        public static int abs__action_bar_home_description                          = 2131230727;
        public static int abs__action_bar_up_description                            = 2131230728;
        public static int abs__action_menu_overflow_description                     = 2131230729;
        public static int abs__action_mode_done                                     = 2131230730;
        public static int abs__share_action_provider_share_with                     = 2131230733;
        public static int abs__activity_chooser_view_see_all                        = 2131230731;
        public static int abs__activity_chooser_view_dialog_title_default           = 2131230732;
        public static int abs__activitychooserview_choose_application               = 2131230734;
        public static int abs__shareactionprovider_share_with_application           = 2131230736;
        public static int abs__shareactionprovider_share_with                       = 2131230735;
        /**
         * hello (2131230737) and the three checkable_list_ strings (2131230738 to 2131230740) come
         * next in value. The dialog text and title strings, 2131230741 and 2131230742, are
         * declared further down.
         */
        public static int hello                 = 2131230737;
        public static int checkable_list_select_all          = 2131230738;
        public static int checkable_list_clear_all  = 2131230739;
        public static int checkable_list_revert      = 2131230740;
        /**
         * These three strings hold the lowest values in the class, 2131230720 to 2131230722.
         * app_name, declared further down, is 2131230723 and fills the next slot.
         */
        public static int com_sina_weibo_sdk_login_with_weibo_account           = 2131230720;
        public static int com_sina_weibo_sdk_login                              = 2131230721;
        public static int com_sina_weibo_sdk_logout                             = 2131230722;
        // AUTHENTICATION
        public static int authdenied_error_message              = 2131230724;

        // SERVER ERROR MESSAGES
        public static int server_error_message                  = 2131230725;
        /**
         * The three error messages take 2131230724 to 2131230726. The connection problem message
         * below jumps to 2131231042, next to Close (2131231043) and Error (2131231044).
         */
        public static int unknown_error_message                 = 2131230726;
        public static int connection_problem_message            = 2131231042;

        // APPLICATION STATE
        public static int application_noauth_title              = 2131230894;
        /**
         * The three noauth strings take 2131230894 to 2131230896. The obsolete-version and
         * server-error strings in the tail continue at 2131230897 to 2131230900.
         */
        public static int application_noauth_message           = 2131230895;
        public static int application_noauth_message_helpdesk   = 2131230896;

        // GOOGLE PLAY AUTHENTICATION
        public static int auth_client_using_bad_version_title                       = 2131230758;
        /**
         * The six auth_client_ strings take 2131230758 to 2131230763. The common_ service strings
         * in the tail follow at 2131230764.
         */
        public static int auth_client_needs_enabling_title                          = 2131230759;
        public static int auth_client_needs_installation_title                      = 2131230760;
        public static int auth_client_needs_update_title                            = 2131230761;
        public static int auth_client_play_services_err_notification_msg            = 2131230762;
        public static int auth_client_requested_by_msg                              = 2131230763;

        /**
         * The buy-button placeholder (2131230789) and the tracking id string (2131230790) fall
         * directly after the sign-in button texts at 2131230787 and 2131230788.
         */
        public static int wallet_buy_button_place_holder                            = 2131230789;

        public static int app_name                              = 2131230723;
        public static int ga_trackingId                         = 2131230790;
        /**
         * The two destination strings take 2131230803 and 2131230804, just after the searchscreen_
         * run, which ends at 2131230802.
         */
        public static int destination_everywhere                = 2131230803;
        public static int destination_notfound                  = 2131230804;
        public static int checkable_list_dialog_text            = 2131230741;
        public static int checkable_list_dialog_title           = 2131230742;

        // DATABASE
        public static int database_nospace_title                    = 2131231066;
        /**
         * The database strings take 2131231066 to 2131231073. One of them is
         * share_failure_no_client (2131231070), which is declared among them but carries no
         * database_ prefix.
         */
        public static int database_nospace_message                  = 2131231067;
        public static int database_tryinternal_message              = 2131231068;
        public static int database_nospace_detailed_message         = 2131231069;
        public static int share_failure_no_client                   = 2131231070;
        public static int database_preparing                        = 2131231071;
        public static int database_language_nospace_external        = 2131231072;
        public static int database_language_nospace_internal        = 2131231073;

        // BROWSE
        public static int browse_nodirect               = 2131231074;
        /**
         * The two browse strings take 2131231074 and 2131231075. The widget_ strings follow at
         * 2131231076.
         */
        public static int browse_tryindirect            = 2131231075;

        // SETTINGS
        public static int settings_label_metric = 2131231064;
        /**
         * The metric and imperial labels take 2131231064 and 2131231065. The distance pair in the
         * tail is a separate pair at 2131231040 and 2131231041, where imperial is declared first
         * but metric is lower.
         */
        public static int settings_label_imperial = 2131231065;

        /**
         * The fallback title and subtitle take 2131231123 and 2131231124. The query string below
         * is one lower, at 2131231122.
         */
        public static int             adverts_fallback_title = 2131231123;
        public static int             adverts_fallback_subtitle = 2131231124;

        public static int ad_provider_query_string_canoe = 2131231122;

        /**
         * The multiple-carrier string is 2131230911, inside the searchresults_ run.
         * widget_result_days (2131231090) is declared here, apart from widget_result_day
         * (2131231089) and the other widget_ strings in the tail.
         */
        public static int searchresults_carrier_multiple = 2131230911;
        public static int widget_result_days = 2131231090;

        /**
         * These four common_ strings belong to the run from 2131230764 to 2131230786 whose
         * remaining members are declared in the tail. Their values are 2131230782, 2131230773,
         * 2131230780 and 2131230783.
         */
        public static int common_google_play_services_unknown_issue = 2131230782;
        public static int common_google_play_services_enable_title = 2131230773;
        public static int common_google_play_services_invalid_account_title = 2131230780;
        public static int common_google_play_services_unsupported_title = 2131230783;

        /**
         * Close and Error are capitalised names and sort ahead of every lowercase name in the
         * tail. Their values, 2131231043 and 2131231044, follow the connection problem message at
         * 2131231042.
         */
        public static int Close = 2131231043;
        public static int Error = 2131231044;
        /**
         * The six strings here take 2131230751 to 2131230756, but their declared order is not
         * their value order: title is 2131230751 and text 2131230752, while contact_email
         * (2131230756) is the highest.
         */
        public static int about_solvito_contact = 2131230754;
        public static int about_solvito_contact_email = 2131230756;
        public static int about_solvito_full_url = 2131230755;
        public static int about_solvito_text = 2131230752;
        public static int about_solvito_title = 2131230751;
        public static int about_solvito_url = 2131230753;
        /**
         * These two strings take 2131231039 and 2131231038. The second one is declared after the
         * first yet is one lower.
         */
        public static int about_skyscanner_facebook = 2131231039;
        public static int about_skyscanner_twitter = 2131231038;
        /**
         * From here the strings run largely in name order. Their values jump widely: the
         * actionsheet string is 2131231056, the next field is 2131231113, and the drawer messages
         * below are 2131230792 and 2131230791.
         */
        public static int actionsheet_pricealerts_goto_watched_screen = 2131231056;
        public static int activity_cabin_class_description_text_main = 2131231113;
        public static int activity_cabin_class_description_text_sub = 2131231114;
        public static int activity_cabin_class_title = 2131231108;
        public static int activity_itinerary_chartview_not_available_ok = 2131231116;
        public static int activity_itinerary_no_results_economy_message_line2 = 2131231117;
        /**
         * The close message (2131230792) is one above the open message (2131230791) even though it
         * is declared first.
         */
        public static int activity_search_drawer_message_close = 2131230792;
        public static int activity_search_drawer_message_open = 2131230791;
        public static int activity_searchscreen_cabinclass_auto_update = 2131231115;
        /**
         * The airlinerefine_ strings take 2131230948 to 2131230952. The two titles come lowest, at
         * 2131230948 and 2131230949, although they are declared last.
         */
        public static int airlinerefine_all_android = 2131230950;
        public static int airlinerefine_deselectall_android = 2131230951;
        public static int airlinerefine_invalid = 2131230952;
        public static int airlinerefine_title = 2131230948;
        public static int airlinerefine_title_android = 2131230949;
        /**
         * The airportrefine_ strings take title 2131230960, insufficientdepartures 2131230961,
         * insufficientdestinations 2131230962 and insufficientairports_message 2131230963, which
         * is the reverse of how the message is placed in the declarations.
         */
        public static int airportrefine_insufficientairports_message = 2131230963;
        public static int airportrefine_insufficientdepartures = 2131230961;
        public static int airportrefine_insufficientdestinations = 2131230962;
        public static int airportrefine_title = 2131230960;
        public static int airports_refine_filter_departure = 2131230946;
        public static int airports_refine_filter_destination = 2131230947;
        public static int airportsearch_title_from = 2131230825;
        public static int airportsearch_title_nearby = 2131230828;
        public static int airportsearch_title_recent = 2131230827;
        public static int airportsearch_title_to = 2131230826;
        public static int allhistory_clear = 2131230817;
        public static int allhistory_clear_message = 2131230818;
        public static int application_obsoleteversion_message = 2131230898;
        public static int application_obsoleteversion_title = 2131230897;
        public static int application_servererror_message = 2131230900;
        public static int application_servererror_message_widget = 2131231178;
        public static int application_servererror_title = 2131230899;
        public static int bookingapp_install_button = 2131231125;
        public static int bookingapp_open_button = 2131231129;
        /**
         * The four cabin classes take economy 2131231109, premium_economy 2131231110, business
         * 2131231111 and first_class 2131231112. They are declared alphabetically, so source order
         * does not give cabin order. The cabin-class title is one lower at 2131231108, and the
         * description and auto-update strings follow at 2131231113 to 2131231115.
         */
        public static int cabin_class_business = 2131231111;
        public static int cabin_class_economy = 2131231109;
        public static int cabin_class_first_class = 2131231112;
        public static int cabin_class_premium_economy = 2131231110;
        public static int chinese_disclaimer = 2131231213;
        public static int chinese_disclaimer_china_build = 2131231214;
        public static int chinese_disclaimer_header = 2131231212;
        public static int city_any_label = 2131230859;
        public static int common_google_play_services_enable_button = 2131230775;
        public static int common_google_play_services_enable_text = 2131230774;
        public static int common_google_play_services_error_notification_requested_by_msg = 2131230768;
        public static int common_google_play_services_install_button = 2131230772;
        public static int common_google_play_services_install_text_phone = 2131230770;
        public static int common_google_play_services_install_text_tablet = 2131230771;
        public static int common_google_play_services_install_title = 2131230769;
        public static int common_google_play_services_invalid_account_text = 2131230781;
        public static int common_google_play_services_needs_enabling_title = 2131230767;
        public static int common_google_play_services_network_error_text = 2131230779;
        public static int common_google_play_services_network_error_title = 2131230778;
        public static int common_google_play_services_notification_needs_installation_title = 2131230765;
        public static int common_google_play_services_notification_needs_update_title = 2131230766;
        public static int common_google_play_services_notification_ticker = 2131230764;
        public static int common_google_play_services_unsupported_date_text = 2131230785;
        public static int common_google_play_services_unsupported_text = 2131230784;
        public static int common_google_play_services_update_button = 2131230786;
        public static int common_google_play_services_update_text = 2131230777;
        public static int common_google_play_services_update_title = 2131230776;
        public static int common_signin_button_text = 2131230787;
        public static int common_signin_button_text_long = 2131230788;
        /**
         * The 22 dateselector_ strings fill 2131230860 to 2131230881. They run from the depart and
         * return titles (2131230860, 2131230861) through the quick-pick day spans to anytime at
         * 2131230881. The alphabetical declaration scatters that order.
         */
        public static int dateselector_anyday = 2131230877;
        public static int dateselector_anymonth = 2131230878;
        public static int dateselector_anytime = 2131230881;
        public static int dateselector_dateoutofrange_ok = 2131230876;
        public static int dateselector_dateoutofrange_title = 2131230871;
        /**
         * The four date-out-of-range messages take depart_datebeforecurrent 2131230872,
         * return_datebeforecurrent 2131230873, depart_datepastthirteenmonths 2131230874 and
         * return_datepastthirteenmonths 2131230875. In value, the two before-current messages come
         * before the two thirteen-month messages.
         */
        public static int dateselector_depart_datebeforecurrent_message = 2131230872;
        public static int dateselector_depart_datepastthirteenmonths_message = 2131230874;
        public static int dateselector_nextmonth = 2131230880;
        public static int dateselector_oneday = 2131230866;
        public static int dateselector_oneweek = 2131230869;
        public static int dateselector_plus1day = 2131230864;
        public static int dateselector_return_datebeforecurrent_message = 2131230873;
        public static int dateselector_return_datepastthirteenmonths_message = 2131230875;
        public static int dateselector_sameday = 2131230865;
        public static int dateselector_thismonth = 2131230879;
        public static int dateselector_threedays = 2131230868;
        public static int dateselector_title_depart = 2131230860;
        public static int dateselector_title_return = 2131230861;
        public static int dateselector_today = 2131230862;
        public static int dateselector_tomorrow = 2131230863;
        public static int dateselector_twodays = 2131230867;
        public static int dateselector_twoweeks = 2131230870;
        public static int demo_about_screen_text = 2131231126;
        public static int demo_about_screen_text_china = 2131231127;
        public static int dialog_check_price_help_message = 2131231240;
        public static int dialog_error_button_reset_password = 2131231148;
        public static int dialog_recent_download_no_internet = 2131231190;
        public static int dialog_register_screen_quit_check_message = 2131231185;
        public static int dialog_register_screen_quit_check_negative = 2131231186;
        public static int dialog_social_feature_disabled_for_country_message = 2131231183;
        public static int dialog_social_feature_disabled_for_country_positive_text = 2131231184;
        public static int dialog_social_feature_disabled_for_country_title = 2131231182;
        public static int dialog_social_login_local_email_check_fail_message = 2131231187;
        public static int dialog_social_login_native_server_too_many_attempts_message = 2131231188;
        public static int dialog_social_logout_message = 2131231179;
        public static int dialog_social_logout_negative = 2131231181;
        public static int dialog_social_logout_positive = 2131231180;
        public static int dialog_social_registration_bad_request = 2131231189;
        public static int dialog_xiaomi_exit_title = 2131231245;
        public static int dialog_xiaomi_miboxone_message = 2131231244;
        public static int distance_imperial = 2131231041;
        public static int distance_metric = 2131231040;
        /**
         * The duration_ strings take 2131230964 to 2131230973. hour_short (2131230964) is the
         * lowest and single_description (2131230973) the highest. hourminute_short (2131230968)
         * comes after hoursminute_medium (2131230967) in value.
         */
        public static int duration_any_value = 2131230971;
        public static int duration_description = 2131230972;
        public static int duration_hour_lower = 2131230969;
        public static int duration_hour_short = 2131230964;
        public static int duration_hourminute_medium = 2131230966;
        public static int duration_hourminute_short = 2131230968;
        public static int duration_hours_lower = 2131230970;
        public static int duration_hoursminute_medium = 2131230967;
        public static int duration_minute_short = 2131230965;
        public static int duration_single_description = 2131230973;
        public static int durationrefine_title = 2131230958;
        public static int durationrefine_title_android = 2131230959;
        /**
         * The emailshare_ strings take 2131231004 to 2131231017, and the two price strings take
         * 2131231023 and 2131231024. The values between them, 2131231018 to 2131231022, belong to
         * journey_ strings.
         */
        public static int emailshare_airmailsignup = 2131231012;
        public static int emailshare_checkprices = 2131231014;
        public static int emailshare_click_to_book_journey = 2131231016;
        public static int emailshare_departure = 2131231005;
        public static int emailshare_detailscorrect = 2131231007;
        public static int emailshare_flight_times_and_results = 2131231015;
        public static int emailshare_followus = 2131231008;
        public static int emailshare_heading = 2131231004;
        public static int emailshare_journey_details = 2131231017;
        public static int emailshare_journeyoptions = 2131231013;
        public static int emailshare_pricecheckedat = 2131231024;
        public static int emailshare_return = 2131231006;
        public static int emailshare_skyscannersaves_new = 2131231009;
        public static int emailshare_skyscannersaves_new_china = 2131231010;
        public static int emailshare_totalprice = 2131231023;
        public static int emailshare_want = 2131231011;
        public static int empty_favourites_screen_description = 2131231057;
        public static int emptyscreen_description_watched_footer = 2131231059;
        public static int emptyscreen_description_watched_header = 2131231058;
        public static int facilitated_book_via_skyscanner_text = 2131231211;
        /**
         * The four favourite-search strings take 2131230805 to 2131230808. The delete message is
         * lowest and clear is highest, the reverse of their declared order.
         */
        public static int favouritesearches_clear = 2131230808;
        public static int favouritesearches_dialog_delete_cancel = 2131230807;
        public static int favouritesearches_dialog_delete_message = 2131230805;
        public static int favouritesearches_dialog_delete_ok = 2131230806;
        public static int flightstatus_watched_title = 2131231049;
        public static int home_qr_app = 2131231220;
        public static int home_qr_app_download = 2131231219;
        /**
         * The info_ strings take 2131231030 to 2131231037. info_feedback_description_android
         * (2131231063) stands apart from the rest of the group.
         */
        public static int info_description = 2131231031;
        public static int info_description_new = 2131231032;
        public static int info_description_new_china = 2131231033;
        public static int info_emailbutton = 2131231034;
        public static int info_facebook = 2131231037;
        public static int info_feedback_description_android = 2131231063;
        public static int info_feedback_title = 2131231030;
        public static int info_ratebutton = 2131231035;
        public static int info_twitter = 2131231036;
        /**
         * The journey_ strings mix values from 2131230980 to 2131231000 with later additions.
         * Examples are journey_booked (2131231207), journey_check_price (2131231239) and the
         * detail booking strings from 2131231197 to 2131231210.
         */
        public static int journey_actions_removefrom_watched_journeys = 2131230998;
        public static int journey_book = 2131230993;
        public static int journey_booked = 2131231207;
        public static int journey_call = 2131230989;
        public static int journey_callfromnonphone = 2131230987;
        public static int journey_cancel = 2131230988;
        public static int journey_check_price = 2131231239;
        public static int journey_connection = 2131231018;
        public static int journey_connection_noDuration = 2131231022;
        public static int journey_detail_book_by_browser_mobile = 2131231197;
        public static int journey_detail_book_by_phone = 2131231198;
        public static int journey_detail_book_via_desktop_sites_header_android = 2131231202;
        public static int journey_detail_book_via_header_android = 2131231200;
        public static int journey_detail_book_via_mobile_sites_header_android = 2131231201;
        public static int journey_detail_booking_agent_title = 2131231206;
        public static int journey_detail_booking_dialog_title = 2131231210;
        public static int journey_detail_desktop_sites_header = 2131231209;
        public static int journey_detail_mobile_sites_header = 2131231208;
        public static int journey_detail_price = 2131231205;
        public static int journey_detail_travel_itinerary_header_android = 2131231203;
        public static int journey_estimatedprice = 2131230996;
        public static int journey_legdetails_change_airport = 2131231019;
        public static int journey_legdetails_change_airport_with_duration = 2131231020;
        public static int journey_multibookings_warning = 2131230982;
        public static int journey_multibookingsrequired = 2131230981;
        public static int journey_multipleagents = 2131230985;
        public static int journey_multipleairlines = 2131230983;
        public static int journey_ok = 2131230990;
        public static int journey_others_available = 2131231218;
        public static int journey_others_available_single = 2131231216;
        public static int journey_others_available_single_no_price = 2131231217;
        public static int journey_outbound = 2131230991;
        public static int journey_premiumratewarning = 2131230986;
        public static int journey_qr_booking_title = 2131231221;
        public static int journey_return = 2131230992;
        public static int journey_share = 2131230994;
        public static int journey_share_twitter = 2131230997;
        public static int journey_sharevia = 2131230995;
        public static int journey_title = 2131230980;
        public static int journey_total_cost = 2131231021;
        public static int journey_unknownairlines = 2131230984;
        public static int journey_update_others = 2131231000;
        public static int journey_updating = 2131230999;
        public static int journey_website = 2131231003;
        public static int journeyresult_invalid_ok = 2131231025;
        public static int journeyresult_notickets_message = 2131231029;
        public static int journeyresult_notickets_title = 2131231028;
        public static int journeyresult_poorconnection_message = 2131231027;
        public static int journeyresult_poorconnection_title = 2131231026;
        /**
         * The menu strings take search 2131231045, recents 2131231046, settings 2131231047 and
         * about 2131231048. revert (2131231061) and newsearch (2131231062) are further up the
         * range.
         */
        public static int menu_about = 2131231048;
        public static int menu_newsearch = 2131231062;
        public static int menu_recents = 2131231046;
        public static int menu_revert = 2131231061;
        public static int menu_search = 2131231045;
        public static int menu_settings = 2131231047;
        public static int mobilesiterefine_description_line1 = 2131230978;
        public static int mobilesiterefine_description_line2 = 2131230979;
        public static int mobilesiterefine_mobilesites = 2131230977;
        public static int multiple_windows_navbutton_accessibility_label = 2131231060;
        public static int multiple_windows_overflow_search = 2131231128;
        public static int orderbyrefines_landing_time = 2131230945;
        public static int orderbyrefines_price = 2131230943;
        public static int orderbyrefines_takeoff_time = 2131230944;
        /**
         * The passenger strings are numbered by role: title 2131230882, then the short forms for
         * adult, child and infant (2131230883 to 2131230885), the long plurals (2131230886 to
         * 2131230888) and the labels (2131230889 to 2131230891). For one passenger kind, label
         * minus short is therefore six.
         */
        public static int passengersselector_adult_label = 2131230889;
        public static int passengersselector_adult_long_plural = 2131230886;
        public static int passengersselector_adult_short = 2131230883;
        public static int passengersselector_child_label = 2131230890;
        public static int passengersselector_child_long_plural = 2131230887;
        public static int passengersselector_child_short = 2131230884;
        public static int passengersselector_infant_label = 2131230891;
        public static int passengersselector_infant_long_plural = 2131230888;
        public static int passengersselector_infant_short = 2131230885;
        public static int passengersselector_title = 2131230882;
        /**
         * The price alert and price track strings take 2131231050 to 2131231055. The two
         * pricealerts_ fields are the highest of them, at 2131231054 and 2131231055.
         */
        public static int pricealerts_maximum_watched_days_title = 2131231055;
        public static int pricealerts_maximum_watched_message = 2131231054;
        public static int pricetrack_dates_passed = 2131231053;
        public static int pricetrack_no_price_found = 2131231051;
        public static int pricetrack_nochange = 2131231050;
        public static int pricetrack_search_again = 2131231052;
        public static int qr_check_price = 2131231241;
        public static int qr_check_price_agent = 2131231242;
        public static int recent_search_sync_indicator = 2131231177;
        /**
         * The recentsearches_ strings take 2131230809 to 2131230821. The title is lowest, and the
         * hotel room singular and plural forms are highest, at 2131230820 and 2131230821.
         */
        public static int recentsearches_carhire_title = 2131230815;
        public static int recentsearches_clear = 2131230811;
        public static int recentsearches_clear_message = 2131230812;
        public static int recentsearches_clear_message_social = 2131230813;
        public static int recentsearches_delete = 2131230814;
        public static int recentsearches_drivers_age = 2131230816;
        public static int recentsearches_hotel_room_plural = 2131230821;
        public static int recentsearches_hotel_room_singular = 2131230820;
        public static int recentsearches_hotel_title = 2131230819;
        public static int recentsearches_searchbutton_title = 2131230810;
        public static int recentsearches_title = 2131230809;
        /**
         * The refineresults_ strings take 2131230927 to 2131230942. The title is lowest, and the
         * duration filter reset is highest.
         */
        public static int refineresults_airline = 2131230931;
        public static int refineresults_airline_from = 2131230932;
        public static int refineresults_clear_android = 2131230937;
        public static int refineresults_clearfilters = 2131230936;
        public static int refineresults_clearfilters_confirm_cancel = 2131230941;
        public static int refineresults_clearfilters_confirm_clear = 2131230940;
        public static int refineresults_clearfilters_confirm_title = 2131230939;
        public static int refineresults_duration = 2131230934;
        public static int refineresults_duration_filter_reset = 2131230942;
        public static int refineresults_inapplicable_description = 2131230929;
        public static int refineresults_inapplicable_title = 2131230928;
        public static int refineresults_mobilesites = 2131230935;
        public static int refineresults_orderBy = 2131230930;
        public static int refineresults_resultshidden_clearfilters = 2131230938;
        public static int refineresults_times = 2131230933;
        public static int refineresults_title = 2131230927;
        /**
         * The routebrowse_ strings take 2131230829 to 2131230838. The destination title is lowest
         * and the no-data message is highest.
         */
        public static int routebrowse_from = 2131230831;
        public static int routebrowse_nodata_message = 2131230838;
        public static int routebrowse_nodata_title = 2131230837;
        public static int routebrowse_select_airport = 2131230834;
        public static int routebrowse_select_country = 2131230833;
        public static int routebrowse_stops_direct = 2131230835;
        public static int routebrowse_stops_indirect = 2131230836;
        public static int routebrowse_title_departure = 2131230830;
        public static int routebrowse_title_destination = 2131230829;
        public static int routebrowse_to = 2131230832;
        /**
         * The screen_ strings mostly take 2131231132 to 2131231199, with the google login pair and
         * the watched strings at 2131231230 to 2131231238. Within login errors, the mismatch
         * string (2131231144) is one above the not-confirmed string (2131231143).
         */
        public static int screen_book_multiple_tickets_title = 2131231199;
        public static int screen_email_register_button_ok = 2131231196;
        public static int screen_facebook_login_dialog_error_bad_request = 2131231154;
        public static int screen_facebook_login_dialog_error_conflict = 2131231156;
        public static int screen_facebook_login_dialog_error_invalid_email = 2131231158;
        public static int screen_facebook_login_dialog_error_register = 2131231155;
        public static int screen_facebook_login_dialog_error_server_error = 2131231157;
        public static int screen_facebook_login_dialog_progress = 2131231149;
        public static int screen_facebook_login_toast_success = 2131231152;
        public static int screen_google_login_dialog_progress = 2131231230;
        public static int screen_google_login_toast_success = 2131231231;
        public static int screen_login_choice_btn_login = 2131231134;
        public static int screen_login_choice_btn_register = 2131231133;
        public static int screen_login_choice_header = 2131231132;
        public static int screen_login_choice_login_with_your_social_account = 2131231235;
        public static int screen_login_dialog_error_button_ok = 2131231145;
        public static int screen_login_dialog_error_button_resend_link = 2131231146;
        public static int screen_login_dialog_error_button_try_again = 2131231147;
        public static int screen_login_dialog_error_email_and_password_missmatch = 2131231144;
        public static int screen_login_dialog_error_not_confirmed_email_address = 2131231143;
        public static int screen_login_dialog_progress = 2131231142;
        public static int screen_login_entry_email_hint = 2131231137;
        public static int screen_login_entry_password_hint = 2131231138;
        public static int screen_login_link_forgot_password = 2131231139;
        public static int screen_login_link_register = 2131231140;
        public static int screen_login_link_text_or = 2131231141;
        public static int screen_login_title = 2131231136;
        public static int screen_login_toast_success = 2131231151;
        public static int screen_register_dialog_error_email_and_password_match = 2131231168;
        public static int screen_register_dialog_error_email_not_valid = 2131231166;
        public static int screen_register_dialog_error_password_length = 2131231167;
        public static int screen_register_dialog_error_password_mismatch_message = 2131231165;
        public static int screen_register_dialog_progress = 2131231169;
        public static int screen_register_dialog_success_message = 2131231170;
        public static int screen_register_dialog_success_negative = 2131231171;
        public static int screen_register_dialog_success_positive = 2131231172;
        public static int screen_register_entry_password_confirm_hint = 2131231162;
        public static int screen_register_links_privacy_policy = 2131231164;
        public static int screen_register_links_terms_of_use = 2131231163;
        public static int screen_register_title = 2131231161;
        public static int screen_social_manage_btn_logout = 2131231175;
        public static int screen_social_manage_btn_manage_account = 2131231174;
        public static int screen_social_manage_header_logged_in_as = 2131231173;
        public static int screen_watched_clear_text = 2131231238;
        public static int screen_watched_clear_title = 2131231237;
        public static int screen_watched_delete = 2131231234;
        public static int screen_watched_favourites_included = 2131231233;
        public static int screen_watched_favourites_migrated = 2131231232;
        public static int screen_weibo_login_dialog_progress = 2131231150;
        public static int screen_weibo_login_toast_success = 2131231153;
        /**
         * The searchresults_ strings mostly take 2131230901 to 2131230926.
         * searchresults_duration_stops (2131231236), searchresults_indicative_label (2131231193)
         * and searchresults_refresh_results_expired_android (2131231204) sit far from the rest.
         */
        public static int search_error_message = 2131230893;
        public static int search_error_title = 2131230892;
        public static int searchresults_cabinClass_changeAlert_text = 2131230926;
        public static int searchresults_cabinClass_changeAlert_title = 2131230925;
        public static int searchresults_currency_label = 2131230904;
        public static int searchresults_duration_1stop = 2131230906;
        public static int searchresults_duration_2_plus_stops = 2131230907;
        public static int searchresults_duration_direct = 2131230905;
        public static int searchresults_duration_stops = 2131231236;
        public static int searchresults_hidden_title = 2131230913;
        public static int searchresults_indicative_label = 2131231193;
        public static int searchresults_mobilesite = 2131230912;
        public static int searchresults_nextday_indicator = 2131230908;
        public static int searchresults_no = 2131230923;
        public static int searchresults_noresults = 2131230918;
        public static int searchresults_noresults_cabinclass_business_title = 2131230921;
        public static int searchresults_noresults_cabinclass_economy_title = 2131230919;
        public static int searchresults_noresults_cabinclass_firstclass_title = 2131230922;
        public static int searchresults_noresults_cabinclass_premiumeconomy_title = 2131230920;
        public static int searchresults_passenger_multiply = 2131230902;
        public static int searchresults_past = 2131230914;
        public static int searchresults_refine = 2131230903;
        public static int searchresults_refresh_oldresults = 2131230916;
        public static int searchresults_refresh_refresh = 2131230917;
        public static int searchresults_refresh_results_expired_android = 2131231204;
        public static int searchresults_threedays_indicator = 2131230910;
        public static int searchresults_title = 2131230901;
        public static int searchresults_twodays_indicator = 2131230909;
        public static int searchresults_yes = 2131230924;
        public static int searchresultsprogress_searching = 2131230915;
        /**
         * The searchscreen_ strings take 2131230793 to 2131230802, with three date and direct-only
         * strings at 2131230822 to 2131230824. searchscreen_passengers_updated (2131231243) sits
         * apart from both blocks.
         */
        public static int searchscreen_date_any = 2131230824;
        public static int searchscreen_date_anyday = 2131230822;
        public static int searchscreen_depart = 2131230795;
        public static int searchscreen_directonly = 2131230823;
        public static int searchscreen_filtersupdated = 2131230798;
        public static int searchscreen_from = 2131230793;
        public static int searchscreen_passengers = 2131230797;
        public static int searchscreen_passengers_updated = 2131231243;
        public static int searchscreen_return = 2131230796;
        public static int searchscreen_search_error_samecity = 2131230800;
        public static int searchscreen_search_error_title = 2131230799;
        public static int searchscreen_search_missingdestination_message = 2131230802;
        public static int searchscreen_search_missingdestination_title = 2131230801;
        public static int searchscreen_to = 2131230794;
        /**
         * The settings_ strings take 2131230843 to 2131230858. settings_label_notifications
         * (2131231215) sits apart, as do the metric and imperial labels declared near the head of
         * the class.
         */
        public static int settings_cancel = 2131230849;
        public static int settings_close_tabs_close_all = 2131230858;
        public static int settings_close_tabs_keep_all = 2131230857;
        public static int settings_close_tabs_message = 2131230856;
        public static int settings_close_tabs_title = 2131230855;
        public static int settings_datepicker_calendar = 2131230853;
        public static int settings_datepicker_spinner = 2131230854;
        public static int settings_datepicker_style = 2131230852;
        public static int settings_done = 2131230850;
        public static int settings_label_notifications = 2131231215;
        public static int settings_label_remembermyfilters = 2131230851;
        public static int settings_language_updating = 2131230848;
        public static int settings_title = 2131230843;
        public static int settings_title_currency = 2131230845;
        public static int settings_title_homecountry = 2131230846;
        public static int settings_title_language = 2131230844;
        public static int settings_title_locationservices = 2131230847;
        /**
         * The social_ strings in this block take 2131231222 to 2131231229, while the promo card,
         * manage account and skip strings take values near 2131231135 to 2131231176.
         */
        public static int social_login_disclaimer = 2131231222;
        public static int social_login_new_register_with_email_linker = 2131231228;
        public static int social_login_quick_and_easy = 2131231223;
        public static int social_login_register_with_email = 2131231229;
        public static int social_login_using_email = 2131231224;
        public static int social_login_using_provider_facebook = 2131231226;
        public static int social_login_using_provider_google = 2131231225;
        public static int social_login_using_provider_weibo = 2131231227;
        public static int social_manage_account_activity_title = 2131231176;
        public static int social_promo_card_footer = 2131231160;
        public static int social_promo_card_header = 2131231159;
        public static int social_skyscanner_prompt_skip = 2131231135;
        /**
         * The stops refine strings take title 2131230954, direct 2131230955, oneStop 2131230956
         * and invalid 2131230957. Just below them, timesrefine_anyduration (2131230953) is the
         * value that immediately precedes this run.
         */
        public static int stoprefines_direct = 2131230955;
        public static int stoprefines_oneStop = 2131230956;
        public static int stopsrefine_invalid = 2131230957;
        public static int stopsrefine_title = 2131230954;
        /**
         * The two timeline titles take 2131231191 and 2131231192. The timelinebrowse_ strings take
         * 2131230839 to 2131230842, next to the routebrowse_ run.
         */
        public static int timeline_title_departure = 2131231191;
        public static int timeline_title_return = 2131231192;
        public static int timelinebrowse_price_unknown = 2131230840;
        public static int timelinebrowse_summary_departure_date = 2131230841;
        public static int timelinebrowse_summary_return_date = 2131230842;
        public static int timelinebrowse_title = 2131230839;
        /**
         * The timesrefine_ strings are not contiguous. anyduration is 2131230953, while outbound,
         * return and anytime_android are 2131230974 to 2131230976, just after the duration_ run.
         */
        public static int timesrefine_anyduration = 2131230953;
        public static int timesrefine_anytime_android = 2131230976;
        public static int timesrefine_outbound = 2131230974;
        public static int timesrefine_return = 2131230975;
        public static int toasts_social_logout_complete = 2131231194;
        public static int toasts_social_resend_email_success = 2131231195;
        public static int watched_added_hint = 2131231001;
        public static int watched_removed_hint = 2131231002;
        public static int web_view_error_loading_message = 2131230757;
        /**
         * Most widget_ strings take 2131231076 to 2131231107: the from strings are lowest
         * (2131231076 to 2131231078), and the dialog link label is highest. The refresh-time and
         * economy strings take 2131231118 to 2131231121. widget_result_days and
         * application_servererror_message_widget are declared elsewhere in the class.
         */
        public static int widget_app_data_cleared = 2131231099;
        public static int widget_change_search = 2131231104;
        public static int widget_connect_failed = 2131231081;
        public static int widget_dialog_link_label = 2131231107;
        public static int widget_edit_settings = 2131231100;
        public static int widget_finding_alternatives = 2131231092;
        public static int widget_from = 2131231076;
        public static int widget_from_auto = 2131231078;
        public static int widget_from_nearest = 2131231077;
        public static int widget_info = 2131231105;
        public static int widget_info_internal = 2131231106;
        public static int widget_no_server = 2131231103;
        public static int widget_noresults = 2131231080;
        public static int widget_preview_price_advice_return = 2131231087;
        public static int widget_preview_reset = 2131231086;
        public static int widget_refresh_time_hour = 2131231118;
        public static int widget_refresh_time_hours = 2131231119;
        public static int widget_refresh_time_less_than_hour = 2131231120;
        /**
         * widget_result_day (2131231089) and widget_result_same_day (2131231091) bracket
         * widget_result_days (2131231090), which is declared near the head of the class rather
         * than here.
         */
        public static int widget_result_day = 2131231089;
        public static int widget_result_no_results_alternative_dates = 2131231096;
        public static int widget_result_no_results_alternative_departure_airports_in = 2131231095;
        public static int widget_result_no_results_alternative_destinations = 2131231094;
        public static int widget_result_no_results_indirect_flights = 2131231093;
        public static int widget_result_no_results_showing_alternatives = 2131231097;
        public static int widget_result_same_day = 2131231091;
        public static int widget_result_to = 2131231088;
        public static int widget_results_hidden = 2131231102;
        public static int widget_scanning = 2131231079;
        public static int widget_settings_create = 2131231084;
        public static int widget_settings_indicative = 2131231082;
        public static int widget_settings_preview = 2131231083;
        public static int widget_settings_save = 2131231085;
        public static int widget_show_all = 2131231101;
        public static int widget_shows_economy_prices = 2131231121;
        /**
         * This is the last string field, at 2131231098, inside the widget_ run. The class ends
         * without reaching the highest string value, 2131231245, which is declared earlier in the
         * tail.
         */
        public static int widget_try_again = 2131231098;
    }
}
