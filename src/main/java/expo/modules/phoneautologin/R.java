package expo.modules.phoneautologin;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int in_activity = 0x7f010024;

    public static int out_activity = 0x7f010034;
  }

  public static final class drawable {
    private drawable() {}

    public static int app_login_btn_bg = 0x7f0800b0;

    public static int back_button_bg = 0x7f0800de;

    public static int custom_check_image = 0x7f080117;

    public static int custom_uncheck_image = 0x7f080118;

    public static int ic_arrow_left = 0x7f08018d;
  }

  public static final class id {
    private id() {}

    public static int cmcc_ouath_image_logo = 0x7f0a0090;

    public static int cmcc_ouath_navi_return = 0x7f0a0091;

    public static int cmcc_ouath_other_way = 0x7f0a0092;

    public static int cmcc_ouath_state_text = 0x7f0a0093;

    public static int returnId = 0x7f0a021f;
  }

  public static final class layout {
    private layout() {}

    public static int oauth_root_view = 0x7f0d00a0;

    public static int title_layout = 0x7f0d00ac;
  }
}
