// Stand-in for the bank-login SDK (com.android.sdklibrary), which no registry serves: its store of bank
// scripts, kept in memory by script id.
package com.android.sdklibrary.dao;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScriptDao {
    private static final Map<String, BankScript> SCRIPTS = new LinkedHashMap<>();

    public static void init(Context context) {
    }

    public static synchronized void save(BankScript script) {
        SCRIPTS.remove(script.id);
        SCRIPTS.put(script.id, script);
    }

    public static synchronized void delete(BankScript script) {
        SCRIPTS.remove(script.id);
    }

    /** The common script saved last, or null. */
    public static synchronized BankScript getCommonScript() {
        BankScript found = null;
        for (BankScript script : SCRIPTS.values()) {
            if (script.common) {
                found = script;
            }
        }
        return found;
    }
}
