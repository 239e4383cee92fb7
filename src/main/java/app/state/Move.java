package app.state;

/**
 * One recorded move: count cards went from pile from to pile to, and the move added score points.
 */
public class Move {
    /**
     * These are indices into MainActivity.piles; undo moves count cards back and subtracts score.
     */
    public int from;
    public int to;
    public int count;
    public int score;

    public Move(int from, int to, int count, int score) {
        this.from = from;
        this.to = to;
        this.count = count;
        this.score = score;
    }
}
