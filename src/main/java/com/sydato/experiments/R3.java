/*
 * Gives 1033 style names integer identifiers and stores no state, with no methods and no required
 * order of use. The names are ordered by comparing character codes one position at a time, and the
 * numbers run 1 through 1033 in that order. Digits sort below capitals, capitals sort below the
 * underscore, and the underscore sorts below lowercase letters. That one rule explains every
 * neighbour below. Each value is a compile-time constant, so callers receive a copy of the number
 * itself when they are compiled rather than a reference to this file.
 */
package com.sydato.experiments;

import androidx.annotation.StyleRes;

/**
 * The only member is the nested style class, so every use is written as R3.style.SomeName. Marking
 * the class final stops a subclass from adding or hiding constants under the same prefix.
 */
public final class R3 {

    /**
     * Holds all 1033 public static final int fields, valued 1 to 1033 with no gap and no repeat.
     * Because the values are distinct, any two of them can be case labels in one switch. Two equal
     * values would make such a switch fail to compile. Changing a number here has no effect on
     * classes compiled earlier until they are rebuilt, because javac copied the old number into
     * them.
     */
    public final static class style {
        @StyleRes
        public final static int AccountProviderHeaderText = 1;
        /**
         * AccountProviderHeaderText (1) comes before ActionBarMenuText (2) because the third
         * characters differ and c is lower than t. ActionBarMenuText (2), ActionBarTitleText (3)
         * and ActionBar_SubtitleTextStyle (4) share the stem ActionBar. Within that stem, M and T
         * both sort below the underscore.
         */
        @StyleRes
        public final static int ActionBarMenuText = 2;
        @StyleRes
        public final static int ActionBarTitleText = 3;
        @StyleRes
        public final static int ActionBar_SubtitleTextStyle = 4;
        /**
         * AlertDialog_AppCompat (5) precedes AlertDialog_AppCompat_Light (6). Whenever one name is
         * a complete prefix of another, the shorter one takes the lower number, and that rule
         * holds throughout the list.
         */
        @StyleRes
        public final static int AlertDialog_AppCompat = 5;
        @StyleRes
        public final static int AlertDialog_AppCompat_Light = 6;
        /**
         * Names beginning Animation_ take 7 through 10, and Animations starts at 11. The two stems
         * first differ at the underscore versus s. The underscore is code 95 and s is code 115, so
         * every Animation_ entry sorts ahead of the plural family.
         */
        @StyleRes
        public final static int Animation_AppCompat_Dialog = 7;
        @StyleRes
        public final static int Animation_AppCompat_DropDownUp = 8;
        @StyleRes
        public final static int Animation_AppCompat_Tooltip = 9;
        @StyleRes
        public final static int Animation_Design_BottomSheetDialog = 10;
        /**
         * The Animations family holds twelve numbers, 11 through 22. The bare name comes first,
         * then the DropDown entries at 12–13, then PopDownMenu at 14–17, PopUpMenu at 18–21 and
         * PopUpWindow_ArrowUp at 22. PopD sorts before PopU because D is lower than U.
         */
        @StyleRes
        public final static int Animations = 11;
        @StyleRes
        public final static int Animations_DropDownDown = 12;
        @StyleRes
        public final static int Animations_DropDownMenu = 13;
        @StyleRes
        public final static int Animations_PopDownMenu = 14;
        @StyleRes
        public final static int Animations_PopDownMenu_Center = 15;
        @StyleRes
        public final static int Animations_PopDownMenu_Left = 16;
        @StyleRes
        public final static int Animations_PopDownMenu_Right = 17;
        @StyleRes
        public final static int Animations_PopUpMenu = 18;
        @StyleRes
        public final static int Animations_PopUpMenu_Center = 19;
        @StyleRes
        public final static int Animations_PopUpMenu_Left = 20;
        @StyleRes
        public final static int Animations_PopUpMenu_Right = 21;
        @StyleRes
        public final static int Animations_PopUpWindow_ArrowUp = 22;
        @StyleRes
        public final static int AppBgd = 23;
        @StyleRes
        public final static int AppBgdIconPrimary = 24;
        @StyleRes
        public final static int AppBgd_Adjusted = 25;
        /**
         * The AppHome names take 26 through 30 and sort after every AppBgd name, because the
         * fourth character H is higher than B. AppHomeHeaderText (26) comes before
         * AppHomeTitleCollapsed (29) because H is lower than T.
         */
        @StyleRes
        public final static int AppHomeHeaderText = 26;
        @StyleRes
        public final static int AppHomeHeaderText_Primary = 27;
        @StyleRes
        public final static int AppHomeHeaderText_Primary_ViewAll = 28;
        @StyleRes
        public final static int AppHomeTitleCollapsed = 29;
        @StyleRes
        public final static int AppHomeTitleExpanded = 30;
        /**
         * Badge (31) and Badge_Drawer (32) are capitalized. The lowercase field badge further down
         * has the separate value 1008. Java treats the two spellings as different identifiers, and
         * lowercase sorts after every capital letter.
         */
        @StyleRes
        public final static int Badge = 31;
        @StyleRes
        public final static int Badge_Drawer = 32;
        /**
         * BaseLockView and its two variants take 33 to 35, ahead of every Base_ entry starting at
         * 36. After the shared letters Base, the capital L (76) is lower than the underscore (95).
         */
        @StyleRes
        public final static int BaseLockView = 33;
        @StyleRes
        public final static int BaseLockView_Small = 34;
        @StyleRes
        public final static int BaseLockView_Small_Row = 35;
        /**
         * The Base_ family is the largest single block, covering 36 through 228, which is 193
         * numbers. Its sub-blocks are ordered by their second word: AlertDialog, Animation,
         * CardView, DialogWindowTitle, TextAppearance, ThemeOverlay, Theme, V-numbered entries and
         * Widget.
         */
        @StyleRes
        public final static int Base_AlertDialog_AppCompat = 36;
        @StyleRes
        public final static int Base_AlertDialog_AppCompat_Light = 37;
        @StyleRes
        public final static int Base_Animation_AppCompat_Dialog = 38;
        @StyleRes
        public final static int Base_Animation_AppCompat_DropDownUp = 39;
        @StyleRes
        public final static int Base_Animation_AppCompat_Tooltip = 40;
        @StyleRes
        public final static int Base_CardView = 41;
        /**
         * Base_DialogWindowTitleBackground_AppCompat (42) takes a lower number than
         * Base_DialogWindowTitle_AppCompat (43). At the first difference, the capital B of
         * Background is compared with the underscore, and B is lower.
         */
        @StyleRes
        public final static int Base_DialogWindowTitleBackground_AppCompat = 42;
        @StyleRes
        public final static int Base_DialogWindowTitle_AppCompat = 43;
        /**
         * Base_TextAppearance_ runs from 44 to 91, which is 48 entries. The AppCompat sub-block
         * ends at 88, and the three Base_TextAppearance_Widget_AppCompat entries follow at 89 to
         * 91.
         */
        @StyleRes
        public final static int Base_TextAppearance_AppCompat = 44;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Body1 = 45;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Body2 = 46;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Button = 47;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Caption = 48;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Display1 = 49;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Display2 = 50;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Display3 = 51;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Display4 = 52;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Headline = 53;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Inverse = 54;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Large = 55;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Large_Inverse = 56;
        /**
         * Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large (57) sits between
         * Large_Inverse (56) and Medium (59). Comparing Large with Light, a is lower than i.
         * Comparing Light with Medium, L is lower than M.
         */
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 57;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 58;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Medium = 59;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Medium_Inverse = 60;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Menu = 61;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_SearchResult = 62;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 63;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_SearchResult_Title = 64;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Small = 65;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Small_Inverse = 66;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Subhead = 67;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Subhead_Inverse = 68;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Title = 69;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Title_Inverse = 70;
        /**
         * Base_TextAppearance_AppCompat_Tooltip takes 71 and sorts before the Widget entries at 72
         * onward, because T is lower than W.
         */
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Tooltip = 71;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 72;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 73;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 74;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 75;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 76;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 77;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 78;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_Button = 79;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 80;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_Button_Colored = 81;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 82;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_DropDownItem = 83;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 84;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 85;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 86;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_Switch = 87;
        @StyleRes
        public final static int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 88;
        @StyleRes
        public final static int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 89;
        @StyleRes
        public final static int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 90;
        @StyleRes
        public final static int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 91;
        /**
         * Base_ThemeOverlay_ runs from 92 to 100 and precedes Base_Theme_ at 101. Both start with
         * Theme, and then the capital O of Overlay (79) sorts below the underscore (95).
         */
        @StyleRes
        public final static int Base_ThemeOverlay_AppCompat = 92;
        @StyleRes
        public final static int Base_ThemeOverlay_AppCompat_ActionBar = 93;
        @StyleRes
        public final static int Base_ThemeOverlay_AppCompat_Dark = 94;
        @StyleRes
        public final static int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 95;
        @StyleRes
        public final static int Base_ThemeOverlay_AppCompat_Dialog = 96;
        @StyleRes
        public final static int Base_ThemeOverlay_AppCompat_Dialog_Alert = 97;
        @StyleRes
        public final static int Base_ThemeOverlay_AppCompat_Light = 98;
        @StyleRes
        public final static int Base_ThemeOverlay_MaterialComponents_Dialog = 99;
        @StyleRes
        public final static int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 100;
        /**
         * Base_Theme_ runs from 101 to 131. The AppCompat entries take 101 to 114 and the
         * MaterialComponents entries take 115 to 131, because A is lower than M.
         */
        @StyleRes
        public final static int Base_Theme_AppCompat = 101;
        @StyleRes
        public final static int Base_Theme_AppCompat_CompactMenu = 102;
        @StyleRes
        public final static int Base_Theme_AppCompat_Dialog = 103;
        /**
         * Base_Theme_AppCompat_DialogWhenLarge (104) comes before
         * Base_Theme_AppCompat_Dialog_Alert (105), even though Dialog_Alert reads shorter. W (87)
         * is lower than the underscore (95). The same pattern recurs in the Light dialog group at
         * 111 versus 112.
         */
        @StyleRes
        public final static int Base_Theme_AppCompat_DialogWhenLarge = 104;
        @StyleRes
        public final static int Base_Theme_AppCompat_Dialog_Alert = 105;
        @StyleRes
        public final static int Base_Theme_AppCompat_Dialog_FixedSize = 106;
        @StyleRes
        public final static int Base_Theme_AppCompat_Dialog_MinWidth = 107;
        @StyleRes
        public final static int Base_Theme_AppCompat_Light = 108;
        @StyleRes
        public final static int Base_Theme_AppCompat_Light_DarkActionBar = 109;
        @StyleRes
        public final static int Base_Theme_AppCompat_Light_Dialog = 110;
        @StyleRes
        public final static int Base_Theme_AppCompat_Light_DialogWhenLarge = 111;
        @StyleRes
        public final static int Base_Theme_AppCompat_Light_Dialog_Alert = 112;
        @StyleRes
        public final static int Base_Theme_AppCompat_Light_Dialog_FixedSize = 113;
        @StyleRes
        public final static int Base_Theme_AppCompat_Light_Dialog_MinWidth = 114;
        /**
         * Base_Theme_MaterialComponents takes 115. Its Bridge, CompactMenu and Dialog variants
         * take 116 to 122, and the Light variants follow at 123 to 131.
         */
        @StyleRes
        public final static int Base_Theme_MaterialComponents = 115;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Bridge = 116;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_CompactMenu = 117;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Dialog = 118;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_DialogWhenLarge = 119;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Dialog_Alert = 120;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Dialog_FixedSize = 121;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Dialog_MinWidth = 122;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Light = 123;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Light_Bridge = 124;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Light_DarkActionBar = 125;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 126;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Light_Dialog = 127;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 128;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Light_Dialog_Alert = 129;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 130;
        @StyleRes
        public final static int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 131;
        /**
         * The version-numbered Base_V entries span 132 to 166. The digits are compared as
         * characters, not as numbers, so V11, V12, V14, V21, V22, V23, V26 and V28 all sort ahead
         * of V7. The character 7 is higher than both 1 and 2.
         */
        @StyleRes
        public final static int Base_V11_Theme_AppCompat_Dialog = 132;
        @StyleRes
        public final static int Base_V11_Theme_AppCompat_Light_Dialog = 133;
        @StyleRes
        public final static int Base_V12_Widget_AppCompat_AutoCompleteTextView = 134;
        @StyleRes
        public final static int Base_V12_Widget_AppCompat_EditText = 135;
        @StyleRes
        public final static int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 136;
        @StyleRes
        public final static int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 137;
        @StyleRes
        public final static int Base_V14_Theme_MaterialComponents = 138;
        @StyleRes
        public final static int Base_V14_Theme_MaterialComponents_Bridge = 139;
        @StyleRes
        public final static int Base_V14_Theme_MaterialComponents_Dialog = 140;
        @StyleRes
        public final static int Base_V14_Theme_MaterialComponents_Light = 141;
        @StyleRes
        public final static int Base_V14_Theme_MaterialComponents_Light_Bridge = 142;
        @StyleRes
        public final static int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 143;
        @StyleRes
        public final static int Base_V14_Theme_MaterialComponents_Light_Dialog = 144;
        /**
         * Base_V21_ covers 145 to 149. Base_V22_ takes 150 and 151, Base_V23_ takes 152 and 153,
         * Base_V26_ takes 154 to 156, and Base_V28_ takes 157 and 158. Within each version,
         * ThemeOverlay precedes Theme, and the plain theme precedes its Light variant.
         */
        @StyleRes
        public final static int Base_V21_ThemeOverlay_AppCompat_Dialog = 145;
        @StyleRes
        public final static int Base_V21_Theme_AppCompat = 146;
        @StyleRes
        public final static int Base_V21_Theme_AppCompat_Dialog = 147;
        @StyleRes
        public final static int Base_V21_Theme_AppCompat_Light = 148;
        @StyleRes
        public final static int Base_V21_Theme_AppCompat_Light_Dialog = 149;
        @StyleRes
        public final static int Base_V22_Theme_AppCompat = 150;
        @StyleRes
        public final static int Base_V22_Theme_AppCompat_Light = 151;
        @StyleRes
        public final static int Base_V23_Theme_AppCompat = 152;
        @StyleRes
        public final static int Base_V23_Theme_AppCompat_Light = 153;
        @StyleRes
        public final static int Base_V26_Theme_AppCompat = 154;
        @StyleRes
        public final static int Base_V26_Theme_AppCompat_Light = 155;
        @StyleRes
        public final static int Base_V26_Widget_AppCompat_Toolbar = 156;
        @StyleRes
        public final static int Base_V28_Theme_AppCompat = 157;
        @StyleRes
        public final static int Base_V28_Theme_AppCompat_Light = 158;
        /**
         * Base_V7_ takes 159 to 166 and is the last of the version entries. Following the
         * character comparison described above, a Base_V8_ name would sort after all of these.
         */
        @StyleRes
        public final static int Base_V7_ThemeOverlay_AppCompat_Dialog = 159;
        @StyleRes
        public final static int Base_V7_Theme_AppCompat = 160;
        @StyleRes
        public final static int Base_V7_Theme_AppCompat_Dialog = 161;
        @StyleRes
        public final static int Base_V7_Theme_AppCompat_Light = 162;
        @StyleRes
        public final static int Base_V7_Theme_AppCompat_Light_Dialog = 163;
        @StyleRes
        public final static int Base_V7_Widget_AppCompat_AutoCompleteTextView = 164;
        @StyleRes
        public final static int Base_V7_Widget_AppCompat_EditText = 165;
        @StyleRes
        public final static int Base_V7_Widget_AppCompat_Toolbar = 166;
        /**
         * Base_Widget_ runs from 167 to 228, which is 62 entries. AppCompat names fill 167 to 224.
         * Design follows at 225, then MaterialComponents at 226 to 228, because A is lower than D,
         * and D is lower than M.
         */
        @StyleRes
        public final static int Base_Widget_AppCompat_ActionBar = 167;
        @StyleRes
        public final static int Base_Widget_AppCompat_ActionBar_Solid = 168;
        @StyleRes
        public final static int Base_Widget_AppCompat_ActionBar_TabBar = 169;
        @StyleRes
        public final static int Base_Widget_AppCompat_ActionBar_TabText = 170;
        @StyleRes
        public final static int Base_Widget_AppCompat_ActionBar_TabView = 171;
        @StyleRes
        public final static int Base_Widget_AppCompat_ActionButton = 172;
        @StyleRes
        public final static int Base_Widget_AppCompat_ActionButton_CloseMode = 173;
        @StyleRes
        public final static int Base_Widget_AppCompat_ActionButton_Overflow = 174;
        @StyleRes
        public final static int Base_Widget_AppCompat_ActionMode = 175;
        @StyleRes
        public final static int Base_Widget_AppCompat_ActivityChooserView = 176;
        @StyleRes
        public final static int Base_Widget_AppCompat_AutoCompleteTextView = 177;
        /**
         * Base_Widget_AppCompat_Button (178) is followed by ButtonBar (179) and
         * ButtonBar_AlertDialog (180), and only then by Button_Borderless (181). The capital B of
         * Bar sorts below the underscore that begins the other suffixes.
         */
        @StyleRes
        public final static int Base_Widget_AppCompat_Button = 178;
        @StyleRes
        public final static int Base_Widget_AppCompat_ButtonBar = 179;
        @StyleRes
        public final static int Base_Widget_AppCompat_ButtonBar_AlertDialog = 180;
        @StyleRes
        public final static int Base_Widget_AppCompat_Button_Borderless = 181;
        @StyleRes
        public final static int Base_Widget_AppCompat_Button_Borderless_Colored = 182;
        @StyleRes
        public final static int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 183;
        @StyleRes
        public final static int Base_Widget_AppCompat_Button_Colored = 184;
        @StyleRes
        public final static int Base_Widget_AppCompat_Button_Small = 185;
        @StyleRes
        public final static int Base_Widget_AppCompat_CompoundButton_CheckBox = 186;
        @StyleRes
        public final static int Base_Widget_AppCompat_CompoundButton_RadioButton = 187;
        @StyleRes
        public final static int Base_Widget_AppCompat_CompoundButton_Switch = 188;
        @StyleRes
        public final static int Base_Widget_AppCompat_DrawerArrowToggle = 189;
        @StyleRes
        public final static int Base_Widget_AppCompat_DrawerArrowToggle_Common = 190;
        @StyleRes
        public final static int Base_Widget_AppCompat_DropDownItem_Spinner = 191;
        @StyleRes
        public final static int Base_Widget_AppCompat_EditText = 192;
        @StyleRes
        public final static int Base_Widget_AppCompat_ImageButton = 193;
        /**
         * The Light widget entries from 194 to 201 sit between ImageButton (193) and ListMenuView
         * (202). Li is higher than Im because L is higher than I. Light is lower than ListMenuView
         * because g is lower than s.
         */
        @StyleRes
        public final static int Base_Widget_AppCompat_Light_ActionBar = 194;
        @StyleRes
        public final static int Base_Widget_AppCompat_Light_ActionBar_Solid = 195;
        @StyleRes
        public final static int Base_Widget_AppCompat_Light_ActionBar_TabBar = 196;
        @StyleRes
        public final static int Base_Widget_AppCompat_Light_ActionBar_TabText = 197;
        @StyleRes
        public final static int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 198;
        @StyleRes
        public final static int Base_Widget_AppCompat_Light_ActionBar_TabView = 199;
        @StyleRes
        public final static int Base_Widget_AppCompat_Light_PopupMenu = 200;
        @StyleRes
        public final static int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 201;
        @StyleRes
        public final static int Base_Widget_AppCompat_ListMenuView = 202;
        @StyleRes
        public final static int Base_Widget_AppCompat_ListPopupWindow = 203;
        @StyleRes
        public final static int Base_Widget_AppCompat_ListView = 204;
        @StyleRes
        public final static int Base_Widget_AppCompat_ListView_DropDown = 205;
        @StyleRes
        public final static int Base_Widget_AppCompat_ListView_Menu = 206;
        @StyleRes
        public final static int Base_Widget_AppCompat_PopupMenu = 207;
        @StyleRes
        public final static int Base_Widget_AppCompat_PopupMenu_Overflow = 208;
        @StyleRes
        public final static int Base_Widget_AppCompat_PopupWindow = 209;
        @StyleRes
        public final static int Base_Widget_AppCompat_ProgressBar = 210;
        @StyleRes
        public final static int Base_Widget_AppCompat_ProgressBar_Horizontal = 211;
        @StyleRes
        public final static int Base_Widget_AppCompat_RatingBar = 212;
        @StyleRes
        public final static int Base_Widget_AppCompat_RatingBar_Indicator = 213;
        @StyleRes
        public final static int Base_Widget_AppCompat_RatingBar_Small = 214;
        /**
         * Base_Widget_AppCompat_SearchView (215) and SearchView_ActionBar (216) come before
         * SeekBar (217). The third letters are a and e, and a is lower.
         */
        @StyleRes
        public final static int Base_Widget_AppCompat_SearchView = 215;
        @StyleRes
        public final static int Base_Widget_AppCompat_SearchView_ActionBar = 216;
        @StyleRes
        public final static int Base_Widget_AppCompat_SeekBar = 217;
        @StyleRes
        public final static int Base_Widget_AppCompat_SeekBar_Discrete = 218;
        @StyleRes
        public final static int Base_Widget_AppCompat_Spinner = 219;
        @StyleRes
        public final static int Base_Widget_AppCompat_Spinner_Underlined = 220;
        @StyleRes
        public final static int Base_Widget_AppCompat_TextView = 221;
        @StyleRes
        public final static int Base_Widget_AppCompat_TextView_SpinnerItem = 222;
        @StyleRes
        public final static int Base_Widget_AppCompat_Toolbar = 223;
        @StyleRes
        public final static int Base_Widget_AppCompat_Toolbar_Button_Navigation = 224;
        /**
         * Base_Widget_Design_TabLayout (225) and the three MaterialComponents entries (226–228)
         * close the Base_ family. The next number, 229, starts the B names that follow the
         * underscore family.
         */
        @StyleRes
        public final static int Base_Widget_Design_TabLayout = 225;
        @StyleRes
        public final static int Base_Widget_MaterialComponents_Chip = 226;
        @StyleRes
        public final static int Base_Widget_MaterialComponents_TextInputEditText = 227;
        @StyleRes
        public final static int Base_Widget_MaterialComponents_TextInputLayout = 228;
        /**
         * BrandedLaunchTheme (229) follows the Base_ block because r is higher than a in the
         * second position. Bullet and Bullet_Row follow at 230 and 231, because r is lower than u.
         */
        @StyleRes
        public final static int BrandedLaunchTheme = 229;
        @StyleRes
        public final static int Bullet = 230;
        @StyleRes
        public final static int Bullet_Row = 231;
        /**
         * The Button family spans 232 to 275. The run-together names ButtonGroupRow through
         * ButtonText_Footer_Small fill 233 to 239. Button_Close then starts the underscored
         * variants at 240, because every capital letter sorts below the underscore.
         */
        @StyleRes
        public final static int Button = 232;
        @StyleRes
        public final static int ButtonGroupRow = 233;
        @StyleRes
        public final static int ButtonPrimaryBgd = 234;
        @StyleRes
        public final static int ButtonPrimaryText = 235;
        /**
         * ButtonText (236) heads a four-entry block. ButtonText_Footer (237) is followed by its
         * Feed (238) and Small (239) variants, in alphabetical order of the last word.
         */
        @StyleRes
        public final static int ButtonText = 236;
        @StyleRes
        public final static int ButtonText_Footer = 237;
        @StyleRes
        public final static int ButtonText_Footer_Feed = 238;
        @StyleRes
        public final static int ButtonText_Footer_Small = 239;
        @StyleRes
        public final static int Button_Close = 240;
        @StyleRes
        public final static int Button_Cover = 241;
        @StyleRes
        public final static int Button_Danger = 242;
        @StyleRes
        public final static int Button_Danger_Large = 243;
        @StyleRes
        public final static int Button_Facebook = 244;
        /**
         * Button_Flat and its variants occupy 245 to 252. Button_Flat_Small (249) precedes its
         * three Icon variants (250–252), which are ordered Danger, Dark, Light. Comparing Danger
         * with Dark, the letters n and r decide.
         */
        @StyleRes
        public final static int Button_Flat = 245;
        @StyleRes
        public final static int Button_Flat_Banner = 246;
        @StyleRes
        public final static int Button_Flat_Dialog = 247;
        @StyleRes
        public final static int Button_Flat_Large = 248;
        @StyleRes
        public final static int Button_Flat_Small = 249;
        @StyleRes
        public final static int Button_Flat_Small_Icon_Danger = 250;
        @StyleRes
        public final static int Button_Flat_Small_Icon_Dark = 251;
        @StyleRes
        public final static int Button_Flat_Small_Icon_Light = 252;
        @StyleRes
        public final static int Button_NavBarBackground = 253;
        @StyleRes
        public final static int Button_Outline = 254;
        /**
         * Button_Primary (255) heads seven entries ending at 261. Large (256) and
         * Large_Rectangular (257) come first, then NoPadding (258), NoPadding_Small (259), Pill
         * (260) and Small (261).
         */
        @StyleRes
        public final static int Button_Primary = 255;
        @StyleRes
        public final static int Button_Primary_Large = 256;
        @StyleRes
        public final static int Button_Primary_Large_Rectangular = 257;
        @StyleRes
        public final static int Button_Primary_NoPadding = 258;
        @StyleRes
        public final static int Button_Primary_NoPadding_Small = 259;
        @StyleRes
        public final static int Button_Primary_Pill = 260;
        @StyleRes
        public final static int Button_Primary_Small = 261;
        @StyleRes
        public final static int Button_ResponseError = 262;
        @StyleRes
        public final static int Button_Scanner = 263;
        /**
         * The Button_Secondary entries take 264 to 266. Button_Small and Button_Small_Badge follow
         * at 267 and 268, because e is lower than m.
         */
        @StyleRes
        public final static int Button_Secondary = 264;
        @StyleRes
        public final static int Button_Secondary_Large = 265;
        @StyleRes
        public final static int Button_Secondary_Small = 266;
        @StyleRes
        public final static int Button_Small = 267;
        @StyleRes
        public final static int Button_Small_Badge = 268;
        /**
         * Button_Toolbar (269) and its five suffixed forms fill 269 to 274. Button_UpdateGuidebook
         * (275) ends the Button family because U is higher than T.
         */
        @StyleRes
        public final static int Button_Toolbar = 269;
        @StyleRes
        public final static int Button_Toolbar_Back = 270;
        @StyleRes
        public final static int Button_Toolbar_Close = 271;
        @StyleRes
        public final static int Button_Toolbar_SearchView = 272;
        @StyleRes
        public final static int Button_Toolbar_Secondary = 273;
        @StyleRes
        public final static int Button_Toolbar_UserViewButton = 274;
        @StyleRes
        public final static int Button_UpdateGuidebook = 275;
        /**
         * CalendarWeek (276) comes before Card (277) because l is lower than r in the third
         * position.
         */
        @StyleRes
        public final static int CalendarWeek = 276;
        @StyleRes
        public final static int Card = 277;
        @StyleRes
        public final static int CardIcon = 278;
        @StyleRes
        public final static int CardIcon_SubText = 279;
        @StyleRes
        public final static int CardView = 280;
        @StyleRes
        public final static int CardView_Dark = 281;
        @StyleRes
        public final static int CardView_Light = 282;
        @StyleRes
        public final static int Card_AppBgd = 283;
        @StyleRes
        public final static int Card_Banner = 284;
        @StyleRes
        public final static int Card_Interact = 285;
        /**
         * ChatImageLoadingError (286) precedes the Checkmark block (287–290), because a is lower
         * than e. The Checkmark variants AppBgd, Card and Row follow the bare name in alphabetical
         * order.
         */
        @StyleRes
        public final static int ChatImageLoadingError = 286;
        @StyleRes
        public final static int Checkmark = 287;
        @StyleRes
        public final static int Checkmark_AppBgd = 288;
        @StyleRes
        public final static int Checkmark_Card = 289;
        @StyleRes
        public final static int Checkmark_Row = 290;
        /**
         * Chevron (291) and Chevron_Drawer (292) come next. CollapsingToolbar (293) and
         * CollapsingToolbar_Event (294) follow, because h is lower than o.
         */
        @StyleRes
        public final static int Chevron = 291;
        @StyleRes
        public final static int Chevron_Drawer = 292;
        @StyleRes
        public final static int CollapsingToolbar = 293;
        @StyleRes
        public final static int CollapsingToolbar_Event = 294;
        /**
         * DayViewStyle (295), DiscoveryCategoryTitleRow (296) and DrawerAccountText (297) make up
         * the D names, ordered by their second letters a, i and r. Elastic follows at 298.
         */
        @StyleRes
        public final static int DayViewStyle = 295;
        @StyleRes
        public final static int DiscoveryCategoryTitleRow = 296;
        @StyleRes
        public final static int DrawerAccountText = 297;
        @StyleRes
        public final static int Elastic = 298;
        /**
         * The EmptyState block (299–302) comes before EmptyViewText (303–310), because S is lower
         * than V. Card, Dark and Transparent follow the bare EmptyState name in that order.
         */
        @StyleRes
        public final static int EmptyState = 299;
        @StyleRes
        public final static int EmptyState_Card = 300;
        @StyleRes
        public final static int EmptyState_Dark = 301;
        @StyleRes
        public final static int EmptyState_Transparent = 302;
        /**
         * The EmptyViewText entries form a small tree. Dark and its Main and Sub children take 304
         * to 306, Main and Main_Card take 307 and 308, and Sub and Sub_Card take 309 and 310. Each
         * parent sits directly ahead of its children.
         */
        @StyleRes
        public final static int EmptyViewText = 303;
        @StyleRes
        public final static int EmptyViewText_Dark = 304;
        @StyleRes
        public final static int EmptyViewText_Dark_Main = 305;
        @StyleRes
        public final static int EmptyViewText_Dark_Sub = 306;
        @StyleRes
        public final static int EmptyViewText_Main = 307;
        @StyleRes
        public final static int EmptyViewText_Main_Card = 308;
        @StyleRes
        public final static int EmptyViewText_Sub = 309;
        @StyleRes
        public final static int EmptyViewText_Sub_Card = 310;
        /**
         * Fade takes 311. The FeedBanner entries follow at 312 to 316, because a is lower than e.
         * The bare FeedBanner precedes its Icon, Main, Overlay and Sub forms.
         */
        @StyleRes
        public final static int Fade = 311;
        @StyleRes
        public final static int FeedBanner = 312;
        @StyleRes
        public final static int FeedBanner_Icon = 313;
        @StyleRes
        public final static int FeedBanner_Main = 314;
        @StyleRes
        public final static int FeedBanner_Overlay = 315;
        @StyleRes
        public final static int FeedBanner_Sub = 316;
        /**
         * FeedText heads ten entries, 317 to 326. The suffixes run alphabetically from Alert
         * through Title, and Subtitle (325) precedes Title (326) because S is lower than T.
         */
        @StyleRes
        public final static int FeedText = 317;
        @StyleRes
        public final static int FeedText_Alert = 318;
        @StyleRes
        public final static int FeedText_Comment = 319;
        @StyleRes
        public final static int FeedText_Footer = 320;
        @StyleRes
        public final static int FeedText_Link = 321;
        @StyleRes
        public final static int FeedText_Main = 322;
        @StyleRes
        public final static int FeedText_Message = 323;
        @StyleRes
        public final static int FeedText_Sub = 324;
        @StyleRes
        public final static int FeedText_Subtitle = 325;
        @StyleRes
        public final static int FeedText_Title = 326;
        /**
         * Font (327) and Font_Bold (328) precede the Footer names (329–331), because n is lower
         * than o. FooterBgd comes before FooterButton because g is lower than u.
         */
        @StyleRes
        public final static int Font = 327;
        @StyleRes
        public final static int Font_Bold = 328;
        @StyleRes
        public final static int FooterBgd = 329;
        @StyleRes
        public final static int FooterButton = 330;
        @StyleRes
        public final static int FooterButton_Inverse = 331;
        @StyleRes
        public final static int GuideHeader = 332;
        @StyleRes
        public final static int GuideHeader_Main = 333;
        @StyleRes
        public final static int GuideHeader_Sub = 334;
        @StyleRes
        public final static int GuideIcon = 335;
        @StyleRes
        public final static int GuideIcon_AppBgd = 336;
        @StyleRes
        public final static int GuideIcon_Card = 337;
        @StyleRes
        public final static int GuideIcon_Cover = 338;
        @StyleRes
        public final static int GuideIcon_Row = 339;
        /**
         * GuidebookActionbar (340) and its Transparent variant (341) come before GuidebookTheme,
         * because the capital A is lower than T.
         */
        @StyleRes
        public final static int GuidebookActionbar = 340;
        @StyleRes
        public final static int GuidebookActionbar_Transparent = 341;
        /**
         * The GuidebookTheme family covers 342 to 382, which is 41 entries. The ActionBar,
         * Base_Dialog, Dialog, DropDown, ListView, NoActionBar, SearchView, Spinner,
         * TextAppearance and Toolbar groups come first, in alphabetical order. The lowercase
         * suffixes follow.
         */
        @StyleRes
        public final static int GuidebookTheme = 342;
        @StyleRes
        public final static int GuidebookTheme_ActionBar = 343;
        @StyleRes
        public final static int GuidebookTheme_ActionBar_Transparent = 344;
        @StyleRes
        public final static int GuidebookTheme_ActionBar_Transparent_Dark = 345;
        @StyleRes
        public final static int GuidebookTheme_ActionBar_Transparent_Light = 346;
        /**
         * GuidebookTheme_Base_Dialog and its TitleText child take 347 and 348, ahead of
         * GuidebookTheme_Dialog at 349, because B is lower than D.
         */
        @StyleRes
        public final static int GuidebookTheme_Base_Dialog = 347;
        @StyleRes
        public final static int GuidebookTheme_Base_Dialog_TitleText = 348;
        @StyleRes
        public final static int GuidebookTheme_Dialog = 349;
        @StyleRes
        public final static int GuidebookTheme_Dialog_Alert = 350;
        @StyleRes
        public final static int GuidebookTheme_Dialog_Body = 351;
        @StyleRes
        public final static int GuidebookTheme_Dialog_ButtonContainer = 352;
        @StyleRes
        public final static int GuidebookTheme_Dialog_Selectable = 353;
        @StyleRes
        public final static int GuidebookTheme_Dialog_SubtitleText = 354;
        @StyleRes
        public final static int GuidebookTheme_Dialog_TextAppearance = 355;
        @StyleRes
        public final static int GuidebookTheme_Dialog_TitleText = 356;
        @StyleRes
        public final static int GuidebookTheme_Dialog_TitleTextAppearance = 357;
        @StyleRes
        public final static int GuidebookTheme_DropDownItemTextAppearance = 358;
        @StyleRes
        public final static int GuidebookTheme_DropDownItemTextAppearance_AppBgd = 359;
        @StyleRes
        public final static int GuidebookTheme_DropdownListItem = 360;
        @StyleRes
        public final static int GuidebookTheme_ListView_DropDown = 361;
        /**
         * GuidebookTheme_NoActionBar (362) heads a nested tree ending at 371. Overlay takes 363,
         * the DownloadDetails and NoBackgroundDim branches fill 364 to 370, and TranslucentStatus
         * closes the group at 371 because T is higher than O.
         */
        @StyleRes
        public final static int GuidebookTheme_NoActionBar = 362;
        @StyleRes
        public final static int GuidebookTheme_NoActionBar_Overlay = 363;
        @StyleRes
        public final static int GuidebookTheme_NoActionBar_Overlay_DownloadDetails = 364;
        @StyleRes
        public final static int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim = 365;
        @StyleRes
        public final static int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_NavbarBgd = 366;
        @StyleRes
        public final static int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_NoAnimation = 367;
        @StyleRes
        public final static int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_RowBgd = 368;
        /**
         * The deepest name in the file,
         * GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_RowBgd_TranslucentStatus (369),
         * directly follows its parent ending in RowBgd (368). The shorter prefix always takes the
         * lower number.
         */
        @StyleRes
        public final static int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_RowBgd_TranslucentStatus = 369;
        @StyleRes
        public final static int GuidebookTheme_NoActionBar_Overlay_NoBackgroundDim_TranslucentStatus = 370;
        @StyleRes
        public final static int GuidebookTheme_NoActionBar_TranslucentStatus = 371;
        @StyleRes
        public final static int GuidebookTheme_SearchView = 372;
        @StyleRes
        public final static int GuidebookTheme_SpinnerItemStyle = 373;
        @StyleRes
        public final static int GuidebookTheme_TextAppearance = 374;
        @StyleRes
        public final static int GuidebookTheme_TextAppearance_Subhead = 375;
        @StyleRes
        public final static int GuidebookTheme_TextAppearance_Widget = 376;
        /**
         * GuidebookTheme_Toolbar (377) precedes GuidebookTheme_ToolbarSpinner (378) because the
         * shorter name is a prefix of the longer one.
         */
        @StyleRes
        public final static int GuidebookTheme_Toolbar = 377;
        @StyleRes
        public final static int GuidebookTheme_ToolbarSpinner = 378;
        /**
         * GuidebookTheme_list_header_base (379) and the following section-title names (380–382)
         * are lowercase after the underscore. They therefore come after every capitalized suffix
         * in this family, ToolbarSpinner included.
         */
        @StyleRes
        public final static int GuidebookTheme_list_header_base = 379;
        @StyleRes
        public final static int GuidebookTheme_schedule_section_title = 380;
        @StyleRes
        public final static int GuidebookTheme_section_title = 381;
        @StyleRes
        public final static int GuidebookTheme_section_title_refresh = 382;
        /**
         * The GuidebookWidget family covers 383 to 461, which is 79 entries. The bare name takes
         * 383, the ActionButton group takes 384 to 389, and the other widget kinds follow in
         * alphabetical order down to the Toolbar group.
         */
        @StyleRes
        public final static int GuidebookWidget = 383;
        @StyleRes
        public final static int GuidebookWidget_ActionButton = 384;
        @StyleRes
        public final static int GuidebookWidget_ActionButton_CloseMode = 385;
        /**
         * The ActionButton_Overflow entries take 386 to 389. The bare Overflow comes first, then
         * Dark, Light and Transparent.
         */
        @StyleRes
        public final static int GuidebookWidget_ActionButton_Overflow = 386;
        @StyleRes
        public final static int GuidebookWidget_ActionButton_Overflow_Dark = 387;
        @StyleRes
        public final static int GuidebookWidget_ActionButton_Overflow_Light = 388;
        @StyleRes
        public final static int GuidebookWidget_ActionButton_Overflow_Transparent = 389;
        @StyleRes
        public final static int GuidebookWidget_AlphabetScroller = 390;
        @StyleRes
        public final static int GuidebookWidget_AppBgdRow = 391;
        @StyleRes
        public final static int GuidebookWidget_Card = 392;
        @StyleRes
        public final static int GuidebookWidget_Card_Overlay = 393;
        @StyleRes
        public final static int GuidebookWidget_Checkbox = 394;
        @StyleRes
        public final static int GuidebookWidget_Checkbox_Row = 395;
        @StyleRes
        public final static int GuidebookWidget_DrawerRow = 396;
        @StyleRes
        public final static int GuidebookWidget_DropDownIcon = 397;
        /**
         * GuidebookWidget_EditText spans 398 to 411. The eleven suffixes run from ActionBar to
         * Transparent_NoMaxLines. Email (401) precedes Email_Card (402), and Password (406)
         * precedes Password_Card (407).
         */
        @StyleRes
        public final static int GuidebookWidget_EditText = 398;
        @StyleRes
        public final static int GuidebookWidget_EditText_ActionBar = 399;
        @StyleRes
        public final static int GuidebookWidget_EditText_AdHocEvent = 400;
        @StyleRes
        public final static int GuidebookWidget_EditText_Email = 401;
        @StyleRes
        public final static int GuidebookWidget_EditText_Email_Card = 402;
        @StyleRes
        public final static int GuidebookWidget_EditText_ErrorInfo = 403;
        @StyleRes
        public final static int GuidebookWidget_EditText_Layer = 404;
        @StyleRes
        public final static int GuidebookWidget_EditText_NormalImeOption = 405;
        @StyleRes
        public final static int GuidebookWidget_EditText_Password = 406;
        @StyleRes
        public final static int GuidebookWidget_EditText_Password_Card = 407;
        @StyleRes
        public final static int GuidebookWidget_EditText_SingleLine = 408;
        @StyleRes
        public final static int GuidebookWidget_EditText_SingleLine_EditSettings = 409;
        @StyleRes
        public final static int GuidebookWidget_EditText_Transparent = 410;
        @StyleRes
        public final static int GuidebookWidget_EditText_Transparent_NoMaxLines = 411;
        @StyleRes
        public final static int GuidebookWidget_ListPopupWindow = 412;
        @StyleRes
        public final static int GuidebookWidget_ListView = 413;
        @StyleRes
        public final static int GuidebookWidget_PopupList = 414;
        @StyleRes
        public final static int GuidebookWidget_PopupMenu_Overflow = 415;
        @StyleRes
        public final static int GuidebookWidget_RadioButton_Row = 416;
        @StyleRes
        public final static int GuidebookWidget_RatingBar_Dialog = 417;
        @StyleRes
        public final static int GuidebookWidget_RatingBar_Row = 418;
        @StyleRes
        public final static int GuidebookWidget_Row = 419;
        @StyleRes
        public final static int GuidebookWidget_Row_Card = 420;
        @StyleRes
        public final static int GuidebookWidget_Row_Layer = 421;
        @StyleRes
        public final static int GuidebookWidget_Scroller = 422;
        @StyleRes
        public final static int GuidebookWidget_Search = 423;
        /**
         * The SnackBar entries take 424 to 431. SnackBarButton (425) and SnackBarButton_Primary
         * (426) come before SnackBar_MultiLine (427), because the capital B sorts below the
         * underscore.
         */
        @StyleRes
        public final static int GuidebookWidget_SnackBar = 424;
        @StyleRes
        public final static int GuidebookWidget_SnackBarButton = 425;
        @StyleRes
        public final static int GuidebookWidget_SnackBarButton_Primary = 426;
        @StyleRes
        public final static int GuidebookWidget_SnackBar_MultiLine = 427;
        @StyleRes
        public final static int GuidebookWidget_SnackBar_MultiLine_Primary = 428;
        @StyleRes
        public final static int GuidebookWidget_SnackBar_SingleLine = 429;
        @StyleRes
        public final static int GuidebookWidget_SnackBar_SingleLine_Primary = 430;
        @StyleRes
        public final static int GuidebookWidget_SnackBar_SlidingSnackbar = 431;
        /**
         * GuidebookWidget_Spinner takes 432 to 439. SpinnerDropDown (433) and SpinnerItem (434)
         * come before Spinner_Card (435). Spinner_DropDown_ActionBar (438) and
         * Spinner_DropDown_AdminLocation (439) differ first at c versus d.
         */
        @StyleRes
        public final static int GuidebookWidget_Spinner = 432;
        @StyleRes
        public final static int GuidebookWidget_SpinnerDropDown = 433;
        @StyleRes
        public final static int GuidebookWidget_SpinnerItem = 434;
        @StyleRes
        public final static int GuidebookWidget_Spinner_Card = 435;
        @StyleRes
        public final static int GuidebookWidget_Spinner_Dialog = 436;
        @StyleRes
        public final static int GuidebookWidget_Spinner_DropDown = 437;
        @StyleRes
        public final static int GuidebookWidget_Spinner_DropDown_ActionBar = 438;
        @StyleRes
        public final static int GuidebookWidget_Spinner_DropDown_AdminLocation = 439;
        @StyleRes
        public final static int GuidebookWidget_Switch = 440;
        @StyleRes
        public final static int GuidebookWidget_Switch_Row = 441;
        @StyleRes
        public final static int GuidebookWidget_Tab = 442;
        @StyleRes
        public final static int GuidebookWidget_Tab_Navbar = 443;
        /**
         * The TextFieldBox entries take 444 to 447. TextFieldBoxSearch and
         * TextFieldBoxSearch_Navbar (445–446) precede TextFieldBox_Card (447) because S is lower
         * than the underscore.
         */
        @StyleRes
        public final static int GuidebookWidget_TextFieldBox = 444;
        @StyleRes
        public final static int GuidebookWidget_TextFieldBoxSearch = 445;
        @StyleRes
        public final static int GuidebookWidget_TextFieldBoxSearch_Navbar = 446;
        @StyleRes
        public final static int GuidebookWidget_TextFieldBox_Card = 447;
        @StyleRes
        public final static int GuidebookWidget_TextInputLayout = 448;
        @StyleRes
        public final static int GuidebookWidget_TextInputLayout_Box = 449;
        @StyleRes
        public final static int GuidebookWidget_TextInputLayout_Password = 450;
        @StyleRes
        public final static int GuidebookWidget_TextView = 451;
        @StyleRes
        public final static int GuidebookWidget_TextView_SingleLine = 452;
        @StyleRes
        public final static int GuidebookWidget_TextView_SingleLine_AdHocEvent = 453;
        /**
         * The GuidebookWidget_Toolbar entries close the family at 454 to 461. Button_Navigation
         * (456) and its Transparent child (457) come before Cover (458), because B is lower than
         * C.
         */
        @StyleRes
        public final static int GuidebookWidget_Toolbar = 454;
        @StyleRes
        public final static int GuidebookWidget_Toolbar_AppBgd = 455;
        @StyleRes
        public final static int GuidebookWidget_Toolbar_Button_Navigation = 456;
        @StyleRes
        public final static int GuidebookWidget_Toolbar_Button_Navigation_Transparent = 457;
        @StyleRes
        public final static int GuidebookWidget_Toolbar_Cover = 458;
        @StyleRes
        public final static int GuidebookWidget_Toolbar_NoNavigation = 459;
        @StyleRes
        public final static int GuidebookWidget_Toolbar_NoNavigation_InputBgd = 460;
        @StyleRes
        public final static int GuidebookWidget_Toolbar_Transparent = 461;
        /**
         * Header (462) and Header_Base (463) precede HighlightBgd (464), because e is lower than
         * i. HomeCard (465) and HomeCard_NoMargin (466) follow, because i is lower than o.
         */
        @StyleRes
        public final static int Header = 462;
        @StyleRes
        public final static int Header_Base = 463;
        @StyleRes
        public final static int HighlightBgd = 464;
        @StyleRes
        public final static int HomeCard = 465;
        @StyleRes
        public final static int HomeCard_NoMargin = 466;
        /**
         * The Icon family spans 467 to 500. IconButton (468) sits between the bare Icon and
         * Icon_AppBgd (469), because the capital B is lower than the underscore.
         */
        @StyleRes
        public final static int Icon = 467;
        @StyleRes
        public final static int IconButton = 468;
        @StyleRes
        public final static int Icon_AppBgd = 469;
        @StyleRes
        public final static int Icon_AppBgd_Primary = 470;
        @StyleRes
        public final static int Icon_AppBgd_Secondary = 471;
        @StyleRes
        public final static int Icon_Banner = 472;
        @StyleRes
        public final static int Icon_Button = 473;
        @StyleRes
        public final static int Icon_Button_Primary = 474;
        /**
         * The Icon_Card entries take 475 to 480. Primary and Secondary come before Text, and
         * Text_Main (479) and Text_Sub (480) follow their parent Icon_Card_Text (478).
         */
        @StyleRes
        public final static int Icon_Card = 475;
        @StyleRes
        public final static int Icon_Card_Primary = 476;
        @StyleRes
        public final static int Icon_Card_Secondary = 477;
        @StyleRes
        public final static int Icon_Card_Text = 478;
        @StyleRes
        public final static int Icon_Card_Text_Main = 479;
        @StyleRes
        public final static int Icon_Card_Text_Sub = 480;
        /**
         * Icon_Danger (481) precedes the Icon_Drawer group (482–485), because a is lower than r.
         * Icon_Drawer_Row (483) heads its Primary and Secondary variants.
         */
        @StyleRes
        public final static int Icon_Danger = 481;
        @StyleRes
        public final static int Icon_Drawer = 482;
        @StyleRes
        public final static int Icon_Drawer_Row = 483;
        @StyleRes
        public final static int Icon_Drawer_Row_Primary = 484;
        @StyleRes
        public final static int Icon_Drawer_Row_Secondary = 485;
        /**
         * The Icon_Footer entries (486–488), the Icon_Layer entries (489–491) and the Icon_Navbar
         * entries (492–493) follow in the alphabetical order F, L, N.
         */
        @StyleRes
        public final static int Icon_Footer = 486;
        @StyleRes
        public final static int Icon_Footer_Primary = 487;
        @StyleRes
        public final static int Icon_Footer_Secondary = 488;
        @StyleRes
        public final static int Icon_Layer = 489;
        @StyleRes
        public final static int Icon_Layer_Primary = 490;
        @StyleRes
        public final static int Icon_Layer_Secondary = 491;
        @StyleRes
        public final static int Icon_Navbar = 492;
        @StyleRes
        public final static int Icon_Navbar_Primary = 493;
        /**
         * The Icon_Row entries take 494 to 500. Keyline (495) precedes Primary (496), Secondary
         * (497) and the Text group (498–500), because K is lower than P, S and T.
         */
        @StyleRes
        public final static int Icon_Row = 494;
        @StyleRes
        public final static int Icon_Row_Keyline = 495;
        @StyleRes
        public final static int Icon_Row_Primary = 496;
        @StyleRes
        public final static int Icon_Row_Secondary = 497;
        @StyleRes
        public final static int Icon_Row_Text = 498;
        @StyleRes
        public final static int Icon_Row_Text_Main = 499;
        @StyleRes
        public final static int Icon_Row_Text_Sub = 500;
        /**
         * ImageButton and ImageButton_NoClick take 501 and 502. InfoErrorText follows at 503, and
         * ItemScheduleTime and its variants take 504 to 507. The order follows the second letters
         * m, n and t.
         */
        @StyleRes
        public final static int ImageButton = 501;
        @StyleRes
        public final static int ImageButton_NoClick = 502;
        @StyleRes
        public final static int InfoErrorText = 503;
        /**
         * ItemScheduleTime_Card (505) and its Sub child (506) come before ItemScheduleTime_Sub
         * (507), because C is lower than S.
         */
        @StyleRes
        public final static int ItemScheduleTime = 504;
        @StyleRes
        public final static int ItemScheduleTime_Card = 505;
        @StyleRes
        public final static int ItemScheduleTime_Card_Sub = 506;
        @StyleRes
        public final static int ItemScheduleTime_Sub = 507;
        /**
         * The Keyline family takes twelve numbers, 508 to 519, from the bare name through
         * Keyline_Row. ButtonFooter (510) precedes Card (511), because u is lower than a only
         * after B versus C has already decided the order.
         */
        @StyleRes
        public final static int Keyline = 508;
        @StyleRes
        public final static int Keyline_AppBgd = 509;
        @StyleRes
        public final static int Keyline_ButtonFooter = 510;
        @StyleRes
        public final static int Keyline_Card = 511;
        @StyleRes
        public final static int Keyline_Cover = 512;
        @StyleRes
        public final static int Keyline_DrawerRow = 513;
        @StyleRes
        public final static int Keyline_Footer = 514;
        @StyleRes
        public final static int Keyline_Layer = 515;
        @StyleRes
        public final static int Keyline_ListHeader = 516;
        @StyleRes
        public final static int Keyline_Navbar = 517;
        @StyleRes
        public final static int Keyline_OverImage = 518;
        @StyleRes
        public final static int Keyline_Row = 519;
        /**
         * LaunchTheme (520) and LayerBgd (521) come before the List names. Both have a as their
         * second letter, and the third letters u and y decide their order.
         */
        @StyleRes
        public final static int LaunchTheme = 520;
        @StyleRes
        public final static int LayerBgd = 521;
        /**
         * The List family covers 522 to 531. ListStyleSub and its two nested children (523–525)
         * come before List_Card (526), because S is lower than the underscore.
         */
        @StyleRes
        public final static int List = 522;
        @StyleRes
        public final static int ListStyleSub = 523;
        @StyleRes
        public final static int ListStyleSub_ItemScheduleListSub = 524;
        @StyleRes
        public final static int ListStyleSub_ItemScheduleListSub_Pill = 525;
        @StyleRes
        public final static int List_Card = 526;
        @StyleRes
        public final static int List_Card_Divider = 527;
        @StyleRes
        public final static int List_Card_Divider_InsetStart = 528;
        /**
         * List_Divider (529) and List_Divider_InsetStart (530) follow the card dividers. List_Feed
         * (531) closes the family, because D is lower than F.
         */
        @StyleRes
        public final static int List_Divider = 529;
        @StyleRes
        public final static int List_Divider_InsetStart = 530;
        @StyleRes
        public final static int List_Feed = 531;
        /**
         * The Loader family spans 532 to 551, which is 20 entries. Its sub-blocks are ChatImage,
         * Light, Linear, Rounded, Small and Theme, in that order.
         */
        @StyleRes
        public final static int Loader = 532;
        @StyleRes
        public final static int Loader_ChatImage = 533;
        @StyleRes
        public final static int Loader_Light = 534;
        /**
         * Loader_Linear (535) heads Indeterminate (536), Theme (537) and Theme_Base (538).
         * Loader_Light (534) sorts before it because g is lower than n.
         */
        @StyleRes
        public final static int Loader_Linear = 535;
        @StyleRes
        public final static int Loader_Linear_Indeterminate = 536;
        @StyleRes
        public final static int Loader_Linear_Theme = 537;
        @StyleRes
        public final static int Loader_Linear_Theme_Base = 538;
        @StyleRes
        public final static int Loader_Rounded = 539;
        @StyleRes
        public final static int Loader_Rounded_ButtonPrimary = 540;
        @StyleRes
        public final static int Loader_Rounded_NavBar = 541;
        @StyleRes
        public final static int Loader_Small = 542;
        @StyleRes
        public final static int Loader_Small_Dark = 543;
        @StyleRes
        public final static int Loader_Small_Light = 544;
        /**
         * Loader_Theme (545) heads six descendants ending at 551. Base (546–547) comes before Dark
         * (548–549), and Dark before Light (550–551). Each base name precedes its Small variant.
         */
        @StyleRes
        public final static int Loader_Theme = 545;
        @StyleRes
        public final static int Loader_Theme_Base = 546;
        @StyleRes
        public final static int Loader_Theme_Base_Small = 547;
        @StyleRes
        public final static int Loader_Theme_Dark = 548;
        @StyleRes
        public final static int Loader_Theme_Dark_Small = 549;
        @StyleRes
        public final static int Loader_Theme_Light = 550;
        @StyleRes
        public final static int Loader_Theme_Light_Small = 551;
        /**
         * LockView (552) follows Loader because c is higher than a. MobileAdminHeader (553) and
         * ModalDialog (554) follow, because b is lower than d.
         */
        @StyleRes
        public final static int LockView = 552;
        @StyleRes
        public final static int MobileAdminHeader = 553;
        @StyleRes
        public final static int ModalDialog = 554;
        /**
         * NavButtonText (555) precedes NavbarBgd (556). The capital B is code 66 and the lowercase
         * b is code 98.
         */
        @StyleRes
        public final static int NavButtonText = 555;
        @StyleRes
        public final static int NavbarBgd = 556;
        /**
         * Normal (557), NormalDispose (558) and NotificationAlertView (559) follow. Normal is a
         * prefix of NormalDispose, and r is lower than t.
         */
        @StyleRes
        public final static int Normal = 557;
        @StyleRes
        public final static int NormalDispose = 558;
        @StyleRes
        public final static int NotificationAlertView = 559;
        /**
         * The Onboarding names take 560 to 564. Button comes before Sub and Title, and each Center
         * variant directly follows its plain form.
         */
        @StyleRes
        public final static int OnboardingButton = 560;
        @StyleRes
        public final static int OnboardingSubText = 561;
        @StyleRes
        public final static int OnboardingSubTextCenter = 562;
        @StyleRes
        public final static int OnboardingTitleText = 563;
        @StyleRes
        public final static int OnboardingTitleTextCenter = 564;
        /**
         * Overlay (565) heads Overlay_AppBgd (566), its Translucent child (567) and Overlay_Cover
         * (568). Overshoot (569) follows because l is lower than s.
         */
        @StyleRes
        public final static int Overlay = 565;
        @StyleRes
        public final static int Overlay_AppBgd = 566;
        @StyleRes
        public final static int Overlay_AppBgd_Translucent = 567;
        @StyleRes
        public final static int Overlay_Cover = 568;
        @StyleRes
        public final static int Overshoot = 569;
        /**
         * PasscodeButton (570), PassphraseCard (571), PasswordErrorText (572) and PasswordHintText
         * (573) share the stem Pass and are ordered by its next letters c, p and w.
         */
        @StyleRes
        public final static int PasscodeButton = 570;
        @StyleRes
        public final static int PassphraseCard = 571;
        @StyleRes
        public final static int PasswordErrorText = 572;
        @StyleRes
        public final static int PasswordHintText = 573;
        /**
         * PhotoLike (574), PickerBgd (575) and Pill (576) follow in order, deciding on h versus i,
         * and then on c versus l.
         */
        @StyleRes
        public final static int PhotoLike = 574;
        @StyleRes
        public final static int PickerBgd = 575;
        @StyleRes
        public final static int Pill = 576;
        /**
         * The Platform_ family spans 577 to 594. AppCompat (577–578) comes first, then
         * MaterialComponents (579–582), ThemeOverlay (583–585), the version entries (586–593) and
         * finally Widget (594).
         */
        @StyleRes
        public final static int Platform_AppCompat = 577;
        @StyleRes
        public final static int Platform_AppCompat_Light = 578;
        @StyleRes
        public final static int Platform_MaterialComponents = 579;
        @StyleRes
        public final static int Platform_MaterialComponents_Dialog = 580;
        @StyleRes
        public final static int Platform_MaterialComponents_Light = 581;
        @StyleRes
        public final static int Platform_MaterialComponents_Light_Dialog = 582;
        @StyleRes
        public final static int Platform_ThemeOverlay_AppCompat = 583;
        @StyleRes
        public final static int Platform_ThemeOverlay_AppCompat_Dark = 584;
        @StyleRes
        public final static int Platform_ThemeOverlay_AppCompat_Light = 585;
        /**
         * Platform_V11 through Platform_V25 fill 586 to 593. Each version has a plain entry
         * followed by its Light entry, giving exactly two entries per version.
         */
        @StyleRes
        public final static int Platform_V11_AppCompat = 586;
        @StyleRes
        public final static int Platform_V11_AppCompat_Light = 587;
        @StyleRes
        public final static int Platform_V14_AppCompat = 588;
        @StyleRes
        public final static int Platform_V14_AppCompat_Light = 589;
        @StyleRes
        public final static int Platform_V21_AppCompat = 590;
        @StyleRes
        public final static int Platform_V21_AppCompat_Light = 591;
        @StyleRes
        public final static int Platform_V25_AppCompat = 592;
        @StyleRes
        public final static int Platform_V25_AppCompat_Light = 593;
        @StyleRes
        public final static int Platform_Widget_AppCompat_Spinner = 594;
        /**
         * PopupContainerText (595) and PopupMenuText (596) precede PreLollipopAlertDialog (597)
         * because o is lower than r. PreLollipop sorts before Preference because the capital L is
         * lower than the lowercase f.
         */
        @StyleRes
        public final static int PopupContainerText = 595;
        @StyleRes
        public final static int PopupMenuText = 596;
        @StyleRes
        public final static int PreLollipopAlertDialog = 597;
        @StyleRes
        public final static int PreLollipopAlertDialogTheme = 598;
        /**
         * The Preference family covers 599 to 629. The run-together names PreferenceFragment
         * through PreferenceThemeOverlay_v14_Material (600–606) come before Preference_Category
         * (607), because capitals sort below the underscore.
         */
        @StyleRes
        public final static int Preference = 599;
        @StyleRes
        public final static int PreferenceFragment = 600;
        @StyleRes
        public final static int PreferenceFragmentList = 601;
        @StyleRes
        public final static int PreferenceFragmentList_Material = 602;
        @StyleRes
        public final static int PreferenceFragment_Material = 603;
        @StyleRes
        public final static int PreferenceThemeOverlay = 604;
        /**
         * PreferenceThemeOverlay_v14 (605) and PreferenceThemeOverlay_v14_Material (606) use a
         * lowercase v. They follow the plain overlay (604) by the prefix rule.
         */
        @StyleRes
        public final static int PreferenceThemeOverlay_v14 = 605;
        @StyleRes
        public final static int PreferenceThemeOverlay_v14_Material = 606;
        @StyleRes
        public final static int Preference_Category = 607;
        @StyleRes
        public final static int Preference_Category_Material = 608;
        @StyleRes
        public final static int Preference_CheckBoxPreference = 609;
        @StyleRes
        public final static int Preference_CheckBoxPreference_Material = 610;
        /**
         * Preference_DialogPreference (611) heads the EditTextPreference (612–613) and Material
         * (614) variants. EditText sorts before Material because E is lower than M.
         */
        @StyleRes
        public final static int Preference_DialogPreference = 611;
        @StyleRes
        public final static int Preference_DialogPreference_EditTextPreference = 612;
        @StyleRes
        public final static int Preference_DialogPreference_EditTextPreference_Material = 613;
        @StyleRes
        public final static int Preference_DialogPreference_Material = 614;
        @StyleRes
        public final static int Preference_DropDown = 615;
        @StyleRes
        public final static int Preference_DropDown_Material = 616;
        @StyleRes
        public final static int Preference_Information = 617;
        @StyleRes
        public final static int Preference_Information_Material = 618;
        @StyleRes
        public final static int Preference_Material = 619;
        @StyleRes
        public final static int Preference_PreferenceScreen = 620;
        @StyleRes
        public final static int Preference_PreferenceScreen_Material = 621;
        @StyleRes
        public final static int Preference_SeekBarPreference = 622;
        @StyleRes
        public final static int Preference_SeekBarPreference_Material = 623;
        /**
         * Preference_SwitchPreference (624) precedes SwitchPreferenceCompat (625) and its Material
         * child (626). The underscored Preference_SwitchPreference_Material (627) comes last,
         * because C is lower than the underscore.
         */
        @StyleRes
        public final static int Preference_SwitchPreference = 624;
        @StyleRes
        public final static int Preference_SwitchPreferenceCompat = 625;
        @StyleRes
        public final static int Preference_SwitchPreferenceCompat_Material = 626;
        @StyleRes
        public final static int Preference_SwitchPreference_Material = 627;
        @StyleRes
        public final static int Preference_TextAppearanceMaterialBody2 = 628;
        @StyleRes
        public final static int Preference_TextAppearanceMaterialSubhead = 629;
        /**
         * The Progress family takes 630 to 638. Overlay (631–634) comes before Small (635–638).
         * Opaque_Dark (633) directly follows Opaque (632) and precedes Transparent (634).
         */
        @StyleRes
        public final static int Progress = 630;
        @StyleRes
        public final static int Progress_Overlay = 631;
        @StyleRes
        public final static int Progress_Overlay_Opaque = 632;
        @StyleRes
        public final static int Progress_Overlay_Opaque_Dark = 633;
        @StyleRes
        public final static int Progress_Overlay_Transparent = 634;
        @StyleRes
        public final static int Progress_Small = 635;
        @StyleRes
        public final static int Progress_Small_AppBgd = 636;
        @StyleRes
        public final static int Progress_Small_Overlay = 637;
        @StyleRes
        public final static int Progress_Small_Overlay_Opaque = 638;
        /**
         * RowBgd (639) comes before the Rtl names because o is lower than t. RtlOverlay (640–655)
         * precedes RtlUnderlay (656–657) because O is lower than U.
         */
        @StyleRes
        public final static int RowBgd = 639;
        @StyleRes
        public final static int RtlOverlay_DialogWindowTitle_AppCompat = 640;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 641;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_ActionButton_Overflow = 642;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 643;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem = 644;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 645;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 646;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 647;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 648;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 649;
        /**
         * RtlOverlay_Widget_AppCompat_SearchView_MagIcon (650) precedes Search_DropDown (651). The
         * capital V of View sorts below the underscore.
         */
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 650;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_Search_DropDown = 651;
        /**
         * The Icon1 (652) and Icon2 (653) entries are ordered by their final digit. Query (654)
         * and Text (655) then follow because digits sort below every letter.
         */
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 652;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 653;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 654;
        @StyleRes
        public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 655;
        @StyleRes
        public final static int RtlUnderlay_Widget_AppCompat_ActionButton = 656;
        @StyleRes
        public final static int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 657;
        /**
         * ScannerProgress (658) comes before ScheduleAlertImage (659) and ScheduleHeaderText (660)
         * because a is lower than h. SearchTextBox and its Navbar form (661–662) follow because c
         * is lower than e.
         */
        @StyleRes
        public final static int ScannerProgress = 658;
        @StyleRes
        public final static int ScheduleAlertImage = 659;
        @StyleRes
        public final static int ScheduleHeaderText = 660;
        @StyleRes
        public final static int SearchTextBox = 661;
        @StyleRes
        public final static int SearchTextBox_Navbar = 662;
        /**
         * The bare Text takes 663. The Text family then splits into TextAppearance_ (664–754), and
         * Text_ (755–803) comes after it, because the capital A of Appearance sorts below the
         * underscore.
         */
        @StyleRes
        public final static int Text = 663;
        /**
         * TextAppearance_AppCompat spans 664 to 711, which is 48 entries. Inverse variants
         * directly follow their base names, as with Large (675) and Large_Inverse (676).
         */
        @StyleRes
        public final static int TextAppearance_AppCompat = 664;
        @StyleRes
        public final static int TextAppearance_AppCompat_Body1 = 665;
        @StyleRes
        public final static int TextAppearance_AppCompat_Body2 = 666;
        @StyleRes
        public final static int TextAppearance_AppCompat_Button = 667;
        @StyleRes
        public final static int TextAppearance_AppCompat_Caption = 668;
        @StyleRes
        public final static int TextAppearance_AppCompat_Display1 = 669;
        @StyleRes
        public final static int TextAppearance_AppCompat_Display2 = 670;
        @StyleRes
        public final static int TextAppearance_AppCompat_Display3 = 671;
        @StyleRes
        public final static int TextAppearance_AppCompat_Display4 = 672;
        @StyleRes
        public final static int TextAppearance_AppCompat_Headline = 673;
        @StyleRes
        public final static int TextAppearance_AppCompat_Inverse = 674;
        @StyleRes
        public final static int TextAppearance_AppCompat_Large = 675;
        @StyleRes
        public final static int TextAppearance_AppCompat_Large_Inverse = 676;
        /**
         * The Light search-result and popup-menu entries (677–680) sit between Large_Inverse (676)
         * and Medium (681), the same a-before-i and L-before-M comparison as in the Base_ block.
         */
        @StyleRes
        public final static int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 677;
        @StyleRes
        public final static int TextAppearance_AppCompat_Light_SearchResult_Title = 678;
        @StyleRes
        public final static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 679;
        @StyleRes
        public final static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 680;
        @StyleRes
        public final static int TextAppearance_AppCompat_Medium = 681;
        @StyleRes
        public final static int TextAppearance_AppCompat_Medium_Inverse = 682;
        @StyleRes
        public final static int TextAppearance_AppCompat_Menu = 683;
        @StyleRes
        public final static int TextAppearance_AppCompat_SearchResult_Subtitle = 684;
        @StyleRes
        public final static int TextAppearance_AppCompat_SearchResult_Title = 685;
        @StyleRes
        public final static int TextAppearance_AppCompat_Small = 686;
        @StyleRes
        public final static int TextAppearance_AppCompat_Small_Inverse = 687;
        @StyleRes
        public final static int TextAppearance_AppCompat_Subhead = 688;
        @StyleRes
        public final static int TextAppearance_AppCompat_Subhead_Inverse = 689;
        @StyleRes
        public final static int TextAppearance_AppCompat_Title = 690;
        @StyleRes
        public final static int TextAppearance_AppCompat_Title_Inverse = 691;
        @StyleRes
        public final static int TextAppearance_AppCompat_Tooltip = 692;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_ActionBar_Menu = 693;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 694;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 695;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_ActionBar_Title = 696;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 697;
        /**
         * TextAppearance_AppCompat_Widget_ActionMode has four entries, 698 to 701. Subtitle and
         * Subtitle_Inverse come before Title and Title_Inverse, because S is lower than T.
         */
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 698;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 699;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_ActionMode_Title = 700;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 701;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_Button = 702;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 703;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_Button_Colored = 704;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_Button_Inverse = 705;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_DropDownItem = 706;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_PopupMenu_Header = 707;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_PopupMenu_Large = 708;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_PopupMenu_Small = 709;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_Switch = 710;
        @StyleRes
        public final static int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 711;
        /**
         * TextAppearance_Compat_Notification covers 712 to 721. Info, Line2, Media, Time and Title
         * each precede their Media variant where they have one.
         */
        @StyleRes
        public final static int TextAppearance_Compat_Notification = 712;
        @StyleRes
        public final static int TextAppearance_Compat_Notification_Info = 713;
        @StyleRes
        public final static int TextAppearance_Compat_Notification_Info_Media = 714;
        @StyleRes
        public final static int TextAppearance_Compat_Notification_Line2 = 715;
        @StyleRes
        public final static int TextAppearance_Compat_Notification_Line2_Media = 716;
        @StyleRes
        public final static int TextAppearance_Compat_Notification_Media = 717;
        @StyleRes
        public final static int TextAppearance_Compat_Notification_Time = 718;
        @StyleRes
        public final static int TextAppearance_Compat_Notification_Time_Media = 719;
        @StyleRes
        public final static int TextAppearance_Compat_Notification_Title = 720;
        @StyleRes
        public final static int TextAppearance_Compat_Notification_Title_Media = 721;
        /**
         * TextAppearance_Design spans 722 to 731. CollapsingToolbar_Expanded comes first and
         * Tab_Guidebook_Small comes last. Counter (723) precedes Counter_Overflow (724).
         */
        @StyleRes
        public final static int TextAppearance_Design_CollapsingToolbar_Expanded = 722;
        @StyleRes
        public final static int TextAppearance_Design_Counter = 723;
        @StyleRes
        public final static int TextAppearance_Design_Counter_Overflow = 724;
        @StyleRes
        public final static int TextAppearance_Design_Error = 725;
        @StyleRes
        public final static int TextAppearance_Design_HelperText = 726;
        @StyleRes
        public final static int TextAppearance_Design_Hint = 727;
        @StyleRes
        public final static int TextAppearance_Design_Snackbar_Message = 728;
        @StyleRes
        public final static int TextAppearance_Design_Tab = 729;
        @StyleRes
        public final static int TextAppearance_Design_Tab_Guidebook = 730;
        @StyleRes
        public final static int TextAppearance_Design_Tab_Guidebook_Small = 731;
        /**
         * TextAppearance_MaterialComponents covers 732 to 746. Headline1 through Headline6 take
         * 737 to 742 in digit order, between Chip (736) and Overline (743).
         */
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Body1 = 732;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Body2 = 733;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Button = 734;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Caption = 735;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Chip = 736;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Headline1 = 737;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Headline2 = 738;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Headline3 = 739;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Headline4 = 740;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Headline5 = 741;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Headline6 = 742;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Overline = 743;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Subtitle1 = 744;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Subtitle2 = 745;
        @StyleRes
        public final static int TextAppearance_MaterialComponents_Tab = 746;
        /**
         * TextAppearance_StatusBar_EventContent takes 747 and its four children take 748 to 751.
         * TextAppearance_Widget_AppCompat takes 752 to 754, because S is lower than W.
         */
        @StyleRes
        public final static int TextAppearance_StatusBar_EventContent = 747;
        @StyleRes
        public final static int TextAppearance_StatusBar_EventContent_Info = 748;
        @StyleRes
        public final static int TextAppearance_StatusBar_EventContent_Line2 = 749;
        @StyleRes
        public final static int TextAppearance_StatusBar_EventContent_Time = 750;
        @StyleRes
        public final static int TextAppearance_StatusBar_EventContent_Title = 751;
        @StyleRes
        public final static int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 752;
        @StyleRes
        public final static int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 753;
        @StyleRes
        public final static int TextAppearance_Widget_AppCompat_Toolbar_Title = 754;
        /**
         * Text_AppBgd spans 755 to 771, which is 17 entries. The IconPrimary, Large and Row groups
         * come before Small and Sub, and the X-prefixed sizes come last.
         */
        @StyleRes
        public final static int Text_AppBgd = 755;
        @StyleRes
        public final static int Text_AppBgd_IconPrimary = 756;
        @StyleRes
        public final static int Text_AppBgd_Large = 757;
        @StyleRes
        public final static int Text_AppBgd_Row = 758;
        @StyleRes
        public final static int Text_AppBgd_Row_IconPrimary = 759;
        @StyleRes
        public final static int Text_AppBgd_Row_Large = 760;
        @StyleRes
        public final static int Text_AppBgd_Row_Sub = 761;
        @StyleRes
        public final static int Text_AppBgd_Row_Sub_Small = 762;
        @StyleRes
        public final static int Text_AppBgd_Row_Sub_XSmall = 763;
        /**
         * Text_AppBgd_Small (764) precedes Text_AppBgd_Sub (765), because m is lower than u. The
         * Sub sizes then run Small, XSmall, XXSmall at 766 to 768.
         */
        @StyleRes
        public final static int Text_AppBgd_Small = 764;
        @StyleRes
        public final static int Text_AppBgd_Sub = 765;
        @StyleRes
        public final static int Text_AppBgd_Sub_Small = 766;
        @StyleRes
        public final static int Text_AppBgd_Sub_XSmall = 767;
        @StyleRes
        public final static int Text_AppBgd_Sub_XXSmall = 768;
        /**
         * XLarge (769), XSmall (770) and XXSmall (771) are ordered by their second character, L, S
         * and X.
         */
        @StyleRes
        public final static int Text_AppBgd_XLarge = 769;
        @StyleRes
        public final static int Text_AppBgd_XSmall = 770;
        @StyleRes
        public final static int Text_AppBgd_XXSmall = 771;
        /**
         * Text_Banner (772–773), Text_Callout (774–775) and Text_Card (776–782) follow.
         * Text_Card_Large (777) sorts before Text_Card_Main (778) because L is lower than M.
         */
        @StyleRes
        public final static int Text_Banner = 772;
        @StyleRes
        public final static int Text_Banner_Small = 773;
        @StyleRes
        public final static int Text_Callout = 774;
        @StyleRes
        public final static int Text_Callout_Bold = 775;
        @StyleRes
        public final static int Text_Card = 776;
        @StyleRes
        public final static int Text_Card_Large = 777;
        @StyleRes
        public final static int Text_Card_Main = 778;
        @StyleRes
        public final static int Text_Card_Main_Small = 779;
        @StyleRes
        public final static int Text_Card_Sub = 780;
        @StyleRes
        public final static int Text_Card_Sub_Small = 781;
        @StyleRes
        public final static int Text_Card_Sub_XSmall = 782;
        /**
         * Text_Cover (783–784), Text_Danger_Small (785), Text_Footer (786), Text_Highlight (787),
         * Text_Layer (788–791) and Text_Link (792) are ordered by their first suffix letters C, D,
         * F, H and L. Layer precedes Link because a is lower than i.
         */
        @StyleRes
        public final static int Text_Cover = 783;
        @StyleRes
        public final static int Text_Cover_Sub = 784;
        @StyleRes
        public final static int Text_Danger_Small = 785;
        @StyleRes
        public final static int Text_Footer = 786;
        @StyleRes
        public final static int Text_Highlight = 787;
        @StyleRes
        public final static int Text_Layer = 788;
        @StyleRes
        public final static int Text_Layer_KeylineBgd = 789;
        @StyleRes
        public final static int Text_Layer_Large = 790;
        @StyleRes
        public final static int Text_Layer_Sub = 791;
        @StyleRes
        public final static int Text_Link = 792;
        /**
         * Text_NavbarBgd (793) through Text_Scanner_Title_Small (803) close the Text family.
         * Text_Overline (795–797) precedes Text_Picker (798) and Text_Row (799).
         */
        @StyleRes
        public final static int Text_NavbarBgd = 793;
        @StyleRes
        public final static int Text_NotificationAlertTipBox = 794;
        @StyleRes
        public final static int Text_Overline = 795;
        @StyleRes
        public final static int Text_Overline_Card = 796;
        @StyleRes
        public final static int Text_Overline_Primary = 797;
        @StyleRes
        public final static int Text_Picker = 798;
        @StyleRes
        public final static int Text_Row = 799;
        @StyleRes
        public final static int Text_Scanner = 800;
        @StyleRes
        public final static int Text_Scanner_Subtitle = 801;
        @StyleRes
        public final static int Text_Scanner_Title = 802;
        @StyleRes
        public final static int Text_Scanner_Title_Small = 803;
        /**
         * ThemeOverlay_ covers 804 to 824 and precedes Theme_ at 825, because the capital O sorts
         * below the underscore.
         */
        @StyleRes
        public final static int ThemeOverlay_AppCompat = 804;
        @StyleRes
        public final static int ThemeOverlay_AppCompat_ActionBar = 805;
        @StyleRes
        public final static int ThemeOverlay_AppCompat_Dark = 806;
        @StyleRes
        public final static int ThemeOverlay_AppCompat_Dark_ActionBar = 807;
        /**
         * ThemeOverlay_AppCompat_DayNight (808) follows Dark_ActionBar (807). Both share Da, and r
         * is lower than y.
         */
        @StyleRes
        public final static int ThemeOverlay_AppCompat_DayNight = 808;
        @StyleRes
        public final static int ThemeOverlay_AppCompat_DayNight_ActionBar = 809;
        @StyleRes
        public final static int ThemeOverlay_AppCompat_Dialog = 810;
        @StyleRes
        public final static int ThemeOverlay_AppCompat_Dialog_Alert = 811;
        @StyleRes
        public final static int ThemeOverlay_AppCompat_Light = 812;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents = 813;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_ActionBar = 814;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_Dark = 815;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_Dark_ActionBar = 816;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_Dialog = 817;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_Dialog_Alert = 818;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_Light = 819;
        /**
         * The TextInputEditText overlays take 820 to 824. FilledBox and FilledBox_Dense come
         * before OutlinedBox and OutlinedBox_Dense, because F is lower than O.
         */
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_TextInputEditText = 820;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 821;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 822;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 823;
        @StyleRes
        public final static int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 824;
        /**
         * Theme_ spans 825 to 873, which is 49 entries, grouped as AppCompat (825–846), Design
         * (847–852) and MaterialComponents (853–873).
         */
        @StyleRes
        public final static int Theme_AppCompat = 825;
        @StyleRes
        public final static int Theme_AppCompat_CompactMenu = 826;
        /**
         * Theme_AppCompat_DayNight covers 827 to 833 and precedes Theme_AppCompat_Dialog (834)
         * because a is lower than i.
         */
        @StyleRes
        public final static int Theme_AppCompat_DayNight = 827;
        @StyleRes
        public final static int Theme_AppCompat_DayNight_DarkActionBar = 828;
        @StyleRes
        public final static int Theme_AppCompat_DayNight_Dialog = 829;
        @StyleRes
        public final static int Theme_AppCompat_DayNight_DialogWhenLarge = 830;
        @StyleRes
        public final static int Theme_AppCompat_DayNight_Dialog_Alert = 831;
        @StyleRes
        public final static int Theme_AppCompat_DayNight_Dialog_MinWidth = 832;
        @StyleRes
        public final static int Theme_AppCompat_DayNight_NoActionBar = 833;
        @StyleRes
        public final static int Theme_AppCompat_Dialog = 834;
        @StyleRes
        public final static int Theme_AppCompat_DialogWhenLarge = 835;
        @StyleRes
        public final static int Theme_AppCompat_Dialog_Alert = 836;
        @StyleRes
        public final static int Theme_AppCompat_Dialog_MinWidth = 837;
        @StyleRes
        public final static int Theme_AppCompat_Empty = 838;
        @StyleRes
        public final static int Theme_AppCompat_Light = 839;
        @StyleRes
        public final static int Theme_AppCompat_Light_DarkActionBar = 840;
        @StyleRes
        public final static int Theme_AppCompat_Light_Dialog = 841;
        @StyleRes
        public final static int Theme_AppCompat_Light_DialogWhenLarge = 842;
        @StyleRes
        public final static int Theme_AppCompat_Light_Dialog_Alert = 843;
        @StyleRes
        public final static int Theme_AppCompat_Light_Dialog_MinWidth = 844;
        @StyleRes
        public final static int Theme_AppCompat_Light_NoActionBar = 845;
        @StyleRes
        public final static int Theme_AppCompat_NoActionBar = 846;
        /**
         * Theme_Design (847) heads BottomSheetDialog, Light and NoActionBar variants through 852.
         * Light_NoActionBar (851) comes before the plain NoActionBar (852).
         */
        @StyleRes
        public final static int Theme_Design = 847;
        @StyleRes
        public final static int Theme_Design_BottomSheetDialog = 848;
        @StyleRes
        public final static int Theme_Design_Light = 849;
        @StyleRes
        public final static int Theme_Design_Light_BottomSheetDialog = 850;
        @StyleRes
        public final static int Theme_Design_Light_NoActionBar = 851;
        @StyleRes
        public final static int Theme_Design_NoActionBar = 852;
        /**
         * Theme_MaterialComponents covers 853 to 873. Each NoActionBar and DarkActionBar entry is
         * followed by its Bridge variant, for example NoActionBar (872) and NoActionBar_Bridge
         * (873).
         */
        @StyleRes
        public final static int Theme_MaterialComponents = 853;
        @StyleRes
        public final static int Theme_MaterialComponents_BottomSheetDialog = 854;
        @StyleRes
        public final static int Theme_MaterialComponents_Bridge = 855;
        @StyleRes
        public final static int Theme_MaterialComponents_CompactMenu = 856;
        @StyleRes
        public final static int Theme_MaterialComponents_Dialog = 857;
        @StyleRes
        public final static int Theme_MaterialComponents_DialogWhenLarge = 858;
        @StyleRes
        public final static int Theme_MaterialComponents_Dialog_Alert = 859;
        @StyleRes
        public final static int Theme_MaterialComponents_Dialog_MinWidth = 860;
        @StyleRes
        public final static int Theme_MaterialComponents_Light = 861;
        @StyleRes
        public final static int Theme_MaterialComponents_Light_BottomSheetDialog = 862;
        @StyleRes
        public final static int Theme_MaterialComponents_Light_Bridge = 863;
        @StyleRes
        public final static int Theme_MaterialComponents_Light_DarkActionBar = 864;
        @StyleRes
        public final static int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 865;
        @StyleRes
        public final static int Theme_MaterialComponents_Light_Dialog = 866;
        @StyleRes
        public final static int Theme_MaterialComponents_Light_DialogWhenLarge = 867;
        @StyleRes
        public final static int Theme_MaterialComponents_Light_Dialog_Alert = 868;
        @StyleRes
        public final static int Theme_MaterialComponents_Light_Dialog_MinWidth = 869;
        @StyleRes
        public final static int Theme_MaterialComponents_Light_NoActionBar = 870;
        @StyleRes
        public final static int Theme_MaterialComponents_Light_NoActionBar_Bridge = 871;
        @StyleRes
        public final static int Theme_MaterialComponents_NoActionBar = 872;
        @StyleRes
        public final static int Theme_MaterialComponents_NoActionBar_Bridge = 873;
        /**
         * Title (874), ToolbarSubtitleAppearance (875) and the Tour names (876–883) follow,
         * because i is lower than o, and then o is lower than u.
         */
        @StyleRes
        public final static int Title = 874;
        @StyleRes
        public final static int ToolbarSubtitleAppearance = 875;
        @StyleRes
        public final static int TourCardSubtitle = 876;
        /**
         * TourCardTitle (877) and TourCardTitle_Large (878) come after TourCardSubtitle (876)
         * because S is lower than T.
         */
        @StyleRes
        public final static int TourCardTitle = 877;
        @StyleRes
        public final static int TourCardTitle_Large = 878;
        @StyleRes
        public final static int TourImagePopupAnim = 879;
        @StyleRes
        public final static int TourItemText = 880;
        @StyleRes
        public final static int TourMarkerText = 881;
        @StyleRes
        public final static int TourStudentStoriesDescription = 882;
        @StyleRes
        public final static int TourStudentStoriesTitle = 883;
        /**
         * Widget_ spans 884 to 1005, which is 122 entries. AppCompat takes 884 to 956, Compat
         * takes 957 and 958, Design takes 959 to 968, MaterialComponents takes 969 to 1004 and
         * Support takes 1005.
         */
        @StyleRes
        public final static int Widget_AppCompat_ActionBar = 884;
        @StyleRes
        public final static int Widget_AppCompat_ActionBar_Solid = 885;
        @StyleRes
        public final static int Widget_AppCompat_ActionBar_TabBar = 886;
        @StyleRes
        public final static int Widget_AppCompat_ActionBar_TabText = 887;
        @StyleRes
        public final static int Widget_AppCompat_ActionBar_TabView = 888;
        @StyleRes
        public final static int Widget_AppCompat_ActionButton = 889;
        @StyleRes
        public final static int Widget_AppCompat_ActionButton_CloseMode = 890;
        @StyleRes
        public final static int Widget_AppCompat_ActionButton_Overflow = 891;
        @StyleRes
        public final static int Widget_AppCompat_ActionMode = 892;
        @StyleRes
        public final static int Widget_AppCompat_ActivityChooserView = 893;
        @StyleRes
        public final static int Widget_AppCompat_AutoCompleteTextView = 894;
        /**
         * Widget_AppCompat_Button (895) precedes ButtonBar (896) and ButtonBar_AlertDialog (897),
         * and the underscored Button_ variants follow at 898 to 902.
         */
        @StyleRes
        public final static int Widget_AppCompat_Button = 895;
        @StyleRes
        public final static int Widget_AppCompat_ButtonBar = 896;
        @StyleRes
        public final static int Widget_AppCompat_ButtonBar_AlertDialog = 897;
        @StyleRes
        public final static int Widget_AppCompat_Button_Borderless = 898;
        @StyleRes
        public final static int Widget_AppCompat_Button_Borderless_Colored = 899;
        @StyleRes
        public final static int Widget_AppCompat_Button_ButtonBar_AlertDialog = 900;
        @StyleRes
        public final static int Widget_AppCompat_Button_Colored = 901;
        @StyleRes
        public final static int Widget_AppCompat_Button_Small = 902;
        @StyleRes
        public final static int Widget_AppCompat_CompoundButton_CheckBox = 903;
        @StyleRes
        public final static int Widget_AppCompat_CompoundButton_RadioButton = 904;
        @StyleRes
        public final static int Widget_AppCompat_CompoundButton_Switch = 905;
        @StyleRes
        public final static int Widget_AppCompat_DrawerArrowToggle = 906;
        @StyleRes
        public final static int Widget_AppCompat_DropDownItem_Spinner = 907;
        @StyleRes
        public final static int Widget_AppCompat_EditText = 908;
        @StyleRes
        public final static int Widget_AppCompat_ImageButton = 909;
        /**
         * Widget_AppCompat_Light covers 910 to 931. Solid_Inverse (912), TabBar_Inverse (914),
         * TabText_Inverse (916) and TabView_Inverse (918) each directly follow their base form.
         */
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionBar = 910;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionBar_Solid = 911;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 912;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionBar_TabBar = 913;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 914;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionBar_TabText = 915;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 916;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionBar_TabView = 917;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 918;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionButton = 919;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionButton_CloseMode = 920;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionButton_Overflow = 921;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActionMode_Inverse = 922;
        @StyleRes
        public final static int Widget_AppCompat_Light_ActivityChooserView = 923;
        @StyleRes
        public final static int Widget_AppCompat_Light_AutoCompleteTextView = 924;
        @StyleRes
        public final static int Widget_AppCompat_Light_DropDownItem_Spinner = 925;
        @StyleRes
        public final static int Widget_AppCompat_Light_ListPopupWindow = 926;
        @StyleRes
        public final static int Widget_AppCompat_Light_ListView_DropDown = 927;
        @StyleRes
        public final static int Widget_AppCompat_Light_PopupMenu = 928;
        @StyleRes
        public final static int Widget_AppCompat_Light_PopupMenu_Overflow = 929;
        @StyleRes
        public final static int Widget_AppCompat_Light_SearchView = 930;
        @StyleRes
        public final static int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 931;
        @StyleRes
        public final static int Widget_AppCompat_ListMenuView = 932;
        @StyleRes
        public final static int Widget_AppCompat_ListPopupWindow = 933;
        @StyleRes
        public final static int Widget_AppCompat_ListView = 934;
        @StyleRes
        public final static int Widget_AppCompat_ListView_DropDown = 935;
        @StyleRes
        public final static int Widget_AppCompat_ListView_Menu = 936;
        @StyleRes
        public final static int Widget_AppCompat_PopupMenu = 937;
        @StyleRes
        public final static int Widget_AppCompat_PopupMenu_Overflow = 938;
        @StyleRes
        public final static int Widget_AppCompat_PopupWindow = 939;
        @StyleRes
        public final static int Widget_AppCompat_ProgressBar = 940;
        @StyleRes
        public final static int Widget_AppCompat_ProgressBar_Horizontal = 941;
        @StyleRes
        public final static int Widget_AppCompat_RatingBar = 942;
        @StyleRes
        public final static int Widget_AppCompat_RatingBar_Indicator = 943;
        @StyleRes
        public final static int Widget_AppCompat_RatingBar_Small = 944;
        @StyleRes
        public final static int Widget_AppCompat_SearchView = 945;
        @StyleRes
        public final static int Widget_AppCompat_SearchView_ActionBar = 946;
        @StyleRes
        public final static int Widget_AppCompat_SeekBar = 947;
        @StyleRes
        public final static int Widget_AppCompat_SeekBar_Discrete = 948;
        @StyleRes
        public final static int Widget_AppCompat_Spinner = 949;
        @StyleRes
        public final static int Widget_AppCompat_Spinner_DropDown = 950;
        @StyleRes
        public final static int Widget_AppCompat_Spinner_DropDown_ActionBar = 951;
        @StyleRes
        public final static int Widget_AppCompat_Spinner_Underlined = 952;
        @StyleRes
        public final static int Widget_AppCompat_TextView = 953;
        @StyleRes
        public final static int Widget_AppCompat_TextView_SpinnerItem = 954;
        @StyleRes
        public final static int Widget_AppCompat_Toolbar = 955;
        @StyleRes
        public final static int Widget_AppCompat_Toolbar_Button_Navigation = 956;
        /**
         * Widget_Compat_NotificationActionContainer (957) precedes NotificationActionText (958)
         * because C is lower than T. The Design widgets follow at 959 to 968.
         */
        @StyleRes
        public final static int Widget_Compat_NotificationActionContainer = 957;
        @StyleRes
        public final static int Widget_Compat_NotificationActionText = 958;
        @StyleRes
        public final static int Widget_Design_AppBarLayout = 959;
        @StyleRes
        public final static int Widget_Design_BottomNavigationView = 960;
        @StyleRes
        public final static int Widget_Design_BottomSheet_Modal = 961;
        @StyleRes
        public final static int Widget_Design_CollapsingToolbar = 962;
        @StyleRes
        public final static int Widget_Design_FloatingActionButton = 963;
        @StyleRes
        public final static int Widget_Design_NavigationView = 964;
        @StyleRes
        public final static int Widget_Design_ScrimInsetsFrameLayout = 965;
        @StyleRes
        public final static int Widget_Design_Snackbar = 966;
        @StyleRes
        public final static int Widget_Design_TabLayout = 967;
        @StyleRes
        public final static int Widget_Design_TextInputLayout = 968;
        /**
         * Widget_MaterialComponents covers 969 to 1004. The Button group (974–983) lists Icon,
         * OutlinedButton, TextButton and UnelevatedButton, each with its Icon variant.
         */
        @StyleRes
        public final static int Widget_MaterialComponents_BottomAppBar = 969;
        @StyleRes
        public final static int Widget_MaterialComponents_BottomAppBar_Colored = 970;
        @StyleRes
        public final static int Widget_MaterialComponents_BottomNavigationView = 971;
        @StyleRes
        public final static int Widget_MaterialComponents_BottomNavigationView_Colored = 972;
        @StyleRes
        public final static int Widget_MaterialComponents_BottomSheet_Modal = 973;
        @StyleRes
        public final static int Widget_MaterialComponents_Button = 974;
        @StyleRes
        public final static int Widget_MaterialComponents_Button_Icon = 975;
        @StyleRes
        public final static int Widget_MaterialComponents_Button_OutlinedButton = 976;
        @StyleRes
        public final static int Widget_MaterialComponents_Button_OutlinedButton_Icon = 977;
        @StyleRes
        public final static int Widget_MaterialComponents_Button_TextButton = 978;
        @StyleRes
        public final static int Widget_MaterialComponents_Button_TextButton_Dialog = 979;
        @StyleRes
        public final static int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 980;
        @StyleRes
        public final static int Widget_MaterialComponents_Button_TextButton_Icon = 981;
        @StyleRes
        public final static int Widget_MaterialComponents_Button_UnelevatedButton = 982;
        @StyleRes
        public final static int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 983;
        @StyleRes
        public final static int Widget_MaterialComponents_CardView = 984;
        /**
         * Widget_MaterialComponents_ChipGroup (985) precedes Chip_Action (986), because the
         * capital G sorts below the underscore. Choice, Entry and Filter follow at 987 to 989.
         */
        @StyleRes
        public final static int Widget_MaterialComponents_ChipGroup = 985;
        @StyleRes
        public final static int Widget_MaterialComponents_Chip_Action = 986;
        @StyleRes
        public final static int Widget_MaterialComponents_Chip_Choice = 987;
        @StyleRes
        public final static int Widget_MaterialComponents_Chip_Entry = 988;
        @StyleRes
        public final static int Widget_MaterialComponents_Chip_Filter = 989;
        @StyleRes
        public final static int Widget_MaterialComponents_FloatingActionButton = 990;
        @StyleRes
        public final static int Widget_MaterialComponents_NavigationView = 991;
        @StyleRes
        public final static int Widget_MaterialComponents_Snackbar = 992;
        @StyleRes
        public final static int Widget_MaterialComponents_Snackbar_FullWidth = 993;
        @StyleRes
        public final static int Widget_MaterialComponents_TabLayout = 994;
        @StyleRes
        public final static int Widget_MaterialComponents_TabLayout_Colored = 995;
        /**
         * The TextInputEditText widgets take 996 to 999 and the TextInputLayout widgets take 1000
         * to 1003, because E is lower than L. Each sub-block orders FilledBox before OutlinedBox,
         * with each Dense form directly after its base.
         */
        @StyleRes
        public final static int Widget_MaterialComponents_TextInputEditText_FilledBox = 996;
        @StyleRes
        public final static int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 997;
        @StyleRes
        public final static int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 998;
        @StyleRes
        public final static int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 999;
        @StyleRes
        public final static int Widget_MaterialComponents_TextInputLayout_FilledBox = 1000;
        @StyleRes
        public final static int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 1001;
        @StyleRes
        public final static int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 1002;
        @StyleRes
        public final static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 1003;
        @StyleRes
        public final static int Widget_MaterialComponents_Toolbar = 1004;
        /**
         * Widget_Support_CoordinatorLayout (1005) is the last capitalized name. Every name from
         * 1006 on starts with a lowercase letter and so sorts after all capitals.
         */
        @StyleRes
        public final static int Widget_Support_CoordinatorLayout = 1005;
        /**
         * The lowercase block covers 1006 to 1033, which is 28 entries. appBgdLink (1006) and
         * appBgdLink_Bold (1007) lead it because a is the lowest lowercase first letter present.
         */
        @StyleRes
        public final static int appBgdLink = 1006;
        @StyleRes
        public final static int appBgdLink_Bold = 1007;
        /**
         * badge (1008) is a distinct field from the capitalized Badge (31). baseHeaderText (1009)
         * and baseText (1010) follow, because d is lower than s in the third position.
         */
        @StyleRes
        public final static int badge = 1008;
        @StyleRes
        public final static int baseHeaderText = 1009;
        @StyleRes
        public final static int baseText = 1010;
        @StyleRes
        public final static int callout = 1011;
        /**
         * details_content (1012) precedes details_scroll (1013) because c is lower than s. Both
         * come before dialog, because e is lower than i.
         */
        @StyleRes
        public final static int details_content = 1012;
        @StyleRes
        public final static int details_scroll = 1013;
        /**
         * dialog (1014) heads dialogListHeader (1015) and dialogListSub (1016), and then
         * dialog_button (1017) and dialog_item (1018). The capital L sorts below the underscore.
         */
        @StyleRes
        public final static int dialog = 1014;
        @StyleRes
        public final static int dialogListHeader = 1015;
        @StyleRes
        public final static int dialogListSub = 1016;
        @StyleRes
        public final static int dialog_button = 1017;
        @StyleRes
        public final static int dialog_item = 1018;
        /**
         * edit_text (1019) and h1 (1020) follow, ordered by their first letters e and h.
         */
        @StyleRes
        public final static int edit_text = 1019;
        @StyleRes
        public final static int h1 = 1020;
        @StyleRes
        public final static int inputLabel = 1021;
        /**
         * The item_container_menu_ entries take 1022 to 1024. menuitem_subtext precedes
         * menuitem_text because s is lower than t, and both precede parent_text because m is lower
         * than p.
         */
        @StyleRes
        public final static int item_container_menu_menuitem_subtext = 1022;
        @StyleRes
        public final static int item_container_menu_menuitem_text = 1023;
        @StyleRes
        public final static int item_container_menu_parent_text = 1024;
        /**
         * listStyleHeader (1025) precedes listViewSimple (1026) because S is lower than V.
         * negative_button_bottom_bar (1027) and positive_button_bottom_bar (1028) follow, because
         * n is lower than p.
         */
        @StyleRes
        public final static int listStyleHeader = 1025;
        @StyleRes
        public final static int listViewSimple = 1026;
        @StyleRes
        public final static int negative_button_bottom_bar = 1027;
        @StyleRes
        public final static int positive_button_bottom_bar = 1028;
        @StyleRes
        public final static int rating_star = 1029;
        /**
         * schedule_section_title (1030) precedes section_title (1031) because c is lower than e.
         * section_title_refresh (1032) follows its prefix. This mirrors the capitalized
         * GuidebookTheme_ entries at 380 to 382, which keep their own separate values.
         */
        @StyleRes
        public final static int schedule_section_title = 1030;
        @StyleRes
        public final static int section_title = 1031;
        @StyleRes
        public final static int section_title_refresh = 1032;
        /**
         * text_bold takes 1033, the highest value and the last name in character order. A name
         * that sorts after it would take 1034 without moving any other value. A name that sorts
         * anywhere earlier would push every later entry up by one if numbering and order are to
         * stay in step.
         */
        @StyleRes
        public final static int text_bold = 1033;
    }
}
