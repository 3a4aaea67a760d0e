/*
 * Builds a credential object of type T for a given user name.
 */
package com.quarenia.emea.xpress.filter.credentials;

public interface CredentialFactory<T> {
    T getCredential(String userName);
}
