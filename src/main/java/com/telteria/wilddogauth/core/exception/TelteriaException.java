package com.telteria.wilddogauth.core.exception;

/**
 * Base of the Telteria client exceptions.
 */
public class TelteriaException extends Exception {

    public TelteriaException(String message) {
        super(message);
    }
}
