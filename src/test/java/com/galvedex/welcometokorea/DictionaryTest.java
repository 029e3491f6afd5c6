/*
 * Tests the dictionary search screen's input checks and its cascading category pickers, then the
 * result screen's list for given extras. The search helper taps the search button and returns the
 * next started intent, or null when the screen only shows a toast. The expected words and codes
 * are tied to the data the screens load.
 */
package com.galvedex.welcometokorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.welcometokorea.activity.WtkDicResultActivity;
import com.galvedex.welcometokorea.activity.WtkDicSearchActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class DictionaryTest extends ScreenTest {

    /**
     * later runs pending work before the next intent is read.
     */
    private static Intent search(WtkDicSearchActivity activity) {
        click(activity, R.id.btn_search_dic);
        later();
        return next(activity);
    }

    @Test
    public void searchPicksLanguageAndCategoriesInOrder() throws Exception {
        WtkDicSearchActivity search = start(WtkDicSearchActivity.class);
        // The language is checked first; with none chosen, the toast asks for a language.
        assertNull(search(search));
        assertEquals(app.getString(R.string.text_select_language), toast());

        pick(search, R.id.btn_language, 1);                       // English
        assertEquals("English", text(search, R.id.tv_language));
        // With a language chosen but no word, the keyword toast comes next.
        assertNull(search(search));
        assertEquals(app.getString(R.string.text_input_keyword), toast());

        // Category 2 cannot be opened before category 1 is chosen.
        click(search, R.id.btn_cate_2);
        assertEquals(app.getString(R.string.text_select_cate_1), toast());
        click(search, R.id.btn_cate_1);
        assertEquals(Arrays.asList("Greetings", "Transport", "Food"), Arrays.asList(shadowOf(dialog()).getItems()).stream().map(Object::toString).toList());
        shadowOf(dialog()).clickOnItem(1);                        // Transport, then its children are requested
        // idle lets the child categories of the picked entry load before category 2 is opened.
        idle();
        click(search, R.id.btn_cate_3);
        // Category 3 likewise waits for category 2.
        assertEquals(app.getString(R.string.text_select_cate_2), toast());
        click(search, R.id.btn_cate_2);
        assertEquals(List.of("Subway", "Taxi"), Arrays.asList(shadowOf(dialog()).getItems()).stream().map(Object::toString).toList());
        shadowOf(dialog()).clickOnItem(0);
        idle();
        pick(search, R.id.btn_cate_3, 0);
        assertEquals("Tickets", text(search, R.id.tv_cate_3));

        // Clearing category 2 also empties category 3 but keeps category 1.
        click(search, R.id.btn_clear_cate_2);
        assertEquals("", text(search, R.id.tv_cate_2));
        assertEquals("", text(search, R.id.tv_cate_3));
        assertEquals("Transport", text(search, R.id.tv_cate_1));
        // Category 2 is picked again, and category 3 stays empty.
        pick(search, R.id.btn_cate_2, 0);

        ((TextView) search.findViewById(R.id.et_word)).setText("  ticket ");
        // The word is trimmed before it is sent, so "  ticket " becomes "ticket".
        Intent result = search(search);
        assertEquals(WtkDicResultActivity.class, classOf(result));
        // The extras carry codes, not labels: ENG for English, the category codes, and an empty
        // string for the unset third category.
        assertEquals("ENG", result.getStringExtra("trans_language"));
        assertEquals("T02", result.getStringExtra("selected_cate1"));
        assertEquals("T0201", result.getStringExtra("selected_cate2"));
        assertEquals("", result.getStringExtra("selected_cate3"));
        assertEquals("ticket", result.getStringExtra("trans_word"));

        // Clearing the language brings back the first check.
        click(search, R.id.btn_clear_language);
        assertNull(search(search));
        assertEquals(app.getString(R.string.text_select_language), toast());
    }

    /**
     * Starts the result screen with only the first category set; the other two categories are
     * empty strings.
     */
    private WtkDicResultActivity results(String language, String cat1, String word) {
        Intent intent = new Intent(app, WtkDicResultActivity.class);
        intent.putExtra("trans_language", language);
        intent.putExtra("selected_cate1", cat1);
        intent.putExtra("selected_cate2", "");
        intent.putExtra("selected_cate3", "");
        intent.putExtra("trans_word", word);
        return start(WtkDicResultActivity.class, intent);
    }

    @Test
    public void resultsListTheRowsHoldingTheWord() {
        // Category T03 with the word "please" matches three rows.
        WtkDicResultActivity result = results("ENG", "T03", "please");
        assertEquals("please", text(result, R.id.tv_search_word));
        ListView list = (ListView) result.findViewById(R.id.lv_dictionary);
        assertEquals(3, list.getAdapter().getCount());
        // Rows are numbered from 1, so position 1 shows [2]. Each row shows the Korean, English,
        // two Japanese and two Chinese columns.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("[2]", text(row, R.id.tv_number));
        assertEquals("물 좀 주세요", text(row, R.id.tv_trans_kor));
        assertEquals("Some water, please", text(row, R.id.tv_trans_eng));
        assertEquals("お水をください", text(row, R.id.tv_trans_jpe));
        assertEquals("omizu o kudasai", text(row, R.id.tv_trans_jph));
        assertEquals("请给我水", text(row, R.id.tv_trans_chg));
        assertEquals("請給我水", text(row, R.id.tv_trans_chb));

        // one match comes as a single item; the word is looked up in the chosen language's column
        assertEquals(1, ((ListView) results("KOR", "", "감사").findViewById(R.id.lv_dictionary)).getAdapter().getCount());
        assertEquals(1, ((ListView) results("CHT", "", "謝謝").findViewById(R.id.lv_dictionary)).getAdapter().getCount());
        // "please" finds nothing under KOR, although it matched three rows under ENG.
        assertEquals(0, ((ListView) results("KOR", "", "please").findViewById(R.id.lv_dictionary)).getAdapter().getCount());
    }
}
