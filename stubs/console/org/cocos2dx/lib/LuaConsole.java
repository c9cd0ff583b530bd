// Stand-in for the game's Lua side at the command line (see LuaHost): runs the app under Robolectric and plays
// the Lua calls read from the file named by -Dlua.calls, one a line, printing each reply Lua gets.
package org.cocos2dx.lib;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuaConsole {

    @BeforeClass
    public static void server() {
        LuaHost.startServer();
    }

    @Test
    public void run() throws Exception {
        LuaHost host = new LuaHost(System.out).start();
        try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("lua.calls")))) {
            for (String line; (line = in.readLine()) != null; ) {
                try {
                    host.line(line);
                } catch (Exception e) {
                    System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        }
    }
}
