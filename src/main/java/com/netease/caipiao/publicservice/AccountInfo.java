/*
 * Plain holder for the signed-in account's values. Each setter stores its argument as given and
 * each getter returns it, with no checks, so every String field stays null until its setter runs.
 */
package com.netease.caipiao.publicservice;

/**
 * The signed-in account as handed to plug-ins.
 */
public class AccountInfo {
    /**
     * This field defaults to 0 until setState is called. The class gives the number no meaning of
     * its own; whoever fills the object decides what it means.
     */
    private int state;
    private String id;
    private String token;
    private String userName;
    private String session;
    private String nickName;
    private String avatar;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
