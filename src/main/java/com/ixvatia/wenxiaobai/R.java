package com.ixvatia.wenxiaobai;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f060047;

    public static int colorPrimaryDark = 0x7f060048;

    public static int iconBackground = 0x7f0600c7;

    public static int splashscreen_background = 0x7f0603b0;
  }

  public static final class drawable {
    private drawable() {}

    public static int app_main_error_images_error = 0x7f0800b1;

    public static int assets_aigcguideicon = 0x7f0800b2;

    public static int assets_apkqr = 0x7f0800b3;

    public static int assets_appsidebariconnew = 0x7f0800b4;

    public static int assets_appstoreqr = 0x7f0800b5;

    public static int assets_artifactlocked = 0x7f0800b6;

    public static int assets_artifactunlock = 0x7f0800b7;

    public static int assets_asmrguideicon = 0x7f0800b8;

    public static int assets_asmricon = 0x7f0800b9;

    public static int assets_brainicon = 0x7f0800ba;

    public static int assets_countdownicon = 0x7f0800bb;

    public static int assets_createimgplaceholder = 0x7f0800bc;

    public static int assets_feedplaceholder = 0x7f0800bd;

    public static int assets_floatbg = 0x7f0800be;

    public static int assets_googleplayqr = 0x7f0800bf;

    public static int assets_icon = 0x7f0800c0;

    public static int assets_imagegenerateplaceholdernew = 0x7f0800c1;

    public static int assets_imageuploadplaceholder = 0x7f0800c2;

    public static int assets_invite_icon = 0x7f0800c3;

    public static int assets_invitebanner = 0x7f0800c4;

    public static int assets_letterimg = 0x7f0800c5;

    public static int assets_loginmodalheader = 0x7f0800c6;

    public static int assets_love = 0x7f0800c7;

    public static int assets_onboardingstarrybg = 0x7f0800c8;

    public static int assets_pada_heart = 0x7f0800c9;

    public static int assets_pada_icon = 0x7f0800ca;

    public static int assets_pada_iconparivacylogo = 0x7f0800cb;

    public static int assets_pada_lightling = 0x7f0800cc;

    public static int assets_pada_loginmodalheader = 0x7f0800cd;

    public static int assets_pada_share_bg = 0x7f0800ce;

    public static int assets_pada_sidebarlogo = 0x7f0800cf;

    public static int assets_pada_splash = 0x7f0800d0;

    public static int assets_pada_star = 0x7f0800d1;

    public static int assets_plus_vip_bg = 0x7f0800d2;

    public static int assets_sendimgplaceholder = 0x7f0800d3;

    public static int assets_share_bg = 0x7f0800d4;

    public static int assets_smile = 0x7f0800d5;

    public static int assets_smilebig = 0x7f0800d6;

    public static int assets_splash = 0x7f0800d7;

    public static int assets_ultra_vip_bg = 0x7f0800d8;

    public static int assets_videodefaultcover = 0x7f0800d9;

    public static int assets_welcomebg = 0x7f0800da;

    public static int components_home_sidebar_images_add = 0x7f0800fc;

    public static int features_models_images_hl = 0x7f080180;

    public static int features_modelsetting_images_cont = 0x7f080181;

    public static int features_modelsetting_images_select = 0x7f080182;

    public static int features_modelsetting_images_setting = 0x7f080183;

    public static int features_modelsetting_images_vip = 0x7f080184;

    public static int features_share_image_logo = 0x7f080185;

    public static int features_voicecreation_images_voiceicon = 0x7f080186;

    public static int features_voiceselection_images_voiceicon = 0x7f080187;

    public static int features_voiceselection_images_voiceplayicon = 0x7f080188;

    public static int ic_launcher_background = 0x7f08019a;

    public static int node_modules_exporouter_assets_arrow_down = 0x7f080232;

    public static int node_modules_exporouter_assets_error = 0x7f080233;

    public static int node_modules_exporouter_assets_file = 0x7f080234;

    public static int node_modules_exporouter_assets_forward = 0x7f080235;

    public static int node_modules_exporouter_assets_pkg = 0x7f080236;

    public static int node_modules_exporouter_assets_sitemap = 0x7f080237;

    public static int node_modules_exporouter_assets_unmatched = 0x7f080238;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f080239;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f08023a;

    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f08023b;

    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f08023c;

    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f08023d;

    public static int rn_edit_text_material = 0x7f080253;

    public static int splashscreen_logo = 0x7f08025d;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b0046;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100010;

    public static int ic_launcher_foreground = 0x7f100011;

    public static int ic_launcher_round = 0x7f100012;
  }

  public static final class raw {
    private raw() {}

    public static int keep = 0x7f120003;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign = 0x7f120004;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo = 0x7f120005;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons = 0x7f120006;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather = 0x7f120007;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome = 0x7f120008;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands = 0x7f120009;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular = 0x7f12000a;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid = 0x7f12000b;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands = 0x7f12000c;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular = 0x7f12000d;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid = 0x7f12000e;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto = 0x7f12000f;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation = 0x7f120010;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 0x7f120011;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 0x7f120012;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 0x7f120013;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons = 0x7f120014;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons = 0x7f120015;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial = 0x7f120016;

    public static int node_modules_tamagui_fontinter_otf_interbold = 0x7f120017;

    public static int node_modules_tamagui_fontinter_otf_interregular = 0x7f120018;

    public static int node_modules_tamagui_fontinter_otf_intersemibold = 0x7f120019;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f130023;

    public static int expo_splash_screen_resize_mode = 0x7f1300fa;

    public static int expo_splash_screen_status_bar_translucent = 0x7f1300fb;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14000e;

    public static int Theme_App_SplashScreen = 0x7f140248;
  }
}
