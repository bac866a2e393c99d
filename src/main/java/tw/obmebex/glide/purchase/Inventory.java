/*
 * Holds purchases in a HashMap keyed by sku; getPurchase yields null for an sku that was never
 * added.
 */
package tw.obmebex.glide.purchase;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases by sku.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
