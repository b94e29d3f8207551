/*
 * Order states as a fixed set of constants, each pairing a status code with a Chinese label; the
 * private constructor keeps these the only instances. Codes are typed Object: most are Integers,
 * but CURRENT and ACCEPTED_ORDER hold a comma-joined String of two codes. getOrderStatusById maps
 * a numeric code back to a single constant.
 */
package com.uc56.android.Constants;

public final class OrderStatus
{
    // 已揽件
    public static final OrderStatus ACCEPT_ORDER_SUCCESS = new OrderStatus(2, "取货成功");
    // 未揽件
    public static final OrderStatus ACCEPT_ORDER_FAIL = new OrderStatus(3, "取货失败");
    // 已到达
    public static final OrderStatus ARRIVAL = new OrderStatus(5, "送达");
    public static final OrderStatus SHIPPING_FAIL = new OrderStatus(9, "交易失败");
    public static final OrderStatus COMPLATE = new OrderStatus(7, "完成");
    /**
     * COMPLATE, CANCEL, OUT_OF_STORE and CANCELED all carry code 7, so equal IDs do not mean the
     * same status.
     */
    public static final OrderStatus CANCEL = new OrderStatus(7, "已撤单");
    public static final OrderStatus OUT_OF_STORE = new OrderStatus(7, "缺货");
    // 已揽件确认
    public static final OrderStatus ACCEPT_ORDER_CONFIRM = new OrderStatus(10, "待送达订单");
    // 未揽件确认
    public static final OrderStatus ACCEPT_ORDER = new OrderStatus(1, "待接单");
    /**
     * getStatusID returns the String "4,10" here, not an Integer, so a cast to Integer fails for
     * this constant and the next.
     */
    public static final OrderStatus CURRENT = new OrderStatus("4,10", "当前接单");
    public static final OrderStatus ACCEPTED_ORDER = new OrderStatus("4,19", "待取货订单");
    public static final OrderStatus PENDING = new OrderStatus(5, "已完成订单");
    public static final OrderStatus PAID = new OrderStatus(6, "已结算订单");
    public static final OrderStatus CANCELED = new OrderStatus(7, "已取消");
    public static final OrderStatus FAIL = new OrderStatus(9, "失败订单");
    private Object statusID;
    private String statusName;

    private OrderStatus(Object statusID, String statusName)
    {
        this.statusID = statusID;
        this.statusName = statusName;
    }

    public Object getStatusID()
    {
        return statusID;
    }

    public String getStatusName()
    {
        return statusName;
    }

    // 根据状态编号取对应状态，未知编号返回 null
    public static OrderStatus getOrderStatusById(int id)
    {
        OrderStatus status;
        // Where codes repeat, one constant wins: 5 gives PENDING, not ARRIVAL; 7 gives CANCELED; 9
        // gives SHIPPING_FAIL, not FAIL. Code 4 gives ACCEPTED_ORDER, whose own ID is "4,19".
        switch (id) {
            case 1:
                status = ACCEPT_ORDER;
                break;
            case 4:
                status = ACCEPTED_ORDER;
                break;
            case 5:
                status = PENDING;
                break;
            case 6:
                status = PAID;
                break;
            case 7:
                status = CANCELED;
                break;
            case 9:
                status = SHIPPING_FAIL;
                break;
            case 10:
                status = ACCEPT_ORDER_CONFIRM;
                break;
            default:
                status = null;
                break;
        }
        return status;
    }
}
