// Stand-in for the device and the game's Lua side, beside the engine stand-in: it starts the stand-in server
// (startServer) and the app under Robolectric as Android would (the Application from the manifest, then the
// launcher activity), makes the Lua calls as luaj does (AppActivity's static methods, String and int
// arguments, a function id where the method takes one), prints each reply Lua gets, and starts each screen a
// call opens so that the next lines can use it (type into a view by its id name, tap a view, go back, print
// the screen's texts).
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.game.stub.server.LotteryStubServer;

import java.io.File;
import java.io.PrintStream;
import java.net.BindException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

public class LuaHost implements Cocos2dxLuaJavaBridge.LuaSide {

    private final PrintStream out;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Cocos2dxLuaJavaBridge.Call> received = new ArrayList<>();
    private long clock = System.currentTimeMillis();

    public LuaHost(PrintStream out) {
        this.out = out;
    }

    private static LotteryStubServer server;

    /**
     * Starts the stand-in server once per JVM where the app's settings look for it (lottery_url = this machine
     * on -Dstub.port; HTTPS on 443 for the fixed hosts that the -Djdk.net.hosts.file file points here). Call it
     * before the app starts (@BeforeClass) so that Lottery.onCreate's requests reach it; start() calls it too.
     */
    public static synchronized LotteryStubServer startServer() {
        if (server == null && System.getProperty("stub.running") == null) {
            try {
                server = LotteryStubServer.start(Integer.getInteger("stub.port", 18080),
                        Integer.getInteger("stub.httpsPort", 443), new File(System.getProperty("stub.dir", "target/stub-server")));
            } catch (BindException e) {
                System.out.println("stand-in server: " + e.getMessage() + ", using the one listening there");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("stub.running", "true");
        }
        return server;
    }

    /** Lottery is already created by Robolectric from the manifest; this opens the launcher activity. */
    public LuaHost start() {
        startServer();
        Cocos2dxLuaJavaBridge.setLuaSide(this);
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(200);
        return this;
    }

    @Override
    public void onCall(Cocos2dxLuaJavaBridge.Call call) {
        synchronized (received) {
            received.add(call);
        }
        if (out != null) out.println("lua <- " + call);
    }

    /** Every call Lua has got so far. */
    public List<Cocos2dxLuaJavaBridge.Call> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Runs one console line: a Lua call "name(args)" or a screen command. */
    public void line(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("--")) return;
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
            case "tap": tap(w[1]); break;
            case "back": back(); break;
            case "screen": out.println(screenText()); break;
            case "wait": settle((long) (Double.parseDouble(w[1]) * 1000)); return;
            case "account": com.netease.urs.auth.URSAuth.getInstance().addAccount(w[1], w[2]); return;
            default: call(line); return;
        }
        settle(300);
    }

    /** Calls AppActivity's static method as luaj does, e.g. startLogin("user", "pw", "0", 3). */
    public Object call(String expr) throws Exception {
        int open = expr.indexOf('(');
        String name = open < 0 ? expr : expr.substring(0, open).trim();
        List<String> args = open < 0 ? new ArrayList<>() : parseArgs(expr.substring(open + 1, expr.lastIndexOf(')')));
        Class<?> app = Class.forName("org.cocos2dx.lua.AppActivity");
        for (Method m : app.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.size()) continue;
            Object[] values = new Object[args.size()];
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < values.length; i++) {
                String a = args.get(i);
                values[i] = types[i] == int.class ? Integer.parseInt(a) : a;
            }
            if (out != null) out.println("lua -> " + expr);
            Object result = m.invoke(null, values);
            if (result != null && out != null) out.println("lua <- " + name + " returned " + result);
            settle(1500);
            return result;
        }
        throw new IllegalArgumentException("no AppActivity." + name + " with " + args.size() + " arguments");
    }

    private static List<String> parseArgs(String s) {
        List<String> args = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == ' ' || c == ',') { i++; continue; }
            StringBuilder b = new StringBuilder();
            if (c == '"') {
                for (i++; i < s.length() && s.charAt(i) != '"'; i++) {
                    if (s.charAt(i) == '\\') i++;
                    b.append(s.charAt(i));
                }
                i++;
                args.add(b.toString());
            } else {
                while (i < s.length() && s.charAt(i) != ',') b.append(s.charAt(i++));
                String t = b.toString().trim();
                args.add(t.equals("nil") ? null : t);
            }
        }
        return args;
    }

    /** The screen on top. */
    public Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    public View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
        return v;
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    public void tap(String idName) {
        view(idName).performClick();
    }

    public void back() {
        top().onBackPressed();
    }

    /** The texts shown on the top screen, one per line. */
    public String screenText() {
        StringBuilder b = new StringBuilder("[" + top().getClass().getSimpleName() + "]");
        texts(top().getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append("\n  ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /**
     * Lets the app run for about the given real time: the main looper runs its due tasks and its clock follows
     * the real one, screens started meanwhile are opened and finished ones closed.
     */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
            clock = now;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(next);
            }
            while (screens.size() > 1 && top().isFinishing()) {
                ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
                done.pause();
                screens.get(screens.size() - 1).restart().resume();
                done.stop().destroy();
                if (out != null) out.println("screen closed: " + done.get().getClass().getSimpleName());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Waits (up to 10 s) for the first reply to the given function id, or returns null. */
    public String awaitReply(int functionId) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Cocos2dxLuaJavaBridge.Call c : received()) {
                if ("function".equals(c.kind) && c.functionId == functionId) return c.value;
            }
            settle(50);
        }
        return null;
    }

    /** Starts the activity an Intent names as Android would, above the current one. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (cls == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
            if (r == null || r.activityInfo == null) {
                if (out != null) out.println("not handled here: " + intent);
                return null;
            }
            cls = r.activityInfo.name;
        }
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
            if (!screens.isEmpty()) screens.get(screens.size() - 1).pause().stop();
            ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent).setup();
            // Robolectric's Activity.getCurrentFocus answers only what is set here: the window's focused view
            shadowOf(ctl.get()).setCurrentFocus(ctl.get().getWindow().getCurrentFocus());
            screens.add(ctl);
            if (out != null) out.println("screen opened: " + c.getSimpleName());
            return ctl.get();
        } catch (ClassNotFoundException e) {
            if (out != null) out.println("not handled here: " + intent);
            return null;
        }
    }
}
