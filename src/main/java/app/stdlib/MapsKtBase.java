/*
 * Public class that declares no members of its own.
 */
package app.stdlib;

public class MapsKtBase {
}
