/*
 * Keeps one CredentialRegistryItem for each credential class in a HashMap. Registering the same
 * class again overwrites the earlier item.
 */
package com.quarenia.emea.xpress.filter.credentials;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each credential class to the registry item that tells how to resolve it.
 */
public class CredentialRegistry {
    private Map<Class, CredentialRegistryItem> credentialRegistry = new HashMap<Class, CredentialRegistryItem>();

    /**
     * A later item for the same class replaces the earlier one.
     */
    public void addRegistryItem(Class credentialClass, CredentialRegistryItem item) {
        credentialRegistry.put(credentialClass, item);
    }

    /**
     * Returns the live map rather than a copy, so changes made through it change the registry.
     */
    public Map<Class, CredentialRegistryItem> getCredentialRegistry() {
        return credentialRegistry;
    }
}
