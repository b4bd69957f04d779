package com.belralio.mall.upload;

/**
 * Selection mode of PhotoPickerActivity. PhotoPickerIntent stores Integer.parseInt(toString()),
 * so each constant prints as its number: SINGLE is 0, MULTI is 1.
 */
public enum SelectModel {
  SINGLE, MULTI;

  @Override
  public String toString() {
    return String.valueOf(ordinal());
  }
}
