/*
 * Holds constant arrays of attribute identifiers, one array per kind of colour-list, font or
 * gradient element; no logic here reads them, and the colour-state-list item and gradient item
 * arrays both start with 16843173.
 */
package app.compat;

public final class ResourceAttrIds {
  public static final int[] colorStateListItemAttrs = {16843173, 16843551, 2130968625};

  public static final int[] fontFamilyAttrs = {
    2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000
  };

  public static final int[] fontFamilyFontAttrs = {
    16844082, 16844083, 16844095, 16844143, 16844144, 2130968992, 2130969001, 2130969002,
    2130969003, 2130969592
  };

  public static final int[] gradientColorAttrs = {
    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
    16844048, 16844049, 16844050, 16844051
  };

  public static final int[] gradientColorItemAttrs = {16843173, 16844052};
}
