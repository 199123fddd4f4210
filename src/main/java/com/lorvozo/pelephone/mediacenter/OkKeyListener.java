/*
 * Key handler that passes the handset's fire key on to its button and consumes it; every other key
 * returns false so other handlers can take it.
 */
package com.lorvozo.pelephone.mediacenter;

import com.lorvozo.mat3.engine.KeyEventHandler;
import unnamed.HandsetConfig;
import unnamed.ToggleButton;

final class OkKeyListener
  implements KeyEventHandler
{
  private final ToggleButton button;

  OkKeyListener(ToggleButton button)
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
