/*
 * Hands one object between callers through static slots: save stores it either unkeyed or under a
 * key, and retrieveOnce returns it and empties the slot, so a second call yields null. clear
 * empties both kinds of slot.
 */
package com.netease.game.common.util;

import java.util.HashMap;
import java.util.Map;

public class DataHub {

    private static Object data;

    public static void save(Object o){
        data=o;
    }

    public static Object retrieveOnce(){
        Object res=data;
        data=null;
        return res;
    }

    private static Map<String,Object> map= new HashMap<String,Object>();

    public static void save(String key,Object o){
        map.put(key, o);
    }

    public static Object retrieveOnce(String key){
        Object res=map.get(key);
        map.remove(key);
        return res;
    }

    public static void clear(){
        data=null;
        map.clear();
    }
}
