/*
 * Drives BaseListView with a Loader that serves seven rows in pages of three and an adapter that
 * shows each row as a TextView. The list is set up with init and then prepare before any load.
 * load, loadMore and refresh complete asynchronously, so each call is followed by waitUntilLoaded,
 * which sleeps and drains the main looper until isLoading is false. The first test checks adapter
 * counts and the skip values requested; the second checks how a tap position maps to an item when
 * the refresh header sits at position 0.
 */
package com.garberia.util.omeview.xlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paging of BaseListView: first page replaces, later pages append, the total ends loading, refresh starts over. */
@RunWith(RobolectricTestRunner.class)
public class BaseListViewPagingTest {

    /** 7 rows on the "server", pages of 3; records the skip values asked for. */
    static final class Loader extends ListLoader {
        /**
         * Never cleared, so after refresh the new request is the fourth entry.
         */
        final List<Integer> skips = new ArrayList<>();

        @Override
        public HashMap loadPage(int skip) {
            skips.add(skip);
            List<String> rows = new ArrayList<>();
            // For example skip 0 gives row0..row2, skip 3 gives row3..row5 and skip 6 gives only
            // row6, since min(7, 9) is 7.
            for (int i = skip; i < Math.min(7, skip + 3); i++) rows.add("row" + i);
            HashMap map = new HashMap();
            map.put("list", rows);
            map.put("total", 7);
            // Page numbers follow skip / 3 + 1: 0 gives 1, 3 gives 2, 6 gives 3.
            map.put("page", skip / 3 + 1);
            return map;
        }
    }

    static final class Adapter extends BaseListAdapter {
        Adapter() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is built on every call and convertView is ignored; context and items come
            // from BaseListAdapter.
            TextView v = new TextView(context);
            v.setText((String) items.get(position));
            return v;
        }
    }

    private static void waitUntilLoaded(BaseListView list) throws InterruptedException {
        // The i == 0 term forces at least one pass even if loading has not started yet; 250 passes
        // of 10 ms bound the wait at about 2.5 seconds, and idle runs the callbacks posted to the
        // main thread.
        for (int i = 0; i < 250 && (list.isLoading() || i == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pagesAppendUntilTotalAndRefreshStartsOver() throws Exception {
        BaseListView list = new BaseListView(RuntimeEnvironment.getApplication());
        Loader loader = new Loader();
        Adapter adapter = new Adapter();
        // init must come before prepare, and prepare before the first load.
        list.init(loader, adapter);
        list.prepare();

        list.load();
        waitUntilLoaded(list);
        assertEquals(3, adapter.getCount());
        // its own refresh header is position 0, so row 0 is at list position 1
        assertEquals("row0", list.getItemAtPosition(1));

        list.loadMore();
        waitUntilLoaded(list);
        list.loadMore();
        waitUntilLoaded(list);
        assertEquals(7, adapter.getCount());
        assertEquals("row6", adapter.getItem(6));

        list.loadMore(); // all 7 shown: nothing more is asked for
        waitUntilLoaded(list);
        // Three requests only: skip 0, then 3 and 6 from the two loadMore calls.
        assertEquals(List.of(0, 3, 6), loader.skips);

        list.refresh();
        waitUntilLoaded(list);
        assertEquals(3, adapter.getCount());
        // Refresh asks for skip 0 again and replaces the seven rows with the first three instead
        // of appending them.
        assertEquals(Integer.valueOf(0), loader.skips.get(3));
    }

    @Test
    public void rowTapReportsItemAndRawPositionHeaderTapReportsNull() {
        BaseListView list = new BaseListView(RuntimeEnvironment.getApplication());
        Adapter adapter = new Adapter();
        adapter.setItems(List.of("a", "b"));
        list.init(new Loader(), adapter);
        final List<Object> tapped = new ArrayList<>();
        list.setItemClickListener(new ListItemClickCallback() {
            @Override
            public void onItemClick(Object item, int position) {
                tapped.add(item);
                tapped.add(position);
            }
        });
        list.prepare();
        // Raw position 2 is row index 1 ("b") because of the header, yet the callback receives
        // position 2 unchanged; position 0 is the header, reported with a null item.
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 0, 0);
        assertEquals(List.of("b", 2), tapped.subList(0, 2));
        assertEquals(null, tapped.get(2));
        assertFalse(list.isLoading());
        // prepare adds exactly one header view.
        assertTrue(list.getHeaderViewsCount() == 1);
    }
}
