// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which cannot be had here:
// only the members the app calls, with plain local behaviour.
package com.tencent.android.tpush;

/** Answer of an XG push operation such as the registration. */
public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
