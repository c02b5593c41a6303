// Stand-in for the GoBelieve IM client's IMService (com.beetle.im), which keeps a socket to the IM
// server. Nothing connects out here: the service holds its observers and the room it is in, is
// never connected and never syncing, and a room message sent through it goes nowhere.
package com.beetle.im;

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
}
