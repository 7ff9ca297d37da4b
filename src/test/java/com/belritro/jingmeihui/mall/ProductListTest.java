/*
 * Drives the product list screen opened with search text, a category code or a type. The tests
 * cover sorting, paging, failed pages, the empty state and the switch between list and grid. open
 * builds the start intent, list and rows reach the pull-to-refresh list and the adapter inside its
 * header wrapper, and awaitRows waits for a given row count and first item. pull reads the
 * library's private refresh listener so that tests can trigger paging without touch gestures.
 */
package com.belritro.jingmeihui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the product list by search text, category and type; sorting, paging, grid, empty state. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends Mall {


    /**
     * Extras are read as name/value pairs, two at a time; for example, open("logo", "1") adds
     * logo=1. An odd count throws ArrayIndexOutOfBoundsException. A searchstr pair replaces the
     * empty default.
     */
    private static SearchResult1 open(String... extras) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchResult1.class).putExtra("searchstr", "");
        for (int i = 0; i < extras.length; i += 2) {
            start.putExtra(extras[i], extras[i + 1]);
        }
        return Mall.open(SearchResult1.class, start);
    }

    private static ListView list(SearchResult1 screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The product rows, without the pull-to-refresh header. */
    private static ListAdapter rows(SearchResult1 screen) {
        ListAdapter adapter = list(screen).getAdapter();
        // The pull-to-refresh header makes the list wrap its adapter in a HeaderViewListAdapter,
        // so the product adapter is unwrapped here. Null means no data has been set yet.
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static void awaitRows(SearchResult1 screen, int count, String first) {
        // The condition holds once the count matches and, when first is not null, item 0 equals
        // first. Passing null skips the first-row check.
        Mall.await(() -> rows(screen) != null && rows(screen).getCount() == count
                && (first == null || first.equals(rows(screen).getItem(0))));
    }

    @SuppressWarnings("unchecked")
    private static PullToRefreshBase.OnRefreshListener2<ListView> pull(SearchResult1 screen) throws Exception {
        // The field name must match the pull-to-refresh library's private field, or
        // getDeclaredField throws NoSuchFieldException.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(screen.findViewById(R.id.pull_refresh_list));
    }

    @Test
    public void searchSortsEachColumnBothWaysAndPages() throws Exception {
        SearchResult1 screen = open("logo", "1");
        // The first page holds 20 rows and starts with p001.
        awaitRows(screen, 20, "p001");
        // Pulling up appends the next page: 20 + 5 = 25 rows, so this search matches 25 products
        // in all.
        pull(screen).onPullUpToRefresh(null);
        awaitRows(screen, 25, null);
        // Pulling down reloads from the first page and goes back to 20 rows. The second pull-up
        // shows that paging still works after this reset.
        pull(screen).onPullDownToRefresh(null);
        awaitRows(screen, 20, null);
        pull(screen).onPullUpToRefresh(null);
        awaitRows(screen, 25, null);

        // Each column header re-sorts the first page. The first column puts p021 first. The second
        // column puts p015 first, and clicking it again reverses the order to p011. The third
        // column brings back p001.
        screen.findViewById(R.id.linearLayout1).performClick();
        awaitRows(screen, 20, "p021");
        screen.findViewById(R.id.linearLayout2).performClick();
        awaitRows(screen, 20, "p015");
        // Only the column just sorted shows its arrow.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.arrow2).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.arrow1).getVisibility());
        screen.findViewById(R.id.linearLayout2).performClick();
        awaitRows(screen, 20, "p011");
        screen.findViewById(R.id.linearLayout3).performClick();
        awaitRows(screen, 20, "p001");

        screen.findViewById(R.id.linearLayout1).performClick();
        ListView list = list(screen);
        // A forced measure and layout at 480 by 800 after the sort click checks that the sorted
        // rows are still there after a real layout pass.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        awaitRows(screen, 20, "p021");
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() throws Exception {
        SearchResult1 screen = open("logo", "1");
        awaitRows(screen, 20, "p001");
        // With the server down, the page request fails. pageIndex must end at 1, so the failed
        // page is not counted as loaded.
        Mall.serverDown();
        pull(screen).onPullUpToRefresh(null);
        Field page = SearchResult1.class.getDeclaredField("pageIndex");
        page.setAccessible(true);
        Mall.await(() -> {
            try {
                return page.getInt(screen) == 1;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        Mall.serverUp();
        // Once the server is back, the same pull-up asks for that page again and reaches 25 rows.
        pull(screen).onPullUpToRefresh(null);
        awaitRows(screen, 25, null);
    }

    @Test
    public void searchTextCategoryAndTypeSelectTheirProducts() {
        // Search text with a trailing space still matches 2 products.
        SearchResult1 search = open("logo", "1", "searchstr", "茶 ");
        awaitRows(search, 2, null);
        SearchResult1 category = open("classification", "1", "code", "003");
        awaitRows(category, 6, null);
        for (int i = 0; i < 6; i++) {
            // The ids are compared as strings, so every product in category 003 must sort at or
            // after p012.
            assertTrue(((String) rows(category).getItem(i)).compareTo("p012") >= 0);
        }
        SearchResult1 type = open("type", "hot");
        awaitRows(type, 9, null);
    }

    @Test
    public void noProductShowsTheEmptyState() {
        // A search that matches nothing shows the nocontent view, sets the message in
        // textview_search and hides the sort bar.
        SearchResult1 screen = open("logo", "1", "searchstr", "不存在的商品", "iamgeview", "1");
        Mall.await(() -> screen.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE);
        assertEquals("没有相关商品", ((TextView) screen.findViewById(R.id.textview_search)).getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.linearLayout).getVisibility());

        // Search text containing & must reach the server whole; here too it matches nothing and
        // shows the empty state.
        SearchResult1 reserved = open("logo", "1", "searchstr", "龙井&普洱");
        Mall.await(() -> reserved.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void listAndGridRowsOpenTheirProduct() {
        SearchResult1 screen = open("logo", "1");
        awaitRows(screen, 20, "p001");
        // The list counts the header as position 0, so position 2 is row item 1 and its id must be
        // the guid extra.
        list(screen).performItemClick(null, 2, 2);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(rows(screen).getItem(1), details.getStringExtra("guid"));

        // linearLayout4 switches between list and grid, and its label names the view it would
        // switch to next.
        screen.findViewById(R.id.linearLayout4).performClick();
        assertEquals("列表", ((TextView) screen.findViewById(R.id.textview_big)).getText().toString());
        GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.pull_refresh_gird)).getRefreshableView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pull_refresh_gird).getVisibility());
        // The grid has no header, so position 2 is row item 2.
        grid.performItemClick(null, 2, 2);
        assertEquals(rows(screen).getItem(2), shadowOf(screen).getNextStartedActivity().getStringExtra("guid"));

        screen.findViewById(R.id.linearLayout4).performClick();
        assertEquals("大图", ((TextView) screen.findViewById(R.id.textview_big)).getText().toString());
        // Switching back hides the grid with GONE, not INVISIBLE.
        assertEquals(View.GONE, screen.findViewById(R.id.pull_refresh_gird).getVisibility());
    }
}
