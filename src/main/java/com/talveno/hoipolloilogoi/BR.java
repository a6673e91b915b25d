package com.talveno.hoipolloilogoi;

/**
 * A convenience class to access generated constants, such as BR.foo
 * of the fields defined as foo="bar" in layout files.
 *<p>
 * It will be useful in cases where resource IDs cannot be accessed directly,
 * for example in libraries.
 */
public class BR {
  /**
   * Generated data-binding identifiers. 0 stands for all bindable properties.
   */
  public static final int _all = 0;

  public static final int isMuted = 1;

  public static final int soundManager = 2;
}
