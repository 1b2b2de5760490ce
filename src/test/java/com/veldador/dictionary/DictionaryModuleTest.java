/*
 * Drives each of DictionaryModule's bridge methods through RecordingPromise and checks both the
 * strings it resolves with and the trie it leaves behind. Because the trie and edit lists are
 * static, setUp clears them by reflection and builds a fresh module through DictionaryPackage, so
 * no test sees another's edits. Most tests call prepareDictionary first; the reject tests skip it
 * to cover the not-ready paths. Trie state is read straight from the static field rather than
 * through the module's replies.
 */
package com.veldador.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;
import com.veldador.dictionary.entities.Dictionary;
import com.veldador.dictionary.entities.SolutionEntities;
import com.veldador.dictionary.entities.TableSolverTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Robolectric supplies the Android Application that ReactApplicationContext needs.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryModuleTest {
    private ReactApplicationContext context;
    private DictionaryModule module;

    /**
     * The fields are private, so setAccessible must come before get or set; a static field takes
     * null as its target object.
     */
    private static Field staticField(String name) throws NoSuchFieldException {
        Field field = DictionaryModule.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The module keeps its trie and edits in static fields: each test starts before prepareDictionary. */
    @Before
    public void setUp() throws Exception {
        // With the trie null, isTableSolverReady gives false and solve and the edit calls reject,
        // as the tests below expect.
        staticField("dictionary").set(null, null);
        staticField("addedWords").set(null, new ArrayList<String>());
        staticField("removedWords").set(null, new ArrayList<String>());
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        module = (DictionaryModule) new DictionaryPackage().createNativeModules(context).get(0);
    }

    /**
     * Yields the resolved value or the rejection Throwable, so reject tests can cast the result
     * instead of catching.
     */
    private static Object call(Consumer<RecordingPromise> method) throws InterruptedException {
        RecordingPromise promise = new RecordingPromise();
        method.accept(promise);
        return promise.await();
    }

    /**
     * Reads the trie directly; before prepareDictionary the field is null and this throws
     * NullPointerException.
     */
    private static boolean isWord(String word) throws Exception {
        return ((Dictionary) staticField("dictionary").get(null)).isWord(word);
    }

    @Test
    public void registersAsDictionary() {
        DictionaryPackage reactPackage = new DictionaryPackage();
        List<NativeModule> modules = reactPackage.createNativeModules(context);

        assertEquals(1, modules.size());
        assertEquals("Dictionary", modules.get(0).getName());
        // The context is passed as null because the method only returns an empty list.
        assertTrue(reactPackage.createViewManagers(null).isEmpty());
    }

    @Test
    public void preparesTheDictionaryFromTheWordList() throws Exception {
        // The message carries the word count of the bundled list, so it changes whenever that list
        // does.
        assertEquals("Success. Created dictionary with 287 words!", call(module::prepareDictionary));
        assertTrue(isWord("ağaç"));
    }

    @Test
    public void isReadyOnlyAfterPreparing() throws Exception {
        // Compared as Boolean objects, so the module must resolve with a Boolean, not a string.
        assertEquals(false, call(module::isTableSolverReady));
        call(module::prepareDictionary);
        assertEquals(true, call(module::isTableSolverReady));
    }

    @Test
    public void solvesABoard() throws Exception {
        call(module::prepareDictionary);
        // starPosition uses x for column and y for row, unlike jokerArray's col/row; the hand's
        // "E" still yields "evet" below, so hand letters are lowered.
        JavaOnlyMap inputs = JavaOnlyMap.of(
                "table", TableSolverTest.board(8, "-------ev------"),
                "jokerArray", JavaOnlyArray.of(JavaOnlyMap.of("col", 8, "row", 8)),
                "chars", JavaOnlyArray.of("E", "t"),
                "starPosition", JavaOnlyMap.of("x", 11, "y", 8));

        SolutionEntities.ResponseDetailedSolution solution = new Gson().fromJson(
                (String) call(p -> module.solve(inputs, p)), SolutionEntities.ResponseDetailedSolution.class);

        // "evet" across: the board's 'e' is a joker (0), v 7, e 1, t 1, and the star under 't'.
        SolutionEntities.DetailedSolution best = solution.rewardOrderedSolutions.get(0);
        assertEquals("evet", best.foundWord);
        assertEquals(34, best.reward);
        // The two orderings must hold the same number of solutions.
        assertEquals(solution.rewardOrderedSolutions.size(), solution.moveOrderedSolutions.size());
    }

    @Test
    public void solveBeforePreparingRejects() throws Exception {
        JavaOnlyMap inputs = JavaOnlyMap.of("table", TableSolverTest.board(), "jokerArray", new JavaOnlyArray(),
                "chars", JavaOnlyArray.of("e"), "starPosition", new JavaOnlyMap());
        RecordingPromise promise = new RecordingPromise();
        module.solve(inputs, promise);
        // The rejection is read from the field afterwards, not from the return value.
        promise.await();

        // This message is in Turkish, while the edit methods reject with "Dictionary is not
        // ready".
        assertEquals("Sözlük henüz hazır değil", promise.rejected.getMessage());
    }

    @Test
    public void addsAWordInTurkishLowerCase() throws Exception {
        call(module::prepareDictionary);

        // The reply echoes the input as given, but the trie holds "kilim": 'İ' lowers to a plain
        // 'i' only under Turkish casing rules.
        assertEquals("Success. Added KİLİM to dictionary!", call(p -> module.addWordToDictionary("KİLİM", p)));
        assertTrue(isWord("kilim"));
    }

    @Test
    public void removesAWord() throws Exception {
        call(module::prepareDictionary);

        // The reply joins the removal notice and an isWord check with no separator; "KAPI" lowers
        // to "kapı" with a dotless 'ı', the form checked next.
        assertEquals("Success. Removed KAPI from dictionary!is KAPI word?: false",
                call(p -> module.removeWordFromDictionary("KAPI", p)));
        assertFalse(isWord("kapı"));
    }

    @Test
    public void restoresARemovedWord() throws Exception {
        call(module::prepareDictionary);
        call(p -> module.removeWordFromDictionary("kapı", p));

        call(p -> module.restoreRemovedWordFromDictionary("kapı", p));
        assertTrue(isWord("kapı"));
    }

    @Test
    public void restoresAnAddedWordOut() throws Exception {
        call(module::prepareDictionary);
        call(p -> module.addWordToDictionary("kilim", p));

        // Undoing an add takes the word back out of the trie.
        call(p -> module.restoreAddedWordToDictionary("kilim", p));
        assertFalse(isWord("kilim"));
    }

    @Test
    public void restoresUndoOnlyEditsThatChangedTheTrie() throws Exception {
        call(module::prepareDictionary);
        // "kapı" was in the list, so adding it again is no edit to undo; "kilim" never was.
        call(p -> module.addWordToDictionary("kapı", p));
        call(p -> module.restoreAddedWordToDictionary("kapı", p));
        call(p -> module.restoreRemovedWordFromDictionary("kilim", p));

        // Both undos are no-ops here: "kapı" stays in and "kilim" is not put in.
        assertTrue(isWord("kapı"));
        assertFalse(isWord("kilim"));
    }

    @Test
    public void replaysStoredEdits() throws Exception {
        call(module::prepareDictionary);
        JavaOnlyMap edits = JavaOnlyMap.of("addedWords", JavaOnlyArray.of("kilim"), "removedWords", JavaOnlyArray.of("kapı"));

        // After the header line, each word sits on its own line under "Added Words:" and then
        // "Removed Words:".
        assertEquals("Added array of words to dictionary. \nAdded Words:\nkilim\nRemoved Words:\nkapı\n",
                call(p -> module.initializeDictionaryWithAddedAndRemovedWords(edits, p)));
        assertTrue(isWord("kilim"));
        assertFalse(isWord("kapı"));
    }

    @Test
    public void editsRejectBeforePreparing() throws Exception {
        // Every edit method must reject before the trie exists; solve's different message is
        // covered by its own test.
        List<Consumer<RecordingPromise>> edits = List.of(
                p -> module.addWordToDictionary("kilim", p),
                p -> module.removeWordFromDictionary("kapı", p),
                p -> module.restoreRemovedWordFromDictionary("kapı", p),
                p -> module.restoreAddedWordToDictionary("kilim", p));
        for (Consumer<RecordingPromise> edit : edits) {
            // The cast works because call returns the rejection Throwable.
            assertEquals("Dictionary is not ready", ((Throwable) call(edit)).getMessage());
        }
    }
}
