package com.bridera.mars.skl.wrapper.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bridera.mars.skl.wrapper.service.DebugMarsServiceProfile;
import com.bridera.mars.skl.wrapper.service.MarsServiceNative;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.xlog.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Mars wrapper's proxy over Tencent Mars's native long link (which can't run
 * here): a plain TCP long link to the long-link stand-in server.
 *
 * Wire format: one shared TCP connection (opened on the first send, reopened on a send after it
 * closed). Every frame, in both directions, is
 *     int cmdId | int taskId | int bodyLength | body (bodyLength bytes)      (ints big-endian)
 * - request (client to server): taskId > 0, unique per send; body = the task's protobuf request,
 *   toByteArray() after onPreEncode(request).
 * - answer (server to client): the request's cmdId and taskId; body = the response bytes (a
 *   serialized MainResponse), given to onPostDecode, then onTaskEnd(0, 0).
 * - push (server to client): taskId 0, cmdId = the push command (10001-10005); body = the pushed
 *   payload (UTF-8 JSON), given as a PushMessage to the handler registered for cmdId, on the
 *   looper passed to init.
 * Host: system property longlink.host if set, else the profile's longLinkHost(); port: system
 * property longlink.port if set, else the profile's first longLinkPorts() entry.
 * Errors: no connection gives onTaskEnd(ERR_TYPE_DIAL, -1); a connection closed before the answer
 * gives onTaskEnd(ERR_TYPE_SOCKET, -1). A cancelled task gets no more callbacks. Task callbacks
 * run on the link's threads (the sender or the reader).
 */
public class MarsServiceProxy {

    private static final String TAG = "Mars.MarsServiceProxy";

    public static final int ERR_TYPE_DIAL = 2;
    public static final int ERR_TYPE_SOCKET = 4;

    private static final int CONNECT_TIMEOUT_MS = 10000;

    public static MarsServiceProxy inst;

    public AppLogic.AccountInfo accountInfo;

    private final Handler handler;
    private volatile boolean foreground;

    private static final Map<Integer, PushMessageHandler> PUSH_HANDLERS = new ConcurrentHashMap<>();
    /** Tasks sent and not yet ended or cancelled, by taskId. */
    private static final Map<Integer, NanoMarsTaskWrapper<?>> TASKS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_TASK_ID = new AtomicInteger(1);
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mars-longlink-sender");
        thread.setDaemon(true);
        return thread;
    });
    private static Link link;

    private MarsServiceProxy(Looper looper) {
        this.handler = new Handler(looper);
    }

    public static void init(Context context, Looper looper, String packageName) {
        // Context and packageName are ignored; Mars's proxy binds to its service here, while this
        // one connects on the first send.
        inst = new MarsServiceProxy(looper);
    }

    public void setForeground(boolean isForeground) {
        // Only stored and never read here; Mars's proxy passes it on to the service.
        foreground = isForeground;
    }

    public static void setOnPushMessageListener(int cmdId, PushMessageHandler pushMessageHandler) {
        if (pushMessageHandler == null) {
            PUSH_HANDLERS.remove(cmdId);
        } else {
            PUSH_HANDLERS.put(cmdId, pushMessageHandler);
        }
    }

    public static void send(final NanoMarsTaskWrapper<?> task) {
        final int taskId = NEXT_TASK_ID.getAndIncrement();
        task.taskId = taskId;
        TASKS.put(taskId, task);
        SENDER.execute(() -> write(task, taskId));
    }

    public static void cancel(NanoMarsTaskWrapper<?> task) {
        // Only drops the callbacks; a request already written still reaches the server, while Mars
        // stops the task.
        TASKS.remove(task.taskId, task);
    }

    private static void write(NanoMarsTaskWrapper<?> task, int taskId) {
        if (TASKS.get(taskId) != task) {
            return;
        }
        byte[] body = task.encode();
        Link current;
        try {
            current = link();
        } catch (IOException e) {
            Log.e(TAG, "long link connect failed: " + e);
            end(taskId, ERR_TYPE_DIAL, -1);
            return;
        }
        // There is no task timeout: without an answer a task ends only when the link closes,
        // unlike Mars.
        current.taskIds.add(taskId);
        try {
            current.write(task.cmdId, taskId, body);
        } catch (IOException e) {
            Log.e(TAG, "long link write failed: " + e);
            current.close();
            end(taskId, ERR_TYPE_SOCKET, -1);
        }
    }

    private static synchronized Link link() throws IOException {
        if (link == null || link.closed) {
            DebugMarsServiceProfile profile = MarsServiceNative.getProfile();
            String host = System.getProperty("longlink.host");
            if (host == null || host.isEmpty()) {
                host = profile.longLinkHost();
            }
            Integer port = Integer.getInteger("longlink.port");
            if (port == null) {
                port = profile.longLinkPorts()[0];
            }
            link = new Link(host, port);
        }
        return link;
    }

    private static void answer(int taskId, byte[] body) {
        NanoMarsTaskWrapper<?> task = TASKS.remove(taskId);
        if (task != null) {
            task.onPostDecode(body);
            task.onTaskEnd(0, 0);
        }
    }

    private static void end(int taskId, int errType, int errCode) {
        NanoMarsTaskWrapper<?> task = TASKS.remove(taskId);
        if (task != null) {
            task.onTaskEnd(errType, errCode);
        }
    }

    private static void push(final int cmdId, final byte[] body) {
        final PushMessageHandler pushMessageHandler = PUSH_HANDLERS.get(cmdId);
        if (pushMessageHandler == null) {
            Log.i(TAG, "no handler for push, cmdid = " + cmdId);
            return;
        }
        inst.handler.post(() -> pushMessageHandler.process(new PushMessage(cmdId, body)));
    }

    /**
     * One TCP connection and its reader thread; when it closes, the tasks still waiting on it end
     * with ERR_TYPE_SOCKET.
     */
    private static final class Link implements Runnable {
        final Socket socket = new Socket();
        final DataOutputStream out;
        final DataInputStream in;
        final Set<Integer> taskIds = ConcurrentHashMap.newKeySet();
        volatile boolean closed;

        Link(String host, int port) throws IOException {
            try {
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            } catch (IOException e) {
                socket.close();
                throw e;
            }
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            Thread reader = new Thread(this, "mars-longlink-reader");
            reader.setDaemon(true);
            reader.start();
        }

        void write(int cmdId, int taskId, byte[] body) throws IOException {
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
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    if (taskId == 0) {
                        push(cmdId, body);
                    } else {
                        taskIds.remove(taskId);
                        answer(taskId, body);
                    }
                }
            } catch (IOException e) {
                Log.i(TAG, "long link closed: " + e);
            } finally {
                close();
                for (Integer taskId : taskIds) {
                    end(taskId, ERR_TYPE_SOCKET, -1);
                }
            }
        }

        void close() {
            closed = true;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
