/*
 * Sends shopping-cart operations to the server: fetching the checkout detail and the item list,
 * changing or adding item quantities, switching the shipping cost, and updating delivery
 * addresses. One shared instance is kept, and its Context is replaced on each getInstance call.
 * Every operation builds a new request, sets its fields and method name, and hands it to the
 * inherited request method with the response class and listener. The optional reqTag is copied
 * onto the request so a caller can tell which operation a reply belongs to. Item changes become a
 * map of "products[id]" keys to quantity strings, built from two parallel comma-separated lists.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.google.gson.Gson;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.Address;
import com.uc56.core.API.customer.req.CartReq;
import com.uc56.core.API.customer.req.ShoppingcartAddItemReq;
import com.uc56.core.API.customer.req.ShoppingcartAddressUpdateReq;
import com.uc56.core.API.customer.req.ShoppingcartCheckoutDetailReq;
import com.uc56.core.API.customer.req.ShoppingcartUpdateItemReq;
import com.uc56.core.API.customer.req.ShoppingcartUpdateShippingMethodReq;
import com.uc56.core.API.customer.resp.ShoppingcartCheckoutDetailResp;
import com.uc56.core.API.customer.resp.ShoppingcartItemsResp;

import java.util.HashMap;

/**
 * 购物车接口
 *
 */
public class ShoppingcartAPI extends BaseAPI {

    /**
     * 实例获取
     * @return
     */
    private static ShoppingcartAPI instance;
    public static ShoppingcartAPI getInstance(Context context) {
        // The instance is created on the first call; after that, only its context is swapped.
        if(instance == null) {
            instance = new ShoppingcartAPI(context);
        } else {
            instance.context = context;
        }
        return instance;
    }
    private ShoppingcartAPI(Context context) {
        super(context);
    }

    /**
     * 获取购物车详情
     * @param shoppingcartGetListener
     */
    public void getCheckoutShoppingcartDetail(APIListener<ShoppingcartCheckoutDetailResp> shoppingcartGetListener) {

        ShoppingcartCheckoutDetailReq req = new ShoppingcartCheckoutDetailReq();
        req.method = "kancart.shoppingcart.checkout.detail";
        this.request(req, shoppingcartGetListener, ShoppingcartCheckoutDetailResp.class);

    }

    /**
     * 获取购物车列表
     * @param shoppingcartItemsListener
     */
    public void getShoppingCartItems(APIListener<ShoppingcartItemsResp> shoppingcartItemsListener) {

        CartReq req = new CartReq();
        req.method = "kancart.shoppingcart.get";
        this.request(req, shoppingcartItemsListener, ShoppingcartItemsResp.class);

    }

    /**
     * 加/减商品数量、删除商品
     * 删除某商品则输入向商品数量为"0"
     * @param product_ids
     * @param product_qtys
     * @param shoppingcartItemsListener
     */
    public void updateItemShoppingCart(String product_ids, String product_qtys, int shipping_price, APIListener<ShoppingcartItemsResp> shoppingcartItemsListener) {
        // Boxes the int shipping price and forwards the call with no request tag.
        updateItemShoppingCart(product_ids, product_qtys, Integer.valueOf(shipping_price), shoppingcartItemsListener, null);
    }

    public void updateItemShoppingCart(String product_ids, String product_qtys, Integer shipping_price, APIListener<ShoppingcartItemsResp> shoppingcartItemsListener, String reqTag) {
        ShoppingcartUpdateItemReq req = new ShoppingcartUpdateItemReq();
        req._params = new HashMap<String, String>();

        // The two lists are paired by position: ids "3,7" with quantities "2,0" give products[3]=2
        // and products[7]=0, and the 0 removes item 7. A repeated id keeps only its last quantity
        // and extra quantities are ignored. Fewer quantities than ids throws
        // ArrayIndexOutOfBoundsException, and a null list throws NullPointerException.
        String[] product_id_ary = product_ids.split(",");
        String[] product_qty_ary = product_qtys.split(",");
        for(int i=0; i<product_id_ary.length; i++) {
            req._params.put("products[" + product_id_ary[i] + "]", product_qty_ary[i]);
        }

        req.shipping_cost = shipping_price;
        req.reqTag = reqTag;
        req.method = "kancart.shoppingcart.update";
        this.request(req, shoppingcartItemsListener, ShoppingcartItemsResp.class);
    }

    /**
     * 商品加入购物车
     * @param product_id
     * @param product_qty
     * @param shoppingcartItemsListener
     */
    public void addItemsShoppingCart(String product_id, String product_qty, APIListener<ShoppingcartItemsResp> shoppingcartItemsListener) {
        // Forwards the call with no request tag.
        addItemsShoppingCart(product_id, product_qty, shoppingcartItemsListener, null);
    }

    public void addItemsShoppingCart(String product_id, String product_qty, APIListener<ShoppingcartItemsResp> shoppingcartItemsListener, String reqTag) {
        ShoppingcartAddItemReq req = new ShoppingcartAddItemReq();
        req._params = new HashMap<String, String>();

        // Uses the same positional pairing as the update call. No shipping cost is set, yet the
        // request goes to the same "kancart.shoppingcart.update" method.
        String[] product_id_ary = product_id.split(",");
        String[] product_qty_ary = product_qty.split(",");
        for(int i=0; i<product_id_ary.length; i++) {
            req._params.put("products[" + product_id_ary[i] + "]", product_qty_ary[i]);
        }

        req.reqTag = reqTag;
        req.method = "kancart.shoppingcart.update";
        this.request(req, shoppingcartItemsListener, ShoppingcartItemsResp.class);
    }

    /**
     * 用户切换配送方式
     * @param shipping_price
     * @param shoppingcartItemsListener
     */
    public void updateShippingMethod(String shipping_price, APIListener<ShoppingcartItemsResp> shoppingcartItemsListener, String reqTag) {
        ShoppingcartUpdateShippingMethodReq req = new ShoppingcartUpdateShippingMethodReq();
        // The shipping cost is passed through as a string, unlike the Integer used by the item
        // update.
        req.shipping_cost = shipping_price;
        req.reqTag = reqTag;
        req.method = "kancart.shoppingcart.shippingmethods.update";
        this.request(req, shoppingcartItemsListener, ShoppingcartItemsResp.class);
    }

    /**
     * 更新地址
     * @param shipping_address_id
     * @param shippingAddress
     * @param pickupAddress
     * @param baseRespListener
     */
    public void updateShoppingAddress(String shipping_address_id, String shippingAddress, String pickupAddress, APIListener<BaseResp> baseRespListener) {
        ShoppingcartAddressUpdateReq req = new ShoppingcartAddressUpdateReq();
        // All three address fields are copied as given, so any argument passed as null stays null
        // on the request.
        req.shipping_address_id = shipping_address_id;
        req.shipping_address = shippingAddress;
        req.pickup_address = pickupAddress;
        req.method = "kancart.shoppingcart.addresses.update";
        this.request(req, baseRespListener, BaseResp.class);
    }


    /**
     * 更新地址
     * @param shippingAddress
     * @param baseRespListener
     */
    public void updateShoppingAddress(Address shippingAddress, APIListener<BaseResp> baseRespListener) {
        ShoppingcartAddressUpdateReq req = new ShoppingcartAddressUpdateReq();
        // The address object is serialized to JSON with Gson, and a null address stays null. This
        // overload never sets the address id or the pickup address.
        req.shipping_address = shippingAddress==null? null: new Gson().toJson(shippingAddress);
        req.method = "kancart.shoppingcart.addresses.update";
        this.request(req, baseRespListener, BaseResp.class);
    }


}
