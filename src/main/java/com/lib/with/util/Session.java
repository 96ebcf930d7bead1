/*
 * Each get() call returns a new, empty SessionHandle, and the shared Session is created on first
 * use to act as its outer object.
 */
package com.lib.with.util;

public class Session {

    public class SessionHandle {

    }

    private Session() {
    }

    private SessionHandle newHandle() {
        return new SessionHandle();
    }

    private static Session instance;

    public static SessionHandle get() {
        if (instance == null)
            instance = new Session();
        return instance.newHandle();
    }
}
