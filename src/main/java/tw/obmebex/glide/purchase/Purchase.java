/*
 * Immutable pairing of an sku with its payload string; both are fixed at construction and returned
 * as given.
 */
package tw.obmebex.glide.purchase;

public class Purchase {
    private final String sku;
    private final String payload;

    public Purchase(String sku, String payload) {
        this.sku = sku;
        this.payload = payload;
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }
}
