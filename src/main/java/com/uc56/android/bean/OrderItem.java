/*
 * Serializable bean holding one order line: item identity, attributes, quantity, prices, shipping
 * flags and the owning store. It is passed around as a plain value holder, with only getters and
 * setters. No serialVersionUID is declared, so the serialization runtime derives one from the
 * class structure, and adding or removing a field changes it.
 */
package com.uc56.android.bean;

import java.io.Serializable;

public class OrderItem implements Serializable {

	private String order_item_id;
	private String item_id;
	private String display_id;
	private String order_item_key;
	private String display_attributes;
	private String attributes;
	private String item_title;
	private String thumbnail_pic_url;
	/**
	 * The quantity is kept as text, so callers must parse it before doing arithmetic.
	 */
	private String qty;
	/**
	 * Both prices are boxed Doubles and can be null. Unboxing them into double throws
	 * NullPointerException.
	 */
	private Double price;
	private Double final_price;
	private String item_tax;
	private String shipping_method;
	/**
	 * These flags are boxed Booleans with three states. Null is distinct from false and fails when
	 * unboxed.
	 */
	private Boolean post_free;
	private Boolean virtual_flag;
	private String category_name;
	private String home_currency_price;
	private String item_detail;
	/**
	 * Java serialization writes this store along with the item, so Store must also be Serializable
	 * or writeObject fails with NotSerializableException.
	 */
	private Store store;

	public String getOrder_item_id() {
		return order_item_id;
	}

	public void setOrder_item_id(String order_item_id) {
		this.order_item_id = order_item_id;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getDisplay_id() {
		return display_id;
	}

	public void setDisplay_id(String display_id) {
		this.display_id = display_id;
	}

	public String getOrder_item_key() {
		return order_item_key;
	}

	public void setOrder_item_key(String order_item_key) {
		this.order_item_key = order_item_key;
	}

	public String getDisplay_attributes() {
		return display_attributes;
	}

	public void setDisplay_attributes(String display_attributes) {
		this.display_attributes = display_attributes;
	}

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public String getItem_title() {
		return item_title;
	}

	public void setItem_title(String item_title) {
		this.item_title = item_title;
	}

	public String getThumbnail_pic_url() {
		return thumbnail_pic_url;
	}

	public void setThumbnail_pic_url(String thumbnail_pic_url) {
		this.thumbnail_pic_url = thumbnail_pic_url;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getFinal_price() {
		return final_price;
	}

	public void setFinal_price(Double final_price) {
		this.final_price = final_price;
	}

	public String getItem_tax() {
		return item_tax;
	}

	public void setItem_tax(String item_tax) {
		this.item_tax = item_tax;
	}

	public String getShipping_method() {
		return shipping_method;
	}

	public void setShipping_method(String shipping_method) {
		this.shipping_method = shipping_method;
	}

	/**
	 * Returns the boxed value as stored. A caller that assigns it to a primitive boolean must
	 * handle null first.
	 */
	public Boolean getPost_free() {
		return post_free;
	}

	public void setPost_free(Boolean post_free) {
		this.post_free = post_free;
	}

	/**
	 * Same null caveat as getPost_free. It holds null until a setter or deserializer supplies a
	 * value.
	 */
	public Boolean getVirtual_flag() {
		return virtual_flag;
	}

	public void setVirtual_flag(Boolean virtual_flag) {
		this.virtual_flag = virtual_flag;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getHome_currency_price() {
		return home_currency_price;
	}

	public void setHome_currency_price(String home_currency_price) {
		this.home_currency_price = home_currency_price;
	}

	public String getItem_detail() {
		return item_detail;
	}

	public void setItem_detail(String item_detail) {
		this.item_detail = item_detail;
	}

	/**
	 * Returns the shared Store reference itself, so changes through it are seen by every holder of
	 * this item.
	 */
	public Store getStore() {
		return store;
	}

	public void setStore(Store store) {
		this.store = store;
	}

}
