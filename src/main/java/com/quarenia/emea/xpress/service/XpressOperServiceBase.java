/*
 * Abstract base with no members of its own; everything is inherited from
 * AbstractXpressServiceBase.
 */
package com.quarenia.emea.xpress.service;

public abstract class XpressOperServiceBase extends AbstractXpressServiceBase {

}
