package com.velnevel.AntikAuktionDK.library.model;

/**
 * Enum used to convey marketplace.
 */
public enum Marketplace
{
  /**
   * Declared order fixes each constant's ordinal.
   */
  AMAZON,
  GOOGLE,
  SAMSUNG,
  NONE
}
