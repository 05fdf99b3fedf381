package com.velnevel.AntikAuktionDK.foliomodel.parser;

/**
 * A manifest that cannot be read: malformed XML or a value of the wrong form.
 */
public class FolioReaderException extends Exception {
    private static final long serialVersionUID = 1L;

    public FolioReaderException(Throwable cause) {
        super(cause);
    }
}
