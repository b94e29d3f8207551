/*
 * Models a delivery order with ids, status, dates, distances, payment, addresses, exception
 * report, products, prices and history, and lets it travel through an Android Parcel.
 * writeToParcel writes strings, one nullable status value, one int, four serialized objects and
 * three arrays in a fixed sequence, and the Parcel constructor reads them back in exactly that
 * sequence. A change on one side must be mirrored on the other, or every later field shifts. Null
 * lists are turned into empty lists before writing, so an unparceled order always has non-null
 * lists.
 */
package com.uc56.core.API.courier.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单结构
 */
public class Order implements Parcelable {

    /**
     * Fields from order_id to order_history are declared in the same order they are written to and
     * read from the Parcel, which makes both sides easy to check when a field is added.
     */
    private String order_id;
    private String url;
    private String display_id;
    private String partner_order_no;
    private String fetch_code;
    private String is_reservation;
    private String date_reservation;
    private String order_total;
    private String order_source;
    private String comment;
    private String txn_id;
    /**
     * This is a boxed Integer, so a missing status can stay null, and the Parcel code keeps that
     * null by using writeValue and readValue.
     */
    private Integer order_status_id;
    private String order_date_purchased;
    private String order_status_label;
    private String pickup_distance;
    private String delivery_distance;
    private String placed_date;
    private String allow_report_exception;
    /**
     * This is a primitive int, so it defaults to 0 and is parceled with writeInt and readInt,
     * which cannot carry null.
     */
    private int allow_report_exception_new;
    private String exman_id;
    private String collection;

    /**
     * These four are written with writeSerializable, so their types must implement Serializable,
     * and the receiving side gets newly built copies.
     */
    private OrderPayment order_payment;
    private Address pickup_address;
    private Address shipping_address;
    private OrderException order_exception_report;
    /**
     * Lists go through writeArray and readArrayList, and each element is written with
     * Parcel.writeValue, so element types must be ones writeValue supports.
     */
    private List<OrderProduct> order_products;
    private List<PriceInfos> price_infos;
    private List<OrderHistory> order_history;
    // 以下字段不写入 Parcel
    private String need_buy;
    private Double settle_amount;
    private Double tips;


    private Store store;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAllow_report_exception_new() {
        return allow_report_exception_new;
    }

    public void setAllow_report_exception_new(int allow_report_exception_new) {
        this.allow_report_exception_new = allow_report_exception_new;
    }

    public String getExman_id() {
        return exman_id;
    }

    public void setExman_id(String exman_id) {
        this.exman_id = exman_id;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getAllow_report_exception() {
        return allow_report_exception;
    }

    /**
     * Static accessor that returns the same CREATOR object.
     */
    public static Parcelable.Creator<Order> getCreator() {
        return CREATOR;
    }

    public OrderException getOrder_exception_report() {
        return order_exception_report;
    }

    public void setOrder_exception_report(OrderException order_exception_report) {
        this.order_exception_report = order_exception_report;
    }

    /**
     * Returns the same string as getAllow_report_exception; despite the is prefix, it yields a
     * String, not a boolean.
     */
    public String isAllow_report_exception() {
        return allow_report_exception;
    }

    public void setAllow_report_exception(String allow_report_exception) {
        this.allow_report_exception = allow_report_exception;
    }

    public String getFetch_code() {
        return fetch_code;
    }

    public void setFetch_code(String fetch_code) {
        this.fetch_code = fetch_code;
    }

    public String getIs_reservation() {
        return is_reservation;
    }

    public void setIs_reservation(String is_reservation) {
        this.is_reservation = is_reservation;
    }

    public String getDate_reservation() {
        return date_reservation;
    }

    public void setDate_reservation(String date_reservation) {
        this.date_reservation = date_reservation;
    }

    public String getPartner_order_no() {
        return partner_order_no;
    }

    public void setPartner_order_no(String partner_order_no) {
        this.partner_order_no = partner_order_no;
    }

    /**
     * Declared apart from the other fields and not written in writeToParcel, so it is null on an
     * order rebuilt from a Parcel.
     */
    private Settleinfos settle_infos;

    public Settleinfos getSettle_infos() {
        return settle_infos;
    }

    public void setSettle_infos(Settleinfos settle_infos) {
        this.settle_infos = settle_infos;
    }

    public String getNeed_buy() {
        return need_buy;
    }

    public void setNeed_buy(String need_buy) {
        this.need_buy = need_buy;
    }

    /**
     * @return the order_source
     */
    public String getOrder_source() {
        return order_source;
    }

    /**
     * @param order_source the order_source to set
     */
    public void setOrder_source(String order_source) {
        this.order_source = order_source;
    }

    /**
     * @return the order_id
     */
    public String getOrder_id() {
        return order_id;
    }

    /**
     * @param order_id the order_id to set
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * @return the display_id
     */
    public String getDisplay_id() {
        return display_id;
    }

    /**
     * @param display_id the display_id to set
     */
    public void setDisplay_id(String display_id) {
        this.display_id = display_id;
    }



    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    /**
     * @return the txn_id
     */
    public String getTxn_id() {
        return txn_id;
    }

    /**
     * @param txn_id the txn_id to set
     */
    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    /**
     * @return the order_status_id
     */
    public Integer getOrder_status_id() {
        return order_status_id;
    }

    /**
     * @param order_status_id the order_status_id to set
     */
    public void setOrder_status_id(Integer order_status_id) {
        this.order_status_id = order_status_id;
    }

    /**
     * @return the order_payment
     */
    public OrderPayment getOrder_payment() {
        return order_payment;
    }

    /**
     * @param order_payment the order_payment to set
     */
    public void setOrder_payment(OrderPayment order_payment) {
        this.order_payment = order_payment;
    }

    /**
     * @return the shipping_address
     */
    public Address getShipping_address() {
        return shipping_address;
    }

    /**
     * @param shipping_address the shipping_address to set
     */
    public void setShipping_address(Address shipping_address) {
        this.shipping_address = shipping_address;
    }

    /**
     * @return the pickup_address
     */
    public Address getPickup_address() {
        return pickup_address;
    }

    /**
     * @param pickup_address the pickup_address to set
     */
    public void setPickup_address(Address pickup_address) {
        this.pickup_address = pickup_address;
    }

    /**
     * @return the order_date_purchased
     */
    public String getOrder_date_purchased() {
        return order_date_purchased;
    }

    /**
     * @param order_date_purchased the order_date_purchased to set
     */
    public void setOrder_date_purchased(String order_date_purchased) {
        this.order_date_purchased = order_date_purchased;
    }

    /**
     * @return the order_products
     */
    public List<OrderProduct> getOrder_products() {
        return order_products;
    }

    /**
     * @param order_products the order_products to set
     */
    public void setOrder_products(List<OrderProduct> order_products) {
        this.order_products = order_products;
    }

    /**
     * @return the order_status_label
     */
    public String getOrder_status_label() {
        return order_status_label;
    }

    /**
     * @param order_status_label the order_status_label to set
     */
    public void setOrder_status_label(String order_status_label) {
        this.order_status_label = order_status_label;
    }

    /**
     * @return the pickup_distance
     */
    public String getPickup_distance() {
        return pickup_distance;
    }

    /**
     * @param pickup_distance the pickup_distance to set
     */
    public void setPickup_distance(String pickup_distance) {
        this.pickup_distance = pickup_distance;
    }

    /**
     * @return the delivery_distance
     */
    public String getDelivery_distance() {
        return delivery_distance;
    }

    /**
     * @param delivery_distance the delivery_distance to set
     */
    public void setDelivery_distance(String delivery_distance) {
        this.delivery_distance = delivery_distance;
    }

    /**
     * @return the placed_date
     */
    public String getPlaced_date() {
        return placed_date;
    }

    /**
     * @param placed_date the placed_date to set
     */
    public void setPlaced_date(String placed_date) {
        this.placed_date = placed_date;
    }

    /**
     * @return the order_history
     */
    public List<OrderHistory> getOrder_history() {
        return order_history;
    }

    /**
     * @param order_history the order_history to set
     */
    public void setOrder_history(List<OrderHistory> order_history) {
        this.order_history = order_history;
    }



    public List<PriceInfos> getPrice_infos() {
        return price_infos;
    }

    /**
     * @param price_infos the price_infos to set
     */
    public void setPrice_infos(List<PriceInfos> price_infos) {
        this.price_infos = price_infos;
    }

    public Double getSettle_amount() {
        return settle_amount;
    }

    public void setSettle_amount(Double settle_amount) {
        this.settle_amount = settle_amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Double getTips() {
        return tips;
    }

    public void setTips(Double tips) {
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields carries a file descriptor.
        return 0;
    }

    /**
     * Android looks up this hook by the name CREATOR to rebuild orders; createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls of the given size.
     */
    public final static Parcelable.Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }

        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the reads in Order(Parcel) field by field; null strings
        // are allowed because writeString accepts null.
        out.writeString(order_id);
        out.writeString(url);
        out.writeString(display_id);
        out.writeString(partner_order_no);
        out.writeString(fetch_code);
        out.writeString(is_reservation);
        out.writeString(date_reservation);
        out.writeString(order_total);
        out.writeString(order_source);
        out.writeString(comment);
        out.writeString(txn_id);
        // writeValue writes a type tag before the value, so a null status survives the trip,
        // whereas writeInt would unbox it and throw on null.
        out.writeValue(order_status_id);
        out.writeString(order_date_purchased);
        out.writeString(order_status_label);
        out.writeString(pickup_distance);
        out.writeString(delivery_distance);
        out.writeString(placed_date);
        out.writeString(allow_report_exception);
        out.writeInt(allow_report_exception_new);
        out.writeString(exman_id);
        out.writeString(collection);

        // Each object is Java-serialized into the parcel, and a null reference is written as null
        // and read back as null.
        out.writeSerializable(order_payment);
        out.writeSerializable(pickup_address);
        out.writeSerializable(shipping_address);
        out.writeSerializable(order_exception_report);

        // The null lists are replaced on this object itself, so parceling leaves the sender
        // holding empty lists where it had null, and the receiver always gets a list.
        if(order_products == null ){
            order_products = new ArrayList<>();
        }
        if(price_infos == null ){
            price_infos = new ArrayList<>();
        }
        if(order_history == null ){
            order_history = new ArrayList<>();
        }

        // toArray copies the elements into a presized array, and writeArray stores the length
        // followed by each element. For example, two products give length 2 and then two values,
        // while an empty list gives just length 0.
        out.writeArray(order_products.toArray(new OrderProduct[order_products.size()]));
        out.writeArray(price_infos.toArray(new PriceInfos[price_infos.size()]));
        out.writeArray(order_history.toArray(new OrderHistory[order_history.size()]));
    }

    /**
     * This is the only declared constructor, so the class has no no-argument constructor; it reads
     * fields in the exact sequence writeToParcel wrote them.
     */
    public Order(Parcel in) {
        order_id = in.readString();
        url = in.readString();
        display_id = in.readString();
        partner_order_no = in.readString();
        fetch_code = in.readString();
        is_reservation = in.readString();
        date_reservation = in.readString();
        order_total = in.readString();
        order_source = in.readString();
        comment = in.readString();
        txn_id = in.readString();
        // Read as a value, so an order_status_id written as null comes back null.
        order_status_id = (Integer) in.readValue(Integer.class.getClassLoader());
        order_date_purchased = in.readString();
        order_status_label = in.readString();
        pickup_distance = in.readString();
        delivery_distance = in.readString();
        placed_date = in.readString();
        allow_report_exception = in.readString();
        allow_report_exception_new = in.readInt();
        exman_id = in.readString();
        collection = in.readString();

        // These casts assume the same types were written at these positions, so an order mismatch
        // with writeToParcel throws ClassCastException here.
        order_payment = (OrderPayment) in.readSerializable();
        pickup_address = (Address) in.readSerializable();
        shipping_address = (Address) in.readSerializable();
        order_exception_report = (OrderException) in.readSerializable();

        // readArrayList reads the length and values written by writeArray into a new ArrayList,
        // using the given class loader to resolve element classes; because the writer never sends
        // null, these lists are never null here.
        order_products = in.readArrayList(OrderProduct.class.getClassLoader());
        price_infos = in.readArrayList(PriceInfos.class.getClassLoader());
        order_history = in.readArrayList(OrderHistory.class.getClassLoader());
    }
}
