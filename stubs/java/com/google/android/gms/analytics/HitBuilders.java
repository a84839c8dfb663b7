// Stand-in for Google Analytics' HitBuilders (com.google.android.gms:play-services-analytics): builds the
// parameter map of a screen-view hit, with its product action and products in measurement-protocol keys.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a screen-view hit map: &t is screenview, then the action's keys, then each product's keys
 * prefixed &pr1, &pr2 in the order added.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {

        private ProductAction productAction;
        private final List<Product> products = new ArrayList<>();

        public ScreenViewBuilder setProductAction(ProductAction action) {
            productAction = action;
            return this;
        }

        public ScreenViewBuilder addProduct(Product product) {
            products.add(product);
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            if (productAction != null) {
                params.putAll(productAction.build());
            }
            for (int i = 0; i < products.size(); i++) {
                params.putAll(products.get(i).build("&pr" + (i + 1)));
            }
            return params;
        }
    }
}
