/*
 * Holds attribute-ID arrays for several custom views, each followed by constants that give one
 * attribute's position in its array. A styled-attributes lookup made with one of these arrays
 * returns values in array order, so a caller reads an attribute through the matching index
 * constant, e.g. AdsAttrs_adUnitId, 2, for the third entry.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

public final class StyleableIds
{

    public static final int AdsAttrs[] = {
        0x7f010000, 0x7f010001, 0x7f010002
    };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int LoadingImageView[] = {
        0x7f010003, 0x7f010004, 0x7f010005
    };
    /**
     * These indices run opposite to declaration order: circleCrop is the last entry and
     * imageAspectRatioAdjust the first, so reordering only the array or only these constants
     * breaks lookups.
     */
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int SignInButton[] = {
        0x7f010006, 0x7f010007, 0x7f010008
    };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    public static final int com_facebook_like_view[] = {
        0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
    };
    /**
     * Six entries, so the valid indices are 0 to 5; every constant here must stay below the array
     * length.
     */
    public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
    public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
    public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
    public static final int com_facebook_like_view_com_facebook_object_id = 1;
    public static final int com_facebook_like_view_com_facebook_object_type = 2;
    public static final int com_facebook_like_view_com_facebook_style = 3;
    public static final int com_facebook_login_view[] = {
        0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
    };
    public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
    public static final int com_facebook_login_view_com_facebook_login_text = 1;
    public static final int com_facebook_login_view_com_facebook_logout_text = 2;
    public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
    public static final int com_facebook_profile_picture_view[] = {
        0x7f010013, 0x7f010014
    };
    public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
    public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    public static final int customImageView[] = {
        0x7f010015
    };
    /**
     * A single entry, so its only valid index is 0.
     */
    public static final int customImageView_highZoom = 0;
}
