/*
 * Empty class with no members; ResponseDetailsAction passes it to listeners.
 */
package app.lyrical;

public class ResponseDetails {
}
