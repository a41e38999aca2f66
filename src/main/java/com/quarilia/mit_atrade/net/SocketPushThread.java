/*
 * Keeps one long-lived TCP connection to the host:port in ATradeApp.tsServerUrl and forwards
 * pushed quote frames to a registered Handler. Socket, streams and flags are static, so all
 * instances share one connection. run loops while canPush: it reconnects when needed, sends any
 * pending line, reads one length-prefixed frame, passes its body to handleMessage, and schedules a
 * heartbeat line "0" about every 10 s. toFalse and openPush flip canPush from other threads.
 * Without a Handler set through setHandler, frames are only logged.
 */
package com.quarilia.mit_atrade.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.JsonUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 行情数据Socket长连接推送轮询线程
 */
public final class SocketPushThread extends Thread implements ColorConstants {
    /**
     * Static and replaced only by reConnect.
     */
    private static Socket socket = null;
    private static SocketChannel channel = null;
    /**
     * 发送心跳标记
     */
    private static boolean needHeart = false;
    /**
     * 推送开关标记
     */
    private static volatile boolean canPush = true;

    private static String message = "";

    /**
     * 发送消息标记
     */
    private static boolean needSendMsg = false;

    /**
     * socket输入流
     */

    private static InputStream in = null;
    /**
     * socket输出流
     */
    private static PrintWriter out = null;


    /**
     * 记录上次接收到JQ推送的时间
     */
    private static long dataTime = System.currentTimeMillis();

    /**
     * 记录上次接收到OTC推送的时间
     */
    private static long otctime = System.currentTimeMillis();

    /**
     * 记录上次发送心跳时间
     */

    private static long heartTime = System.currentTimeMillis();

    private static boolean flag = false;

    /**
     * Latest JQ and OTC batches from handleMessage, which writes them only on the thread running
     * run.
     */
    private static List<Map<String, Object>> list = new ArrayList<>();

    private static List<Map<String, Object>> otclist = new ArrayList<>();
    /**
     * Last STATE value from a 31-character state message; starts at "01".
     */
    private static String state = "01";
    private Selector selector = null;
    private Charset charset = Charset.forName("UTF-8");

    /**
     * Holds each frame's 5-byte head and then its body; the 20480 length caps the accepted body
     * size.
     */
    private byte[] buf = new byte[20480];

    private static Handler handler;

    // 处理数据并推送
    private static String handleMessage(String message) throws ApiException {
        // Without a Handler the text is only logged and returned unparsed. A message of exactly 31
        // characters is read as a map: its STATE, if present, updates state, and null is returned
        // with nothing dispatched. Anything else is parsed as a JSON array of objects.
        List<Map<String, Object>> dataList = new ArrayList<>();
        if (handler != null) {
            Message msg = handler.obtainMessage(60001);
            if (message.length() == 31) {
                Map<String, Object> stateMap = JsonUtil.toMap(message);
                if (stateMap.containsKey("STATE"))
                    state = (String) stateMap.get("STATE");
                return null;
            } else {
                try {
                    JSONArray array = new JSONArray(message);
                    for (int i = 0; i < array.length(); i++) {
                        Map<String, Object> tmp = JsonUtil.toMap(array.get(i).toString());
                        CommonUtil.log("SocketThreadClient", "品种=========>" + tmp.get("WAREID"), 901);
                        // patternType picks the items kept. Value 1 keeps MODE "JQ" items and
                        // copies them into list, stamping dataTime; 3 does the same for "OTC" into
                        // otclist with otctime; 0 keeps only items without MODE; any other value
                        // keeps none. Items CommonUtil.isEmpty reports empty are skipped.
                        switch (ATradeApp.patternType) {
                            case 1:
                                if (tmp.containsKey("MODE") && "JQ".equals(tmp.get("MODE"))) {
                                    if (!CommonUtil.isEmpty(tmp)){
                                        dataList.add(tmp);
                                        dataTime = System.currentTimeMillis();
                                        // Clearing and re-adding on every kept item leaves list
                                        // holding all JQ items of this message once the loop ends.
                                        list.clear();
                                        list.addAll(dataList);
                                    }
                                } else {
                                    CommonUtil.log("SocketThreadClient", "非JQ推送消息==============>" + tmp.get("MODE"),
                                            901);
                                }
                                break;
                            case 3:
                                if (tmp.containsKey("MODE") && "OTC".equals(tmp.get("MODE"))) {
                                    if (!CommonUtil.isEmpty(tmp)){
                                        dataList.add(tmp);
                                        otctime = System.currentTimeMillis();
                                        otclist.clear();
                                        otclist.addAll(dataList);
                                    }
                                } else {
                                    CommonUtil.log("SocketThreadClient", "非OTC推送消息==============>" + tmp.get("MODE"),
                                            901);
                                }
                                break;
                            case 0:
                                if (tmp.containsKey("MODE")) {
                                    CommonUtil.log("SocketThreadClient", "非OTC推送消息==============>" + tmp.get("MODE"),
                                            901);
                                } else {
                                    if (!CommonUtil.isEmpty(tmp)){
                                        dataList.add(tmp);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.log("SocketThreadClient", "json错误异常", 902);
                }

                // Only a non-empty batch is sent, as message 60001 with the List as obj, on the
                // Handler's thread.
                if (!CommonUtil.isEmpty(dataList)) {
                    flag = false;
                    msg.obj = dataList;
                    msg.sendToTarget();
                }
            }
        } else {
            CommonUtil.log("SocketThreadClient", "mSocketHandler为null=====================>" + dataTime, 902);
        }
        // run ignores this return value.
        return message;
    }

    public static void toFalse() {
        Log.e("SocketThreadClient", "#######关闭推送######");
        // run checks canPush only between blocking reads, so stopping waits until the next read
        // returns; reConnect also sets it back to true.
        canPush = false;
    }

    public static void setHandler(Handler socketHandler) {
        handler = socketHandler;
    }

    public static void openPush() {
        Log.e("SocketThreadClient", "#######开启推送######");
        canPush = true;
    }

    /**
     * Reconnects when the socket exists and is closed, or when out is missing or
     * PrintWriter.checkError (which flushes) reports an error. On the first pass socket and out
     * are null, so this connects.
     */
    private static void reStartSocket() {
        if (null != socket && socket.isClosed()) {
            reConnect();
        } else if (null == out || out.checkError()) {
            Log.e("SocketThreadClient", "#######推送发生异常，即将重启socket##########");
            reConnect();
        }
    }

    /**
     * 重连服务器
     */
    private static void reConnect() {
        if (null != socket) {
            try {
                in.close();
                out.close();
                socket.close();
            } catch (Exception e) {
                CommonUtil.log("SocketThreadClient", "重启socket关闭上次连接异常异常============================>", 902);
                e.printStackTrace();
            }
        }
        // Expects host:port. With fewer parts, or an empty host or port, no new socket is made,
        // and a failed connect also leaves socket as it was, so the next reStartSocket tries
        // again.
        String hostArr[] = ATradeApp.tsServerUrl.split(":");
        String ip = "";
        String port = "";
        if (hostArr.length >= 2) {
            ip = hostArr[0];
            port = hostArr[1];
        }
        try {
            if (!"".equals(ip) && !"".equals(port)) {
                // Blocks this thread until the connection succeeds or fails.
                socket = new Socket(ip, Integer.valueOf(port));
            }
        } catch (IOException e) {
            CommonUtil.log("SocketThreadClient", "================>socket连接异常", 902);
            e.printStackTrace();
        }
        if (null != socket) {
            try {
                in = socket.getInputStream();
                // Autoflushing UTF-8 writer, so each println goes out at once; a successful open
                // re-enables canPush even after toFalse.
                out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
                        socket.getOutputStream(), "utf-8")), true);
                canPush = true;
            } catch (Exception e) {
                CommonUtil.log("SocketThreadClient", "===============>socket连接异常", 902);
                try {
                    if (socket != null) {
                        in.close();
                        out.close();
                        socket.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills buf[0..4] with exactly five bytes across short reads; returns false on end of stream.
     */
    private boolean readHead() throws IOException {
        int n = 0;
        while (n < 5) {
            int r = in.read(buf, n, 5 - n);
            if (r < 0) {
                return false;
            }
            n += r;
        }
        return true;
    }

    @Override
    public final void run() {
        try {
            // No read timeout is set, so each read below blocks until bytes arrive; the
            // pending-message and heartbeat steps run only between frames.
            while (canPush) {
                reStartSocket();
                if (needSendMsg) {
                    if (null != out) {
                        out.println(message);
                        out.flush();
                    }
                    needSendMsg = false;
                }
                if (null != in) {
                    if (canPush && readHead()) {
                        byte[] head = new byte[5];
                        System.arraycopy(buf, 0, head, 0, 5);
                        // The first head character is dropped and the other four are parsed as a
                        // decimal length, so a head ending in 0120 means a 120-byte body.
                        // Non-digits make valueOf throw, which ends run through the outer catch.
                        String netViewLength = new String(head, "utf-8")
                                .substring(1);
                        // 报文头去掉首字符后为报文长度
                        int dataSize = Integer.valueOf(netViewLength);
                        if (dataSize < 0 || dataSize > buf.length) {
                            throw new IOException("报文长度异常：" + dataSize);
                        }
                        if (canPush) {
                            // The body overwrites the head at the start of buf, and short reads
                            // continue until dataSize bytes are in. A zero length reads nothing
                            // and reaches the empty-body log.
                            int i = in.read(buf, 0, dataSize);
                            if (i < 0) {
                                throw new IOException("连接已断开");
                            }
                            if (i != dataSize) {
                                while (canPush) {
                                    int n = in.read(buf, i, dataSize - i);
                                    if (n < 0) {
                                        throw new IOException("连接已断开");
                                    }
                                    i += n;
                                    if (i == dataSize)
                                        break;
                                }
                            }
                            byte[] body = new byte[dataSize];
                            System.arraycopy(buf, 0, body, 0, dataSize);
                            String msgStr = new String(body, "utf-8");
                            try {

                                if (!"".equals(msgStr) && msgStr.length() > 0) {
                                    handleMessage(msgStr);
                                } else {
                                    // 收到空字节数组
                                    CommonUtil.log("SocketThreadClient", "读到数据为null========>" + msgStr,
                                            902);
                                }

                            } catch (ApiException e) {
                                CommonUtil.log("SocketThreadClient", "========>推送出错", 902);
                                e.printStackTrace();
                            }
                            // 读取报文后的一个字节
                            if (canPush) {
                                // One extra byte follows each frame and is read and discarded, so
                                // the next read starts at the next head.
                                in.read();
                            }
                        }
                    }
                } else {
                    // With no input stream yet, connect now and read on the next pass.
                    reConnect();
                }
                // 是否需要发送心跳
                if (needHeart) {
                    // 发心跳包
                    if (out.checkError()) {
                        CommonUtil.log("SocketThreadClient", "推送出错========>error", 902);
                    }
                    out.println(0);
                    out.flush();
                    needHeart = false;
                    heartTime = System.currentTimeMillis();
                }
                // More than 10 s after the last heartbeat, a writer in error forces reConnect, and
                // the heartbeat is scheduled for the next pass rather than sent now.
                if ((System.currentTimeMillis() - heartTime) > 1000 * 10 && !needHeart && null != out) {
                    CommonUtil.log("SocketThreadClient", "out.checkError()============================>"
                            + out.checkError(), 901);
                    if (out.checkError()) {
                        reConnect();
                    }
                    CommonUtil.log("SocketThreadClient", "============================>发送心跳", 901);
                    CommonUtil.log("SocketThreadClient", "注册的Handler============================>"
                            + SocketPushThread.handler, 901);
                    needHeart = true;
                }

                try {
                    // 10 ms pause between passes, including repeated reconnect attempts while the
                    // server is unreachable.
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception leaves the while loop for good: one read drains up to buf.length
            // pending bytes and reStartSocket may reconnect. The finally block then closes
            // whatever socket is current, so run returns and the thread ends.
            e.printStackTrace();
            CommonUtil.log("SocketThreadClient", "######推送发生异常，被捕获：" + e.getMessage() + "######", 902);
            if (null != in) {
                try {
                    in.read(buf, 0, buf.length);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            reStartSocket();
        } finally {
            try {
                if (null != socket) {
                    out.close();
                    in.close();
                    socket.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }
}
