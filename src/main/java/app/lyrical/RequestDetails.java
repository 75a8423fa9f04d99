/*
 * Empty class with no members; RequestDetailsAction passes it to listeners.
 */
package app.lyrical;

public class RequestDetails {
}
