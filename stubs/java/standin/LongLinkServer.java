package standin;

import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.soltabex.core.main.proto.Main;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Mars long-link push server (host 203.0.113.10 in SystemApplication's profile), which
 * can't be reached from here. A TCP server on a loopback port speaking the frames of the Mars wrapper
 * stand-in (MarsServiceProxy): big-endian int cmdId, int taskId, int bodyLength, body.
 * - Requests (taskId > 0) are answered with the same cmdId and taskId and a serialized MainResponse:
 *   cmd 2 AuthRequest (binds the connection to the access token the REST stand-in issued),
 *   cmd 3 HeartbeatRequest, cmd 4 ReceiptRequest (acknowledges a pushed message by its id).
 *   stateCode 200 is success; 401 an unknown or ended token; 404 an unknown message.
 * - Pushes (taskId 0, cmdId 10001 for a payment's bill) carry a MessageVo JSON in UTF-8:
 *   {"messageId": "...", "content": "{\"message\": {bill fields}}"}, the form MainActivity.update reads.
 *   A pushed message stays unacknowledged until a receipt names it, and is sent again to each
 *   connection of the shop that authenticates while it is unacknowledged.
 */
public class LongLinkServer {

    public static final int CMD_AUTH = 2;
    public static final int CMD_HEARTBEAT = 3;
    public static final int CMD_RECEIPT = 4;
    /** Push command of a payment's bill; MainActivity registers 10001-10005. */
    public static final int CMD_PUSH_BILL = 10001;

    private final ApiServer api;
    private ServerSocket serverSocket;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final Map<String, PendingMessage> unacknowledged = new LinkedHashMap<>();
    private final List<Record> auths = new ArrayList<>();
    private final List<Record> heartbeats = new ArrayList<>();
    private final List<Record> receipts = new ArrayList<>();
    private int messageSeq;

    /** A message pushed and not yet acknowledged. */
    public static class PendingMessage {
        public final String messageId;
        public final long shopId;
        public final int cmdId;
        /** The MessageVo JSON sent as the push body. */
        public final String body;
        public int deliveries;

        PendingMessage(String messageId, long shopId, int cmdId, String body) {
            this.messageId = messageId;
            this.shopId = shopId;
            this.cmdId = cmdId;
            this.body = body;
        }
    }

    /** One request the server accepted: who sent it and what it said. */
    public static class Record {
        public final String userAccount;
        public final String accessToken;
        /** Auth: the text (user name); heartbeat: the interval in seconds; receipt: the message id. */
        public final String detail;
        /** Receipt: MARS or JPUSH; else the device type. */
        public final String type;
        public final LocalDateTime time;

        Record(String userAccount, String accessToken, String detail, String type) {
            this.userAccount = userAccount;
            this.accessToken = accessToken;
            this.detail = detail;
            this.type = type;
            this.time = LocalDateTime.now();
        }
    }

    private class Connection implements Runnable {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        volatile ApiServer.SessionInfo session;
        volatile String token;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        synchronized void write(int cmdId, int taskId, byte[] body) throws IOException {
            out.writeInt(cmdId);
            out.writeInt(taskId);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    int cmdId = in.readInt();
                    int taskId = in.readInt();
                    int length = in.readInt();
                    if (length < 0 || length > 1 << 20) {
                        break;
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    Main.MainResponse response = answer(this, cmdId, body);
                    write(cmdId, taskId, response.toByteArray());
                    if (cmdId == CMD_AUTH && response.getStateCode() == ApiServer.OK) {
                        deliverPending(this);
                    }
                }
            } catch (IOException e) {
                // The client went away.
            } finally {
                close();
            }
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public LongLinkServer(ApiServer api) {
        this.api = api;
    }

    /** Starts listening on 127.0.0.1 at the given port (0: a free one). */
    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Connection connection = new Connection(socket);
                    connections.add(connection);
                    Thread reader = new Thread(connection, "standin-longlink-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // One failed accept.
                }
            }
        }, "standin-longlink-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Forgets pushed messages and the requests recorded; open links stay open. */
    public synchronized void reset() {
        unacknowledged.clear();
        auths.clear();
        heartbeats.clear();
        receipts.clear();
    }

    // ---------------------------------------------------------------- requests

    private Main.MainResponse answer(Connection connection, int cmdId, byte[] body) {
        try {
            switch (cmdId) {
                case CMD_AUTH:
                    return auth(connection, Main.AuthRequest.parseFrom(body));
                case CMD_HEARTBEAT:
                    return heartbeat(Main.HeartbeatRequest.parseFrom(body));
                case CMD_RECEIPT:
                    return receipt(Main.ReceiptRequest.parseFrom(body));
                default:
                    return response(ApiServer.NOT_FOUND, "未知命令" + cmdId);
            }
        } catch (InvalidProtocolBufferException e) {
            return response(ApiServer.BAD_REQUEST, "请求数据有误");
        }
    }

    private Main.MainResponse auth(Connection connection, Main.AuthRequest request) {
        ApiServer.SessionInfo session = api.session(request.getAccessToken());
        if (session == null) {
            return response(ApiServer.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        if (!session.userAccount.equals(request.getUserAccount())) {
            return response(ApiServer.UNAUTHORIZED, "账号与令牌不符");
        }
        connection.session = session;
        connection.token = request.getAccessToken();
        synchronized (this) {
            auths.add(new Record(session.userAccount, request.getAccessToken(), request.getText(), request.getDeviceType().name()));
        }
        return response(ApiServer.OK, "认证成功");
    }

    private Main.MainResponse heartbeat(Main.HeartbeatRequest request) {
        ApiServer.SessionInfo session = api.session(request.getAccessToken());
        if (session == null) {
            return response(ApiServer.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        synchronized (this) {
            heartbeats.add(new Record(session.userAccount, request.getAccessToken(), String.valueOf(request.getInterval()),
                    request.getDeviceType().name()));
        }
        return response(ApiServer.OK, "心跳成功");
    }

    private Main.MainResponse receipt(Main.ReceiptRequest request) {
        ApiServer.SessionInfo session = api.session(request.getAccessToken());
        if (session == null) {
            return response(ApiServer.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        String messageId = request.getMessageId();
        synchronized (this) {
            if (request.getReceiptType() == Main.ReceiptRequest.ReceiptType.MARS) {
                PendingMessage pending = unacknowledged.get(messageId);
                if (pending == null || pending.shopId != session.shopId) {
                    return response(ApiServer.NOT_FOUND, "消息不存在或已确认");
                }
                unacknowledged.remove(messageId);
            } else if (!api.hasTrade(messageId)) {
                // A JPush message is acknowledged by its bill's order number.
                return response(ApiServer.NOT_FOUND, "消息不存在");
            }
            receipts.add(new Record(session.userAccount, request.getAccessToken(), messageId, request.getReceiptType().name()));
        }
        return response(ApiServer.OK, "回执成功");
    }

    private static Main.MainResponse response(int stateCode, String msg) {
        return Main.MainResponse.newBuilder().setStateCode(stateCode).setMsg(msg).build();
    }

    // ---------------------------------------------------------------- pushes

    /**
     * Pushes a payment's bill to every connection of the shop that has authenticated, and keeps it
     * until acknowledged. Returns the message id.
     */
    public String pushBill(long shopId, JsonObject bill) {
        JsonObject content = new JsonObject();
        content.add("message", bill);
        PendingMessage pending;
        synchronized (this) {
            messageSeq++;
            String messageId = "MSG" + System.currentTimeMillis() + String.format("%04d", messageSeq);
            JsonObject messageVo = new JsonObject();
            messageVo.addProperty("messageId", messageId);
            messageVo.addProperty("content", content.toString());
            pending = new PendingMessage(messageId, shopId, CMD_PUSH_BILL, messageVo.toString());
            unacknowledged.put(messageId, pending);
        }
        for (Connection c : connections) {
            // Only to links whose login is still live.
            if (c.session != null && c.session.shopId == shopId && api.session(c.token) != null) {
                send(c, pending);
            }
        }
        return pending.messageId;
    }

    private void deliverPending(Connection connection) {
        List<PendingMessage> list = new ArrayList<>();
        synchronized (this) {
            for (PendingMessage p : unacknowledged.values()) {
                if (p.shopId == connection.session.shopId) {
                    list.add(p);
                }
            }
        }
        for (PendingMessage p : list) {
            send(connection, p);
        }
    }

    private void send(Connection connection, PendingMessage pending) {
        try {
            connection.write(pending.cmdId, 0, pending.body.getBytes(StandardCharsets.UTF_8));
            synchronized (this) {
                pending.deliveries++;
            }
        } catch (IOException e) {
            connection.close();
        }
    }

    // ---------------------------------------------------------------- what a test or the start reads

    /** Messages pushed and not yet acknowledged, oldest first. */
    public synchronized List<PendingMessage> getUnacknowledged() {
        return new ArrayList<>(unacknowledged.values());
    }

    /** Accepted auth requests (authenticated devices), oldest first. */
    public synchronized List<Record> getAuths() {
        return new ArrayList<>(auths);
    }

    /** Accepted heartbeats, oldest first. */
    public synchronized List<Record> getHeartbeats() {
        return new ArrayList<>(heartbeats);
    }

    /** Accepted receipts (acknowledged messages), oldest first. */
    public synchronized List<Record> getReceipts() {
        return new ArrayList<>(receipts);
    }

    /** Connections open now that have authenticated. */
    public int getAuthenticatedConnections() {
        int n = 0;
        for (Connection c : connections) {
            if (c.session != null) {
                n++;
            }
        }
        return n;
    }
}
