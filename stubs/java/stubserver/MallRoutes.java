// Stub mall server's routes: the working stand-in for each back-end call the app makes (see MallServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import stubserver.MallServer.Fail;
import stubserver.MallServer.Req;

/**
 * One handler per URL; each reads the keys MallRequest sends ("user_id" is the logged-in user,
 * "-1" when none) and returns the reply's data with the field names the reply beans read.
 * Order status: 1 待付款, 2 待发货, 3 已发货/待收货, 4 已完成, 61 退款申请中, 63 已退款, 64 拒绝退款,
 * 66 同意退款 (the 612346 list is every 6x status). Product p_status: 1 待审核, 2 未通过, 3 已通过.
 * Seller sell_status: 0 未认证, 1 审核中, 2 已认证, 3 审核失败, 4 禁用.
 */
class MallRoutes {

    interface Route {
        JsonElement run(Req r);
    }

    static final int MISSING = 200101, NOT_LOGGED_IN = 200102, WRONG_PASSWORD = 200103, WRONG_CODE = 200104,
            NOT_FOUND = 200105, TAKEN = 200106, NOT_ALLOWED = 200107;

    private final MallServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();

    MallRoutes(MallServer server) {
        this.server = server;
        routes.put("/v13/login/index", this::login);
        routes.put("/v13/login/index/sendVerifyCode", this::sendCode);
        routes.put("/v13/login/index/register", this::register);
        routes.put("/v13/ucenter/index/resetPassword", this::resetPassword);
        routes.put("/v13/ucenter/index/saveInfo", this::saveInfo);
        routes.put("/v13/ucenter/index/changePhone", this::changePhone);
        routes.put("/v13/ucenter/info/getinfo", this::userInfo);
        routes.put("/v13/ucenter/index/uploadHeadphoto", this::uploadAvatar);
        routes.put("/v13/ucenter/index/uploadPhoto", this::uploadPhoto);
        routes.put("/v13/index/appVersionCheck", this::versionCheck);
        routes.put("/sns/oauth2/access_token", this::wechatToken);
        routes.put("/sns/userinfo", this::wechatUser);
        routes.put("/v13/login/oauth", this::oauthLogin);
        routes.put("/v13/login/oauth/newBind", this::oauthBind);
        routes.put("/v13/index/default", this::home);
        routes.put("/v13/seller/index", this::sellerIndex);
        routes.put("/v13/index/hotKeywords", r -> obj("hks", db().get("hot_keywords")));
        routes.put("/v13/ucenter/sell/agreement", this::agreement);
        routes.put("/v13/tools/city/getAreaList", r -> obj("list", db().get("areas")));
        routes.put("/v13/seller/product/list", this::productList);
        routes.put("/v13/seller/product/detail", this::productDetail);
        routes.put("/v13/product/detail/favorite", this::favorite);
        routes.put("/v13/product/detail/favoriteList", this::favoriteList);
        routes.put("/v13/ucenter/cart/list", this::cartList);
        routes.put("/v13/ucenter/cart/save", this::cartSave);
        routes.put("/v13/ucenter/address/getList", this::addressList);
        routes.put("/v13/ucenter/address/getInfo", this::addressInfo);
        routes.put("/v13/ucenter/address/save", this::addressSave);
        routes.put("/v13/ucenter/address/del", this::addressDelete);
        routes.put("/v13/order/index/submit", this::orderSubmit);
        routes.put("/v13/order/index/list", this::orderList);
        routes.put("/v13/order/index/detail", this::orderDetail);
        routes.put("/v13/order/index/remindDelivery", this::remind);
        routes.put("/v13/order/index/confirmDelivery", this::confirmDelivery);
        routes.put("/v13/order/index/confirmReceipt", this::confirmReceipt);
        routes.put("/v13/order/index/refundSubmit", this::refundSubmit);
        routes.put("/v13/order/index/confirmRefund", this::confirmRefund);
        routes.put("/v13/ucenter/invoice/list", this::invoiceList);
        routes.put("/v13/ucenter/invoice/submit", this::invoiceSubmit);
        routes.put("/v13/ucenter/sell/audit", this::sellAudit);
        routes.put("/v13/seller/index/publish", this::publish);
        routes.put("/v13/seller/product/sourceDetail", this::sourceDetail);
        routes.put("/v13/seller/product/mypublish", this::myPublish);
        routes.put("/v13/seller/product/mysellpros", this::mySold);
        routes.put("/v13/seller/index/editStore", this::editStore);
    }

    Route get(String path) {
        return routes.get(path);
    }

    // ---- helpers ----

    private JsonObject db() {
        return server.db();
    }

    private JsonArray arr(String name) {
        return db().getAsJsonArray(name);
    }

    /** key, value, ... as a JSON object (values: JsonElement, String, Number, Boolean). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject msg(String text) {
        return obj("msg", text);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int n(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private JsonObject find(String table, Predicate<JsonObject> test) {
        for (JsonElement e : arr(table)) {
            if (test.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> all(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(table)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private String nextId() {
        int id = db().get("seq").getAsInt() + 1;
        db().addProperty("seq", id);
        return String.valueOf(id);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String url(Req r, String path) {
        return path.startsWith("/") ? r.base + path : path;
    }

    private String photoUrl(Req r, String photoId) {
        JsonElement path = db().getAsJsonObject("photos").get(photoId);
        return path == null ? "" : url(r, path.getAsString());
    }

    private List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private JsonArray picList(Req r, String joined) {
        JsonArray pics = new JsonArray();
        for (String id : ids(joined)) {
            pics.add(obj("pic_url", photoUrl(r, id)));
        }
        return pics;
    }

    /** list, page and total (the number of pages, which the screens compare with page) of one page (page from 1). */
    private static JsonObject page(Req r, List<JsonObject> items) {
        int page = Math.max(1, r.num("page", 1)), size = Math.max(1, r.num("size", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            list.add(items.get(i));
        }
        return obj("list", list, "page", page, "total", (items.size() + size - 1) / size);
    }

    private JsonObject optUser(Req r) {
        String id = r.get("user_id");
        return id == null ? null : find("users", u -> id.equals(s(u, "id")));
    }

    private JsonObject user(Req r) {
        JsonObject u = optUser(r);
        if (u == null) {
            throw new Fail(NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    private JsonObject userByPhone(String phone) {
        return find("users", u -> phone.equals(s(u, "username")) || phone.equals(s(u, "bind_phone")));
    }

    private JsonObject product(String id) {
        JsonObject p = find("products", x -> s(x, "id").equals(id));
        if (p == null) {
            throw new Fail(NOT_FOUND, "商品不存在");
        }
        return p;
    }

    private static boolean listed(JsonObject p) {
        return "3".equals(s(p, "p_status")) && !p.get("offline").getAsBoolean();
    }

    private static String price(double value) {
        return String.format("%.2f", value);
    }

    private String category(String... path) {
        JsonArray level = arr("categories");
        String name = "";
        for (String id : path) {
            JsonObject found = null;
            for (JsonElement e : level == null ? new JsonArray() : level) {
                if (s(e.getAsJsonObject(), "id").equals(id)) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                return "";
            }
            name = s(found, "cn");
            level = found.getAsJsonArray("sub");
        }
        return name;
    }

    /** Names of a province, city and area id, "" where one is unknown. */
    private String[] place(String proid, String cityid, String areaid) {
        String[] names = {"", "", ""};
        for (JsonElement p : arr("areas")) {
            if (!s(p.getAsJsonObject(), "proid").equals(proid)) {
                continue;
            }
            names[0] = s(p.getAsJsonObject(), "province");
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("citys")) {
                if (!s(c.getAsJsonObject(), "cityid").equals(cityid)) {
                    continue;
                }
                names[1] = s(c.getAsJsonObject(), "city");
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("areas")) {
                    if (s(a.getAsJsonObject(), "areaid").equals(areaid)) {
                        names[2] = s(a.getAsJsonObject(), "area");
                    }
                }
            }
        }
        return names;
    }

    private String photo(Req r, JsonObject p) {
        List<String> pics = ids(s(p, "pics"));
        return pics.isEmpty() ? "" : photoUrl(r, pics.get(0));
    }

    // ---- accounts ----

    private JsonObject account(Req r, JsonObject u) {
        if (s(u, "authcode").isEmpty()) {
            u.addProperty("authcode", Long.toHexString(random.nextLong()));
        }
        return obj("id", s(u, "id"), "username", s(u, "username"), "nikename", s(u, "nikename"), "name", s(u, "name"),
                "app_im_uuid", "", "head_ico", url(r, s(u, "head_ico")), "authcode", s(u, "authcode"),
                "bind_phone", s(u, "bind_phone"), "is_bind_phone", s(u, "bind_phone").isEmpty() ? 0 : 1,
                "bind_email", "", "is_bind_email", 0);
    }

    private JsonElement login(Req r) {
        JsonObject u = userByPhone(r.need("username"));
        if (u == null) {
            throw new Fail(WRONG_PASSWORD, "账号不存在");
        }
        if (!s(u, "password").equals(r.need("password"))) {
            throw new Fail(WRONG_PASSWORD, "密码错误");
        }
        u.addProperty("authcode", Long.toHexString(random.nextLong()));
        return account(r, u);
    }

    private JsonElement sendCode(Req r) {
        String phone = r.need("phone"), type = r.need("type");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(MISSING, "手机号格式不正确");
        }
        if ("register".equals(type) && userByPhone(phone) != null) {
            throw new Fail(TAKEN, "该手机号已注册");
        }
        if ("repwd".equals(type) && userByPhone(phone) == null) {
            throw new Fail(NOT_FOUND, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        db().getAsJsonObject("codes").addProperty(type + ":" + phone, code);
        System.out.println("stub mall server: verify code for " + phone + " (" + type + "): " + code);
        return obj("code", code);
    }

    /** The code last sent to phone for type; it is used up once it matches. */
    private void checkCode(String type, String phone, String code) {
        JsonObject codes = db().getAsJsonObject("codes");
        JsonElement sent = codes.get(type + ":" + phone);
        if (sent == null || !sent.getAsString().equals(code)) {
            throw new Fail(WRONG_CODE, "验证码错误");
        }
        codes.remove(type + ":" + phone);
    }

    private static String password(Req r) {
        String password = r.need("password");
        if (password.length() < 6 || password.length() > 16) {
            throw new Fail(MISSING, "密码长度为6-16位");
        }
        return password;
    }

    private JsonObject newUser(String phone, String password, String nickname, String head) {
        String id = nextId();
        JsonObject u = obj("id", id, "username", phone, "bind_phone", phone, "password", password,
                "nikename", nickname, "name", "", "head_ico", head, "openid", "", "sell_status", "0",
                "sell_fail_intro", "", "company", new JsonObject(), "cart", new JsonArray(), "favorites", new JsonArray());
        arr("users").add(u);
        return u;
    }

    private JsonElement register(Req r) {
        String phone = r.need("phone"), code = r.need("code"), password = password(r);
        if (userByPhone(phone) != null) {
            throw new Fail(TAKEN, "该手机号已注册");
        }
        checkCode("register", phone, code);
        return account(r, newUser(phone, password, "用户" + phone.substring(phone.length() - 4), "/images/gray.png"));
    }

    private JsonElement resetPassword(Req r) {
        String phone = r.need("phone"), code = r.need("code"), password = password(r);
        JsonObject u = userByPhone(phone);
        if (u == null) {
            throw new Fail(NOT_FOUND, "该手机号未注册");
        }
        checkCode("repwd", phone, code);
        u.addProperty("password", password);
        return msg("密码已重置");
    }

    private JsonElement saveInfo(Req r) {
        JsonObject u = user(r);
        if (r.get("nickname") == null && r.get("password") == null) {
            throw new Fail(MISSING, "缺少参数：nickname");
        }
        if (r.get("password") != null) {
            String password = password(r);
            if (!password.equals(r.get("confirm_password"))) {
                throw new Fail(MISSING, "两次输入的密码不一致");
            }
            u.addProperty("password", password);
        }
        if (r.get("nickname") != null) {
            u.addProperty("nikename", r.get("nickname"));
        }
        return msg("修改成功");
    }

    private JsonElement changePhone(Req r) {
        JsonObject u = user(r);
        String phone = r.need("phone"), code = r.need("code");
        JsonObject other = userByPhone(phone);
        if (other != null && other != u) {
            throw new Fail(TAKEN, "该手机号已被使用");
        }
        checkCode("bind", phone, code);
        u.addProperty("bind_phone", phone);
        return msg("修改成功");
    }

    private JsonElement userInfo(Req r) {
        JsonObject u = user(r), c = u.getAsJsonObject("company");
        JsonObject company = new JsonObject();
        for (String key : new String[]{"company_name", "company_type", "company_phone", "company_addr", "manager_name",
                "manager_phone", "license_num", "license_photo", "manager_idphoto", "manager_idphoto_back", "balance_way",
                "balance_account", "bank_name", "bank_address"}) {
            company.addProperty(key, s(c, key));
        }
        company.addProperty("license_photo_url", photoUrl(r, s(c, "license_photo")));
        company.addProperty("manager_idphoto_url", photoUrl(r, s(c, "manager_idphoto")));
        company.addProperty("manager_idphoto_back_url", photoUrl(r, s(c, "manager_idphoto_back")));
        JsonArray other = c.has("other_photo") ? c.getAsJsonArray("other_photo") : new JsonArray();
        JsonArray otherUrls = new JsonArray(), agreementUrls = new JsonArray();
        other.forEach(id -> otherUrls.add(photoUrl(r, id.getAsString())));
        if (c.has("agreement_photos")) {
            c.getAsJsonArray("agreement_photos").forEach(id -> agreementUrls.add(photoUrl(r, id.getAsString())));
        }
        company.add("other_photo", other);
        company.add("other_photo_urls", otherUrls);
        company.add("agreement_photos_urls", agreementUrls);
        return obj("company", company, "userInfo", obj("sell_status", s(u, "sell_status"),
                "sell_fail_intro", s(u, "sell_fail_intro"), "nickname", s(u, "nikename"), "telephone", s(u, "bind_phone")));
    }

    /** Keeps the uploaded file (field "file", or any file part) and returns its new photo id. */
    private String store(Req r) {
        byte[] bytes = r.files.containsKey("file") ? r.files.get("file")
                : r.files.values().stream().findFirst().orElseThrow(() -> new Fail(MISSING, "请选择要上传的图片"));
        String id = nextId();
        String name = "up" + id + (bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? ".jpg" : ".png");
        server.uploads.put(name, bytes);
        db().getAsJsonObject("photos").addProperty(id, "/images/" + name);
        return id;
    }

    private JsonElement uploadAvatar(Req r) {
        JsonObject u = user(r);
        String id = store(r);
        u.add("head_ico", db().getAsJsonObject("photos").get(id));
        return obj("useravart", photoUrl(r, id));
    }

    private JsonElement uploadPhoto(Req r) {
        user(r);
        String id = store(r);
        return obj("info", obj("photoid", id, "url", photoUrl(r, id)));
    }

    private JsonElement versionCheck(Req r) {
        JsonObject app = db().getAsJsonObject("app");
        boolean newer = r.num("version_code", 0) < n(app, "version_code");
        return obj("update", newer ? 1 : 0, "update_force", newer ? n(app, "update_force") : 0,
                "url", newer ? url(r, s(app, "url")) : "");
    }

    // ---- WeChat sign-in (WeChat's own plain JSON) ----

    private JsonElement wechatToken(Req r) {
        // This stub reads no appid, secret or grant_type and turns any code straight into the
        // openid "wx_" + code, so the same code always gives the same account and can be used
        // again; WeChat's access_token endpoint checks the app's id and secret and accepts each
        // code only once.
        String code = r.get("code");
        if (code == null) {
            return obj("errcode", 41008, "errmsg", "missing code");
        }
        // The token stays in wechat_tokens with no expiry, and no route here accepts the
        // refresh_token, although the reply says expires_in 7200 as WeChat's does; WeChat's token
        // stops working after that time.
        String token = Long.toHexString(random.nextLong()), openid = "wx_" + code;
        db().getAsJsonObject("wechat_tokens").addProperty(token, openid);
        return obj("access_token", token, "expires_in", 7200, "refresh_token", Long.toHexString(random.nextLong()),
                "openid", openid, "scope", "snsapi_userinfo", "unionid", "union_" + openid);
    }

    private JsonElement wechatUser(Req r) {
        JsonElement openid = db().getAsJsonObject("wechat_tokens").get(String.valueOf(r.get("access_token")));
        if (openid == null || !openid.getAsString().equals(r.get("openid"))) {
            return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        }
        String id = openid.getAsString();
        // WeChat returns the signed-in user's own profile; this stub builds the nickname from the
        // openid's last four characters and gives the same sex, province, city, country and head
        // image for every openid.
        return obj("openid", id, "nickname", "微信用户" + id.substring(Math.max(0, id.length() - 4)), "sex", 1,
                "province", "浙江", "city", "杭州", "country", "中国", "headimgurl", url(r, "/images/teal.png"),
                "privilege", new JsonArray(), "unionid", "union_" + id);
    }

    private JsonElement oauthLogin(Req r) {
        String openid = r.need("openid");
        JsonObject u = find("users", x -> openid.equals(s(x, "openid")));
        return u == null ? obj("status", 0) : obj("status", 1, "user", account(r, u));
    }

    /** Binds the WeChat openid to the phone's account (password must match), or opens a new one. */
    private JsonElement oauthBind(Req r) {
        String openid = r.need("openid"), phone = r.need("phone"), code = r.need("code"), password = password(r);
        checkCode("bind", phone, code);
        JsonObject u = userByPhone(phone);
        if (u == null) {
            String nickname = r.get("nickname");
            u = newUser(phone, password, nickname != null ? nickname : "用户" + phone.substring(phone.length() - 4),
                    r.get("headimgurl") != null ? r.get("headimgurl") : "/images/gray.png");
        } else if (!s(u, "password").equals(password)) {
            throw new Fail(WRONG_PASSWORD, "密码错误");
        }
        u.addProperty("openid", openid);
        return obj("userinfo", account(r, u));
    }

    // ---- home, categories, products ----

    private JsonElement home(Req r) {
        JsonArray banner = new JsonArray(), recommend = new JsonArray();
        for (JsonElement e : arr("banners")) {
            banner.add(obj("imgurl", url(r, s(e.getAsJsonObject(), "imgurl")), "jump", s(e.getAsJsonObject(), "jump")));
        }
        for (JsonElement id : arr("recommend")) {
            JsonObject p = product(id.getAsString());
            if (listed(p)) {
                recommend.add(obj("imgurl", photo(r, p), "maintitle", s(p, "name"), "series", s(p, "series"),
                        "car_series", s(p, "car_series"), "price", s(p, "price"), "sellout_count", s(p, "sellout_count"),
                        "linkaim", s(p, "id")));
            }
        }
        return obj("banner", banner, "recommend", recommend);
    }

    private JsonElement sellerIndex(Req r) {
        JsonObject u = optUser(r);
        return obj("sell_status", u == null ? "0" : s(u, "sell_status"), "gclist2", arr("categories"));
    }

    private JsonElement agreement(Req r) {
        JsonArray pages = new JsonArray();
        arr("agreement").forEach(path -> pages.add(url(r, path.getAsString())));
        return obj("agreement", pages);
    }

    private JsonObject listItem(Req r, JsonObject p) {
        return obj("id", s(p, "id"), "name", s(p, "name"), "photo", photo(r, p), "price", s(p, "price"),
                "p_series", s(p, "series"), "car_series", s(p, "car_series"), "parts_type", s(p, "parts_type"),
                "sellout_count", s(p, "sellout_count"));
    }

    /** Listed products, newest first, filtered by keyword, category ids (class1..3) and parts_type. */
    private JsonElement productList(Req r) {
        String keyword = r.get("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : all("products", MallRoutes::listed)) {
            boolean match = keyword == null || (s(p, "name") + " " + s(p, "series") + " " + s(p, "car_series") + " "
                    + s(p, "p_no") + " " + s(p, "parts_type")).contains(keyword);
            for (String key : new String[]{"class1", "class2", "class3", "parts_type"}) {
                match &= r.get(key) == null || r.get(key).equals(s(p, key));
            }
            if (match) {
                found.add(0, listItem(r, p));
            }
        }
        return page(r, found);
    }

    private JsonElement productDetail(Req r) {
        JsonObject p = product(r.need("product_id")), u = optUser(r);
        boolean mine = u != null && s(p, "seller").equals(s(u, "id"));
        String[] place = place(s(p, "province"), s(p, "city"), s(p, "area"));
        JsonArray recommend = new JsonArray();
        for (JsonObject other : all("products", x -> listed(x) && s(x, "class1").equals(s(p, "class1")) && x != p)) {
            if (recommend.size() < 4) {
                recommend.add(obj("id", s(other, "id"), "name", s(other, "name"), "photo", photo(r, other),
                        "price", Double.parseDouble(s(other, "price")), "p_series", s(other, "series"),
                        "car_series", s(other, "car_series"), "parts_type", s(other, "parts_type"),
                        "sellout_count", s(other, "sellout_count")));
            }
        }
        return obj("p_id", s(p, "id"), "p_name", s(p, "name"), "p_no", s(p, "p_no"), "p_series", s(p, "series"),
                "car_series", s(p, "car_series"), "parts_type", s(p, "parts_type"),
                "p_class1", category(s(p, "class1")), "p_class2", category(s(p, "class1"), s(p, "class2")),
                "p_class3", category(s(p, "class1"), s(p, "class2"), s(p, "class3")),
                "p_price", Double.parseDouble(s(p, "price")), "p_store", s(p, "store"), "p_weight", s(p, "weight"),
                "p_addr", String.join(" ", place), "p_intro", s(p, "intro"), "p_photo", photo(r, p),
                "p_status", s(p, "p_status"), "status", !listed(p) ? "offline" : n(p, "store") <= 0 ? "sellout" : "online",
                "pro_prameter", s(p, "pro_prameter"), "sellout_count", s(p, "sellout_count"),
                "isContainFreight", s(p, "isContainFreight"), "is_my_product", mine,
                "is_favorite", u != null && u.getAsJsonArray("favorites").contains(new JsonPrimitive(s(p, "id"))),
                "p_pics", picList(r, s(p, "pics")), "prameter_photo_list", picList(r, s(p, "prameter_pics")),
                "recommed", recommend);
    }

    private JsonElement favorite(Req r) {
        JsonArray favorites = user(r).getAsJsonArray("favorites");
        JsonPrimitive id = new JsonPrimitive(s(product(r.need("product_id")), "id"));
        if (favorites.remove(id)) {
            return msg("取消收藏成功");
        }
        favorites.add(id);
        return msg("收藏成功");
    }

    private JsonElement favoriteList(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : user(r).getAsJsonArray("favorites")) {
            items.add(0, listItem(r, product(id.getAsString())));
        }
        return page(r, items);
    }

    // ---- cart ----

    private JsonElement cartList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : user(r).getAsJsonArray("cart")) {
            JsonObject p = product(s(e.getAsJsonObject(), "id"));
            list.add(obj("id", s(p, "id"), "count", n(e.getAsJsonObject(), "count"), "name", s(p, "name"),
                    "photo", photo(r, p), "price", Double.parseDouble(s(p, "price")), "store", s(p, "store"),
                    "p_series", s(p, "series"), "p_class1", category(s(p, "class1")),
                    "p_class2", category(s(p, "class1"), s(p, "class2")),
                    "isContainFreight", s(p, "isContainFreight")));
        }
        return obj("list", list);
    }

    /** type 1 adds num, 2 takes num away (a line at 0 goes), -1 removes the line. */
    private JsonElement cartSave(Req r) {
        JsonArray cart = user(r).getAsJsonArray("cart");
        JsonObject p = product(r.need("product_id"));
        int num = r.num("num", 1), type = r.num("type", 0);
        JsonObject line = null;
        for (JsonElement e : cart) {
            if (s(e.getAsJsonObject(), "id").equals(s(p, "id"))) {
                line = e.getAsJsonObject();
            }
        }
        if (type == 1) {
            int count = (line == null ? 0 : n(line, "count")) + num;
            if (!listed(p) || count > n(p, "store")) {
                throw new Fail(NOT_ALLOWED, listed(p) ? "库存不足" : "商品已下架");
            }
            if (line == null) {
                cart.add(line = obj("id", s(p, "id"), "count", 0));
            }
            line.addProperty("count", count);
            return msg("已加入购物车");
        }
        if (line == null || (type != 2 && type != -1)) {
            throw new Fail(NOT_FOUND, "购物车中没有该商品");
        }
        line.addProperty("count", type == 2 ? n(line, "count") - num : 0);
        if (n(line, "count") <= 0) {
            cart.remove(line);
            return msg("删除成功");
        }
        return msg("修改成功");
    }

    // ---- addresses ----

    private List<JsonObject> addresses(JsonObject u) {
        return all("addresses", a -> s(a, "uid").equals(s(u, "id")));
    }

    private JsonObject address(Req r, JsonObject u) {
        String id = r.need("address_id");
        return addresses(u).stream().filter(a -> s(a, "id").equals(id)).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "地址不存在"));
    }

    private String fullAddress(JsonObject a) {
        return String.join(" ", place(s(a, "proid"), s(a, "cityid"), s(a, "areaid"))) + " " + s(a, "address");
    }

    /** The default address first. A top-level array: ResponseParser hands the whole reply to the bean, which reads "data". */
    private JsonElement addressList(Req r) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = addresses(user(r));
        all.sort((a, b) -> n(b, "is_default") - n(a, "is_default"));
        for (JsonObject a : all) {
            list.add(obj("id", s(a, "id"), "name", s(a, "name"), "phone", s(a, "phone"),
                    "address", fullAddress(a), "is_default", n(a, "is_default")));
        }
        return list;
    }

    private JsonElement addressInfo(Req r) {
        JsonObject a = address(r, user(r));
        String[] place = place(s(a, "proid"), s(a, "cityid"), s(a, "areaid"));
        return obj("name", s(a, "name"), "phone", s(a, "phone"), "address", s(a, "address"), "proid", s(a, "proid"),
                "province", place[0], "cityid", s(a, "cityid"), "city", place[1], "areaid", s(a, "areaid"), "area", place[2]);
    }

    private JsonElement addressSave(Req r) {
        JsonObject u = user(r);
        String name = r.need("name"), phone = r.need("phone"), detail = r.need("address");
        String proid = r.need("province_id"), cityid = r.need("city_id"), areaid = r.need("area_id");
        if (place(proid, cityid, areaid)[2].isEmpty()) {
            throw new Fail(NOT_FOUND, "所选地区不存在");
        }
        JsonObject a;
        if (r.get("address_id") != null) {
            a = address(r, u);
        } else {
            a = obj("id", nextId(), "uid", s(u, "id"), "is_default", addresses(u).isEmpty() ? 1 : 0);
            arr("addresses").add(a);
        }
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("proid", proid);
        a.addProperty("cityid", cityid);
        a.addProperty("areaid", areaid);
        a.addProperty("address", detail);
        return obj("address_id", s(a, "id"));
    }

    private JsonElement addressDelete(Req r) {
        JsonObject u = user(r), a = address(r, u);
        arr("addresses").remove(a);
        List<JsonObject> left = addresses(u);
        if (n(a, "is_default") == 1 && !left.isEmpty()) {
            left.get(0).addProperty("is_default", 1);
        }
        return msg("删除成功");
    }

    // ---- orders ----

    private JsonObject order(Req r, JsonObject u) {
        String sn = r.need("order_sn");
        JsonObject o = find("orders", x -> s(x, "sn").equals(sn));
        if (o == null || !(s(o, "buyer").equals(s(u, "id")) || s(o, "seller").equals(s(u, "id")))) {
            throw new Fail(NOT_FOUND, "订单不存在");
        }
        return o;
    }

    /** The order as its seller (seller true) or its buyer; anyone else is refused. */
    private JsonObject order(Req r, boolean seller) {
        JsonObject u = user(r), o = order(r, u);
        if (!s(o, seller ? "seller" : "buyer").equals(s(u, "id"))) {
            throw new Fail(NOT_ALLOWED, seller ? "只有卖家可以操作" : "只有买家可以操作");
        }
        return o;
    }

    private static void expect(JsonObject o, int... statuses) {
        for (int status : statuses) {
            if (n(o, "status") == status) {
                return;
            }
        }
        throw new Fail(NOT_ALLOWED, "当前订单状态不能执行此操作");
    }

    private static String statusName(int status, boolean seller) {
        switch (status) {
            case 1: return "待付款";
            case 2: return "待发货";
            case 3: return seller ? "已发货" : "待收货";
            case 4: return "已完成";
            case 61: return "退款申请中";
            case 63: return "已退款";
            case 64: return "卖家拒绝退款";
            case 66: return "卖家同意退款";
            default: return "退款/售后";
        }
    }

    private double amount(JsonObject o) {
        double sum = 0;
        for (JsonElement l : o.getAsJsonArray("lines")) {
            sum += Double.parseDouble(s(l.getAsJsonObject(), "price")) * n(l.getAsJsonObject(), "buy_count");
        }
        return sum;
    }

    private JsonArray orderProducts(Req r, JsonObject o) {
        JsonArray list = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject(), p = product(s(l, "product_id"));
            list.add(obj("product_name", s(p, "name"), "product_img", photo(r, p), "series", s(p, "series"),
                    "price", s(l, "price"), "buy_count", s(l, "buy_count")));
        }
        return list;
    }

    private JsonElement orderSubmit(Req r) {
        JsonObject u = user(r), a = address(r, u);
        int payType = r.num("pay_type", 0), logistics = r.num("logistics_method", 0);
        if (payType != 1 && payType != 2) {
            throw new Fail(MISSING, "请选择支付方式");
        }
        if (logistics != 1 && logistics != 2) {
            throw new Fail(MISSING, "请选择运输方式");
        }
        JsonArray items;
        try {
            items = MallServer.GSON.fromJson(r.need("products"), JsonArray.class);
        } catch (RuntimeException e) {
            throw new Fail(MISSING, "参数格式不正确：products");
        }
        Map<String, JsonObject> bySeller = new HashMap<>();
        for (JsonElement e : items) {
            JsonObject p = product(s(e.getAsJsonObject(), "product_id"));
            int count = n(e.getAsJsonObject(), "product_count");
            if (!listed(p) || count <= 0 || count > n(p, "store")) {
                throw new Fail(NOT_ALLOWED, s(p, "name") + (listed(p) ? " 库存不足" : " 已下架"));
            }
            JsonObject o = bySeller.get(s(p, "seller"));
            if (o == null) {
                String sn = new SimpleDateFormat("yyyyMMdd").format(new Date())
                        + String.format("%05d", Integer.parseInt(nextId()));
                o = obj("sn", sn, "buyer", s(u, "id"), "seller", s(p, "seller"), "status", 1,
                        "address", obj("name", s(a, "name"), "phone", s(a, "phone"), "address", fullAddress(a)),
                        "lines", new JsonArray(), "remark", r.get("remark") == null ? "" : r.get("remark"),
                        "pay_method", payType, "logistics_method", logistics, "create_time", now(), "invoiced", false);
                bySeller.put(s(p, "seller"), o);
            }
            o.getAsJsonArray("lines").add(obj("product_id", s(p, "id"), "buy_count", count, "price", s(p, "price")));
        }
        if (bySeller.isEmpty()) {
            throw new Fail(MISSING, "请选择要购买的商品");
        }
        // The ordered lines leave the cart and the stock.
        JsonArray cart = u.getAsJsonArray("cart");
        List<String> sns = new ArrayList<>();
        double total = 0;
        for (JsonObject o : bySeller.values()) {
            for (JsonElement e : o.getAsJsonArray("lines")) {
                JsonObject p = product(s(e.getAsJsonObject(), "product_id"));
                int count = n(e.getAsJsonObject(), "buy_count");
                p.addProperty("store", n(p, "store") - count);
                p.addProperty("sellout_count", n(p, "sellout_count") + count);
                for (int i = cart.size() - 1; i >= 0; i--) {
                    if (s(cart.get(i).getAsJsonObject(), "id").equals(s(p, "id"))) {
                        cart.remove(i);
                    }
                }
            }
            arr("orders").add(o);
            sns.add(s(o, "sn"));
            total += amount(o);
        }
        String sn = String.join(",", sns), stamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonElement charge = payType == 1
                ? new JsonPrimitive("out_trade_no=" + sn + "&total_amount=" + price(total) + "&subject=商城订单")
                : obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000000", "prepayid", "wx" + sn.replace(",", ""),
                "noncestr", Long.toHexString(random.nextLong()), "timestamp", stamp, "sign", Long.toHexString(random.nextLong()));
        return obj("data", obj("charge", charge, "order_sn", sn));
    }

    /** type buyer/seller; order_status one status, 612346 every refund status (6x). */
    private JsonElement orderList(Req r) {
        JsonObject u = user(r);
        boolean seller = "seller".equals(r.get("type"));
        int status = r.num("order_status", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : all("orders", x -> s(x, seller ? "seller" : "buyer").equals(s(u, "id")))) {
            int st = n(o, "status");
            if (status == 0 || st == status || (status == 612346 && st >= 60)) {
                int count = 0;
                for (JsonElement l : o.getAsJsonArray("lines")) {
                    count += n(l.getAsJsonObject(), "buy_count");
                }
                items.add(0, obj("master_order_sn", s(o, "sn"), "create_time", s(o, "create_time"),
                        "order_paid_price", price(amount(o)), "order_status", String.valueOf(st),
                        "order_status_name", statusName(st, seller), "total_count", String.valueOf(count),
                        "product_list", orderProducts(r, o)));
            }
        }
        JsonObject page = page(r, items);
        page.addProperty("is_seller", seller);
        return page;
    }

    private JsonElement orderDetail(Req r) {
        JsonObject u = user(r), o = order(r, u);
        boolean seller = s(o, "seller").equals(s(u, "id"));
        JsonObject info = obj("master_order_sn", s(o, "sn"), "order_status", s(o, "status"),
                "order_status_name", statusName(n(o, "status"), seller), "order_paid_price", price(amount(o)),
                "create_time", s(o, "create_time"), "pay_method_name", n(o, "pay_method") == 2 ? "微信支付" : "支付宝",
                "logistics_method_name", n(o, "logistics_method") == 2 ? "快递" : "物流", "remark", s(o, "remark"),
                "refund_time", s(o, "refund_time"), "address", o.get("address"), "product_list", orderProducts(r, o));
        if (o.has("logistics")) {
            info.add("logistics", o.get("logistics"));
        }
        if (o.has("refund_info")) {
            JsonObject refund = o.getAsJsonObject("refund_info").deepCopy();
            JsonArray images = new JsonArray();
            refund.getAsJsonArray("refund_image").forEach(path -> images.add(url(r, path.getAsString())));
            refund.add("refund_image", images);
            info.add("refund_info", refund);
        }
        return obj("info", info, "is_seller", seller);
    }

    private JsonElement remind(Req r) {
        JsonObject o = order(r, false);
        expect(o, 2);
        o.addProperty("reminded", n(o, "reminded") + 1);
        return msg("已提醒卖家发货");
    }

    private JsonElement confirmDelivery(Req r) {
        JsonObject o = order(r, true);
        expect(o, 2);
        o.add("logistics", obj("company_name", r.need("company_name"), "tracking_number", r.need("tracking_number"),
                "logistics_mobile", r.get("logistics_mobile"), "phone", r.get("phone"), "address", r.get("address")));
        o.addProperty("status", 3);
        return msg("发货成功");
    }

    private JsonElement confirmReceipt(Req r) {
        JsonObject o = order(r, false);
        expect(o, 3);
        o.addProperty("status", 4);
        return msg("收货成功");
    }

    private JsonElement refundSubmit(Req r) {
        JsonObject o = order(r, false);
        expect(o, 2, 3, 4, 64);
        JsonArray images = new JsonArray();
        for (String id : ids(r.get("images") == null ? "" : r.get("images"))) {
            JsonElement path = db().getAsJsonObject("photos").get(id);
            if (path != null) {
                images.add(path);
            }
        }
        // reason_code is the ReasonSelectDialog choice; "reason" is the buyer's own 退款说明.
        String[] reasons = {"", "其他原因", "不想要了", "商品质量问题", "卖家发错货"};
        int code = r.num("reason_code", 0);
        if (code < 1 || code >= reasons.length) {
            throw new Fail(MISSING, "请选择退款原因");
        }
        o.add("refund_info", obj("goods_status", r.num("goods_status", 0) == 2 ? "已收到货" : "未收到货",
                "refund_reason", reasons[code], "refund_remark", r.get("reason") == null ? "" : r.get("reason"), "refund_image", images,
                "refund_type", r.num("refund_type", 1)));
        o.addProperty("refund_time", now());
        o.addProperty("status", 61);
        return msg("申请成功");
    }

    /** type 3 agrees (61 to 66), 2 rejects (61 to 64), 1 confirms the refund (66 to 63). */
    private JsonElement confirmRefund(Req r) {
        JsonObject o = order(r, true);
        int type = r.num("type", 0);
        if (type < 1 || type > 3) {
            throw new Fail(MISSING, "参数格式不正确：type");
        }
        expect(o, type == 1 ? 66 : 61);
        o.addProperty("status", type == 1 ? 63 : type == 2 ? 64 : 66);
        return msg("操作成功");
    }

    // ---- invoices ----

    private List<JsonObject> invoiceable(JsonObject u) {
        return all("orders", o -> s(o, "buyer").equals(s(u, "id")) && n(o, "status") == 4 && !o.get("invoiced").getAsBoolean());
    }

    /** Orders that can still have an invoice, in InvoiceOrderListBean's field names. */
    private JsonElement invoiceList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject o : invoiceable(user(r))) {
            JsonArray products = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject(), p = product(s(l, "product_id"));
                products.add(obj("productId", s(p, "id"), "productName", s(p, "name"), "buyCount", s(l, "buy_count"),
                        "price", s(l, "price"), "class1", category(s(p, "class1")),
                        "class2", category(s(p, "class1"), s(p, "class2")), "series", s(p, "series"), "productImg", photo(r, p)));
            }
            list.add(obj("id", arr("orders").asList().indexOf(o) + 1, "masterOrderSn", s(o, "sn"), "amount", amount(o), "orderStatus", s(o, "status"),
                    "orderStatusName", statusName(4, false), "createTime", s(o, "create_time"), "productList", products));
        }
        return obj("list", list, "total", String.valueOf(list.size()), "page", 1, "limit", list.size());
    }

    private JsonElement invoiceSubmit(Req r) {
        JsonObject u = user(r);
        List<JsonObject> open = invoiceable(u), chosen = new ArrayList<>();
        for (String sn : ids(r.need("order_sns"))) {
            chosen.add(open.stream().filter(o -> s(o, "sn").equals(sn)).findFirst()
                    .orElseThrow(() -> new Fail(NOT_ALLOWED, "订单" + sn + "不能开具发票")));
        }
        int titleType = r.num("title_type", 2);
        String title = r.need("title"), tax = r.get("tax_number");
        if (titleType == 1 && tax == null) {
            throw new Fail(MISSING, "请填写税号");
        }
        JsonObject invoice = obj("id", nextId(), "uid", s(u, "id"), "order_sns", r.need("order_sns"), "kind", r.num("kind", 2),
                "title_type", titleType, "title", title, "tax_number", tax == null ? "" : tax, "amount", r.get("amount"),
                "name", r.need("name"), "phone", r.need("phone"), "province_id", r.get("province_id"),
                "city_id", r.get("city_id"), "area_id", r.get("area_id"), "address", r.need("address"), "create_time", now());
        arr("invoices").add(invoice);
        chosen.forEach(o -> o.addProperty("invoiced", true));
        return msg("申请成功");
    }

    // ---- seller ----

    private JsonElement sellAudit(Req r) {
        JsonObject u = user(r);
        if ("2".equals(s(u, "sell_status"))) {
            throw new Fail(NOT_ALLOWED, "已通过认证，无需重复提交");
        }
        JsonObject c = new JsonObject();
        for (String key : new String[]{"company_name", "company_type", "manager_name", "manager_phone", "company_addr",
                "license_num", "license_photo", "manager_idphoto", "balance_way", "balance_account"}) {
            c.addProperty(key, r.need(key));
        }
        if ("银行卡".equals(r.get("balance_way"))) {
            c.addProperty("bank_name", r.need("bank_name"));
            c.addProperty("bank_address", r.need("bank_address"));
        }
        c.addProperty("company_phone", r.get("company_phone"));
        c.addProperty("manager_idphoto_back", r.get("manager_idphoto_back"));
        JsonArray other = new JsonArray(), agreement = new JsonArray();
        ids(r.get("other_photo") == null ? "" : r.get("other_photo")).forEach(other::add);
        ids(r.get("agreement_photos") == null ? "" : r.get("agreement_photos")).forEach(agreement::add);
        c.add("other_photo", other);
        c.add("agreement_photos", agreement);
        u.add("company", c);
        u.addProperty("sell_status", "1");
        u.addProperty("sell_fail_intro", "");
        return msg("提交成功，请等待审核");
    }

    private JsonObject myProduct(Req r, JsonObject u) {
        JsonObject p = product(r.need("product_id"));
        if (!s(p, "seller").equals(s(u, "id"))) {
            throw new Fail(NOT_ALLOWED, "只能操作自己发布的商品");
        }
        return p;
    }

    /** A new product, or the user's product_id changed; either way it waits for review (p_status 1). */
    private JsonElement publish(Req r) {
        JsonObject u = user(r);
        if (!"2".equals(s(u, "sell_status"))) {
            throw new Fail(NOT_ALLOWED, "请先完成卖家认证");
        }
        JsonObject p = r.get("product_id") != null ? myProduct(r, u) : null;
        String price = r.need("price");
        int store = r.num("store", -1);
        try {
            price = price(Double.parseDouble(price));
        } catch (NumberFormatException e) {
            throw new Fail(MISSING, "价格格式不正确");
        }
        if (store < 0) {
            throw new Fail(MISSING, "缺少参数：store");
        }
        if (ids(r.need("photos")).isEmpty()) {
            throw new Fail(MISSING, "请上传产品图片");
        }
        if (p == null) {
            String id = nextId();
            p = obj("id", id, "seller", s(u, "id"), "p_no", "P" + String.format("%04d", Integer.parseInt(id)),
                    "offline", false, "sellout_count", 0, "create_time", now());
            arr("products").add(p);
        }
        String[][] fields = {{"name", "name"}, {"parts_type", "parts_type"}, {"class1", "class1"}, {"class2", "class2"},
                {"class3", "class3"}, {"series", "series"}, {"province", "province_id"}, {"city", "city_id"}, {"area", "area_id"},
                {"pics", "photos"}};
        for (String[] f : fields) {
            p.addProperty(f[0], r.need(f[1]));
        }
        String[][] optional = {{"car_series", "car_series"}, {"weight", "weight"}, {"intro", "intro"},
                {"pro_prameter", "parameter"}, {"prameter_pics", "parameter_photos"}};
        for (String[] f : optional) {
            p.addProperty(f[0], r.get(f[1]) == null ? "" : r.get(f[1]));
        }
        p.addProperty("isContainFreight", "2".equals(r.get("contain_freight")) ? "2" : "1");
        p.addProperty("price", price);
        p.addProperty("store", store);
        p.addProperty("p_status", "1");
        p.addProperty("reject_info", "");
        return obj("msg", "发布成功，请等待审核", "product_id", s(p, "id"));
    }

    private JsonElement sourceDetail(Req r) {
        JsonObject p = myProduct(r, user(r));
        String[] place = place(s(p, "province"), s(p, "city"), s(p, "area"));
        return obj("name", s(p, "name"), "series", s(p, "series"), "car_series", s(p, "car_series"),
                "parts_type", s(p, "parts_type"), "class1", s(p, "class1"), "class2", s(p, "class2"), "class3", s(p, "class3"),
                "p_class1_name", category(s(p, "class1")), "p_class2_name", category(s(p, "class1"), s(p, "class2")),
                "p_class3_name", category(s(p, "class1"), s(p, "class2"), s(p, "class3")),
                "p_province_name", place[0], "p_city_name", place[1], "p_area_name", place[2],
                "p_province_id", s(p, "province"), "p_city_id", s(p, "city"), "p_area_id", s(p, "area"),
                "price", s(p, "price"), "store", s(p, "store"), "weight", s(p, "weight"), "intro", s(p, "intro"),
                "pro_prameter", s(p, "pro_prameter"), "isContainFreight", s(p, "isContainFreight"),
                "status", s(p, "p_status"), "reject_info", s(p, "reject_info"), "pics", s(p, "pics"),
                "prameter_photo_list", s(p, "prameter_pics"), "p_photo_list", picList(r, s(p, "pics")),
                "prameter_photo_url", picList(r, s(p, "prameter_pics")));
    }

    private JsonElement sellerPage(Req r, Predicate<JsonObject> test) {
        JsonObject u = user(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : all("products", x -> s(x, "seller").equals(s(u, "id")) && test.test(x))) {
            items.add(0, obj("id", s(p, "id"), "name", s(p, "name"), "photo", photo(r, p), "p_no", s(p, "p_no"),
                    "p_series", s(p, "series"), "price", s(p, "price"), "store", s(p, "store"),
                    "sell_total", s(p, "sellout_count"), "sellout_count", s(p, "sellout_count")));
        }
        return page(r, items);
    }

    /** status 1 待审核, 2 未通过, 3 已通过. */
    private JsonElement myPublish(Req r) {
        String status = r.need("status");
        return sellerPage(r, p -> s(p, "p_status").equals(status));
    }

    private JsonElement mySold(Req r) {
        return sellerPage(r, p -> n(p, "sellout_count") > 0);
    }

    private JsonElement editStore(Req r) {
        JsonObject p = myProduct(r, user(r));
        int store = r.num("store", -1);
        if (store < 0) {
            throw new Fail(MISSING, "缺少参数：store");
        }
        try {
            p.addProperty("price", price(Double.parseDouble(r.need("price"))));
        } catch (NumberFormatException e) {
            throw new Fail(MISSING, "价格格式不正确");
        }
        p.addProperty("store", store);
        p.addProperty("refresh_time", now());
        return msg("修改成功");
    }
}
