/*
 * Keeps credentials and attributes for the current thread and resolves a requested credential type
 * lazily from an SSO identity. getCredential first returns a credential already cached for the
 * thread. Otherwise it needs an SSOCredential already stored in the thread's map. It finds the
 * requested type's CredentialRegistryItem, maps the SSO user name to an application user name
 * through SSO_USER_MAPPINGS, builds the credential with the item's factory, and caches it. Both
 * maps are static thread-locals, so every instance on a thread shares them, and they persist until
 * cleanCredentials or cleanAttributes is called.
 */
package com.quarenia.emea.xpress.filter.credentials;

import com.fnf.xes.framework.ServiceException;
import com.fnf.xes.framework.security.trust.SubjectContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class SSOSubjectContext implements SubjectContext {

    private static Logger log = Logger.getLogger(SSOSubjectContext.class);

    private CredentialRegistry credentialRegistry;
    private JdbcTemplate jdbcTemplate;

    /**
     * Keyed by Class. Clearing empties the map but keeps it, so a reused thread keeps the same map
     * object.
     */
    private static ThreadLocal<Map<Object, Object>> credentials = new ThreadLocal<Map<Object, Object>>() {
        protected Map<Object, Object> initialValue() {
            if (log.isDebugEnabled()) {
                log.debug(Thread.currentThread().getId() + ", Creating credentials map");
            }
            return new HashMap<Object, Object>();
        }
    };

    private static ThreadLocal<Map<Object, Object>> attributes = new ThreadLocal<Map<Object, Object>>() {
        protected Map<Object, Object> initialValue() {
            if (log.isDebugEnabled()) {
                log.debug(Thread.currentThread().getId() + ", Creating attributes map");
            }
            return new HashMap<Object, Object>();
        }
    };

    public SSOSubjectContext() {
    }

    public SSOSubjectContext(CredentialRegistry credentialRegistry) {
        this.credentialRegistry = credentialRegistry;
    }

    public void cleanAttributes() {
        if (log.isDebugEnabled()) {
            log.debug(Thread.currentThread().getId() + ", about to clean attributes, attributes.size=" + attributes.get().size());
        }
        attributes.get().clear();
    }

    public void cleanCredentials() {
        if (log.isDebugEnabled()) {
            log.debug(Thread.currentThread().getId() + ", about to clean credentials, credentials.size=" + credentials.get().size());
        }
        credentials.get().clear();
    }

    /**
     * Null is ignored. Otherwise the key is the object's runtime class, so a subclass instance is
     * not found by a lookup of its superclass type.
     */
    public void putCredential(Object o) {
        if (o == null) {
            return;
        }
        putCredential(o.getClass(), o);
    }

    /**
     * Replaces any credential already stored under the same type.
     */
    public void putCredential(Class type, Object o) {
        if (log.isDebugEnabled()) {
            log.debug(Thread.currentThread().getId() + ", saving type=" + type + ", value=" + o);
        }
        credentials.get().put(type, o);
    }

    /**
     * Every miss or configuration gap returns null instead of throwing. A cached value wins even
     * before the SSO identity is checked.
     */
    public Object getCredential(Class type) throws ServiceException {
        Object savedCredential = credentials.get().get(type);
        if (savedCredential != null) {
            if (log.isDebugEnabled()) {
                log.debug(Thread.currentThread().getId() + ", Got saved credential type=" + type + ", " + savedCredential.toString());
            }
            return savedCredential;
        }
        // The SSO identity must be keyed by exactly SSOCredential.class. putCredential(Object)
        // does that only for an object whose runtime class is SSOCredential itself.
        SSOCredential ssoCredential = (SSOCredential)credentials.get().get(SSOCredential.class);
        if (ssoCredential == null) {
            if (log.isDebugEnabled()) {
                log.debug(Thread.currentThread().getId() + ", SSOCredential not found in SubjectContext, did you set up SSOSubjectContextProvider?");
            }
            return null;
        }
        CredentialRegistryItem registryItem = credentialRegistry.getCredentialRegistry().get(type);
        if (registryItem == null) {
            log.warn("Credential type "+type.getName()+" not configured, lookup in registry skipped");
            return null;
        }
        if (registryItem.getCredentialFactory() == null) {
            log.warn("Credential type "+type.getName()+" has no credential factory configured, lookup in registry skipped");
            return null;
        }
        if (StringUtils.isBlank(registryItem.getSystemName())) {
            log.warn("Credential type "+type.getName()+" has no system name configured, lookup in registry skipped");
            return null;
        }
        // Binds the SSO user name and the item's system name. Several matching rows are tolerated;
        // only the first is used.
        List<String> result = jdbcTemplate.queryForList("SELECT MAPPED_USER_ID FROM SSO_USER_MAPPINGS WHERE USER_NAME = ? AND APPLICATION_ID = ?", new Object[]{ssoCredential.getUserName(), registryItem.getSystemName()}, String.class);
        if (result.isEmpty()) {
            log.debug("Mapping NOT FOUND for user=" + ssoCredential.getUserName() + ",class=" + type.getName()+",system="+registryItem.getSystemName());
            return null;
        }
        String mappedUserName = result.get(0);
        log.debug("Mapping found, " + ssoCredential.getUserName() + "=>" + mappedUserName + ",class=" + type.getName()+",system="+registryItem.getSystemName());
        Object targetCredential = registryItem.getCredentialFactory().getCredential(mappedUserName);
        // Cached under the factory result's runtime class, not the requested type. A later call
        // for the same type hits the cache only when the factory returns exactly that class.
        credentials.get().put(targetCredential.getClass(), targetCredential);
        return targetCredential;
    }

    public void setAttribute(Object key, Object value) {
        if (log.isDebugEnabled()) {
            log.debug(Thread.currentThread().getId() + ", saving key=" + key + ", value=" + value);
        }
        attributes.get().put(key, value);
    }

    public Object getAttribute(Object o) {
        if (log.isDebugEnabled()) {
            log.debug(Thread.currentThread().getId() + ", attributes(" + o + ")=" + attributes.get().get(o));
        }
        return attributes.get().get(o);
    }

    /**
     * Returns the live thread map, so callers' changes to it are seen by getAttribute.
     */
    public Map getAttributes() {

        return attributes.get();
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public CredentialRegistry getCredentialRegistry() {
        return credentialRegistry;
    }

    public void setCredentialRegistry(CredentialRegistry credentialRegistry) {
        this.credentialRegistry = credentialRegistry;
    }

    /**
     * Only logs warnings and does not stop startup. Both fields are first used in getCredential,
     * after the cache and SSO checks have both missed.
     */
    @PostConstruct
    public void checkConfig() {
        if (credentialRegistry == null) {
            log.warn("credentialRegistry is not set");
        }
        if (jdbcTemplate == null) {
            log.warn("jdbcTemplate not set");
        }
    }
}
