/*
 * Exercises the IM SDK through FenberixImBridge the way Unity does: user A logs in through the
 * bridge, and further users run as Peer engines on the same server. A's side is read as the
 * strings sent to Unity methods via await, and each peer's side as handler messages picked by
 * their what code. Some checks go below the bridge, to the FenberixImSdk singleton, the DAOs and
 * MessageEventSource listeners registered by event code. Delivery is asynchronous, so state that
 * settles later is polled with waitUntil.
 */
package com.fenberix.im.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;

import com.fenberix.im.sdk.lib.event.MessageEventSource;
import com.fenberix.im.sdk.lib.logic.ImSdkManager;
import com.fenberix.im.sdk.lib.mode.FriendNotify;
import com.fenberix.im.sdk.lib.mode.OSMessageInfo;
import com.fenberix.im.sdk.lib.mode.SessionInfo;
import com.fenberix.imsdk.db.FriendNotifyDao;
import com.fenberix.imsdk.db.OSMessageDao;
import com.fenberix.imsdk.db.SessionDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Friends, requests, blacklist, chat, channels, system messages, keywords, Q&A between two users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImChatTest extends ImTestSupport {

    @Test
    public void friendRequestsBothWaysAcceptRejectStateAndRemoval() {
        initSdk();
        String a = id(login("a1", "Alice"));
        Peer b = new Peer(activity, "b1", "Bob");
        // Bob asks first, so A learns of the request through onAddFriendNotify carrying the
        // greeting.
        b.engine.addFriend(Long.parseLong(a), "hi Alice");
        assertTrue(await("onAddFriendNotify").contains("hi Alice"));
        bridge.getAffirmList();
        assertTrue(await("getAffirmListResp").contains("\"openId\":\"" + b.id + "\""));
        // Accepting answers Bob's pending request. Bob then gets code 1023 with affirm 2 and code
        // 1024 carrying A's openid.
        bridge.acceptFriendRequest("" + b.id);
        assertEquals("" + b.id, await("onAcceptFriendResp"));
        assertEquals(2, new com.google.gson.JsonParser().parse(b.await(1023).obj.toString()).getAsJsonObject().get("affirm").getAsInt());
        assertTrue(b.await(1024).obj.toString().contains("\"openid\":\"" + a + "\""));
        // A handled request leaves the affirm list, which then serialises as an empty JSON array.
        bridge.getAffirmList();
        assertEquals("[]", await("getAffirmListResp"));
        // The friend list is stored asynchronously, so its size is polled rather than read at
        // once.
        waitUntil(() -> FenberixImSdk.getInstance().getFrienList().size() == 1);
        bridge.getFriendList();
        assertTrue(await("getFriendListResp").contains("\"userName\":\"Bob\""));

        // Destroying Bob's engine drops his connection, which A sees as state 0 for him. A new
        // Peer with the same user id then logs Bob in again.
        b.engine.onDestroy();
        assertEquals("{\"openId\":\"" + b.id + "\",\"state\":0}", await("onFriendStatusNotify"));
        b = new Peer(activity, "b1", "Bob");
        // Bob removes A from his side, and A gets onRemoveFriendNotify with Bob's id.
        b.engine.deleteFriend(Long.parseLong(a), (byte) 1);
        assertEquals("" + b.id, await("onRemoveFriendNotify"));
        waitUntil(() -> FenberixImSdk.getInstance().getFrienList().isEmpty());

        Peer c = new Peer(activity, "c1", "Carol");
        bridge.addFriend("" + c.id, "hi Carol");
        assertTrue(await("onAddFriendResp").contains("hi Carol"));
        // Waiting for Carol's 1016 makes sure A's request has reached her before she answers it.
        c.await(1016);
        // Confirm byte 2 counts as agreement here and byte 0 with a reason as rejection, as the
        // notify methods awaited for Carol and Dan show.
        c.engine.addFriendConfirm(Long.parseLong(a), (byte) 2, "");
        assertEquals("" + c.id, await("onAddFriendAgreeAffirmNotify"));
        bridge.deleteFriend("" + c.id);
        assertEquals("" + c.id, await("onDeleteFriendResp"));

        Peer d = new Peer(activity, "d1", "Dan");
        bridge.addFriend("" + d.id, "hi Dan");
        d.await(1016);
        d.engine.addFriendConfirm(Long.parseLong(a), (byte) 0, "no");
        assertEquals("" + d.id, await("onAddFriendRejectAffirmNotify"));
        // Dan then asks A himself, so A has a pending request to reject. After the rejection no
        // friend notify is left.
        d.engine.addFriend(Long.parseLong(a), "again");
        await("onAddFriendNotify");
        bridge.rejectFriendRequest("" + d.id, "busy");
        assertEquals("{\"openId\":\"" + d.id + "\",\"reason\":\"busy\"}", await("onRejectFriendResp"));
        assertTrue(FenberixImSdk.getInstance().getFriendNotify().isEmpty());
    }

    @Test
    public void privateAndChannelChatBlacklistAndKeywords() {
        initSdk();
        String a = id(login("a1", "Alice"));
        Peer b = new Peer(activity, "b1", "Bob");
        // Bob's message creates a session for him on A's side with one unread message.
        b.engine.sendP2PMessage(Long.parseLong(a), "hello Alice", "");
        assertTrue(await("onP2PMessageNotify").contains("\"message_body\":\"hello Alice\""));
        bridge.getSessionList();
        String sessions = await("getSessionListResp");
        assertTrue(sessions, sessions.contains("\"objectId\":\"" + b.id + "\"") && sessions.contains("\"unReadNum\":1"));
        bridge.getChatMessageList("" + b.id);
        assertTrue(await("onGetChatMessageListResp").contains("hello Alice"));
        // Marking the session read keeps the message: the chat list for Bob still has one entry.
        FenberixImSdk.getInstance().setMessageReaded("" + b.id);
        assertEquals(1, FenberixImSdk.getInstance().getChatMessageList("" + b.id).size());
        bridge.sendP2PTextMessage("" + b.id, "hi Bob");
        // The send response carries result 0, and Bob receives the text as code 1007.
        assertEquals("0", await("onP2PChatSendMsgResp"));
        assertTrue(b.await(1007).obj.toString().contains("hi Bob"));

        // A joins channel type 2 named guild. A world message from A reaches Bob as code 1028, and
        // Bob's channel message reaches A as onWorldMessageNotify.
        bridge.loginChannel(2, "guild");
        assertEquals("0", await("onLoginChannelResp"));
        bridge.sendWorldTextMessage("to the world", "world", "x");
        await("onWorldChatSendMsgResp");
        assertTrue(b.await(1028).obj.toString().contains("to the world"));
        b.engine.sendChannelMessage(0L, "from Bob".getBytes(), (byte) 0, null, null, (byte) 1, "world");
        assertTrue(await("onWorldMessageNotify").contains("from Bob"));
        List<Object> history = new ArrayList<>();
        // Event 1060 carries the history list in its result body. Two entries are expected: A's
        // world message and Bob's.
        MessageEventSource.getSingleton().addLinstener(1060, e -> history.addAll((List<?>) e.getMessage().getResultBody()));
        FenberixImSdk.getInstance().getChatChannelLastHistory(0L, 10, "world");
        waitUntil(() -> history.size() == 2);
        FenberixImSdk.getInstance().setMessageReaded("" + b.id);
        assertTrue(FenberixImSdk.getInstance().getUnReadMessage("" + b.id).isEmpty());
        // After the messages are marked read, delSession returns true and no session is left.
        assertTrue(FenberixImSdk.getInstance().delSession("" + b.id));
        assertTrue(FenberixImSdk.getInstance().getSession().isEmpty());
        FenberixImSdk.getInstance().updateLoginUserInfo();
        assertEquals(a, id(await("onUpdateLoginInfoResp")));
        // Logging out of the same channel a second time answers 1 instead of 0, because the
        // channel is no longer joined.
        bridge.logoutChannel(2, "guild");
        assertEquals("0", await("onLogoutChannelResp"));
        bridge.logoutChannel(2, "guild");
        assertEquals("1", await("onLogoutChannelResp"));

        // While Bob is blacklisted, a search for him returns an empty list. Removing him from the
        // blacklist makes him findable again.
        bridge.addBlacklist("" + b.id);
        assertEquals("" + b.id, await("onAddBlackListResp"));
        bridge.getBlacklist();
        assertTrue(await("getBlacklistResp").contains("\"openid\":\"" + b.id + "\""));
        bridge.searchFriendRequest("Bob", 0, 10);
        assertEquals("[]", await("onSearchFriendResp"));
        bridge.deleteBlacklist("" + b.id);
        assertEquals("" + b.id, await("onDeleteBlackListResp"));
        bridge.searchFriendRequest("Bob", 0, 10);
        assertTrue(await("onSearchFriendResp").contains("\"openid\":\"" + b.id + "\""));
        bridge.queryRecomandFriendRequest(0, 10);
        assertTrue(await("onQueryRecomandFriendResp").contains("\"userName\":\"Bob\""));

        List<String> hits = new ArrayList<>();
        // Keywords are set before the listener. A message containing bad calls the listener with
        // that word only; gold is not reported because it is not in the text.
        FenberixImSdk.getInstance().addMessageKeyWord(Arrays.asList("gold", "bad"));
        FenberixImSdk.getInstance().setOnMessageFilterListener(hits::add);
        b.engine.sendP2PMessage(Long.parseLong(a), "that is bad", "");
        await("onP2PMessageNotify");
        waitUntil(() -> hits.equals(Arrays.asList("bad")));
    }

    @Test
    public void sendRuleShieldingStoreCapsSystemMessagesAndQuestions() {
        initSdk();
        String a = id(login("a1", "Alice"));
        Peer b = new Peer(activity, "b1", "Bob");
        // minSendMessageTime sets the minimum gap between sends. At 3000 ms the second message,
        // sent right after the first, never reaches Bob, so his next two 1007 messages are first
        // and third. Setting -1 turns the limit off again.
        bridge.sendP2PTextMessage("" + b.id, "first");
        ImSdkManager.minSendMessageTime = 3000;
        bridge.sendP2PTextMessage("" + b.id, "second, within 3 s");
        ImSdkManager.minSendMessageTime = -1;
        bridge.sendP2PTextMessage("" + b.id, "third");
        assertTrue(b.await(1007).obj.toString().contains("first"));
        assertTrue(b.await(1007).obj.toString().contains("third"));

        // With this stored session for Bob, his message reaches no Unity method and leaves no
        // unread messages, while Carol's message gets through.
        SessionDao.getInstance(activity).addSessionInfo("" + b.id, 2,
                new SessionInfo(0, "" + b.id, 0, 1, "", 0, 0, 2, "Bob", "", "", "", 1));
        b.engine.sendP2PMessage(Long.parseLong(a), "shielded", "");
        Peer c = new Peer(activity, "c1", "Carol");
        c.engine.sendP2PMessage(Long.parseLong(a), "not shielded", "");
        assertTrue(await("onP2PMessageNotify").contains("not shielded"));
        assertTrue(FenberixImSdk.getInstance().getUnReadMessage("" + b.id).isEmpty());

        // Eleven requests are saved but getFriendNotify returns ten, so reads are capped at ten.
        for (int i = 0; i < 11; i++) {
            FriendNotify n = new FriendNotify();
            n.setOpenId("" + (900 + i));
            FriendNotifyDao.getInstance(activity).saveFriendNotify(n);
        }
        assertEquals(10, FenberixImSdk.getInstance().getFriendNotify().size());
        // Of the three pushes only the first is stored, with scope 2 as os_scope. The type 1 push
        // is not stored, and neither is the one sent after setShield_osmsg_message(true). The
        // sleep and idle give both pushes time to be handled before the list is read.
        imServer.pushSystemMessage("0|2|server news");
        assertEquals("server news", await("onSystemMessageNotify"));
        imServer.pushSystemMessage("1|2|other type");
        FenberixImSdk.getInstance().setShield_osmsg_message(true);
        imServer.pushSystemMessage("0|2|shielded news");
        sleep(300);
        idle();
        List<OSMessageInfo> os = FenberixImSdk.getInstance().getOSMessageInfoList();
        assertEquals(1, os.size());
        assertEquals(2, os.get(0).getOs_scope());
        // Saving the same message 55 more times still reads back 50, so the system message list is
        // capped at 50.
        for (int i = 0; i < 55; i++) {
            OSMessageDao.getInstance(activity).saveOSMessageInfo(os.get(0));
        }
        assertEquals(50, FenberixImSdk.getInstance().getOSMessageInfoList().size());

        List<Integer> events = new ArrayList<>();
        MessageEventSource.getSingleton().addLinstener(1033, e -> events.add(e.getMessage().getResultCode()));
        // The question goes out as a world message whose body holds a fixed prefix, the text and a
        // number. The answer reaches Bob as message type 11, and adopting its answerId ends in
        // event 1033 with result code 10001.
        FenberixImSdk.getInstance().sendQuestionMessage("why?", 1, "world");
        assertTrue(b.await(1028).obj.toString().matches(".*@\\$#\\?:why\\?:\\d+.*"));
        FenberixImSdk.getInstance().sendAnswer("" + b.id, "because", 7);
        Message answer = b.await(1007);
        assertTrue(answer.obj.toString().contains("\"message_type\":11"));
        // message_body is itself a JSON string, so it is parsed a second time to reach answerId.
        long answerId = new com.google.gson.JsonParser().parse(new com.google.gson.JsonParser().parse(answer.obj.toString())
                .getAsJsonObject().get("message_body").getAsString()).getAsJsonObject().get("answerId").getAsLong();
        FenberixImSdk.getInstance().sendAdoptAnswer(answerId);
        waitUntil(() -> events.equals(Arrays.asList(10001)));
        assertFalse(FenberixImSdk.getInstance().getChannelList().isEmpty());
    }

    @Test
    public void searchLeavesOutOnlyTheBlacklistedNotFriends() {
        // Bob's engine exists before initSdk here, unlike in the other tests. After Bob accepts, a
        // friend who is not blacklisted still appears in the search results.
        Peer b = new Peer(activity, "b1", "Bob");
        initSdk();
        String a = id(login("a1", "Alice"));
        bridge.addFriend("" + b.id, "hi Bob");
        b.await(1016);
        b.engine.addFriendConfirm(Long.parseLong(a), (byte) 2, "");
        waitUntil(() -> FenberixImSdk.getInstance().getFrienList().size() == 1);
        bridge.searchFriendRequest("Bob", 0, 10);
        assertTrue(await("onSearchFriendResp").contains("\"openid\":\"" + b.id + "\""));
    }

    @Test
    public void aFriendListWithAnEntryLackingItsOpenidLeavesTheDatabaseUsable() throws Exception {
        java.util.concurrent.atomic.AtomicInteger changed = new java.util.concurrent.atomic.AtomicInteger();
        // Event 1025 fires once per stored list. Login stores the friend list and the blacklist,
        // so the injected list makes the count three.
        MessageEventSource.getSingleton().addLinstener(1025, e -> changed.incrementAndGet());
        initSdk();
        login("a1", "Alice");
        waitUntil(() -> changed.get() == 2); // the friend list and the blacklist of the login
        // The handler field is private, so it is read by reflection to post what 1002 with arg1
        // 10001 directly, in the form the engine hands over.
        java.lang.reflect.Field f = FenberixImSdk.class.getDeclaredField("myImChatHandler");
        f.setAccessible(true);
        // the friend list as the engine hands it over, one friend without an openid
        ((android.os.Handler) f.get(FenberixImSdk.getInstance()))
                .obtainMessage(1002, 10001, 0, "[{\"userid\":\"u9\",\"userName\":\"Nine\"}]").sendToTarget();
        waitUntil(() -> changed.get() == 3);
        // Reading the blacklist on another thread must finish within 3 s. A reader still alive
        // after that means the database stayed locked after the entry without an openid.
        Thread reader = new Thread(() -> FenberixImSdk.getInstance().getBlacklist());
        reader.setDaemon(true);
        reader.start();
        reader.join(3000);
        assertFalse("the database stays locked", reader.isAlive());
    }

    @Test
    public void friendRequestAndSystemMessageReadsCloseTheirCursors() {
        initSdk();
        login("a1", "Alice");
        List<String> leaks = java.util.Collections.synchronizedList(new ArrayList<>());
        // StrictMode reports leaked SQLite objects to a listener run on the reporting thread. The
        // repeated gc and finalization give unclosed cursors the chance to be found and reported
        // before the policy is reset to LAX in finally.
        android.os.StrictMode.setVmPolicy(new android.os.StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, v -> leaks.add(String.valueOf(v.getMessage()))).build());
        try {
            FenberixImSdk.getInstance().getFriendNotify();
            FenberixImSdk.getInstance().getOSMessageInfoList();
            for (int i = 0; i < 10; i++) {
                System.gc();
                System.runFinalization();
            }
        } finally {
            android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX);
        }
        assertEquals(new ArrayList<String>(), leaks);
    }
}
