/*
 * Holds a single user name that is fixed at construction; the test looks up user mappings by this
 * name.
 */
package com.quarenia.emea.xpress.filter.credentials;

/**
 * The single sign-on user of the current thread; its user name is the key of the user mapping.
 */
public class SSOCredential {
    private final String userName;

    public SSOCredential(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
