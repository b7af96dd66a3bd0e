package cz.obrirel.emailclient;

/**
 * Integer ids for bindable names, used as variableId in setVariable; _all is 0.
 */
public class BR {
  public static final int _all = 0;

  public static final int avatarImageUrl = 1;

  public static final int bottomOffset = 2;

  public static final int expanded = 3;

  public static final int hasWarning = 4;

  public static final int isAuthorized = 5;

  public static final int isPremium = 6;

  public static final int systemBarInsets = 7;

  public static final int viewActions = 8;

  public static final int viewModel = 9;

  public static final int withDivider = 10;

  public static final int withOpenProfileIcon = 11;
}
