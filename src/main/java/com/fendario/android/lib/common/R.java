package com.fendario.android.lib.common;

/** Wrapper for Common resources
 **/

public final class R {
  public static final class anim {
    public static final int bottom_up=0x7f040000;
    public static final int fade_in=0x7f040001;
    public static final int fade_out=0x7f040002;
    public static final int layout_anim=0x7f040003;
    public static final int no_anim=0x7f040004;
    public static final int push_bottom_out=0x7f040005;
    public static final int push_bottom_up=0x7f040006;
    public static final int push_left_in=0x7f040007;
    public static final int push_left_out=0x7f040008;
    public static final int push_right_in=0x7f040009;
    public static final int push_right_out=0x7f04000a;
    public static final int rotate_left=0x7f04000b;
    public static final int rotate_right=0x7f04000c;
    public static final int slide_down=0x7f04000d;
    public static final int slide_left=0x7f04000e;
    public static final int slide_up=0x7f04000f;
    public static final int top_down=0x7f040010;
  }
  public static final class attr {
    public static final int adSize=0x7f010000;
    public static final int adSizes=0x7f010001;
    public static final int adUnitId=0x7f010002;
    public static final int cameraBearing=0x7f010004;
    public static final int cameraTargetLat=0x7f010005;
    public static final int cameraTargetLng=0x7f010006;
    public static final int cameraTilt=0x7f010007;
    public static final int cameraZoom=0x7f010008;
    public static final int mapType=0x7f010003;
    public static final int uiCompass=0x7f010009;
    public static final int uiRotateGestures=0x7f01000a;
    public static final int uiScrollGestures=0x7f01000b;
    public static final int uiTiltGestures=0x7f01000c;
    public static final int uiZoomControls=0x7f01000d;
    public static final int uiZoomGestures=0x7f01000e;
    public static final int useViewLifecycle=0x7f01000f;
    public static final int zOrderOnTop=0x7f010010;
    public static final int handle=0x7f010011;
    public static final int content=0x7f010012;
    public static final int innerGrayLine=0x7f010013;
    public static final int outerGrayLine=0x7f010014;
    public static final int collapsedHeight=0x7f010015;
    public static final int animationDuration=0x7f010016;
    public static final int sdOrientation=0x7f010017;
    public static final int sdBottomOffset=0x7f010018;
    public static final int sdTopOffset=0x7f010019;
    public static final int sdAllowSingleTap=0x7f01001a;
    public static final int sdAnimateOnClick=0x7f01001b;
    public static final int sdHandle=0x7f01001c;
    public static final int sdContent=0x7f01001d;
  }
  public static final class color {
    public static final int common_signin_btn_dark_text_default=0x7f060000;
    public static final int common_signin_btn_dark_text_pressed=0x7f060001;
    public static final int common_signin_btn_dark_text_disabled=0x7f060002;
    public static final int common_signin_btn_dark_text_focused=0x7f060003;
    public static final int common_signin_btn_light_text_default=0x7f060004;
    public static final int common_signin_btn_light_text_pressed=0x7f060005;
    public static final int common_signin_btn_light_text_disabled=0x7f060006;
    public static final int common_signin_btn_light_text_focused=0x7f060007;
    public static final int common_signin_btn_default_background=0x7f060008;
    public static final int common_action_bar_splitter=0x7f060009;
    public static final int background_layout=0x7f06000a;
    public static final int tripadvisor_green=0x7f06000b;
    public static final int common_signin_btn_text_dark=0x7f06005b;
    public static final int common_signin_btn_text_light=0x7f06005c;
  }
  public static final class drawable {
    public static final int btn_clear=0x7f020034;
    public static final int btn_infobox_close=0x7f020045;
    public static final int calendar_selector=0x7f02006b;
    public static final int calendar_yellow_item_center=0x7f02006c;
    public static final int calendar_yellow_item_end=0x7f02006d;
    public static final int calendar_yellow_item_single=0x7f02006e;
    public static final int calendar_yellow_item_start=0x7f02006f;
    public static final int common_signin_btn_icon_dark=0x7f02007a;
    public static final int common_signin_btn_icon_disabled_dark=0x7f02007b;
    public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02007c;
    public static final int common_signin_btn_icon_disabled_focus_light=0x7f02007d;
    public static final int common_signin_btn_icon_disabled_light=0x7f02007e;
    public static final int common_signin_btn_icon_focus_dark=0x7f02007f;
    public static final int common_signin_btn_icon_focus_light=0x7f020080;
    public static final int common_signin_btn_icon_light=0x7f020081;
    public static final int common_signin_btn_icon_normal_dark=0x7f020082;
    public static final int common_signin_btn_icon_normal_light=0x7f020083;
    public static final int common_signin_btn_icon_pressed_dark=0x7f020084;
    public static final int common_signin_btn_icon_pressed_light=0x7f020085;
    public static final int common_signin_btn_text_dark=0x7f020086;
    public static final int common_signin_btn_text_disabled_dark=0x7f020087;
    public static final int common_signin_btn_text_disabled_focus_dark=0x7f020088;
    public static final int common_signin_btn_text_disabled_focus_light=0x7f020089;
    public static final int common_signin_btn_text_disabled_light=0x7f02008a;
    public static final int common_signin_btn_text_focus_dark=0x7f02008b;
    public static final int common_signin_btn_text_focus_light=0x7f02008c;
    public static final int common_signin_btn_text_light=0x7f02008d;
    public static final int common_signin_btn_text_normal_dark=0x7f02008e;
    public static final int common_signin_btn_text_normal_light=0x7f02008f;
    public static final int common_signin_btn_text_pressed_dark=0x7f020090;
    public static final int common_signin_btn_text_pressed_light=0x7f020091;
    public static final int gray_3_bubble=0x7f0200ac;
    public static final int gray_4_bubble=0x7f0200ad;
    public static final int gray_5_bubble=0x7f0200ae;
    public static final int green_3_bubble=0x7f0200b6;
    public static final int green_4_bubble=0x7f0200b7;
    public static final int green_5_bubble=0x7f0200b8;
    public static final int ic_plusone_medium_off_client=0x7f0200e0;
    public static final int ic_plusone_small_off_client=0x7f0200e1;
    public static final int ic_plusone_standard_off_client=0x7f0200e2;
    public static final int ic_plusone_tall_off_client=0x7f0200e3;
    public static final int icon_contract=0x7f020100;
    public static final int icon_expand=0x7f020105;
    public static final int ta_rating_0=0x7f02020c;
    public static final int ta_rating_0_small=0x7f02020d;
    public static final int ta_rating_1=0x7f02020e;
    public static final int ta_rating_1_small=0x7f02020f;
    public static final int ta_rating_1h=0x7f020210;
    public static final int ta_rating_1h_small=0x7f020211;
    public static final int ta_rating_2=0x7f020212;
    public static final int ta_rating_2_small=0x7f020213;
    public static final int ta_rating_2h=0x7f020214;
    public static final int ta_rating_2h_small=0x7f020215;
    public static final int ta_rating_3=0x7f020216;
    public static final int ta_rating_3_small=0x7f020217;
    public static final int ta_rating_3h=0x7f020218;
    public static final int ta_rating_3h_small=0x7f020219;
    public static final int ta_rating_4=0x7f02021a;
    public static final int ta_rating_4_small=0x7f02021b;
    public static final int ta_rating_4h=0x7f02021c;
    public static final int ta_rating_4h_small=0x7f02021d;
    public static final int ta_rating_5=0x7f02021e;
    public static final int ta_rating_5_small=0x7f02021f;
    public static final int white_selectable_bg=0x7f02025a;
  }
  public static final class id {
    public static final int none=0x7f070000;
    public static final int normal=0x7f070001;
    public static final int satellite=0x7f070002;
    public static final int terrain=0x7f070003;
    public static final int hybrid=0x7f070004;
    public static final int header=0x7f07000b;
    public static final int title=0x7f07000f;
    public static final int gridview=0x7f070041;
    public static final int date=0x7f070042;
    public static final int month=0x7f07003f;
    public static final int next=0x7f070040;
    public static final int previous=0x7f07003e;
    public static final int close=0x7f07003d;
  }
  public static final class integer {
    public static final int google_play_services_version=0x7f090000;
  }
  public static final class layout {
    public static final int calendar=0x7f030009;
    public static final int calendar_item=0x7f03000a;
  }
  public static final class string {
    public static final int auth_client_requested_by_msg=0x7f080019;
    public static final int auth_client_play_services_err_notification_msg=0x7f080018;
    public static final int auth_client_needs_installation_title=0x7f080016;
    public static final int common_google_play_services_install_text_tablet=0x7f080002;
    public static final int common_google_play_services_enable_button=0x7f080006;
    public static final int common_google_play_services_unsupported_text=0x7f08000f;
    public static final int common_google_play_services_unsupported_date_text=0x7f080010;
    public static final int distance_meter=0x7f08001a;
    public static final int auth_client_needs_enabling_title=0x7f080015;
    public static final int distance_kilometer=0x7f08001c;
    public static final int common_google_play_services_network_error_text=0x7f08000a;
    public static final int common_google_play_services_network_error_title=0x7f080009;
    public static final int common_google_play_services_update_button=0x7f080011;
    public static final int common_signin_button_text_long=0x7f080013;
    public static final int common_google_play_services_invalid_account_text=0x7f08000c;
    public static final int common_google_play_services_update_text=0x7f080008;
    public static final int common_google_play_services_enable_title=0x7f080004;
    public static final int common_google_play_services_unsupported_title=0x7f08000e;
    public static final int common_google_play_services_install_text_phone=0x7f080001;
    public static final int common_google_play_services_install_button=0x7f080003;
    public static final int common_google_play_services_invalid_account_title=0x7f08000b;
    public static final int auth_client_using_bad_version_title=0x7f080014;
    public static final int auth_client_needs_update_title=0x7f080017;
    public static final int common_google_play_services_update_title=0x7f080007;
    public static final int common_signin_button_text=0x7f080012;
    public static final int distance_feet=0x7f08001b;
    public static final int common_google_play_services_unknown_issue=0x7f08000d;
    public static final int distance_mile=0x7f08001d;
    public static final int common_google_play_services_enable_text=0x7f080005;
    public static final int common_google_play_services_install_title=0x7f080000;
  }
  public static final class styleable {
    public static final int[] ExpandablePanel=new int[]{
      0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
      0x7f010015, 0x7f010016
    };
    public static final int ExpandablePanel_animationDuration=5;
    public static final int ExpandablePanel_collapsedHeight=4;
    public static final int ExpandablePanel_content=1;
    public static final int ExpandablePanel_handle=0;
    public static final int ExpandablePanel_innerGrayLine=2;
    public static final int ExpandablePanel_outerGrayLine=3;
    public static final int[] AdsAttrs=new int[]{
      0x7f010000, 0x7f010001, 0x7f010002
    };
    public static final int AdsAttrs_adSize=0;
    public static final int AdsAttrs_adSizes=1;
    public static final int AdsAttrs_adUnitId=2;
    public static final int[] MapAttrs=new int[]{
      0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
      0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
      0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
      0x7f01000f, 0x7f010010
    };
    public static final int MapAttrs_cameraBearing=1;
    public static final int MapAttrs_cameraTargetLat=2;
    public static final int MapAttrs_cameraTargetLng=3;
    public static final int MapAttrs_cameraTilt=4;
    public static final int MapAttrs_cameraZoom=5;
    public static final int MapAttrs_mapType=0;
    public static final int MapAttrs_uiCompass=6;
    public static final int MapAttrs_uiRotateGestures=7;
    public static final int MapAttrs_uiScrollGestures=8;
    public static final int MapAttrs_uiTiltGestures=9;
    public static final int MapAttrs_uiZoomControls=10;
    public static final int MapAttrs_uiZoomGestures=11;
    public static final int MapAttrs_useViewLifecycle=12;
    public static final int MapAttrs_zOrderOnTop=13;
    public static final int[] SlidingDrawer=new int[]{
      0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
      0x7f01001b, 0x7f01001c, 0x7f01001d
    };
    public static final int SlidingDrawer_sdAllowSingleTap=3;
    public static final int SlidingDrawer_sdAnimateOnClick=4;
    public static final int SlidingDrawer_sdBottomOffset=1;
    public static final int SlidingDrawer_sdContent=6;
    public static final int SlidingDrawer_sdHandle=5;
    public static final int SlidingDrawer_sdOrientation=0;
    public static final int SlidingDrawer_sdTopOffset=2;
  }
}
