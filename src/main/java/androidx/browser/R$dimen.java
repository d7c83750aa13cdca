/*
 * Holds constant integer identifiers for dimension resources used by browser actions menus, compat
 * buttons and notification layouts; code passes one of these to the platform resource lookup to
 * read the matching size.
 */
package androidx.browser;

/**
 * The class has only static final fields, so each value is a compile-time constant that callers
 * inline; it carries no state and no methods.
 */
public final class R$dimen
{
    /**
     * These are the bounds for the browser actions context menu: a maximum width and a minimum
     * padding.
     */
    public static final int browser_actions_context_menu_max_width = 2131099725;
    public static final int browser_actions_context_menu_min_padding = 2131099726;
    public static final int compat_button_inset_horizontal_material = 2131099732;
    public static final int compat_button_inset_vertical_material = 2131099733;
    public static final int compat_button_padding_horizontal_material = 2131099734;
    public static final int compat_button_padding_vertical_material = 2131099735;
    public static final int compat_control_corner_material = 2131099736;
    public static final int compat_notification_large_icon_max_height = 2131099737;
    public static final int compat_notification_large_icon_max_width = 2131099738;
    /**
     * These are sizes, margins and paddings for notification layouts; each name states which part
     * of the notification it sizes.
     */
    public static final int notification_action_icon_size = 2131099879;
    public static final int notification_action_text_size = 2131099880;
    public static final int notification_big_circle_margin = 2131099881;
    public static final int notification_content_margin_start = 2131099882;
    public static final int notification_large_icon_height = 2131099883;
    public static final int notification_large_icon_width = 2131099884;
    public static final int notification_main_column_padding_top = 2131099885;
    public static final int notification_media_narrow_margin = 2131099886;
    public static final int notification_right_icon_size = 2131099887;
    public static final int notification_right_side_padding_top = 2131099888;
    public static final int notification_small_icon_background_padding = 2131099889;
    public static final int notification_small_icon_size_as_large = 2131099890;
    public static final int notification_subtext_size = 2131099891;
    public static final int notification_top_pad = 2131099892;
    public static final int notification_top_pad_large_text = 2131099893;
}
