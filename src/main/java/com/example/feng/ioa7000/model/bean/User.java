/*
 * Plain bean for a saved account: a user name, which keys the USER table, and a password stored as
 * given. The setters change fields with no checks.
 */
package com.example.feng.ioa7000.model.bean;

/**
 * 登录过的账号（表 USER，用户名为主键）
 */
public class User {
    private String userName;
    private String password;

    public User() {
    }

    public User(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
