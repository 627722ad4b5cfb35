package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ym.xiaoshuo.kd.util.CryptoUtil;

/**
 * Stand-in for the novel server, which can't be had. It answers every call the app makes on a free
 * loopback port, whatever host the app's URL names (the path decides, case-insensitively). Books,
 * chapters and the first comments come from server/books.json; users, comments, likes, shelves,
 * sign-ins, missions and purchases live in memory until stop(). Request values arrive encrypted one
 * by one (plain ones are taken as they are); every JSON reply is encrypted with CryptoUtil. Sign-in
 * is by SMS code (smsCode gives the last one issued; a code serves once); nothing is ever paid: users start with 0 coins,
 * only credit() adds coins, and only coins buy chapters (rewards give vouchers, which don't). The pay and feedback pages are plain HTML.
 */
public class NovelServer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
    private static final int BOOK_PAGE = 4;
    private static final int COMMENT_PAGE = 5;
    private static final int SIGN_IN_VOUCHERS = 10;

    /** What the server keeps for one logged-in user. */
    private static class User {
        int id;
        String phone;
        String nickName;
        String headPic = "";
        byte[] headImage;
        int coins;
        int vouchers;
        boolean recharged;
        Set<String> purchased = new HashSet<>();
        Map<String, Integer> shelf = new LinkedHashMap<>();
        Set<String> signDays = new HashSet<>();
        Set<String> claims = new HashSet<>();
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private long startMillis = System.currentTimeMillis();
    private final Random random = new Random();
    private final JSONObject subCategories;
    private final Map<String, JSONObject> books = new LinkedHashMap<>();
    private final Map<String, JSONObject> chapters = new HashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final Set<String> likes = new HashSet<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextUserId = 10001;
    private int nextCommentId = 1;
    private int headPicVersion = 0;

    public static NovelServer start() {
        try {
            return new NovelServer();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private NovelServer() throws Exception {
        JSONObject data = new JSONObject(new String(readAll(NovelServer.class.getResourceAsStream("/server/books.json")), UTF_8));
        subCategories = data.getJSONObject("subCategories");
        JSONArray bookArray = data.getJSONArray("books");
        for (int i = 0; i < bookArray.length(); i++) {
            JSONObject book = bookArray.getJSONObject(i);
            books.put(book.getString("id"), book);
            JSONArray list = book.getJSONArray("chapters");
            for (int j = 0; j < list.length(); j++) {
                JSONObject chapter = list.getJSONObject(j);
                chapter.put("id", Integer.parseInt(book.getString("id")) * 100 + j + 1);
                chapter.put("bookId", book.getString("id"));
                chapter.put("index", j);
                chapters.put(chapter.getString("id"), chapter);
            }
        }
        JSONArray commentArray = data.getJSONArray("comments");
        for (int i = 0; i < commentArray.length(); i++) {
            comments.add(commentArray.getJSONObject(i));
            nextCommentId = Math.max(nextCommentId, commentArray.getJSONObject(i).getInt("id") + 1);
        }
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "novel-server");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** The address to put into the app's server_url setting, e.g. http://127.0.0.1:41234. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last code sendsms issued for this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The books on a user's server shelf. */
    public synchronized Set<String> shelf(int userId) {
        return new HashSet<>(users.get(userId).shelf.keySet());
    }

    /** Lets hours pass on the server's clock, so limited-free periods run out as they would. */
    public synchronized void passHours(int hours) {
        startMillis -= hours * 3600000L;
    }

    /** Adds coins to a logged-in user, as a recharge would. */
    public synchronized void credit(int userId, int coins) {
        User user = users.get(userId);
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        user.coins += coins;
        user.recharged = true;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "text/plain; charset=utf-8";
        byte[] out;
        try {
            Map<String, String> params = params(exchange);
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = host == null ? url() : "http://" + host;
            String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            Object reply;
            synchronized (this) {
                reply = route(path, params, base, exchange.getRequestMethod());
            }
            if (reply instanceof JSONObject) {
                out = CryptoUtil.encrypt(reply.toString()).getBytes(UTF_8);
            } else if (reply instanceof String) {
                type = "text/html; charset=utf-8";
                out = ((String) reply).getBytes(UTF_8);
            } else if (reply instanceof byte[]) {
                type = "image/png";
                out = (byte[]) reply;
            } else {
                status = 404;
                out = CryptoUtil.encrypt(reply(404, "not found").toString()).getBytes(UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        OutputStream body = exchange.getResponseBody();
        body.write(out);
        body.close();
    }

    private Object route(String path, Map<String, String> p, String base, String method) throws Exception {
        if (path.startsWith("/cover/") || path.startsWith("/banner/")) {
            return picture(path);
        }
        if (path.startsWith("/headpic/")) {
            User user = users.get(toInt(path.replaceAll("\\D", "")));
            return user == null ? null : user.headImage;
        }
        if (path.startsWith("/cash/")) {
            return page("充值中心", "<p>账号：" + html(value(p, "userid")) + "</p><p>这是演示用的替身服务器，不提供支付。</p>");
        }
        if (path.startsWith("/feedback/")) {
            return "POST".equals(method) ? page("意见反馈", "<p>感谢您的反馈！</p>")
                    : page("意见反馈", "<form method=\"post\"><textarea name=\"content\" rows=\"6\" style=\"width:100%\"></textarea>"
                    + "<p><button type=\"submit\">提交</button></p></form>");
        }
        if (!path.startsWith("/novel/")) {
            return null;
        }
        String name = path.substring("/novel/".length());
        if (name.startsWith("chapterlist/")) {
            return chapterList(value(name.substring("chapterlist/".length()).replace(".html", "")), user(p, "uid"));
        }
        switch (name) {
            case "homepage.html": return homepage(toInt(value(p, "sex")), base);
            case "blockpage.html": return blockPage(toInt(value(p, "sex")), toInt(value(p, "type")), base);
            case "bookranklist.html": return rankList(p, base);
            case "subcategorybooklist.html": return subCategoryBooks(p, base);
            case "freeranklist.html": return freeRankList(toInt(value(p, "page")), base);
            case "hotsearchbookinfo.html": return reply(200, "").put("result", list(top(channel(toInt(value(p, "sex"))), 6), base));
            case "bookpicturelist.html": return pictureList(p, base);
            case "booksubcategorylist.html": return subCategoryList(base);
            case "booksearch": return search(p.get("word"), base);
            case "bookdetail.html": return bookDetail(value(p, "bookid"), base);
            case "bookcomments.html": return commentPage(value(p, "bookid"), toInt(value(p, "page")), base);
            case "addbookcomments": return addComment(new JSONObject(value(p, "entityjson")));
            case "commentdigg": return likeComment(value(p, "userid"), toInt(value(p, "commentid")));
            case "chaptercontent.html": return chapterContent(value(p, "cid"));
            case "getmultichapterpaylist": return payList(user(p, "uid"), value(p, "bookid"), value(p, "chapterid"));
            case "paychapter": return pay(user(p, "uid"), value(p, "bid"), value(p, "cid"), 1);
            case "paymultichapters": return pay(user(p, "uid"), value(p, "bookid"), value(p, "chapterid"), toInt(value(p, "after")));
            case "bookshelves": return shelves(user(p, "userid"), toInt(value(p, "sex")), base);
            case "bookshelvesbysign": return shelves(null, toInt(value(p, "sex")), base);
            case "addbookshelves": return changeShelf(value(p, "json"), true);
            case "deletebookshelves": return changeShelf(value(p, "json"), false);
            case "recommendshelvesbyscate": return recommendShelves(value(p, "json"), base);
            case "sendsms": return sendSms(value(p, "pn"));
            case "phonequicklogin": return login(value(p, "pn"), value(p, "code"), base);
            case "checksms":
            case "bindphone": return checkSms(value(p, "pn"), value(p, "code"));
            case "userinfo": return userInfo(user(p, "uid"), base);
            case "changenickname": return changeNickname(user(p, "uid"), value(p, "nname"));
            case "uploadheadpic": return uploadHeadPic(user(p, "userid"), p.get("file"));
            case "weeksigninstatus": return signInStatus(user(p, "userid"));
            case "usersignin": return signIn(user(p, "userid"));
            case "weeksigninreward": return signInReward(user(p, "userid"), toInt(value(p, "type")));
            case "usermissionlist": return missionList(user(p, "userid"));
            case "missioncompleted": return completeMission(user(p, "userid"), toInt(value(p, "missionid")));
            default: return null;
        }
    }

    // ---------------------------------------------------------------- books

    private JSONObject homepage(int sex, String base) throws Exception {
        List<JSONObject> channel = channel(sex);
        JSONArray focus = new JSONArray();
        for (JSONObject book : top(channel, 3)) {
            focus.put(new JSONObject().put("ImgUrl", base + "/banner/" + book.getString("id") + ".png").put("BookId", book.getString("id")));
        }
        JSONObject result = new JSONObject()
                .put("hotRankList", list(top(channel, 6), base))
                .put("limitTimeFreeList", list(limitedFree(channel), base))
                .put("subCategoryBookList", list(byId(channel), base))
                .put("focusCoverList", focus)
                .put("subCategoryList", subCategories(sex, base));
        return reply(200, "").put("result", result);
    }

    private JSONObject blockPage(int sex, int type, String base) throws Exception {
        List<JSONObject> channel = channel(sex);
        List<JSONObject> books = type == 2 ? finished(channel, 1) : type == 3 ? channel : byId(channel);
        JSONObject result = new JSONObject()
                .put("limitTimeFreeBookList", list(limitedFree(channel), base))
                .put("mustReadBookList", list(books.subList(0, Math.min(3, books.size())), base))
                .put("chosenBookList", list(books.subList(Math.min(3, books.size()), books.size()), base));
        return reply(200, "").put("result", result);
    }

    /** rank 0 selling, 5 finished, 3 serial, 6 original. */
    private JSONObject rankList(Map<String, String> p, String base) throws Exception {
        List<JSONObject> channel = channel(toInt(value(p, "sex")));
        int rank = toInt(value(p, "rank"));
        List<JSONObject> books = rank == 5 ? finished(channel, 1) : rank == 3 ? finished(channel, 0) : rank == 6 ? byId(channel) : channel;
        return paged(books, toInt(value(p, "page")), base);
    }

    /** type 1 all, 2 finished, 3 serial, 4 free. */
    private JSONObject subCategoryBooks(Map<String, String> p, String base) throws Exception {
        int subCategoryId = toInt(value(p, "subcategoryid"));
        int type = toInt(value(p, "type"));
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : channel(0)) {
            if (book.getInt("subCategoryId") == subCategoryId
                    && (type == 2 ? book.getInt("finished") == 1 : type == 3 ? book.getInt("finished") == 0
                    : type != 4 || freeSeconds(book) > 0)) {
                books.add(book);
            }
        }
        return paged(books, toInt(value(p, "page")), base);
    }

    private JSONObject freeRankList(int page, String base) throws Exception {
        List<JSONObject> free = new ArrayList<>();
        int expire = 0;
        for (JSONObject book : channel(0)) {
            if (bookPrice(book) == 0) {
                free.add(book);
            }
            expire = Math.max(expire, freeSeconds(book));
        }
        JSONObject result = new JSONObject()
                .put("limitedFreeExpire", expire)
                .put("freeBookList", paged(free, page, base).get("result"))
                .put("limitTimeFreeBookList", list(limitedFree(channel(0)), base));
        return reply(200, "").put("result", result);
    }

    private JSONObject pictureList(Map<String, String> p, String base) throws Exception {
        return paged(channel(toInt(value(p, "sex"))), toInt(value(p, "page")), base);
    }

    private JSONObject subCategoryList(String base) throws Exception {
        return reply(200, "").put("result", new JSONObject()
                .put("male", subCategories(2, base))
                .put("female", subCategories(1, base)));
    }

    private JSONObject search(String word, String base) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        String key = word == null ? "" : word.trim().toLowerCase(Locale.ROOT);
        for (JSONObject book : channel(0)) {
            String text = (book.getString("name") + " " + book.getString("author") + " " + subCategoryName(book)).toLowerCase(Locale.ROOT);
            if (!key.isEmpty() && text.contains(key)) {
                found.add(book);
            }
        }
        // the app shows its empty state for any code but 200
        return found.isEmpty() ? reply(404, "没有找到相关书籍") : reply(200, "").put("data", list(found, base));
    }

    private JSONObject bookDetail(String bookId, String base) throws Exception {
        JSONObject book = books.get(bookId);
        if (book == null) {
            return new JSONObject().put("errorCode", 404).put("message", "书籍不存在");
        }
        List<JSONObject> similar = new ArrayList<>(channel(0));
        similar.remove(book);
        List<JSONObject> bookComments = comments(bookId);
        JSONArray commentList = new JSONArray();
        for (JSONObject comment : top(bookComments, 3)) {
            commentList.put(comment(comment, base));
        }
        JSONObject result = new JSONObject()
                .put("bookInfo", book(book, base))
                .put("similarBookList", list(top(similar, 8), base))
                .put("commentList", commentList)
                .put("commentCount", bookComments.size());
        return new JSONObject().put("errorCode", 200).put("message", "").put("result", result);
    }

    private JSONObject chapterList(String bookId, User user) throws Exception {
        JSONObject book = books.get(bookId);
        if (book == null) {
            return reply(404, "书籍不存在");
        }
        JSONArray list = new JSONArray();
        JSONArray purchased = new JSONArray();
        JSONArray all = book.getJSONArray("chapters");
        for (int i = 0; i < all.length(); i++) {
            JSONObject chapter = all.getJSONObject(i);
            list.put(new JSONObject().put("BookId", bookId).put("ChapterName", chapter.getString("title"))
                    .put("ID", chapter.getInt("id")).put("IsVip", isVip(chapter) ? 1 : 0).put("Price", chapter.getInt("price")));
            if (user != null && user.purchased.contains(chapter.getString("id"))) {
                purchased.put(chapter.getInt("id"));
            }
        }
        return reply(200, "").put("data", new JSONObject().put("chapterlist", list).put("purchased", purchased));
    }

    /** Details are the chapter's paragraphs joined with "\n". */
    private JSONObject chapterContent(String chapterId) throws Exception {
        JSONObject chapter = chapters.get(chapterId);
        if (chapter == null) {
            return reply(404, "章节不存在");
        }
        JSONArray text = chapter.getJSONArray("text");
        StringBuilder details = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            details.append(i == 0 ? "" : "\n").append(text.getString(i));
        }
        return reply(200, "").put("data", new JSONObject()
                .put("BookId", chapter.getString("bookId"))
                .put("ID", chapter.getString("id"))
                .put("Details", details.toString())
                .put("Price", chapter.getString("price"))
                .put("IsVip", isVip(chapter) ? "1" : "0")
                .put("WordCount", String.valueOf(details.length())));
    }

    // ---------------------------------------------------------------- comments

    private JSONObject commentPage(String bookId, int page, String base) throws Exception {
        List<JSONObject> bookComments = comments(bookId);
        int from = (Math.max(page, 1) - 1) * COMMENT_PAGE;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(from + COMMENT_PAGE, bookComments.size()); i++) {
            list.put(comment(bookComments.get(i), base));
        }
        int totalPage = Math.max(1, (bookComments.size() + COMMENT_PAGE - 1) / COMMENT_PAGE);
        return reply(200, "").put("result", new JSONObject().put("totalPage", totalPage).put("commentList", list));
    }

    /** entityjson: {"userid":N,"bookid":N,"pid":0,"grade":1-5,"content":"..."} */
    private JSONObject addComment(JSONObject entity) throws Exception {
        String bookId = entity.optString("bookid");
        String content = entity.optString("content").trim();
        if (!books.containsKey(bookId)) {
            return reply(404, "书籍不存在");
        }
        if (content.isEmpty()) {
            return reply(461, "评论内容不能为空");
        }
        User user = users.get(entity.optInt("userid"));
        comments.add(new JSONObject()
                .put("id", nextCommentId++)
                .put("bookId", bookId)
                .put("userId", entity.optInt("userid"))
                .put("userName", user == null ? "游客" : user.nickName)
                .put("userPic", user == null ? "" : user.headPic)
                .put("content", content)
                .put("grade", entity.optInt("grade"))
                .put("goodCount", 0)
                .put("replyCount", "0")
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return reply(200, "评论成功");
    }

    /** A first like answers 200, a second one by the same user takes it back and answers 460. */
    private JSONObject likeComment(String userId, int commentId) throws Exception {
        for (JSONObject comment : comments) {
            if (comment.getInt("id") == commentId) {
                String like = userId + ":" + commentId;
                if (likes.remove(like)) {
                    comment.put("goodCount", comment.getInt("goodCount") - 1);
                    return reply(460, "已取消点赞");
                }
                likes.add(like);
                comment.put("goodCount", comment.getInt("goodCount") + 1);
                return reply(200, "点赞成功");
            }
        }
        return reply(404, "评论不存在");
    }

    // ---------------------------------------------------------------- purchases

    private JSONObject payList(User user, String bookId, String chapterId) throws Exception {
        JSONObject chapter = chapters.get(chapterId);
        if (chapter == null || !chapter.getString("bookId").equals(bookId)) {
            return reply(404, "章节不存在");
        }
        List<JSONObject> unpaid = unpaidFrom(chapter, user);
        JSONObject result = new JSONObject()
                .put("UserTotalCoin", user == null ? 0 : user.coins)
                .put("UserBookCoin", user == null ? 0 : user.vouchers)
                .put("CurrentChapter", payOption("本章", true, chapter.getInt("price")))
                .put("After50Chapters", payOption("后50章", unpaid.size() > 1, price(unpaid, 50)))
                .put("After100Chapters", payOption("后100章", unpaid.size() > 50, price(unpaid, 100)))
                .put("AfterAllChapters", payOption("全本", unpaid.size() > 1, price(unpaid, unpaid.size())));
        return reply(200, "").put("result", result);
    }

    private JSONObject payOption(String name, boolean visible, int price) throws Exception {
        return new JSONObject().put("PayName", name).put("Visable", visible ? 1 : 0).put("PriceCoin", price)
                .put("RewardCoin", "0").put("RewardLabel", "");
    }

    /**
     * Buys the unpaid VIP chapters from the given one on (count 1 = that chapter only). Only coins
     * that credit() gave pay; vouchers don't. 444 = balance too low, 446 = nothing left to buy.
     */
    private JSONObject pay(User user, String bookId, String chapterId, int count) throws Exception {
        JSONObject chapter = chapters.get(chapterId);
        if (user == null) {
            return reply(401, "请先登录");
        }
        if (chapter == null || !chapter.getString("bookId").equals(bookId)) {
            return reply(404, "章节不存在");
        }
        List<JSONObject> unpaid = unpaidFrom(chapter, user);
        if (count <= 1) {
            unpaid = unpaid.isEmpty() || unpaid.get(0) != chapter ? new ArrayList<JSONObject>() : unpaid.subList(0, 1);
        }
        unpaid = unpaid.subList(0, Math.min(Math.max(count, 1), unpaid.size()));
        if (unpaid.isEmpty()) {
            return reply(446, "已购买");
        }
        int price = price(unpaid, unpaid.size());
        if (user.coins < price) {
            return reply(444, "余额不足");
        }
        user.coins -= price;
        for (JSONObject bought : unpaid) {
            user.purchased.add(bought.getString("id"));
        }
        return reply(200, "购买成功");
    }

    private List<JSONObject> unpaidFrom(JSONObject chapter, User user) throws Exception {
        List<JSONObject> unpaid = new ArrayList<>();
        JSONArray all = books.get(chapter.getString("bookId")).getJSONArray("chapters");
        for (int i = chapter.getInt("index"); i < all.length(); i++) {
            JSONObject next = all.getJSONObject(i);
            if (isVip(next) && (user == null || !user.purchased.contains(next.getString("id")))) {
                unpaid.add(next);
            }
        }
        return unpaid;
    }

    private int price(List<JSONObject> chapters, int count) throws Exception {
        int price = 0;
        for (int i = 0; i < Math.min(count, chapters.size()); i++) {
            price += chapters.get(i).getInt("price");
        }
        return price;
    }

    // ---------------------------------------------------------------- shelves

    private JSONObject shelves(User user, int sex, String base) throws Exception {
        JSONArray shelf = new JSONArray();
        if (user != null) {
            for (Map.Entry<String, Integer> entry : user.shelf.entrySet()) {
                JSONObject book = books.get(entry.getKey());
                JSONArray all = book.getJSONArray("chapters");
                int index = Math.min(entry.getValue(), all.length() - 1);
                shelf.put(book(book, base).put("ChapterIndex", index).put("ChapterId", all.getJSONObject(index).getInt("id")));
            }
        }
        return reply(200, "")
                .put("signInStatus", user != null && user.signDays.contains(day(LocalDate.now())) ? 1 : 0)
                .put("bookShelves", shelf)
                .put("limitTimeFreeBookList", list(limitedFree(channel(sex)), base));
    }

    /**
     * json: {"userId":N,"bookid":["1001",...]} adds those books to the user's shelf (a book it has
     * keeps its place, an unknown one is skipped) or deletes them from it.
     */
    private JSONObject changeShelf(String json, boolean add) throws Exception {
        JSONObject report = new JSONObject(json);
        User user = users.get(report.optInt("userId"));
        if (user == null) {
            return reply(401, "请先登录");
        }
        JSONArray ids = report.getJSONArray("bookid");
        for (int i = 0; i < ids.length(); i++) {
            if (!add) {
                user.shelf.remove(ids.getString(i));
            } else if (books.containsKey(ids.getString(i))) {
                user.shelf.putIfAbsent(ids.getString(i), 0);
            }
        }
        return reply(200, "");
    }

    /** json: the guide report {"gender":g,"cate":[sub-category ids],"bookcount":n}. */
    private JSONObject recommendShelves(String json, String base) throws Exception {
        JSONObject report;
        try {
            report = new JSONObject(json);
        } catch (JSONException e) {
            report = new JSONObject();
        }
        List<JSONObject> channel = channel(report.optInt("gender"));
        JSONArray cate = report.optJSONArray("cate");
        List<JSONObject> picked = new ArrayList<>();
        for (JSONObject book : channel) {
            for (int i = 0; cate != null && i < cate.length(); i++) {
                if (book.getInt("subCategoryId") == cate.optInt(i)) {
                    picked.add(book);
                }
            }
        }
        for (JSONObject book : channel) {
            if (!picked.contains(book)) {
                picked.add(book);
            }
        }
        return reply(200, "").put("result", list(top(picked, report.optInt("bookcount", 6)), base));
    }

    // ---------------------------------------------------------------- account

    private JSONObject sendSms(String phone) throws Exception {
        if (phone.isEmpty()) {
            return reply(400, "手机号码不正确");
        }
        smsCodes.put(phone, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return reply(200, "验证码已发送");
    }

    private User checkedUser(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return null;
        }
        // A code serves once.
        smsCodes.remove(phone);
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.phone = phone;
            user.nickName = "书友" + phone.substring(Math.max(0, phone.length() - 4));
            users.put(user.id, user);
            usersByPhone.put(phone, user);
        }
        return user;
    }

    private JSONObject login(String phone, String code, String base) throws Exception {
        boolean isNew = !usersByPhone.containsKey(phone);
        User user = checkedUser(phone, code);
        if (user == null) {
            return reply(408, "验证码错误");
        }
        JSONObject result = new JSONObject()
                .put("ID", user.id)
                .put("NickName", user.nickName)
                .put("HeadPicUrl", headPicUrl(user, base))
                .put("TotalCoin", user.coins)
                .put("BookCoin", user.vouchers)
                .put("Tel", user.phone)
                .put("Uncompleted", uncompleted(user))
                .put("IsNewUser", isNew ? 1 : 0)
                .put("BookShelvesCount", user.shelf.size());
        return reply(200, "登录成功").put("result", result);
    }

    private JSONObject checkSms(String phone, String code) throws Exception {
        User user = checkedUser(phone, code);
        return user == null ? reply(408, "验证码错误") : reply(200, "").put("userid", user.id);
    }

    private JSONObject userInfo(User user, String base) throws Exception {
        if (user == null) {
            return reply(401, "请先登录");
        }
        return reply(200, "").put("data", new JSONObject()
                .put("NickName", user.nickName)
                .put("HeadPicUrl", headPicUrl(user, base))
                .put("TotalCoin", user.coins)
                .put("BookCoin", user.vouchers)
                .put("Uncompleted", uncompleted(user)));
    }

    private JSONObject changeNickname(User user, String nickName) throws Exception {
        if (user == null) {
            return reply(401, "请先登录");
        }
        if (nickName.trim().isEmpty()) {
            return reply(462, "昵称不能为空");
        }
        user.nickName = nickName.trim();
        return reply(200, "修改成功");
    }

    private JSONObject uploadHeadPic(User user, String file) throws Exception {
        if (user == null) {
            return reply(401, "请先登录");
        }
        if (file == null || file.isEmpty()) {
            return reply(463, "图片不能为空");
        }
        user.headImage = file.getBytes(LATIN_1);
        user.headPic = "/headpic/" + user.id + ".png?v=" + (++headPicVersion);
        return reply(200, "上传成功");
    }

    private String headPicUrl(User user, String base) {
        return user.headPic.isEmpty() ? "" : base + user.headPic;
    }

    // ---------------------------------------------------------------- sign-in and missions

    /** The days signed in this week (Monday = WeekDay 1) and the 3- and 7-day rewards. */
    private JSONObject signInStatus(User user) throws Exception {
        if (user == null) {
            return reply(401, "请先登录");
        }
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        JSONArray days = new JSONArray();
        for (int i = 0; i < 7; i++) {
            String date = day(monday.plusDays(i));
            if (user.signDays.contains(date)) {
                days.put(new JSONObject().put("RewardCoin", String.valueOf(SIGN_IN_VOUCHERS)).put("WeekDay", i + 1)
                        .put("SignInStatus", "1").put("Date", date));
            }
        }
        JSONArray rewards = new JSONArray()
                .put(new JSONObject().put("RewardFlag", 3).put("Status", rewardStatus(user, 3)))
                .put(new JSONObject().put("RewardFlag", 7).put("Status", rewardStatus(user, 7)));
        int streak = streak(user);
        return reply(200, "").put("result", new JSONObject()
                .put("maxContinuitySignIn", String.valueOf(streak))
                .put("isContinuitySignIn", streak > 0 ? "1" : "0")
                .put("signInList", days)
                .put("rewardList", rewards));
    }

    private JSONObject signIn(User user) throws Exception {
        if (user == null) {
            return reply(401, "请先登录");
        }
        if (!user.signDays.add(day(LocalDate.now()))) {
            return reply(461, "今天已经签到过了");
        }
        user.vouchers += SIGN_IN_VOUCHERS;
        return reply(200, "签到成功").put("result", new JSONObject().put("keepDays", streak(user)).put("rewardCoupon", SIGN_IN_VOUCHERS));
    }

    /** Status 0 = not yet reached, 1 = can be claimed, 2 = claimed this week. */
    private int rewardStatus(User user, int days) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        if (user.claims.contains("week" + day(monday) + ":" + days)) {
            return 2;
        }
        int signed = 0;
        for (int i = 0; i < 7; i++) {
            signed += user.signDays.contains(day(monday.plusDays(i))) ? 1 : 0;
        }
        return signed >= days ? 1 : 0;
    }

    private JSONObject signInReward(User user, int days) throws Exception {
        if (user == null) {
            return reply(401, "请先登录");
        }
        if ((days != 3 && days != 7) || rewardStatus(user, days) != 1) {
            return reply(464, "未达到领取条件或已领取");
        }
        user.claims.add("week" + day(LocalDate.now().with(DayOfWeek.MONDAY)) + ":" + days);
        user.vouchers += days == 3 ? 30 : 100;
        return reply(200, "领取成功");
    }

    private int streak(User user) {
        LocalDate date = LocalDate.now();
        if (!user.signDays.contains(day(date))) {
            date = date.minusDays(1);
        }
        int streak = 0;
        while (user.signDays.contains(day(date))) {
            streak++;
            date = date.minusDays(1);
        }
        return streak;
    }

    /** Mission 10 = first recharge, 11 = today's sign-in; IsComplete 0 to do, 2 claimable, 1 claimed. */
    private int missionStatus(User user, int missionId) {
        if (user == null) {
            return 0;
        }
        if (missionId == 10) {
            return user.claims.contains("mission10") ? 1 : user.recharged ? 2 : 0;
        }
        String today = day(LocalDate.now());
        return user.claims.contains("mission11:" + today) ? 1 : user.signDays.contains(today) ? 2 : 0;
    }

    private JSONObject mission(User user, int id, int type, String name, String desc, int reward) throws Exception {
        return new JSONObject().put("ID", id).put("Type", type).put("MissionName", name).put("MissionDesc", desc)
                .put("IsComplete", missionStatus(user, id)).put("Direct", type).put("Reward", reward);
    }

    private JSONObject missionList(User user) throws Exception {
        return reply(200, "")
                .put("today", LocalDate.now().toString())
                .put("welfareMission", new JSONArray().put(mission(user, 10, 2, "首次充值", "首次充值任意金额，奖励50书券", 50)))
                .put("todayMission", new JSONArray().put(mission(user, 11, 1, "每日签到", "完成今日签到，奖励5书券", 5)));
    }

    private JSONObject completeMission(User user, int missionId) throws Exception {
        if ((missionId != 10 && missionId != 11) || missionStatus(user, missionId) != 2) {
            return reply(465, "任务未完成或已领取");
        }
        user.claims.add(missionId == 10 ? "mission10" : "mission11:" + day(LocalDate.now()));
        user.vouchers += missionId == 10 ? 50 : 5;
        return reply(200, "领取成功");
    }

    private int uncompleted(User user) {
        return (missionStatus(user, 10) == 1 ? 0 : 1) + (missionStatus(user, 11) == 1 ? 0 : 1);
    }

    // ---------------------------------------------------------------- helpers

    /** One book with every field name the presenters read for a book. */
    private JSONObject book(JSONObject book, String base) throws Exception {
        String id = book.getString("id");
        String cover = base + "/cover/" + id + ".png";
        JSONArray all = book.getJSONArray("chapters");
        int free = freeSeconds(book);
        return new JSONObject()
                .put("BookId", id)
                .put("Name", book.getString("name"))
                .put("BookName", book.getString("name"))
                .put("AuthorName", book.getString("author"))
                .put("Intro", book.getString("intro"))
                .put("BookPic", cover)
                .put("BookCover", cover)
                .put("BookPicUrl", cover)
                .put("SubCategoryId", book.getInt("subCategoryId"))
                .put("SubCategoryName", subCategoryName(book))
                .put("Finished", book.getInt("finished"))
                .put("Score", book.getString("score"))
                .put("IsLimitedTimeFree", free > 0 ? 1 : 0)
                .put("LimitedTimeFreeExpSecond", free)
                .put("BookPrice", bookPrice(book))
                .put("ChapterCount", all.length())
                .put("LastChapter", new JSONObject().put("ChapterName", all.getJSONObject(all.length() - 1).getString("title")));
    }

    private JSONArray list(List<JSONObject> books, String base) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject book : books) {
            array.put(book(book, base));
        }
        return array;
    }

    private JSONObject paged(List<JSONObject> books, int page, String base) throws Exception {
        int from = (Math.max(page, 1) - 1) * BOOK_PAGE;
        List<JSONObject> part = from >= books.size() ? new ArrayList<JSONObject>()
                : books.subList(from, Math.min(from + BOOK_PAGE, books.size()));
        return reply(200, "")
                .put("totalPage", Math.max(1, (books.size() + BOOK_PAGE - 1) / BOOK_PAGE))
                .put("result", list(part, base));
    }

    /** The books of a channel (2 man, 1 woman, anything else both), most read first. */
    private List<JSONObject> channel(int sex) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject book : books.values()) {
            if (sex != 1 && sex != 2 || book.optInt("sex") == sex) {
                list.add(book);
            }
        }
        Collections.sort(list, (a, b) -> b.optInt("hot") - a.optInt("hot"));
        return list;
    }

    private List<JSONObject> byId(List<JSONObject> books) {
        List<JSONObject> list = new ArrayList<>(books);
        Collections.sort(list, (a, b) -> a.optString("id").compareTo(b.optString("id")));
        return list;
    }

    private List<JSONObject> finished(List<JSONObject> books, int finished) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject book : books) {
            if (book.optInt("finished") == finished) {
                list.add(book);
            }
        }
        return list;
    }

    private List<JSONObject> limitedFree(List<JSONObject> books) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject book : books) {
            if (freeSeconds(book) > 0) {
                list.add(book);
            }
        }
        return list;
    }

    private static <T> List<T> top(List<T> list, int count) {
        return list.subList(0, Math.min(Math.max(count, 0), list.size()));
    }

    private JSONArray subCategories(int sex, String base) throws Exception {
        JSONArray all = subCategories.getJSONArray(String.valueOf(sex == 1 ? 1 : 2));
        JSONArray array = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            int id = all.getJSONObject(i).getInt("id");
            int count = 0;
            String cover = base + "/cover/category" + id + ".png";
            for (JSONObject book : books.values()) {
                if (book.getInt("subCategoryId") == id) {
                    cover = count++ == 0 ? base + "/cover/" + book.getString("id") + ".png" : cover;
                }
            }
            array.put(new JSONObject().put("SubCategoryId", id).put("CategoryName", all.getJSONObject(i).getString("name"))
                    .put("BookCount", count).put("CoverUrl", cover));
        }
        return array;
    }

    private String subCategoryName(JSONObject book) throws Exception {
        JSONArray all = subCategories.getJSONArray(String.valueOf(book.getInt("sex")));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == book.getInt("subCategoryId")) {
                return all.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    /** Seconds left of a limited-free period (counted from the server's start), 0 when none. */
    private int freeSeconds(JSONObject book) {
        long end = startMillis + book.optInt("limitedFreeHours") * 3600000L;
        return (int) Math.max(0, (end - System.currentTimeMillis()) / 1000);
    }

    private boolean isVip(JSONObject chapter) throws Exception {
        return chapter.getInt("vip") == 1 && freeSeconds(books.get(chapter.getString("bookId"))) == 0;
    }

    private int bookPrice(JSONObject book) throws Exception {
        int price = 0;
        JSONArray all = book.getJSONArray("chapters");
        for (int i = 0; i < all.length(); i++) {
            price += all.getJSONObject(i).getInt("vip") == 1 ? all.getJSONObject(i).getInt("price") : 0;
        }
        return price;
    }

    /** A book's comments, newest first. */
    private List<JSONObject> comments(String bookId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (comment.optString("bookId").equals(bookId)) {
                list.add(0, comment);
            }
        }
        return list;
    }

    private JSONObject comment(JSONObject comment, String base) throws Exception {
        String pic = comment.optString("userPic");
        return new JSONObject()
                .put("ID", comment.getInt("id"))
                .put("BookId", comment.getString("bookId"))
                .put("UserId", String.valueOf(comment.optInt("userId")))
                .put("UserName", comment.optString("userName"))
                .put("UserPic", pic.isEmpty() ? "" : base + pic)
                .put("Content", comment.optString("content"))
                .put("GoodCount", comment.optInt("goodCount"))
                .put("ReplyCount", comment.optString("replyCount", "0"))
                .put("PublishTimeString", comment.optString("time"));
    }

    private static JSONObject reply(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static String day(LocalDate date) {
        return date.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** A plain picture for covers and banners, its colour taken from the name. */
    private static byte[] picture(String path) throws IOException {
        boolean banner = path.startsWith("/banner/");
        int width = banner ? 750 : 300;
        int height = banner ? 292 : 400;
        int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, y > height * 2 / 3 && y < height * 3 / 4 ? 0xF0F0F0 : colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A request value: decrypted when it is encrypted, else as sent. */
    private static String value(String raw) {
        try {
            return CryptoUtil.decrypt(raw);
        } catch (Exception e) {
            return raw;
        }
    }

    private static String value(Map<String, String> params, String name) {
        return params.containsKey(name) ? value(params.get(name)) : "";
    }

    private User user(Map<String, String> params, String name) {
        return users.get(toInt(value(params, name)));
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Query and form values, URL-decoded; multipart parts by name (files as ISO-8859-1 text). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeInto(params, exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(exchange.getRequestBody());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeInto(params, new String(body, UTF_8));
        } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(body, LATIN_1).split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split < 0 || name < 0 || name > split) {
                    continue;
                }
                String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                boolean file = part.substring(0, split).contains("filename=");
                params.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        file ? content : new String(content.getBytes(LATIN_1), UTF_8));
            }
        }
        return params;
    }

    private static void decodeInto(Map<String, String> params, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
