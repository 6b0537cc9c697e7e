package com.taltato.searcher;

/**
 * Data binding ids of the layout variables and @Bindable properties, as the binding classes use
 * them.
 */
public class BR {
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int data = 2;

  public static final int isLastMessage = 3;

  public static final int isread = 4;

  public static final int item = 5;

  public static final int listener = 6;

  public static final int nameError = 7;

  public static final int obj = 8;

  public static final int phoneError = 9;

  public static final int title = 10;
}
