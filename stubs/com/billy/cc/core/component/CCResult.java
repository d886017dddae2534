package com.billy.cc.core.component;

/**
 * Stand-in for the CC component bus: the result a component sends back for a call.
 */
public class CCResult {
    private final boolean success;
    private final String errorMessage;

    private CCResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static CCResult success() {
        return new CCResult(true, null);
    }

    public static CCResult error(String message) {
        return new CCResult(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return success ? "CCResult{success}" : "CCResult{error=" + errorMessage + "}";
    }
}
