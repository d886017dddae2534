/*
 * EventBus message whose single field holds the registration result code.
 */
package com.alex.onekey.user.login;

public class RegisterEvent {
    public int login_action;
    public RegisterEvent(int action) {
        this.login_action = action;
    }
}
