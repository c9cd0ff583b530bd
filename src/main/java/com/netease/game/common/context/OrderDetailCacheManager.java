/*
 * Holds order objects in memory under string keys, each with its own lifetime in seconds, through
 * one shared instance. putOrderDetail writes the object and a save timestamp into two parallel
 * maps. getOrderDetail returns the object only while its age in whole seconds is below that
 * lifetime, and deletes both entries on the first read after it runs out.
 */
package com.netease.game.common.context;

import com.netease.game.common.util.Tools;

import java.util.HashMap;

public class OrderDetailCacheManager {
    private static OrderDetailCacheManager instance;
    private class CachedTime {
        long saveTime = 0;
        int cacheTime = 0; //用秒数表示

        public long getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(long saveTime) {
            this.saveTime = saveTime;
        }

        public int getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(int cacheTime) {
            this.cacheTime = cacheTime;
        }
    }
    private HashMap<String, Object> orderMap = new HashMap<String, Object>();
    private HashMap<String, CachedTime> cacheTimeMap = new HashMap<String, CachedTime>();

    private OrderDetailCacheManager() {}

    public static OrderDetailCacheManager getInstance() {
        if (instance == null) {
            instance = new OrderDetailCacheManager();
        }
        return instance;
    }


    /**
     * Storing an existing key replaces both its object and its timestamp; a cacheTime of zero or
     * less means the entry is dropped on its first read, because the elapsed seconds can never be
     * below it.
     */
    public void putOrderDetail(String key, Object orderObject, int cacheTime) {
        if (Tools.isEmpty(key) || orderObject == null) return;
        orderMap.put(key, orderObject);
        CachedTime time = new CachedTime();
        time.setCacheTime(cacheTime);
        time.setSaveTime(System.currentTimeMillis());
        cacheTimeMap.put(key, time);
    }

    public Object getOrderDetail(String key) {
        Object result = null;
        if (Tools.isEmpty(key)) return result;
        if (orderMap.containsKey(key) && cacheTimeMap.containsKey(key)) {
            CachedTime time = cacheTimeMap.get(key);
            if (time != null) {
                long curTime = System.currentTimeMillis();
                // Integer division truncates to whole seconds: saved 2500 ms ago with cacheTime 3,
                // gap is 2 and the object is returned; at 3000 ms gap is 3 and both entries are
                // removed.
                long gap = (curTime - time.saveTime)/1000;
                if (gap < time.cacheTime) {
                    result = orderMap.get(key);
                } else {
                    //缓存时间到了，清除
                    cacheTimeMap.remove(key);
                    orderMap.remove(key);
                }
            }
        }
        return result;
    }
}
