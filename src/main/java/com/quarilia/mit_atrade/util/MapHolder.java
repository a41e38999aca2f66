/*
 * Wraps one Map in a Serializable object; serializing it succeeds only if the map and its contents
 * are serializable too.
 */
package com.quarilia.mit_atrade.util;

import java.io.Serializable;
import java.util.Map;

/**
 * <p/>
 * 包装器，用来存储Map数据
 */
public final class MapHolder implements Serializable {
    private Map data;//map数据集

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }
}
