package app.state;

import app.sound.ValueTable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Holds one game's moves, column contents, score and elapsed seconds; instance is shared
 * statically.
 */
public class GameState {
    public static GameState instance;
    public static Gson helper = new Gson();
    public String startCard;
    public LinkedList<Move> moves;
    public List<Integer> indices;
    public List<List<Integer>> columns;
    public int score = 0;
    public int seconds = 0;

    public GameState() {
        // Picks a random entry of ValueTable.indexTable; the table must not be empty, or nextInt
        // throws.
        this.startCard = String.valueOf(ValueTable.indexTable[new Random().nextInt(ValueTable.indexTable.length)]);
        this.moves = new LinkedList<>();
        this.indices = new ArrayList<>();
        this.columns = new ArrayList<>();
    }
}
