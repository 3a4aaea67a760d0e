/*
 * Holds the state of one FromAcctKeys conversion: the detected incoming format and whether the
 * message is a request or a response.
 */
package com.valnono.xes.framework.filter.converters;

public class FromAcctKeysConversionContext {
    private AcctKeysFormatType incomingAcctKeysFormat;
    private ContextMessageType messageType;

    public AcctKeysFormatType getIncomingAcctKeysFormat() {
        return incomingAcctKeysFormat;
    }

    public void setIncomingAcctKeysFormat(AcctKeysFormatType incomingAcctKeysFormat) {
        // Once a non-null format is stored, any further call throws, even with the same value.
        if (this.incomingAcctKeysFormat != null)
            throw new IllegalStateException("Trying to set already set incoming AcctKeys format type context.");
        this.incomingAcctKeysFormat = incomingAcctKeysFormat;
    }

    public ContextMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(ContextMessageType messageType) {
        this.messageType = messageType;
    }
}
