package com.fenberix.im.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenberix.im.sdk.lib.service.VioceService;
import com.fenberix.imsdk.db.DbOpenHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 9: the IM SDK started from Unity: init, login, logout, release. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImStartTest extends ImTestSupport {

    @Test
    public void initThenTwoUsersLogInOneAfterTheOther() {
        initSdk();
        assertTrue(updateServer.lastQuery().contains("\"gameId\":1001"));

        JsonObject a = JsonParser.parseString(login("u1", "Alice")).getAsJsonObject();
        String idA = a.get("openId").getAsString();
        assertEquals("cp_u1", a.get("iconUrl").getAsString());
        assertEquals("7", a.get("userLevel").getAsString());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(VioceService.class.getName(), service.getComponent().getClassName());
        assertEquals(Long.parseLong(idA), service.getLongExtra("fenberixId", 0));
        bridge.getFriendList();
        assertEquals("[]", await("getFriendListResp"));
        assertEquals(idA + "my_im.db", DbOpenHelper.getInstance(activity).getDatabaseName());

        bridge.logout();
        assertEquals("注销成功", await("onLogoutResp"));

        String idB = JsonParser.parseString(login("u2", "Bob")).getAsJsonObject().get("openId").getAsString();
        assertNotEquals(idA, idB);
        bridge.getFriendList();
        await("getFriendListResp");
        assertEquals(idB + "my_im.db", DbOpenHelper.getInstance(activity).getDatabaseName());
        assertTrue(activity.getDatabasePath(idA + "my_im.db").exists());
    }
}
