/*
 * Four customer status values with no fields or methods.
 */
package it.ixdevex.calcio.enumeration;

public enum CUSTOMER_STATUS {
    SUB, ACTIVE, UNSUB, NO_ACTIVE
}
