/*
 * Static helpers that store, query and delete BillEntity rows through the greenDAO session from
 * DbManager, fetched anew on each call. Only the single-row insert reports through BillOnListener;
 * other failures propagate. Rows are scoped by userId and by the today text.
 */
package com.soltabex.greendao.dao;

import android.content.Context;

import com.bridera.soltabex.gen.BillEntityDao;
import com.soltabex.greendao.entity.BillEntity;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.SpUtils;

import java.util.List;

public class BillDao {
    /**
     * 单条数据写入
     *
     * @param context
     * @param billEntity
     * @param listener
     */
    public static void insertData(Context context, BillEntity billEntity, BillOnListener listener) {
        // The listener must be non-null because both paths call it. If writeSuccess throws, the
        // catch also calls writeFail, so one insert can report both outcomes.
        try {
            DbManager.getDaoSession(context).getBillEntityDao().insert(billEntity);
            listener.writeSuccess();
        } catch (Exception e) {
            listener.writeFail();
        }
    }

    /**
     * 多条数据写入
     *
     * @param context
     * @param list
     */
    public static void insertData(Context context, List<BillEntity> list) {
        // A null or empty list is a no-op. insertInTx writes the batch in one transaction, so one
        // failing row leaves none stored, and the exception reaches the caller.
        if (list != null && list.size() > 0) {
            DbManager.getDaoSession(context).getBillEntityDao().insertInTx(list);
        }
    }

    /**
     * 保存数据，key存在则更新
     *
     * @param context
     * @param billEntity
     */
    public static void saveData(Context context, BillEntity billEntity) {
        // greenDAO's save updates when the entity has a key and inserts otherwise.
        DbManager.getDaoSession(context).getBillEntityDao().save(billEntity);
    }

    /**
     * 删除单项条目
     *
     * @param context
     * @param billEntity
     */
    public static void deleteData(Context context, BillEntity billEntity) {
        DbManager.getDaoSession(context).getBillEntityDao().delete(billEntity);
    }

    /**
     * 删除条目根据主键
     *
     * @param context
     * @param key
     */
    public static void deleteByKeyData(Context context, String key) {
        DbManager.getDaoSession(context).getBillEntityDao().deleteByKey(key);
    }

    /**
     * 删除所有数据
     *
     * @param context
     */
    public static void deleteAllData(Context context) {
        DbManager.getDaoSession(context).getBillEntityDao().deleteAll();
    }

    /**
     * 更新条目
     *
     * @param context
     * @param billEntity
     */
    public static void updateData(Context context, BillEntity billEntity) {
        DbManager.getDaoSession(context).getBillEntityDao().update(billEntity);
    }

    /**
     * 查询所有
     *
     * @param context
     * @return
     */
    public static List<BillEntity> queryAll(Context context) {
        // No filter, so rows of every userId come back in unspecified order.
        return DbManager.getDaoSession(context).getBillEntityDao().queryBuilder().build().list();
    }

    /**
     * 根据条件查找
     *
     * @param context
     * @param intcdno
     * @return
     */
    public static List<BillEntity> queryForId(Context context, String intcdno) {
        // Both conditions are ANDed. The user id comes from SpUtils, not from a parameter, so
        // results follow whichever user is stored there.
        return DbManager.getDaoSession(context).getBillEntityDao().queryBuilder().where(BillEntityDao.Properties.Intcdno.eq(intcdno), BillEntityDao.Properties.UserId.eq(SpUtils.getUserInfo("userId"))).list();
    }

    /**
     * 根据时间查找
     *
     * @param context
     * @param time
     * @return
     */
    public static List<BillEntity> queryForTime(Context context, String time, String userId) {
        // Substring match: time "05" matches any today containing "05", and % or _ in time act as
        // wildcards. Ordering sorts pepdatetime as text.
        return DbManager.getDaoSession(context).getBillEntityDao().queryBuilder().where(BillEntityDao.Properties.Today.like("%" + time + "%"), BillEntityDao.Properties.UserId.eq(userId)).orderDesc(BillEntityDao.Properties.Pepdatetime).list();
    }

    /**
     * 根据时间删除
     */
    public static void deleteForTime(Context context) {
        // Deletes rows of all users whose today differs from DateTimeHelper.getData(). Under SQL,
        // rows with a null today fail notEq and survive. Already-loaded entities stay in
        // greenDAO's identity scope.
        DbManager.getDaoSession(context).getBillEntityDao().queryBuilder().where(BillEntityDao.Properties.Today.notEq(DateTimeHelper.getData())).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
