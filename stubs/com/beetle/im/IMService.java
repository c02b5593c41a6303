// Stand-in for the GoBelieve IM client's IMService (com.beetle.im), which keeps a socket to the IM
// server. No socket here: the service holds its observers and the room it is in, is never connected
// and never syncing, and a room message sent through it goes nowhere. A peer message is handed to
// the IM server at the API host (setting shop.api.host) over HTTP.
package com.beetle.im;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMService {

    public enum ConnectState {
        STATE_UNCONNECTED,
        STATE_CONNECTING,
        STATE_CONNECTED,
        STATE_CONNECTFAIL,
    }

    private static final IMService instance = new IMService();

    public static IMService getInstance() {
        return instance;
    }

    private final List<IMServiceObserver> observers = new CopyOnWriteArrayList<>();
    private final List<PeerMessageObserver> peerObservers = new CopyOnWriteArrayList<>();
    private final List<GroupMessageObserver> groupObservers = new CopyOnWriteArrayList<>();
    private final List<SystemMessageObserver> systemObservers = new CopyOnWriteArrayList<>();
    private final List<RTMessageObserver> rtObservers = new CopyOnWriteArrayList<>();
    private final List<RoomMessageObserver> roomObservers = new CopyOnWriteArrayList<>();
    private volatile long roomID;

    private IMService() {
    }

    private static <T> void add(List<T> list, T observer) {
        if (observer != null && !list.contains(observer)) {
            list.add(observer);
        }
    }

    public void addObserver(IMServiceObserver ob) {
        add(observers, ob);
    }

    public void removeObserver(IMServiceObserver ob) {
        observers.remove(ob);
    }

    public void addPeerObserver(PeerMessageObserver ob) {
        add(peerObservers, ob);
    }

    public void removePeerObserver(PeerMessageObserver ob) {
        peerObservers.remove(ob);
    }

    public void addGroupObserver(GroupMessageObserver ob) {
        add(groupObservers, ob);
    }

    public void removeGroupObserver(GroupMessageObserver ob) {
        groupObservers.remove(ob);
    }

    public void addSystemObserver(SystemMessageObserver ob) {
        add(systemObservers, ob);
    }

    public void removeSystemObserver(SystemMessageObserver ob) {
        systemObservers.remove(ob);
    }

    public void addRTObserver(RTMessageObserver ob) {
        add(rtObservers, ob);
    }

    public void removeRTObserver(RTMessageObserver ob) {
        rtObservers.remove(ob);
    }

    public void addRoomObserver(RoomMessageObserver ob) {
        add(roomObservers, ob);
    }

    public void removeRoomObserver(RoomMessageObserver ob) {
        roomObservers.remove(ob);
    }

    /** Only one room at a time, as in the SDK. */
    public void enterRoom(long roomID) {
        this.roomID = roomID;
    }

    public void leaveRoom(long roomID) {
        if (this.roomID == roomID) {
            this.roomID = 0;
        }
    }

    /**
     * The server would pass the message to the room's other members; the sender does not get it
     * back. With no server it is dropped. Returns whether the message was for the room entered.
     */
    public boolean sendRoomMessageAsync(RoomMessage rm) {
        return rm != null && roomID != 0 && rm.receiver == roomID;
    }

    /** Offline messages are synced only over a connection. */
    public boolean isSyncing() {
        return false;
    }

    /**
     * Hands the peer message to the server on a worker thread (POST /imservice/socket/peer, a JSON
     * object of sender, receiver, timestamp and the content); the peer observers then get the ACK,
     * or the failure when the server does not take it.
     */
    public boolean sendPeerMessageAsync(IMMessage im) {
        if (im == null || im.content == null) {
            return false;
        }
        new Thread(() -> {
            boolean sent;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("shop.api.host",
                        "https://m.shop.example") + "/imservice/socket/peer").openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject(true);
                body.put("sender", im.sender);
                body.put("receiver", im.receiver);
                body.put("timestamp", im.timestamp);
                body.put("content", im.content);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
                sent = c.getResponseCode() == 200;
                c.disconnect();
            } catch (IOException e) {
                sent = false;
            }
            for (PeerMessageObserver ob : peerObservers) {
                if (sent) {
                    ob.onPeerMessageACK(im);
                } else {
                    ob.onPeerMessageFailure(im);
                }
            }
        }, "im-send").start();
        return true;
    }
}
