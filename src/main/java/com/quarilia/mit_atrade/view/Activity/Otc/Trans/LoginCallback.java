/*
 * Error callback for OtcActiyTransLogin that acts only on error code 102, by calling
 * collectDeviceInfo; every other code and the message are ignored.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 登录界面回调
 *
 */
final class LoginCallback implements ErrorCallback {
    final OtcActiyTransLogin login;

    LoginCallback(OtcActiyTransLogin parent) {
        login = parent;
    }

    @Override
    public final void onError(int errorCode, String message) {
        switch (errorCode) {
            case 102:
                login.collectDeviceInfo();
                break;
        }
    }
}
