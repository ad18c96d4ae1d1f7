/*
 * Checks BillDao against the Robolectric app database. setUp empties the bill table and stores a
 * logged-in user with userId 7 in SpUtils. The tests then insert bills for user 7 and for user 8
 * and query them by number and by day. The first test shows queryForId returning only the stored
 * user's bills. The second shows deleteForTime dropping bills not dated today, and queryForTime
 * listing today's bills newest first.
 */
package com.soltabex.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.soltabex.greendao.dao.BillDao;
import com.soltabex.greendao.dao.BillOnListener;
import com.soltabex.greendao.entity.BillEntity;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillDaoTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test starts from an empty table, so the counts below include only its own bills.
        BillDao.deleteAllData(context);
        SpUtils.SetConfigString("USER_INFO", "{\"userId\":7}");
    }

    private void store(BillEntity bill) {
        BillDao.insertData(context, bill, new BillOnListener() {
            @Override
            public void writeSuccess() {
            }

            @Override
            public void writeFail() {
                // A failed insert fails the test instead of leaving the bill silently missing.
                throw new AssertionError("bill not stored");
            }
        });
    }

    private BillEntity bill(String intcdno, String userId, String today, String pepdatetime) {
        BillEntity bill = new BillEntity();
        // The id is the intcdno, so each bill here has its own key.
        bill.setId(intcdno);
        bill.setIntcdno(intcdno);
        bill.setUserId(userId);
        bill.setToday(today);
        bill.setPepdatetime(pepdatetime);
        bill.setTradeamt("15.00");
        return bill;
    }

    @Test
    public void storedBillIsFoundByIntcdnoForTheLoggedInUserOnly() {
        store(bill("A1", "7", DateTimeHelper.getData(), "20260101100000"));
        store(bill("B1", "8", DateTimeHelper.getData(), "20260101100000"));

        assertEquals(1, BillDao.queryForId(context, "A1").size());
        assertTrue(BillDao.queryForId(context, "B1").isEmpty());
    }

    @Test
    public void todaysBillsComeNewestFirstAndOtherDaysAreDeleted() {
        String today = DateTimeHelper.getData();
        store(bill("T1", "7", today, "20260101090000"));
        store(bill("T2", "7", today, "20260101110000"));
        // Dated 19990101, never today, so deleteForTime removes it: three bills stored, two left
        // for queryAll.
        store(bill("OLD", "7", "19990101", "19990101120000"));

        BillDao.deleteForTime(context);

        List<BillEntity> bills = BillDao.queryForTime(context, today, "7");
        assertEquals(2, bills.size());
        // Ordered by pepdatetime, so 11:00:00 comes before 09:00:00.
        assertEquals("T2", bills.get(0).getIntcdno());
        assertEquals("T1", bills.get(1).getIntcdno());
        assertEquals(2, BillDao.queryAll(context).size());
    }
}
