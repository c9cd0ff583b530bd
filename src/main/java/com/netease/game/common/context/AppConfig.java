/*
 * Holds the app's configuration, which loadConfig fills from bundled assets: a DEBUG flag parsed
 * from the Lua config script and key-value settings from config.properties. The Lua flag decides
 * testing mode unless it could not be read, in which case the properties entry "test" decides.
 * Testing mode then picks which URL entry becomes the main server. getServer returns a user-set
 * custom server only in testing mode, so setCustomServer has no visible effect otherwise. Until
 * loadConfig runs, urlBase is empty and the other fields hold Java defaults.
 */
package com.netease.game.common.context;

import android.util.Log;

import com.netease.game.common.types.Server;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AppConfig {
    private static final String TAG = AppConfig.class.getName();
    private String urlBase = "";
    private int logLevel;
    private boolean testing;
    private String build;// 编译日期
    private Server server;// 游戏正式服务器地址
    private Server customServer;// or user defined.
    private Server epayServer; // 支付宠值服务器
    private Server feedbackServer;
    private boolean firstPublish;
    private boolean appInstall;

    public String getBuild() {
        return build;
    }

    public boolean isFirstPublish() {
        return firstPublish;
    }

    private String appId;
    private String appDesc;

    public String getAppId() {
        return appId;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public boolean isAppInstall() {
        return appInstall;
    }

    public boolean isTesting() {
        return testing;
    }

    /**
     * Both flags start false on each load, before the properties are read.
     */
    public void loadConfig() {
        // An empty result, meaning no DEBUG line was found, parses as false below and turns
        // testing off; only "error" falls back to the properties file.
        String testvalue = loadLuaConfig();
        Log.e("ConfigLog", testvalue);
        firstPublish = false;
        appInstall = false;
        InputStream in = AppConfig.class
                .getResourceAsStream("/assets/config.properties");
        Properties prop = new Properties();
        try {
            // A missing asset gives a null stream, so load throws and control lands in the catch.
            // Any exception in this block, such as a non-numeric log_level, keeps the fields
            // already assigned, leaves the later ones unchanged and replaces server with the
            // fallback host.
            prop.load(in);
            String log = prop.getProperty("log_level");
            logLevel = Integer.parseInt(log);
            String strTesting = prop.getProperty("test");
            if ("error".equals(testvalue)) {
                testing = Boolean.parseBoolean(strTesting);
            } else {
                testing = Boolean.parseBoolean(testvalue);
            }
            firstPublish = Boolean.parseBoolean(prop.getProperty("first"));
            appInstall = Boolean.parseBoolean(prop.getProperty("app_install"));
            appId = prop.getProperty("app_id");
            appDesc = prop.getProperty("app_desc");
            // Testing mode selects the test_url entry, otherwise lottery_url. A system property of
            // the same name (-Dlottery_url=host:port) overrides the file, so a run can point the
            // app at another server without a rebuild.
            if(testing) {
            	urlBase = System.getProperty("test_url", prop.getProperty("test_url"));
            } else {
            	urlBase = System.getProperty("lottery_url", prop.getProperty("lottery_url"));
            }
            Log.e("ConfigLog", urlBase);
            server = new Server(urlBase);
            // The payment and feedback servers use fixed hosts, whatever the file contains.
            epayServer = new Server("pay-gateway.example");
            feedbackServer = new Server("support.example");
            build = prop.getProperty("build");
        } catch (Exception e) {
            server = new Server("api.example");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

	public String build() {
        return build;
    }

    public Server getCustomServer() {
        return customServer;
    }

    public void setCustomServer(Server customServer) {
        this.customServer = customServer;
    }

    public Server getServer() {
    	// customServer is returned only while testing is on and it is non-null; in every other
    	// case the server built from the configured URL is returned.
    	return isTesting() && customServer != null ? customServer : server;
    }

    public void setServer(Server server) {
        this.server = server;
    }

	public int getLogLevel() {
		return logLevel;
	}
	
	public String getURLBase() {
		return urlBase;
	}

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public Server getEpayServer() {
        return epayServer;
    }

    public void setEpayServer(Server epayServer) {
        this.epayServer = epayServer;
    }

    public Server getFeedbackServer() {
        return feedbackServer;
    }

    public void setFeedbackServer(Server feedbackServer) {
        this.feedbackServer = feedbackServer;
    }
    
    // Reads the DEBUG flag from the Lua config: "true", "false", or "error" if it can't be read
    private String loadLuaConfig() {
        // r stays empty when no line assigns DEBUG.
        String r = "";
        BufferedReader br = null;
        try {
            InputStreamReader isr = new InputStreamReader(AppConfig.class
                    .getResourceAsStream("/assets/src/config.lua"), "UTF-8");
            br = new BufferedReader(isr);
            String line = "";
            for (line = br.readLine(); line != null; line = br.readLine()) {
                StringBuffer temp = new StringBuffer(line);
                System.out.println(temp);
                // Text after '--' is a Lua comment and is cut off, and a line that starts with it
                // is skipped. Example: 'DEBUG = 1 -- on' becomes 'DEBUG = 1 ', which splits into
                // 'DEBUG ' and ' 1 ' and yields "true".
                int filterPos = temp.indexOf("--");
                if (-1 == filterPos) {
                    
                } else if (filterPos == 0) {
                    continue;
                } else {
                    temp = new StringBuffer(temp.subSequence(0, filterPos));
                }
                String[] arr = temp.toString().split("=");
                // Exactly two parts are required, so a line with a second '=' is ignored. A
                // non-integer value throws and yields "error", and any nonzero number counts as
                // true.
                if (arr.length == 2 && "DEBUG".equals(arr[0].trim())) {
                    int um = Integer.parseInt(arr[1].trim());
                    if (um == 0) {
                        r = "false";
                        break;
                    } else {
                        r = "true";
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A missing script also ends here, because the reader's constructor throws on the null
            // stream.
            r = "error";
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
        }
        return r;
    }
}
