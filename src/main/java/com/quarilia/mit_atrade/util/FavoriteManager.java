/*
 * Keeps the OTC favourite codes in the same preferences file as OptionalStore, but under its own
 * key, so the OTC list and the JQ/TZP list do not overwrite each other. Every method just forwards
 * to the inherited store.
 */
package com.quarilia.mit_atrade.util;

import android.content.Context;

/**
 * <p/>
 * OTC自选品种代码存储
 */
public final class FavoriteManager extends OptionalStore {

    public FavoriteManager(Context context) {
        super(context, "OtcOptionalWares");
    }

    public String getFavoriteCodes() {
        return getOptionalCodes();
    }

    public String getSavedProducts() {
        return getOptionalCodes();
    }

    public boolean isFavorite(String code) {
        return isOptional(code);
    }

    public void addFavorite(String code) {
        addOptional(code);
    }

    public void removeFavorite(String code) {
        removeOptional(code);
    }
}
