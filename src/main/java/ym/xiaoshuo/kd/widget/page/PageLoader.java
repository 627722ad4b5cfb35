/*
 * Drives the reader's text. openBook fills the catalogue, from the network chapter beans or by
 * splitting a local file, and restores the saved chapter and page. loadChapter then turns the
 * current chapter's text into Page objects that PageView draws. The status field gates everything:
 * only a finished chapter has pages and can be turned. A network chapter stays loading until the
 * listener has stored its content and calls openChapter. pendingPage carries the wanted page
 * across a layout.
 */
package ym.xiaoshuo.kd.widget.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ym.xiaoshuo.kd.model.bean.BookChapterBean;
import ym.xiaoshuo.kd.model.bean.ChapterContent;
import ym.xiaoshuo.kd.model.bean.ChapterRecord;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.local.ReadSettings;
import ym.xiaoshuo.kd.util.CryptoUtil;

/**
 * Holds the opened book's catalogue and the current chapter and page, lays a chapter's text out
 * in pages the size of its PageView and draws them. A network book's chapter text is the
 * ChapterContent stored by BookRecordManager; while it is missing the loader is in the loading
 * status and asks its listener for it. A local book is a text file split at its chapter titles.
 */
public class PageLoader {

    /**
     * The same three values are returned by getStatus for the reader to act on.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;

    // Page to show once a chapter is laid out: LAST_PAGE for its last page, NO_PAGE to keep the
    // current text position.
    private static final int LAST_PAGE = -1;
    private static final int NO_PAGE = -2;
    // The current chapter and this many following ones are asked for together.
    private static final int NEARBY_CHAPTERS = 3;
    /**
     * Matches a whole line (MULTILINE mode) that, after optional spaces, tabs or ideographic
     * spaces, starts with a numbered heading, in ASCII, full-width or Chinese numerals followed by
     * a heading word, or with one of four fixed headings. It may carry up to 30 more characters,
     * and group 1 is the heading without the leading space.
     */
    private static final Pattern CHAPTER_TITLE = Pattern.compile(
            "^[ \\t\\u3000]*((第[0-9０-９零〇一二两三四五六七八九十百千万]+[章节回卷集部篇]|序章|楔子|尾声|番外)[^\\n]{0,30})$",
            Pattern.MULTILINE);

    public interface PageListener {
        void onChapterChanged(int pos);

        void onCategoriesUpdated(List<ChapterCategory> chapters);

        void onChaptersLoaded(List<ChapterCategory> chapters, int position);

        void onPageChangeStart(int pos);

        void onPageChangeEnd(int pos);
    }

    /**
     * One laid-out page, or (with a message) the placeholder shown while a chapter is not there.
     */
    static class Page {
        String chapterTitle;
        String message;
        /**
         * start is the offset of the page's first line, counted in the indented paragraph text;
         * index and count number the page within its chapter and stay 0 on placeholders.
         */
        int start;
        int index;
        int count;
        /**
         * Filled only on a chapter's first page.
         */
        final List<String> titleLines = new ArrayList<>();
        // A line that ends a paragraph ends with "\n".
        final List<String> lines = new ArrayList<>();
    }

    private final PageView pageView;
    private final boolean local;
    private PageListener listener;
    // Set when the book was opened before a listener was there to hear about it.
    private boolean pendingOpen;

    private String bookId;
    private List<BookChapterBean> chapterBeans;
    private final List<ChapterCategory> categories = new ArrayList<>();
    private final List<String> localTexts = new ArrayList<>();

    private int status = STATUS_LOADING;
    /**
     * True while the current chapter is awaited after a request; it is cleared when the text
     * arrives or loading stops.
     */
    private boolean requesting;
    private int chapterIndex;
    /**
     * An index into pages; it is meaningful only while status is STATUS_FINISH.
     */
    private int pagePos;
    /**
     * Also holds a wanted page across a load that has no text yet, until a later layout can use
     * it.
     */
    private int pendingPage = NO_PAGE;
    private String chapterText;
    private List<Page> pages = new ArrayList<>();

    private int textSize;
    private int pageMode;
    /**
     * A percentage from 0 to 100; it sets the fill width of the battery icon.
     */
    private int battery = 100;
    private final boolean nightMode;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * margin is the 16dp left and right inset of the text; tipHeight is the 30dp band at the top
     * and bottom that holds the title and status tips.
     */
    private final int margin;
    private final int tipHeight;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    PageLoader(PageView pageView, boolean local) {
        this.pageView = pageView;
        this.local = local;
        float density = pageView.getResources().getDisplayMetrics().density;
        margin = (int) (16 * density);
        tipHeight = (int) (30 * density);
        ReadSettings settings = ReadSettings.getInstance();
        textSize = settings.getTextSize();
        pageMode = settings.getPageMode();
        nightMode = settings.isNightMode();
        textPaint.setColor(nightMode ? 0xFF7D7D7D : 0xFF3A3A3A);
        titlePaint.setColor(textPaint.getColor());
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        tipPaint.setColor(nightMode ? 0xFF5A5A5A : 0xFF8A8A8A);
        // 12sp, so the tips follow the font scale.
        tipPaint.setTextSize(12 * pageView.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPageListener(PageListener listener) {
        this.listener = listener;
        // A listener that arrives after openBook still gets the open callbacks, so setPageListener
        // and openBook may come in either order.
        if (pendingOpen) {
            dispatchOpen();
        }
    }

    public void setChapters(List<BookChapterBean> chapters) {
        // Used only for network books whose CollBookBean carries no chapter list of its own.
        chapterBeans = chapters;
    }

    /**
     * Builds the catalogue (the book's chapters, or the chapters of a local file), goes to the
     * saved reading position and tells the listener.
     */
    public void openBook(CollBookBean book) {
        bookId = book.getBookId();
        categories.clear();
        localTexts.clear();
        if (local) {
            readLocalChapters(book);
        } else {
            List<BookChapterBean> chapters = book.getBookChapters() != null ? book.getBookChapters() : chapterBeans;
            if (chapters != null) {
                for (BookChapterBean bean : chapters) {
                    ChapterCategory category = new ChapterCategory();
                    category.setTitle(bean.getTitle());
                    category.setChapterId(bean.getChapterId());
                    category.setBookId(bookId);
                    // The link of a network chapter is its chapter id.
                    category.setLink(bean.getChapterId());
                    category.setPayStatus(bean.getPayStatus());
                    category.setWordCount(bean.getWordCount());
                    categories.add(category);
                }
            }
        }
        ChapterRecord record = BookRecordManager.getInstance().getChapterRecord(bookId);
        chapterIndex = 0;
        // Page 0 is the default, so a first layout lands on the first page rather than on a kept
        // text offset.
        pendingPage = 0;
        // A saved chapter past the catalogue (chapter 40 of a 30-chapter list) is ignored, and
        // reading starts at chapter 0, page 0; negative saved values are raised to 0.
        if (record != null && record.getChapter() < categories.size()) {
            chapterIndex = Math.max(record.getChapter(), 0);
            pendingPage = Math.max(record.getPagePos(), 0);
        }
        // Loading comes before the dispatch, so the listener callbacks see the final status; a
        // stored chapter is already laid out by then.
        loadChapter();
        dispatchOpen();
    }

    private void dispatchOpen() {
        if (listener == null) {
            pendingOpen = true;
            return;
        }
        pendingOpen = false;
        listener.onCategoriesUpdated(categories);
        // A local book needs no fetching; a network book always asks for its chapters on opening,
        // even when they are stored.
        if (local) {
            listener.onChapterChanged(chapterIndex);
        } else {
            requestChapters(true);
        }
    }

    /**
     * Asks the listener for the current chapter and the next ones (current first) when one of
     * them is not stored yet, or always when the book has just been opened.
     */
    private void requestChapters(boolean always) {
        if (local || listener == null || categories.isEmpty()) {
            return;
        }
        List<ChapterCategory> nearby = new ArrayList<>();
        // Starts true when the current chapter itself is not shown, and then no further lookups
        // are made.
        boolean missing = status != STATUS_FINISH;
        // With chapterIndex 5 in a 7-chapter book, nearby holds only chapters 5 and 6.
        for (int i = chapterIndex; i < categories.size() && i < chapterIndex + NEARBY_CHAPTERS; i++) {
            nearby.add(categories.get(i));
            // Only chapters after the current one are looked up, and the lookups stop at the first
            // missing one.
            if (i > chapterIndex && !missing) {
                missing = BookRecordManager.getInstance().getChapterContent(bookId, categories.get(i).getTitle()) == null;
            }
        }
        requesting = status != STATUS_FINISH;
        if (always || missing) {
            listener.onChaptersLoaded(nearby, chapterIndex);
        }
    }

    /**
     * Opens the current chapter once its content has been stored; without it the loader stays
     * in the loading status.
     */
    public void openChapter() {
        // A chapter already shown is not read or laid out again.
        if (status == STATUS_FINISH) {
            return;
        }
        loadChapter();
    }

    private void loadChapter() {
        // Cleared first, so a failure leaves no pages of the previous chapter. pendingPage is kept
        // for layoutPages.
        pages = new ArrayList<>();
        pagePos = 0;
        chapterText = null;
        status = STATUS_LOADING;
        // An empty catalogue stays in the loading status with no pages.
        if (categories.isEmpty()) {
            pageView.invalidate();
            return;
        }
        try {
            chapterText = readChapterText(chapterIndex);
            if (chapterText != null) {
                status = STATUS_FINISH;
                requesting = false;
                layoutPages();
            } else if (local) {
                status = STATUS_ERROR;
            }
        } catch (Exception e) {
            status = STATUS_ERROR;
            requesting = false;
        }
        pageView.invalidate();
    }

    private String readChapterText(int index) throws Exception {
        if (local) {
            return localTexts.get(index);
        }
        // Stored content is looked up by book id and chapter title, not by chapter id.
        ChapterContent content = BookRecordManager.getInstance().getChapterContent(bookId, categories.get(index).getTitle());
        if (content == null || content.getDetails() == null) {
            return null;
        }
        return CryptoUtil.decrypt(content.getDetails());
    }

    private void readLocalChapters(CollBookBean book) {
        String text = "";
        try {
            text = readFile(new File(book.getPath()));
        } catch (IOException e) {
            // An unreadable file still gets one (failed) chapter, so the catalogue is never empty.
            localTexts.add(null);
            addLocalCategory(book.getTitle());
            return;
        }
        Matcher matcher = CHAPTER_TITLE.matcher(text);
        int end = 0;
        String title = null;
        while (matcher.find()) {
            String before = text.substring(end, matcher.start());
            // Text before the first heading becomes a chapter under a fixed preface title only
            // when it is not blank. From then on, every stretch between two headings becomes a
            // chapter, even an empty one.
            if (title != null || before.trim().length() > 0) {
                localTexts.add(before);
                addLocalCategory(title != null ? title : "前言");
            }
            title = matcher.group(1).trim();
            // The heading line itself is left out of the chapter text, since the next chunk starts
            // after the match.
            end = matcher.end();
        }
        // The last chunk always becomes a chapter. A file with no headings is a single chapter
        // named after the book.
        localTexts.add(text.substring(end));
        addLocalCategory(title != null ? title : book.getTitle());
    }

    private void addLocalCategory(String title) {
        ChapterCategory category = new ChapterCategory();
        category.setTitle(title);
        // The id is the chapter's index as a string: "0", "1", and so on.
        category.setChapterId(String.valueOf(categories.size()));
        category.setBookId(bookId);
        categories.add(category);
    }

    private static String readFile(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // readFully reads exactly the file's length in bytes into the array.
            in.readFully(data);
        }
        String text;
        try {
            // A strict decoder throws on malformed bytes, where new String would only put in
            // replacement characters; that throw is what triggers the GBK fallback.
            text = Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(data)).toString();
        } catch (CharacterCodingException e) {
            // Chinese text files that are not UTF-8 are mostly GBK.
            text = new String(data, "GBK");
        }
        // Dropping the byte order mark and turning every line ending into \n lets the split on \n
        // see exactly one break per line.
        return text.replace("\uFEFF", "").replace("\r\n", "\n").replace('\r', '\n');
    }

    /**
     * Lays the current chapter out in pages of the view's size. Until the view has a size this
     * does nothing; onSizeChanged calls it again.
     */
    private void layoutPages() {
        int width = pageView.getWidth() - 2 * margin;
        int bottom = pageView.getHeight() - tipHeight;
        // If bottom is no more than tipHeight, there is no room between the two tip bands.
        if (chapterText == null || width <= 0 || bottom <= tipHeight) {
            return;
        }
        // With NO_PAGE (for example after a text size change), the start offset of the page on
        // screen is kept, so the reader stays near the same text.
        int keepStart = pendingPage == NO_PAGE && !pages.isEmpty() ? pages.get(pagePos).start : 0;
        float lineGap = lineGap();
        // The sizes are in pixels; the title is 1.3 times the body text.
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(textSize * 1.3f);

        List<Page> result = new ArrayList<>();
        Page page = newPage(0);
        float y = tipHeight;
        String chapterTitle = categories.get(chapterIndex).getTitle();
        char[] title = (chapterTitle == null ? "" : chapterTitle).toCharArray();
        for (int i = 0; i < title.length; ) {
            // At least one character per line, so a width narrower than one glyph still moves
            // forward.
            int n = Math.max(titlePaint.breakText(title, i, title.length - i, width, null), 1);
            page.titleLines.add(new String(title, i, n));
            y += titlePaint.getTextSize() + lineGap;
            i += n;
        }
        // One text size of space between the title and the body. The title lines themselves never
        // break onto a second page.
        y += textSize;
        int offset = 0;
        for (String paragraph : chapterText.split("\n")) {
            // Trims ASCII whitespace and ideographic spaces at both ends; the paragraphs left
            // blank are skipped and do not count toward offset.
            paragraph = paragraph.replaceAll("^[\\s\\u3000]+|[\\s\\u3000]+$", "");
            if (paragraph.length() == 0) {
                continue;
            }
            // Every paragraph is indented by two ideographic spaces, and these count toward the
            // page offsets.
            char[] chars = ("\u3000\u3000" + paragraph).toCharArray();
            for (int i = 0; i < chars.length; ) {
                // A new page starts before a line that would reach the bottom band, but never
                // while the page is empty, so one line always fits even on a tiny view.
                if (y + textSize > bottom && (page.lines.size() > 0 || page.titleLines.size() > 0)) {
                    result.add(page);
                    page = newPage(offset + i);
                    y = tipHeight;
                }
                int n = Math.max(textPaint.breakText(chars, i, chars.length - i, width, null), 1);
                boolean end = i + n >= chars.length;
                page.lines.add(new String(chars, i, n) + (end ? "\n" : ""));
                // With textSize 40 and the default spacing (lineGap 28), a line adds 68 px and the
                // last line of a paragraph adds 96 px.
                y += textSize + (end ? 2 * lineGap : lineGap);
                i += n;
            }
            offset += chars.length;
        }
        result.add(page);
        for (int i = 0; i < result.size(); i++) {
            result.get(i).index = i;
            result.get(i).count = result.size();
        }
        pages = result;

        // LAST_PAGE picks the final page. A saved page is capped at the last page, so page 12 of
        // an 8-page layout shows page 7.
        if (pendingPage == LAST_PAGE) {
            pagePos = pages.size() - 1;
        } else if (pendingPage >= 0) {
            pagePos = Math.min(pendingPage, pages.size() - 1);
        } else {
            pagePos = 0;
            // Picks the last page whose start is at or before keepStart; with starts 0, 900 and
            // 1800 and keepStart 1200, pagePos becomes 1.
            while (pagePos + 1 < pages.size() && pages.get(pagePos + 1).start <= keepStart) {
                pagePos++;
            }
        }
        // Reset, so later layouts keep the reading position.
        pendingPage = NO_PAGE;
    }

    private Page newPage(int start) {
        Page page = new Page();
        page.chapterTitle = categories.get(chapterIndex).getTitle();
        page.start = start;
        return page;
    }

    /**
     * Spacing mode 0 gives 0.4 times the text size, mode 2 gives 1.0 times, and any other mode 0.7
     * times.
     */
    private float lineGap() {
        switch (ReadSettings.getInstance().getSpacingMode()) {
            case 0:
                return textSize * 0.4f;
            case 2:
                return textSize;
            default:
                return textSize * 0.7f;
        }
    }

    void onSizeChanged() {
        // Lays out the current chapter now that the view has a size.
        layoutPages();
        pageView.invalidate();
    }

    /**
     * The page now on screen, or a placeholder page while the chapter is loading (with its message)
     * or failed (blank: the reader shows its own fail panel).
     */
    Page getCurrentPage() {
        if (status == STATUS_FINISH && !pages.isEmpty()) {
            return pages.get(pagePos);
        }
        // A new placeholder on each call; failed chapters get one with no message.
        Page page = new Page();
        page.chapterTitle = categories.isEmpty() ? "" : categories.get(chapterIndex).getTitle();
        if (status == STATUS_LOADING) {
            page.message = "正在加载…";
        }
        return page;
    }

    int getBackgroundColor() {
        return nightMode ? 0xFF1B1B1B : 0xFFF3EBD9;
    }

    void drawPage(Canvas canvas, Page page) {
        int width = pageView.getWidth();
        int height = pageView.getHeight();
        canvas.drawColor(getBackgroundColor());
        float tipSize = tipPaint.getTextSize();
        if (page.chapterTitle != null) {
            // The baseline sits so that the tip text is centred in the top band.
            canvas.drawText(page.chapterTitle, margin, (tipHeight + tipSize) / 2, tipPaint);
        }
        if (page.message != null) {
            textPaint.setTextSize(textSize);
            // The message is centred horizontally, with its baseline at half the height.
            canvas.drawText(page.message, (width - textPaint.measureText(page.message)) / 2, height / 2, textPaint);
        } else {
            float lineGap = lineGap();
            // Repeats layoutPages' y steps, adding each size before drawing at the baseline, so
            // the lines land where they were measured.
            float y = tipHeight;
            for (String line : page.titleLines) {
                y += titlePaint.getTextSize();
                canvas.drawText(line, margin, y, titlePaint);
                y += lineGap;
            }
            if (page.titleLines.size() > 0) {
                y += textSize;
            }
            for (String line : page.lines) {
                y += textSize;
                boolean end = line.endsWith("\n");
                // The trailing \n only marks a paragraph end and is cut off before drawing.
                canvas.drawText(end ? line.substring(0, line.length() - 1) : line, margin, y, textPaint);
                y += end ? 2 * lineGap : lineGap;
            }
        }

        // Status line: battery and time on the left, page n/m on the right.
        float baseline = height - (tipHeight - tipSize) / 2;
        int batteryWidth = (int) (tipSize * 1.8f);
        int batteryHeight = (int) (tipSize * 0.8f);
        // The battery outline is 1.8 times the tip size wide and 0.8 times as tall, with its
        // bottom on the baseline; the nub on its right is a quarter of its height.
        float top = baseline - batteryHeight;
        tipPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(margin, top, margin + batteryWidth, baseline, tipPaint);
        tipPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(margin + batteryWidth, top + batteryHeight / 4, margin + batteryWidth + batteryHeight / 4, baseline - batteryHeight / 4, tipPaint);
        // The fill is inset by 2 px and scaled by the battery level; at 50% with a 22 px outline
        // it is 9 px wide.
        canvas.drawRect(margin + 2, top + 2, margin + 2 + (batteryWidth - 4) * battery / 100f, baseline - 2, tipPaint);
        canvas.drawText(timeFormat.format(new Date()), margin + batteryWidth + tipSize, baseline, tipPaint);
        // Placeholders have no message-free count, so they show no page number.
        if (page.message == null && page.count > 0) {
            String number = (page.index + 1) + "/" + page.count;
            canvas.drawText(number, width - margin - tipPaint.measureText(number), baseline, tipPaint);
        }
    }

    /**
     * Goes to the next page, into the next chapter after a chapter's last page.
     */
    boolean next() {
        if (!canTurn()) {
            return false;
        }
        if (pagePos + 1 < pages.size()) {
            // The listener hears the old pagePos, before the change.
            firePageChangeStart();
            pagePos++;
            return true;
        }
        if (chapterIndex + 1 >= categories.size()) {
            return false;
        }
        firePageChangeStart();
        // Opens page 0 of the next chapter. If that chapter is not stored, the loading placeholder
        // shows and the turn still counts as done.
        changeChapter(chapterIndex + 1, 0);
        return true;
    }

    /**
     * Goes to the previous page, onto the previous chapter's last page from a chapter's first.
     */
    boolean prev() {
        if (!canTurn()) {
            return false;
        }
        if (pagePos > 0) {
            firePageChangeStart();
            pagePos--;
            return true;
        }
        if (chapterIndex == 0) {
            return false;
        }
        firePageChangeStart();
        // LAST_PAGE is resolved in layoutPages once the text is there. For a chapter that is not
        // stored it waits in pendingPage until openChapter lays the chapter out.
        changeChapter(chapterIndex - 1, LAST_PAGE);
        return true;
    }

    /**
     * Pages turn only in a chapter that is shown; a loading or failed chapter stays until its
     * content comes (the listener asks for it again on such a turn).
     */
    private boolean canTurn() {
        return status == STATUS_FINISH && !pages.isEmpty();
    }

    private void firePageChangeStart() {
        if (listener != null) {
            listener.onPageChangeStart(pagePos);
        }
    }

    void onPageTurnEnd() {
        if (listener != null) {
            listener.onPageChangeEnd(pagePos);
        }
    }

    private void changeChapter(int index, int page) {
        chapterIndex = index;
        // The wanted page is set before loading, so the layout inside loadChapter uses it.
        pendingPage = page;
        loadChapter();
        if (listener != null) {
            listener.onChapterChanged(index);
            // Asks for the chapters around the new one only when one of them is missing.
            requestChapters(false);
        }
    }

    public void jumpToChapter(int index) {
        if (index < 0 || index >= categories.size()) {
            return;
        }
        // Ends any turn in progress before the chapter changes under it.
        pageView.finishTurn();
        changeChapter(index, 0);
    }

    public int getCurrentIndex() {
        return chapterIndex;
    }

    /**
     * 1 loading, 2 shown, 3 failed. A failed network chapter whose content has been stored since
     * (a retry) counts as loading again, so that it gets opened.
     */
    public int getStatus() {
        // Changes the status as a side effect, so the caller's next openChapter reloads the
        // chapter instead of returning early.
        if (status == STATUS_ERROR && !local && !categories.isEmpty()
                && BookRecordManager.getInstance().getChapterContent(bookId, categories.get(chapterIndex).getTitle()) != null) {
            status = STATUS_LOADING;
        }
        return status;
    }

    /**
     * The content of the current chapter could not be had: the loading status becomes failed.
     */
    public void stopLoading() {
        // Only a loading chapter becomes failed; a chapter already shown stays shown.
        if (status == STATUS_LOADING) {
            status = STATUS_ERROR;
        }
        requesting = false;
        pageView.invalidate();
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setTextSize(int textSize, boolean save) {
        this.textSize = textSize;
        if (save) {
            ReadSettings.getInstance().setTextSize(textSize);
        }
        // pendingPage is normally NO_PAGE here, so the new layout keeps the text on screen.
        layoutPages();
        pageView.invalidate();
    }

    public void setPageStyle(int pageMode) {
        // Only stored; PageView reads it through getPageMode, and no new layout is needed.
        this.pageMode = pageMode;
        pageView.invalidate();
    }

    int getPageMode() {
        return pageMode;
    }

    public void updateBattery(int level) {
        battery = level;
        pageView.invalidate();
    }

    public void updateTime() {
        // The time is read when drawing, so a redraw is all an update needs.
        pageView.invalidate();
    }

    public boolean volumeUp() {
        // Volume up turns back and volume down turns forward; both always report the key as
        // handled.
        pageView.turnPage(false, false);
        return true;
    }

    public boolean volumeDown() {
        pageView.turnPage(true, false);
        return true;
    }

    /**
     * Stores the current chapter and page as the book's reading record.
     */
    public void saveReadingState() {
        if (bookId == null || categories.isEmpty()) {
            return;
        }
        ChapterRecord record = new ChapterRecord();
        record.setBookId(bookId);
        record.setChapter(chapterIndex);
        // While a chapter waits for its text, the page it will open at is saved instead of the
        // current pagePos.
        record.setPagePos(pendingPage >= 0 ? pendingPage : pagePos);
        BookRecordManager.getInstance().saveChapterRecord(record);
    }

    public void release() {
        // Drops the listener and the texts; the catalogue and the book id stay.
        listener = null;
        pendingOpen = false;
        pageView.finishTurn();
        pages = new ArrayList<>();
        chapterText = null;
        localTexts.clear();
    }
}
