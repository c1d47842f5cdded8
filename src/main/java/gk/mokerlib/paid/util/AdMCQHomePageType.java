/*
 * Plain two-constant enum with no fields or methods of its own.
 */
package gk.mokerlib.paid.util;

/**
 * DEFAULT shows every exam of the parent; CATEGORY only the exam ids the app gives.
 */
public enum AdMCQHomePageType {
    DEFAULT, CATEGORY
}
