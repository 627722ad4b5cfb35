/*
 * Holds one pay option and the balance: each int count has a second getter name, and each setter
 * writes a field under another name, e.g. setTotalCoin(50) makes getCoins() and getCoinCount()
 * both 50.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * One pay option for chapters, with the user's balance: coins (书币) and vouchers (书券).
 */
public class ChapterInfo {

    private int coins;
    private int vouchers;
    // 1 when the option can be bought
    private int status;
    private int price;
    private String payName;
    /**
     * rewardCoin is text while the balances are ints.
     */
    private String rewardCoin;
    private String rewardLabel;

    public int getCoins() {
        return coins;
    }

    public int getCoinCount() {
        return coins;
    }

    public void setTotalCoin(int totalCoin) {
        this.coins = totalCoin;
    }

    public int getVouchers() {
        return vouchers;
    }

    public int getVoucherCount() {
        return vouchers;
    }

    /**
     * Feeds vouchers, not coins, so setBookCoin(20) shows up in getVouchers() and
     * getVoucherCount().
     */
    public void setBookCoin(int bookCoin) {
        this.vouchers = bookCoin;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Writes status, read back through getStatus.
     */
    public void setVisable(int visable) {
        this.status = visable;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Writes price, read back through getPrice.
     */
    public void setPriceCoin(int priceCoin) {
        this.price = priceCoin;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setRewardCoin(String rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public void setRewardLabel(String rewardLabel) {
        this.rewardLabel = rewardLabel;
    }
}
