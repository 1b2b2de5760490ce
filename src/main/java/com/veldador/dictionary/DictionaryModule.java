/*
 * Exposes a Turkish word dictionary and a board solver to React Native under the bridge name
 * returned by getName. prepareDictionary must run first: it reads a bundled word list on a
 * background thread into a static Dictionary, and until that field is set every other bridge
 * method either rejects or does nothing. solve converts the JavaScript board, jokers, rack letters
 * and star position into Table and TableSolver objects and returns the solution as JSON. The add,
 * remove and restore methods edit the shared dictionary and record this session's edits in two
 * static lists, so each edit can be undone later.
 */
package com.veldador.dictionary;

import android.content.res.AssetManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.veldador.dictionary.entities.Dictionary;
import com.veldador.dictionary.entities.Position;
import com.veldador.dictionary.entities.SolutionEntities;
import com.veldador.dictionary.entities.Table;
import com.veldador.dictionary.entities.TableSolver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class DictionaryModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;
    private static Dictionary dictionary;//keep this as static to not to re-create dictionary upon app is refreshing.
    private static ArrayList<String> addedWords = new ArrayList<>();//keep track of the words added after app started
    private static ArrayList<String> removedWords = new ArrayList<>();//keep track of the words removed after app started

    public DictionaryModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "Dictionary";
    }

    @ReactMethod
    public void prepareDictionary(Promise promise) {
        // The file read and the trie build run on a new thread so the bridge call returns at once;
        // the promise is resolved from that thread when the build ends.
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // The capacity only presizes the list; a longer file still loads because the list
                // grows as needed.
                ArrayList<String> words_list = new ArrayList<>(66000);
                AssetManager assetManager = reactContext.getAssets();

                BufferedReader reader = null;
                String fileName = "turkce_kelime_listesi_filtered.txt";
                try {
                    reader = new BufferedReader(
                            new InputStreamReader(assetManager.open(fileName)));
                    String mLine;
                    // Each line of the asset becomes one word as read; Node lowercases every
                    // character with the Turkish locale as the trie is built.
                    while ((mLine = reader.readLine()) != null) {
                        words_list.add(mLine);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }

                // The field is assigned only after every word is inserted, so isTableSolverReady
                // turns true only for a complete dictionary.
                dictionary = new Dictionary(words_list);
                promise.resolve("Success. Created dictionary with " + words_list.size() + " words!");
            }
        };
        new Thread(myRunnable).start();
    }

    /**
     * Plain Java overload used by the other methods; the bridge-facing version below wraps it in a
     * promise.
     */
    public boolean isTableSolverReady() {
        return dictionary != null;
    }

    @ReactMethod
    public void isTableSolverReady(Promise promise) {
        promise.resolve(isTableSolverReady());
    }

    @ReactMethod
    public void solve(ReadableMap inputs, Promise promise) {
        // Solving runs off the bridge thread; any exception thrown inside, including the not-ready
        // check or a missing input key, is caught below and becomes a promise rejection.
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isTableSolverReady()) {
                        throw new Exception("Sözlük henüz hazır değil");
                    }

                    String htmlTable = inputs.getString("table");
                    ReadableArray jokerCoordinates = inputs.getArray("jokerArray");
                    ReadableArray playerChars = inputs.getArray("chars");
                    ReadableMap starPositionObject = inputs.getMap("starPosition");

                    //parse the inputs to java

                    //joker coordinates
                    Position[] jokerPositions = new Position[jokerCoordinates.size()];
                    // Each joker entry is an object with "col" and "row" integers; Table uses them
                    // directly as indexes into its 16 by 16 grid, where index 0 is the border.
                    for (int i = 0; i < jokerCoordinates.size(); i++) {
                        ReadableMap position = jokerCoordinates.getMap(i);
                        int col = position.getInt("col");
                        int row = position.getInt("row");
                        jokerPositions[i] = new Position(col, row);
                    }

                    //chars
                    ArrayList<String> chars = new ArrayList<>();
                    for (int i = 0; i < playerChars.size(); i++) {
                        String charToAdd = playerChars.getString(i);
                        chars.add(charToAdd);
                    }

                    Position starPosition;
                    // The star position is optional; if either "x" or "y" is missing, null is
                    // passed to the solver.
                    if (starPositionObject.hasKey("x") && starPositionObject.hasKey("y")) {
                        int x = starPositionObject.getInt("x");
                        int y = starPositionObject.getInt("y");
                        starPosition = new Position(x, y);
                    } else {
                        starPosition = null;
                    }

                    //construct java objects

                    //construct table
                    Table convertedTable = new Table(htmlTable, jokerPositions);

                    //construct solver class
                    TableSolver solver = new TableSolver(convertedTable, dictionary, starPosition);

                    //solve
                    SolutionEntities.ResponseDetailedSolution solution = solver.solve(chars);

                    //send result back
                    Gson gson = new Gson();
                    // Gson serialises the public fields, so the JavaScript side receives the
                    // reward-ordered and move-ordered solution lists as one JSON string.
                    promise.resolve(gson.toJson(solution));
                } catch (Exception ex) {
                    promise.reject(ex);
                }
            }
        };

        new Thread(myRunnable).start();
    }

    /**
     * Synchronized, so two edit methods called on the same module do not interleave. The word is
     * lowercased with the Turkish locale to match the trie keys. A word that is already present is
     * neither inserted nor recorded, so addedWords holds only words that this session introduced.
     * The method does nothing when the dictionary is not ready.
     */
    public synchronized void _addWordToDictionary(String word) {
        if (isTableSolverReady()) {
            word = word.toLowerCase(Locale.forLanguageTag("tr-TR"));
            Boolean alreadyExists = dictionary.isWord(word);
            if (alreadyExists == false) {
                dictionary.addWord(word);
                addedWords.add(word);
            }
        }
    }

    @ReactMethod
    public void addWordToDictionary(String word, Promise promise) {
        // Readiness is checked here as well so the caller gets a rejection instead of the silent
        // no-op in _addWordToDictionary.
        if (isTableSolverReady()) {
            _addWordToDictionary(word);
            promise.resolve("Success. Added " + word + " to dictionary!");
        } else {
            promise.reject(new Error("Dictionary is not ready"));
        }
    }

    /**
     * Only a word currently in the dictionary is removed and recorded in removedWords; the trie
     * keeps its nodes and only clears the end-of-word flag.
     */
    public synchronized void _removeWordFromDictionary(String word) {
        if (isTableSolverReady()) {
            word = word.toLowerCase(Locale.forLanguageTag("tr-TR"));

            Boolean alreadyExists = dictionary.isWord(word);
            if (alreadyExists == true) {
                dictionary.removeWord(word);
                removedWords.add(word);
            }
        }
    }

    @ReactMethod
    public void removeWordFromDictionary(String word, Promise promise) {
        if (isTableSolverReady()) {
            _removeWordFromDictionary(word);
            promise.resolve("Success. Removed " + word + " from dictionary!is " + word + " word?: " + dictionary.isWord(word).toString());
        } else {
            promise.reject(new Error("Dictionary is not ready"));
        }
    }

    /**
     * Restores only words that _removeWordFromDictionary recorded in this session, and
     * ArrayList.remove drops the first matching entry. For example, removing and then restoring
     * "kitap" re-inserts it and leaves it out of removedWords; restoring a word that was never
     * removed does nothing.
     */
    public synchronized void _restoreRemovedWordFromDictionary(String word) {
        if (isTableSolverReady()) {
            word = word.toLowerCase(Locale.forLanguageTag("tr-TR"));

            Boolean removedBefore = removedWords.contains(word);//it means base dictionary had it
            if (removedBefore == true) {
                dictionary.addWord(word);
                removedWords.remove(word);
            }
        }
    }

    @ReactMethod
    public void restoreRemovedWordFromDictionary(String word, Promise promise) {
        if (isTableSolverReady()) {

            _restoreRemovedWordFromDictionary(word);

            promise.resolve("Success. Restored removed word: " + word + " back into dictionary!is " + word + " word?: " + dictionary.isWord(word).toString());
        } else {
            promise.reject(new Error("Dictionary is not ready"));
        }
    }

    /**
     * Undo for _addWordToDictionary: the word is taken out only if addedWords records it.
     */
    public synchronized void _restoreAddedWordToDictionary(String word) {
        if (isTableSolverReady()) {
            word = word.toLowerCase(Locale.forLanguageTag("tr-TR"));

            Boolean addedBefore = addedWords.contains(word);//it means base dictionary had NOT it
            if (addedBefore == true) {
                dictionary.removeWord(word);
                addedWords.remove(word);
            }
        }
    }

    @ReactMethod
    public void restoreAddedWordToDictionary(String word, Promise promise) {
        if (isTableSolverReady()) {
            _restoreAddedWordToDictionary(word);

            promise.resolve("Success. Restored added " + word + " out of dictionary!");
        } else {
            promise.reject(new Error("Dictionary is not ready"));
        }
    }

    /**
     * Applies the "addedWords" and "removedWords" lists on a background thread, and rejects if
     * prepareDictionary has not finished.
     */
    @ReactMethod
    public void initializeDictionaryWithAddedAndRemovedWords(ReadableMap inputs, Promise promise) {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isTableSolverReady()) {
                        throw new Exception("Sözlük henüz hazır değil");
                    }

                    //parse the inputs to java
                    //addedWords
                    ReadableArray addedWordsArray = inputs.getArray("addedWords");
                    // This local list shadows the static addedWords field; the static list is
                    // still updated through _addWordToDictionary.
                    ArrayList<String> addedWords = new ArrayList<>();
                    for (int i = 0; i < addedWordsArray.size(); i++) {
                        String wordToAdd = addedWordsArray.getString(i);
                        addedWords.add(wordToAdd);
                    }

                    //removedWords
                    ReadableArray removedWordsArray = inputs.getArray("removedWords");
                    ArrayList<String> removedWords = new ArrayList<>();
                    for (int i = 0; i < removedWordsArray.size(); i++) {
                        String wordToAdd = removedWordsArray.getString(i);
                        removedWords.add(wordToAdd);
                    }

                    String added = "";
                    added += "Added Words:\n";
                    // Adds run before removes, so a word in both lists ends up absent. For
                    // example, "kedi" listed in both is inserted if missing, then removed and
                    // recorded in removedWords.
                    for (String addedWord : addedWords) {
                        _addWordToDictionary(addedWord);
                        added += addedWord + "\n";
                    }

                    String removed = "";
                    removed += "Removed Words:\n";
                    for (String removedWord : removedWords) {
                        _removeWordFromDictionary(removedWord);
                        removed += removedWord + "\n";
                    }

                    // The reply lists every input word, including those skipped because they were
                    // already present or already absent.
                    promise.resolve("Added array of words to dictionary. \n" + added + removed);
                } catch (Exception e) {
                    promise.reject(e);
                }
            }
        };

        new Thread(myRunnable).start();
    }
}
