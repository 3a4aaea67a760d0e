/*
 * Spring bean that pairs a credential class with a system name and a CredentialFactory, then
 * registers itself in a CredentialRegistry under that class. Registration runs in
 * afterPropertiesSet, after all setters have run. SSOSubjectContext later reads the system name
 * and the factory back from the registry entry.
 */
package com.quarenia.emea.xpress.filter.credentials;

import org.springframework.beans.factory.InitializingBean;

public class CredentialRegistryItem implements InitializingBean {
    private Class credentialClass;

    /**
     * Used by SSOSubjectContext as the APPLICATION_ID in its user-mapping query. A blank value
     * makes that lookup return null.
     */
    private String systemName;
    private CredentialFactory credentialFactory;
    private CredentialRegistry credentialRegistry;

    public CredentialRegistryItem() {
    }

    public CredentialRegistryItem(CredentialRegistry credentialRegistry) {
        this.credentialRegistry = credentialRegistry;
    }

    public Class getCredentialClass() {
        return credentialClass;
    }

    public void setCredentialClass(Class credentialClass) {
        this.credentialClass = credentialClass;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public CredentialFactory getCredentialFactory() {
        return credentialFactory;
    }

    public void setCredentialFactory(CredentialFactory credentialFactory) {
        this.credentialFactory = credentialFactory;
    }

    public CredentialRegistry getCredentialRegistry() {
        return credentialRegistry;
    }

    public void setCredentialRegistry(CredentialRegistry credentialRegistry) {
        this.credentialRegistry = credentialRegistry;
    }

    /**
     * The registry must already be set, through the constructor or the setter. The registry is
     * keyed by whatever credentialClass holds when this runs.
     */
    public void addToRegistry() {
        credentialRegistry.addRegistryItem(credentialClass, this);
    }

    /**
     * Runs after all properties are set, so the entry registers with its final class, system name
     * and factory.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        addToRegistry();
    }
}
