/*
 * Robolectric tests of init and its SQLite-backed event store. The first test runs init, lets the
 * queued InitTask run by idling the main looper, and checks the stored app version and the device
 * model. It then saves, loads and deletes events, payments and history through the store. The
 * second test shows init refusing a null app id.
 */
package com.dataeye.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dataeye.model.EventRecord;
import com.dataeye.model.HistoryRecord;
import com.dataeye.model.PaymentRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** DataEye init and its event store. */
@RunWith(RobolectricTestRunner.class)
public class DataEyeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static EventRecord event(String id) {
        EventRecord record = new EventRecord();
        record.values.put("eventId", id);
        return record;
    }

    @Test
    public void initOpensTheStoreThatKeepsRecords() {
        // initialized is already true right after this call. The settings and the store come from
        // InitTask, which runs only when the looper is idled below.
        DataEyeSdk.init(context, "0123456789abcdef0123456789abcdef", "qmonster", "1.2");
        assertTrue(DataEyeSdk.initialized);
        ShadowLooper.idleMainLooper();   // InitTask
        assertEquals("1.2", context.getSharedPreferences("dataeye", 0).getString("DC_APPVERSION", null));
        assertEquals(android.os.Build.MODEL, DataEyeSdk.deviceInfo.deviceModel);

        EventLogStore store = EventLogStore.getInstance();
        SQLiteDatabase db = EventLogStore.getSqlHelper().getWritableDatabase();
        // acc2's record must not come back for acc1, while the one saved under the default account
        // id must.
        store.saveEvent("acc1", event("login"));
        store.saveEvent("acc2", event("other"));
        store.saveEvent(AppSession.getAccountId(), event("before"));
        PaymentRecord payment = new PaymentRecord();
        payment.values.put("amount", "6");
        store.savePayment("acc1", payment);

        // Newest first, with the records kept before any account logged in.
        ArrayList events = store.loadEvents("acc1", db);
        // Newest first: the default-account record, saved last, comes before acc1's login.
        // loadEvents also keeps the row ids of both records in pendingIds.
        assertEquals("[{eventId=before}, {eventId=login}]",
                "[" + ((EventRecord) events.get(0)).values + ", " + ((EventRecord) events.get(1)).values + "]");
        assertEquals(2, EventLogStore.pendingIds.size());
        // Deleting exactly the loaded ids empties acc1's events, the default-account one included.
        // The payment saved for acc1 is untouched.
        store.deleteAgendas(db, EventLogStore.pendingIds);
        EventLogStore.clearPendingIds();
        assertEquals(0, store.loadEvents("acc1", db).size());
        assertEquals("6", ((PaymentRecord) store.loadPaymentLogs("acc1", db).get(0)).values.get("amount"));

        HistoryRecord history = new HistoryRecord();
        history.values.put("day", "1");
        store.saveHistory(history, db);
        // loadHistory keys each record by its row id, which deleteHistory then takes.
        HashMap<Integer, HistoryRecord> kept = store.loadHistory(db);
        Map.Entry<Integer, HistoryRecord> entry = kept.entrySet().iterator().next();
        assertEquals("1", entry.getValue().values.get("day"));
        store.deleteHistory(db, entry.getKey());
        assertTrue(store.loadHistory(db).isEmpty());
    }

    @Test
    public void initWithoutAppIdFails() {
        // appId is static and may still hold the id from the other test, so it is reset to make
        // the null-id init fail on its own.
        DataEyeSdk.appId = "";
        DataEyeSdk.init(context, null, null, null);
        assertFalse(DataEyeSdk.initialized);
    }
}
