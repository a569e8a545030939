/*
 * Holds attribute tables for custom views. Each int array lists attribute resource IDs in
 * ascending order. Each constant named after an array plus an attribute name is the index of that
 * attribute's entry, so a lookup reads Array[Array_name]. This array-and-index pair is the form
 * that obtainStyledAttributes and the TypedArray getters take. Reordering an array without
 * renumbering its indices makes every lookup read a different attribute.
 */
package com.lanvenex.video;

/**
 * Only static constants live here; the public constructor makes an instance with no state.
 */
public final class R$styleable
{

    public R$styleable()
    {
    }

    /**
     * Eight entries, indices 0 to 7. The six android_ names index the first six entries and the
     * two hlv_ names the last two; for example, hlv_transcriptMode = 7 reads the final entry.
     */
    public static final int AbsHListView[] = {
        0x10100fb, 0x10100fc, 0x10100fe, 0x1010101, 0x101012b, 0x1010231, 0x7f01005f, 0x7f010060
    };
    /**
     * The constants are listed by name, not by position: cacheColorHint is 3 while listSelector,
     * listed later, is 0. Each position from 0 to 7 has exactly one name.
     */
    public static final int AbsHListView_android_cacheColorHint = 3;
    public static final int AbsHListView_android_choiceMode = 4;
    public static final int AbsHListView_android_drawSelectorOnTop = 1;
    public static final int AbsHListView_android_listSelector = 0;
    public static final int AbsHListView_android_scrollingCache = 2;
    public static final int AbsHListView_android_smoothScrollbar = 5;
    public static final int AbsHListView_hlv_stackFromRight = 6;
    public static final int AbsHListView_hlv_transcriptMode = 7;
    /**
     * A single-entry table, so its only index constant is 0.
     */
    public static final int AspectRatioFrameLayout[] = {
        0x7f010022
    };
    public static final int AspectRatioFrameLayout_aspectRatio = 0;
    /**
     * Three entries: templet_type at 0, imgwidth at 1, imgheight at 2.
     */
    public static final int BaseVideoItemView[] = {
        0x7f010004, 0x7f010005, 0x7f010006
    };
    public static final int BaseVideoItemView_imgheight = 2;
    public static final int BaseVideoItemView_imgwidth = 1;
    public static final int BaseVideoItemView_templet_type = 0;
    /**
     * Six entries, indices 0 to 5, each used once; constant_height is the first entry and
     * handle_status the last.
     */
    public static final int ChannelGridView[] = {
        0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
    };
    public static final int ChannelGridView_constant_height = 0;
    public static final int ChannelGridView_enable_edge_effect = 4;
    public static final int ChannelGridView_handle_status = 5;
    public static final int ChannelGridView_mask_bottom_image = 3;
    public static final int ChannelGridView_mask_margin = 1;
    public static final int ChannelGridView_mask_up_image = 2;
    /**
     * Three entries; show_arrow is 1 and item_dividerWidth is 2, so alphabetical order of the
     * names does not match position.
     */
    public static final int EpisoeChooserView[] = {
        0x7f010031, 0x7f010032, 0x7f010033
    };
    public static final int EpisoeChooserView_bind_adapter = 0;
    public static final int EpisoeChooserView_item_dividerWidth = 2;
    public static final int EpisoeChooserView_show_arrow = 1;
    /**
     * One entry, read through index 0.
     */
    public static final int EpisoePrompt[] = {
        0x7f010034
    };
    public static final int EpisoePrompt_margin_left_fixed = 0;
    /**
     * Nine entries over two rows, indices 0 to 8; hlv_indicatorGravity at 0 comes before
     * hlv_childIndicatorGravity at 1.
     */
    public static final int ExpandableHListView[] = {
        0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 
        0x7f010069
    };
    public static final int ExpandableHListView_hlv_childDivider = 2;
    public static final int ExpandableHListView_hlv_childIndicator = 4;
    public static final int ExpandableHListView_hlv_childIndicatorGravity = 1;
    public static final int ExpandableHListView_hlv_childIndicatorPaddingLeft = 7;
    public static final int ExpandableHListView_hlv_childIndicatorPaddingTop = 8;
    public static final int ExpandableHListView_hlv_groupIndicator = 3;
    public static final int ExpandableHListView_hlv_indicatorGravity = 0;
    public static final int ExpandableHListView_hlv_indicatorPaddingLeft = 5;
    public static final int ExpandableHListView_hlv_indicatorPaddingTop = 6;
    /**
     * Seven entries, indices 0 to 6. These names have no android_ prefix, unlike AbsHListView's,
     * though several of the attribute names are the same.
     */
    public static final int HAbsListView[] = {
        0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
    };
    public static final int HAbsListView_cacheColorHint = 4;
    public static final int HAbsListView_drawSelectorOnTop = 0;
    public static final int HAbsListView_fastScrollEnabled = 5;
    public static final int HAbsListView_listSelector = 1;
    public static final int HAbsListView_scrollingCache = 2;
    public static final int HAbsListView_smoothScrollbar = 6;
    public static final int HAbsListView_textFilterEnabled = 3;
    /**
     * Six entries; horizontalSpacing 0 and verticalSpacing 1 come first, and gravity 5 is last.
     */
    public static final int HGridView[] = {
        0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
    };
    public static final int HGridView_gravity = 5;
    public static final int HGridView_horizontalSpacing = 0;
    public static final int HGridView_numRows = 4;
    public static final int HGridView_rowHeight = 3;
    public static final int HGridView_stretchMode = 2;
    public static final int HGridView_verticalSpacing = 1;
    /**
     * Eight entries; android_entries at 0 and android_divider at 1 lead, followed by six hlv_
     * names at 2 to 7.
     */
    public static final int HListView[] = {
        0x10100b2, 0x1010129, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013
    };
    public static final int HListView_android_divider = 1;
    public static final int HListView_android_entries = 0;
    public static final int HListView_hlv_dividerWidth = 2;
    public static final int HListView_hlv_footerDividersEnabled = 4;
    public static final int HListView_hlv_headerDividersEnabled = 3;
    public static final int HListView_hlv_measureWithChild = 7;
    public static final int HListView_hlv_overScrollFooter = 6;
    public static final int HListView_hlv_overScrollHeader = 5;
    /**
     * Thirteen entries over two rows, indices 0 to 12; measureAllChildren = 12 reads the last
     * entry.
     */
    public static final int ItemScaleLayout[] = {
        0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 
        0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030
    };
    /**
     * A separate one-entry table; scale_layout_gravity indexes this array at 0, not
     * ItemScaleLayout.
     */
    public static final int ItemScaleLayout_Layout[] = {
        0x7f010023
    };
    public static final int ItemScaleLayout_Layout_scale_layout_gravity = 0;
    public static final int ItemScaleLayout_foreground = 9;
    public static final int ItemScaleLayout_foregroundGravity = 10;
    public static final int ItemScaleLayout_foregroundInsidePadding = 11;
    public static final int ItemScaleLayout_handled_down = 7;
    public static final int ItemScaleLayout_handled_left = 4;
    public static final int ItemScaleLayout_handled_page_scroll = 8;
    public static final int ItemScaleLayout_handled_right = 5;
    public static final int ItemScaleLayout_handled_up = 6;
    public static final int ItemScaleLayout_item_divider_size = 0;
    public static final int ItemScaleLayout_item_ranks_num = 2;
    public static final int ItemScaleLayout_item_scale_margin = 1;
    public static final int ItemScaleLayout_item_scale_time = 3;
    public static final int ItemScaleLayout_measureAllChildren = 12;
    /**
     * One entry, with android_text at 0.
     */
    public static final int LoadingErrorView[] = {
        0x101014f
    };
    public static final int LoadingErrorView_android_text = 0;
    /**
     * Nineteen entries over three rows, indices 0 to 18; widthPercent 0 and heightPercent 1 come
     * first, and paddingRightPercent 18 is last.
     */
    public static final int PercentLayout_Layout[] = {
        0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 
        0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 
        0x7f01004a, 0x7f01004b, 0x7f01004c
    };
    public static final int PercentLayout_Layout_layout_heightPercent = 1;
    public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
    public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
    public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
    public static final int PercentLayout_Layout_layout_marginPercent = 2;
    public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
    public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
    public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
    public static final int PercentLayout_Layout_layout_maxHeightPercent = 11;
    public static final int PercentLayout_Layout_layout_maxWidthPercent = 10;
    public static final int PercentLayout_Layout_layout_minHeightPercent = 13;
    public static final int PercentLayout_Layout_layout_minWidthPercent = 12;
    public static final int PercentLayout_Layout_layout_paddingBottomPercent = 16;
    public static final int PercentLayout_Layout_layout_paddingLeftPercent = 17;
    public static final int PercentLayout_Layout_layout_paddingPercent = 14;
    public static final int PercentLayout_Layout_layout_paddingRightPercent = 18;
    public static final int PercentLayout_Layout_layout_paddingTopPercent = 15;
    public static final int PercentLayout_Layout_layout_textSizePercent = 9;
    public static final int PercentLayout_Layout_layout_widthPercent = 0;
    /**
     * Five entries; path_bitmap 0 and path_plist 1, then animation height, width and duration at
     * 2, 3 and 4.
     */
    public static final int PlistAnimationView[] = {
        0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051
    };
    public static final int PlistAnimationView_animation_duration = 4;
    public static final int PlistAnimationView_animation_height = 2;
    public static final int PlistAnimationView_animation_width = 3;
    public static final int PlistAnimationView_path_bitmap = 0;
    public static final int PlistAnimationView_path_plist = 1;
    /**
     * One entry, with fillViewport at 0.
     */
    public static final int QHorizontalScrollView[] = {
        0x7f010021
    };
    public static final int QHorizontalScrollView_fillViewport = 0;
    /**
     * Five entries: android_orientation 0, layoutManager 1, spanCount 2, reverseLayout 3,
     * stackFromEnd 4.
     */
    public static final int RecyclerView[] = {
        0x10100c4, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
    };
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    /**
     * Nine entries, indices 0 to 8, with textIsDisplayable = 8 last.
     */
    public static final int RoundProgressBar[] = {
        0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 
        0x7f01005a
    };
    public static final int RoundProgressBar_availabletextColor = 4;
    public static final int RoundProgressBar_availabletextSize = 6;
    public static final int RoundProgressBar_centerColor = 1;
    public static final int RoundProgressBar_resttextColor = 5;
    public static final int RoundProgressBar_resttextSize = 7;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 2;
    public static final int RoundProgressBar_roundWidth = 3;
    public static final int RoundProgressBar_textIsDisplayable = 8;
    /**
     * Six entries, from tableWidth at 0 through outlineShow at 5.
     */
    public static final int TableGridLayout[] = {
        0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078
    };
    public static final int TableGridLayout_firstColumnWidth = 4;
    public static final int TableGridLayout_lineColor = 2;
    public static final int TableGridLayout_lineStroke = 3;
    public static final int TableGridLayout_outlineShow = 5;
    public static final int TableGridLayout_tableHeight = 1;
    public static final int TableGridLayout_tableWidth = 0;
    /**
     * Five entries: logoWidth 0, logoHeight 1, logoTextSize 2, logoTextColor 3, logoTextMarginTop
     * 4.
     */
    public static final int TeamLogoView[] = {
        0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039
    };
    public static final int TeamLogoView_logoHeight = 1;
    public static final int TeamLogoView_logoTextColor = 3;
    public static final int TeamLogoView_logoTextMarginTop = 4;
    public static final int TeamLogoView_logoTextSize = 2;
    public static final int TeamLogoView_logoWidth = 0;
    /**
     * Seven entries; android_gravity leads at 0 and verticalMarginPercent ends at 6.
     */
    public static final int lbBaseGridView[] = {
        0x10100af, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f
    };
    public static final int lbBaseGridView_android_gravity = 0;
    public static final int lbBaseGridView_focusOutEnd = 2;
    public static final int lbBaseGridView_focusOutFront = 1;
    public static final int lbBaseGridView_horizontalMargin = 3;
    public static final int lbBaseGridView_horizontalMarginPercent = 5;
    public static final int lbBaseGridView_verticalMargin = 4;
    public static final int lbBaseGridView_verticalMarginPercent = 6;
    /**
     * Three entries: rowsHeight 0, numberOfRows 1, columnWidthPercent 2.
     */
    public static final int lbHorizontalGridView[] = {
        0x7f010070, 0x7f010071, 0x7f010072
    };
    public static final int lbHorizontalGridView_columnWidthPercent = 2;
    public static final int lbHorizontalGridView_numberOfRows = 1;
    public static final int lbHorizontalGridView_rowsHeight = 0;
}
