/*
 * Component handler that exits the media center when the component titled "continue" fires event
 * 1001; any other event returns false.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.Component;
import unnamed.ComponentHandler;

final class ContinueExitListener
  implements ComponentHandler
{
  public final boolean handle(Component source, int event, String command, Object data)
  {
    if ((source.getTitle().equals("continue")) && (event == 1001))
    {
      MediaCenter.exit();
      return true;
    }
    return false;
  }
}
