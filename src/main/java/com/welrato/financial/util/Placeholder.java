/*
 * Declares an empty public class with no fields or methods.
 */
package com.welrato.financial.util;

public class Placeholder {
}
