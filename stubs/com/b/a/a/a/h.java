/*
 * Stand-in for the billing library's purchase details (a store service that is not rebuilt here).
 * The stand-in store never makes a purchase, so nothing creates one but a test.
 */
package com.b.a.a.a;

/**
 * Holds no fields in this stub, unlike the library's purchase details.
 */
public class h {
}
