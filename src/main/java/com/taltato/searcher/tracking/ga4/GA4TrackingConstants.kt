/*
 * Holds the strings the tracking code sends to Firebase Analytics, in four nested objects: screen
 * names, event names, parameter keys and parameter values. Because they live in separate objects,
 * equal names in different groups do not clash. Every value is lowercase words joined by
 * underscores. TrackingParamBuilder and GA4Tracking write several of the same keys as string
 * literals instead of using these constants. Renaming a key here therefore does not change what
 * they send, and a rename has to be made in both places.
 */
package com.taltato.searcher.tracking.ga4

object GA4TrackingConstants {

    /**
     * logScreenView sends whatever screen string it gets as both screen_name and screen_class, so
     * any of these can be passed there. home, login, review_request and pp_contact_form have the
     * same text as entries in TrackingEvents. As screen names they travel as a parameter value of
     * a screen_view event, while an event name is the event itself, so the two uses do not mix.
     */
    object TrackingScreens {

        const val home = "home"
        const val saved_searches = "saved_searches"
        const val saved_searches_onboarding = "saved_searches_onboarding"
        const val saved_ads = "saved_ads"
        const val shared_ad_list = "shared_ad_list"

        const val filter = "filter"
        const val filter_location_map = "filter_location_map"
        const val filter_location_tag = "filter_location_tag"

        const val search_ad_list = "search_ad_list"
        const val hidden_ad_list = "hidden_ad_list"

        const val ad_detail = "ad_detail"
        const val ad_detail_gallery = "ad_detail_gallery"
        const val ad_detail_map = "ad_detail_map"
        const val search_similar_ad_list = "search_similar_ad_list"
        const val review_request = "review_request"
        const val pp_contact_form = "pp_contact_form"
        const val pp_list = "pp_list"
        const val pp_profile = "pp_profile"
        const val pp_assignments = "pp_assignments"
        const val chat_rooms = "chat_rooms"
        const val chat_rooms_hidden = "chat_rooms_hidden"
        const val chat_rooms_important = "chat_rooms_important"
        const val chat_message = "chat_message"
        const val chat_input_name = "chat_input_name"
        const val chat_input_phone = "chat_input_phone"
        const val share_saved_ad_list = "share_saved_ad_list"
        const val profile = "profile"
        const val home_edit = "home_edit"
        const val my_listing = "my_listing"
        const val settings = "settings"
        const val notifications = "notifications"
        const val notifications_hifi_ad_list = "notifications_hifi_ad_list"
        const val login = "login"
        const val search_save = "search_save"
        const val feedback = "feedback"

    }

    /**
     * Event names for the first argument of GA4TrackingService.logEvent. That call adds
     * user_logged_in_type to non-null params while the user is logged in.
     */
    object TrackingEvents {

        /**
         * sign_up and login have the same text as FirebaseAnalytics.Event.SIGN_UP and
         * FirebaseAnalytics.Event.LOGIN.
         */
        const val sign_up = "sign_up"
        const val login = "login"
        const val logout = "logout"

        const val home = "home"

        /**
         * search has the same text as FirebaseAnalytics.Event.SEARCH. autosuggest is a separate
         * event.
         */
        const val search = "search"
        const val autosuggest = "autosuggest"

        const val save_search = "save_search"
        const val save_search_action = "save_search_action"

        const val save_ad = "save_ad"
        const val save_all_ad = "save_all_ad"
        const val save_ad_action = "save_ad_action"

        /**
         * share has the same text as FirebaseAnalytics.Event.SHARE. share_action is a separate
         * event name, not a parameter of share.
         */
        const val share = "share"
        const val share_action = "share_action"
        const val recommended_listing = "recommended_listing"
        const val auth_popup = "auth_popup"
        /**
         * hide is also a value in TrackingParamValues with the same text, so which object it comes
         * from decides whether it is sent as an event or as a parameter value.
         */
        const val hide = "hide"
        const val money_utilities_calculator = "money_utilities_calculator"
        const val dark_mode = "dark_mode"
        const val shared_ad_list_all = "shared_ad_list_all"
        const val search_activity = "search_activity"
        const val review_request = "review_request"
        /**
         * These four events come in pairs that differ only in the office or private suffix.
         */
        const val contact_phone_office = "contact_phone_office"
        const val contact_phone_private = "contact_phone_private"
        const val chat_first_message_office = "chat_first_message_office"
        const val chat_first_message_private = "chat_first_message_private"
        const val rating_popup = "rating_popup"
        const val seller = "seller"

        const val chat_action = "chat_action"

        const val pp_search = "pp_search"
        const val pp_share = "pp_share"
        const val pp_join_button = "pp_join_button"
        const val pp_sort = "pp_sort"

        const val energy_saving_logo = "energy_saving_logo"
        const val adverticum_banner = "adverticum_banner"
        const val premium_partner_banner = "premium_partner_banner"
        /**
         * These two use upper-case Kotlin names, but the strings sent are lowercase like the rest,
         * so callers must refer to them by the upper-case names.
         */
        const val PP_SAID_ABOUT_ME = "pp_said_about_me"
        const val PP_OFFICE_LISTINGS = "pp_office_listings"
        const val pp_contact_form = "pp_contact_form"
        const val pp_contact_phone = "pp_contact_phone"

        const val notification_settings = "notification_settings"
        const val screen_detail = "screen_detail"

    }

    /**
     * Parameter keys. Each key that TrackingParamBuilder writes appears here with the same text,
     * and the builder decides whether the value is stored as a string, an Int or a Long.
     */
    object TrackingParameters {

        /**
         * setType skips this key when given null, and a second call overwrites the first value.
         */
        const val type = "type"
        const val function = "function"
        const val title = "title"
        const val action = "action"
        /**
         * setPosition stores the position as text, so position 3 is sent as "3", not as a number.
         */
        const val position = "position"
        const val city = "city"
        /**
         * setCommissionMax strips leading and trailing % signs and spaces, so " 12% " is sent as
         * "12".
         */
        const val commission_max = "commission_max"
        const val screen = "screen"
        /**
         * Written by setAdId and by logScreenView when its adId is non-null.
         */
        const val listing_id = "listing_id"
        const val target = "target"
        const val input = "input"
        const val button = "button"
        /**
         * setHifi always writes this key, as the string "true" or "false", never as a boolean.
         */
        const val hifi = "hifi"
        const val sort = "sort"
        const val seller = "seller"
        const val discriminator = "discriminator"
        /**
         * This and the two other number_of_ keys are stored with putInt. They and agent_id are the
         * only non-string values the builder writes.
         */
        const val number_of_shared_ads = "number_of_shared_ads"
        /**
         * Sent as "true" or "false" text, and left out entirely when setAgentSearched gets null.
         */
        const val agent_searched = "agent_searched"
        /**
         * Same text as the user property that setUserTypeProperty sets, which applies to the user
         * rather than being an event parameter.
         */
        const val user_type = "user_type"
        const val number_of_saved_ads = "number_of_saved_ads"
        const val number_of_listed_ads = "number_of_listed_ads"
        /**
         * Same text as FirebaseAnalytics.Param.CONTENT_TYPE.
         */
        const val content_type = "content_type"
        const val from = "from"
        /**
         * logScreenView adds this as a string when paidHifi is non-null.
         */
        const val paid_hifi = "paid_hifi"
        /**
         * Stored as a Long, both by setBpId and by logScreenView's bpId.
         */
        const val agent_id = "agent_id"
        const val pp_location_match_id = "pp_location_match_id"
        const val pp_location_match_name = "pp_location_match_name"
        const val agent_verified = "agent_verified"
        const val selected_suggestion_value = "selected_suggestion_value"

    }

    /**
     * Parameter values. Some differ by only a few letters, such as saved_ad and save_ad, or save
     * and unsave, so pick the exact constant.
     */
    object TrackingParamValues {

        const val incomplete = "incomplete"
        const val hide = "hide"
        const val restore = "restore"
        const val comment = "comment"
        const val click = "click"
        const val close = "close"
        const val error = "error"

        /**
         * saved_ad and save_ad are two different values. The same goes for saved_search below and
         * save_search here.
         */
        const val saved_ad = "saved_ad"
        const val save_ad = "save_ad"
        const val save_search = "save_search"
        const val home_screen = "home_screen"
        const val save_screen = "save_screen"
        const val profile_screen = "profile_screen"

        const val tag = "tag"
        const val arrow = "arrow"
        const val element = "element"
        const val slideshow = "slideshow"
        const val save = "save"
        const val unsave = "unsave"
        const val refresh = "refresh"
        const val open_disclaimer = "open_disclaimer"
        const val call = "call"
        const val chat = "chat"
        const val send_lead = "send_lead"
        const val all = "all"
        const val ad = "ad"
        const val new_search = "new_search"
        const val previous_search = "previous_search"
        const val continue_form = "continue_form"
        const val app_search = "app_search"
        const val send = "send"
        const val search = "search"
        const val ad_detail = "ad_detail"
        const val contact_data_reveal = "contact_data_reveal"
        const val sticky = "sticky"

        const val appear = "appear"
        const val off = "off"

        const val select = "select"
        const val click_share_button = "click_share_button"

        const val start_screen = "start_screen"
        const val knowledge_base_article = "knowledge_base_article"
        const val article = "article"
        const val contact_module = "contact_module"
        const val start_button_click = "start_button_click"

        const val popup = "popup"
        const val office = "office"
        /**
         * The trailing underscore is only in the Kotlin name. The strings sent are "default", and
         * "private" for private_ below.
         */
        const val default_ = "default"

        const val reset = "reset"
        const val change_name = "change_name"
        const val office_user_logged_in = "office_user_logged_in"
        const val not_logged_in = "not_logged_in"
        const val dark = "dark"
        const val light = "light"
        const val system = "system"

        const val primary = "primary"
        const val on = "on"
        const val delete = "delete"
        const val delete_button_click = "delete_button_click"
        const val saved_ad_list = "saved_ad_list"
        const val my_listings = "my_listings"
        const val hidden_ad_list = "hidden_ad_list"
        const val unhide = "unhide"
        const val private_ = "private"
        const val share_saved_ad_list = "share_saved_ad_list"
        const val save_all = "save_all"
        const val profile = "profile"

        const val important = "important"
        const val important_undo = "important_undo"
        const val spam = "spam"
        const val open = "open"
        const val submit_search = "submit_search"
        const val chat_message = "chat_message"
        const val chat_screen = "chat_screen"

        const val restart = "restart"

        /**
         * Twelve sort values, one ascending and one descending for each of six fields, for use
         * under the sort key.
         */
        const val size_ascending = "size_ascending"
        const val size_descending = "size_descending"
        const val room_ascending = "room_ascending"
        const val room_descending = "room_descending"
        const val lot_size_ascending = "lot_size_ascending"
        const val lot_size_descending = "lot_size_descending"
        const val price_ascending = "price_ascending"
        const val price_descending = "price_descending"
        const val name_ascending = "name_ascending"
        const val name_descending = "name_descending"
        const val years_since_registration_ascending = "years_since_registration_ascending"
        const val years_since_registration_descending = "years_since_registration_descending"

        const val load = "load"
        const val saved_search = "saved_search"

        const val buy_with_loan_and_subsidy = "buy_with_loan_and_subsidy"
        const val buy_with_loan_without_subsidy = "buy_with_loan_without_subsidy"
        const val buy_with_down_payment_and_subsidy = "buy_with_down_payment_and_subsidy"
        const val buy_with_down_payment = "buy_with_down_payment"

        const val list = "list"
        const val login_and_go_to_moneycheck = "login_and_go_to_moneycheck"
        const val go_to_moneycheck = "go_to_moneycheck"
        const val moneycheck = "moneycheck"

        /**
         * These are text values, unrelated to the "true" or "false" that setHifi writes under the
         * hifi key.
         */
        const val hifi_set = "hifi_set"
        const val hifi_unset = "hifi_unset"

        const val insufficient_money_with_subsidy = "insufficient_money_with_subsidy"

        const val unfilled = "unfilled"

        const val premium_partner_banner = "premium_partner_banner"
        const val recommended_listing = "recommended_listing"

        /**
         * Four values in two groups, one starting satisfied_ and one starting not_satisfied_.
         */
        const val satisfied_yes = "satisfied_yes"
        const val satisfied_no = "satisfied_no"
        const val not_satisfied_feedback = "not_satisfied_feedback"
        const val not_satisfied_cancel = "not_satisfied_cancel"

        const val open_detailed_search = "open_detailed_search"
        const val open_dropdown = "open_dropdown"
        const val notification_screen = "notification_screen"
    }

}
