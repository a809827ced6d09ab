/*
 * Pairs a user name with a password. SPBiz builds one from its stored values, with "" for anything
 * missing.
 */
package com.telvolia.android.distribution.entity;

public class UserEntity {
    private String username;
    private String password;

    public UserEntity(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
