/*
 * Runnable that restarts quote loading by calling the activity's startLoadTask each time it runs.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

final class ReloadRunnable implements Runnable {

    final ActiyOptional owner;

    ReloadRunnable(ActiyOptional owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.startLoadTask();
    }
}
