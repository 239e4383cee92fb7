/*
 * A game record with a static current instance and a shared Gson object, the JSON converter. A new
 * state takes a random value from DealNumbers.deals as its startCard string. It starts with empty
 * move, index and column lists, and with zero score and seconds.
 */
package app.state;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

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
        // Picks a random entry of DealNumbers.deals; the table must not be empty, or nextInt
        // throws.
        this.startCard = String.valueOf(DealNumbers.deals[new Random().nextInt(DealNumbers.deals.length)]);
        this.moves = new LinkedList<>();
        this.indices = new ArrayList<>();
        this.columns = new ArrayList<>();
    }
}
