/*
 * Describes one payment record: id, title, amount, order id, payment status and update time. All
 * fields are read-only and all but id are kept as text, so nothing here formats or checks them.
 */
package gk.mokerlib.paid.model;

public class TransactionHistoryBean {

    private int id;
    private String title;
    private String amount;
    private String orderId;
    private String paymentStatus;
    private String updatedAt;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
