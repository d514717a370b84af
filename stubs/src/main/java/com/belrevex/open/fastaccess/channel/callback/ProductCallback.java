/* Stand-in for the channel aggregator SDK (fastaccess): the product list result. */
package com.belrevex.open.fastaccess.channel.callback;

import java.util.List;

public interface ProductCallback {
    void onProductInfo(List<PayProduct> list);

    void onFail(String message);
}
