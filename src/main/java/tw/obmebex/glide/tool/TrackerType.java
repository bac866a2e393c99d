/*
 * Keys of AnalyticsTracker's tracker cache, visible only in this package.
 */
package tw.obmebex.glide.tool;

enum TrackerType {
    APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
}
