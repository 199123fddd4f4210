/*
 * Base class whose focus, open, close, activate, item, message and key callbacks all do nothing,
 * so subclasses override only those they need.
 */
package com.lorvozo.pelephone.mediacenter;

import unnamed.ObjectList;
import unnamed.OrderLineList;

public class EventAdapter
{
  public void onFocusGained()
  {
  }

  public void onFocusLost()
  {
  }

  public void onOpen()
  {
  }

  public void onClose()
  {
  }

  public void onActivate()
  {
  }

  public void onItemEvent(int type, ObjectList data)
  {
  }

  public void onMessage(OrderLineList message)
  {
  }

  public void onKey(int keystate)
  {
  }
}
