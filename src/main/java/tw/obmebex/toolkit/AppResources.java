/*
 * An empty final class with no members and no resource values.
 */
package tw.obmebex.toolkit;

public final class AppResources {
}
