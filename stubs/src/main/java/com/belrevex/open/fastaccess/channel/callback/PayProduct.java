/* Stand-in for the channel aggregator SDK (fastaccess): one product of the build info. */
package com.belrevex.open.fastaccess.channel.callback;

public class PayProduct {
    public final String itemId;
    public final String name;
    public final int price;

    public PayProduct(String itemId, String name, int price) {
        this.itemId = itemId;
        this.name = name;
        this.price = price;
    }

    @Override
    public String toString() {
        return "{\"itemId\":\"" + itemId + "\",\"name\":\"" + name + "\",\"price\":" + price + "}";
    }
}
