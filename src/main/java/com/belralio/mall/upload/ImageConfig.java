package com.belralio.mall.upload;

import java.io.Serializable;

/**
 * Image options handed to PhotoPickerActivity as the "image_config" extra. No caller sets any
 * option yet, so it carries none.
 */
public class ImageConfig implements Serializable {
  private static final long serialVersionUID = 1L;
}
