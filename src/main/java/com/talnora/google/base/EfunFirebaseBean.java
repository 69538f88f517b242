package com.talnora.google.base;

/**
 * Base of the parameter entities the Firebase modules take.
 */
public abstract class EfunFirebaseBean {
}
