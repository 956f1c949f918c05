// Stand-in for the cleaner's cloud service, the server that the app logs in to and that commands the
// cleaner. Stateful, in memory, on the address of ConstantUtil.SERVER: users register (an 11-digit
// mobile number, a password of 6-32 characters) and get an activation code (printed to stdout in
// place of the SMS), activate, log in to a session (token in the "accessToken" header) that logout
// ends; devices bind/unbind/rename per user, report the air level and battery given at start, keep
// volume and frequency codes and count clean commands; it takes avatar uploads, reports the app
// version given at start and serves the agreement and forgot-password pages. Replies are JSON
// objects with retCode/retInfo, as the app's beans parse them.
package standin;

import com.nordavex.haier.haierinterneticebox.utils.ConstantUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class StandInCloud {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final String OK = "00000";
    private static final String WRONG_CODE = "22100";
    private static final String BAD_LOGIN = "22101";
    private static final String NOT_ACTIVE = "22102";
    private static final String BAD_TRANSACTION = "22103";
    private static final String NO_USER = "22104";
    private static final String USER_EXISTS = "22105";
    private static final String BAD_ACCOUNT = "22106";
    private static final String TOKEN_INVALID = "22109";
    private static final String BOUND_TO_OTHER = "22120";
    private static final String NOT_BOUND = "22121";
    private static final String BAD_REQUEST = "22122";

    private static final String TOKEN_HEADER = "accessToken";
    private static final String APK = "/app/download/app.apk";
    private static final String UPLOAD = "/resource/upload/";
    private static final int QUOTA = 1024 * 1024;

    /** Paths answered without a session. */
    private static final Set<String> OPEN = new HashSet<String>(Arrays.asList("/user/register",
            "/user/verifyCode", "/user/verification", "/user/passwordRegain", "/user/login",
            "/app/version", APK, "/agreement.html", "/forgetpassword.html"));

    private static final Map<String, String> PAGES = new HashMap<String, String>();
    static {
        PAGES.put("/agreement.html", page("用户注册协议", "欢迎注册。使用本服务即表示您同意遵守本协议，"
                + "并妥善保管您的账号和密码。"));
        PAGES.put("/forgetpassword.html", page("找回密码", "请输入注册时使用的手机号，"
                + "我们将向该手机发送验证码，验证后即可设置新密码。"));
    }

    private static class User {
        String id, mobile, password, code;
        boolean active;
        JSONObject base, profile;
    }

    private static class Device {
        String owner;
        JSONObject json;
        int volume, frequency, cleans;
    }

    private final HttpServer server;
    private final String airLevel, battery, appVersion;
    private final Random random = new Random();
    private final Map<String, User> users = new HashMap<String, User>(); // by mobile
    private final Map<String, User> sessions = new HashMap<String, User>(); // by token
    private final Map<String, String> transactions = new HashMap<String, String>(); // id -> mobile
    private final Map<String, Device> devices = new LinkedHashMap<String, Device>(); // by mac
    private final Map<String, JSONObject> uploads = new HashMap<String, JSONObject>(); // by resId
    private final Map<String, byte[]> files = new HashMap<String, byte[]>(); // by resId
    private int nextUserId = 100001;
    private String lastCode;

    /** Starts serving on the host and port of ConstantUtil.SERVER. */
    public StandInCloud(int airLevel, int battery, String appVersion) throws IOException {
        this.airLevel = String.valueOf(airLevel);
        this.battery = String.valueOf(battery);
        this.appVersion = appVersion;
        URI address = URI.create(ConstantUtil.SERVER);
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last printed as "activation code for <phone>: <code>". */
    public synchronized String lastActivationCode() {
        return lastCode;
    }

    /** The device's volume code (1-3), 0 until set. */
    public synchronized int volumeCode(String mac) {
        Device d = devices.get(key(mac));
        return d == null ? 0 : d.volume;
    }

    /** The device's frequency code (3-5), 0 until set. */
    public synchronized int frequencyCode(String mac) {
        Device d = devices.get(key(mac));
        return d == null ? 0 : d.frequency;
    }

    public synchronized int cleanCount(String mac) {
        Device d = devices.get(key(mac));
        return d == null ? 0 : d.cleans;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] in = readAll(ex.getRequestBody());
        if (PAGES.containsKey(path)) {
            send(ex, 200, "text/html; charset=utf-8", PAGES.get(path).getBytes(UTF8));
            return;
        }
        if (path.equals(APK)) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("PK stand-in package " + appVersion).getBytes(UTF8));
            return;
        }
        JSONObject reply;
        try {
            reply = answer(ex, path, query(ex.getRequestURI().getRawQuery()), in);
        } catch (JSONException e) {
            reply = reply(BAD_REQUEST, "参数错误");
        }
        if (reply == null) {
            send(ex, 404, "text/plain", ("no such path: " + path).getBytes(UTF8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF8));
        }
    }

    private JSONObject answer(HttpExchange ex, String path, Map<String, List<String>> q, byte[] raw)
            throws JSONException {
        User me = sessions.get(ex.getRequestHeaders().getFirst(TOKEN_HEADER));
        if (me == null && !OPEN.contains(path)) {
            return reply(TOKEN_INVALID, "token无效");
        }
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.startsWith(UPLOAD)) {
            String resId = path.substring(UPLOAD.length());
            JSONObject res = uploads.get(resId);
            if (res == null || raw.length > QUOTA) {
                return reply(BAD_REQUEST, res == null ? "资源不存在" : "超过上传上限");
            }
            files.put(resId, raw);
            return reply(OK, "上传成功", "uri", host + path, "size", raw.length, "type",
                    res.optString("type"), "userId", res.optString("userId"), "name",
                    resId + "." + res.optString("ext"), "description", "用户头像");
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JSONObject body = type != null && type.startsWith("application/json")
                ? new JSONObject(new String(raw, UTF8)) : new JSONObject();
        User user;
        Device d = devices.get(key(first(q, "device")));
        boolean mine = me != null && d != null && me.id.equals(d.owner);
        switch (path) {
            case "/user/register":
                JSONObject base = body.getJSONObject("user").getJSONObject("userBase");
                String mobile = base.getString("mobile");
                if (!mobile.matches("1[3-9]\\d{9}")) {
                    return reply(BAD_ACCOUNT, "手机号码格式不正确，请输入11位手机号码");
                }
                int length = body.getString("password").length();
                if (length < 6 || length > 32) {
                    return reply(BAD_ACCOUNT, "密码长度须为6-32位");
                }
                if (users.containsKey(mobile)) {
                    return reply(USER_EXISTS, "用户已存在");
                }
                user = new User();
                user.id = String.valueOf(nextUserId++);
                user.mobile = mobile;
                user.password = body.getString("password");
                user.base = base.put("id", user.id).put("loginName", mobile).put("status", "0");
                user.profile = body.getJSONObject("user").optJSONObject("userProfile");
                if (user.profile == null) {
                    user.profile = new JSONObject();
                }
                users.put(mobile, user);
                newCode(user);
                return reply(OK, "注册成功，激活码已发送到您的手机");
            case "/user/verifyCode":
                user = users.get(body.optString("loginName"));
                if (user == null) {
                    return reply(NO_USER, "用户不存在");
                }
                newCode(user);
                String transactionId = UUID.randomUUID().toString();
                transactions.put(transactionId, user.mobile);
                return reply(OK, "验证码已发送", "transactionId", transactionId);
            case "/user/verification":
                user = users.get(body.optString("loginName"));
                if (user == null) {
                    return reply(NO_USER, "用户不存在");
                }
                if (user.code == null || !user.code.equals(first(q, "uvc"))) {
                    return reply(WRONG_CODE, "验证码不正确");
                }
                user.code = null;
                user.active = true;
                user.base.put("status", "1");
                return reply(OK, "激活成功，请登录");
            case "/user/passwordRegain":
                user = users.get(first(q, "loginName"));
                if (user == null) {
                    return reply(NO_USER, "用户不存在");
                }
                if (!user.mobile.equals(transactions.get(body.optString("transactionId")))) {
                    return reply(BAD_TRANSACTION, "验证信息无效，请重新获取验证码");
                }
                user.password = body.getString("newPassword");
                transactions.remove(body.optString("transactionId"));
                return reply(OK, "密码已重置");
            case "/user/login":
                user = users.get(body.optString("loginId"));
                if (user == null || !user.password.equals(body.optString("password"))) {
                    return reply(BAD_LOGIN, "用户名或密码错误");
                }
                if (!user.active) {
                    return reply(NOT_ACTIVE, "账号未激活，请先激活");
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, user);
                ex.getResponseHeaders().set(TOKEN_HEADER, token);
                return reply(OK, "登录成功", "userId", user.id);
            case "/user/logout":
                sessions.remove(ex.getRequestHeaders().getFirst(TOKEN_HEADER));
                return reply(OK, "已退出登录");
            case "/user/info":
                return reply(OK, "查询成功", "user",
                        new JSONObject().put("userBase", me.base).put("userProfile", me.profile));
            case "/user/settings":
                JSONObject profile = body.optJSONObject("userProfile");
                if (profile != null) {
                    for (Iterator<String> keys = profile.keys(); keys.hasNext();) {
                        String name = keys.next();
                        me.profile.put(name, profile.get(name));
                    }
                }
                return reply(OK, "修改成功");
            case "/user/devices":
                JSONArray list = new JSONArray();
                for (Device each : devices.values()) {
                    if (me.id.equals(each.owner)) {
                        list.put(each.json);
                    }
                }
                return reply(OK, "查询成功", "devices", list);
            case "/user/devices/bind":
                JSONArray bind = body.getJSONArray("devices");
                for (int i = 0; i < bind.length(); i++) {
                    Device other = devices.get(key(bind.getJSONObject(i).getString("mac")));
                    if (other != null && other.owner != null && !other.owner.equals(me.id)) {
                        return reply(BOUND_TO_OTHER, "该设备已被其他用户绑定");
                    }
                }
                for (int i = 0; i < bind.length(); i++) {
                    String mac = key(bind.getJSONObject(i).getString("mac"));
                    Device device = devices.remove(mac); // re-put: the newest binding is last
                    if (device == null) {
                        device = new Device();
                    }
                    device.owner = me.id;
                    device.json = bind.getJSONObject(i);
                    devices.put(mac, device);
                }
                return reply(OK, "绑定成功");
            case "/user/devices/unbind":
                if (!mine) {
                    return reply(NOT_BOUND, "设备未绑定");
                }
                if (q.containsKey("userIds") && q.get("userIds").contains(d.owner)) {
                    d.owner = null;
                }
                return reply(OK, "解除绑定成功");
            case "/user/devices/rename":
                if (!mine) {
                    return reply(NOT_BOUND, "设备未绑定");
                }
                d.json.put("name", first(q, "name"));
                return reply(OK, "重命名成功");
            case "/device/gas":
                return mine ? reply(OK, "查询成功", "data", new JSONObject()
                        .put("airLevel", airLevel).put("battery", battery))
                        : reply(NOT_BOUND, "设备未绑定");
            case "/device/clean":
                if (!mine) {
                    return reply(NOT_BOUND, "设备未绑定");
                }
                d.cleans++;
                return reply(OK, "清洗指令已发送");
            case "/device/volume/get":
                return mine ? reply(OK, "查询成功", "data", new JSONArray()
                        .put(new JSONObject().put("type", "2").put("value", d.frequency))
                        .put(new JSONObject().put("type", "1").put("value", d.volume)))
                        : reply(NOT_BOUND, "设备未绑定");
            case "/device/volume/set":
                if (!mine) {
                    return reply(NOT_BOUND, "设备未绑定");
                }
                String code = body.getString("type");
                int value = body.getInt("value");
                if ("1".equals(code) && value >= 1 && value <= 3) {
                    d.volume = value;
                } else if ("2".equals(code) && value >= 3 && value <= 5) {
                    d.frequency = value;
                } else {
                    return reply(BAD_REQUEST, "参数错误");
                }
                return reply(OK, "设置成功");
            case "/device/icebox":
                return mine ? reply(OK, "查询成功") : reply(NOT_BOUND, "设备未绑定");
            case "/resource/head":
                String resId = "res" + (uploads.size() + 1);
                uploads.put(resId, new JSONObject().put("userId", body.optString("userId", me.id))
                        .put("type", body.optString("type")).put("ext", body.optString("ext")));
                return reply(OK, "成功", "resId", resId, "quota", QUOTA, "uri", host + UPLOAD + resId);
            case "/app/version":
                return reply(OK, "查询成功", "version", appVersion, "versionName", "V" + appVersion,
                        "description", "发现新版本 " + appVersion + "，修复了已知问题。",
                        "resId", host + APK, "status", "1", "force", "0");
            default:
                return null;
        }
    }

    private void newCode(User user) {
        user.code = String.format("%06d", random.nextInt(1000000));
        lastCode = user.code;
        System.out.println("activation code for " + user.mobile + ": " + user.code);
    }

    private static JSONObject reply(String retCode, String retInfo, Object... pairs) {
        try {
            JSONObject json = new JSONObject().put("retCode", retCode).put("retInfo", retInfo);
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** MACs compare without separators and case. */
    private static String key(String mac) {
        return mac == null ? null : mac.replace(":", "").toUpperCase();
    }

    private static String first(Map<String, List<String>> q, String name) {
        return q.containsKey(name) ? q.get(name).get(0) : null;
    }

    private static Map<String, List<String>> query(String raw) throws IOException {
        Map<String, List<String>> q = new HashMap<String, List<String>>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (!q.containsKey(name)) {
                    q.put(name, new ArrayList<String>());
                }
                q.get(name).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }
}
