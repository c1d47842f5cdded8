/*
 * Describes one subscription offer: id, title, two description texts, a discount percentage, and
 * the regular price, cost and days as text. Because price, cost and days are strings, any
 * arithmetic on them needs parsing first; all fields are read-only.
 */
package gk.mokerlib.paid.model;

public class SubscriptionOffersBean {

    private int id;
    private String title;
    private String discription;
    private String offerDiscription;
    private int discountPercentage;
    private String regularPrice;
    private String scost;
    private String sdays;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscription() {
        return discription;
    }

    public String getOfferDiscription() {
        return offerDiscription;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public String getScost() {
        return scost;
    }

    public String getSdays() {
        return sdays;
    }
}
