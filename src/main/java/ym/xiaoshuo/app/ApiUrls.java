/*
 * Builds the server's request addresses by string concatenation: constants for POST endpoints, and
 * static methods that put ints and strings into the path or query with no encoding. The class
 * holds no state, so every call builds a fresh string from its arguments alone.
 */
package ym.xiaoshuo.app;

/**
 * Addresses of the novel server. The host is only an example: HttpClient sends every URL to the
 * server address setting and keeps path and query. Values that callers encrypt arrive here already
 * encrypted (URL-safe), so they go into the query as they are.
 */
public class ApiUrls {

    /**
     * Every address appends its path right after this prefix, so the trailing slash must stay.
     */
    private static final String BASE = "http://api.example/novel/";

    /** POST uid, nname, sign. */
    public static final String CHANGE_NICK_NAME_URL = BASE + "changenickname";

    /** POST json {"userId":N,"bookid":[...]}, sign, as the shelf's deletebookshelves. */
    public static final String ADD_BOOKSHELVES_URL = BASE + "addbookshelves";

    /** POST userid, missionid, sign, apptype. */
    public static final String MISSION_COMPLETED_URL = BASE + "missioncompleted";

    /** GET, the caller appends ?json= with the encrypted guide report. */
    public static final String RECOMMEND_SHELVES_BY_SCATE_URL = BASE + "recommendshelvesbyscate";

    /** POST userid, sign, type (3 or 7 days). */
    public static final String WEEK_SIGN_IN_REWARD_URL = BASE + "weeksigninreward";

    /** Home page of a channel, sex 2 man / 1 woman. */
    public static String getHomepageUrl(int sex) {
        // For example sex 2 gives BASE + "homepage.html?sex=2"; other values are passed through
        // unchecked.
        return BASE + "homepage.html?sex=" + sex;
    }

    /** Block page of a channel, type 1 original / 2 finished / 3 best-selling. */
    public static String getBlockPageUrl(int sex, int type) {
        return BASE + "blockpage.html?sex=" + sex + "&type=" + type;
    }

    /** Ranking of a channel, rankKind 0 selling / 5 finished / 3 serial / 6 original. */
    public static String getBookRankListUrl(int sex, int rankKind, int sort, int page) {
        // Worked example: (2, 5, 1, 3) gives "bookranklist.html?sex=2&rank=5&sort=1&page=3";
        // rankKind goes out under the name rank.
        return BASE + "bookranklist.html?sex=" + sex + "&rank=" + rankKind + "&sort=" + sort + "&page=" + page;
    }

    /** Books of a sub-category, listType 1 all / 2 finished / 3 serial / 4 free. */
    public static String getSubCategoryBookListUrl(int sex, int subCategoryId, int listType, int page) {
        // listType is sent as type, so (1, 7, 4, 2) gives
        // "subcategorybooklist.html?sex=1&subcategoryid=7&type=4&page=2".
        return BASE + "subcategorybooklist.html?sex=" + sex + "&subcategoryid=" + subCategoryId
                + "&type=" + listType + "&page=" + page;
    }

    public static String getFreeRankListUrl(int page) {
        return BASE + "freeranklist.html?page=" + page;
    }

    public static String getHotSearchBookInfoUrl(int sex) {
        return BASE + "hotsearchbookinfo.html?sex=" + sex;
    }

    public static String getBookPictureListUrl(int sex, int page) {
        return BASE + "bookpicturelist.html?sex=" + sex + "&page=" + page;
    }

    public static String getBookDetailUrl(String bookId) {
        // bookId is concatenated as is, so it must contain no '&' or '#' of its own.
        return BASE + "bookdetail.html?bookid=" + bookId;
    }

    /** Comments of a book, page counted from 1. */
    public static String getBookCommentsPageUrl(String bookId, int page) {
        return BASE + "bookcomments.html?bookid=" + bookId + "&page=" + page;
    }

    /** The book id goes into the path: ReadPresenter appends its own "?uid=..&sign=..". */
    public static String getChapterListUrl(String bookId) {
        // For "123" this gives "chapterlist/123.html", which has no query yet, so the caller's
        // "?uid=" starts one correctly.
        return BASE + "chapterlist/" + bookId + ".html";
    }

    /** Shelf of a logged-in user; sex is plain text. */
    public static String getBookshelvesUrl(String userId, String sign, String sex) {
        return BASE + "bookshelves?userid=" + userId + "&sign=" + sign + "&sex=" + sex;
    }

    /** Shelf of a guest; sex is plain text. */
    public static String getBookshelvesBySignUrl(String sign, String sex) {
        // Unlike getBookshelvesUrl there is no userid; sign comes first.
        return BASE + "bookshelvesbysign?sign=" + sign + "&sex=" + sex;
    }

    public static String getWeekSignInStatusUrl(String userId, String sign) {
        // userId and sign are appended raw, userid first.
        return BASE + "weeksigninstatus?userid=" + userId + "&sign=" + sign;
    }

    /** POST userid, sign, gender, apptype. */
    public static String getUserSignInUrl() {
        // Returns the same string on every call, like the constants above.
        return BASE + "usersignin";
    }

    public static String getUserMissionListUrl(String userId, String sign, String appType) {
        // appType is a string here, placed last as apptype.
        return BASE + "usermissionlist?userid=" + userId + "&sign=" + sign + "&apptype=" + appType;
    }
}
