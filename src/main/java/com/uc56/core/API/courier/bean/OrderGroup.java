/*
 * Models an order listing in three levels: OrderGroup holds a result count, a max value string and
 * a list of groups; each group holds a group number, a number string and a list of orders; each
 * order carries status, totals, distances, payment, store and two addresses. OrderGroup and its
 * groups use Java serialization, while each OrdersEntity is an Android Parcelable that writes its
 * plain fields as strings and one int, and its four nested objects as Serializable values. A
 * Parcel written by writeToParcel is read back through CREATOR, whose createFromParcel calls the
 * Parcel constructor, which reads the values in exactly the written order.
 */
package com.uc56.core.API.courier.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderGroup implements Serializable {
    /**
     * This is a String like every count and number in this file, so callers must parse it if they
     * need a number.
     */
    private String order_group_max_oq;

    public String getOrder_group_max_oq() {
        return order_group_max_oq;
    }

    public void setOrder_group_max_oq(String order_group_max_oq) {
        this.order_group_max_oq = order_group_max_oq;
    }

    /**
     * total_results is stored apart from order_group; it is not derived from or checked against
     * the list size, so the two can differ.
     */
    private String total_results;
    private List<OrderGroupEntity> order_group;

    public void setOrder_group(List<OrderGroupEntity> order_group) {
        this.order_group = order_group;
    }

    public void setTotal_results(String total_results) {
        this.total_results = total_results;
    }

    public List<OrderGroupEntity> getOrder_group() {
        return order_group;
    }

    public String getTotal_results() {
        return total_results;
    }

    /**
     * OrderGroupEntity is a non-static inner class, so each instance holds a hidden reference to
     * an OrderGroup; creating one needs an outer instance, as in group.new OrderGroupEntity(), and
     * Java serialization of a group also writes that enclosing OrderGroup.
     */
    public class OrderGroupEntity implements Serializable {

        private String order_group_no;
        private String order_group_order_number;
        /**
         * The field is declared as ArrayList rather than List, so setOrders only accepts an
         * ArrayList; it stores the caller's list as given.
         */
        private ArrayList<OrdersEntity> orders;

        public void setOrder_group_no(String order_group_no) {
            this.order_group_no = order_group_no;
        }

        public void setOrders(ArrayList<OrdersEntity> orders) {
            this.orders = orders;
        }

        public void setOrder_group_order_number(String order_group_order_number) {
            this.order_group_order_number = order_group_order_number;
        }

        public String getOrder_group_no() {
            return order_group_no;
        }

        public ArrayList<OrdersEntity> getOrders() {
            return orders;
        }

        public String getOrder_group_order_number() {
            return order_group_order_number;
        }

    }

    /**
     * Because it is a static nested class, OrdersEntity needs no OrderGroup instance and can be
     * rebuilt from a Parcel on its own.
     */
    public static class OrdersEntity implements Parcelable {

        private String pickup_distance;
        private String order_total;//订单的合计金额
        private String order_id;//订单编号
        private String order_source; //订单来源
        private String is_reservation;//是否分配,哪个订单是分配过的
        private String date_reservation;//分配时间
        private String order_status_id; //订单状态 id;
        private String placed_date;//下单时间
        private String partner_order_no;//合作方订单号
        private Order_paymentEntity order_payment;//支付方式
        private String order_status_label;//订单状态的中文描述
        private String delivery_distance;
        private StoreEntity store;
        private Address pickup_address;//取件地址
        private Address shipping_address;//收件地址
        private String allow_report_exception;//是否允许上报异常
        /**
         * Unlike the String allow_report_exception above, this is an int carried with
         * writeInt/readInt, so an unset value travels as 0 rather than null.
         */
        private int allow_report_exception_new;//是否允许上报异常

        public String getPartner_order_no() {
            return partner_order_no;
        }

        public void setPartner_order_no(String partner_order_no) {
            this.partner_order_no = partner_order_no;
        }

        public String getDisplay_id() {
            return display_id;
        }

        public void setDisplay_id(String display_id) {
            this.display_id = display_id;
        }

        public String getNetwork_scope_id() {
            return network_scope_id;
        }

        public void setNetwork_scope_id(String network_scope_id) {
            this.network_scope_id = network_scope_id;
        }

        public String getNetwork_scope_name() {
            return network_scope_name;
        }

        public void setNetwork_scope_name(String network_scope_name) {
            this.network_scope_name = network_scope_name;
        }

        /**
         * display_id, network_scope_id and network_scope_name are declared after their accessors;
         * the two network_scope fields go into the Parcel right after comment.
         */
        private String display_id;
        private String network_scope_id;
        private String network_scope_name;

        public int getAllow_report_exception_new() {
            return allow_report_exception_new;
        }

        public void setAllow_report_exception_new(int allow_report_exception_new) {
            this.allow_report_exception_new = allow_report_exception_new;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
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

        private String comment; //留言
        private String exman_id;//指派快递员ID
        private String collection;//是否需集单

        public String getAllow_report_exception() {
            return allow_report_exception;
        }

        public void setAllow_report_exception(String allow_report_exception) {
            this.allow_report_exception = allow_report_exception;
        }

        public String getDate_reservation() {
            return date_reservation;
        }

        public void setDate_reservation(String date_reservation) {
            this.date_reservation = date_reservation;
        }

        public String getIs_reservation() {
            return is_reservation;
        }

        public void setIs_reservation(String is_reservation) {
            this.is_reservation = is_reservation;
        }

        public String getOrder_total() {
            return order_total;
        }

        public void setOrder_total(String order_total) {
            this.order_total = order_total;
        }

        public void setOrder_status_label(String order_status_label) {
            this.order_status_label = order_status_label;
        }

        public void setOrder_payment(Order_paymentEntity order_payment) {
            this.order_payment = order_payment;
        }

        public void setPickup_distance(String pickup_distance) {
            this.pickup_distance = pickup_distance;
        }

        public void setOrder_source(String order_source) {
            this.order_source = order_source;
        }

        public void setOrder_status_id(String order_status_id) {
            this.order_status_id = order_status_id;
        }

        public void setPickup_address(Address pickup_address) {
            this.pickup_address = pickup_address;
        }

        public void setStore(StoreEntity store) {
            this.store = store;
        }

        public void setShipping_address(Address shipping_address) {
            this.shipping_address = shipping_address;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setDelivery_distance(String delivery_distance) {
            this.delivery_distance = delivery_distance;
        }

        public void setPlaced_date(String placed_date) {
            this.placed_date = placed_date;
        }

        public String getOrder_status_label() {
            return order_status_label;
        }

        public Order_paymentEntity getOrder_payment() {
            return order_payment;
        }

        public String getPickup_distance() {
            return pickup_distance;
        }

        public String getOrder_source() {
            return order_source;
        }

        public String getOrder_status_id() {
            return order_status_id;
        }

        public Address getPickup_address() {
            return pickup_address;
        }

        public StoreEntity getStore() {
            return store;
        }

        public Address getShipping_address() {
            return shipping_address;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getDelivery_distance() {
            return delivery_distance;
        }

        public String getPlaced_date() {
            return placed_date;
        }

        /**
         * One shape serves both the pickup and the shipping address; as a static nested class, it
         * holds no enclosing OrdersEntity, so it serializes on its own.
         */
        public static class Address implements Serializable {

            private String name;
            private String telephone;
            private String address;
            private String province;
            private String city;
            private String district;

            public void setName(String name) {
                this.name = name;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getName() {
                return name;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getAddress() {
                return address;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }
        }

        /**
         * This class is Serializable, as are Address and StoreEntity, so writeToParcel can hand
         * each of them to writeSerializable.
         */
        public static class Order_paymentEntity implements Serializable {

            private String payment_id;//业务编号
            private String payment_method;//支付方式

            public void setPayment_id(String payment_id) {
                this.payment_id = payment_id;
            }

            public void setPayment_method(String payment_method) {
                this.payment_method = payment_method;
            }

            public String getPayment_id() {
                return payment_id;
            }

            public String getPayment_method() {
                return payment_method;
            }
        }

        /**
         * StoreEntity holds only a name and an address string, unlike Address, which also has
         * contact and region fields.
         */
        public static class StoreEntity implements Serializable {

            private String name;
            private String address;

            public void setName(String name) {
                this.name = name;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * Returns 0 because nothing written contains a file descriptor; the nested objects go in
         * as serialized data.
         */
        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * Android looks up a public static field named exactly CREATOR on each Parcelable when
         * unparceling; createFromParcel simply passes the Parcel to the OrdersEntity(Parcel)
         * constructor.
         */
        public static final Creator<OrdersEntity> CREATOR = new Creator<OrdersEntity>() {
            @Override
            public OrdersEntity createFromParcel(Parcel in) {
                return new OrdersEntity(in);
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill when it reads an array of OrdersEntity.
            @Override
            public OrdersEntity[] newArray(int size) {
                return new OrdersEntity[size];
            }
        };

        /**
         * Parcel values carry no names, only positions: strings first, then the single int, then
         * more strings, then the four Serializable objects. Any change here must be mirrored
         * position by position in OrdersEntity(Parcel), or later values land in the wrong fields
         * or a cast fails.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(pickup_distance);
            dest.writeString(order_total);
            dest.writeString(order_source);
            dest.writeString(order_status_id);
            dest.writeString(order_id);
            dest.writeString(delivery_distance);
            dest.writeString(placed_date);
            dest.writeString(order_source);
            dest.writeString(order_status_label);
            dest.writeString(date_reservation);
            dest.writeString(is_reservation);
            // This writeInt pairs with the readInt at the same position in the constructor;
            // turning it into writeString without changing both sides would shift every later
            // read.
            dest.writeInt(allow_report_exception_new);
            dest.writeString(exman_id);
            dest.writeString(collection);
            dest.writeString(comment);
            dest.writeString(network_scope_id);
            dest.writeString(network_scope_name);
            // The nested objects go through Java serialization inside the Parcel; a null field is
            // written as null and comes back as null.
            dest.writeSerializable(order_payment);
            dest.writeSerializable(pickup_address);
            dest.writeSerializable(shipping_address);
            dest.writeSerializable(store);
        }

        /**
         * Reads strictly in the order writeToParcel wrote: one readString for each writeString,
         * readInt for the int, then readSerializable for each nested object, each cast back to its
         * class.
         */
        public OrdersEntity(Parcel in) {
            pickup_distance = in.readString();
            order_total = in.readString();//订单的合计金额
            order_source = in.readString();
            order_status_id= in.readString(); //订单状态 id;
            order_id=in.readString();//订单编号
            delivery_distance=in.readString();
            placed_date=in.readString();
            order_source=in.readString();//订单来源
            order_status_label=in.readString();//例如: 待支付
            date_reservation=in.readString();//分配时间
            is_reservation=in.readString();//是否分配,哪个订单是分配过的

            // allow_report_exception_new is the only int, and it sits between is_reservation and
            // exman_id in both methods.
            allow_report_exception_new=in.readInt();
            exman_id=in.readString();
            collection=in.readString();
            comment=in.readString();
            network_scope_id=in.readString();
            network_scope_name=in.readString();
            // Each cast relies on readSerializable returning the class that was written at this
            // position; if the positions drift, the cast throws ClassCastException.
            order_payment= (Order_paymentEntity) in.readSerializable();//支付方式
            pickup_address= (Address) in.readSerializable();//取件地址
            shipping_address= (Address) in.readSerializable();//收件地址
                    store= (StoreEntity) in.readSerializable();
        }

    }
}
