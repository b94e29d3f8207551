/*
 * Builds request objects for the catalog and product endpoints and passes each to the inherited
 * request method, along with the caller's listener and the response class that the reply is mapped
 * to. One shared instance is kept, and every getInstance call points it at the newest Context.
 * Each public method creates a fresh request, fills only the fields its endpoint uses, sets the
 * method name, then sends it. The list, detail and neighbor-purchase calls also carry the caller's
 * longitude and latitude.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.customer.req.HomeCatalogReq;
import com.uc56.core.API.customer.req.ProductDetailReq;
import com.uc56.core.API.customer.req.ProductListReq;
import com.uc56.core.API.customer.resp.CatalogsResp;
import com.uc56.core.API.customer.resp.ProductDetailResp;
import com.uc56.core.API.customer.resp.ProductListResp;

/**
 * 商品接口
 *
 */
public class ProductAPI extends BaseAPI {

    /**
     * 实例获取
     * @return
     */
    private static ProductAPI instance;
    public static ProductAPI getInstance(Context context) {
        // The first call creates the instance. Later calls reuse it but overwrite its context, so
        // the object holds whichever Context was passed most recently.
        if(instance == null) {
            instance = new ProductAPI(context);
        } else {
            instance.context = context;
        }
        return instance;
    }
    private ProductAPI(Context context) {
        super(context);
    }

    /**
     * 获取首页菜单列表
     * @param productListListener
     */
    public void getHomeCatalog(APIListener<CatalogsResp> productListListener) {

        // Only the method name is set, so the catalog request carries no other parameters.
        HomeCatalogReq req = new HomeCatalogReq();
        req.method = "kancart.catalog.list";
        this.request(req, productListListener, CatalogsResp.class);

    }

    /**
     * 通过关键字或分类查询商品列表接口
     * @param page_no
     * @param page_size
     * @param query  关键字
     * @param cid 分类ID
     * @param catalog_id
     * @param productListListener
     */
    public void getProductList(int page_no, int page_size, String query, String cid, String catalog_id, double longitude, double latitude, APIListener<ProductListResp> productListListener) {
        // For keyword and category search, store_id is left unset. That field is what separates
        // this call from the store overload, which uses the same method name.
        ProductListReq req = new ProductListReq();
        req.cid = cid;
        req.catalog_id = catalog_id;
        req.page_no = page_no;
        req.page_size = page_size;
        req.query = query;
        req.latitude = latitude;
        req.longitude = longitude;
        req.method = "kancart.product.list";
        this.request(req, productListListener, ProductListResp.class);
    }

    /**
     * 获取店铺商品列表
     * @param page_no
     * @param page_size
     * @param productListListener
     */
    public void getProductList(String storeId, int page_no, int page_size, double longitude, double latitude, APIListener<ProductListResp> productListListener) {
        // The store listing uses the same "kancart.product.list" method as the search overload,
        // but it fills store_id instead of query, cid and catalog_id.
        ProductListReq req = new ProductListReq();
        req.store_id = storeId;
        req.page_no = page_no;
        req.page_size = page_size;
        req.latitude = latitude;
        req.longitude = longitude;
        req.method = "kancart.product.list";
        this.request(req, productListListener, ProductListResp.class);
    }

    /**
     * 获取商品详情
     * @param product_id
     * @param productDetailListener
     */
    public void getProductDetail(String product_id, double longitude, double latitude, APIListener<ProductDetailResp> productDetailListener) {
        ProductDetailReq req = new ProductDetailReq();
        req.product_id = product_id;
        req.latitude = latitude;
        req.longitude = longitude;
        req.method = "kancart.product.get";
        this.request(req, productDetailListener, ProductDetailResp.class);
    }

    /**
     * 获取邻里好友购买列表
     * @param page_no
     * @param page_size
     * @param productListListener
     */
    public void getNeighborPurchasedList(int page_no, String page_size, double longitude, double latitude, APIListener<ProductListResp> productListListener) {
        // Here page_size arrives as a String rather than an int and is stored as given.
        ProductListReq req = new ProductListReq();
        req.page_no = page_no;
        req.page_size = page_size;
        req.latitude = latitude;
        req.longitude = longitude;
        req.method = "kancart.product.purchased";
        this.request(req, productListListener, ProductListResp.class);
    }
}
