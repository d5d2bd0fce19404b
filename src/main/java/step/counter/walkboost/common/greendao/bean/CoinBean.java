/*
 * A plain bean that CoinBeanDao maps onto the COIN_BEAN table, one row per coin entry. New entries
 * use the empty constructor, which fills orderDT itself. CoinBeanDao.readEntity uses the full
 * constructor, which takes every field as stored, so orderDT can be null there.
 */
package step.counter.walkboost.common.greendao.bean;

import app.boost.TimeUtils;

/**
 * One coin order. A new bean is stamped with today's day key (orderDT), which DaoCoinUtils.getToDayTotalCoin
 * matches; no caller sets it.
 */
public class CoinBean {
    /**
     * Null until the first insert, when CoinBeanDao.updateKeyAfterInsert copies the row id here;
     * hasKey tests this field.
     */
    private Long id;
    private long coin;
    private String orderDes;
    private String orderChileDes;
    private String orderDT;

    public CoinBean() {
        this.orderDT = TimeUtils.getTodayKey();
    }

    public CoinBean(Long id, long coin, String orderDes, String orderChileDes, String orderDT) {
        this.id = id;
        this.coin = coin;
        this.orderDes = orderDes;
        this.orderChileDes = orderChileDes;
        this.orderDT = orderDT;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCoin() {
        return this.coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public String getOrderDes() {
        return this.orderDes;
    }

    public void setOrderDes(String orderDes) {
        this.orderDes = orderDes;
    }

    public String getOrderChileDes() {
        return this.orderChileDes;
    }

    public void setOrderChileDes(String orderChileDes) {
        this.orderChileDes = orderChileDes;
    }

    public String getOrderDT() {
        return this.orderDT;
    }

    public void setOrderDT(String orderDT) {
        this.orderDT = orderDT;
    }
}
