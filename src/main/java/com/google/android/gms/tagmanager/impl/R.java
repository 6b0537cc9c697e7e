package com.google.android.gms.tagmanager.impl;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int tagmanager_preview_dialog_button = 0x7f140313;

    public static final int tagmanager_preview_dialog_message = 0x7f140314;

    public static final int tagmanager_preview_dialog_title = 0x7f140315;
  }
}
