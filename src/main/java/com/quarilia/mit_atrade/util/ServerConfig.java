/*
 * Keeps one server address in the private preferences file "ServerConfig", under the key "Server".
 * getServerInfo returns the same value as getServerAddress.
 */
package com.quarilia.mit_atrade.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p/>
 * 保存的服务器地址，格式"Server=http://ip:port"
 */
public final class ServerConfig {

    private SharedPreferences preferences;

    public ServerConfig(Context context) {
        preferences = context.getSharedPreferences("ServerConfig", Context.MODE_PRIVATE);
    }

    /**
     * 保存的地址，未保存为null
     */
    public String getServerAddress() {
        return preferences.getString("Server", null);
    }

    public String getServerInfo() {
        return getServerAddress();
    }

    public void save(String server) {
        preferences.edit().putString("Server", server).commit();
    }

    /**
     * clear() empties the whole "ServerConfig" file, so getServerAddress returns null afterwards.
     */
    public void clear() {
        preferences.edit().clear().commit();
    }
}
