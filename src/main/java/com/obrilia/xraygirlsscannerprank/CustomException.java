package com.obrilia.xraygirlsscannerprank;

/**
 * The app's checked exception for a failed request.
 */
public class CustomException extends Exception {

    private static final long serialVersionUID = 1L;

    public CustomException(String message, Throwable cause) {
        super(message, cause);
    }
}
