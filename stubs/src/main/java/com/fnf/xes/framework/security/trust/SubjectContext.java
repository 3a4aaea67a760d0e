package com.fnf.xes.framework.security.trust;

import com.fnf.xes.framework.ServiceException;

/**
 * Stand-in for the host's security subject: hands out the caller's credential of a given type.
 */
public interface SubjectContext {
    Object getCredential(Class type) throws ServiceException;
}
