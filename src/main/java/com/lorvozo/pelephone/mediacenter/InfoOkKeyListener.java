/*
 * Key handler that forwards only the handset's fire key to the ok button it holds and reports it
 * consumed; other keys return false and pass on.
 */
package com.lorvozo.pelephone.mediacenter;

import com.lorvozo.mat3.engine.KeyEventHandler;
import unnamed.HandsetConfig;
import unnamed.ToggleButton;

final class InfoOkKeyListener
  implements KeyEventHandler
{
  private final ToggleButton button;

  InfoOkKeyListener(ToggleButton button)
  {
    this.button = button;
  }

  public final boolean onKeyEvent(int type, int keycode) {
    if (keycode == HandsetConfig.fireKeyCode) {
      this.button.handleKeyEvent(type, keycode);
      return true;
    }
    return false;
  }
}
