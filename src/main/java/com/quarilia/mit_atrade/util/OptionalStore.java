/*
 * Stores an ordered list of codes as one comma-joined string in the private "Optional" preferences
 * file, under the key the constructor was given. Reads go through getOptionalCodes and getAll.
 * save rewrites the whole string and commits it synchronously. addOptional and removeOptional read
 * the current list, change it and then save it. Most of the other public methods are aliases of
 * these.
 */
package com.quarilia.mit_atrade.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p/>
 * 自选品种代码存储(JQ/TZP)，按显示顺序以逗号连接保存
 */
public class OptionalStore {

    private SharedPreferences preferences;

    /**
     * The preference entry for this list. The public constructor uses "OptionalWares", and
     * FavoriteManager passes its own key, so several lists share one file without clashing.
     */
    private String key;

    public OptionalStore(Context context) {
        this(context, "OptionalWares");
    }

    OptionalStore(Context context, String key) {
        preferences = context.getSharedPreferences("Optional", Context.MODE_PRIVATE);
        this.key = key;
    }

    /**
     * 以逗号连接的代码，如"AG,CU"；没有时为null
     */
    public String getOptionalCodes() {
        return preferences.getString(key, null);
    }

    public String getValue() {
        return getOptionalCodes();
    }

    public String b() {
        return getOptionalCodes();
    }

    public String getOptionalWares() {
        return getOptionalCodes();
    }

    public String getWaresText() {
        return getOptionalCodes();
    }

    public String getWares() {
        return getOptionalCodes();
    }

    public String getCodes() {
        return getOptionalCodes();
    }

    public String getJoinedCodes() {
        return getOptionalCodes();
    }

    public String getOptionalIds() {
        return getOptionalCodes();
    }

    public String getAllowedWares() {
        return getOptionalCodes();
    }

    public String getSelectedWares() {
        return getOptionalCodes();
    }

    /**
     * 代码数组，没有时为空数组
     */
    public String[] getAll() {
        String codes = getOptionalCodes();
        // Blank text counts as no codes, so a stored " " yields an empty array instead of one
        // blank code.
        if (codes == null || codes.trim().equals("")) {
            return new String[0];
        }
        // split keeps empty entries in the middle but drops them at the end: "AG,,CU" gives three
        // elements, while "AG,CU," gives two.
        return codes.split(",");
    }

    public String[] getWaresArray() {
        return getAll();
    }

    public String[] getCodeArray() {
        return getAll();
    }

    /**
     * 按顺序保存；null或空数组清除
     */
    public void save(String[] codes) {
        if (codes == null || codes.length == 0) {
            // Removing the key instead of writing "" keeps getOptionalCodes returning null when
            // the list is empty.
            preferences.edit().remove(key).commit();
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codes.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            // Codes must not contain commas, because getAll splits on commas when it reads them
            // back.
            sb.append(codes[i]);
        }
        // commit writes the change before returning, so a read made right afterwards sees the new
        // order.
        preferences.edit().putString(key, sb.toString()).commit();
    }

    public void saveOrder(String[] codes) {
        save(codes);
    }

    public void saveWares(String[] codes) {
        save(codes);
    }

    public void saveOptionalCodes(String[] codes) {
        save(codes);
    }

    public void saveCodes(String[] codes) {
        save(codes);
    }

    /**
     * 保存的代码与codes相同且顺序一致
     */
    public boolean isSameOrder(String[] codes) {
        // Order matters: stored "AG,CU" compared with {"CU","AG"} is false. A null argument
        // compares as empty, so it matches when nothing is stored.
        return Arrays.equals(getAll(), codes == null ? new String[0] : codes);
    }

    public boolean equalsWares(String[] codes) {
        return isSameOrder(codes);
    }

    public boolean isUnchanged(String[] codes) {
        return isSameOrder(codes);
    }

    public boolean matches(String[] codes) {
        return isSameOrder(codes);
    }

    /**
     * 列表与存储一致(有代码被撤下时为false，调用方据此重写存储)
     */
    public boolean containsAll(String[] codes) {
        return isSameOrder(codes);
    }

    public boolean isOptional(String code) {
        // An exact, case-sensitive match against each stored entry; the list is read from
        // preferences again on every call.
        return Arrays.asList(getAll()).contains(code);
    }

    /**
     * 加到末尾，已有则不变
     */
    public void addOptional(String code) {
        // Null, empty and already-present codes are ignored, so this method never adds a
        // duplicate.
        if (code == null || code.equals("") || isOptional(code)) {
            return;
        }
        List<String> list = new ArrayList<String>(Arrays.asList(getAll()));
        list.add(code);
        save(list.toArray(new String[list.size()]));
    }

    public void add(String code) {
        addOptional(code);
    }

    public void removeOptional(String code) {
        List<String> list = new ArrayList<String>(Arrays.asList(getAll()));
        // remove(Object) drops only the first equal entry. If the code is absent, the list is
        // saved again unchanged; if the list becomes empty, save removes the key.
        list.remove(code);
        save(list.toArray(new String[list.size()]));
    }
}
