/*
 * Checked exception whose fixed message says the pulse count must be between 2 and 6.
 */
package com.aspsine.irecyclerview.loader.exception;

public class InvalidNumberOfPulseException extends Exception {
    @Override
    public String getMessage() {
        return "The number of pulse must be between 2 and 6";
    }
}
