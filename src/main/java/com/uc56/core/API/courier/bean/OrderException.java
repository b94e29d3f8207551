/*
 * Carries one order exception report as plain strings: the order and report ids and a status,
 * before-and-after values for payment method, need-buy, shop total and total, the reason text, up
 * to three image references, added and modified dates, and four payment detail fields. Every
 * accessor only stores or returns its field, with no parsing, checking or defaulting, so a field
 * that was never set reads back as null. Because every field is a String, the whole object can go
 * through Java serialization with no further work.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;

public class OrderException implements Serializable {

    private String order_id;
    private String status;
    private String exception_report_id;
    /**
     * The old_ and new_ fields come in four pairs (payment method, need-buy, shop total, total);
     * the class never compares or relates the two halves, so a caller that needs the change must
     * compare them itself.
     */
    private String old_payment_method;
    private String new_payment_method;
    private String old_need_buy;
    private String new_need_buy;
    /**
     * Totals are kept as strings, so any arithmetic needs an explicit parse, and a null or
     * non-numeric value fails at that parse, not here.
     */
    private String old_shop_total;
    private String new_shop_total;
    private String old_total;
    private String new_total;
    private String reason;
    private String any_other_reason;
    /**
     * There are three fixed image slots rather than a list, so a report with fewer images leaves
     * the later slots null, and there is no slot for a fourth.
     */
    private String report_image_1;
    private String report_image_2;
    private String report_image_3;
    /**
     * Dates are strings in whatever format was stored; nothing here parses, validates or orders
     * them.
     */
    private String date_added;
    private String date_modified;

    /**
     * The four payment fields are each declared just below their own accessors; they are ordinary
     * instance fields, and their place in the class does not change how they are accessed or
     * serialized.
     */
    public String getPayment_amount() {
        return payment_amount;
    }

    public void setPayment_amount(String payment_amount) {
        this.payment_amount = payment_amount;
    }

    private String payment_amount;

    public String getPayment_pos_no() {
        return payment_pos_no;
    }

    public void setPayment_pos_no(String payment_pos_no) {
        this.payment_pos_no = payment_pos_no;
    }

    private String payment_pos_no;

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    private String payment_name;

    public String getSub_payment_name() {
        return sub_payment_name;
    }

    public void setSub_payment_name(String sub_payment_name) {
        this.sub_payment_name = sub_payment_name;
    }

    private String sub_payment_name;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getException_report_id() {
        return exception_report_id;
    }

    public void setException_report_id(String exception_report_id) {
        this.exception_report_id = exception_report_id;
    }

    public String getOld_payment_method() {
        return old_payment_method;
    }

    public void setOld_payment_method(String old_payment_method) {
        this.old_payment_method = old_payment_method;
    }

    public String getNew_payment_method() {
        return new_payment_method;
    }

    public void setNew_payment_method(String new_payment_method) {
        this.new_payment_method = new_payment_method;
    }

    public String getOld_need_buy() {
        return old_need_buy;
    }

    public void setOld_need_buy(String old_need_buy) {
        this.old_need_buy = old_need_buy;
    }

    public String getNew_need_buy() {
        return new_need_buy;
    }

    public void setNew_need_buy(String new_need_buy) {
        this.new_need_buy = new_need_buy;
    }

    public String getOld_shop_total() {
        return old_shop_total;
    }

    public void setOld_shop_total(String old_shop_total) {
        this.old_shop_total = old_shop_total;
    }

    public String getNew_shop_total() {
        return new_shop_total;
    }

    public void setNew_shop_total(String new_shop_total) {
        this.new_shop_total = new_shop_total;
    }

    public String getOld_total() {
        return old_total;
    }

    public void setOld_total(String old_total) {
        this.old_total = old_total;
    }

    public String getNew_total() {
        return new_total;
    }

    public void setNew_total(String new_total) {
        this.new_total = new_total;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAny_other_reason() {
        return any_other_reason;
    }

    public void setAny_other_reason(String any_other_reason) {
        this.any_other_reason = any_other_reason;
    }

    public String getReport_image_1() {
        return report_image_1;
    }

    public void setReport_image_1(String report_image_1) {
        this.report_image_1 = report_image_1;
    }

    public String getReport_image_2() {
        return report_image_2;
    }

    public void setReport_image_2(String report_image_2) {
        this.report_image_2 = report_image_2;
    }

    public String getReport_image_3() {
        return report_image_3;
    }

    public void setReport_image_3(String report_image_3) {
        this.report_image_3 = report_image_3;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }
}
