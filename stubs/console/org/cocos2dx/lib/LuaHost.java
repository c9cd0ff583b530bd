// Stand-in for the device and the game's Lua side, beside the engine stand-in: it starts the stand-in server
// (startServer) and the app under Robolectric as Android would (the Application from the manifest, then the
// launcher activity), makes the Lua calls as luaj does (AppActivity's static methods, String and int
// arguments, a function id where the method takes one), prints each reply Lua gets, and starts each screen a
// call opens so that the next lines can use it (type into a view by its id name, tap a view, go back, print
// the screen's texts, the page of its WebView). It also plays the phone and the services outside the app:
// apps installed, the gallery's picture, links followed on a page, the sign-in service's registration page,
// feedback replies, push messages, alarms going off and screens started as "am start -n" does.
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.ntesfeedback.publicservice.FeedbackService;
import com.netease.game.stub.server.LotteryStubServer;
import com.netease.urs.auth.URSAuth;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.URL;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.osgi.framework.BundleContext;
import org.spark.apkplug.framework.FrameworkFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

public class LuaHost implements Cocos2dxLuaJavaBridge.LuaSide {

    private final PrintStream out;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Cocos2dxLuaJavaBridge.Call> received = new ArrayList<>();
    private long clock = System.currentTimeMillis();
    /** The last request no app on the phone answers, e.g. a screen's request for a picture. */
    private Intent unhandled;
    private final Set<Notification> shown = new HashSet<>();
    private int pushes;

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
            case "account": URSAuth.getInstance().addAccount(w[1], w[2]); return;
            case "install": install(w[1]); break;
            case "pick": pick(); break;
            case "follow": follow(Integer.parseInt(w[1])); break;
            case "register": navigate(webView(), URSAuth.getInstance().register(w[1], w[2])); break;
            case "replies": replies(Integer.parseInt(w[1])); break;
            case "push": push(w[1], w.length > 2 ? w[2] : ""); break;
            case "alarm": alarm(); break;
            case "start": start(line.split("\\s+")); break;
            default: call(line); notifications(); return;
        }
        settle(300);
        notifications();
    }

    /** The phone has the app of that package installed. */
    public void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The gallery (or camera) answers the top screen's pending request with a small picture. */
    public void pick() {
        if (unhandled == null) throw new IllegalStateException("no screen waits for a picture");
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x33, 0x99, 0xff));
        shadowOf(top()).receiveResult(unhandled, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        unhandled = null;
    }

    /** The top screen's WebView, or null. */
    public WebView webView() {
        return find(top().getWindow().getDecorView());
    }

    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The page at the address, or null where it can't be fetched. */
    private static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the n-th link (from 1) of the page loaded in the top screen's WebView, as a tap on it would. */
    public void follow(int n) throws Exception {
        WebView web = webView();
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        String page = url == null ? null : fetch(url);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page == null ? "" : page);
        for (int i = 0; i < n; i++) {
            if (!link.find()) throw new IllegalArgumentException("no link " + n + " on the page " + url);
        }
        navigate(web, new URL(new URL(url), link.group(1).replace("&amp;", "&")).toString());
    }

    /** The WebView goes to the address: its WebViewClient may take it, else the WebView loads it. */
    private static void navigate(WebView web, String url) {
        if (web == null) throw new IllegalStateException("no web page on this screen");
        if (shadowOf(web).getWebViewClient() == null || !shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
    }

    /** The feedback plug-in's support server brings n replies. */
    public void replies(int n) {
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        ((FeedbackService) system.getService(system.getServiceReference(FeedbackService.class.getName()))).receiveReplies(n);
    }

    /**
     * The push service delivers a message as PushCenterManager does, while the user is out of the app (the
     * Home key; the app shows pushes only then), who comes back to it afterwards.
     */
    public void push(String title, String message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> front = screens.get(screens.size() - 1);
        front.pause().stop();
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        String json = new JSONObject().put("id", String.valueOf(++pushes)).put("title", title).put("message", message).toString();
        app.sendBroadcast(new Intent("com.netease.pushcenter.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("pushmessages", new String[] {json}));
        settle(300);
        notifications();
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        front.restart().resume();
    }

    private static void importance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        p.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }

    /** The next alarm the app has set goes off now. */
    public void alarm() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        if (shadowOf(am).peekNextScheduledAlarm() == null) throw new IllegalStateException("no alarm set");
        shadowOf(am).fireAlarm(shadowOf(am).peekNextScheduledAlarm());
    }

    /** Starts a screen of the manifest as "am start -n" does, with string extras key=value. */
    public void start(String[] w) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, w[1]);
        app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (int i = 2; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            intent.putExtra(w[i].substring(0, eq), w[i].substring(eq + 1));
        }
        open(intent);
    }

    /** Prints the notifications posted since the last print. */
    private void notifications() {
        if (out == null) return;
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (shown.add(n)) {
                out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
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
        WebView web = webView();
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        if (url != null) {
            b.append("\n  page ").append(url);
            String page = fetch(url);
            if (page != null) {
                b.append("\n  ").append(page.replaceAll("(?s)<head>.*</head>|<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            }
        }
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
                unhandled = intent;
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
