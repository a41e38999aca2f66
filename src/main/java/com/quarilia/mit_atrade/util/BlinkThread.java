/*
 * Background loop that flips the shared static LogoutTask.blinkVisible flag every 300 ms for as
 * long as LogoutTask.blinkEnabled stays true.
 */
package com.quarilia.mit_atrade.util;

final class BlinkThread extends Thread {
	final LogoutTask owner;
	
	// ----创建BlinkThread
	BlinkThread(final LogoutTask task) {
		this.owner = task;
	}
	@Override
	// ----重写run方法
	public final void run() {
		while (LogoutTask.blinkEnabled) {
			try {
				// An interrupt during the sleep is printed, and the loop carries on.
				sleep(300);
				LogoutTask.blinkVisible = !LogoutTask.blinkVisible;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
