/*
 * The ordinal is each card's identity: CHANNEL_VERSION is 0, SET_DEFAULT_LAUNCHER 7,
 * UPDATE_LAUNCHER 9 and PRO_ICON_ASSISTANT 34. Each UNUSED_n name matches its ordinal n, which
 * shows at a glance that nothing has shifted.
 */
package app.core

/**
 * A card the home screen may show, each made by the [ModelApi] registered for it with [HomeCards]. The prompts and
 * onboarding steps switch on the ordinals, so each constant keeps its place; the UNUSED ones hold places no card uses.
 */
enum class FingerprintKey {
    CHANNEL_VERSION,
    SESAME_PRO_PROMOTION,
    SESAME_PERMISSION_PROMPT,
    UNUSED_3,
    UNUSED_4,
    UNUSED_5,
    UNUSED_6,
    SET_DEFAULT_LAUNCHER,
    UNUSED_8,
    UPDATE_LAUNCHER,
    UNUSED_10,
    UNUSED_11,
    UNUSED_12,
    UNUSED_13,
    UNUSED_14,
    UNUSED_15,
    UNUSED_16,
    ONBOARDING_BUNDLE,
    SEARCH_GESTURE_CHANGED,
    PRO_PROMOTION,
    NOTIFICATION_ONBOARDING,
    HIDE_APPS_ONBOARDING,
    LEFT_ALPHABET_ONBOARDING,
    FAMILIARIZE_ONBOARDING,
    SETTINGS_ONBOARDING,
    XIAOMI_FULL_SCREEN_GESTURES_MIUI_12,
    PRO_ONBOARDING_WEATHER,
    PRO_ONBOARDING_CALENDAR,
    UNUSED_28,
    WELLBEING_ANALYTICS_OPT_IN,
    UNUSED_30,
    ENABLE_MEDIA_SECTION,
    UNUSED_32,
    PRO_BUNDLE,
    /**
     * Add new cards after this one; inserting or removing a constant anywhere else moves every
     * later ordinal.
     */
    PRO_ICON_ASSISTANT,
}
