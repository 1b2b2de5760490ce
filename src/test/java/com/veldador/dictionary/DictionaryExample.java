/*
 * Walks the module's bridge methods in the order an app would use them: check readiness, build the
 * dictionary, check again, solve one board, then edit the word list and undo those edits. Every
 * call goes through RecordingPromise and blocks until the module settles it, so results print in
 * call order even when the module answers on another thread. The solve result arrives as a JSON
 * string and is parsed with Gson into the response types TableSolver returns.
 */
package com.veldador.dictionary;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;
import com.veldador.dictionary.entities.Move;
import com.veldador.dictionary.entities.SolutionEntities;
import com.veldador.dictionary.entities.TableSolverTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/**
 * Plays React Native's host, which can't run here: registers the module through DictionaryPackage
 * under Robolectric and calls it as JavaScript would, printing each result.
 * Run it with: mvn -B test -Dtest=DictionaryExample
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryExample {
    private DictionaryModule module;

    /**
     * Returns the resolved value, or the Throwable on rejection, so a failed call prints its
     * exception instead of throwing; a promise left unsettled fails after 30 seconds.
     */
    private Object call(String what, Consumer<RecordingPromise> method) throws InterruptedException {
        RecordingPromise promise = new RecordingPromise();
        method.accept(promise);
        Object result = promise.await();
        System.out.println(what + " -> " + result);
        return result;
    }

    @Test
    public void run() throws InterruptedException {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The package returns exactly one module, so index 0 is the DictionaryModule.
        module = (DictionaryModule) new DictionaryPackage().createNativeModules(context).get(0);
        System.out.println("module: NativeModules." + module.getName());

        // Readiness is read before and after prepareDictionary to show the flag change.
        call("isTableSolverReady", module::isTableSolverReady);
        call("prepareDictionary", module::prepareDictionary);
        call("isTableSolverReady", module::isTableSolverReady);

        // "kalem" across row 8 and "ev" down column 9; the board's 'v' is a joker.
        JavaOnlyMap inputs = JavaOnlyMap.of(
                "table", TableSolverTest.board(8, "-----kalem-----", 9, "--------v------"),
                "jokerArray", JavaOnlyArray.of(JavaOnlyMap.of("col", 9, "row", 9)),
                "chars", JavaOnlyArray.of("t", "a", "s", "joker", "i", "r", "e"),
                "starPosition", JavaOnlyMap.of("x", 10, "y", 9));
        // solve is called directly rather than through call, because its string result must be
        // parsed before anything is printed.
        RecordingPromise solved = new RecordingPromise();
        module.solve(inputs, solved);
        SolutionEntities.ResponseDetailedSolution solution = new Gson().fromJson(
                (String) solved.await(), SolutionEntities.ResponseDetailedSolution.class);
        System.out.println("solve -> " + solution.rewardOrderedSolutions.size() + " by reward, "
                + solution.moveOrderedSolutions.size() + " by tiles; best:");
        // Prints at most five reward-ordered solutions; the min keeps subList in range when fewer
        // were found.
        for (SolutionEntities.DetailedSolution s : solution.rewardOrderedSolutions.subList(0, Math.min(5, solution.rewardOrderedSolutions.size()))) {
            StringBuilder moves = new StringBuilder();
            for (Move m : s.appliedMoves) {
                // Each placed tile prints as its letter, a '*' if it was played as a joker, then
                // '@' and column,row.
                moves.append(' ').append(m.character).append(m.isJoker ? "*" : "").append('@').append(m.col).append(',').append(m.row);
            }
            System.out.println("  " + s.foundWord + (s.isHorizontal ? " across" : " down") + ", " + s.reward + " points:" + moves);
        }

        // The input is upper case; the module stores it in Turkish lower case, which is why the
        // undo below names "kilim".
        call("addWordToDictionary", p -> module.addWordToDictionary("KİLİM", p));
        // Removing "kalem" and then restoring it leaves the word list as it was.
        call("removeWordFromDictionary", p -> module.removeWordFromDictionary("kalem", p));
        call("restoreRemovedWordFromDictionary", p -> module.restoreRemovedWordFromDictionary("kalem", p));
        call("restoreAddedWordToDictionary", p -> module.restoreAddedWordToDictionary("kilim", p));
        // Replays stored edits in one call: "kilim" is added and "ılık" is removed.
        call("initializeDictionaryWithAddedAndRemovedWords", p -> module.initializeDictionaryWithAddedAndRemovedWords(
                JavaOnlyMap.of("addedWords", JavaOnlyArray.of("kilim"), "removedWords", JavaOnlyArray.of("ılık")), p));
    }
}
