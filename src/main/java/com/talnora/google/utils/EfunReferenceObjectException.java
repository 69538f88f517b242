package com.talnora.google.utils;

/**
 * Thrown when a Firebase module is handed an entity of another type than it works on.
 */
public class EfunReferenceObjectException extends RuntimeException {

    public EfunReferenceObjectException(Class<?> expected, Object actual) {
        super("expected " + expected.getName() + " but got " + (actual == null ? "null" : actual.getClass().getName()));
    }
}
