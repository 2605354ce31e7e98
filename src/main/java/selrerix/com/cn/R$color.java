/*
 * Maps each color resource name of the app to the integer ID that the Android resource table gives
 * it, so code can refer to a color by name and pass the ID to a lookup such as Resources.getColor
 * or ContextCompat.getColor, which returns the actual color at run time. Every ID has the same top
 * byte 0x7f and the same type byte 0x05. The low 16 bits rise by one per field in declaration
 * order, from 0x0000 to 0x023b. Fields follow the character-code order of their names, so
 * uppercase names come first, lowercase after them, and names starting with CJK characters last.
 * No field holds a color value itself.
 */
package selrerix.com.cn;

/**
 * Holds only static final int fields, and the constructor is private, so the class works as a
 * name-to-ID table. Each field is a compile-time constant, so javac copies its number into every
 * class that reads it. The numbers here must match the resource table packaged with the app, and a
 * change to any of them needs every reader recompiled.
 */
public final class R$color {
  /**
   * Entry index 0, since the low 16 bits are 0x0000. Uppercase names sort before all lowercase
   * ones because 'C' (0x43) is below 'a' (0x61). The eleven uppercase names at the top therefore
   * take indices 0x00 through 0x0a.
   */
  public static final int COLOR_NEAREST_HISTORY=0x7f050000;

  public static final int DIALOG_BG_COLOR=0x7f050001;

  public static final int FRIENDS_ROOT_BG=0x7f050002;

  public static final int FRIENDS_TEXT_BLACK=0x7f050003;

  public static final int FRIENDS_TEXT_GRAY=0x7f050004;

  /**
   * The three FRIENDS_TEXT_PINK_ names differ only in their last letter, so they sort H, L, M and
   * get the consecutive IDs 0x05, 0x06 and 0x07.
   */
  public static final int FRIENDS_TEXT_PINK_H=0x7f050005;

  public static final int FRIENDS_TEXT_PINK_L=0x7f050006;

  public static final int FRIENDS_TEXT_PINK_M=0x7f050007;

  public static final int HEADER_FONT_COLOR=0x7f050008;

  public static final int TEXT_BLACK=0x7f050009;

  /**
   * Index 0x0a, or 10, is the last uppercase name. The first lowercase name below it continues the
   * run at 0x0b with no gap, so IDs count names, not groups.
   */
  public static final int TEXT_ORANGE=0x7f05000a;

  /**
   * The first name starting with a lowercase letter. From here on, names sharing a prefix such as
   * abc_ sit next to each other only because of sorting, not because of any grouping in the code.
   */
  public static final int abc_background_cache_hint_selector_material_dark=0x7f05000b;

  public static final int abc_background_cache_hint_selector_material_light=0x7f05000c;

  public static final int abc_btn_colored_borderless_text_material=0x7f05000d;

  public static final int abc_btn_colored_text_material=0x7f05000e;

  public static final int abc_color_highlight_material=0x7f05000f;

  public static final int abc_decor_view_status_guard=0x7f050010;

  public static final int abc_decor_view_status_guard_light=0x7f050011;

  public static final int abc_hint_foreground_material_dark=0x7f050012;

  public static final int abc_hint_foreground_material_light=0x7f050013;

  public static final int abc_primary_text_disable_only_material_dark=0x7f050014;

  public static final int abc_primary_text_disable_only_material_light=0x7f050015;

  public static final int abc_primary_text_material_dark=0x7f050016;

  public static final int abc_primary_text_material_light=0x7f050017;

  public static final int abc_search_url_text=0x7f050018;

  public static final int abc_search_url_text_normal=0x7f050019;

  public static final int abc_search_url_text_pressed=0x7f05001a;

  public static final int abc_search_url_text_selected=0x7f05001b;

  public static final int abc_secondary_text_material_dark=0x7f05001c;

  public static final int abc_secondary_text_material_light=0x7f05001d;

  public static final int abc_tint_btn_checkable=0x7f05001e;

  public static final int abc_tint_default=0x7f05001f;

  public static final int abc_tint_edittext=0x7f050020;

  public static final int abc_tint_seek_thumb=0x7f050021;

  public static final int abc_tint_spinner=0x7f050022;

  public static final int abc_tint_switch_track=0x7f050023;

  public static final int accent_material_dark=0x7f050024;

  public static final int accent_material_light=0x7f050025;

  public static final int action_bg=0x7f050026;

  public static final int activity_bg=0x7f050027;

  public static final int activity_bg_gray=0x7f050028;

  public static final int activity_bg_main=0x7f050029;

  public static final int activity_graybg=0x7f05002a;

  public static final int activity_orangebg=0x7f05002b;

  public static final int addShopping_bg=0x7f05002c;

  public static final int alpha=0x7f05002d;

  public static final int androidx_core_ripple_material_light=0x7f05002e;

  public static final int androidx_core_secondary_text_default_material_light=0x7f05002f;

  public static final int background_floating_material_dark=0x7f050030;

  public static final int background_floating_material_light=0x7f050031;

  public static final int background_material_dark=0x7f050032;

  public static final int background_material_light=0x7f050033;

  public static final int base=0x7f050034;

  public static final int base_bg=0x7f050035;

  public static final int baseinfo=0x7f050036;

  public static final int black=0x7f050037;

  public static final int black_black_text_color=0x7f050038;

  public static final int black_gray=0x7f050039;

  public static final int black_overlay=0x7f05003a;

  public static final int black_text_color=0x7f05003b;

  public static final int blue=0x7f05003c;

  /**
   * The digits and CJK characters are all part of the Java identifier, which the language allows
   * because identifiers may contain any Unicode letters. The hex-like tail is only text in the
   * name and has no link to the ID, which here is 0x7f05003d. The color itself has to be read
   * through Resources with that ID.
   */
  public static final int blue10蓝绿009ACD=0x7f05003d;

  public static final int blue11蓝绿00C5CD=0x7f05003e;

  public static final int blue12蓝绿00CDCD=0x7f05003f;

  public static final int blue13蓝绿00B2EE=0x7f050040;

  public static final int blue14蓝绿00E5EE=0x7f050041;

  public static final int blue15蓝绿00EEEE=0x7f050042;

  public static final int blue16蓝绿00BFFF=0x7f050043;

  public static final int blue17蓝绿00F5FF=0x7f050044;

  public static final int blue18蓝绿00FFFF=0x7f050045;

  public static final int blue19蓝三104E8B=0x7f050046;

  /**
   * Sorts after blue19 and not before blue10. Both names share the prefix "blue1", and the next
   * character decides: '9' (0x39) is below any CJK character. Every blue1x name therefore comes
   * before blue1蓝色80, and the numbers in these names do not follow ID order.
   */
  public static final int blue1蓝色80=0x7f050047;

  public static final int blue20蓝三1874CD=0x7f050048;

  public static final int blue21蓝三1E90FF=0x7f050049;

  public static final int blue22蓝三27408B=0x7f05004a;

  public static final int blue23蓝三191970=0x7f05004b;

  public static final int blue24蓝三1C86EE=0x7f05004c;

  public static final int blue25蓝三36648B=0x7f05004d;

  public static final int blue26蓝三3A5FCD=0x7f05004e;

  public static final int blue27蓝三4169E1=0x7f05004f;

  public static final int blue28蓝三436EEE=0x7f050050;

  public static final int blue29蓝三4682B4=0x7f050051;

  /**
   * Same rule as blue1蓝色80: every blue2x name precedes this one, so it gets 0x52 after blue29 at
   * 0x51. Code must not build IDs by adding the number in the name to a base ID.
   */
  public static final int blue2蓝色8B=0x7f050052;

  public static final int blue30蓝三473C8B=0x7f050053;

  public static final int blue31蓝三483D8B=0x7f050054;

  public static final int blue32蓝三4876FF=0x7f050055;

  public static final int blue33蓝三5CACEE=0x7f050056;

  public static final int blue34蓝三9BFFFF=0x7f050057;

  public static final int blue35蓝三AFD0EB=0x7f050058;

  public static final int blue36蓝色00A0DA=0x7f050059;

  public static final int blue37蓝色0082BE=0x7f05005a;

  public static final int blue38蓝绿色467896=0x7f05005b;

  public static final int blue39蓝绿色3C4B5A=0x7f05005c;

  public static final int blue3蓝色AA=0x7f05005d;

  public static final int blue4蓝色CD=0x7f05005e;

  public static final int blue5蓝色EE=0x7f05005f;

  public static final int blue7蓝绿00688B=0x7f050060;

  public static final int blue8蓝绿008B8B=0x7f050061;

  public static final int blue9蓝绿色00868B=0x7f050062;

  public static final int blue_text_color=0x7f050063;

  /**
   * Sorts after blue_text_color because '_' (0x5f) is below any CJK character. This gives the two
   * names whose fifth character is CJK the IDs 0x64 and 0x65.
   */
  public static final int blue小键盘0095C8=0x7f050064;

  public static final int blue纯蓝0000FF=0x7f050065;

  public static final int bottom_container_bg=0x7f050066;

  public static final int bright_foreground_disabled_material_dark=0x7f050067;

  public static final int bright_foreground_disabled_material_light=0x7f050068;

  public static final int bright_foreground_inverse_material_dark=0x7f050069;

  public static final int bright_foreground_inverse_material_light=0x7f05006a;

  public static final int bright_foreground_material_dark=0x7f05006b;

  public static final int bright_foreground_material_light=0x7f05006c;

  public static final int bt_orange=0x7f05006d;

  public static final int button_material_dark=0x7f05006e;

  public static final int button_material_light=0x7f05006f;

  public static final int button_selected=0x7f050070;

  public static final int button_unselected=0x7f050071;

  public static final int c1=0x7f050072;

  public static final int cardview_dark_background=0x7f050073;

  public static final int cardview_light_background=0x7f050074;

  public static final int cardview_shadow_end_color=0x7f050075;

  public static final int cardview_shadow_start_color=0x7f050076;

  public static final int chat_myself=0x7f050077;

  public static final int chat_other=0x7f050078;

  public static final int chat_title_name=0x7f050079;

  public static final int click=0x7f05007a;

  public static final int colorAccent=0x7f05007b;

  /**
   * Case matters inside names as well: colorAccent, colorPrimary, colorPrimaryDark and
   * colorPrimaryWhite sort by the code of each letter. 'A' (0x41) comes before 'P' (0x50), and a
   * shorter prefix comes before any longer name that extends it.
   */
  public static final int colorPrimary=0x7f05007c;

  public static final int colorPrimaryDark=0x7f05007d;

  public static final int colorPrimaryWhite=0x7f05007e;

  /**
   * Follows colorPrimaryWhite because, after "color", '_' (0x5f) is compared with 'P' (0x50) and
   * is higher. The underscore name therefore ends the color* run at 0x7f.
   */
  public static final int color_f6=0x7f05007f;

  public static final int contents_text=0x7f050080;

  public static final int couron_orange=0x7f050081;

  public static final int current_time_bg=0x7f050082;

  public static final int current_time_text=0x7f050083;

  /**
   * dark_gray, darkgray and darkgrey are three separate resources with IDs 0x84, 0x85 and 0x86.
   * Any comparison of IDs treats them as different, whatever colors they resolve to. '_' sorts
   * before 'g', which puts dark_gray first.
   */
  public static final int dark_gray=0x7f050084;

  public static final int darkgray=0x7f050085;

  public static final int darkgrey=0x7f050086;

  public static final int date_picker_bg=0x7f050087;

  public static final int date_picker_divider=0x7f050088;

  public static final int date_picker_text_dark=0x7f050089;

  public static final int date_picker_text_light=0x7f05008a;

  public static final int deepskyblue=0x7f05008b;

  public static final int design_bottom_navigation_shadow_color=0x7f05008c;

  public static final int design_default_color_primary=0x7f05008d;

  public static final int design_default_color_primary_dark=0x7f05008e;

  public static final int design_error=0x7f05008f;

  public static final int design_fab_shadow_end_color=0x7f050090;

  public static final int design_fab_shadow_mid_color=0x7f050091;

  public static final int design_fab_shadow_start_color=0x7f050092;

  public static final int design_fab_stroke_end_inner_color=0x7f050093;

  public static final int design_fab_stroke_end_outer_color=0x7f050094;

  public static final int design_fab_stroke_top_inner_color=0x7f050095;

  public static final int design_fab_stroke_top_outer_color=0x7f050096;

  public static final int design_snackbar_background_color=0x7f050097;

  public static final int design_tint_password_toggle=0x7f050098;

  public static final int detail_buy_color=0x7f050099;

  public static final int dim_foreground_disabled_material_dark=0x7f05009a;

  public static final int dim_foreground_disabled_material_light=0x7f05009b;

  public static final int dim_foreground_material_dark=0x7f05009c;

  public static final int dim_foreground_material_light=0x7f05009d;

  public static final int drawer_about_coclor=0x7f05009e;

  public static final int drawer_advice_coclor=0x7f05009f;

  public static final int drawer_exit_coclor=0x7f0500a0;

  public static final int drawer_home_coclor=0x7f0500a1;

  public static final int drawer_search_coclor=0x7f0500a2;

  public static final int drawer_setting_coclor=0x7f0500a3;

  public static final int drawer_share_coclor=0x7f0500a4;

  public static final int encode_view=0x7f0500a5;

  public static final int error_color_material_dark=0x7f0500a6;

  public static final int error_color_material_light=0x7f0500a7;

  public static final int face_backgroud=0x7f0500a8;

  public static final int face_pick=0x7f0500a9;

  public static final int fake_white=0x7f0500aa;

  public static final int filter_text_color=0x7f0500ab;

  public static final int font_light=0x7f0500ac;

  public static final int foot_txt_gray=0x7f0500ad;

  public static final int foreground_material_dark=0x7f0500ae;

  public static final int foreground_material_light=0x7f0500af;

  public static final int ghostwhite=0x7f0500b0;

  public static final int gold=0x7f0500b1;

  public static final int gold2=0x7f0500b2;

  public static final int gold3=0x7f0500b3;

  public static final int goldenYellow=0x7f0500b4;

  public static final int gray=0x7f0500b5;

  /**
   * Another run where CJK characters follow the digit, so gray1 through gray8 do sort in numeric
   * order (0xb6 to 0xbd). Each number has one digit and is followed directly by a CJK character.
   */
  public static final int gray1暗淡灰696969=0x7f0500b6;

  public static final int gray2灰色808080=0x7f0500b7;

  public static final int gray3深灰色A9A9A9=0x7f0500b8;

  public static final int gray4银灰色C0C0C0=0x7f0500b9;

  public static final int gray5浅灰色3D3D3=0x7f0500ba;

  public static final int gray6淡灰色DCDCDC=0x7f0500bb;

  public static final int gray7白烟F5F5F5=0x7f0500bc;

  public static final int gray8灰色E6E6E6=0x7f0500bd;

  public static final int gray_bg=0x7f0500be;

  public static final int gray_bg_color=0x7f0500bf;

  public static final int gray_blue=0x7f0500c0;

  public static final int gray_line_color=0x7f0500c1;

  public static final int gray_text_color=0x7f0500c2;

  /**
   * Sorts before green because the fifth characters differ: 'e' is below 'n'. It takes 0xc3, ahead
   * of the plain green at 0xc4.
   */
  public static final int greeen17暗海洋绿8FBC8F=0x7f0500c3;

  public static final int green=0x7f0500c4;

  /**
   * green10 to green19 come before green1青色2F4F4F (0xce) for the same digit-before-CJK reason as
   * the blue names. green2青色008B8B then appears only after green29 at 0xd9.
   */
  public static final int green10薄荷奶油F5FFFA=0x7f0500c5;

  public static final int green11春绿色00FF7F=0x7f0500c6;

  public static final int green12中海洋绿3CB371=0x7f0500c7;

  public static final int green13海洋绿2E8B57=0x7f0500c8;

  public static final int green14蜜瓜色F0FFF0=0x7f0500c9;

  public static final int green15淡绿色90EE90=0x7f0500ca;

  public static final int green16弱绿色98FB98=0x7f0500cb;

  public static final int green18闪光深绿32CD32=0x7f0500cc;

  public static final int green19闪光绿00FF00=0x7f0500cd;

  public static final int green1青色2F4F4F=0x7f0500ce;

  public static final int green20森林绿228B22=0x7f0500cf;

  public static final int green21纯绿008000=0x7f0500d0;

  public static final int green22暗绿色006400=0x7f0500d1;

  public static final int green23黄绿色7FFF00=0x7f0500d2;

  public static final int green24草绿色7CFC00=0x7f0500d3;

  public static final int green25绿黄色ADFF2F=0x7f0500d4;

  public static final int green26暗橄榄绿556B2F=0x7f0500d5;

  public static final int green27黄绿色9ACD32=0x7f0500d6;

  public static final int green28橄榄褐色6B8E23=0x7f0500d7;

  public static final int green29橄榄808000=0x7f0500d8;

  public static final int green2青色008B8B=0x7f0500d9;

  /**
   * green30橄榄009600 and green30绿色006E00 share the prefix "green30" but are distinct identifiers
   * with IDs 0xda and 0xdb. Their order comes from comparing the first differing CJK character by
   * code value.
   */
  public static final int green30橄榄009600=0x7f0500da;

  public static final int green30绿色006E00=0x7f0500db;

  public static final int green3青色水鸭色008080=0x7f0500dc;

  public static final int green4中绿宝石48D1CC=0x7f0500dd;

  public static final int green5浅海洋绿20B2AA=0x7f0500de;

  public static final int green6绿宝石40E0D0=0x7f0500df;

  public static final int green7宝石碧绿7FFFD4=0x7f0500e0;

  public static final int green8中宝石碧绿66CDAA=0x7f0500e1;

  public static final int green9中春绿色00FA9A=0x7f0500e2;

  public static final int green_text_color=0x7f0500e3;

  public static final int grey=0x7f0500e4;

  /**
   * grey1 through grey8 form a separate set from gray1 through gray8, with IDs 0xe5 to 0xec. The
   * two sets never share an ID, even though the names differ by one letter.
   */
  public static final int grey1灰色9C9C9C=0x7f0500e5;

  public static final int grey2灰色A7A7A7=0x7f0500e6;

  public static final int grey3灰色B2B2B2=0x7f0500e7;

  public static final int grey4灰色BDBDBD=0x7f0500e8;

  public static final int grey5灰色C8C8C8=0x7f0500e9;

  public static final int grey6灰色D3D3D3=0x7f0500ea;

  public static final int grey7灰色DEDEDE=0x7f0500eb;

  public static final int grey8灰色E9E9E9=0x7f0500ec;

  public static final int high_gray=0x7f0500ed;

  public static final int high_orange=0x7f0500ee;

  public static final int highlighted_text_material_dark=0x7f0500ef;

  public static final int highlighted_text_material_light=0x7f0500f0;

  public static final int hintTextColor=0x7f0500f1;

  public static final int hua_bound=0x7f0500f2;

  public static final int index1=0x7f0500f3;

  public static final int index2=0x7f0500f4;

  public static final int info_panel_bg=0x7f0500f5;

  public static final int light_blue=0x7f0500f6;

  /**
   * light_blue (0xf6) and lightblue (0xf7) are separate entries; '_' sorts before 'b'. Code has to
   * use the exact spelling it means, because both resolve without error.
   */
  public static final int lightblue=0x7f0500f7;

  public static final int lightgrey=0x7f0500f8;

  public static final int lightransparent=0x7f0500f9;

  public static final int lineColor=0x7f0500fa;

  public static final int listcolor=0x7f0500fb;

  public static final int listcolorpress=0x7f0500fc;

  public static final int login_btn_text_color=0x7f0500fd;

  public static final int low_gray=0x7f0500fe;

  public static final int main_bg=0x7f0500ff;

  public static final int material_blue_grey_800=0x7f050100;

  public static final int material_blue_grey_900=0x7f050101;

  public static final int material_blue_grey_950=0x7f050102;

  public static final int material_deep_teal_200=0x7f050103;

  public static final int material_deep_teal_500=0x7f050104;

  public static final int material_grey_100=0x7f050105;

  public static final int material_grey_300=0x7f050106;

  public static final int material_grey_50=0x7f050107;

  public static final int material_grey_600=0x7f050108;

  public static final int material_grey_800=0x7f050109;

  public static final int material_grey_850=0x7f05010a;

  public static final int material_grey_900=0x7f05010b;

  public static final int medium_gray=0x7f05010c;

  public static final int milk_white=0x7f05010d;

  public static final int milk_white2=0x7f05010e;

  public static final int mm_actbtn_text=0x7f05010f;

  public static final int mm_btn_text=0x7f050110;

  public static final int mm_choice_text_color=0x7f050111;

  public static final int mm_hyper_text=0x7f050112;

  public static final int mm_list_textcolor_one=0x7f050113;

  public static final int mm_list_textcolor_time=0x7f050114;

  public static final int mm_list_textcolor_two=0x7f050115;

  public static final int mm_pref_summary=0x7f050116;

  public static final int mm_pref_title=0x7f050117;

  public static final int mm_style_one_btn_text=0x7f050118;

  public static final int mm_style_two_btn_text=0x7f050119;

  public static final int mm_title_btn_text=0x7f05011a;

  public static final int mtrl_bottom_nav_colored_item_tint=0x7f05011b;

  public static final int mtrl_bottom_nav_item_tint=0x7f05011c;

  public static final int mtrl_btn_bg_color_disabled=0x7f05011d;

  public static final int mtrl_btn_bg_color_selector=0x7f05011e;

  public static final int mtrl_btn_ripple_color=0x7f05011f;

  public static final int mtrl_btn_stroke_color_selector=0x7f050120;

  public static final int mtrl_btn_text_btn_ripple_color=0x7f050121;

  public static final int mtrl_btn_text_color_disabled=0x7f050122;

  public static final int mtrl_btn_text_color_selector=0x7f050123;

  public static final int mtrl_btn_transparent_bg_color=0x7f050124;

  public static final int mtrl_chip_background_color=0x7f050125;

  public static final int mtrl_chip_close_icon_tint=0x7f050126;

  public static final int mtrl_chip_ripple_color=0x7f050127;

  public static final int mtrl_chip_text_color=0x7f050128;

  public static final int mtrl_fab_ripple_color=0x7f050129;

  public static final int mtrl_scrim_color=0x7f05012a;

  public static final int mtrl_tabs_colored_ripple_color=0x7f05012b;

  public static final int mtrl_tabs_icon_color_selector=0x7f05012c;

  public static final int mtrl_tabs_icon_color_selector_colored=0x7f05012d;

  public static final int mtrl_tabs_legacy_text_color_selector=0x7f05012e;

  public static final int mtrl_tabs_ripple_color=0x7f05012f;

  public static final int mtrl_text_btn_text_color_selector=0x7f050130;

  public static final int mtrl_textinput_default_box_stroke_color=0x7f050131;

  public static final int mtrl_textinput_disabled_color=0x7f050132;

  public static final int mtrl_textinput_filled_box_default_background_color=0x7f050133;

  public static final int mtrl_textinput_hovered_box_stroke_color=0x7f050134;

  /**
   * The twenty nickname entries sort as text, not as numbers: _0 is 0x135, _1 is 0x136, and then
   * _10 through _19 take 0x137 to 0x140 before _2 at 0x141. Picking one by adding an index to the
   * ID of _0 gives the wrong entry for any index from 2 up. Index-based selection has to go
   * through a lookup built from the names.
   */
  public static final int mucmessage_his_nickname_0=0x7f050135;

  public static final int mucmessage_his_nickname_1=0x7f050136;

  public static final int mucmessage_his_nickname_10=0x7f050137;

  public static final int mucmessage_his_nickname_11=0x7f050138;

  public static final int mucmessage_his_nickname_12=0x7f050139;

  public static final int mucmessage_his_nickname_13=0x7f05013a;

  public static final int mucmessage_his_nickname_14=0x7f05013b;

  public static final int mucmessage_his_nickname_15=0x7f05013c;

  public static final int mucmessage_his_nickname_16=0x7f05013d;

  public static final int mucmessage_his_nickname_17=0x7f05013e;

  public static final int mucmessage_his_nickname_18=0x7f05013f;

  public static final int mucmessage_his_nickname_19=0x7f050140;

  public static final int mucmessage_his_nickname_2=0x7f050141;

  public static final int mucmessage_his_nickname_3=0x7f050142;

  public static final int mucmessage_his_nickname_4=0x7f050143;

  public static final int mucmessage_his_nickname_5=0x7f050144;

  public static final int mucmessage_his_nickname_6=0x7f050145;

  public static final int mucmessage_his_nickname_7=0x7f050146;

  public static final int mucmessage_his_nickname_8=0x7f050147;

  public static final int mucmessage_his_nickname_9=0x7f050148;

  public static final int my_head_bg=0x7f050149;

  public static final int my_radiogroup_bg=0x7f05014a;

  public static final int my_text_color=0x7f05014b;

  public static final int navpage=0x7f05014c;

  public static final int notification_action_color_filter=0x7f05014d;

  public static final int notification_icon_bg_color=0x7f05014e;

  public static final int notification_material_background_media_default_color=0x7f05014f;

  public static final int orange=0x7f050150;

  /**
   * orange10 to orange13 come before orange1橙色FFA000 (0x155), and orange2 follows it at 0x156.
   * This keeps the multi-digit names ahead of the single-digit ones, as in the other numbered
   * color sets.
   */
  public static final int orange10浅橙色FFC800=0x7f050151;

  public static final int orange11浅橙色FFC864=0x7f050152;

  public static final int orange12浅橙色FFB464=0x7f050153;

  public static final int orange13浅橙色FF9632=0x7f050154;

  public static final int orange1橙色FFA000=0x7f050155;

  public static final int orange2橙色FFEB00=0x7f050156;

  public static final int orange3橙红色FF4500=0x7f050157;

  public static final int orange4橙色FF6400=0x7f050158;

  public static final int orange5橙色FF7800=0x7f050159;

  public static final int orange6橙色FF8200=0x7f05015a;

  public static final int orange7橙色FF9600=0x7f05015b;

  public static final int orange8橙色FFA500=0x7f05015c;

  public static final int orange9深橙色FF8C00=0x7f05015d;

  public static final int order_list_item_bg=0x7f05015e;

  public static final int order_state_bg_gray=0x7f05015f;

  public static final int pink=0x7f050160;

  /**
   * pink10 to pink12 take 0x161 to 0x163, ahead of pink1紫罗兰EE82EE at 0x164, for the same reason.
   * Then pink2 to pink9 run in order, since each has one digit followed by a CJK character.
   */
  public static final int pink10深红DC143C=0x7f050161;

  public static final int pink11粉红FFC0CB=0x7f050162;

  public static final int pink12浅粉红FFB6C1=0x7f050163;

  public static final int pink1紫罗兰EE82EE=0x7f050164;

  public static final int pink2洋李色DDA0DD=0x7f050165;

  public static final int pink3蓟色D8BFD8=0x7f050166;

  public static final int pink4暗紫色DA70D6=0x7f050167;

  public static final int pink5中紫罗兰红C71585=0x7f050168;

  public static final int pink6深粉红FF1493=0x7f050169;

  public static final int pink7热情的粉红FF69B4=0x7f05016a;

  public static final int pink8弱紫罗兰红DB7093=0x7f05016b;

  public static final int pink9淡紫红FFF0F5=0x7f05016c;

  public static final int pink_bg_color=0x7f05016d;

  public static final int pink_light_bg_color=0x7f05016e;

  public static final int possible_result_points=0x7f05016f;

  public static final int press_click_color=0x7f050170;

  public static final int press_normal_color=0x7f050171;

  public static final int primary_dark_material_dark=0x7f050172;

  public static final int primary_dark_material_light=0x7f050173;

  public static final int primary_material_dark=0x7f050174;

  public static final int primary_material_light=0x7f050175;

  public static final int primary_text_default_material_dark=0x7f050176;

  public static final int primary_text_default_material_light=0x7f050177;

  public static final int primary_text_disabled_material_dark=0x7f050178;

  public static final int primary_text_disabled_material_light=0x7f050179;

  public static final int progressColor=0x7f05017a;

  /**
   * Digits sort before letters in the ps_color_ set, so the all-digit suffixes 0077F6 through
   * 8D57FC take 0x17b to 0x187. Names starting with '9' come after those starting with '8'.
   */
  public static final int ps_color_0077F6=0x7f05017b;

  public static final int ps_color_20=0x7f05017c;

  public static final int ps_color_20c064=0x7f05017d;

  public static final int ps_color_33=0x7f05017e;

  public static final int ps_color_394a3e=0x7f05017f;

  public static final int ps_color_4d=0x7f050180;

  public static final int ps_color_4e4d4e=0x7f050181;

  public static final int ps_color_529BeA=0x7f050182;

  public static final int ps_color_53575e=0x7f050183;

  public static final int ps_color_66=0x7f050184;

  public static final int ps_color_70=0x7f050185;

  public static final int ps_color_80=0x7f050186;

  public static final int ps_color_8D57FC=0x7f050187;

  public static final int ps_color_99_black=0x7f050188;

  public static final int ps_color_9b=0x7f050189;

  /**
   * Sorts before ps_color_a83 because 'E' (0x45) is below 'a' (0x61). The uppercase suffix takes
   * 0x18a, and all lowercase suffixes follow from 0x18b.
   */
  public static final int ps_color_E4E4E4=0x7f05018a;

  public static final int ps_color_a83=0x7f05018b;

  public static final int ps_color_aab2bd=0x7f05018c;

  public static final int ps_color_ba3=0x7f05018d;

  public static final int ps_color_bd=0x7f05018e;

  public static final int ps_color_bfe85d=0x7f05018f;

  public static final int ps_color_black=0x7f050190;

  public static final int ps_color_blue=0x7f050191;

  public static final int ps_color_e=0x7f050192;

  public static final int ps_color_e0ff6100=0x7f050193;

  public static final int ps_color_eb=0x7f050194;

  public static final int ps_color_ec=0x7f050195;

  public static final int ps_color_f0=0x7f050196;

  public static final int ps_color_f2=0x7f050197;

  public static final int ps_color_fa=0x7f050198;

  public static final int ps_color_fa632d=0x7f050199;

  public static final int ps_color_ff572e=0x7f05019a;

  public static final int ps_color_ffd042=0x7f05019b;

  public static final int ps_color_ffe85d=0x7f05019c;

  public static final int ps_color_grey=0x7f05019d;

  public static final int ps_color_grey_3e=0x7f05019e;

  public static final int ps_color_half_grey=0x7f05019f;

  public static final int ps_color_half_white=0x7f0501a0;

  public static final int ps_color_light_grey=0x7f0501a1;

  public static final int ps_color_transparent=0x7f0501a2;

  public static final int ps_color_transparent_e0db=0x7f0501a3;

  public static final int ps_color_transparent_white=0x7f0501a4;

  public static final int ps_color_white=0x7f0501a5;

  /**
   * The purple set comes after all ps_ names because 'u' is above 's'. Inside the set, purple0
   * precedes purple10 because '0' is below '1'. purple1紫色800080 sits at 0x1ab, after purple13 at
   * 0x1aa.
   */
  public static final int purple0紫红FF00FF=0x7f0501a6;

  public static final int purple10石蓝色6A5ACD=0x7f0501a7;

  public static final int purple11暗灰蓝色483D8B=0x7f0501a8;

  public static final int purple12淡紫色E6E6FA=0x7f0501a9;

  public static final int purple13幽灵白F8F8FF=0x7f0501aa;

  public static final int purple1紫色800080=0x7f0501ab;

  public static final int purple2深洋红8B008B=0x7f0501ac;

  public static final int purple3中兰花紫BA55D3=0x7f0501ad;

  public static final int purple4暗紫罗兰9400D3=0x7f0501ae;

  public static final int purple5暗兰花紫9932CC=0x7f0501af;

  public static final int purple6紫兰色4B0082=0x7f0501b0;

  public static final int purple7蓝紫罗兰8A2BE2=0x7f0501b1;

  public static final int purple8中紫色9370DB=0x7f0501b2;

  public static final int purple9中暗蓝色7B68EE=0x7f0501b3;

  /**
   * red10 is the first red name. The red1x names and red2x names come before red2深红色8B0000 at
   * 0x1c2, and red9雪白色FFFAFA ends the run at 0x1c8, just before red_text_color.
   */
  public static final int red10鲜肉FA8072=0x7f0501b4;

  public static final int red11浅玫瑰色FFE4E1=0x7f0501b5;

  public static final int red12番茄红FF6347=0x7f0501b6;

  public static final int red13深鲜肉E9967A=0x7f0501b7;

  public static final int red15珊瑚FF7F50=0x7f0501b8;

  public static final int red16浅鲑鱼肉色FFA07A=0x7f0501b9;

  public static final int red17黄土赭色A0522D=0x7f0501ba;

  public static final int red18重褐色8B4513=0x7f0501bb;

  public static final int red19巧克力色D2691E=0x7f0501bc;

  public static final int red20沙棕色F4A460=0x7f0501bd;

  public static final int red21桃肉色FFDAB9=0x7f0501be;

  public static final int red22秘鲁色CD853F=0x7f0501bf;

  public static final int red23亚麻布FAF0E6=0x7f0501c0;

  public static final int red26暗金菊黄B8860B=0x7f0501c1;

  public static final int red2深红色8B0000=0x7f0501c2;

  public static final int red3火砖色B22222=0x7f0501c3;

  public static final int red4棕色A52A2A=0x7f0501c4;

  public static final int red5纯红FF0000=0x7f0501c5;

  public static final int red6印度红CD5C5C=0x7f0501c6;

  public static final int red8淡珊瑚色F08080=0x7f0501c7;

  public static final int red9雪白色FFFAFA=0x7f0501c8;

  public static final int red_text_color=0x7f0501c9;

  public static final int register_bg_color=0x7f0501ca;

  public static final int register_hint_text_color=0x7f0501cb;

  public static final int result_minor_text=0x7f0501cc;

  public static final int result_points=0x7f0501cd;

  public static final int result_text=0x7f0501ce;

  public static final int result_view=0x7f0501cf;

  public static final int review_green=0x7f0501d0;

  public static final int ripple_material_dark=0x7f0501d1;

  public static final int ripple_material_light=0x7f0501d2;

  public static final int sc_transparent_background=0x7f0501d3;

  public static final int secondary_text_default_material_dark=0x7f0501d4;

  public static final int secondary_text_default_material_light=0x7f0501d5;

  public static final int secondary_text_disabled_material_dark=0x7f0501d6;

  public static final int secondary_text_disabled_material_light=0x7f0501d7;

  public static final int select_title_text=0x7f0501d8;

  public static final int selected_time_text=0x7f0501d9;

  public static final int semitransparent=0x7f0501da;

  public static final int shop_bg=0x7f0501db;

  public static final int shopping_list_bg=0x7f0501dc;

  public static final int sivler=0x7f0501dd;

  public static final int spec_select_text_color=0x7f0501de;

  public static final int spec_text_color=0x7f0501df;

  public static final int status_text=0x7f0501e0;

  public static final int style_color=0x7f0501e1;

  public static final int sub_gray=0x7f0501e2;

  public static final int super_sub_gray=0x7f0501e3;

  /**
   * The four swipeRefreshColor entries differ only in a single trailing digit, so their IDs 0x1e4
   * to 0x1e7 do follow the numbers in their names.
   */
  public static final int swipeRefreshColor1=0x7f0501e4;

  public static final int swipeRefreshColor2=0x7f0501e5;

  public static final int swipeRefreshColor3=0x7f0501e6;

  public static final int swipeRefreshColor4=0x7f0501e7;

  public static final int switch_thumb_disabled_material_dark=0x7f0501e8;

  public static final int switch_thumb_disabled_material_light=0x7f0501e9;

  public static final int switch_thumb_material_dark=0x7f0501ea;

  public static final int switch_thumb_material_light=0x7f0501eb;

  public static final int switch_thumb_normal_material_dark=0x7f0501ec;

  public static final int switch_thumb_normal_material_light=0x7f0501ed;

  public static final int tabBg=0x7f0501ee;

  public static final int tabHeadColor=0x7f0501ef;

  public static final int tabHostBg=0x7f0501f0;

  public static final int tabLineColor=0x7f0501f1;

  public static final int tabTextColor=0x7f0501f2;

  /**
   * Follows tabTextColor because, after "tab", 'T' (0x54) is compared with 'l' (0x6c) and is
   * lower. The capitalised tab* names all precede table_boder_color.
   */
  public static final int table_boder_color=0x7f0501f3;

  /**
   * textColor, textColor1, textColor2 and textColor_black run 0x1f4 to 0x1f7. The bare name comes
   * first because a prefix sorts before its extensions, digits come next, and '_' comes after
   * digits. textColor_gray and the rest follow in letter order.
   */
  public static final int textColor=0x7f0501f4;

  public static final int textColor1=0x7f0501f5;

  public static final int textColor2=0x7f0501f6;

  public static final int textColor_black=0x7f0501f7;

  public static final int textColor_gray=0x7f0501f8;

  public static final int textColor_item_list_menus=0x7f0501f9;

  public static final int textColor_red=0x7f0501fa;

  public static final int title_bg=0x7f0501fb;

  public static final int title_color=0x7f0501fc;

  public static final int toasterro=0x7f0501fd;

  public static final int tooltip_background_dark=0x7f0501fe;

  public static final int tooltip_background_light=0x7f0501ff;

  public static final int top_color=0x7f050200;

  public static final int tr_50=0x7f050201;

  public static final int traffic_bg=0x7f050202;

  public static final int traffic_data=0x7f050203;

  public static final int traffic_txt=0x7f050204;

  public static final int transparent=0x7f050205;

  /**
   * ucrop_color_20 and ucrop_color_80 sort by their first digit. They come before the
   * ucrop_color_a... names because digits are below lowercase letters.
   */
  public static final int ucrop_color_20=0x7f050206;

  public static final int ucrop_color_80=0x7f050207;

  public static final int ucrop_color_active_aspect_ratio=0x7f050208;

  public static final int ucrop_color_active_controls_color=0x7f050209;

  public static final int ucrop_color_black=0x7f05020a;

  public static final int ucrop_color_blaze_orange=0x7f05020b;

  public static final int ucrop_color_crop_background=0x7f05020c;

  public static final int ucrop_color_default_crop_frame=0x7f05020d;

  public static final int ucrop_color_default_crop_grid=0x7f05020e;

  public static final int ucrop_color_default_dimmed=0x7f05020f;

  public static final int ucrop_color_default_logo=0x7f050210;

  public static final int ucrop_color_divider_line=0x7f050211;

  public static final int ucrop_color_ebony_clay=0x7f050212;

  public static final int ucrop_color_heather=0x7f050213;

  public static final int ucrop_color_inactive_aspect_ratio=0x7f050214;

  public static final int ucrop_color_inactive_controls_color=0x7f050215;

  public static final int ucrop_color_progress_wheel_line=0x7f050216;

  public static final int ucrop_color_statusbar=0x7f050217;

  public static final int ucrop_color_toolbar=0x7f050218;

  public static final int ucrop_color_toolbar_widget=0x7f050219;

  public static final int ucrop_color_white=0x7f05021a;

  public static final int ucrop_color_widget=0x7f05021b;

  public static final int ucrop_color_widget_active=0x7f05021c;

  public static final int ucrop_color_widget_background=0x7f05021d;

  public static final int ucrop_color_widget_rotate_angle=0x7f05021e;

  public static final int ucrop_color_widget_rotate_mid_line=0x7f05021f;

  public static final int ucrop_color_widget_text=0x7f050220;

  public static final int ucrop_scale_text_view_selector=0x7f050221;

  public static final int user_info_message_notice=0x7f050222;

  public static final int viewfinder_laser=0x7f050223;

  public static final int viewfinder_mask=0x7f050224;

  public static final int webim_gray=0x7f050225;

  public static final int webim_green=0x7f050226;

  public static final int welcomeText=0x7f050227;

  /**
   * white, white_text_color and white纯白FFFFFF run 0x228 to 0x22a: the bare name, then the '_'
   * extension, then the CJK extension, since '_' is below any CJK character.
   */
  public static final int white=0x7f050228;

  public static final int white_text_color=0x7f050229;

  public static final int white纯白FFFFFF=0x7f05022a;

  public static final int windowBackground=0x7f05022b;

  public static final int window_bg=0x7f05022c;

  /**
   * yellow10 and yellow11 take 0x22d and 0x22e before yellow1金菊黄DAA520 at 0x22f, by the same
   * digit-before-CJK rule as the other numbered sets.
   */
  public static final int yellow10浅黄色FFFFE0=0x7f05022d;

  public static final int yellow11浅黄色C8FF00=0x7f05022e;

  public static final int yellow1金菊黄DAA520=0x7f05022f;

  public static final int yellow2玉米丝色FFF8DC=0x7f050230;

  public static final int yellow3金色FFD700=0x7f050231;

  public static final int yellow4黄褐色F0E68C=0x7f050232;

  public static final int yellow5灰菊黄EEE8AA=0x7f050233;

  public static final int yellow6柠檬绸FFFACD=0x7f050234;

  public static final int yellow7暗黄褐色BDB76B=0x7f050235;

  public static final int yellow8橄榄808000=0x7f050236;

  public static final int yellow9纯黄FFFF00=0x7f050237;

  /**
   * Names made only of CJK characters sort after every name starting with an ASCII letter, so
   * these four take the last indices 0x238 to 0x23b. Their order among themselves follows the code
   * value of their first characters.
   */
  public static final int 似绿非蓝=0x7f050238;

  public static final int 查询结果数据项=0x7f050239;

  public static final int 简易处罚填写罚单=0x7f05023a;

  /**
   * Highest index, 0x23b, or 571. Adding a color resource whose name sorts earlier moves every
   * later name up by one. These IDs can therefore differ between builds and should not be stored
   * outside the running app, for example in saved settings or files.
   */
  public static final int 透明=0x7f05023b;

  /**
   * Private, so the class cannot be instantiated. Its fields are all static and are reached
   * through the class name.
   */
  private R$color() {
  }
}
