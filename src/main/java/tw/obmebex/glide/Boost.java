/*
 * An empty package-private class; it declares no fields or methods.
 */
package tw.obmebex.glide;

class Boost {
}
