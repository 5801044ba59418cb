/*
 * Robolectric tests that drive MainActivity against the StubServer rule's backend through the
 * category browser, search, live commentary and the home grid. Each test taps views, idles the
 * main looper or polls with idleUntil until an asynchronous reply lands, then checks rows, the
 * shown fragment and the back stack. Some tests serve an edited copy of the seed data, or point
 * api.origin at a dead port, to reach empty and failing replies.
 */
package com.ralderel.latestnew.Fragment;

import static com.ralderel.latestnew.StubServer.awaitDialog;
import static com.ralderel.latestnew.StubServer.back;
import static com.ralderel.latestnew.StubServer.laidOut;
import static com.ralderel.latestnew.StubServer.main;
import static com.ralderel.latestnew.StubServer.row;
import static com.ralderel.latestnew.StubServer.shown;
import static com.ralderel.latestnew.StubServer.tap;
import static com.ralderel.latestnew.StubServer.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralderel.latestnew.Adapter.Adapter_New;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.StubServer;
import com.ralderel.latestnew.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * The rule serves the backend replies; seed below swaps in the data it serves.
     */
    @Rule
    public StubServer server = new StubServer();

    /** Serves a copy of the seed, changed by edit, in place of the rule's backend. */
    private void seed(Consumer<JsonObject> edit) throws Exception {
        // The path is relative to the directory the tests run in.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/seed.json"))).getAsJsonObject();
        // edit changes the parsed tree in place before it is serialised back to text.
        edit.accept(seed);
        server.seed(seed.toString());
    }

    /** The texts (view textId) of the list's rows, once it holds count rows. */
    private static List<String> titles(MainActivity main, int list, int textId, int count) throws InterruptedException {
        List<String> out = new ArrayList<>();
        for (int n = 0; n < count; n++) {
            out.add(text(row(main.findViewById(list), count, n), textId));
        }
        return out;
    }

    /** The titles in the paged info list, once it holds them and its loading footer. */
    private static List<String> items(MainActivity main, int count) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.rec_main);
        // Waits rather than reading at once, since rows arrive after a network round trip; for 3
        // titles the adapter must report 4.
        StubServer.idleUntil(() -> list.getAdapter().getItemCount() == count + 1);
        List<String> out = new ArrayList<>();
        for (int n = 0; n < count; n++) {
            // Reads titles from the adapter's data, not its views, so rows off screen count too.
            out.add(((Adapter_New) list.getAdapter()).getItem(n).getContentTitle());
        }
        return out;
    }

    private static void open(MainActivity main, int list, int count, int n) throws InterruptedException {
        row(main.findViewById(list), count, n).performClick();
        // Idling runs the work the click posted, such as fragment transactions, before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitTitle(MainActivity main, String title) throws InterruptedException {
        // Polls the container's tvTitle, since an item's details load asynchronously.
        StubServer.idleUntil(() -> text(main.findViewById(R.id.container), R.id.tvTitle).equals(title));
    }

    private static void search(MainActivity main, String query) {
        EditText search = main.findViewById(R.id.rdsearch);
        search.setText(query);
        // Fires the Done action as the keyboard would, which is what starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks category, subcategory and item, checking the related strip at each level, then backs
     * out one screen at a time.
     */
    @Test
    public void categoriesLeadToAnItemAndBackWalksThePathInReverse() throws Exception {
        MainActivity main = main();
        assertTrue(tap(main, R.id.tvfilter) instanceof Fragment_CategoryList);
        assertEquals(asList("Math Tricks", "Finance", "Conversions"), titles(main, R.id.rec_category, R.id.txthome, 3));
        open(main, R.id.rec_category, 3, 0);
        assertEquals(asList("Mental Math", "Percentages"), titles(main, R.id.rec_category, R.id.txthome, 2));
        // Related lists the sibling categories, without the one just opened.
        assertEquals(asList("Finance", "Conversions"), titles(main, R.id.rec_related, R.id.tv_related, 2));
        open(main, R.id.rec_category, 2, 0);
        assertTrue(shown(main) instanceof Fragment_SubInfoList);
        assertEquals(asList("Multiply by 11", "Squares ending in 5", "Doubling and halving"), items(main, 3));
        // At info-list level, related shows the other subcategory of the same category.
        assertEquals(asList("Percentages"), titles(main, R.id.rec_related, R.id.tv_related, 1));
        // Four rows: three items plus the loading footer.
        open(main, R.id.rec_main, 4, 0);
        awaitTitle(main, "Multiply by 11");
        WebView web = main.findViewById(R.id.webvbiew);
        // The item's body reaches the WebView through loadDataWithBaseURL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body><p>Add neighbouring digits"));
        // On an item, related shows the other items of its list.
        assertEquals(asList("Squares ending in 5", "Doubling and halving"), titles(main, R.id.rec_related, R.id.tv_related, 2));

        // Each back restores the previous screen together with its rows.
        assertTrue(back(main) instanceof Fragment_SubInfoList);
        assertEquals("Multiply by 11", items(main, 3).get(0));
        assertTrue(back(main) instanceof Fragment_SubCategory);
        assertEquals(asList("Mental Math", "Percentages"), titles(main, R.id.rec_category, R.id.txthome, 2));
        assertTrue(back(main) instanceof Fragment_CategoryList);
    }

    /**
     * Jumps through related rows across categories and into an empty one, then undoes every jump
     * with back, proving each took a back-stack entry.
     */
    @Test
    public void relatedJumpsAndEmptyCategoriesAreUndoneByBack() throws Exception {
        MainActivity main = main();
        tap(main, R.id.tvfilter);
        open(main, R.id.rec_category, 3, 0);
        // Related row 0 is Finance, so its subcategories replace those of Math Tricks.
        open(main, R.id.rec_related, 2, 0);
        assertEquals(asList("Loans", "Savings"), titles(main, R.id.rec_category, R.id.txthome, 2));
        // Row 1 is Conversions, which has no subcategories: the no-data text shows and a dialog
        // explains.
        open(main, R.id.rec_related, 2, 1);
        StubServer.idleUntil(() -> main.findViewById(R.id.tvNodata2).getVisibility() == View.VISIBLE);
        awaitDialog("No subcategories in this category");
        back(main);
        assertEquals(asList("Loans", "Savings"), titles(main, R.id.rec_category, R.id.txthome, 2));
        // The second back returns to the Math Tricks subcategories, where row 1 is Percentages.
        back(main);
        open(main, R.id.rec_category, 2, 1);
        assertEquals(asList("Percent swap", "Ten percent first"), items(main, 2));
        // From the Percentages list, related row 0 jumps to the Mental Math list.
        open(main, R.id.rec_related, 1, 0);
        assertEquals("Multiply by 11", items(main, 3).get(0));
        open(main, R.id.rec_main, 4, 0);
        // Related row 1 of Multiply by 11 opens Doubling and halving.
        open(main, R.id.rec_related, 2, 1);
        awaitTitle(main, "Doubling and halving");
        back(main);
        awaitTitle(main, "Multiply by 11");

        // The remaining backs undo the jumps in reverse: the Mental Math list, the Percentages
        // list, then the subcategory screen.
        assertTrue(back(main) instanceof Fragment_SubInfoList);
        assertEquals("Multiply by 11", items(main, 3).get(0));
        back(main);
        assertEquals(asList("Percent swap", "Ten percent first"), items(main, 2));
        assertTrue(back(main) instanceof Fragment_SubCategory);
        assertEquals(asList("Mental Math", "Percentages"), titles(main, R.id.rec_category, R.id.txthome, 2));
    }

    /** Opens Finance > Loans with 12 more tips in it, so its info list has three pages, and waits for the first. */
    private MainActivity openPagedList() throws Exception {
        // Adds 12 copies of info entry 6 with ids 201 to 212 and titles Tip 1 to Tip 12, keeping
        // its other fields, so the opened list holds 13 entries.
        seed(s -> {
            JsonArray info = s.getAsJsonArray("info");
            for (int i = 1; i <= 12; i++) {
                JsonObject tip = info.get(6).getAsJsonObject().deepCopy();
                tip.addProperty("id", 200 + i);
                tip.addProperty("content_title", "Tip " + i);
                info.add(tip);
            }
        });
        MainActivity main = main();
        tap(main, R.id.tvfilter);
        // Category row 1, then its subcategory row 1.
        open(main, R.id.rec_category, 3, 1);
        open(main, R.id.rec_category, 2, 1);
        // The first page holds 10 entries: the original one and Tip 1 to Tip 9.
        assertEquals("Tip 9", items(main, 10).get(9));
        Thread.sleep(200); // both first-page replies land
        return main;
    }

    @Test
    public void infoListPagesByScrollingUntilAPageComesBackEmpty() throws Exception {
        MainActivity main = openPagedList();
        RecyclerView list = main.findViewById(R.id.rec_main);
        // Page two brings Tip 10 to Tip 12, giving 13 rows plus the footer, 14; the next request
        // comes back empty and the footer is removed, leaving 13.
        for (int count : new int[]{14, 13}) {
            StubServer.idleUntil(() -> {
                // laidOut is called on each poll before the count is read.
                laidOut(list);
                return list.getAdapter().getItemCount() == count;
            });
        }
        // items(main, 12) waits for 13 rows, which now are all entries and no footer.
        assertEquals(asList("Compound interest", "Tip 1"), items(main, 12).subList(0, 2));
        assertEquals("Tip 12", ((Adapter_New) list.getAdapter()).getItem(12).getContentTitle());
    }

    /**
     * Points the next page request at a dead port, waits for the loader to hide after the failure,
     * then restores the backend and expects the same page on a later scroll.
     */
    @Test
    public void aPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        MainActivity main = openPagedList();
        RecyclerView list = main.findViewById(R.id.rec_main);
        System.setProperty("api.origin", "http://127.0.0.1:1"); // nothing listens there
        laidOut(list);
        // The hidden loader marks the failed request as finished.
        StubServer.idleUntil(() -> MainActivity.loader.getVisibility() == View.GONE);
        // Restores the rule's backend port; the property stays set for later requests.
        System.setProperty("api.origin", "http://127.0.0.1:" + server.backend.port());
        StubServer.idleUntil(() -> {
            laidOut(list);
            return list.getAdapter().getItemCount() == 14;
        });
        // Index 10 is the first entry of page two, so the failed page was not skipped.
        assertEquals("Tip 10", ((Adapter_New) list.getAdapter()).getItem(10).getContentTitle());
    }

    /**
     * A search with no match still opens the info list and shows a dialog; a matching one lists
     * its hits and opens one as a single item.
     */
    @Test
    public void searchListsMatchesOrRecordNotFoundAndOpensAnItem() throws Exception {
        MainActivity main = main();
        tap(main, R.id.tvfilter);
        search(main, "zzz");
        assertTrue(shown(main) instanceof Fragment_InfoList);
        awaitDialog("Record not found");

        search(main, "percent");
        // Both titles containing percent come back, whatever the case of its first letter.
        assertEquals(asList("Percent swap", "Ten percent first"), titles(main, R.id.rec_main, R.id.txthome, 2));
        open(main, R.id.rec_main, 2, 1);
        assertTrue(shown(main) instanceof Fragment_SubSingleInfo);
        awaitTitle(main, "Ten percent first");
    }

    @Test
    public void liveCommentaryShowsTheFirstEntry() throws Exception {
        MainActivity main = main();
        tap(main, R.id.tvLiveCommentry);
        WebView web = main.findViewById(R.id.tvDetail);
        StubServer.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // endsWith leaves whatever precedes the body unchecked.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("<body><h3>Live</h3><p>Over 18: 142/3. Boundary off the last ball.</p></pre>"));
        assertEquals(View.GONE, main.findViewById(R.id.tvNodata2).getVisibility());
    }

    @Test
    public void liveCommentaryWithoutEntriesShowsTheNoDataText() throws Exception {
        // Replaces the commentary array with an empty one before the activity starts.
        seed(s -> s.add("commentary", new JsonArray()));
        MainActivity main = main();
        tap(main, R.id.tvLiveCommentry);
        StubServer.idleUntil(() -> main.findViewById(R.id.tvNodata2).getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeGridOpensAnItemAndItsRelatedOnesAndBackReturns() throws Exception {
        MainActivity main = main();
        // Shows Fragment_Menu through the activity's static fragment manager, without a menu tap.
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Menu()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Compound interest", titles(main, R.id.rec_main, R.id.txthome, 7).get(0));
        // Row 6 of the grid is the Multiply by 11 entry.
        open(main, R.id.rec_main, 7, 6);
        assertTrue(shown(main) instanceof Fragment_HomeSingle);
        // The single item's title is read from MainActivity's static tvmain.
        StubServer.idleUntil(() -> MainActivity.tvmain.getText().toString().equals("Multiply by 11"));
        open(main, R.id.rec_related, 2, 1);
        StubServer.idleUntil(() -> MainActivity.tvmain.getText().toString().equals("Doubling and halving"));
        back(main);
        StubServer.idleUntil(() -> MainActivity.tvmain.getText().toString().equals("Multiply by 11"));
        // The item and the related jump each took a back-stack entry, so two backs reach the grid.
        assertTrue(back(main) instanceof Fragment_Menu);
    }
}
