/*
 * Holds per-conversion state for account-key conversion: the detected incoming AcctKeys format,
 * which can be set only once, and the message type, which can be replaced freely.
 */
package com.valnono.xes.framework.filter.converters;

/**
 * Context for account keys conversions.
 */
public class AcctKeysConversionContext {

    private AcctKeysFormatType incomingAcctKeysFormat;

    private ContextMessageType messageType;

    public AcctKeysFormatType getIncomingAcctKeysFormat() {
        return incomingAcctKeysFormat;
    }

    /**
     * After a non-null format is stored, any later call throws IllegalStateException, even with
     * the same value; storing null leaves the slot open.
     */
    public void setIncomingAcctKeysFormat(AcctKeysFormatType incomingAcctKeysFormat) {
        if (this.incomingAcctKeysFormat != null) {
            throw new IllegalStateException("Trying to set already set incoming AcctKeys format type context.");
        }
        this.incomingAcctKeysFormat = incomingAcctKeysFormat;
    }

    public ContextMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(ContextMessageType messageType) {
        this.messageType = messageType;
    }
}
