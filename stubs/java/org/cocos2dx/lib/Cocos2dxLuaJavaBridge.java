// Stand-in for the cocos2d-x engine's Cocos2dxLuaJavaBridge (org.cocos2dx.lib), whose methods are
// natives that call into the Lua VM. Here each call is handed to the Lua side as a Call: it is kept
// in a list (getCalls) and passed to the listener that plays Lua (setLuaSide), if one is set.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

    /** One thing Java handed to Lua: a reply to a function id, a global call, or a release. */
    public static class Call {
        public final String kind; // "function", "global" or "release"
        public final int functionId; // -1 for a global call
        public final String globalName;
        public final String value;

        Call(String kind, int functionId, String globalName, String value) {
            this.kind = kind;
            this.functionId = functionId;
            this.globalName = globalName;
            this.value = value;
        }

        @Override
        public String toString() {
            if ("global".equals(kind)) return globalName + "(" + value + ")";
            if ("release".equals(kind)) return "release " + functionId;
            return functionId + " <- " + value;
        }
    }

    /** The Lua side: gets every call as it happens. */
    public interface LuaSide {
        void onCall(Call call);
    }

    private static final List<Call> calls = new ArrayList<Call>();
    private static LuaSide luaSide;

    public static synchronized void setLuaSide(LuaSide side) {
        luaSide = side;
    }

    public static synchronized List<Call> getCalls() {
        return new ArrayList<Call>(calls);
    }

    public static synchronized void clearCalls() {
        calls.clear();
    }

    private static int hand(Call call) {
        LuaSide side;
        synchronized (Cocos2dxLuaJavaBridge.class) {
            calls.add(call);
            side = luaSide;
        }
        if (side != null) side.onCall(call);
        return 0;
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return hand(new Call("function", luaFunctionId, null, value));
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        return hand(new Call("global", -1, luaFunctionName, value));
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return hand(new Call("release", luaFunctionId, null, null));
    }
}
