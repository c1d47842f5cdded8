/*
 * One leaderboard row; only rank can be changed after the object is built, and userId is a boxed
 * Integer, so it can be null where the int rank defaults to 0.
 */
package gk.mokerlib.paid.model;

public class PaidLeaderBoardUserBean {

    private Integer userId;
    private int rank;
    private String name;
    private String image;
    private String marks;

    public Integer getUserId() {
        return userId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getMarks() {
        return marks;
    }
}
