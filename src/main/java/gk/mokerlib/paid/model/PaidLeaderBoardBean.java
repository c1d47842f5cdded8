/*
 * Holds a leaderboard reply: a list of top users, a ranking list and a separate rank as a plain
 * int, which is 0 when unset.
 */
package gk.mokerlib.paid.model;

import java.util.List;

public class PaidLeaderBoardBean {

    private List<PaidLeaderBoardUserBean> topUsers;
    private List<PaidLeaderBoardUserBean> usersRanking;
    private int rank;

    public List<PaidLeaderBoardUserBean> getTopUsers() {
        return topUsers;
    }

    public List<PaidLeaderBoardUserBean> getUsersRanking() {
        return usersRanking;
    }

    public int getRank() {
        return rank;
    }
}
