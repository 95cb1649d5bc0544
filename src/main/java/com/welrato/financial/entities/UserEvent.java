package com.welrato.financial.entities;

public enum UserEvent {

    USERNAME_CHANGED, LOGIN_SUCCESS, BECOME_MEMBER, PORTRAIT_CHANGED
}
