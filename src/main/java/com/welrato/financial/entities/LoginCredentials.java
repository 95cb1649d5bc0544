package com.welrato.financial.entities;

import java.io.Serializable;

public class LoginCredentials implements Serializable {

    private String token;

    private boolean remember;

    public LoginCredentials(String token, boolean remember) {
        this.token = token;
        this.remember = remember;
    }

    public String getToken() {
        return token;
    }

    public boolean isRemember() {
        return remember;
    }
}
