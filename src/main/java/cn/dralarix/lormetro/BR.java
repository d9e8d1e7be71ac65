/*
 * Property ids; setVariable matches viewModel, and onFieldChange accepts only _all.
 */
package cn.dralarix.lormetro;

public class BR {
  public static final int _all = 0;

  public static final int allowed = 1;

  public static final int goods = 2;

  public static final int item = 3;

  public static final int viewModel = 4;
}
