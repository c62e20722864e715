package com.vallerio.client;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int bg_dark = 0x7f050002;

    public static int danger = 0x7f050005;

    public static int gold_dark = 0x7f05000e;

    public static int gold_primary = 0x7f05000f;

    public static int success = 0x7f050015;

    public static int surface_dark = 0x7f050016;

    public static int white = 0x7f050019;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f070056;

    public static int ic_launcher_foreground = 0x7f070057;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0c0000;

    public static int ic_launcher_round = 0x7f0c0001;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0e0001;

    public static int cart_deposit_note = 0x7f0e0009;

    public static int cart_empty_desc = 0x7f0e000a;

    public static int cart_empty_title = 0x7f0e000b;

    public static int cart_explore = 0x7f0e000c;

    public static int cart_proceed_checkout = 0x7f0e000d;

    public static int cart_subtitle = 0x7f0e000e;

    public static int cart_summary_title = 0x7f0e000f;

    public static int cart_title = 0x7f0e0010;

    public static int cart_total_value = 0x7f0e0011;

    public static int checkout_confirm = 0x7f0e0012;

    public static int checkout_subtitle = 0x7f0e0013;

    public static int checkout_title = 0x7f0e0014;

    public static int nav_cart = 0x7f0e008a;

    public static int nav_chat = 0x7f0e008b;

    public static int nav_collections = 0x7f0e008c;

    public static int nav_concierge = 0x7f0e008d;

    public static int nav_profile = 0x7f0e008e;

    public static int tagline = 0x7f0e009a;

    public static int whatsapp_concierge = 0x7f0e009e;
  }

  public static final class style {
    private style() {}

    public static int Theme_VallerioAdmin = 0x7f0f002d;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f110000;

    public static int data_extraction_rules = 0x7f110001;
  }
}
