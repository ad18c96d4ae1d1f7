package com.soltabex.bean;

import java.io.Serializable;

/**
 * Paging state of a list answer: the page the server answered and the number of pages in all.
 * Serializable because TradeQueryRes payloads travel in Intents.
 */
public class PaginationBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the computed one changes whenever the fields change.
     */
    private int current;
    private int pageTotal;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }
}
