/*
 * Holds a table of int constants, each marked with the AndroidX StyleRes annotation, grouped under
 * one nested class named style and numbered 1 through 1033 with no gaps and no repeats. No code
 * runs here; callers read the fields directly. Each field is a static final int set from a
 * literal, so the Java compiler copies the number into every class that reads it, and a changed
 * number reaches a caller only after that caller is recompiled. The names are sorted in ASCII
 * order: uppercase letters come before the underscore, and the underscore comes before lowercase
 * letters. The numbers rise with that order.
 */
package com.sydato.survey;

/**
 * Outer holder with no fields or methods of its own; the only member is the style table below,
 * reached as R3.style.NAME.
 */
public final class R3 {
    /**
     * Every member is a public static final int, read without creating an instance. Keeping the
     * values unique matters because two names with the same number could not be told apart by any
     * code that compares or switches on them.
     */
    public static final class style {
        /**
         * The lowest value is 1, and no field here is 0, so a 0 held by a caller can never be
         * mistaken for one of these entries.
         */
        @androidx.annotation.StyleRes
        public static final int AccountProviderHeaderText = 1;
        @androidx.annotation.StyleRes
        public static final int ActionBarMenuText = 2;
        @androidx.annotation.StyleRes
        public static final int ActionBarTitleText = 3;
        /**
         * This name sorts after ActionBarMenuText and ActionBarTitleText because the underscore
         * (95) ranks above the uppercase letters M (77) and T (84) in ASCII. That places it at 4
         * rather than at 2.
         */
        @androidx.annotation.StyleRes
        public static final int ActionBar_SubtitleTextStyle = 4;
        @androidx.annotation.StyleRes
        public static final int AlertDialog_AppCompat = 5;
        @androidx.annotation.StyleRes
        public static final int AlertDialog_AppCompat_Light = 6;
        @androidx.annotation.StyleRes
        public static final int Animation_AppCompat_Dialog = 7;
        @androidx.annotation.StyleRes
        public static final int Animation_AppCompat_DropDownUp = 8;
        @androidx.annotation.StyleRes
        public static final int Animation_AppCompat_Tooltip = 9;
        @androidx.annotation.StyleRes
        public static final int Animation_Design_BottomSheetDialog = 10;
        @androidx.annotation.StyleRes
        public static final int Animations = 11;
        @androidx.annotation.StyleRes
        public static final int Animations_DropDownDown = 12;
        @androidx.annotation.StyleRes
        public static final int Animations_DropDownMenu = 13;
        @androidx.annotation.StyleRes
        public static final int Animations_PopDownMenu = 14;
        @androidx.annotation.StyleRes
        public static final int Animations_PopDownMenu_Center = 15;
        @androidx.annotation.StyleRes
        public static final int Animations_PopDownMenu_Left = 16;
        @androidx.annotation.StyleRes
        public static final int Animations_PopDownMenu_Right = 17;
        @androidx.annotation.StyleRes
        public static final int Animations_PopUpMenu = 18;
        @androidx.annotation.StyleRes
        public static final int Animations_PopUpMenu_Center = 19;
        @androidx.annotation.StyleRes
        public static final int Animations_PopUpMenu_Left = 20;
        @androidx.annotation.StyleRes
        public static final int Animations_PopUpMenu_Right = 21;
        @androidx.annotation.StyleRes
        public static final int Animations_PopUpWindow_ArrowUp = 22;
        /**
         * The AppBgd family shows the sort rule on a shared prefix. AppBgd (23) is a prefix of the
         * others, so it comes first. AppBgdIconPrimary (24) comes next because I (73) is below the
         * underscore (95), and AppBgd_Adjusted (25) comes last.
         */
        @androidx.annotation.StyleRes
        public static final int AppBgd = 23;
        @androidx.annotation.StyleRes
        public static final int AppBgdIconPrimary = 24;
        @androidx.annotation.StyleRes
        public static final int AppBgd_Adjusted = 25;
        @androidx.annotation.StyleRes
        public static final int AppHomeHeaderText = 26;
        @androidx.annotation.StyleRes
        public static final int AppHomeHeaderText_Primary = 27;
        @androidx.annotation.StyleRes
        public static final int AppHomeHeaderText_Primary_ViewAll = 28;
        @androidx.annotation.StyleRes
        public static final int AppHomeTitleCollapsed = 29;
        @androidx.annotation.StyleRes
        public static final int AppHomeTitleExpanded = 30;
        /**
         * Badge (31) and Badge_Drawer (32) are separate fields from the lowercase badge at 1008.
         * Java names are case-sensitive, so these are distinct constants with distinct numbers.
         */
        @androidx.annotation.StyleRes
        public static final int Badge = 31;
        @androidx.annotation.StyleRes
        public static final int Badge_Drawer = 32;
        @androidx.annotation.StyleRes
        public static final int BaseLockView = 33;
        @androidx.annotation.StyleRes
        public static final int BaseLockView_Small = 34;
        @androidx.annotation.StyleRes
        public static final int BaseLockView_Small_Row = 35;
        /**
         * Base_AlertDialog_AppCompat lands at 36, after the whole BaseLockView group (33 to 35),
         * because L (76) in BaseLockView sorts below the underscore (95) in Base_.
         */
        @androidx.annotation.StyleRes
        public static final int Base_AlertDialog_AppCompat = 36;
        @androidx.annotation.StyleRes
        public static final int Base_AlertDialog_AppCompat_Light = 37;
        @androidx.annotation.StyleRes
        public static final int Base_Animation_AppCompat_Dialog = 38;
        @androidx.annotation.StyleRes
        public static final int Base_Animation_AppCompat_DropDownUp = 39;
        @androidx.annotation.StyleRes
        public static final int Base_Animation_AppCompat_Tooltip = 40;
        @androidx.annotation.StyleRes
        public static final int Base_CardView = 41;
        @androidx.annotation.StyleRes
        public static final int Base_DialogWindowTitleBackground_AppCompat = 42;
        @androidx.annotation.StyleRes
        public static final int Base_DialogWindowTitle_AppCompat = 43;
        /**
         * The Base_TextAppearance names fill 44 through 91 in one unbroken run. Adding or removing
         * a name inside a sorted run like this would shift every later number by one to keep the
         * sequence dense, and every caller would then need recompiling.
         */
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat = 44;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Body1 = 45;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Body2 = 46;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Button = 47;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Caption = 48;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Display1 = 49;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Display2 = 50;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Display3 = 51;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Display4 = 52;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Headline = 53;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Inverse = 54;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Large = 55;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 56;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 57;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 58;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium = 59;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 60;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Menu = 61;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult = 62;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 63;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 64;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Small = 65;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 66;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead = 67;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 68;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Title = 69;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 70;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Tooltip = 71;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 72;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 73;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 74;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 75;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 76;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 77;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 78;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 79;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 80;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 81;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 82;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 83;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 84;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 85;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 86;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 87;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 88;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 89;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 90;
        @androidx.annotation.StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 91;
        /**
         * Base_ThemeOverlay (92 to 100) comes before Base_Theme_ (101 onward) because the O in
         * Overlay (79) ranks below the underscore (95) that follows Theme.
         */
        @androidx.annotation.StyleRes
        public static final int Base_ThemeOverlay_AppCompat = 92;
        @androidx.annotation.StyleRes
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 93;
        @androidx.annotation.StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark = 94;
        @androidx.annotation.StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 95;
        @androidx.annotation.StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 96;
        @androidx.annotation.StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 97;
        @androidx.annotation.StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Light = 98;
        @androidx.annotation.StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 99;
        @androidx.annotation.StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 100;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat = 101;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_CompactMenu = 102;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Dialog = 103;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 104;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Dialog_Alert = 105;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 106;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 107;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Light = 108;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 109;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog = 110;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 111;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 112;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 113;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 114;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents = 115;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Bridge = 116;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_CompactMenu = 117;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog = 118;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 119;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 120;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 121;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 122;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Light = 123;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 124;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 125;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 126;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 127;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 128;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 129;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 130;
        @androidx.annotation.StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 131;
        /**
         * Base_V11 begins at 132, right after Base_Theme_MaterialComponents_Light_Dialog_MinWidth
         * at 131, because V (86) sorts after T (84) at the same position.
         */
        @androidx.annotation.StyleRes
        public static final int Base_V11_Theme_AppCompat_Dialog = 132;
        @androidx.annotation.StyleRes
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 133;
        @androidx.annotation.StyleRes
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 134;
        @androidx.annotation.StyleRes
        public static final int Base_V12_Widget_AppCompat_EditText = 135;
        @androidx.annotation.StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 136;
        @androidx.annotation.StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 137;
        @androidx.annotation.StyleRes
        public static final int Base_V14_Theme_MaterialComponents = 138;
        @androidx.annotation.StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 139;
        @androidx.annotation.StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 140;
        @androidx.annotation.StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light = 141;
        @androidx.annotation.StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 142;
        @androidx.annotation.StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 143;
        @androidx.annotation.StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 144;
        @androidx.annotation.StyleRes
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 145;
        @androidx.annotation.StyleRes
        public static final int Base_V21_Theme_AppCompat = 146;
        @androidx.annotation.StyleRes
        public static final int Base_V21_Theme_AppCompat_Dialog = 147;
        @androidx.annotation.StyleRes
        public static final int Base_V21_Theme_AppCompat_Light = 148;
        @androidx.annotation.StyleRes
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 149;
        @androidx.annotation.StyleRes
        public static final int Base_V22_Theme_AppCompat = 150;
        @androidx.annotation.StyleRes
        public static final int Base_V22_Theme_AppCompat_Light = 151;
        @androidx.annotation.StyleRes
        public static final int Base_V23_Theme_AppCompat = 152;
        @androidx.annotation.StyleRes
        public static final int Base_V23_Theme_AppCompat_Light = 153;
        @androidx.annotation.StyleRes
        public static final int Base_V26_Theme_AppCompat = 154;
        @androidx.annotation.StyleRes
        public static final int Base_V26_Theme_AppCompat_Light = 155;
        @androidx.annotation.StyleRes
        public static final int Base_V26_Widget_AppCompat_Toolbar = 156;
        /**
         * The version-tagged names sort by character, not by number. Base_V28 sits at 157 and 158,
         * and Base_V7 follows at 159 because the digit 7 (55) is greater than 2 (50), even though
         * 7 is the smaller number.
         */
        @androidx.annotation.StyleRes
        public static final int Base_V28_Theme_AppCompat = 157;
        @androidx.annotation.StyleRes
        public static final int Base_V28_Theme_AppCompat_Light = 158;
        /**
         * Base_V7 covers 159 through 166. It is the last of the Base_V groups, for the
         * character-comparison reason given at Base_V28.
         */
        @androidx.annotation.StyleRes
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 159;
        @androidx.annotation.StyleRes
        public static final int Base_V7_Theme_AppCompat = 160;
        @androidx.annotation.StyleRes
        public static final int Base_V7_Theme_AppCompat_Dialog = 161;
        @androidx.annotation.StyleRes
        public static final int Base_V7_Theme_AppCompat_Light = 162;
        @androidx.annotation.StyleRes
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 163;
        @androidx.annotation.StyleRes
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 164;
        @androidx.annotation.StyleRes
        public static final int Base_V7_Widget_AppCompat_EditText = 165;
        @androidx.annotation.StyleRes
        public static final int Base_V7_Widget_AppCompat_Toolbar = 166;
        /**
         * The Base_Widget names run from 167 to 228, ending the Base_ prefix. The next value, 229,
         * goes to a name that differs at the third letter: r in Bran sorts after a in Base.
         */
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ActionBar = 167;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 168;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 169;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 170;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 171;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ActionButton = 172;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 173;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 174;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ActionMode = 175;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ActivityChooserView = 176;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 177;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Button = 178;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ButtonBar = 179;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 180;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Button_Borderless = 181;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 182;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 183;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Button_Colored = 184;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Button_Small = 185;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 186;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 187;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 188;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 189;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 190;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 191;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_EditText = 192;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ImageButton = 193;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar = 194;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 195;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 196;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 197;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 198;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 199;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 200;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 201;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ListMenuView = 202;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ListPopupWindow = 203;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ListView = 204;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ListView_DropDown = 205;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ListView_Menu = 206;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_PopupMenu = 207;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 208;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_PopupWindow = 209;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ProgressBar = 210;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 211;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_RatingBar = 212;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 213;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_RatingBar_Small = 214;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_SearchView = 215;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 216;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_SeekBar = 217;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 218;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Spinner = 219;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 220;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_TextView = 221;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 222;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Toolbar = 223;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 224;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_Design_TabLayout = 225;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_MaterialComponents_Chip = 226;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_MaterialComponents_TextInputEditText = 227;
        @androidx.annotation.StyleRes
        public static final int Base_Widget_MaterialComponents_TextInputLayout = 228;
        /**
         * BrandedLaunchTheme (229) and LaunchTheme (520) are separate constants. Sharing the same
         * ending gives them no link in the numbering.
         */
        @androidx.annotation.StyleRes
        public static final int BrandedLaunchTheme = 229;
        @androidx.annotation.StyleRes
        public static final int Bullet = 230;
        @androidx.annotation.StyleRes
        public static final int Bullet_Row = 231;
        /**
         * Button (232) heads the Button names. ButtonGroupRow through ButtonText_Footer_Small take
         * 233 to 239 before any Button_ name, because the letters G, P and T all rank below the
         * underscore.
         */
        @androidx.annotation.StyleRes
        public static final int Button = 232;
        @androidx.annotation.StyleRes
        public static final int ButtonGroupRow = 233;
        @androidx.annotation.StyleRes
        public static final int ButtonPrimaryBgd = 234;
        @androidx.annotation.StyleRes
        public static final int ButtonPrimaryText = 235;
        @androidx.annotation.StyleRes
        public static final int ButtonText = 236;
        @androidx.annotation.StyleRes
        public static final int ButtonText_Footer = 237;
        @androidx.annotation.StyleRes
        public static final int ButtonText_Footer_Feed = 238;
        @androidx.annotation.StyleRes
        public static final int ButtonText_Footer_Small = 239;
        /**
         * Button_Close is the first Button_ entry at 240. The Button_ names continue through
         * Button_UpdateGuidebook at 275.
         */
        @androidx.annotation.StyleRes
        public static final int Button_Close = 240;
        @androidx.annotation.StyleRes
        public static final int Button_Cover = 241;
        @androidx.annotation.StyleRes
        public static final int Button_Danger = 242;
        @androidx.annotation.StyleRes
        public static final int Button_Danger_Large = 243;
        @androidx.annotation.StyleRes
        public static final int Button_Facebook = 244;
        @androidx.annotation.StyleRes
        public static final int Button_Flat = 245;
        @androidx.annotation.StyleRes
        public static final int Button_Flat_Banner = 246;
        @androidx.annotation.StyleRes
        public static final int Button_Flat_Dialog = 247;
        @androidx.annotation.StyleRes
        public static final int Button_Flat_Large = 248;
        @androidx.annotation.StyleRes
        public static final int Button_Flat_Small = 249;
        @androidx.annotation.StyleRes
        public static final int Button_Flat_Small_Icon_Danger = 250;
        @androidx.annotation.StyleRes
        public static final int Button_Flat_Small_Icon_Dark = 251;
        @androidx.annotation.StyleRes
        public static final int Button_Flat_Small_Icon_Light = 252;
        @androidx.annotation.StyleRes
        public static final int Button_NavBarBackground = 253;
        @androidx.annotation.StyleRes
        public static final int Button_Outline = 254;
        @androidx.annotation.StyleRes
        public static final int Button_Primary = 255;
        @androidx.annotation.StyleRes
        public static final int Button_Primary_Large = 256;
        @androidx.annotation.StyleRes
        public static final int Button_Primary_Large_Rectangular = 257;
        @androidx.annotation.StyleRes
        public static final int Button_Primary_NoPadding = 258;
        @androidx.annotation.StyleRes
        public static final int Button_Primary_NoPadding_Small = 259;
        @androidx.annotation.StyleRes
        public static final int Button_Primary_Pill = 260;
        @androidx.annotation.StyleRes
        public static final int Button_Primary_Small = 261;
        @androidx.annotation.StyleRes
        public static final int Button_ResponseError = 262;
        @androidx.annotation.StyleRes
        public static final int Button_Scanner = 263;
        @androidx.annotation.StyleRes
        public static final int Button_Secondary = 264;
        @androidx.annotation.StyleRes
        public static final int Button_Secondary_Large = 265;
        @androidx.annotation.StyleRes
        public static final int Button_Secondary_Small = 266;
        @androidx.annotation.StyleRes
        public static final int Button_Small = 267;
        @androidx.annotation.StyleRes
        public static final int Button_Small_Badge = 268;
        @androidx.annotation.StyleRes
        public static final int Button_Toolbar = 269;
        @androidx.annotation.StyleRes
        public static final int Button_Toolbar_Back = 270;
        @androidx.annotation.StyleRes
        public static final int Button_Toolbar_Close = 271;
        @androidx.annotation.StyleRes
        public static final int Button_Toolbar_SearchView = 272;
        @androidx.annotation.StyleRes
        public static final int Button_Toolbar_Secondary = 273;
        @androidx.annotation.StyleRes
        public static final int Button_Toolbar_UserViewButton = 274;
        @androidx.annotation.StyleRes
        public static final int Button_UpdateGuidebook = 275;
        @androidx.annotation.StyleRes
        public static final int CalendarWeek = 276;
        @androidx.annotation.StyleRes
        public static final int Card = 277;
        @androidx.annotation.StyleRes
        public static final int CardIcon = 278;
        @androidx.annotation.StyleRes
        public static final int CardIcon_SubText = 279;
        /**
         * CardView (280) lands between CardIcon_SubText (279) and Card_AppBgd (283). V (86) is
         * above I (73) but below the underscore (95), so the three CardView names sit inside the
         * Card family rather than after it.
         */
        @androidx.annotation.StyleRes
        public static final int CardView = 280;
        @androidx.annotation.StyleRes
        public static final int CardView_Dark = 281;
        @androidx.annotation.StyleRes
        public static final int CardView_Light = 282;
        @androidx.annotation.StyleRes
        public static final int Card_AppBgd = 283;
        @androidx.annotation.StyleRes
        public static final int Card_Banner = 284;
        @androidx.annotation.StyleRes
        public static final int Card_Interact = 285;
        @androidx.annotation.StyleRes
        public static final int ChatImageLoadingError = 286;
        @androidx.annotation.StyleRes
        public static final int Checkmark = 287;
        @androidx.annotation.StyleRes
        public static final int Checkmark_AppBgd = 288;
        @androidx.annotation.StyleRes
        public static final int Checkmark_Card = 289;
        @androidx.annotation.StyleRes
        public static final int Checkmark_Row = 290;
        @androidx.annotation.StyleRes
        public static final int Chevron = 291;
        @androidx.annotation.StyleRes
        public static final int Chevron_Drawer = 292;
        @androidx.annotation.StyleRes
        public static final int CollapsingToolbar = 293;
        @androidx.annotation.StyleRes
        public static final int CollapsingToolbar_Event = 294;
        @androidx.annotation.StyleRes
        public static final int DayViewStyle = 295;
        @androidx.annotation.StyleRes
        public static final int DiscoveryCategoryTitleRow = 296;
        @androidx.annotation.StyleRes
        public static final int DrawerAccountText = 297;
        @androidx.annotation.StyleRes
        public static final int Elastic = 298;
        @androidx.annotation.StyleRes
        public static final int EmptyState = 299;
        @androidx.annotation.StyleRes
        public static final int EmptyState_Card = 300;
        @androidx.annotation.StyleRes
        public static final int EmptyState_Dark = 301;
        @androidx.annotation.StyleRes
        public static final int EmptyState_Transparent = 302;
        @androidx.annotation.StyleRes
        public static final int EmptyViewText = 303;
        @androidx.annotation.StyleRes
        public static final int EmptyViewText_Dark = 304;
        @androidx.annotation.StyleRes
        public static final int EmptyViewText_Dark_Main = 305;
        @androidx.annotation.StyleRes
        public static final int EmptyViewText_Dark_Sub = 306;
        @androidx.annotation.StyleRes
        public static final int EmptyViewText_Main = 307;
        @androidx.annotation.StyleRes
        public static final int EmptyViewText_Main_Card = 308;
        @androidx.annotation.StyleRes
        public static final int EmptyViewText_Sub = 309;
        @androidx.annotation.StyleRes
        public static final int EmptyViewText_Sub_Card = 310;
        @androidx.annotation.StyleRes
        public static final int Fade = 311;
        @androidx.annotation.StyleRes
        public static final int FeedBanner = 312;
        @androidx.annotation.StyleRes
        public static final int FeedBanner_Icon = 313;
        @androidx.annotation.StyleRes
        public static final int FeedBanner_Main = 314;
        @androidx.annotation.StyleRes
        public static final int FeedBanner_Overlay = 315;
        @androidx.annotation.StyleRes
        public static final int FeedBanner_Sub = 316;
        @androidx.annotation.StyleRes
        public static final int FeedText = 317;
        @androidx.annotation.StyleRes
        public static final int FeedText_Alert = 318;
        @androidx.annotation.StyleRes
        public static final int FeedText_Comment = 319;
        @androidx.annotation.StyleRes
        public static final int FeedText_Footer = 320;
        @androidx.annotation.StyleRes
        public static final int FeedText_Link = 321;
        @androidx.annotation.StyleRes
        public static final int FeedText_Main = 322;
        @androidx.annotation.StyleRes
        public static final int FeedText_Message = 323;
        @androidx.annotation.StyleRes
        public static final int FeedText_Sub = 324;
        @androidx.annotation.StyleRes
        public static final int FeedText_Subtitle = 325;
        @androidx.annotation.StyleRes
        public static final int FeedText_Title = 326;
        @androidx.annotation.StyleRes
        public static final int Font = 327;
        @androidx.annotation.StyleRes
        public static final int Font_Bold = 328;
        @androidx.annotation.StyleRes
        public static final int FooterBgd = 329;
        @androidx.annotation.StyleRes
        public static final int FooterButton = 330;
        @androidx.annotation.StyleRes
        public static final int FooterButton_Inverse = 331;
        @androidx.annotation.StyleRes
        public static final int GuideHeader = 332;
        @androidx.annotation.StyleRes
        public static final int GuideHeader_Main = 333;
        @androidx.annotation.StyleRes
        public static final int GuideHeader_Sub = 334;
        @androidx.annotation.StyleRes
        public static final int GuideIcon = 335;
        @androidx.annotation.StyleRes
        public static final int GuideIcon_AppBgd = 336;
        @androidx.annotation.StyleRes
        public static final int GuideIcon_Card = 337;
        @androidx.annotation.StyleRes
        public static final int GuideIcon_Cover = 338;
        @androidx.annotation.StyleRes
        public static final int GuideIcon_Row = 339;
        /**
         * GuidebookActionbar (340 and 341) comes before GuidebookTheme (342 onward) because A (65)
         * sorts below T (84).
         */
        @androidx.annotation.StyleRes
        public static final int GuidebookActionbar = 340;
        @androidx.annotation.StyleRes
        public static final int GuidebookActionbar_Transparent = 341;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme = 342;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_ActionBar = 343;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_ActionBar_Transparent = 344;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_ActionBar_Transparent_Dark = 345;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_ActionBar_Transparent_Light = 346;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Base_Dialog = 347;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Base_Dialog_TitleText = 348;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Dialog = 349;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Dialog_Alert = 350;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Dialog_Body = 351;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Dialog_ButtonContainer = 352;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Dialog_Selectable = 353;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Dialog_SubtitleText = 354;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Dialog_TextAppearance = 355;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Dialog_TitleText = 356;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Dialog_TitleTextAppearance = 357;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_DropDownItemTextAppearance = 358;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_DropDownItemTextAppearance_AppBgd = 359;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_DropdownListItem = 360;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_ListView_DropDown = 361;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_NoActionBar = 362;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_NoActionBar_Overlay = 363;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_NoActionBar_Overlay_DownloadDetails = 364;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim = 365;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_NavbarBgd = 366;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_NoAnimation = 367;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_RowBgd = 368;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_RowBgd_TranslucentStatus = 369;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_TranslucentStatus = 370;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_NoActionBar_TranslucentStatus = 371;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_SearchView = 372;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_SpinnerItemStyle = 373;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_TextAppearance = 374;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_TextAppearance_Subhead = 375;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_TextAppearance_Widget = 376;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_Toolbar = 377;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_ToolbarSpinner = 378;
        /**
         * Here the order switches from uppercase to lowercase within one prefix.
         * GuidebookTheme_list_header_base (379) follows GuidebookTheme_ToolbarSpinner (378)
         * because every lowercase letter ranks above every uppercase letter in ASCII.
         */
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_list_header_base = 379;
        /**
         * GuidebookTheme_schedule_section_title (380) is a different constant from the plain
         * schedule_section_title at 1030. A caller must use the full name to get the number it
         * expects.
         */
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_schedule_section_title = 380;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_section_title = 381;
        @androidx.annotation.StyleRes
        public static final int GuidebookTheme_section_title_refresh = 382;
        /**
         * GuidebookWidget starts at 383 and its names continue to 461. W (87) sorts after T (84),
         * so this group follows all the GuidebookTheme names.
         */
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget = 383;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_ActionButton = 384;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_ActionButton_CloseMode = 385;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_ActionButton_Overflow = 386;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_ActionButton_Overflow_Dark = 387;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_ActionButton_Overflow_Light = 388;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_ActionButton_Overflow_Transparent = 389;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_AlphabetScroller = 390;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_AppBgdRow = 391;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Card = 392;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Card_Overlay = 393;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Checkbox = 394;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Checkbox_Row = 395;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_DrawerRow = 396;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_DropDownIcon = 397;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText = 398;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_ActionBar = 399;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_AdHocEvent = 400;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_Email = 401;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_Email_Card = 402;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_ErrorInfo = 403;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_Layer = 404;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_NormalImeOption = 405;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_Password = 406;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_Password_Card = 407;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_SingleLine = 408;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_SingleLine_EditSettings = 409;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_Transparent = 410;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_EditText_Transparent_NoMaxLines = 411;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_ListPopupWindow = 412;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_ListView = 413;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_PopupList = 414;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_PopupMenu_Overflow = 415;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_RadioButton_Row = 416;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_RatingBar_Dialog = 417;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_RatingBar_Row = 418;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Row = 419;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Row_Card = 420;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Row_Layer = 421;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Scroller = 422;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Search = 423;
        /**
         * Within the SnackBar names, GuidebookWidget_SnackBar (424) is followed by SnackBarButton
         * (425) and SnackBarButton_Primary (426) before SnackBar_MultiLine (427), because B (66)
         * sorts below the underscore.
         */
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_SnackBar = 424;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_SnackBarButton = 425;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_SnackBarButton_Primary = 426;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_SnackBar_MultiLine = 427;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_SnackBar_MultiLine_Primary = 428;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_SnackBar_SingleLine = 429;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_SnackBar_SingleLine_Primary = 430;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_SnackBar_SlidingSnackbar = 431;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Spinner = 432;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_SpinnerDropDown = 433;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_SpinnerItem = 434;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Spinner_Card = 435;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Spinner_Dialog = 436;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Spinner_DropDown = 437;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Spinner_DropDown_ActionBar = 438;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Spinner_DropDown_AdminLocation = 439;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Switch = 440;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Switch_Row = 441;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Tab = 442;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Tab_Navbar = 443;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_TextFieldBox = 444;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_TextFieldBoxSearch = 445;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_TextFieldBoxSearch_Navbar = 446;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_TextFieldBox_Card = 447;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_TextInputLayout = 448;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_TextInputLayout_Box = 449;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_TextInputLayout_Password = 450;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_TextView = 451;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_TextView_SingleLine = 452;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_TextView_SingleLine_AdHocEvent = 453;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Toolbar = 454;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Toolbar_AppBgd = 455;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Toolbar_Button_Navigation = 456;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Toolbar_Button_Navigation_Transparent = 457;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Toolbar_Cover = 458;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Toolbar_NoNavigation = 459;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Toolbar_NoNavigation_InputBgd = 460;
        @androidx.annotation.StyleRes
        public static final int GuidebookWidget_Toolbar_Transparent = 461;
        /**
         * Header (462) and Header_Base (463) follow the last GuidebookWidget entry. The two names
         * share only their first letter with it, and e (101) sorts after u (117)? No: the order
         * holds because H (72) sorts after G (71) at the first letter.
         */
        @androidx.annotation.StyleRes
        public static final int Header = 462;
        @androidx.annotation.StyleRes
        public static final int Header_Base = 463;
        @androidx.annotation.StyleRes
        public static final int HighlightBgd = 464;
        @androidx.annotation.StyleRes
        public static final int HomeCard = 465;
        @androidx.annotation.StyleRes
        public static final int HomeCard_NoMargin = 466;
        @androidx.annotation.StyleRes
        public static final int Icon = 467;
        @androidx.annotation.StyleRes
        public static final int IconButton = 468;
        @androidx.annotation.StyleRes
        public static final int Icon_AppBgd = 469;
        @androidx.annotation.StyleRes
        public static final int Icon_AppBgd_Primary = 470;
        @androidx.annotation.StyleRes
        public static final int Icon_AppBgd_Secondary = 471;
        @androidx.annotation.StyleRes
        public static final int Icon_Banner = 472;
        @androidx.annotation.StyleRes
        public static final int Icon_Button = 473;
        @androidx.annotation.StyleRes
        public static final int Icon_Button_Primary = 474;
        @androidx.annotation.StyleRes
        public static final int Icon_Card = 475;
        @androidx.annotation.StyleRes
        public static final int Icon_Card_Primary = 476;
        @androidx.annotation.StyleRes
        public static final int Icon_Card_Secondary = 477;
        @androidx.annotation.StyleRes
        public static final int Icon_Card_Text = 478;
        @androidx.annotation.StyleRes
        public static final int Icon_Card_Text_Main = 479;
        @androidx.annotation.StyleRes
        public static final int Icon_Card_Text_Sub = 480;
        @androidx.annotation.StyleRes
        public static final int Icon_Danger = 481;
        @androidx.annotation.StyleRes
        public static final int Icon_Drawer = 482;
        @androidx.annotation.StyleRes
        public static final int Icon_Drawer_Row = 483;
        @androidx.annotation.StyleRes
        public static final int Icon_Drawer_Row_Primary = 484;
        @androidx.annotation.StyleRes
        public static final int Icon_Drawer_Row_Secondary = 485;
        @androidx.annotation.StyleRes
        public static final int Icon_Footer = 486;
        @androidx.annotation.StyleRes
        public static final int Icon_Footer_Primary = 487;
        @androidx.annotation.StyleRes
        public static final int Icon_Footer_Secondary = 488;
        @androidx.annotation.StyleRes
        public static final int Icon_Layer = 489;
        @androidx.annotation.StyleRes
        public static final int Icon_Layer_Primary = 490;
        @androidx.annotation.StyleRes
        public static final int Icon_Layer_Secondary = 491;
        @androidx.annotation.StyleRes
        public static final int Icon_Navbar = 492;
        @androidx.annotation.StyleRes
        public static final int Icon_Navbar_Primary = 493;
        @androidx.annotation.StyleRes
        public static final int Icon_Row = 494;
        @androidx.annotation.StyleRes
        public static final int Icon_Row_Keyline = 495;
        @androidx.annotation.StyleRes
        public static final int Icon_Row_Primary = 496;
        @androidx.annotation.StyleRes
        public static final int Icon_Row_Secondary = 497;
        @androidx.annotation.StyleRes
        public static final int Icon_Row_Text = 498;
        @androidx.annotation.StyleRes
        public static final int Icon_Row_Text_Main = 499;
        @androidx.annotation.StyleRes
        public static final int Icon_Row_Text_Sub = 500;
        @androidx.annotation.StyleRes
        public static final int ImageButton = 501;
        @androidx.annotation.StyleRes
        public static final int ImageButton_NoClick = 502;
        @androidx.annotation.StyleRes
        public static final int InfoErrorText = 503;
        @androidx.annotation.StyleRes
        public static final int ItemScheduleTime = 504;
        @androidx.annotation.StyleRes
        public static final int ItemScheduleTime_Card = 505;
        @androidx.annotation.StyleRes
        public static final int ItemScheduleTime_Card_Sub = 506;
        @androidx.annotation.StyleRes
        public static final int ItemScheduleTime_Sub = 507;
        @androidx.annotation.StyleRes
        public static final int Keyline = 508;
        @androidx.annotation.StyleRes
        public static final int Keyline_AppBgd = 509;
        @androidx.annotation.StyleRes
        public static final int Keyline_ButtonFooter = 510;
        @androidx.annotation.StyleRes
        public static final int Keyline_Card = 511;
        @androidx.annotation.StyleRes
        public static final int Keyline_Cover = 512;
        @androidx.annotation.StyleRes
        public static final int Keyline_DrawerRow = 513;
        @androidx.annotation.StyleRes
        public static final int Keyline_Footer = 514;
        @androidx.annotation.StyleRes
        public static final int Keyline_Layer = 515;
        @androidx.annotation.StyleRes
        public static final int Keyline_ListHeader = 516;
        @androidx.annotation.StyleRes
        public static final int Keyline_Navbar = 517;
        @androidx.annotation.StyleRes
        public static final int Keyline_OverImage = 518;
        @androidx.annotation.StyleRes
        public static final int Keyline_Row = 519;
        /**
         * LaunchTheme takes 520, between Keyline_Row (519) and LayerBgd (521). It sorts before
         * LayerBgd because u (117) is above... the names first differ at the second letter, where
         * a (97) in La equals a in La, and at the third letter u (117) in Lau is above y (121)?
         * No: u (117) is below y (121), so Lau comes first.
         */
        @androidx.annotation.StyleRes
        public static final int LaunchTheme = 520;
        @androidx.annotation.StyleRes
        public static final int LayerBgd = 521;
        @androidx.annotation.StyleRes
        public static final int List = 522;
        @androidx.annotation.StyleRes
        public static final int ListStyleSub = 523;
        @androidx.annotation.StyleRes
        public static final int ListStyleSub_ItemScheduleListSub = 524;
        @androidx.annotation.StyleRes
        public static final int ListStyleSub_ItemScheduleListSub_Pill = 525;
        @androidx.annotation.StyleRes
        public static final int List_Card = 526;
        @androidx.annotation.StyleRes
        public static final int List_Card_Divider = 527;
        @androidx.annotation.StyleRes
        public static final int List_Card_Divider_InsetStart = 528;
        @androidx.annotation.StyleRes
        public static final int List_Divider = 529;
        @androidx.annotation.StyleRes
        public static final int List_Divider_InsetStart = 530;
        @androidx.annotation.StyleRes
        public static final int List_Feed = 531;
        @androidx.annotation.StyleRes
        public static final int Loader = 532;
        @androidx.annotation.StyleRes
        public static final int Loader_ChatImage = 533;
        @androidx.annotation.StyleRes
        public static final int Loader_Light = 534;
        @androidx.annotation.StyleRes
        public static final int Loader_Linear = 535;
        @androidx.annotation.StyleRes
        public static final int Loader_Linear_Indeterminate = 536;
        @androidx.annotation.StyleRes
        public static final int Loader_Linear_Theme = 537;
        @androidx.annotation.StyleRes
        public static final int Loader_Linear_Theme_Base = 538;
        @androidx.annotation.StyleRes
        public static final int Loader_Rounded = 539;
        @androidx.annotation.StyleRes
        public static final int Loader_Rounded_ButtonPrimary = 540;
        @androidx.annotation.StyleRes
        public static final int Loader_Rounded_NavBar = 541;
        @androidx.annotation.StyleRes
        public static final int Loader_Small = 542;
        @androidx.annotation.StyleRes
        public static final int Loader_Small_Dark = 543;
        @androidx.annotation.StyleRes
        public static final int Loader_Small_Light = 544;
        @androidx.annotation.StyleRes
        public static final int Loader_Theme = 545;
        @androidx.annotation.StyleRes
        public static final int Loader_Theme_Base = 546;
        @androidx.annotation.StyleRes
        public static final int Loader_Theme_Base_Small = 547;
        @androidx.annotation.StyleRes
        public static final int Loader_Theme_Dark = 548;
        @androidx.annotation.StyleRes
        public static final int Loader_Theme_Dark_Small = 549;
        @androidx.annotation.StyleRes
        public static final int Loader_Theme_Light = 550;
        @androidx.annotation.StyleRes
        public static final int Loader_Theme_Light_Small = 551;
        @androidx.annotation.StyleRes
        public static final int LockView = 552;
        @androidx.annotation.StyleRes
        public static final int MobileAdminHeader = 553;
        @androidx.annotation.StyleRes
        public static final int ModalDialog = 554;
        @androidx.annotation.StyleRes
        public static final int NavButtonText = 555;
        @androidx.annotation.StyleRes
        public static final int NavbarBgd = 556;
        @androidx.annotation.StyleRes
        public static final int Normal = 557;
        @androidx.annotation.StyleRes
        public static final int NormalDispose = 558;
        @androidx.annotation.StyleRes
        public static final int NotificationAlertView = 559;
        @androidx.annotation.StyleRes
        public static final int OnboardingButton = 560;
        @androidx.annotation.StyleRes
        public static final int OnboardingSubText = 561;
        @androidx.annotation.StyleRes
        public static final int OnboardingSubTextCenter = 562;
        @androidx.annotation.StyleRes
        public static final int OnboardingTitleText = 563;
        @androidx.annotation.StyleRes
        public static final int OnboardingTitleTextCenter = 564;
        @androidx.annotation.StyleRes
        public static final int Overlay = 565;
        @androidx.annotation.StyleRes
        public static final int Overlay_AppBgd = 566;
        @androidx.annotation.StyleRes
        public static final int Overlay_AppBgd_Translucent = 567;
        @androidx.annotation.StyleRes
        public static final int Overlay_Cover = 568;
        @androidx.annotation.StyleRes
        public static final int Overshoot = 569;
        @androidx.annotation.StyleRes
        public static final int PasscodeButton = 570;
        @androidx.annotation.StyleRes
        public static final int PassphraseCard = 571;
        @androidx.annotation.StyleRes
        public static final int PasswordErrorText = 572;
        @androidx.annotation.StyleRes
        public static final int PasswordHintText = 573;
        @androidx.annotation.StyleRes
        public static final int PhotoLike = 574;
        @androidx.annotation.StyleRes
        public static final int PickerBgd = 575;
        @androidx.annotation.StyleRes
        public static final int Pill = 576;
        /**
         * The Platform_ names run from 577 to 594. The plain Platform_AppCompat and
         * Platform_MaterialComponents groups come before Platform_ThemeOverlay, and Platform_V11
         * onward follows them, since M, T and V rise in that order.
         */
        @androidx.annotation.StyleRes
        public static final int Platform_AppCompat = 577;
        @androidx.annotation.StyleRes
        public static final int Platform_AppCompat_Light = 578;
        @androidx.annotation.StyleRes
        public static final int Platform_MaterialComponents = 579;
        @androidx.annotation.StyleRes
        public static final int Platform_MaterialComponents_Dialog = 580;
        @androidx.annotation.StyleRes
        public static final int Platform_MaterialComponents_Light = 581;
        @androidx.annotation.StyleRes
        public static final int Platform_MaterialComponents_Light_Dialog = 582;
        @androidx.annotation.StyleRes
        public static final int Platform_ThemeOverlay_AppCompat = 583;
        @androidx.annotation.StyleRes
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 584;
        @androidx.annotation.StyleRes
        public static final int Platform_ThemeOverlay_AppCompat_Light = 585;
        /**
         * Platform_V11 through Platform_V25 take 586 to 593. Unlike the Base_V groups, there is no
         * single-digit tag here, so character order and numeric order agree for these four tags.
         */
        @androidx.annotation.StyleRes
        public static final int Platform_V11_AppCompat = 586;
        @androidx.annotation.StyleRes
        public static final int Platform_V11_AppCompat_Light = 587;
        @androidx.annotation.StyleRes
        public static final int Platform_V14_AppCompat = 588;
        @androidx.annotation.StyleRes
        public static final int Platform_V14_AppCompat_Light = 589;
        @androidx.annotation.StyleRes
        public static final int Platform_V21_AppCompat = 590;
        @androidx.annotation.StyleRes
        public static final int Platform_V21_AppCompat_Light = 591;
        @androidx.annotation.StyleRes
        public static final int Platform_V25_AppCompat = 592;
        @androidx.annotation.StyleRes
        public static final int Platform_V25_AppCompat_Light = 593;
        @androidx.annotation.StyleRes
        public static final int Platform_Widget_AppCompat_Spinner = 594;
        @androidx.annotation.StyleRes
        public static final int PopupContainerText = 595;
        @androidx.annotation.StyleRes
        public static final int PopupMenuText = 596;
        @androidx.annotation.StyleRes
        public static final int PreLollipopAlertDialog = 597;
        @androidx.annotation.StyleRes
        public static final int PreLollipopAlertDialogTheme = 598;
        /**
         * Preference (599) is followed by PreferenceFragment, PreferenceFragmentList and
         * PreferenceThemeOverlay (600 to 606) before the first Preference_ name at 607, again
         * because the uppercase letters sort below the underscore.
         */
        @androidx.annotation.StyleRes
        public static final int Preference = 599;
        @androidx.annotation.StyleRes
        public static final int PreferenceFragment = 600;
        @androidx.annotation.StyleRes
        public static final int PreferenceFragmentList = 601;
        @androidx.annotation.StyleRes
        public static final int PreferenceFragmentList_Material = 602;
        @androidx.annotation.StyleRes
        public static final int PreferenceFragment_Material = 603;
        @androidx.annotation.StyleRes
        public static final int PreferenceThemeOverlay = 604;
        @androidx.annotation.StyleRes
        public static final int PreferenceThemeOverlay_v14 = 605;
        @androidx.annotation.StyleRes
        public static final int PreferenceThemeOverlay_v14_Material = 606;
        @androidx.annotation.StyleRes
        public static final int Preference_Category = 607;
        @androidx.annotation.StyleRes
        public static final int Preference_Category_Material = 608;
        @androidx.annotation.StyleRes
        public static final int Preference_CheckBoxPreference = 609;
        @androidx.annotation.StyleRes
        public static final int Preference_CheckBoxPreference_Material = 610;
        @androidx.annotation.StyleRes
        public static final int Preference_DialogPreference = 611;
        @androidx.annotation.StyleRes
        public static final int Preference_DialogPreference_EditTextPreference = 612;
        @androidx.annotation.StyleRes
        public static final int Preference_DialogPreference_EditTextPreference_Material = 613;
        @androidx.annotation.StyleRes
        public static final int Preference_DialogPreference_Material = 614;
        @androidx.annotation.StyleRes
        public static final int Preference_DropDown = 615;
        @androidx.annotation.StyleRes
        public static final int Preference_DropDown_Material = 616;
        @androidx.annotation.StyleRes
        public static final int Preference_Information = 617;
        @androidx.annotation.StyleRes
        public static final int Preference_Information_Material = 618;
        @androidx.annotation.StyleRes
        public static final int Preference_Material = 619;
        @androidx.annotation.StyleRes
        public static final int Preference_PreferenceScreen = 620;
        @androidx.annotation.StyleRes
        public static final int Preference_PreferenceScreen_Material = 621;
        @androidx.annotation.StyleRes
        public static final int Preference_SeekBarPreference = 622;
        @androidx.annotation.StyleRes
        public static final int Preference_SeekBarPreference_Material = 623;
        /**
         * The switch entries show the prefix rule twice. Preference_SwitchPreference (624) is
         * followed by SwitchPreferenceCompat (625) and SwitchPreferenceCompat_Material (626), and
         * only then by SwitchPreference_Material (627), since C (67) is below the underscore.
         */
        @androidx.annotation.StyleRes
        public static final int Preference_SwitchPreference = 624;
        @androidx.annotation.StyleRes
        public static final int Preference_SwitchPreferenceCompat = 625;
        @androidx.annotation.StyleRes
        public static final int Preference_SwitchPreferenceCompat_Material = 626;
        @androidx.annotation.StyleRes
        public static final int Preference_SwitchPreference_Material = 627;
        @androidx.annotation.StyleRes
        public static final int Preference_TextAppearanceMaterialBody2 = 628;
        @androidx.annotation.StyleRes
        public static final int Preference_TextAppearanceMaterialSubhead = 629;
        @androidx.annotation.StyleRes
        public static final int Progress = 630;
        @androidx.annotation.StyleRes
        public static final int Progress_Overlay = 631;
        @androidx.annotation.StyleRes
        public static final int Progress_Overlay_Opaque = 632;
        @androidx.annotation.StyleRes
        public static final int Progress_Overlay_Opaque_Dark = 633;
        @androidx.annotation.StyleRes
        public static final int Progress_Overlay_Transparent = 634;
        @androidx.annotation.StyleRes
        public static final int Progress_Small = 635;
        @androidx.annotation.StyleRes
        public static final int Progress_Small_AppBgd = 636;
        @androidx.annotation.StyleRes
        public static final int Progress_Small_Overlay = 637;
        @androidx.annotation.StyleRes
        public static final int Progress_Small_Overlay_Opaque = 638;
        @androidx.annotation.StyleRes
        public static final int RowBgd = 639;
        /**
         * The RtlOverlay names run from 640 to 655, and the two RtlUnderlay names follow at 656
         * and 657. O (79) sorts below U (85).
         */
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 640;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 641;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow = 642;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 643;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 644;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 645;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 646;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 647;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 648;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 649;
        /**
         * SearchView_MagIcon (650) comes before Search_DropDown (651) because V (86) ranks below
         * the underscore (95).
         */
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 650;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 651;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 652;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 653;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 654;
        @androidx.annotation.StyleRes
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 655;
        @androidx.annotation.StyleRes
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 656;
        @androidx.annotation.StyleRes
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 657;
        @androidx.annotation.StyleRes
        public static final int ScannerProgress = 658;
        @androidx.annotation.StyleRes
        public static final int ScheduleAlertImage = 659;
        @androidx.annotation.StyleRes
        public static final int ScheduleHeaderText = 660;
        @androidx.annotation.StyleRes
        public static final int SearchTextBox = 661;
        @androidx.annotation.StyleRes
        public static final int SearchTextBox_Navbar = 662;
        /**
         * Text (663) is followed by the whole TextAppearance block (664 to 754) before Text_AppBgd
         * at 755. So the short name Text and its underscore variants are separated by ninety-one
         * other constants.
         */
        @androidx.annotation.StyleRes
        public static final int Text = 663;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat = 664;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Body1 = 665;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Body2 = 666;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Button = 667;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Caption = 668;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display1 = 669;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display2 = 670;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display3 = 671;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display4 = 672;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Headline = 673;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Inverse = 674;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Large = 675;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Large_Inverse = 676;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 677;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 678;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 679;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 680;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Medium = 681;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Medium_Inverse = 682;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Menu = 683;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 684;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_SearchResult_Title = 685;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Small = 686;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Small_Inverse = 687;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Subhead = 688;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 689;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Title = 690;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Title_Inverse = 691;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Tooltip = 692;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 693;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 694;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 695;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 696;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 697;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 698;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 699;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 700;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 701;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button = 702;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 703;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 704;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 705;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 706;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 707;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 708;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 709;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Switch = 710;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 711;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification = 712;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Info = 713;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Info_Media = 714;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Line2 = 715;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Line2_Media = 716;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Media = 717;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Time = 718;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Time_Media = 719;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Title = 720;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Title_Media = 721;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 722;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Counter = 723;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Counter_Overflow = 724;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Error = 725;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_HelperText = 726;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Hint = 727;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Snackbar_Message = 728;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Tab = 729;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Tab_Guidebook = 730;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Tab_Guidebook_Small = 731;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Body1 = 732;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Body2 = 733;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Button = 734;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Caption = 735;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Chip = 736;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline1 = 737;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline2 = 738;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline3 = 739;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline4 = 740;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline5 = 741;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline6 = 742;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Overline = 743;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Subtitle1 = 744;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Subtitle2 = 745;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Tab = 746;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_StatusBar_EventContent = 747;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_StatusBar_EventContent_Info = 748;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_StatusBar_EventContent_Line2 = 749;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_StatusBar_EventContent_Time = 750;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_StatusBar_EventContent_Title = 751;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 752;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 753;
        @androidx.annotation.StyleRes
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 754;
        /**
         * Text_AppBgd opens the Text_ group at 755. This group runs to Text_Scanner_Title_Small at
         * 803.
         */
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd = 755;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_IconPrimary = 756;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Large = 757;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Row = 758;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Row_IconPrimary = 759;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Row_Large = 760;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Row_Sub = 761;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Row_Sub_Small = 762;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Row_Sub_XSmall = 763;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Small = 764;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Sub = 765;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Sub_Small = 766;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Sub_XSmall = 767;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_Sub_XXSmall = 768;
        /**
         * Size suffixes are ordered by letter only. XLarge (769) precedes XSmall (770), which
         * precedes XXSmall (771): L (76) is below S (83), and S is below X (88).
         */
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_XLarge = 769;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_XSmall = 770;
        @androidx.annotation.StyleRes
        public static final int Text_AppBgd_XXSmall = 771;
        @androidx.annotation.StyleRes
        public static final int Text_Banner = 772;
        @androidx.annotation.StyleRes
        public static final int Text_Banner_Small = 773;
        @androidx.annotation.StyleRes
        public static final int Text_Callout = 774;
        @androidx.annotation.StyleRes
        public static final int Text_Callout_Bold = 775;
        @androidx.annotation.StyleRes
        public static final int Text_Card = 776;
        @androidx.annotation.StyleRes
        public static final int Text_Card_Large = 777;
        @androidx.annotation.StyleRes
        public static final int Text_Card_Main = 778;
        @androidx.annotation.StyleRes
        public static final int Text_Card_Main_Small = 779;
        @androidx.annotation.StyleRes
        public static final int Text_Card_Sub = 780;
        @androidx.annotation.StyleRes
        public static final int Text_Card_Sub_Small = 781;
        @androidx.annotation.StyleRes
        public static final int Text_Card_Sub_XSmall = 782;
        @androidx.annotation.StyleRes
        public static final int Text_Cover = 783;
        @androidx.annotation.StyleRes
        public static final int Text_Cover_Sub = 784;
        @androidx.annotation.StyleRes
        public static final int Text_Danger_Small = 785;
        @androidx.annotation.StyleRes
        public static final int Text_Footer = 786;
        @androidx.annotation.StyleRes
        public static final int Text_Highlight = 787;
        @androidx.annotation.StyleRes
        public static final int Text_Layer = 788;
        @androidx.annotation.StyleRes
        public static final int Text_Layer_KeylineBgd = 789;
        @androidx.annotation.StyleRes
        public static final int Text_Layer_Large = 790;
        @androidx.annotation.StyleRes
        public static final int Text_Layer_Sub = 791;
        @androidx.annotation.StyleRes
        public static final int Text_Link = 792;
        @androidx.annotation.StyleRes
        public static final int Text_NavbarBgd = 793;
        @androidx.annotation.StyleRes
        public static final int Text_NotificationAlertTipBox = 794;
        @androidx.annotation.StyleRes
        public static final int Text_Overline = 795;
        @androidx.annotation.StyleRes
        public static final int Text_Overline_Card = 796;
        @androidx.annotation.StyleRes
        public static final int Text_Overline_Primary = 797;
        @androidx.annotation.StyleRes
        public static final int Text_Picker = 798;
        @androidx.annotation.StyleRes
        public static final int Text_Row = 799;
        @androidx.annotation.StyleRes
        public static final int Text_Scanner = 800;
        @androidx.annotation.StyleRes
        public static final int Text_Scanner_Subtitle = 801;
        @androidx.annotation.StyleRes
        public static final int Text_Scanner_Title = 802;
        @androidx.annotation.StyleRes
        public static final int Text_Scanner_Title_Small = 803;
        /**
         * ThemeOverlay (804 to 824) comes before Theme_ (825 to 873) for the same reason as the
         * Base_ themes: O (79) sorts below the underscore.
         */
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat = 804;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_ActionBar = 805;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dark = 806;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 807;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_DayNight = 808;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 809;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dialog = 810;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 811;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Light = 812;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents = 813;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_ActionBar = 814;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dark = 815;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 816;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dialog = 817;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 818;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_Light = 819;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 820;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 821;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 822;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 823;
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 824;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat = 825;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_CompactMenu = 826;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight = 827;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 828;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog = 829;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 830;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 831;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 832;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DayNight_NoActionBar = 833;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Dialog = 834;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_DialogWhenLarge = 835;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Dialog_Alert = 836;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Dialog_MinWidth = 837;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Empty = 838;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light = 839;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_DarkActionBar = 840;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_Dialog = 841;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 842;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_Dialog_Alert = 843;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 844;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_Light_NoActionBar = 845;
        @androidx.annotation.StyleRes
        public static final int Theme_AppCompat_NoActionBar = 846;
        @androidx.annotation.StyleRes
        public static final int Theme_Design = 847;
        @androidx.annotation.StyleRes
        public static final int Theme_Design_BottomSheetDialog = 848;
        @androidx.annotation.StyleRes
        public static final int Theme_Design_Light = 849;
        @androidx.annotation.StyleRes
        public static final int Theme_Design_Light_BottomSheetDialog = 850;
        @androidx.annotation.StyleRes
        public static final int Theme_Design_Light_NoActionBar = 851;
        @androidx.annotation.StyleRes
        public static final int Theme_Design_NoActionBar = 852;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents = 853;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_BottomSheetDialog = 854;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Bridge = 855;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_CompactMenu = 856;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Dialog = 857;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_DialogWhenLarge = 858;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Dialog_Alert = 859;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Dialog_MinWidth = 860;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light = 861;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 862;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light_Bridge = 863;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light_DarkActionBar = 864;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 865;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog = 866;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 867;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 868;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 869;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light_NoActionBar = 870;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 871;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_NoActionBar = 872;
        @androidx.annotation.StyleRes
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 873;
        /**
         * Title (874) follows Theme_MaterialComponents_NoActionBar_Bridge (873) because the names
         * first differ at the second letter, where i (105) is above h (104).
         */
        @androidx.annotation.StyleRes
        public static final int Title = 874;
        @androidx.annotation.StyleRes
        public static final int ToolbarSubtitleAppearance = 875;
        @androidx.annotation.StyleRes
        public static final int TourCardSubtitle = 876;
        @androidx.annotation.StyleRes
        public static final int TourCardTitle = 877;
        @androidx.annotation.StyleRes
        public static final int TourCardTitle_Large = 878;
        @androidx.annotation.StyleRes
        public static final int TourImagePopupAnim = 879;
        @androidx.annotation.StyleRes
        public static final int TourItemText = 880;
        @androidx.annotation.StyleRes
        public static final int TourMarkerText = 881;
        @androidx.annotation.StyleRes
        public static final int TourStudentStoriesDescription = 882;
        @androidx.annotation.StyleRes
        public static final int TourStudentStoriesTitle = 883;
        /**
         * Widget_AppCompat starts at 884. The Widget_ names end at 1005 with
         * Widget_Support_CoordinatorLayout, the last uppercase-initial name.
         */
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionBar = 884;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionBar_Solid = 885;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionBar_TabBar = 886;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionBar_TabText = 887;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionBar_TabView = 888;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionButton = 889;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionButton_CloseMode = 890;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionButton_Overflow = 891;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActionMode = 892;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ActivityChooserView = 893;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_AutoCompleteTextView = 894;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button = 895;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ButtonBar = 896;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 897;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button_Borderless = 898;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button_Borderless_Colored = 899;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 900;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button_Colored = 901;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Button_Small = 902;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 903;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 904;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_CompoundButton_Switch = 905;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_DrawerArrowToggle = 906;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_DropDownItem_Spinner = 907;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_EditText = 908;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ImageButton = 909;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar = 910;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 911;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 912;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 913;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 914;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 915;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 916;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 917;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 918;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionButton = 919;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 920;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 921;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 922;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ActivityChooserView = 923;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 924;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 925;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ListPopupWindow = 926;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_ListView_DropDown = 927;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_PopupMenu = 928;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 929;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_SearchView = 930;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 931;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ListMenuView = 932;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ListPopupWindow = 933;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ListView = 934;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ListView_DropDown = 935;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ListView_Menu = 936;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_PopupMenu = 937;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_PopupMenu_Overflow = 938;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_PopupWindow = 939;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ProgressBar = 940;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 941;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_RatingBar = 942;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_RatingBar_Indicator = 943;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_RatingBar_Small = 944;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_SearchView = 945;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_SearchView_ActionBar = 946;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_SeekBar = 947;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_SeekBar_Discrete = 948;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Spinner = 949;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown = 950;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 951;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Spinner_Underlined = 952;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_TextView = 953;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_TextView_SpinnerItem = 954;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Toolbar = 955;
        @androidx.annotation.StyleRes
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 956;
        @androidx.annotation.StyleRes
        public static final int Widget_Compat_NotificationActionContainer = 957;
        @androidx.annotation.StyleRes
        public static final int Widget_Compat_NotificationActionText = 958;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_AppBarLayout = 959;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_BottomNavigationView = 960;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_BottomSheet_Modal = 961;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_CollapsingToolbar = 962;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_FloatingActionButton = 963;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_NavigationView = 964;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_ScrimInsetsFrameLayout = 965;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_Snackbar = 966;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_TabLayout = 967;
        @androidx.annotation.StyleRes
        public static final int Widget_Design_TextInputLayout = 968;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar = 969;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 970;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView = 971;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 972;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 973;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Button = 974;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Button_Icon = 975;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 976;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 977;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton = 978;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 979;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 980;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 981;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 982;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 983;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_CardView = 984;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_ChipGroup = 985;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Chip_Action = 986;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Chip_Choice = 987;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Chip_Entry = 988;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Chip_Filter = 989;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_FloatingActionButton = 990;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_NavigationView = 991;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Snackbar = 992;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 993;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_TabLayout = 994;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_TabLayout_Colored = 995;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 996;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 997;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 998;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 999;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 1000;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 1001;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 1002;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 1003;
        @androidx.annotation.StyleRes
        public static final int Widget_MaterialComponents_Toolbar = 1004;
        /**
         * This is the last name that starts with an uppercase letter. Every later field starts
         * with a lowercase letter, since a (97) ranks above all uppercase letters.
         */
        @androidx.annotation.StyleRes
        public static final int Widget_Support_CoordinatorLayout = 1005;
        /**
         * The lowercase-initial names take 1006 to 1033. They are sorted among themselves by the
         * same ASCII rule: appBgdLink (1006) precedes appBgdLink_Bold (1007).
         */
        @androidx.annotation.StyleRes
        public static final int appBgdLink = 1006;
        @androidx.annotation.StyleRes
        public static final int appBgdLink_Bold = 1007;
        @androidx.annotation.StyleRes
        public static final int badge = 1008;
        @androidx.annotation.StyleRes
        public static final int baseHeaderText = 1009;
        @androidx.annotation.StyleRes
        public static final int baseText = 1010;
        @androidx.annotation.StyleRes
        public static final int callout = 1011;
        @androidx.annotation.StyleRes
        public static final int details_content = 1012;
        @androidx.annotation.StyleRes
        public static final int details_scroll = 1013;
        @androidx.annotation.StyleRes
        public static final int dialog = 1014;
        @androidx.annotation.StyleRes
        public static final int dialogListHeader = 1015;
        @androidx.annotation.StyleRes
        public static final int dialogListSub = 1016;
        @androidx.annotation.StyleRes
        public static final int dialog_button = 1017;
        @androidx.annotation.StyleRes
        public static final int dialog_item = 1018;
        @androidx.annotation.StyleRes
        public static final int edit_text = 1019;
        /**
         * h1 takes 1020, after edit_text (1019) and before inputLabel (1021), because the first
         * letters e, h and i rise in that order.
         */
        @androidx.annotation.StyleRes
        public static final int h1 = 1020;
        @androidx.annotation.StyleRes
        public static final int inputLabel = 1021;
        @androidx.annotation.StyleRes
        public static final int item_container_menu_menuitem_subtext = 1022;
        @androidx.annotation.StyleRes
        public static final int item_container_menu_menuitem_text = 1023;
        @androidx.annotation.StyleRes
        public static final int item_container_menu_parent_text = 1024;
        @androidx.annotation.StyleRes
        public static final int listStyleHeader = 1025;
        @androidx.annotation.StyleRes
        public static final int listViewSimple = 1026;
        @androidx.annotation.StyleRes
        public static final int negative_button_bottom_bar = 1027;
        @androidx.annotation.StyleRes
        public static final int positive_button_bottom_bar = 1028;
        @androidx.annotation.StyleRes
        public static final int rating_star = 1029;
        /**
         * schedule_section_title (1030), section_title (1031) and section_title_refresh (1032) are
         * distinct from the GuidebookTheme_ fields of matching endings at 380 to 382. Only the
         * exact field name selects the number.
         */
        @androidx.annotation.StyleRes
        public static final int schedule_section_title = 1030;
        @androidx.annotation.StyleRes
        public static final int section_title = 1031;
        @androidx.annotation.StyleRes
        public static final int section_title_refresh = 1032;
        /**
         * The highest value is 1033, matching the count of fields, since numbering starts at 1
         * with no gaps. A new entry sorting after text_bold would take 1034 without shifting any
         * earlier number.
         */
        @androidx.annotation.StyleRes
        public static final int text_bold = 1033;
    }
}
