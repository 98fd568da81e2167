/*
 * Stand-in for the app's backend (the DeviceExamine server and the Qiniu upload host), written from
 * the app's callers; not the real server. State lives in memory, seeded from seed.json beside this
 * class. Log-in users: anjian / 123456 (orgType "2") and shigong / 123456 (orgType "3").
 *
 * Alone:  mvn -o -q test-compile exec:java [-Dexec.args=8080]   (prints the base URL for cetp.base_url)
 * Tests:  StubServer s = new StubServer(0); s.start(); s.getBaseUrl(); ... s.stop();
 */
package com.lanlalor.cetp.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

public class StubServer extends NanoHTTPD {

    private static final String PATH = "/DeviceExamine/";
    private static final String ACCESS_KEY = "stub-access-key";
    private static final String SECRET_KEY = "stub-secret-key";
    private static final String BUCKET = "cetp";

    private final String baseUrl;
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();        // token -> userId
    private final Map<String, byte[]> images = new HashMap<>();        // seeded pictures by name
    private final Map<String, byte[]> files = new HashMap<>();         // uploaded files by key
    private int seq = 100;

    /** port 0 picks a free port. */
    public StubServer(int port) {
        this(port == 0 ? freePort() : port, true);
    }

    private StubServer(int port, boolean chosen) {
        super("127.0.0.1", port);
        baseUrl = "http://127.0.0.1:" + port + PATH;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            JSONObject seed = JSON.parseObject(text, Feature.AllowComment, Feature.OrderedField);
            for (String name : seed.keySet()) {
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : seed.getJSONArray(name)) {
                    rows.add((JSONObject) o);
                }
                tables.put(name, rows);
            }
            for (JSONObject img : t("images")) {
                images.put(s(img, "name"), png(img.getIntValue("width"), img.getIntValue("height"), Color.decode(s(img, "color"))));
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (JSONObject pd : t("projectDevices")) {
            ensureLabels(pd);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println(server.getBaseUrl());
        Thread.currentThread().join();
    }

    @Override
    public void start() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
    }

    /** The value for the app's cetp.base_url, e.g. http://127.0.0.1:8080/DeviceExamine/ */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** A live table of the state (users, projects, tasks, messages, ...) for a test to read. */
    public synchronized List<JSONObject> table(String name) {
        return t(name);
    }

    private synchronized String tokenFor(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String uri = session.getUri();
        String query = session.getQueryParameterString() == null ? "" : session.getQueryParameterString();
        String method = query.split("&")[0].split("=")[0];
        Map<String, String> tmp = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST) {
                session.parseBody(tmp);
            }
            if (uri.equals("/") && session.getMethod() == Method.POST) {
                return upload(params(session), tmp.get("file"));
            }
            if (uri.startsWith(PATH + "img/")) {
                byte[] png = images.get(uri.substring((PATH + "img/").length()).replace(".png", ""));
                return png == null ? notFound() : bytes("image/png", png);
            }
            if (uri.startsWith(PATH + "files/")) {
                byte[] data = files.get(uri.substring((PATH + "files/").length()).replaceAll("^/+", ""));
                return data == null ? notFound() : bytes(mime(uri), data);
            }
            if (uri.equals(PATH + "appAboutController.do") && method.equals("aboutH5")) {
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", s(t("about").get(0), "content"));
            }
            if (!uri.startsWith(PATH) || !uri.endsWith(".do")) {
                return notFound();
            }
            Map<String, String> p = params(session);
            JSONObject res = call(uri.substring(PATH.length()) + "?" + method, p);
            if (res == null) {
                return notFound();
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", JSON.toJSONString(res));
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    private static Map<String, String> params(IHTTPSession session) {
        Map<String, String> p = new HashMap<>();
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            p.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        return p;
    }

    /** Qiniu form upload: multipart token, key, file (crc32 ignored). */
    private Response upload(Map<String, String> p, String tmpFile) throws Exception {
        // The upload token in the form is never read, so any token or none is accepted. The Qiniu
        // upload host rejects a form upload without a valid upload token with status 401.
        byte[] data = tmpFile == null ? new byte[0] : Files.readAllBytes(Paths.get(tmpFile));
        // The hash returned here is the plain SHA-1 hex of the bytes. Qiniu instead returns its
        // own etag, a URL-safe Base64 string rather than hex digits.
        String hash = hex(MessageDigest.getInstance("SHA-1").digest(data));
        String key = p.get("key") == null || p.get("key").isEmpty() ? hash : p.get("key");
        // An existing key is overwritten with the new bytes. Qiniu behaves differently under an
        // upload token whose scope names only the bucket, like the one built for
        // getQiuniuUploadToken. Under such a token it refuses to replace a key that already holds
        // different content.
        files.put(key, data);
        t("uploads").add(row("key", key, "hash", hash, "size", String.valueOf(data.length), "url", baseUrl + "files/" + key));
        Response r = newFixedLengthResponse(Response.Status.OK, "application/json", JSON.toJSONString(row("key", key, "hash", hash)));
        // This header carries the file's SHA-1 hex. Qiniu sends a per-request id in X-Reqid that
        // has nothing to do with the uploaded content.
        r.addHeader("X-Reqid", hash);
        return r;
    }

    private JSONObject call(String route, Map<String, String> p) throws Exception {
        JSONObject me = null;
        if (!Arrays.asList("UserLoginServer.do?loginUser", "HomePageServer.do?getNewVersion",
                "HomePageServer.do?getStartupPage", "HomePageServer.do?getAppAbout").contains(route)) {
            String userId = tokens.get(v(p, "token"));
            me = userId != null && userId.equals(v(p, "userId")) ? get("users", userId) : null;
            if (me == null) {
                return fail("登录已失效，请重新登录");
            }
        }
        switch (route) {
            // ---------------------------------------------------------- user
            case "UserLoginServer.do?loginUser": {
                for (JSONObject u : t("users")) {
                    if (!s(u, "userName").isEmpty() && s(u, "userName").equals(v(p, "userName"))
                            && s(u, "password").equals(v(p, "password"))) {
                        return ok("登录成功", new JSONArray(), row("userId", s(u, "id"), "token", tokenFor(s(u, "id")),
                                "userType", s(u, "userType"), "orgType", s(u, "orgType"), "nickName", s(u, "realName"),
                                "sex", s(u, "sex"), "headPic", s(u, "headPic"), "pushChannelId", s(u, "pushChannelId")));
                    }
                }
                return fail("用户名或密码错误");
            }
            case "UserLoginServer.do?getUserInfo":
                return ok("", new JSONArray(), row("realName", s(me, "realName"), "nickName", s(me, "realName"),
                        "sex", s(me, "sex"), "mobilePhone", s(me, "mobilePhone"), "headPic", s(me, "headPic"),
                        "memo", s(me, "memo"), "orgType", s(me, "orgType"), "userType", s(me, "userType"),
                        "msgCount", String.valueOf(unread(me))));
            case "UserLoginServer.do?modifyPwd":
                if (!s(me, "password").equals(v(p, "cpwd"))) {
                    return fail("原密码错误");
                }
                me.put("password", v(p, "password"));
                return ok("密码修改成功");
            case "UserLoginServer.do?completePersonInfo":
                for (String k : new String[]{"realName", "sex", "mobilePhone", "memo", "headPic"}) {
                    if (p.containsKey(k)) {
                        me.put(k, v(p, k));
                    }
                }
                return ok("保存成功");
            case "UserLoginServer.do?getQiuniuUploadToken": {
                String policy = b64(JSON.toJSONString(row("scope", BUCKET, "deadline", new Date().getTime() / 1000 + 3600))
                        .getBytes(StandardCharsets.UTF_8));
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                String sign = b64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
                return ok("", new JSONArray(), row("token", ACCESS_KEY + ":" + sign + ":" + policy, "domain", baseUrl + "files/"));
            }
            case "UserLoginServer.do?getUserMessage": {
                JSONArray rows = new JSONArray();
                for (JSONObject m : where("messages", "userId", s(me, "id"))) {
                    rows.add(msgRow(m));
                }
                return ok("", page(rows, p), new JSONObject());
            }
            case "UserLoginServer.do?deleteUserMessage": {
                List<String> ids = Arrays.asList(v(p, "msgIds").split(","));
                for (Iterator<JSONObject> it = t("messages").iterator(); it.hasNext(); ) {
                    JSONObject m = it.next();
                    if (s(m, "userId").equals(s(me, "id")) && ids.contains(s(m, "id"))) {
                        it.remove();
                    }
                }
                return ok("删除成功");
            }
            case "UserLoginServer.do?getMessageDetail": {
                JSONObject m = get("messages", v(p, "msgId"));
                if (!s(m, "userId").equals(s(me, "id"))) {
                    return fail("消息不存在");
                }
                String isChange = "0".equals(s(m, "isRead")) ? "1" : "0";
                m.put("isRead", "1");
                return ok("", new JSONArray(), row("title", s(m, "title"), "createDate", s(m, "createDate"),
                        "senderName", name(s(m, "senderId")), "content", s(m, "content"), "isChange", isChange));
            }
            // ---------------------------------------------------------- home, about, feedback
            case "HomePageServer.do?getStartupPage":
                return ok("", rows(t("startupPage")), new JSONObject());
            case "HomePageServer.do?getHomePageInfo": {
                JSONArray msgList = new JSONArray();
                for (JSONObject m : where("messages", "userId", s(me, "id"))) {
                    msgList.add(msgRow(m));
                }
                return ok("", rows(t("banners")), row("msgList", msgList, "msgCount", String.valueOf(unread(me))));
            }
            case "HomePageServer.do?getNewVersion":
                return ok("", new JSONArray(), rowOf(t("version").get(0), "apkVer", "apkFile"));
            case "HomePageServer.do?getAppAbout":
                return ok("", new JSONArray(), rowOf(t("about").get(0), "content"));
            case "FeedbackServer.do?feedback":
                t("feedbacks").add(row("id", id("fb"), "userId", s(me, "id"), "feedbackTxt", v(p, "feedbackTxt"), "createDate", now()));
                return ok("感谢您的反馈");
            // ---------------------------------------------------------- projects
            case "LandConstruService.do?getProjectList": {
                JSONArray rows = new JSONArray();
                for (JSONObject pr : t("projects")) {
                    if (!s(pr, "name").contains(v(p, "searchValue"))) {
                        continue;
                    }
                    JSONArray deviceList = new JSONArray();
                    for (JSONObject pd : where("projectDevices", "projectId", s(pr, "id"))) {
                        JSONObject d = get("devices", s(pd, "deviceId"));
                        deviceList.add(row("id", s(pd, "id"), "projectDeviceNo", s(pd, "projectDeviceNo"),
                                "tacticForm", tactic(d), "recordNo", s(d, "recordNo")));
                    }
                    rows.add(row("id", s(pr, "id"), "name", s(pr, "name"), "state", s(pr, "state"),
                            "createName", name(s(pr, "createUserId")), "createDate", s(pr, "createDate"), "deviceList", deviceList));
                }
                return ok("", page(rows, p), new JSONObject());
            }
            case "LandConstruService.do?deleteProject":
                t("projects").remove(get("projects", v(p, "projectId")));
                return ok("删除成功");
            case "LandConstruService.do?getProjectDetail": {
                JSONObject pr = get("projects", v(p, "projectId"));
                if (pr.isEmpty()) {
                    return fail("项目不存在");
                }
                JSONArray rows = new JSONArray();
                int step = 1;  // 1 项目信息, 2 a device, 3 a bound label, 4 a routine task
                for (JSONObject pd : where("projectDevices", "projectId", s(pr, "id"))) {
                    rows.add(projectDeviceRow(pd));
                    step = Math.max(step, routine(s(pd, "id")).isEmpty() ? 2 : 4);
                    for (JSONObject dr : where("deviceRfids", "projectDeviceId", s(pd, "id"))) {
                        step = Math.max(step, s(dr, "rfidId").isEmpty() ? 2 : 3);
                    }
                }
                return ok("", rows, row("proSchedule", String.valueOf(step), "createName", name(s(pr, "createUserId")),
                        "createDate", s(pr, "createDate"), "projectName", s(pr, "name"), "address", s(pr, "address"),
                        "projectLinkman", s(pr, "projectLinkman"), "projectLinkmanPhone", s(pr, "projectLinkmanPhone"),
                        "safetyLinkman", name(s(pr, "safetyUserId")), "safetyLinkmanPhone", s(pr, "safetyLinkmanPhone"),
                        "regionId", s(pr, "regionId"), "safetyUserId", s(pr, "safetyUserId"), "state", s(pr, "state")));
            }
            case "LandConstruService.do?addEditProject": {
                JSONObject pr;
                if (v(p, "projectId").isEmpty()) {
                    pr = row("id", id("p"), "state", "1", "createUserId", s(me, "id"), "createDate", now());
                    t("projects").add(0, pr);
                } else {
                    pr = get("projects", v(p, "projectId"));
                    if (pr.isEmpty()) {
                        return fail("项目不存在");
                    }
                }
                pr.put("name", v(p, "projectName"));
                pr.put("regionId", v(p, "regionId"));
                pr.put("address", address(v(p, "regionId")));
                for (String k : new String[]{"projectLinkman", "projectLinkmanPhone", "safetyUserId", "safetyLinkmanPhone"}) {
                    pr.put(k, v(p, k));
                }
                return ok("保存成功", new JSONArray(), row("projectId", s(pr, "id")));
            }
            case "LandConstruService.do?getAreaList": {
                JSONArray rows = new JSONArray();
                for (JSONObject r : where("regions", "parentId", v(p, "parentId"))) {
                    rows.add(rowOf(r, "id", "name"));
                }
                return ok("", rows, new JSONObject());
            }
            case "LandConstruService.do?getSafetySupervisionList": {
                JSONArray rows = new JSONArray();
                for (JSONObject d : where("departs", "type", "1")) {
                    JSONArray users = new JSONArray();
                    for (JSONObject u : where("users", "departId", s(d, "id"))) {
                        users.add(rowOf(u, "id", "realName", "mobilePhone"));
                    }
                    rows.add(row("id", s(d, "id"), "departname", s(d, "departname"), "userList", users));
                }
                return ok("", rows, new JSONObject());
            }
            // ---------------------------------------------------------- devices
            case "LandConstruService.do?getDeviceTypeList": {
                JSONArray rows = new JSONArray();
                for (JSONObject ty : t("deviceTypes")) {
                    rows.add(rowOf(ty, "id", "name"));
                }
                return ok("", rows, new JSONObject());
            }
            case "LandConstruService.do?getTacticFormList": {
                JSONArray rows = new JSONArray();
                for (JSONObject f : where("tacticForms", "deviceTypeId", v(p, "deviceTypeId"))) {
                    rows.add(rowOf(f, "id", "name"));
                }
                return ok("", rows, new JSONObject());
            }
            case "LandConstruService.do?getRentDepartList": {
                JSONArray rows = new JSONArray();
                for (JSONObject d : where("departs", "type", "2")) {
                    rows.add(rowOf(d, "id", "departname", "orgLinkman", "mobile"));
                }
                return ok("", rows, new JSONObject());
            }
            case "LandConstruService.do?getRentUserList": {
                JSONObject d = get("devices", s(get("projectDevices", v(p, "projectDeviceId")), "deviceId"));
                JSONArray rows = new JSONArray();
                for (JSONObject u : where("users", "departId", s(d, "rentDepartId"))) {
                    rows.add(rowOf(u, "id", "realName", "mobilePhone"));
                }
                return ok("", rows, row("departName", s(get("departs", s(d, "rentDepartId")), "departname")));
            }
            case "LandConstruService.do?getDeviceList":
            case "LandConstruService.do?getDataDeviceList": {
                String type = v(p, "deviceTypeId");
                String search = v(p, "searchValue");
                JSONArray rows = new JSONArray();
                for (JSONObject d : t("devices")) {
                    if ((type.isEmpty() || type.equals(s(d, "deviceTypeId")))
                            && (s(d, "recordNo") + s(d, "brand") + s(d, "model")).contains(search)) {
                        rows.add(deviceRow(d));
                    }
                }
                return ok("", page(rows, p), new JSONObject());
            }
            case "LandConstruService.do?addEditDevice": {
                JSONObject d;
                if (v(p, "deviceId").isEmpty()) {
                    d = row("id", id("dv"));
                    t("devices").add(d);
                } else {
                    d = get("devices", v(p, "deviceId"));
                    if (d.isEmpty()) {
                        return fail("设备不存在");
                    }
                }
                for (String k : new String[]{"deviceTypeId", "brand", "model", "recordNo", "rentDepartId", "rentLinkman",
                        "rentLinkmanPhone", "equityOrg", "outputOrg", "outputDateTime", "installOrg", "propertyKey", "propertyValue"}) {
                    d.put(k, v(p, k));
                }
                d.put("tacticId", v(p, "tacticForm"));
                JSONObject pd = null;
                for (JSONObject x : where("projectDevices", "projectId", v(p, "projectId"))) {
                    pd = s(x, "deviceId").equals(s(d, "id")) ? x : pd;
                }
                if (pd == null) {
                    pd = row("id", id("pd"), "projectId", v(p, "projectId"), "deviceId", s(d, "id"), "projectStatus", "0");
                    t("projectDevices").add(pd);
                }
                pd.put("projectDeviceNo", v(p, "projectDeviceNo"));
                ensureLabels(pd);
                return ok("保存成功");
            }
            case "SafetySupervisionService.do?getDeviceClockList": {
                JSONArray rows = new JSONArray();
                for (JSONObject pd : where("projectDevices", "deviceId", v(p, "deviceId"))) {
                    JSONObject d = get("devices", s(pd, "deviceId"));
                    JSONObject last = lastClock(tasksOf(pd));
                    rows.add(row("projectDeviceId", s(pd, "id"), "projectName", s(get("projects", s(pd, "projectId")), "name"),
                            "projectDeviceNo", s(pd, "projectDeviceNo"), "model", s(d, "model"), "recordNo", s(d, "recordNo"),
                            "tacticForm", tactic(d), "projectStatus", s(pd, "projectStatus"),
                            "lastClockTime", s(last, "createDate"), "lastClockUserRealName", name(s(last, "userId")),
                            "recordNum", String.valueOf(clocksOf(tasksOf(pd)).size())));
                }
                return ok("", rows, new JSONObject());
            }
            // ---------------------------------------------------------- temp tasks
            case "SafetySupervisionService.do?getTemTaskDetail": {
                JSONObject tt = get("temTasks", v(p, "temTaskId"));
                if (tt.isEmpty()) {
                    return fail("任务不存在");
                }
                String isChange = "0";
                for (JSONObject m : where("messages", "userId", s(me, "id"))) {
                    if ("app_tem_task".equals(s(m, "objectName")) && s(tt, "id").equals(s(m, "objectId")) && "0".equals(s(m, "isRead"))) {
                        m.put("isRead", "1");
                        isChange = "1";
                    }
                }
                JSONArray rows = new JSONArray();
                for (JSONObject k : where("tasks", "temTaskId", s(tt, "id"))) {
                    JSONObject pd = get("projectDevices", s(k, "projectDeviceId"));
                    JSONObject d = get("devices", s(pd, "deviceId"));
                    JSONObject last = lastClock(single(k));
                    rows.add(row("taskId", s(k, "id"), "realName", name(s(last, "userId")), "clockTime", s(last, "createDate"),
                            "state", "6".equals(s(k, "taskState")) ? "2" : "1", "projectDeviceNo", s(pd, "projectDeviceNo"),
                            "tacticForm", tactic(d), "recordNo", s(d, "recordNo"), "taskDesc", s(k, "taskDesc"),
                            "evaluateNum", evaluated(k) ? "1" : "0", "reportNum", String.valueOf(reportsOf("3", s(k, "id")).size()),
                            "recordNum", String.valueOf(clocksOf(single(k)).size())));
                }
                JSONObject pd = get("projectDevices", s(tt, "projectDeviceId"));
                return ok("", rows, row("isChange", isChange, "createName", name(s(tt, "createUserId")),
                        "createDate", s(tt, "createDate"), "taskTitle", s(tt, "taskTitle"), "taskDesc", s(tt, "taskDesc"),
                        "taskFinishTime", s(tt, "taskFinishTime"), "taskState", s(tt, "taskState"),
                        "projectName", s(get("projects", s(pd, "projectId")), "name")));
            }
            case "SafetySupervisionService.do?forwardTemTask": {
                JSONObject tt = get("temTasks", v(p, "temTaskId"));
                if (tt.isEmpty()) {
                    return fail("任务不存在");
                }
                tt.put("taskState", "1");
                return ok("转发成功");
            }
            case "SafetySupervisionService.do?getMeTemTaskList": {
                JSONArray rows = new JSONArray();
                for (JSONObject tt : where("temTasks", "createUserId", s(me, "id"))) {
                    JSONObject pr = get("projects", s(get("projectDevices", s(tt, "projectDeviceId")), "projectId"));
                    String linkman = s(tt, "taskAddLinkman").isEmpty() ? s(pr, "projectLinkman") : name(s(tt, "taskAddLinkman"));
                    rows.add(row("id", s(tt, "id"), "projectinkman", linkman, "taskState", s(tt, "taskState"),
                            "projectName", s(pr, "name"), "taskTitle", s(tt, "taskTitle"), "taskDesc", s(tt, "taskDesc"),
                            "taskFinishTime", s(tt, "taskFinishTime"), "createDate", s(tt, "createDate")));
                }
                return ok("", page(rows, p), new JSONObject());
            }
            case "taskServer.do?saveUpdateTemTask": {
                String pdId = v(p, "projectDeviceId");
                JSONObject tt = row("id", id("tt"), "projectDeviceId", pdId, "createUserId", s(me, "id"),
                        "taskTitle", v(p, "taskTitle"), "taskDesc", v(p, "taskDesc"), "taskFinishTime", v(p, "taskFinishTime"),
                        "taskAddLinkman", v(p, "taskAddLinkman"), "taskAddLinkmanPhone", v(p, "taskAddLinkmanPhone"),
                        "taskState", "0", "createDate", now());
                t("temTasks").add(0, tt);
                t("tasks").add(0, row("id", id("k"), "taskNo", "LS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + seq,
                        "projectDeviceId", pdId, "taskType", "2", "temTaskId", s(tt, "id"), "taskState", "1",
                        "taskTitle", v(p, "taskTitle"), "taskDesc", v(p, "taskDesc"), "taskFinishTime", v(p, "taskFinishTime"),
                        "isOverdue", "0", "realTaskFinishTime", "", "evaluate", "0"));
                for (JSONObject u : where("users", "orgType", "3")) {
                    t("messages").add(0, row("id", id("m"), "userId", s(u, "id"), "type", "3", "objectName", "app_tem_task",
                            "objectId", s(tt, "id"), "title", "临时任务", "content", v(p, "taskTitle"), "senderId", s(me, "id"),
                            "createDate", now(), "isRead", "0"));
                }
                return ok("保存成功");
            }
            // ---------------------------------------------------------- project devices, tasks
            case "taskServer.do?finishProjectDevice": {
                JSONObject pd = get("projectDevices", v(p, "projectDeviceId"));
                if (pd.isEmpty()) {
                    return fail("设备不存在");
                }
                pd.put("projectStatus", "1");
                return ok("设备已退场");
            }
            case "taskServer.do?getRoutineTaskDetail": {
                JSONObject pd = get("projectDevices", v(p, "projectDeviceId"));
                JSONObject d = get("devices", s(pd, "deviceId"));
                JSONObject rt = routine(s(pd, "id"));
                StringBuilder days = new StringBuilder();
                for (String day : s(rt, "taskFinishTime").split(",")) {
                    days.append(days.length() > 0 ? "、" : "").append(day.isEmpty() ? "" : day + "号");
                }
                return ok("", row("taskTitle", s(rt, "taskTitle"), "taskDesc", s(rt, "taskDesc"), "taskFinishTime", days.toString(),
                        "departname", s(get("departs", s(d, "rentDepartId")), "departname"), "rentLinkman", s(d, "rentLinkman"),
                        "rentLinkmanPhone", s(d, "rentLinkmanPhone"), "taskAddLinkman", name(s(rt, "taskAddLinkman")),
                        "taskAddLinkmanId", s(rt, "taskAddLinkman"), "taskAddLinkmanPhone", s(rt, "taskAddLinkmanPhone")), new JSONObject());
            }
            case "taskServer.do?saveUpdateRoutineTask": {
                JSONObject rt = routine(v(p, "projectDeviceId"));
                if (rt.isEmpty()) {
                    rt.put("projectDeviceId", v(p, "projectDeviceId"));
                    rt.put("taskAddLinkman", "");
                    t("routineTasks").add(rt);
                }
                for (String k : new String[]{"taskTitle", "taskDesc", "taskFinishTime", "taskAddLinkman", "taskAddLinkmanPhone"}) {
                    rt.put(k, v(p, k));
                }
                return ok("保存成功");
            }
            case "taskServer.do?getProjectDeviceTasks": {
                String pdId = v(p, "projectDeviceId");
                JSONArray rows = new JSONArray();
                for (JSONObject k : t("tasks")) {
                    JSONObject pd = get("projectDevices", s(k, "projectDeviceId"));
                    JSONObject d = get("devices", s(pd, "deviceId"));
                    String projectName = s(get("projects", s(pd, "projectId")), "name");
                    if ((!pdId.isEmpty() && !pdId.equals(s(pd, "id"))) || !(s(k, "taskTitle") + s(k, "taskNo") + projectName
                            + s(pd, "projectDeviceNo") + s(d, "recordNo")).contains(v(p, "keyword"))) {
                        continue;
                    }
                    JSONObject last = lastClock(single(k));
                    rows.add(row("taskId", s(k, "id"), "taskState", s(k, "taskState"), "taskType", s(k, "taskType"),
                            "taskNo", s(k, "taskNo"), "isOverdue", s(k, "isOverdue"), "projectName", projectName,
                            "projectDeviceNo", s(pd, "projectDeviceNo"), "model", s(d, "model"), "recordNo", s(d, "recordNo"),
                            "taskTitle", s(k, "taskTitle"), "taskfinishTime", s(k, "taskFinishTime"),
                            "lastClockUserRealName", name(s(last, "userId")), "realTaskFinishTime", s(k, "realTaskFinishTime"),
                            "evaluate", s(k, "evaluate"), "report_num", String.valueOf(reportsOf("3", s(k, "id")).size())));
                }
                return ok("", page(rows, p), new JSONObject());
            }
            case "taskServer.do?getProjectDeviceTaskClocks": {
                JSONObject pd = get("projectDevices", v(p, "projectDeviceId"));
                JSONObject d = get("devices", s(pd, "deviceId"));
                JSONObject pr = get("projects", s(pd, "projectId"));
                JSONArray rows = new JSONArray();
                for (JSONObject k : tasksOf(pd)) {
                    JSONObject last = lastClock(single(k));
                    rows.add(row("taskId", s(k, "id"), "lastClockTime", s(last, "createDate"),
                            "lastClockUserRealName", name(s(last, "userId")), "taskState", s(k, "taskState"),
                            "taskType", s(k, "taskType"), "title", s(k, "taskTitle"), "evaluate", s(k, "evaluate"),
                            "reportNum", String.valueOf(reportsOf("3", s(k, "id")).size()),
                            "recordNum", String.valueOf(clocksOf(single(k)).size())));
                }
                return ok("", rows, row("projectName", s(pr, "name"), "projectDeviceNo", s(pd, "projectDeviceNo"),
                        "model", s(d, "model"), "recordNo", s(d, "recordNo"), "taskTitle", s(routine(s(pd, "id")), "taskTitle"),
                        "address", s(pr, "address")));
            }
            case "taskServer.do?evaluateTask":
            case "taskServer.do?completeTask":
            case "taskServer.do?rejectTask": {
                JSONObject k = get("tasks", v(p, "taskId"));
                if (k.isEmpty()) {
                    return fail("任务不存在");
                }
                if (route.endsWith("evaluateTask")) {
                    k.put("taskState", "5");
                    k.put("evaluate", v(p, "evaluate"));
                    return ok("评价成功");
                }
                if (route.endsWith("rejectTask")) {
                    k.put("taskState", "2");
                    return ok("已驳回");
                }
                k.put("taskState", "6");
                if (s(k, "realTaskFinishTime").isEmpty()) {
                    k.put("realTaskFinishTime", now());
                }
                boolean allDone = true;
                for (JSONObject x : where("tasks", "temTaskId", s(k, "temTaskId"))) {
                    allDone &= "6".equals(s(x, "taskState"));
                }
                if (!s(k, "temTaskId").isEmpty() && allDone) {
                    get("temTasks", s(k, "temTaskId")).put("taskState", "2");
                }
                return ok("操作成功");
            }
            case "taskServer.do?getClockOrReport": {
                String type = v(p, "type");
                JSONArray rows = new JSONArray();
                if ("3".equals(type) || "4".equals(type)) {
                    for (JSONObject r : reportsOf(type, v(p, "objectId"))) {
                        rows.add(rowOf(r, "imgUrl"));
                    }
                    return ok("", rows, new JSONObject());
                }
                JSONObject pd = get("projectDevices", s("1".equals(type) ? get("tasks", v(p, "objectId"))
                        : get("selfInspections", v(p, "objectId")), "projectDeviceId"));
                for (JSONObject c : t("clocks")) {
                    if (!type.equals(s(c, "type")) || !v(p, "objectId").equals(s(c, "objectId"))) {
                        continue;
                    }
                    JSONObject label = label(pd, s(c, "formPartId"));
                    JSONArray imgs = imgs(c);
                    rows.add(row("id", s(c, "id"), "createDate", s(c, "createDate"), "realname", name(s(c, "userId")),
                            "orderNo", s(label, "orderNo"), "partName", s(label, "partName"),
                            "imgCount", String.valueOf(imgs.size()),
                            "lastImgUrl", imgs.isEmpty() ? "" : s(imgs.getJSONObject(imgs.size() - 1), "imgUrl"), "imgs", imgs));
                }
                return ok("", rows, new JSONObject());
            }
            case "taskServer.do?getClockFrom": {
                JSONArray imgs = new JSONArray();
                for (JSONObject c : t("clocks")) {
                    if (v(p, "type").equals(s(c, "type")) && v(p, "objectId").equals(s(c, "objectId"))
                            && v(p, "formPartId").equals(s(c, "formPartId"))) {
                        imgs.addAll(imgs(c));
                    }
                }
                return ok("", new JSONArray(), row("imgs", imgs));
            }
            case "taskServer.do?submitReport":
                for (String url : v(p, "imgUrls").split(",")) {
                    if (!url.trim().isEmpty()) {
                        t("reports").add(row("id", id("rp"), "type", "1".equals(v(p, "type")) ? "4" : "3",
                                "objectId", v(p, "objectId"), "imgUrl", url.trim(), "createDate", now()));
                    }
                }
                return ok("提交成功");
            // ---------------------------------------------------------- RFID labels
            case "DeviceRfidServer.do?getDeviceRfid":
                return labels(get("projectDevices", v(p, "projectDeviceId")), "", "");
            case "DeviceRfidServer.do?getDeviceRfidByTask":
                return labels(get("projectDevices", s(get("tasks", v(p, "taskId")), "projectDeviceId")), "1", v(p, "taskId"));
            case "DeviceRfidServer.do?getDeviceRfidBySelfInspection": {
                String pdId = v(p, "projectDeviceId").isEmpty()
                        ? s(get("selfInspections", v(p, "selfInspectionId")), "projectDeviceId") : v(p, "projectDeviceId");
                return labels(get("projectDevices", pdId), "2", v(p, "selfInspectionId"));
            }
            case "DeviceRfidServer.do?projectDeviceRfidEdit": {
                String type = v(p, "type");
                JSONObject dr = get("deviceRfids", v(p, "deviceRfidId"));
                if ("1".equals(type) && dr.isEmpty()) {
                    int n = where("deviceRfids", "projectDeviceId", v(p, "projectDeviceId")).size();
                    t("deviceRfids").add(row("id", id("dr"), "projectDeviceId", v(p, "projectDeviceId"),
                            "formPartId", v(p, "formPartId"), "partName", v(p, "partName"),
                            "orderNo", String.valueOf(n + 1), "rfidId", v(p, "rfidId")));
                    return ok("添加成功");
                }
                if (dr.isEmpty()) {
                    return fail("标签不存在");
                }
                if ("1".equals(type)) {
                    dr.put("partName", v(p, "partName"));
                    dr.put("rfidId", v(p, "rfidId"));
                    return ok("修改成功");
                }
                if ("3".equals(type)) {
                    dr.put("rfidId", "");
                    return ok("解绑成功");
                }
                t("deviceRfids").remove(dr);
                for (JSONObject x : where("deviceRfids", "projectDeviceId", s(dr, "projectDeviceId"))) {  // numbers stay 1..n
                    int n = Integer.parseInt("0" + s(x, "orderNo"));
                    x.put("orderNo", String.valueOf(n > Integer.parseInt("0" + s(dr, "orderNo")) ? n - 1 : n));
                }
                return ok("删除成功");
            }
            // ---------------------------------------------------------- self-inspections
            case "selfInspectionServer.do?getSelfInspections": {
                JSONArray rows = new JSONArray();
                for (JSONObject si : t("selfInspections")) {
                    JSONObject pd = get("projectDevices", s(si, "projectDeviceId"));
                    JSONObject d = get("devices", s(pd, "deviceId"));
                    String projectName = s(get("projects", s(pd, "projectId")), "name");
                    if (!(projectName + s(pd, "projectDeviceNo") + s(d, "recordNo")).contains(v(p, "keyword"))) {
                        continue;
                    }
                    int clocks = 0;
                    for (JSONObject c : where("clocks", "objectId", s(si, "id"))) {
                        clocks += "2".equals(s(c, "type")) ? 1 : 0;
                    }
                    rows.add(row("selfInspectionId", s(si, "id"), "projectDeviceId", s(pd, "id"), "state", s(si, "state"),
                            "projectName", projectName, "projectDeviceNo", s(pd, "projectDeviceNo"), "model", s(d, "model"),
                            "recordNo", s(d, "recordNo"), "tacticForm", tactic(d), "createDate", s(si, "createDate"),
                            "realName", name(s(si, "createUserId")), "recordNum", String.valueOf(clocks),
                            "reportNum", String.valueOf(reportsOf("4", s(si, "id")).size())));
                }
                return ok("", page(rows, p), new JSONObject());
            }
            case "selfInspectionServer.do?submitSelfInspection": {
                JSONObject si = get("selfInspections", v(p, "selfInspectionId"));
                if (si.isEmpty()) {
                    return fail("自检不存在");
                }
                si.put("state", "2");
                return ok("提交成功");
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ rows built from the state

    private JSONObject msgRow(JSONObject m) {
        return rowOf(m, "id", "type", "objectName", "objectId", "title", "content", "createDate");
    }

    private JSONObject deviceRow(JSONObject d) {
        JSONObject r = rowOf(d, "id", "deviceTypeId", "brand", "model", "recordNo", "rentDepartId", "rentLinkman",
                "rentLinkmanPhone", "tacticId", "equityOrg", "outputOrg", "outputDateTime", "installOrg");
        r.put("deviceTypeName", s(get("deviceTypes", s(d, "deviceTypeId")), "name"));
        r.put("rentName", s(get("departs", s(d, "rentDepartId")), "departname"));
        r.put("tacticForm", tactic(d));
        return r;
    }

    private JSONObject projectDeviceRow(JSONObject pd) {
        JSONObject d = get("devices", s(pd, "deviceId"));
        JSONObject rt = routine(s(pd, "id"));
        List<JSONObject> tasks = tasksOf(pd);
        JSONObject last = lastClock(tasks);
        int evaluated = 0;
        int reports = 0;
        for (JSONObject k : tasks) {
            evaluated += evaluated(k) ? 1 : 0;
            reports += reportsOf("3", s(k, "id")).size();
        }
        return row("id", s(pd, "id"), "realName", name(s(last, "userId")), "clockTime", s(last, "createDate"),
                "taskNum", String.valueOf(tasks.size()), "projectDeviceNo", s(pd, "projectDeviceNo"), "tacticForm", tactic(d),
                "recordNo", s(d, "recordNo"), "model", s(d, "model"), "taskDesc", s(rt, "taskDesc"),
                "recordNum", String.valueOf(clocksOf(tasks).size()), "evaluateNum", String.valueOf(evaluated),
                "reportNum", String.valueOf(reports), "projectStatus", s(pd, "projectStatus"),
                "rentDepartName", s(get("departs", s(d, "rentDepartId")), "departname"),
                "taskAddLinkmanName", name(s(rt, "taskAddLinkman")), "taskAddLinkmanPhone", s(rt, "taskAddLinkmanPhone"));
    }

    /** The labels of a project device on its device type's checklist form; clockId for one task or self-inspection. */
    private JSONObject labels(JSONObject pd, String clockType, String objectId) {
        JSONObject type = get("deviceTypes", s(get("devices", s(pd, "deviceId")), "deviceTypeId"));
        List<JSONObject> drs = where("deviceRfids", "projectDeviceId", s(pd, "id"));
        drs.sort(Comparator.comparingInt(dr -> Integer.parseInt("0" + s(dr, "orderNo"))));
        JSONArray rows = new JSONArray();
        for (JSONObject dr : drs) {
            JSONObject fp = get("formParts", s(dr, "formPartId"));
            String clockId = "";
            for (JSONObject c : where("clocks", "objectId", objectId)) {
                clockId = clockType.equals(s(c, "type")) && s(c, "formPartId").equals(s(fp, "id")) && !s(fp, "id").isEmpty()
                        ? s(c, "id") : clockId;
            }
            rows.add(row("deviceRfidId", s(dr, "id"), "formPartId", s(dr, "formPartId"), "width", s(fp, "width"),
                    "height", s(fp, "height"), "orderNo", s(dr, "orderNo"), "partName", s(dr, "partName"),
                    "rfid", s(get("rfids", s(dr, "rfidId")), "rfid"), "rfid_id", s(dr, "rfidId"), "clockId", clockId));
        }
        return ok("", rows, row("checkForm", row("imgUrl", s(type, "checkForm"))));
    }

    /** Gives a project device one label per checklist part of its device type. */
    private void ensureLabels(JSONObject pd) {
        String typeId = s(get("devices", s(pd, "deviceId")), "deviceTypeId");
        List<JSONObject> drs = where("deviceRfids", "projectDeviceId", s(pd, "id"));
        for (JSONObject fp : where("formParts", "deviceTypeId", typeId)) {
            boolean has = false;
            for (JSONObject dr : drs) {
                has |= s(dr, "formPartId").equals(s(fp, "id"));
            }
            if (!has) {
                t("deviceRfids").add(row("id", id("dr"), "projectDeviceId", s(pd, "id"), "formPartId", s(fp, "id"),
                        "partName", s(fp, "partName"), "orderNo", s(fp, "orderNo"), "rfidId", ""));
            }
        }
    }

    private JSONObject label(JSONObject pd, String formPartId) {
        for (JSONObject dr : where("deviceRfids", "projectDeviceId", s(pd, "id"))) {
            if (s(dr, "formPartId").equals(formPartId)) {
                return dr;
            }
        }
        return get("formParts", formPartId);
    }

    private List<JSONObject> tasksOf(JSONObject pd) {
        return where("tasks", "projectDeviceId", s(pd, "id"));
    }

    private static List<JSONObject> single(JSONObject task) {
        List<JSONObject> list = new ArrayList<>();
        list.add(task);
        return list;
    }

    /** Task clock-ins (type "1") of the given tasks, newest last. */
    private List<JSONObject> clocksOf(List<JSONObject> tasks) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject k : tasks) {
            for (JSONObject c : where("clocks", "objectId", s(k, "id"))) {
                if ("1".equals(s(c, "type"))) {
                    list.add(c);
                }
            }
        }
        list.sort(Comparator.comparing(c -> s(c, "createDate")));
        return list;
    }

    private JSONObject lastClock(List<JSONObject> tasks) {
        List<JSONObject> clocks = clocksOf(tasks);
        return clocks.isEmpty() ? new JSONObject() : clocks.get(clocks.size() - 1);
    }

    private List<JSONObject> reportsOf(String type, String objectId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : where("reports", "objectId", objectId)) {
            if (type.equals(s(r, "type"))) {
                list.add(r);
            }
        }
        return list;
    }

    private static JSONArray imgs(JSONObject clock) {
        JSONArray imgs = new JSONArray();
        JSONArray urls = clock.getJSONArray("imgs");
        for (int i = 0; urls != null && i < urls.size(); i++) {
            imgs.add(row("imgUrl", urls.getString(i)));
        }
        return imgs;
    }

    private static boolean evaluated(JSONObject task) {
        return !s(task, "evaluate").isEmpty() && !"0".equals(s(task, "evaluate"));
    }

    private JSONObject routine(String projectDeviceId) {
        List<JSONObject> list = where("routineTasks", "projectDeviceId", projectDeviceId);
        return list.isEmpty() ? new JSONObject(true) : list.get(0);
    }

    private String tactic(JSONObject device) {
        return s(get("tacticForms", s(device, "tacticId")), "name");
    }

    private String name(String userId) {
        return s(get("users", userId), "realName");
    }

    /** Province + city + county names of a region, e.g. 浙江省杭州市西湖区. */
    private String address(String regionId) {
        JSONObject r = get("regions", regionId);
        return r.isEmpty() ? "" : address(s(r, "parentId")) + s(r, "name");
    }

    private int unread(JSONObject user) {
        int n = 0;
        for (JSONObject m : where("messages", "userId", s(user, "id"))) {
            n += "0".equals(s(m, "isRead")) ? 1 : 0;
        }
        return n;
    }

    // ------------------------------------------------------------------ state and JSON helpers

    private List<JSONObject> t(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The row with that id, or an empty object (so its values read as ""). */
    private JSONObject get(String table, String id) {
        for (JSONObject o : t(table)) {
            if (s(o, "id").equals(id) && !id.isEmpty()) {
                return o;
            }
        }
        return new JSONObject(true);
    }

    private List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : t(table)) {
            if (s(o, key).equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    private String id(String prefix) {
        return prefix + (++seq);
    }

    private static String s(JSONObject o, String key) {
        Object value = o == null ? null : o.get(key);
        return value == null ? "" : value.toString();
    }

    private static String v(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return o;
    }

    private static JSONObject rowOf(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, s(from, k));
        }
        return o;
    }

    private static JSONArray rows(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        a.addAll(list);
        return a;
    }

    /** The slice page (from 1) of size rows. */
    private static JSONArray page(JSONArray rows, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(v(p, "page").isEmpty() ? "1" : v(p, "page")));
        int size = Integer.parseInt(v(p, "size").isEmpty() ? "10" : v(p, "size"));
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            a.add(rows.get(i));
        }
        return a;
    }

    private static JSONObject ok(String msg) {
        return ok(msg, new JSONArray(), new JSONObject());
    }

    private static JSONObject ok(String msg, Object obj, JSONObject attributes) {
        return row("success", true, "msg", msg, "obj", obj, "attributes", attributes);
    }

    private static JSONObject fail(String msg) {
        return row("success", false, "msg", msg, "obj", new JSONArray(), "attributes", new JSONObject());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------------ bytes

    private Response bytes(String mime, byte[] data) {
        return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(data), data.length);
    }

    private Response notFound() {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
    }

    private static byte[] png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
