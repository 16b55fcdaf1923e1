// Stand-in for the Cygg billing service's product.
package com.stw.cygg.bean;

public class ProductInfo {

    private String productId;
    private String amount;
    private String currency;
    private String productName;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
