/*
 * Callbacks through which BillDao.insertData reports a single-row write outcome.
 */
package com.soltabex.greendao.dao;

public interface BillOnListener {
    /**
     * 写入成功时的回调
     */
    void writeSuccess();
    /**
     * 写入失败时的回调
     */
    void writeFail();
}
