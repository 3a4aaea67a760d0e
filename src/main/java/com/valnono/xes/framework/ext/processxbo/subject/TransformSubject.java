/*
 * Reads and writes a subject's values by path, given either as text or as a parsed BeanEntityPath.
 * Reads return a list because one path can reach several values.
 */
package com.valnono.xes.framework.ext.processxbo.subject;

import com.valnono.xes.framework.ext.processxbo.path.BeanEntityPath;

import java.util.List;

/**
 * <p>
 * A subject whose values are read and written by path.
 * </p>
 */
public abstract class TransformSubject {
   public abstract List<TransformSubjectTarget> get(String path);

   public abstract List<TransformSubjectTarget> get(BeanEntityPath path);

   public abstract void set(String path, Object value);

   public abstract void set(BeanEntityPath path, Object value);
}
