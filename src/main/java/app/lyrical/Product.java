/*
 * An empty class with no members; ProtoFactory.newProduct returns one.
 */
package app.lyrical;

public class Product {
}
