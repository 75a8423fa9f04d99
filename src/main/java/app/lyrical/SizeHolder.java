/*
 * Plain mutable pair of a float score and an int size, with no behaviour.
 */
package app.lyrical;

public class SizeHolder {
        public float score;
        public int size;
    }
