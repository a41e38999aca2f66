/*
 * Handler on the creating thread's Looper that passes every message to handleChangeResult of the
 * ActiyFundsChangePswd it was built with.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

final class FundsChangePswdHandler
  extends Handler
{
  final ActiyFundsChangePswd activity;
  
  FundsChangePswdHandler(ActiyFundsChangePswd activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    this.activity.handleChangeResult(msg);
  }
}
