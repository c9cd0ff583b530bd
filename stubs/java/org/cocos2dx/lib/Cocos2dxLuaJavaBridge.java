// Stand-in for the cocos2d-x engine's Cocos2dxLuaJavaBridge (org.cocos2dx.lib), whose methods are
// natives that call into the Lua VM. Here each call is handed as a Call to the listener that plays
// Lua (setLuaSide), if one is set.
package org.cocos2dx.lib;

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

    private static LuaSide luaSide;

    public static synchronized void setLuaSide(LuaSide side) {
        luaSide = side;
    }

    private static int hand(Call call) {
        LuaSide side;
        synchronized (Cocos2dxLuaJavaBridge.class) {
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
