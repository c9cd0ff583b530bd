// Stand-in for the analytics SDK (com.netease.tech.analysis.MobileAnalysis). Nothing is sent
// anywhere: every call is kept as a line in memory (getRecords), in the order made.
package com.netease.tech.analysis;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobileAnalysis {
    public static class Event {
        public String name;
        public long startTime;
        public String param;
        public String data;
    }

    public static class ConfigParams {
        public String key;
        public String value;
    }

    private static final MobileAnalysis instance = new MobileAnalysis();
    private final List<String> records = new ArrayList<String>();

    public static MobileAnalysis getInstance() {
        return instance;
    }

    private synchronized void record(String line) {
        records.add(line);
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<String>(records);
    }

    public void init(Context context, String deviceId, String account, String appKey, String channel) {
        record("init " + deviceId + " " + account + " " + appKey + " " + channel);
    }

    public void startSession(Context context) {
        record("startSession");
    }

    public void endSession(Context context) {
        record("endSession");
    }

    public void sendErrorLog(String log) {
        record("error " + log);
    }

    public void addEvent(String name, String param) {
        record("event " + name + " " + param);
    }

    public void addEvent(String name, String param, String ext) {
        record("event " + name + " " + param + " " + ext);
    }

    public void addEvent(Event event) {
        record("event " + event.name + " " + event.param + " " + event.data);
    }
}
