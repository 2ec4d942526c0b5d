package com.AldaRen.ColorSplashEffects.ui.interfaces;

/**
 * Listen to events on stickers.
 */
public interface OnStickerClickListener {
  /**
   * object is untyped, so implementers must cast; pos locates the sticker.
   */
  public void onStickerClick(Object object, int pos);
}
