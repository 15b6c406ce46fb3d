package com.fenrofen.base.util.statistic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage statistics ("buried points"): each user action is recorded with its code ("030201" live
 * view opened, ...) when statistics are enabled for this build. Records stay in memory on the
 * phone; nothing is sent.
 */
public class StatInterface {

    /** One recorded action. */
    public static class Record {
        public final String code;
        public final Map<String, Object> data;
        public final long time;

        Record(String code, Map<String, Object> data, long time) {
            this.code = code;
            this.data = data;
            this.time = time;
        }
    }

    private static StatInterface instance;
    private final List<Record> records = new ArrayList<>();
    private boolean enabled;

    private StatInterface() {
    }

    public static synchronized StatInterface getInstance() {
        if (instance == null) {
            instance = new StatInterface();
        }
        return instance;
    }

    public synchronized void enable(boolean enable) {
        this.enabled = enable;
    }

    /** Records an action with optional extra values. */
    public synchronized void addData(Map<String, Object> data, String code) {
        if (!enabled || code == null) {
            return;
        }
        records.add(new Record(code, data == null ? new HashMap<>() : new HashMap<>(data), System.currentTimeMillis()));
    }

    public synchronized List<Record> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(records));
    }
}
